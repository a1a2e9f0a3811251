/*
 * Sets up the Audience Network SDK for the framework and reports whether that SDK is present.
 * realInit starts initialization and only logs the result, so a failed init never reaches the
 * caller. Availability is judged by whether the SDK's entry class can be loaded, and "facebook" is
 * returned as the key prefix.
 */
package com.ap.android.trunk.sdk.ad.facebook;

import android.content.Context;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.facebook.ads.AudienceNetworkAds;

import java.util.Map;

public class FacebookSDK extends AdSDK {
    @Override
    public void realInit(Map<String, Object> option) throws Exception {
        // The option map is ignored; the Context comes from APCore rather than from the caller.
        AudienceNetworkAds
                .buildInitSettings(APCore.getContext())
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                        LogUtils.v("AD_FACEBOOK", "init → status：" + result.isSuccess() + ", msg:" + result.getMessage());
                    }
                })
                .initialize();
    }

    @Override
    public boolean isSDKAvaliable(Context context) {
        // Presence is a class lookup by name, so it works on a context-free basis and the passed
        // Context is unused.
        return CoreUtils.isClassExist("com.facebook.ads.AudienceNetworkAds");
    }

    @Override
    protected String getKeyPrefix() {
        return "facebook";
    }
}
