/*
 * A React Native view manager registered as "RWTHomeNewsVideoView". For each view it inflates a
 * layout, adds a text label, and starts loading a template-pattern native ad for a fixed slot.
 * When the load succeeds, that load's listener adds a second label, puts the ad's exposure view
 * into the view's video container and shows the ad. The ad object is stored as the root's tag, so
 * dropping a view destroys exactly the ad that belongs to it.
 */
package com.syrenex.wnl2.advert.adnative;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APNativeADListener;
import com.ap.android.trunk.sdk.ad.nativ.APNative;
import com.ap.android.trunk.sdk.ad.nativ.APNativePattern;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.R;

public class ApHomeNewsVideoView extends ViewGroupManager<LinearLayout> {
    public static final String REACT_CLASS = "RWTHomeNewsVideoView";
    public static final String TAG = "ApHomeNewsVideoView";


    /**
     * These fields keep only the most recent view. Each load's listener keeps the view it was
     * made for, so its ad goes to that view's videoContainer.
     */
    private ThemedReactContext _reactContext;
    /**
     * Reassigned each time a view starts loading and again each time a load succeeds, so it may
     * point at a different view's ad.
     */
    public APNative adNative;
    private LinearLayout videoContainer;
    private LinearLayout root;

    @Override
    protected LinearLayout createViewInstance(ThemedReactContext reactContext) {
        _reactContext=reactContext;

         // Inflated with no parent, so the XML root's own layout_ attributes are not applied here.
         root = (LinearLayout) LayoutInflater.from(reactContext).inflate(R.layout.layout_home_news_advert_video, null);
        root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The label uses MainActivity's instance as its context, not the React context passed in.
        TextView textView = new TextView(MainActivity.getInstance());
        textView.setText("视频广告视频添加到父级容器");
        textView.setTextSize(16);
        root.addView(textView);


        // Must be set before loadAdvertVideo: the NativeListener created there copies root and
        // videoContainer when it is constructed.
        videoContainer = root.findViewById(R.id.ad_video);
        loadAdvertVideo(root, "aArJRPAb");
        return root;
    }

    private void loadAdvertVideo(ViewGroup rootViewGroup, String slot) {

        // The new NativeListener captures the root and videoContainer assigned just above.
        adNative = new APNative(MainActivity.getInstance(), slot,new NativeListener());
        adNative.setPattern(APNativePattern.TEMPLATE);
        // Kept with its view, so it is released when the view is dropped.
        rootViewGroup.setTag(adNative);

        // Asks for a 100 by 100 image.
        adNative.setPreferImageSize(100, 100);
        adNative.loadNative();
    }

    /**
     * Reads the ad from the view's tag rather than from adNative, because adNative may already
     * belong to a newer view.
     */
    @Override
    public void onDropViewInstance(LinearLayout view) {
        ((APNative) view.getTag()).destroy();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
    /**
     * Receives the SDK callbacks for one load. It adds views only to the root and container it
     * captured.
     */
    class NativeListener implements APNativeADListener {
        // The view being created when this load starts; later views replace the outer fields only.
        private final LinearLayout root = ApHomeNewsVideoView.this.root;
        private final LinearLayout videoContainer = ApHomeNewsVideoView.this.videoContainer;

        @Override
        public void videoShowCountDown(APBaseAD apBaseAD, int i) {

        }

        @Override
        public void videoShowCompleted(APBaseAD apBaseAD) {
        }

        @Override
        public void success(APBaseAD apBaseAD, String posId) {
            Log.i(TAG, "load success");
            // After this, adNative holds whichever ad finished loading last, which is not
            // necessarily the newest view's ad.
            adNative = (APNative) apBaseAD;


            TextView textView = new TextView(MainActivity.getInstance());
            textView.setText("视频广告视频添加到父级容器2");
            textView.setTextSize(16);

            root.addView(textView);

            WritableMap params = Arguments.createMap();
            params.putString("iconUrl", adNative.getIconUrl());
            params.putString("imgUrl", adNative.getImageUrl());
            params.putString("title", adNative.getTitle());
            params.putString("desc", adNative.getDesc());
            params.putString("action", adNative.getActionText());

            Log.i(TAG, "广告资源:" + adNative.getTitle() + ",desc:" + adNative .getDesc());

            // Passes the captured root, so the exposure view is tied to this listener's own view.
            View adView = adNative.getExposureView(root, -1);

            // The ad view fills the container in both width and height.
            videoContainer.addView(adView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            Log.i(TAG, "视频广告视频添加到父级容器");
            adNative.show();

            needsCustomLayoutForChildren();
        }

        @Override
        public void fail(APBaseAD apBaseAD, String posId, String reason) {
            // Failure is only logged. The view keeps its first label and an empty video container.
            Log.i(TAG, "load fail,message:" + posId+reason);
        }

        @Override
        public void click(APBaseAD apBaseAD, String posId) {

        }

        @Override
        public void gotoDeeplink(APBaseAD apBaseAD) {

        }

        @Override
        public void gotoDownload(APBaseAD apBaseAD) {

        }


        @Override
        public void close(APBaseAD apBaseAD, String posId) {

        }

        @Override
        public void videoShowFailed(APBaseAD apBaseAD, String reason) {

        }

    }
}
