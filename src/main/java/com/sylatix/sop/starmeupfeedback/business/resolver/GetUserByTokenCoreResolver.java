/*
 * Verifies the stored session against the backend and shares one result among the callers that ask
 * while a verification runs. A singleton hands out a cached Observable<Boolean>, and a persisted
 * on-run flag in SharedPrefs marks a verification in progress so that later callers get the same
 * observable. Each finishing path emits true or an error and clears the flag, so the next
 * getObservable call builds a fresh observable.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import android.text.TextUtils;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMULoginResponse;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class GetUserByTokenCoreResolver {

    private Observable<Boolean> observable;
    private BackendManager backendManager;

    private static GetUserByTokenCoreResolver instance = null;

    /**
     * Later calls swap in the given BackendManager, so the next verification uses the most
     * recently supplied manager.
     */
    public static GetUserByTokenCoreResolver getInstance(BackendManager backendManager) {
        if (instance == null) {
            instance = new GetUserByTokenCoreResolver(backendManager);
        } else {
            instance.backendManager = backendManager;
        }

        return instance;
    }

    private GetUserByTokenCoreResolver(BackendManager backendManager) {
        this.backendManager = backendManager;
    }

    public Observable<Boolean> getObservable() {
        // A null observable means none has been created in this process, so a flag left true by an
        // earlier process is reset; otherwise the check below would skip creation and return null.
        if (observable == null) {
            SharedPrefs.setUserByTokenOnRun(false);
        }
        if (!SharedPrefs.getUserByTokenOnRun()) {
            SharedPrefs.setUserByTokenOnRun(true);
            // cache() runs the request once, on first subscription, and replays its result to
            // every later subscriber of this observable.
            observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    getUserByToken(subscriber);
                }
            }).cache();
        }
        return observable;
    }

    private void getUserByToken(final Subscriber<? super Boolean> subscriber) {
        // When no verification is due, true is emitted without a backend call.
        if (AuthUtils.shouldVerifySession()) {
            backendManager.getUserByToken().subscribe(new Subscriber<SMULoginResponse>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    try {
                        onFailureGetUserByToken(subscriber, e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNext(SMULoginResponse response) {
                    onSuccessGetUserByToken(subscriber, response);
                }
            });
        } else {
            subscriber.onNext(true);
            subscriber.onCompleted();
            SharedPrefs.setUserByTokenOnRun(false);
        }
    }

    private void onFailureGetUserByToken(final Subscriber<? super Boolean> subscriber, Throwable e) {
        subscriber.onError(e);
        SharedPrefs.setUserByTokenOnRun(false);
    }

    private void onSuccessGetUserByToken(final Subscriber<? super Boolean> subscriber, SMULoginResponse response) {
        // Stores the time of this successful call in milliseconds since the epoch.
        SharedPrefs.saveLong("LAST_CALL_TO_GET_USER_BY_TOKEN_IN_MILSECONS", (new Date()).getTime());
        String token = response.getToken();
        // An empty token leaves the previously stored token in place.
        if (!TextUtils.isEmpty(token)) {
            AuthUtils.setSMUToken(token);
        }

        UserModel userModel = new UserModel(response.getUser());
        userModel.setCommunityId(response.getAdditionalInfo().getCommunityId());
        AuthUtils.setCurrentUser(userModel);

        subscriber.onNext(true);
        subscriber.onCompleted();
        SharedPrefs.setUserByTokenOnRun(false);
    }
}
