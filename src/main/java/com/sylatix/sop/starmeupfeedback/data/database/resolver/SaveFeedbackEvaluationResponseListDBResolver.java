/*
 * Writes a whole evaluation response page to Realm in one transaction and emits the managed
 * result. A page whose primary key is already stored replaces the earlier one.
 * GetFeedbackEvaluationResponseListDBResolver reads these pages back by the id built from user id,
 * type and last feedback id.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponsePage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SaveFeedbackEvaluationResponseListDBResolver extends BaseDBResolver {

    public Observable<RealmFeedbackEvaluationResponsePage> executeQuery(final RealmFeedbackEvaluationResponsePage realmFeedbackEvaluationResponsePage) {
        return Observable.create(new Observable.OnSubscribe<RealmFeedbackEvaluationResponsePage>() {
            @Override
            public void call(Subscriber<? super RealmFeedbackEvaluationResponsePage> subscriber) {
                realm.beginTransaction();
                RealmFeedbackEvaluationResponsePage result = realm.copyToRealmOrUpdate(realmFeedbackEvaluationResponsePage);
                realm.commitTransaction();
                // Subscribers get the managed copy, not the object that was passed in.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
