/*
 * Removes the cached comments of one feedback, both the pages and the single comments, so a caller
 * can store a fresh first page without old entries mixing in. The work runs on subscription and on
 * the Android main thread, through the realm inherited from BaseDBResolver.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ClearFeedbackCommentListDBResolver extends BaseDBResolver {

    /**
     * Deletes the stored comment pages and comments of this feedback, and emits true (callers save
     * the new page on onNext).
     */
    public Observable<Boolean> executeQuery(final long feedbackId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Both deletes share one transaction, so the pages and the comments of this
                // feedback are committed together.
                realm.beginTransaction();
                realm.where(RealmFeedbackCommentPage.class)
                        .equalTo("feedbackId", feedbackId)
                        .findAll()
                        .deleteAllFromRealm();
                realm.where(RealmFeedbackComment.class)
                        .equalTo("feedbackId", feedbackId)
                        .findAll()
                        .deleteAllFromRealm();
                realm.commitTransaction();
                // True is emitted even when no row matched this feedbackId.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
