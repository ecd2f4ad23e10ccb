package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import android.util.Log;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponsePage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GetFeedbackEvaluationResponseListDBResolver extends BaseDBResolver {

    /**
     * Reads a cached response page keyed by user id, type and last feedback id. A missing page
     * ends the stream with onError.
     */
    public Observable<RealmFeedbackEvaluationResponsePage> executeQuery(final long userId, final String type,
                                                                     final long lastFeedbackId) {
        return Observable.create(new Observable.OnSubscribe<RealmFeedbackEvaluationResponsePage>() {
            @Override
            public void call(Subscriber<? super RealmFeedbackEvaluationResponsePage> subscriber) {
                // The same buildId inputs used when saving must be passed here. A different type
                // or last feedback id is a different page.
                String realmFeedbackEvaluationResponsePageId = RealmFeedbackEvaluationResponsePage.buildId(userId, type, lastFeedbackId);
                RealmFeedbackEvaluationResponsePage result = realm.where(RealmFeedbackEvaluationResponsePage.class)
                        .equalTo("id", realmFeedbackEvaluationResponsePageId)
                        .findFirst();
                if (result != null) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } else {
                    String errorMsg = "Feed page with id " + realmFeedbackEvaluationResponsePageId + " not found in the db";
                    Log.d(AppConstants.APP_TAG, errorMsg);
                    subscriber.onError(new Exception(errorMsg));
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
