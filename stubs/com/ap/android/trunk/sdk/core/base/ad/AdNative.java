// Stand-in for the AP ad SDK core (not served): base of a native ad adapter.
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import java.util.Map;

public abstract class AdNative {
    public void create(Activity activity, String config, AdListener listener) throws Exception {
        realCreate(activity, config, listener);
    }

    public void loadAd(Map<String, Object> params) throws Exception {
        realLoadAd(params);
    }

    public View getView() throws Exception {
        return realGetView();
    }

    public View getExposureView(Map<String, Object> params) {
        return doGetExposureView(params);
    }

    public void registerViewForInteraction(ViewGroup viewGroup) {
        doRegisterViewForInteraction(viewGroup);
    }

    public String getTitle() {
        return doGetTitle();
    }

    public String getDesc() {
        return doGetDesc();
    }

    public String getIconUrl() {
        return doGetIconUrl();
    }

    public String getImageUrl() {
        return doGetImageUrl();
    }

    public String getActionText() {
        return doGetActionText();
    }

    public void destroy() throws Exception {
        realDestroy();
    }

    public abstract void initPlugin();

    protected abstract void realCreate(Activity activity, String config, AdListener listener) throws Exception;

    protected abstract void realLoadAd(Map<String, Object> params) throws Exception;

    protected View realGetView() throws Exception {
        return null;
    }

    public abstract View doGetExposureView(Map<String, Object> params);

    public void doRegisterViewForInteraction(ViewGroup viewGroup) {
    }

    public abstract String doGetTitle();

    public abstract String doGetDesc();

    public abstract String doGetIconUrl();

    public abstract String doGetImageUrl();

    public abstract String doGetActionText();

    protected void realDestroy() throws Exception {
    }
}
