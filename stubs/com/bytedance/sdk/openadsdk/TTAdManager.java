// Stand-in for the TT open ad SDK (not served): the ad manager: app settings, ad loaders, and what the network returns for the next load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    int nextAdCount = -1;
    int nextImageCount = 1;
    int nextInteractionType = 3;
    int nextImageMode = 3;
    boolean nextRenderFail;

    /** Download confirmations by network type are not modelled. */
    public void setDirectDownloadNetworkType(int... types) {
    }

    /** Notifications are not modelled. */
    public void setAllowShowNotifiFromSDK(boolean allow) {
    }

    /** Not modelled (nor setName, isUseTextureView): loads depend on their slot's code id only. */
    public void setAppId(String appId) {
    }

    public void setName(String name) {
    }

    public void isUseTextureView(boolean use) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    /** How many ads the next load returns (0: an empty list); default as its slot asks. */
    public TTAdManager setNextAdCount(int count) {
        nextAdCount = count;
        return this;
    }

    /** How many images each ad of the next load has (default 1). */
    public TTAdManager setNextImageCount(int count) {
        nextImageCount = count;
        return this;
    }

    /** The interaction type of the ads of the next load: 4 is a download ad (default 3). */
    public TTAdManager setNextInteractionType(int type) {
        nextInteractionType = type;
        return this;
    }

    /** The image mode of the feed ads of the next load: 5 is a video (default 3). */
    public TTAdManager setNextImageMode(int mode) {
        nextImageMode = mode;
        return this;
    }

    /** Makes the express ads of the next load fail to render. */
    public TTAdManager setNextRenderFail(boolean renderFail) {
        nextRenderFail = renderFail;
        return this;
    }

    void resetNext() {
        nextAdCount = -1;
        nextImageCount = 1;
        nextInteractionType = 3;
        nextImageMode = 3;
        nextRenderFail = false;
    }
}
