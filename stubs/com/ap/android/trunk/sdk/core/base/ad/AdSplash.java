// Stand-in for the AP ad SDK core (not served): base of a splash adapter.
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import java.util.Map;

public abstract class AdSplash {
    public void create(Activity activity, String config, AdListener listener) throws Exception {
        realCreate(activity, config, listener);
    }

    /** params holds the container under "view"; the ad is fetched and shown in it. */
    public void loadAd(Map<String, Object> params) throws Exception {
        realLoadAd(params);
    }

    public abstract void initPlugin();

    protected abstract void realCreate(Activity activity, String config, AdListener listener) throws Exception;

    protected abstract void realLoadAd(Map<String, Object> params) throws Exception;
}
