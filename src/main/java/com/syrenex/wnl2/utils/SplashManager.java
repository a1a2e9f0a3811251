/*
 * Chooses which launch splash to show by falling through three sources in order.
 * loadFestivalSplash shows a festival image at most once per calendar day and records this in
 * CacheUtils under "has_show_festival_splash". If the image was already shown today, or the
 * festival endpoint returns no address or fails, it calls loadRoiAdvertSplash. That method
 * requests an openscreen advert and, when no picture comes back, calls loadAdvertSplash, which
 * reads the client configuration to decide whether to load an advert slot. Each branch that shows
 * something logs an analytics event through EventBuryManager, and the dead ends send
 * "roi_native_splash_completed" to React Native.
 */
package com.syrenex.wnl2.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.syrenex.wnl2.MainActivity;
import com.syrenex.wnl2.advert.splash.SplashAdvertManager;
import com.syrenex.wnl2.http.ApiManager;
import com.syrenex.wnl2.http.bean.ClientConfigure;
import com.syrenex.wnl2.http.bean.FestivalSplash;
import com.syrenex.wnl2.http.bean.HasShowFestivalSplash;
import com.syrenex.wnl2.http.bean.RoiAdvertSplash;
import com.syrenex.wnl2.http.bean.RoiBaseResponse;
import com.syrenex.wnl2.http.service.ApiService;
import com.syrenex.wnl2.module.RNBridgeManager;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashManager {
    private static final String TAG = SplashManager.class.getSimpleName();

    public static void loadFestivalSplash() {
        /**
         * 节日节气开屏
         * 每天只能出现一次，当天已展示过则直接走重庆团队开屏；
         * 否则请求节日节气开屏接口，获取到图片地址时展示节日节气开屏，
         * 获取不到图片地址或者请求失败的，走重庆团队开屏；
         */
        String str = CacheUtils.getString(MainActivity.getInstance(), "has_show_festival_splash");
        // A missing cache entry reads as empty, which skips the daily check and goes straight to
        // the festival request.
        if(str != null && str.length() > 1) {
            HasShowFestivalSplash hasShowFestivalSplash = JSON.parseObject(str, HasShowFestivalSplash.class);
            if(hasShowFestivalSplash != null) {
                // A distance of 0 means the stored date falls on today's calendar day. For
                // example, a splash shown yesterday at 23:00 gives 1, so the festival endpoint is
                // asked again today.
                if(DateUtils.getTimeDistance(hasShowFestivalSplash.getDate(), new Date()) == 0 && hasShowFestivalSplash.isHasShow()) {
                    loadRoiAdvertSplash();
                    return;
                }
            }
        }
        ApiManager.provideClientApi("http://tinytool.calendar.example/").festivalSplash().enqueue(new Callback<FestivalSplash>() {
            @Override
            public void onResponse(Call<FestivalSplash> call, Response<FestivalSplash> response) {
                // An address counts only when it is non-null and at least one character long;
                // anything else falls through to the advert source.
                if (response != null && response.body() != null && response.body().getAddress() != null && response.body().getAddress().length() >= 1) {
                    HasShowFestivalSplash hasShowFestivalSplash = new HasShowFestivalSplash();
                    // The flag is saved before the image downloads, so a failed download still
                    // counts as today's showing.
                    hasShowFestivalSplash.setDate(new Date());
                    hasShowFestivalSplash.setHasShow(true);
                    CacheUtils.saveString(MainActivity.getInstance(), "has_show_festival_splash", JSON.toJSONString(hasShowFestivalSplash));
                    // Type "1" marks the festival splash, while "2" and "3" mark the two later
                    // sources.
                    EventBuryManager.statEventBury("1", "开屏-节日节气开屏", null);
                    FestivalSplashManager festivalSplashManager = new FestivalSplashManager();
                    festivalSplashManager.showFestivalSplash(response.body().getAddress());
                } else {
                    loadRoiAdvertSplash();
                }
            }

            @Override
            public void onFailure(Call<FestivalSplash> call, Throwable t) {
                loadRoiAdvertSplash();
            }
        });
    }

    public static void loadRoiAdvertSplash() {
        /**
         * 重庆团队开屏
         * 如果节气判定不需要展示节气特化页面，则请求重庆团队开屏，如果获取到开屏配置，则按照配置展示广告，如果没有获取到配置或者配置中没有开屏广告，
         * 则请求北京团队开屏接口
         */
        //加载重庆团队开屏接口
        ApiService service = ApiManager.provideClientApi("http://tinytool.calendar.example/");
        JsonObject params = new JsonObject();
        params.addProperty("field", "openscreen");
        service.roiAdvertSplash(params).enqueue(new Callback<RoiBaseResponse<RoiAdvertSplash>>() {
            @Override
            public void onResponse(Call<RoiBaseResponse<RoiAdvertSplash>> call, Response<RoiBaseResponse<RoiAdvertSplash>> response) {
                if (response != null && response.body() != null) {
                    // Only result code 0 is treated as success; any other code, or data without a
                    // picture, falls through to loadAdvertSplash.
                    if (response.body().getResult() == 0) {
                        RoiAdvertSplash splash = response.body().getData();
                        if (splash != null && splash.getOpenscreen() != null && splash.getOpenscreen().getPic() != null) {
                            //发送开屏展示埋点统计
                            EventBuryManager.statEventBury("2", "开屏-重庆团队开屏", null);
                            // The whole response is passed to SplashAdvertManager, and the return
                            // skips the fallback call below.
                            SplashAdvertManager splashAdvertManager = new SplashAdvertManager(null);
                            splashAdvertManager.loadRoiAdvertWithSlot(splash);
                            return;
                        }
                    }
                }
                //加载北京团队开屏接口
                loadAdvertSplash();
            }

            @Override
            public void onFailure(Call<RoiBaseResponse<RoiAdvertSplash>> call, Throwable t) {
                //加载北京团队开屏接口
                loadAdvertSplash();
            }
        });

    }


    public static void loadAdvertSplash() {
        //加载北京团队开屏接口
        ApiService serviceB = ApiManager.provideClientApi("http://api.calendar.example:9801");
        serviceB.getClientConfigure().enqueue(new Callback<RoiBaseResponse<ClientConfigure>>() {

            @Override
            public void onResponse(Call<RoiBaseResponse<ClientConfigure>> call, Response<RoiBaseResponse<ClientConfigure>> response) {
                if (response != null && response.body() != null && response.body().getResult() == 0) {

                    ClientConfigure config = response.body().getData();
                    if (config != null) {
                        // A shield list that contains "showad" suppresses the advert, so JS is
                        // told the splash is done without anything being shown.
                        if (config.getShield().contains("showad")) {
                            RNBridgeManager.sendEventToRn("roi_native_splash_completed", null);
                            return;
                        }
                        //发送开屏展示埋点统计
                        EventBuryManager.statEventBury("3", "开屏-北京团队开屏", null);
                        SplashAdvertManager splashAdvertManager = new SplashAdvertManager(null);
                        // Loads the advert for a fixed slot identifier.
                        splashAdvertManager.loadAdvertWithSlot("XAkQVjyn");
                    } else {
                        // Missing configuration data ends the flow, and so does a non-zero result;
                        // JS is told the splash is done so it does not keep waiting.
                        RNBridgeManager.sendEventToRn("roi_native_splash_completed", null);
                    }
                } else {
                    RNBridgeManager.sendEventToRn("roi_native_splash_completed", null);
                }
            }

            @Override
            public void onFailure(Call<RoiBaseResponse<ClientConfigure>> call, Throwable t) {
                // A network failure is logged and also ends the flow with the completion event.
                Log.i("Response--onFailure", t.toString());
                RNBridgeManager.sendEventToRn("roi_native_splash_completed", null);
            }
        });
    }
}
