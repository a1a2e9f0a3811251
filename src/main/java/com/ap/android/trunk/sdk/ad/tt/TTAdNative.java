/*
 * Adapts four ad flavours from the openadsdk SDK (express feed, native, draw video and feed) to
 * the AdNative base class. realCreate parses a JSON config, picks the flavour through buildAdType,
 * builds a matching AdSlot and sets up the SDK's ad manager. realLoadAd then hands off to the
 * matching load method, whose SDK callback keeps the first returned ad in that flavour's own field
 * and reports to the shared AdListener. The asset getters, doGetExposureView and
 * doRegisterViewForInteraction all switch on the same adType, so they depend on a successful load
 * having filled that flavour's field. Clicks from native, feed and draw ads all go to the single
 * adInteractionListener.
 */
package com.ap.android.trunk.sdk.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TTAdNative extends AdNative {

    /**
     * Activity saved in realCreate; it is handed to the SDK for app downloads and used to build
     * the draw-video overlay views.
     */
    private Activity context;
    /**
     * Receives every outcome as a numeric code plus an optional message: load success (10000),
     * load or render failure (10002), clicks, download events and video pauses.
     */
    private AdListener listener;

    /**
     * Built once in realCreate for the chosen flavour and reused by whichever load method
     * realLoadAd calls.
     */
    private AdSlot slot;
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;

    /**
     * Only the field that matches adType is set by a load; the other ad fields stay null.
     */
    private TTNativeAd mTtNativeAd;
    private TTDrawFeedAd mTtDrawFeedAd;

    private TTFeedAd mTtFeedAd;
    private TTNativeExpressAd mTtNativeExpressAd;

    /**
     * Starts at 2 and is changed only for assetsType 1 or 2; it reaches the AdSlot only in the
     * 10001 case.
     */
    private int nativeAdType = 2;

    /**
     * Must be read from the config before buildAdType runs, because the express flag together with
     * assetsType 5 is what selects the express feed.
     */
    private boolean isExpress;
    // 10000 express feed, 10001 native, 10002 draw video, 10003 feed
    private int adType;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdNative::initPlugin()");

    }

    /**
     * Stores the caller's activity and listener, then turns the JSON config into adType, slot and
     * the SDK's ad manager settings; loading happens later in realLoadAd.
     */
    @Override
    protected void realCreate(Activity context, String info, AdListener listener) throws Exception {

        this.context = context;
        this.listener = listener;
        LogUtils.v("AD_TT", "TTAdNative::create() -> info:" + info);
        // getString, getBoolean and getInt in org.json throw JSONException for a missing or
        // mistyped key, so all seven keys below are required and the exception leaves realCreate.
        JSONObject infoObject = new JSONObject(info);
        String appId = infoObject.getString("appId");
        String slotId = infoObject.getString("slotId");
        isExpress = infoObject.getBoolean("express");
        int width = infoObject.getInt("width");
        int height = infoObject.getInt("height");
        int assetsType = infoObject.getInt("assetsType");
        boolean isMobileNetworkDirectlyDownload = infoObject.getBoolean("isMobileNetworkDirectlyDownload");
        LogUtils.v("AD_TT", "TTAdNative::create() -> assetsType : " + assetsType);
        LogUtils.v("AD_TT", "TTAdNative::create() -> isExpress : " + isExpress);

        // isExpress was assigned just above; buildAdType depends on it.
        buildAdType(assetsType);

        switch (adType) {
            case 10000:
                // The express view size gets the configured width and a height of 0, while the
                // image size gets both configured values.
                slot = new AdSlot.Builder().setCodeId(slotId).setExpressViewAcceptedSize(width, 0).setImageAcceptedSize(width, height).setSupportDeepLink(true).setAdCount(1).build();
                break;
            case 10001:
                slot = new AdSlot.Builder().setCodeId(slotId).setImageAcceptedSize(width, height).setSupportDeepLink(true).setAdCount(1).setNativeAdType(nativeAdType).build();
                break;
            case 10002:
                // The draw-video slot ignores the configured width and height and always asks for
                // 1080 by 1920.
                slot = new AdSlot.Builder().setCodeId(slotId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setAdCount(1).build();
                break;
            case 10003:
                slot = new AdSlot.Builder().setCodeId(slotId).setImageAcceptedSize(width, height).setSupportDeepLink(true).setAdCount(1).build();
                break;
        }
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        // The flag chooses between a longer list of network-type codes and a single one for direct
        // downloads.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setAppId(appId);
        ttAdManager.setName(CoreUtils.getAppName(context));
        ttAdManager.isUseTextureView(true);
        // The native loader is created last, after the app id and name are set on the manager;
        // every load method calls through it.
        ttAdNative = ttAdManager.createAdNative(context);
    }

    /**
     * Maps assetsType to adType. For example, express with 5 gives 10000 and non-express 5 gives
     * 10003. Values 1 and 2 both give 10001, with nativeAdType set equal to assetsType, and 4
     * gives 10002. Any other value leaves adType at 0, which matches no case, so no slot is built
     * and no load runs.
     */
    private void buildAdType(int assetsType) {
        if (isExpress && assetsType == 5) {
            adType = 10000;
            return;
        }
        switch (assetsType) {
            case 1:
                nativeAdType = 1;
                adType = 10001;
                break;
            case 2:
                nativeAdType = 2;
                adType = 10001;
                break;
            case 4:
                adType = 10002;
                break;
            case 5:
                adType = 10003;
                break;
        }
    }

    /**
     * Only starts the request; the result arrives later through the SDK callback, which forwards
     * it to listener.
     */
    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {

        switch (adType) {
            case 10000:
                templateFeedLoad();
                break;
            case 10001:
                nativeLoad();
                break;
            case 10002:
                drawVideoLoad();
                break;
            case 10003:
                feedLoad();
                break;
        }
    }

    /**
     * Asks for a native ad and keeps the first one returned, since the slot requests a single ad.
     */
    private void nativeLoad() {

        ttAdNative.loadNativeAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdNative::loadAd() --> onError()");
                listener.onCallback(10002, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                LogUtils.v("AD_TT", "TTAdNative::loadAd() --> onNativeAdLoad()");
                // An ad without images counts as no fill, the same as an empty list. This is what
                // lets doGetImageUrl read image 0 for 10001 without a check.
                if (list == null || list.size() == 0 || list.get(0).getImageList() == null || list.get(0).getImageList().size() == 0) {
                    listener.onCallback(10002, "NO_FILL");
                    return;
                }
                mTtNativeAd = list.get(0);
                listener.onCallback(10000, null);
            }
        });
    }

    /**
     * Unlike the native and feed loads, any non-empty result is accepted here, whether or not it
     * has images.
     */
    private void drawVideoLoad() {
        ttAdNative.loadDrawFeedAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdNative::loadDrawFeedAd() --> onError()");
                listener.onCallback(10002, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                LogUtils.v("AD_TT", "TTAdNative::onDrawFeedAdLoad() --> onNativeAdLoad()");
                if (list == null || list.isEmpty()) {
                    listener.onCallback(10002, "NO_FILL");
                    return;
                }
                mTtDrawFeedAd = list.get(0);
                // Gives the SDK the activity to use if the ad starts an app download, and allows
                // the video to be interrupted.
                mTtDrawFeedAd.setActivityForDownloadApp(context);
                mTtDrawFeedAd.setCanInterruptVideoPlay(true);
                listener.onCallback(10000, null);
            }
        });
    }

    private void feedLoad() {
        // Applies the same image check as the native load before keeping the first feed ad.
        ttAdNative.loadFeedAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdNative::loadFeedAd() --> onError(code,message) : " + code + ", " + message);
                listener.onCallback(10002, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogUtils.v("AD_TT", "TTAdNative::onDrawFeedAdLoad() --> onNativeAdLoad()");
                if (list == null || list.size() == 0 || list.get(0).getImageList() == null || list.get(0).getImageList().size() == 0) {
                    listener.onCallback(10002, "NO_FILL");
                    return;
                }
                mTtFeedAd = list.get(0);
                mTtFeedAd.setActivityForDownloadApp(context);
                listener.onCallback(10000, null);
            }
        });
    }

    private void templateFeedLoad() {
        // Success is not reported when the ad arrives; the ad still has to render.
        ttAdNative.loadNativeExpressAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdNative::loadNativeExpressAd() --> onError() code :" + code + ",msg:" + message);
                listener.onCallback(10002, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LogUtils.v("AD_TT", "TTAdNative::loadAd() --> onNativeExpressAdLoad()");
                if (list == null || list.size() == 0) {
                    listener.onCallback(10002, "NO_FILL");
                    return;
                }
                mTtNativeExpressAd = list.get(0);
                // The interaction listener must be bound before render() so that onRenderSuccess
                // or onRenderFail is caught. 10000 is reported only from onRenderSuccess.
                bindAdListener(mTtNativeExpressAd);
                mTtNativeExpressAd.render();
            }
        });
    }

    /**
     * Hooks the express ad's click and render events into listener and, for download ads, attaches
     * a download listener that only logs.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                LogUtils.v("AD_TT", "TTAdNative::loadNativeExpressAd() --> onAdClicked()");
                // Express clicks send 10005 with a null message, unlike adInteractionListener,
                // which sends "doGetExposureView".
                listener.onCallback(10005, null);
            }

            @Override
            public void onAdShow(View view, int i) {
                LogUtils.v("AD_TT", "TTAdNative::loadNativeExpressAd() --> onAdShow()");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                LogUtils.v("AD_TT", "TTAdNative::loadNativeExpressAd() --> onRenderFail() : message = " + message + ", code= " + code);
                listener.onCallback(10002, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.v("AD_TT", "TTAdNative::loadNativeExpressAd() --> onRenderSuccess()  w :" + width + ", h: " + height);
                listener.onCallback(10000, null);
            }
        });
        // 4: download interaction
        if (ad.getInteractionType() == 4) {
            // None of these download callbacks reach listener; only the native, feed and draw
            // click path reports a finished download (10014).
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    LogUtils.v("AD_TT", "TTAdNative::bindAdListener() --> onIdle()");
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    LogUtils.v("AD_TT", "TTAdNative::bindAdListener() --> onDownloadPaused()");
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    LogUtils.v("AD_TT", "TTAdNative::bindAdListener() --> onDownloadFailed()");
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    LogUtils.v("AD_TT", "TTAdNative::bindAdListener() --> onDownloadFinished()");
                }

                @Override
                public void onInstalled(String s, String s1) {
                    LogUtils.v("AD_TT", "TTAdNative::bindAdListener() --> onInstalled()");
                }
            });
        }
    }

    /**
     * Returns the view the caller should show. For express ads this is the SDK's view, replacing
     * the one passed in. For native ads it is the caller's view, after viewGroup is registered for
     * clicks. For draw ads it is a newly built overlay frame. For feed ads it is the SDK's video
     * view in image mode 5 and otherwise the caller's view.
     */
    @Override
    public View doGetExposureView(Map<String, Object> params) {

        // The casts throw ClassCastException if the map holds other types under "viewGroup" or
        // "view"; a missing key yields null.
        ViewGroup viewGroup = (ViewGroup) params.get("viewGroup");
        View view = (View) params.get("view");
        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() -> viewGroup ： " + viewGroup + ", View : " + view);
        switch (adType) {
            case 10000:
                view = mTtNativeExpressAd.getExpressAdView();
                break;
            case 10001:
                // viewGroup serves as the container, the only clickable view and the only creative
                // view.
                mTtNativeAd.registerViewForInteraction(viewGroup, Arrays.asList(viewGroup), Arrays.asList(viewGroup), null, adInteractionListener);
                break;
            case 10002:
                view = buildDrawVideoView(context, viewGroup);
                break;
            case 10003:
                // 5: video image mode
                if (mTtFeedAd.getImageMode() == 5) {
                    view = mTtFeedAd.getAdView();
                }
                mTtFeedAd.registerViewForInteraction(viewGroup, Arrays.asList(viewGroup), Arrays.asList(viewGroup), null, adInteractionListener);
                break;
        }
        return view;
    }


    /**
     * Shared by the native, feed and draw registrations. Both click kinds report 10005 with
     * "doGetExposureView". For a download ad they also report 10013 and attach a fresh download
     * listener on each click.
     */
    private TTNativeAd.AdInteractionListener adInteractionListener = new TTNativeAd.AdInteractionListener() {


        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            LogUtils.v("AD_TT", "TTAdNative::onAdClicked()");
            listener.onCallback(10005, "doGetExposureView");
            if (ad.getInteractionType() == 4) {
                listener.onCallback(10013, null);
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onIdle()");
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {

                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadPaused()");
                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFailed()");
                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFinished()");
                        // Forwards the first string argument of the finished download to listener
                        // with code 10014.
                        listener.onCallback(10014, s);
                    }

                    @Override
                    public void onInstalled(String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onInstalled()");
                    }
                });
            }
        }

        // Impressions are not reported to listener.
        @Override
        public void onAdShow(TTNativeAd ad) {

        }

        // Handles a creative click exactly like a plain click, including the download handling.
        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            LogUtils.v("AD_TT", "TTAdNative::onAdCreativeClick()");
            listener.onCallback(10005, "doGetExposureView");
            if (ad.getInteractionType() == 4) {
                listener.onCallback(10013, null);
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onIdle()");
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {

                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadPaused()");
                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFailed()");
                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onDownloadFinished()");
                        listener.onCallback(10014, s);
                    }

                    @Override
                    public void onInstalled(String s, String s1) {
                        LogUtils.v("AD_TT", "TTAdNative::doGetExposureView() ---> onInstalled()");
                    }
                });
            }
        }

    };

    /**
     * Stacks the SDK's video view and three bottom-anchored overlays in one FrameLayout. The title
     * is 110dp up, the description 75dp and the button 10dp, so they read top to bottom in that
     * order.
     */
    private View buildDrawVideoView(Context context, ViewGroup viewGroup) {

        int tenDP = (int) dip2Px(context, 10);

        FrameLayout drawFrameView = new FrameLayout(context);
        // Added first so that it is drawn beneath the overlays, since FrameLayout draws children
        // in the order they are added.
        drawFrameView.addView(mTtDrawFeedAd.getAdView());

        TextView titleView = new TextView(context);
        titleView.setText("@" + mTtDrawFeedAd.getTitle());
        titleView.setTextSize(17);
        titleView.setShadowLayer(8.f, .0f, .0f, Color.parseColor("#ff000000"));
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewParams.gravity = Gravity.END | Gravity.BOTTOM;
        titleViewParams.leftMargin = tenDP;
        titleViewParams.rightMargin = tenDP;
        titleViewParams.bottomMargin = (int) dip2Px(context, 110);
        drawFrameView.addView(titleView, titleViewParams);

        TextView descView = new TextView(context);
        descView.setText(mTtDrawFeedAd.getDescription());
        descView.setTextColor(Color.parseColor("#ffffff"));
        descView.setShadowLayer(5.0f, .0f, .0f, Color.parseColor("#ff000000"));
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);

        FrameLayout.LayoutParams descViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descViewParams.gravity = Gravity.START | Gravity.BOTTOM;
        descViewParams.leftMargin = tenDP;
        descViewParams.rightMargin = tenDP;
        descViewParams.bottomMargin = (int) dip2Px(context, 75);
        drawFrameView.addView(descView, descViewParams);

        Button button = new Button(context);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setBackgroundColor(Color.parseColor("#DB5E32"));
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setText(mTtDrawFeedAd.getButtonText() + " >");

        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.START | Gravity.BOTTOM;
        buttonParams.leftMargin = tenDP;
        buttonParams.rightMargin = tenDP;
        buttonParams.bottomMargin = (int) dip2Px(context, 10);
        drawFrameView.addView(button, buttonParams);

        // The title, description and button are registered as click views, while the whole frame
        // is the creative view; both go to adInteractionListener.
        List<View> clickList = new ArrayList<>();
        clickList.add(titleView);
        clickList.add(descView);
        clickList.add(button);

        List<View> creativeList = new ArrayList<>();
        creativeList.add(drawFrameView);

        mTtDrawFeedAd.registerViewForInteraction(viewGroup, creativeList, clickList, adInteractionListener);

        // Of the video events, only a pause is reported to listener (10011); the rest only log.
        mTtDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                LogUtils.v("AD_TT", "TTAdNative::setVideoAdListener() ---> onVideoLoad()");
            }

            @Override
            public void onVideoError(int i, int i1) {
                LogUtils.v("AD_TT", "TTAdNative::setVideoAdListener() ---> onVideoError(i,i1) : " + i + "," + i1);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                LogUtils.v("AD_TT", "TTAdNative::setVideoAdListener() ---> onVideoAdStartPlay()");
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                LogUtils.v("AD_TT", "TTAdNative::setVideoAdListener() ---> onVideoAdPaused()");
                listener.onCallback(10011, null);
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                LogUtils.v("AD_TT", "TTAdNative::setVideoAdListener() ---> onVideoAdContinuePlay()");
            }

            @Override
            public void onProgressUpdate(long l, long l1) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                LogUtils.v("AD_TT", "TTAdNative::setVideoAdListener() ---> onVideoAdComplete()");
            }
        });

        return drawFrameView;
    }

    /**
     * Converts dp to pixels and adds 0.5 so that the caller's int cast rounds to nearest. For
     * example, at density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    private float dip2Px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return dip * density + 0.5f;
    }

    /**
     * Express ads (10000) and unmatched types return null, since only native, draw and feed ads
     * expose an icon here.
     */
    @Override
    public String doGetIconUrl() {
        LogUtils.v("AD_TT", "TTAdNative::doGetIconUrl() : " + adType);
        switch (adType) {
            case 10001:
                return mTtNativeAd.getIcon().getImageUrl();
            case 10002:
                return mTtDrawFeedAd.getIcon().getImageUrl();
            case 10003:
                return mTtFeedAd.getIcon().getImageUrl();
        }
        return null;
    }

    @Override
    public String doGetImageUrl() {
        LogUtils.v("AD_TT", "TTAdNative::doGetImageUrl()");
        switch (adType) {
            case 10001:
                // Safe to take image 0 because nativeLoad rejects ads with no images.
                return mTtNativeAd.getImageList().get(0).getImageUrl();
            case 10002:
                // The draw load does not ask for an image, so a draw ad may have none.
                if (mTtDrawFeedAd.getImageList() == null || mTtDrawFeedAd.getImageList().isEmpty()) {
                    return null;
                }
                return mTtDrawFeedAd.getImageList().get(0).getImageUrl();
            case 10003:
                // Safe for the same reason, through the image check in feedLoad.
                return mTtFeedAd.getImageList().get(0).getImageUrl();
        }
        return null;
    }

    @Override
    public String doGetDesc() {
        LogUtils.v("AD_TT", "TTAdNative::doGetDesc()");
        switch (adType) {
            case 10001:
                return mTtNativeAd.getDescription();
            case 10002:
                return mTtDrawFeedAd.getDescription();
            case 10003:
                return mTtFeedAd.getDescription();
        }
        return null;
    }

    @Override
    public String doGetTitle() {
        LogUtils.v("AD_TT", "TTAdNative::doGetTitle()");
        switch (adType) {
            case 10001:
                return mTtNativeAd.getTitle();
            case 10002:
                return mTtDrawFeedAd.getTitle();
            case 10003:
                return mTtFeedAd.getTitle();
        }
        return null;
    }

    /**
     * Uses the ad's interaction type to pick a label, and falls back to the default label for
     * express and unmatched types.
     */
    @Override
    public String doGetActionText() {
        LogUtils.v("AD_TT", "TTAdNative::doGetActionText()");
        switch (adType) {
            case 10001:
                return buildActionText(mTtNativeAd);
            case 10002:
                return buildActionText(mTtDrawFeedAd);
            case 10003:
                return buildActionText(mTtFeedAd);
        }
        return "了解详情";
    }

    /**
     * Accepts draw and feed ads as well, since they are passed in as TTNativeAd. Types 2 and 3
     * share one label, type 4 gets the download label, and every other type gets the default.
     */
    private String buildActionText(TTNativeAd ad) {
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 2:
            case 3:
                return "查看详情";
            case 4:
                return "下载";
        }
        return "了解详情";
    }

    /**
     * The base cleanup runs first; only an express ad is destroyed explicitly.
     */
    @Override
    protected void realDestroy() throws Exception {
        super.realDestroy();
        if (adType == 10000 && mTtNativeExpressAd != null) {
            mTtNativeExpressAd.destroy();
        }
    }

    /**
     * Only native and feed ads are registered here, with viewGroup as both container and clickable
     * view; draw ads are registered inside buildDrawVideoView instead.
     */
    @Override
    public void doRegisterViewForInteraction(ViewGroup viewGroup) {
        super.doRegisterViewForInteraction(viewGroup);
        LogUtils.v("AD_TT", "TTAdNative::doRegisterViewForInteraction() -> viewGroup ： " + viewGroup);
        switch (adType) {
            case 10001:
                mTtNativeAd.registerViewForInteraction(viewGroup, viewGroup, adInteractionListener);
                break;
            case 10003:
                mTtFeedAd.registerViewForInteraction(viewGroup, viewGroup, adInteractionListener);
                break;
        }
    }
}
