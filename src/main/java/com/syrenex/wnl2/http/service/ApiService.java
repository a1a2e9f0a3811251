/*
 * Declares the Retrofit endpoints as paths relative to a base address. Three POSTs send a Gson
 * JsonObject body: one fetches the splash ad, one reports ad clicks and one reports tracking
 * events. Two GETs fetch the festival splash and the client configuration. Every method returns an
 * unexecuted Call, which the caller must enqueue or execute. Only festivalSplash returns its bean
 * without the RoiBaseResponse wrapper.
 */
package com.syrenex.wnl2.http.service;

import com.google.gson.JsonObject;
import com.syrenex.wnl2.http.bean.ClientConfigure;
import com.syrenex.wnl2.http.bean.FestivalSplash;
import com.syrenex.wnl2.http.bean.RoiAdvertSplash;
import com.syrenex.wnl2.http.bean.RoiBaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    //   获取开屏图片
    @POST("api/v1/ownad/getad")
    Call<RoiBaseResponse<RoiAdvertSplash>> roiAdvertSplash(@Body final JsonObject jsonObject);

    // 上传开屏广告点击事件
    @POST("api/v1/ownad/click")
    Call<RoiBaseResponse> roiAdvertClick(@Body final JsonObject jsonObject);

    //    获取节日开屏
    @GET("todaystartpic")
    Call<FestivalSplash> festivalSplash();

    //    获取客户端配置
    @GET("misc/v1/clientconf/reqcfg")
    Call<RoiBaseResponse<ClientConfigure>> getClientConfigure();

    //    上报埋点事件
    @POST("api/v1/datareport/bury")
    Call<RoiBaseResponse> statEventBury(@Body final JsonObject jsonObject);

}
