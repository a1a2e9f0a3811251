/*
 * Sends an analytics event without waiting for the result. It builds a JSON body with type,
 * description and an optional extra, then posts it asynchronously through the ApiService that
 * ApiManager supplies. Callers in the splash flow pass a numeric type string and a label. The
 * outcome never reaches the caller.
 */
package com.syrenex.wnl2.utils;

import android.util.Log;

import com.google.gson.JsonObject;
import com.syrenex.wnl2.http.ApiManager;
import com.syrenex.wnl2.http.bean.RoiBaseResponse;
import com.syrenex.wnl2.http.service.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventBuryManager {
    public static final String TAG = "EventBuryManager";

    public static void statEventBury(String type, String description, JsonObject extra) {
        ApiService service = ApiManager.provideClientApi("http://tinytool.calendar.example/");
        JsonObject params = new JsonObject();
        params.addProperty("type", type);
        params.addProperty("description", description);
        if(extra != null) {
            // extra is added as its JSON text, so the server receives a string rather than a
            // nested object; when it is null the key is omitted.
            params.addProperty("extra", extra.toString());
        }
        service.statEventBury(params).enqueue(new Callback<RoiBaseResponse>() {
            @Override
            public void onResponse(Call<RoiBaseResponse> call, Response<RoiBaseResponse> response) {
                if(response != null && response.body() != null) {
                    if(response.body().getResult() != 0) {
                    }
                }
            }

            @Override
            public void onFailure(Call<RoiBaseResponse> call, Throwable t) {
                // Network or parsing failures are only logged, and nothing retries the request.
                Log.e(TAG, "功能埋点击统计失败,接口异常:" + t.getLocalizedMessage());
            }
        });
    }
}
