/*
 * Writes a whole comment page to Realm in one transaction and emits the managed result.
 * copyToRealmOrUpdate matches on the primary key, so a page with an id already stored replaces the
 * earlier one. GetFeedbackCommentListDBResolver reads that page back.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SaveFeedbackCommentListDBResolver extends BaseDBResolver {

    public Observable<RealmFeedbackCommentPage> executeQuery(final RealmFeedbackCommentPage realmFeedbackCommentPage) {
        return Observable.create(new Observable.OnSubscribe<RealmFeedbackCommentPage>() {
            @Override
            public void call(Subscriber<? super RealmFeedbackCommentPage> subscriber) {
                realm.beginTransaction();
                RealmFeedbackCommentPage result = realm.copyToRealmOrUpdate(realmFeedbackCommentPage);
                realm.commitTransaction();
                // The emitted page is the managed copy, not the object passed in.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
