/*
 * Wraps one user-with-token request in an RxJava Observable rather than the params flow used by
 * other resolvers, whose getDataFromBackend this class leaves empty. Each subscription enqueues
 * its own request. An OK body is emitted and completes. A token-expired body becomes an error. Any
 * other body, or a network failure, emits an empty SMULoginResponse and completes, so callers must
 * check the emitted response rather than rely on onError.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMULoginResponse;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GetUserByTokenResolver extends BaseResolver {

    public Observable<SMULoginResponse> makeCall() {
        return Observable.create(new Observable.OnSubscribe<SMULoginResponse>() {
            @Override
            public void call(final Subscriber<? super SMULoginResponse> subscriber) {
                String url = AppConstants.SMU_SERVICE_URL + "v2/sec/userwithtoken";
                TimeZone tz = TimeZone.getDefault();
                // getOffset includes daylight saving for the current instant. A zone at UTC-3
                // gives -10800000 ms, /1000/60 = -180 minutes, sent as the text "-180".
                int offset = (tz.getOffset(Calendar.getInstance().getTimeInMillis()) / 1000 / 60);
                client.getUserByToken(url, AppConstants.CURRENT_SMU_VERSION, AppConstants.SMU_REQUEST_ORIGIN, String.valueOf(Calendar.getInstance().getTimeInMillis()), String.valueOf(offset)).enqueue(new Callback<SMULoginResponse>() {
                    @Override
                    public void onResponse(Call<SMULoginResponse> call, Response<SMULoginResponse> response) {
                        try {
                            // Retrofit leaves body() null for unsuccessful HTTP replies; the
                            // following isResponseOk call then throws, and the catch turns that
                            // into onError.
                            SMULoginResponse apiResponse = response.body();
                            if (apiResponse.isResponseOk()) {
                                subscriber.onNext(apiResponse);
                                subscriber.onCompleted();
                            } else if (apiResponse.isTokenExpired()) {
                                subscriber.onError(new Exception("Token Expired"));
                            } else {
                                // A reply that is neither OK nor token-expired is not treated as
                                // an error; subscribers receive a freshly built response instead.
                                subscriber.onNext(new SMULoginResponse());
                                subscriber.onCompleted();
                            }
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<SMULoginResponse> call, Throwable t) {
                        // Network or parsing failures are swallowed here: the subscriber sees a
                        // default response and completion, never the Throwable.
                        subscriber.onNext(new SMULoginResponse());
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Left empty because requests for this resolver are issued only through makeCall.
     */
    @Override
    protected void getDataFromBackend(Map params) {

    }
}
