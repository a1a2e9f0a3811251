// Stand-in for the AP ad SDK core (not served): base of a banner adapter.
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import java.util.Map;

public abstract class AdBanner {
    public void create(Activity activity, String config, AdListener listener) throws Exception {
        realCreate(activity, config, listener);
    }

    public void loadAd(Map<String, Object> params) throws Exception {
        realLoadAd(params);
    }

    public View getView() throws Exception {
        return realGetView();
    }

    public void destroy() throws Exception {
        realDestroy();
    }

    public abstract void initPlugin();

    protected abstract void realCreate(Activity activity, String config, AdListener listener) throws Exception;

    protected abstract void realLoadAd(Map<String, Object> params) throws Exception;

    protected abstract View realGetView() throws Exception;

    protected void realDestroy() throws Exception {
    }
}
