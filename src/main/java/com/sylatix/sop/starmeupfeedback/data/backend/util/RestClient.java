/*
 * Builds and caches the single Retrofit service used for feedback API calls. Every request passes
 * through an OkHttp interceptor that adds the current session token as a header. Jackson converts
 * the bodies with the app's shared mapper, and calls return RxJava Observables. As an enum
 * constant, the holder exists once per process.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.util;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.ApiService;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Holds the Retrofit ApiService for the feedback API at AppConstants.FEEDBACK_API_URL. The
 * service is built again whenever that setting differs from the address it was built with.
 */
public enum RestClient {
    INSTANCE;

    /**
     * Header that carries the stored session token on every request.
     */
    public static final String TOKEN_HEADER = "token";

    private ApiService apiService;
    /**
     * The address the cached service was built with; it is compared with the setting on every
     * call.
     */
    private String baseUrl;

    /**
     * Synchronized so that two threads asking at the same moment neither both build a service nor
     * see baseUrl and apiService out of step.
     */
    public synchronized ApiService getApiService() {
        // The addresses are compared by equality, not reference. A changed setting rebuilds the
        // service, and an unchanged one returns the same cached object on every later call.
        if (apiService == null || !AppConstants.FEEDBACK_API_URL.equals(baseUrl)) {
            baseUrl = AppConstants.FEEDBACK_API_URL;
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createHttpClient())
                    .addConverterFactory(JacksonConverterFactory.create(BaseFunctions.getMapper()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    private OkHttpClient createHttpClient() {
        // Each rebuild makes a new OkHttp client with its own interceptor.
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read per request, so a later sign-in is picked up. Before
                        // any sign-in there is none to send.
                        String token = AuthUtils.getToken();
                        if (token != null && token.length() > 0) {
                            // header() replaces any token header the request already has instead
                            // of adding a second one.
                            request = request.newBuilder().header(TOKEN_HEADER, token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }
}
