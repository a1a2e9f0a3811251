package com.syrenex.wnl2.http;

import com.syrenex.wnl2.http.service.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Retrofit needs a base URL that ends in '/', so one is added where it is missing.
     */
    public static ApiService provideClientApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
