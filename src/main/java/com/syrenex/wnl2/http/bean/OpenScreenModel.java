package com.syrenex.wnl2.http.bean;

/**
 * The own-ad splash: its id (reported on click), picture and landing page.
 */
public class OpenScreenModel {
    private String id;
    private String pic;
    private String url;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
