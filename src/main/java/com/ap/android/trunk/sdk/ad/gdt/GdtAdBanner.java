/*
 * Adapts a GDT unified banner view to the framework's banner lifecycle. realCreate parses the
 * config as JSON for the app and slot ids, then builds the view with a listener that maps GDT
 * events to AdListener codes. The view is later loaded, handed out by realGetView for the host to
 * place, and destroyed. Every step after create uses the stored view, so create must come first.
 */
package com.ap.android.trunk.sdk.ad.gdt;

import android.app.Activity;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.ad.AdBanner;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

public class GdtAdBanner extends AdBanner {
    private static final String TAG = "AD_GDT";
    /**
     * Built by realCreate; null before it, so loadAd, getView and destroy all depend on create
     * having run.
     */
    private UnifiedBannerView unifiedBannerView;
    /**
     * Copied from the config's appId and slotId keys during realCreate.
     */
    private String appID;
    private String posID;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "GdtAdBanner::initPlugin()");
    }

    @Override
    protected void realCreate(final Activity activity, String config, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdBanner::create()");
        // The config must be a JSON object holding appId and slotId; getString throws
        // JSONException when either key is missing, and that propagates out of realCreate before
        // any view exists.
        JSONObject jsonObject = new JSONObject(config);
        appID = jsonObject.getString("appId");
        posID = jsonObject.getString("slotId");
        unifiedBannerView = new UnifiedBannerView(activity, appID, posID, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.v(TAG, "GdtAdBanner::create() -> onNoAD() ");
                // Code and message are folded into one string: code 100 with msg "timeout" becomes
                // "code:100,msg:timeout".
                listener.onCallback(10002, "code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                LogUtils.v(TAG, "GdtAdBanner::create() -> onADReceive() ");
                listener.onCallback(10000, null);
            }

            @Override
            public void onADExposure() {
                // Exposure, leaving the app and the overlay open and close events are logged only
                // and send nothing to the listener.
                LogUtils.v(TAG, "GdtAdBanner::create() -> onADExposure() ");
            }

            @Override
            public void onADClosed() {
                LogUtils.v(TAG, "GdtAdBanner::create() -> onADClosed() ");
                listener.onCallback(10006, null);
            }

            @Override
            public void onADClicked() {
                LogUtils.v(TAG, "GdtAdBanner::create() -> onADClicked() ");
                listener.onCallback(10005, null);
            }

            @Override
            public void onADLeftApplication() {
                LogUtils.v(TAG, "GdtAdBanner::create() -> onADLeftApplication() ");
            }

            @Override
            public void onADOpenOverlay() {
                LogUtils.v(TAG, "GdtAdBanner::create() -> onADOpenOverlay() ");
            }

            @Override
            public void onADCloseOverlay() {
                LogUtils.v(TAG, "GdtAdBanner::create() -> onADCloseOverlay() ");
            }
        });
        // Refresh is configured on the freshly built view here, before realLoadAd can be called.
        unifiedBannerView.setRefresh(30);
    }

    @Override
    protected void realLoadAd(Map<String, Object> customRequest) throws Exception {
        LogUtils.v(TAG, "GdtAdBanner::loadAd()");
        unifiedBannerView.loadAD();
    }

    @Override
    protected View realGetView() throws Exception {
        LogUtils.v(TAG, "GdtAdBanner::loadAd()");
        // Returns the same stored view on every call, or null if realCreate has not run.
        return unifiedBannerView;
    }

    @Override
    protected void realDestroy() throws Exception {
        // Base-class teardown runs before the GDT view is destroyed; an exception there skips
        // destroy().
        super.realDestroy();
        LogUtils.v(TAG, "GdtAdBanner::destroyAd()");
        unifiedBannerView.destroy();
    }
}
