// Stand-in for the AP ad SDK core (not served): base of a reward video adapter.
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import java.util.Map;

public abstract class AdVideo {
    public void create(Activity activity, String config, AdListener listener) throws Exception {
        realCreate(activity, config, listener);
    }

    public void loadAd(Map<String, Object> params) throws Exception {
        realLoadAd(params);
    }

    public boolean isReady() {
        return realIsReady();
    }

    public void showAd() throws Exception {
        realShowAd();
    }

    public void destroy() throws Exception {
        realDestroy();
    }

    public abstract void initPlugin();

    protected abstract void realCreate(Activity activity, String config, AdListener listener) throws Exception;

    protected abstract void realLoadAd(Map<String, Object> params) throws Exception;

    protected abstract boolean realIsReady();

    protected void realShowAd() throws Exception {
    }

    protected void realDestroy() throws Exception {
    }
}
