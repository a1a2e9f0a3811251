/*
 * Shows a rewarded video when JavaScript asks for one and settles the caller's promise from SDK
 * callbacks. showIncentivized stores the promise and installs a fresh listener on the static
 * APIncentivized. On the UI thread it then either starts the video or rejects at once if nothing
 * is ready. handlerFlag, shared by the method and the listener, marks an active show. Complete,
 * click, skip and show failure each settle the promise only while the flag is set and clear it
 * when they do. Each step also sends a named event to MobclickAgent.
 */
package com.syrenex.wnl2.advert.incentivized;

import android.util.Log;

import com.ap.android.trunk.sdk.ad.listener.APIncentivizedADListener;
import com.ap.android.trunk.sdk.ad.video.APIncentivized;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.analytics.MobclickAgent;
import com.syrenex.wnl2.MainActivity;

public class IncentivizedManager extends ReactContextBaseJavaModule {
    public static final String TAG = "IncentivizedManager";
    private Promise _promise;
    private boolean handlerFlag = false;

    public IncentivizedManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showIncentivized(Promise promise) {
        // Kept in a field because the listener callbacks arrive later and reach the promise only
        // through _promise; a second call before the first settles replaces it.
        _promise = promise;
        MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_begin");
        APIncentivized.setListener(new IncentivizedListener());
        MainActivity.getInstance().runOnUiThread(() -> {

            if (APIncentivized.isReady()) {
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_ready");
                // Set before showVideoAD so the show callbacks below find an active show.
                handlerFlag =true;
                APIncentivized.showVideoAD(MainActivity.getInstance());
            } else {
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_no_ready");
                Log.e(TAG, "show: video is not ready, show failed.");
                promise.reject("-1","加载激励视频失败，请稍后重试！");
            }

        });
    }

    @Override
    public String getName() {
        return TAG;
    }


    class IncentivizedListener implements APIncentivizedADListener {

        @Override
        public void loadFailed(String reason) {
            Log.i(TAG, "loadFailed:" + reason);
            // Rejects only while the flag is clear, so a load failure that arrives after
            // loadSuccess or showVideoAD has set it is ignored.
            if(!handlerFlag){
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_load_failed");
                _promise.reject("-1","加载激励视频失败，请稍后重试！");
            }
        }

        @Override
        public void loadSuccess() {
            Log.i(TAG, "loadSuccess.");
            MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_load_success");
            // Once this is set, a later loadFailed no longer rejects the promise.
            handlerFlag = true;
        }

        @Override
        public void showComplete() {
            Log.i(TAG, "showComplete.");
            // Clearing the flag before settling means only the first of complete, click, skip or
            // failure settles the promise; for example, complete followed by click resolves once.
            if(handlerFlag){
                handlerFlag = false;
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_show_completed");
                _promise.resolve(1);
            }
        }

        @Override
        public void clicked() {
            Log.i(TAG, "clicked.");
            if(handlerFlag){
                handlerFlag = false;
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_clicked");
                _promise.resolve(1);
            }
        }

        @Override
        public void showFailed(String reason) {
            Log.i(TAG, "showComplete:" + reason);
            if(handlerFlag){
                handlerFlag = false;
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_show_failed");
                _promise.reject("-1","加载激励视频失败，请稍后重试！");
            }
        }

        @Override
        public void showSkip() {
            Log.i(TAG, "showSkip.");
            if(handlerFlag){
                handlerFlag = false;
                MobclickAgent.onEvent(MainActivity.getInstance(), "bj_Incentivized_show_skip");
                _promise.resolve(1);
            }
        }
    }

}
