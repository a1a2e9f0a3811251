/*
 * Bean for the festival splash response from festivalSplash, carrying an address string and an
 * existpic flag through plain getters and setters.
 */
package com.syrenex.wnl2.http.bean;

public class FestivalSplash {

    private String address;
    private boolean existpic;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isExistpic() {
        return existpic;
    }

    public void setExistpic(boolean existpic) {
        this.existpic = existpic;
    }
}
