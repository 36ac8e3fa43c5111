/*
 * Builds Retrofit service proxies for three clients that share one OkHttpClient with 60-second
 * connect and read timeouts and the logging interceptor from the static block. Each Retrofit
 * instance, and the OkHttpClient, is built lazily on first use and cached in a static field, so
 * later calls reuse it. The ad and general instances use the same base host, while the consent
 * instance uses a different host and port. All of them decode JSON through Gson.
 */
package com.sm.pdfcreation.datalayers.retrofit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private static Retrofit adRetrofit;
    private static HttpLoggingInterceptor loggingInterceptor;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    private static Retrofit retrofitConsent;

    static {
        // Log messages are discarded.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(str -> {
        });
        // BODY level makes the interceptor read and format the headers and bodies of every call,
        // even though the logger above drops the text.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor = interceptor;
    }

    /**
     * Static entry points for the ad and consent clients; createService at the end is the
     * instance-method counterpart for the general client.
     */
    public static <S> S createAdService(Class<S> cls) {
        return getAdRetrofit().create(cls);
    }

    public static <S> S createConsentService(Class<S> cls) {
        return getRetrofitForConsent().create(cls);
    }

    private static Retrofit getAdRetrofit() {
        if (adRetrofit != null) {
            return adRetrofit;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://server-a.example/");
        builder.client(getHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        adRetrofit = builder.build();
        return adRetrofit;
    }

    /**
     * The static block runs before any static method can be called, so loggingInterceptor is
     * already set when the client is built.
     */
    private static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    private static Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://server-a.example/");
        builder.client(getHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        return retrofit;
    }

    private static Retrofit getRetrofitForConsent() {
        if (retrofitConsent != null) {
            return retrofitConsent;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://server-b.example:8081/");
        builder.client(getHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofitConsent = builder.build();
        return retrofitConsent;
    }

    public <S> S createService(Class<S> cls) {
        return getRetrofit().create(cls);
    }
}
