/*
 * Builds one Retrofit instance on first use and hands out API interfaces from it. Every accessor
 * ends in create, so all services share one OkHttpClient, one base URL, gson parsing and
 * Observable return types.
 */
package net;

import app.api.DriveSettingApi;
import app.util2.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on AppConfig.getApiBaseUrl() (gson replies, rxjava3 Observables, OkHttp).
 * create, createApi, createService and getService(Class) all build the given app.api interface;
 * getService(), getApi(), getApiService(), getVerifyApi() and getVehicleApi() return DriveSettingApi.
 */
public class ApiClient {

    /**
     * volatile together with the second check in getInstance makes other threads see a fully built
     * instance, and only the first caller inside the lock builds it.
     */
    private static volatile ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        // The base URL is read once, here, so later changes in AppConfig do not reach an existing
        // instance; Retrofit rejects a base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getApiBaseUrl())
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public <S> S create(Class<S> service) {
        // Retrofit checks the class here and throws IllegalArgumentException when it is not an
        // interface.
        return retrofit.create(service);
    }

    public <S> S createApi(Class<S> service) {
        return create(service);
    }

    public <S> S createService(Class<S> service) {
        return create(service);
    }

    public <S> S getService(Class<S> service) {
        return create(service);
    }

    public DriveSettingApi getService() {
        return create(DriveSettingApi.class);
    }

    public DriveSettingApi getApi() {
        return getService();
    }

    public DriveSettingApi getApiService() {
        return getService();
    }

    public DriveSettingApi getVerifyApi() {
        return getService();
    }

    public DriveSettingApi getVehicleApi() {
        return getService();
    }
}
