/*
 * Builds one ApiService per instance from three parts: an OkHttp client carrying the cookie jar
 * from CookieConfig, a base URL read from string resources, and Gson for JSON bodies. It reads
 * resources through MyApplication.getContext, so MyApplication.onCreate must already have run.
 */
package com.jx.china.weather.api;

import app.report.CookieConfig;
import com.jx.china.weather.R;
import com.jx.china.weather.app.MyApplication;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the API service; the base URL is the api_base_url setting. type only tags the caller. */
public class RetrofitClient {
    private final ApiService service;

    public RetrofitClient(int type) {
        // Every instance builds its own OkHttpClient and Retrofit, so reusing one RetrofitClient
        // avoids repeating that setup.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(CookieConfig.INSTANCE.getCookieJar()).build();
        service = new Retrofit.Builder()
                .baseUrl(MyApplication.Companion.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
