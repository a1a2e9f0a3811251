// Stand-in for the AP ad SDK core (not served): utilities; requestAPI answers from the request itself.
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CoreUtils {
    /** Local configs live in these SharedPreferences, the JSON text under the config type. */
    static final String CONFIG_PREFS = "ap_config";
    private static OkHttpClient client;

    private CoreUtils() {
    }

    public static boolean isClassExist(String className) {
        try {
            Class.forName(className, false, CoreUtils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        try {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, Object> buildMap(String[] keys, Object[] values) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], i < values.length ? values[i] : null);
        }
        return map;
    }

    /** GET on OkHttp's thread; before(), then success(body) or error(msg), then after() on the main looper. */
    public static void volleyGetUrl(Context context, String url, VolleyListener listener) {
        post(listener::before);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            answer(listener, false, "invalid url: " + url);
            return;
        }
        httpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        answer(listener, true, body == null ? "" : body.string());
                    } else {
                        answer(listener, false, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    answer(listener, false, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Answers on the main looper: a null param fails, else {"api": api, "data": {params}}. */
    public static void requestAPI(Context context, String api, boolean flag, Map<String, Object> params,
                                  VolleyListener listener) {
        post(listener::before);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                answer(listener, false, "missing " + entry.getKey());
                return;
            }
        }
        try {
            answer(listener, true, new JSONObject().put("api", api).put("data", new JSONObject(params)).toString());
        } catch (JSONException e) {
            answer(listener, false, String.valueOf(e.getMessage()));
        }
    }

    /** The config stored for type; a missing or unreadable one gives an empty config object. */
    public static APConfig loadConfigFromLocal(Context context, String type) {
        String text = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(type, "");
        JSONObject object;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        return new APConfig(object, md5(text));
    }

    private static void answer(VolleyListener listener, boolean ok, String data) {
        post(() -> {
            if (ok) {
                listener.success(data);
            } else {
                listener.error(data);
            }
            listener.after();
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static synchronized OkHttpClient httpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
