/*
 * Carries the request settings for one ad load: ad group, slot, expected width and height, and
 * whether direct download over mobile networks is allowed. Values can be set through chained
 * setters on the object itself or gathered in the nested Builder. Builder's build copies each
 * field into a fresh ADConfig. Unset ints stay 0 and unset strings stay null, which the ad loaders
 * treat as real inputs.
 */
package com.ap.x.t;

public class ADConfig {

    //广告组
    private String adGroup;

    //ad 位
    private String slot;

    //广告预期宽高
    private int width, height;

    //是否开启移动网络直接下载
    private boolean isMobileNetworkDirectlyDownload;

    public String getAdGroup() {
        return adGroup;
    }

    public int getHeight() {
        return height;
    }

    public String getSlot() {
        return slot;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMobileNetworkDirectlyDownload() {
        return isMobileNetworkDirectlyDownload;
    }

    /**
     * Each setter returns this so calls can be chained, as Builder.build does.
     */
    public ADConfig setAdGroup(String adGroup) {
        this.adGroup = adGroup;
        return this;
    }

    public ADConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public ADConfig setMobileNetworkDirectlyDownload(boolean mobileNetworkDirectlyDownload) {
        isMobileNetworkDirectlyDownload = mobileNetworkDirectlyDownload;
        return this;
    }

    public ADConfig setSlot(String slot) {
        this.slot = slot;
        return this;
    }

    public ADConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Mirrors the ADConfig fields so a config can be assembled before any instance exists.
     */
    public static class Builder {
        //广告组
        private String adGroup;

        //ad 位
        private String slot;

        //广告预期宽高
        private int width, height;

        //是否开启移动网络直接下载
        private boolean isMobileNetworkDirectlyDownload;


        public Builder setAdGroup(String adGroup) {
            this.adGroup = adGroup;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMobileNetworkDirectlyDownload(boolean mobileNetworkDirectlyDownload) {
            isMobileNetworkDirectlyDownload = mobileNetworkDirectlyDownload;
            return this;
        }

        public Builder setSlot(String slot) {
            this.slot = slot;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Every call creates a new ADConfig, so the builder can be reused without later changes
         * reaching configs already built.
         */
        public ADConfig build() {
            return new ADConfig()
                .setAdGroup(adGroup)
                .setHeight(height)
                .setMobileNetworkDirectlyDownload(isMobileNetworkDirectlyDownload)
                .setSlot(slot)
                .setWidth(width);
        }
    }

}
