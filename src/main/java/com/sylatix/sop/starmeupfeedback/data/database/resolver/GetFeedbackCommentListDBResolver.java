/*
 * Reads one cached page of comments for a feedback item as an Observable. The page id comes from
 * RealmFeedbackCommentPage.buildId with the feedback id and the last comment id.
 * SaveFeedbackCommentDBResolver appends under that same key, so both must be called with matching
 * values. The work is subscribed and observed on the Android main thread, which is the thread the
 * Realm instance is used on.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import android.util.Log;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GetFeedbackCommentListDBResolver extends BaseDBResolver {

    public Observable<RealmFeedbackCommentPage> executeQuery(final long feedbackId, final long lastCommentId) {
        return Observable.create(new Observable.OnSubscribe<RealmFeedbackCommentPage>() {
            @Override
            public void call(Subscriber<? super RealmFeedbackCommentPage> subscriber) {
                String realmFeedbackCommentPageId = RealmFeedbackCommentPage.buildId(feedbackId, lastCommentId);
                RealmFeedbackCommentPage result = realm.where(RealmFeedbackCommentPage.class)
                        .equalTo("id", realmFeedbackCommentPageId)
                        .findFirst();
                if (result != null) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } else {
                    String errorMsg = "Feed page with id " + realmFeedbackCommentPageId + " not found in the db";
                    Log.d(AppConstants.APP_TAG, errorMsg);
                    // A missing page reaches subscribers as an error rather than as an empty
                    // result.
                    subscriber.onError(new Exception(errorMsg));
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
