/*
 * Holds the locally cached tick config and supplies a JavaScript snippet that removes a tagged
 * element from a page. load reuses the static instance unless the stored config differs.
 * getClearLogoJs then starts a one-off network fetch of the script. Until a non-empty download has
 * been saved into the shared static field, it returns the built-in snippet.
 */
package com.ap.android.trunk.sdk.tick;

import android.content.Context;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.VolleyListener;

import org.json.JSONObject;

public final class TickConfig extends APConfig {

    public static final String CONFIG_TYPE = "TickConfig";
    private static final String TAG = "TickConfig";

    private TickConfig(JSONObject configObject, String configMD5) {
        super(configObject, configMD5);
    }

    private static TickConfig instance = null;

    /**
     * The config is rebuilt and parsed only when checkEqual reports a change, so callers get the
     * same object while the stored config is unchanged.
     */
    public static TickConfig load(Context context) {
        APConfig apConfig = CoreUtils.loadConfigFromLocal(context, CONFIG_TYPE);
        if (!apConfig.checkEqual(instance)) {
            instance = new TickConfig(apConfig.getConfigObject(), apConfig.getConfigMD5());
            instance.parse();
        }
        return instance;
    }

    private static final String defaultClearJs = "function(){var tag=document.querySelector('.pangolin');if(tag!==null)tag.parentNode.removeChild(tag);}";
    private static String defaultUrl = "https://img.adhost.example/static/s/d.js";
    private static String clearLogoJs;

    private boolean loading = false;

    /**
     * A missing key, a null instance or any other exception leaves url null. The value is trimmed,
     * and a null or empty result falls back to defaultUrl.
     */
    private static String getJsUrl() {
        String url = null;
        try {
            url = instance.getMap().get("tick_tt_lp_js").toString().trim();
        } catch (Exception e) {
        }
        return url == null || url.equals("") ? defaultUrl : url;
    }

    /**
     * Returns at once without waiting for the request: the first call returns the default snippet,
     * and later calls return the downloaded one once success has stored it.
     */
    public final String getClearLogoJs(Context context) {
        if (!loading && clearLogoJs == null) {
            loading = true;
            try {
                LogUtils.i(TAG, "get clear logo js from url: " + getJsUrl());
                CoreUtils.volleyGetUrl(context, getJsUrl(), new VolleyListener() {

                    public void success(Object data) {
                        saveClearLogoJs((String) data);
                    }

                    public void error(String msg) {

                    }

                    public void cancel() {

                    }

                    public void before() {

                    }

                    public void after() {
                        loading = false;
                    }
                });
            } catch (Exception e) {
            } finally {
                loading = false;
            }
        }
        return clearLogoJs != null ? clearLogoJs : defaultClearJs;
    }

    /**
     * Null or empty responses are ignored, so a failed or empty download keeps the default snippet
     * in use.
     */
    private static void saveClearLogoJs(String js) {
        if (js != null && !TextUtils.isEmpty(js)) {
            clearLogoJs = js;
        }
    }

}
