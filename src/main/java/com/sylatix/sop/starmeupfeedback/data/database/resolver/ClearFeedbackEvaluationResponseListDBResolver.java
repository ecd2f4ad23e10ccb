/*
 * Clears the cached list pages of one user and feedback type before a fresh first page is stored.
 * It runs on subscription and on the Android main thread, through the realm inherited from
 * BaseDBResolver.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponsePage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ClearFeedbackEvaluationResponseListDBResolver extends BaseDBResolver {

    /**
     * Deletes every stored page of this user and type, and emits true (callers save the new page on
     * onNext). The feedbacks themselves stay, since other pages may hold them.
     */
    public Observable<Boolean> executeQuery(final long userId, final String type) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                realm.beginTransaction();
                // Both fields must match, so the pages of one type for this user go while that
                // user's pages of the other type stay.
                realm.where(RealmFeedbackEvaluationResponsePage.class)
                        .equalTo("userId", userId)
                        .equalTo("type", type)
                        .findAll()
                        .deleteAllFromRealm();
                realm.commitTransaction();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
