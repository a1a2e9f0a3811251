/*
 * Pairs a hasShow flag with a Date through plain getters and setters; nothing here ties the two
 * values together or checks them.
 */
package com.syrenex.wnl2.http.bean;

import java.util.Date;

public class HasShowFestivalSplash {

    private boolean hasShow;

    private Date date;

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
