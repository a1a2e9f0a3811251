/*
 * Adapts a native express ad from the com.qq.e library to the AdNative base. realCreate reads
 * appId, slotId and a download flag from JSON and builds a NativeExpressAD whose listener turns
 * library events into numeric listener callbacks. realLoadAd then requests an ad, and onADLoaded
 * keeps the first returned view in adView, hooks video events for pattern type 2 and renders it.
 * The success callback 10000 comes only from render success, not from loading. The view getters
 * and realDestroy all use that same adView, so they depend on a load having delivered one.
 */
package com.ap.android.trunk.sdk.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * description :广点通信息流适配器
 */
public class GdtAdNative extends AdNative {

    private static final String TAG = "AD_GDT";

    /**
     * Set by realCreate and read by doGetExposureView, which needs its display density for px2dip.
     */
    private Activity context;

    /**
     * The first ad from the latest non-empty onADLoaded list, and null until then; the click
     * callback, both view getters and realDestroy all read this field.
     */
    private NativeExpressADView adView;

    /**
     * Built in realCreate; realLoadAd dereferences it, so create must run before any load.
     */
    private NativeExpressAD nativeExpressAD;

    @Override
    public void initPlugin() {
        LogUtils.v(TAG, "GdtAdNative::initPlugin()");
    }

