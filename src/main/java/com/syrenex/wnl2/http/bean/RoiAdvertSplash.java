/*
 * Wraps one OpenScreenModel, openscreen, as the payload that the splash-ad request returns inside
 * RoiBaseResponse.
 */
package com.syrenex.wnl2.http.bean;

public class RoiAdvertSplash {

    private OpenScreenModel openscreen;

    public OpenScreenModel getOpenscreen() {
        return openscreen;
    }

    public void setOpenscreen(OpenScreenModel openscreen) {
        this.openscreen = openscreen;
    }

}