    @Override
    protected void realCreate(final Activity context, String data, final AdListener listener) throws Exception {
        LogUtils.v(TAG, "GdtAdNative::create()");
        this.context = context;
        // JSONObject getters throw when a key is missing or has the wrong type, so appId, slotId
        // and isMobileNetworkDirectlyDownload are all required, and a bad config fails create
        // through its throws clause.
        JSONObject json = new JSONObject(data);
        String appId = json.getString("appId");
        String slotId = json.getString("slotId");
        boolean isMobileNetworkDirectlyDownload = json.getBoolean("isMobileNetworkDirectlyDownload");

        //设置广告的大小，其中，WRAP_CONTENT表示广告高度跟随广告内容变化
        nativeExpressAD = new NativeExpressAD(context, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT), appId, slotId, new NativeExpressAD.NativeExpressADListener() {
                /**
                 * 广告加载成功，取第一条广告进行渲染
                 */

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogUtils.v(TAG, "GdtAdNative::create() -> onADLoaded()");
                    // A null or empty list reports 10002 with ERROR_NO_FILL and leaves adView
                    // unchanged, so an ad from an earlier load stays in place.
                    if (list == null || list.size() == 0) {
                        listener.onCallback(10002, "ERROR_NO_FILL");
                    } else {
                        // Only the first ad is used; any further entries in the list are ignored.
                        adView = list.get(0);

                        // Media events are hooked only for pattern type 2, and the media listener
                        // is set before render() is called.
                        if (adView.getBoundData().getAdPatternType() == 2) {
                            adView.setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoInit() ");
                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoLoading() ");
                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoReady() ");
                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoStart() ");
                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoPause() ");
                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoComplete() ");
                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoError() :  " + adError.getErrorMsg());
                                    // A video error reports the same 10002 used for load and
                                    // render failures, carrying the AdError code and message in
                                    // the text.
                                    listener.onCallback(10002, "code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoPageOpen() ");
                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                                    LogUtils.v(TAG, "GdtAdNative::create() -> onVideoPageClose() ");
                                    // Closing the video page is the only event in this adapter
                                    // that reports 10009.
                                    listener.onCallback(10009, null);
                                }
                            });
                        }
                        // Render results come back through onRenderSuccess and onRenderFail below,
                        // so the 10000 success callback follows rendering rather than loading.
                        adView.render();
                    }
                }

                /**
                 * 广告渲染失败回调
                 */
                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtils.v(TAG, "GdtAdNative::create() -> onRenderFail()");
                    listener.onCallback(10002, "ERROR_RENDER");
                }

                /**
                 * 广告渲染成功回调
                 */
                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtils.v(TAG, "GdtAdNative::create() -> onRenderSuccess()");
                    listener.onCallback(10000, null);
                }

                /**
                 * 广告曝光回调
                 */
                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                }

                /**
                 * 广告点击回调
                 */
                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    LogUtils.v(TAG, "GdtAdNative::create() -> onADClicked()");
                    // Reads the pattern type from the stored adView, not from the clicked view
                    // passed in; pattern type 2 adds the extra "video" to the 10005 callback, and
                    // other types send null.
                    if (adView.getBoundData().getAdPatternType() == 2) {
                        listener.onCallback(10005, "video");
                    } else {
                        listener.onCallback(10005, null);
                    }

                }

                /**
                 * 广告关闭回调
                 */
                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    LogUtils.v(TAG, "GdtAdNative::create() -> onADClosed()");
                    // Closing reports 10006, but adView is kept until realDestroy releases it.
                    listener.onCallback(10006, null);
                }

                /**
                 * 广告点击离开应用回调
                 */
                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                /**
                 * 广告打开遮盖页回调
                 */
                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                /**
                 * 广告关闭遮盖页回调
                 */
                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }

                /**
                 * 广告加载失败
                 */
                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.v(TAG, "GdtAdNative::create() -> onNoAD() : " + adError.getErrorMsg());
                    // A failed load reports 10002 with the library's error code and message
                    // formatted as "code:<n>,msg:<text>".
                    listener.onCallback(10002, "code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
                }
            });
        // A true flag selects NOConfirm; a false flag keeps the library's Default confirmation
        // policy for app downloads.
        nativeExpressAD.setDownAPPConfirmPolicy(
            isMobileNetworkDirectlyDownload ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        // Sets the video play policy to 1 at create time, before any load is requested.
        nativeExpressAD.setVideoPlayPolicy(1);
    }

    @Override
    protected void realLoadAd(Map<String, Object> args) throws Exception {
        LogUtils.v(TAG, "GdtAdNative::loadAd()");
        // Passes 1 to loadAD; the result reaches onADLoaded, which keeps only the first entry.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public View doGetExposureView(Map<String, Object> args) {
        // viewGroup is only logged here; attaching the returned view is left to the caller.
        ViewGroup viewGroup = (ViewGroup) args.get("viewGroup");
        // viewWidth must be present in args as an Integer in pixels; a missing entry fails when it
        // is unboxed.
        int viewWidth = (int) args.get("viewWidth");
        int pxToDip = px2dip(context, viewWidth);
        LogUtils.v(TAG, "GdtAdNative::doGetExposureView() -> viewGroup : " + viewGroup + ", viewWidth :" + pxToDip);
        ADSize clientAdSize = new ADSize(pxToDip, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width comes from the caller in dp while height stays WRAP_CONTENT. This needs adView
        // from a completed load and context from realCreate.
        adView.setAdSize(clientAdSize);
        return adView;
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by the density and adds 0.5 before truncating, which rounds positive values to
        // the nearest dp. For example, 1081 px at density 2.0 gives 540.5 + 0.5 = 541.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected View realGetView() throws Exception {
        LogUtils.v(TAG, "GdtAdNative::getView()");
        // Returns adView without resizing it, so it is null when no load has delivered an ad.
        return adView;
    }

    @Override
    protected void realDestroy() throws Exception {
        super.realDestroy();
        LogUtils.v(TAG, "GdtAdNative::destroyAd()");
        // The base class is torn down before the ad view is destroyed. There is no ad view when
        // no load has delivered one.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * This adapter supplies no title, description, icon, image or action text; all five getters
     * return null, so callers must use the View from realGetView or doGetExposureView.
     */
    @Override
    public String doGetTitle() {
        return null;
    }

    @Override
    public String doGetDesc() {
        return null;
    }

    @Override
    public String doGetIconUrl() {
        return null;
    }

    @Override
    public String doGetImageUrl() {
        return null;
    }

    @Override
    public String doGetActionText() {
        return null;
    }
}
