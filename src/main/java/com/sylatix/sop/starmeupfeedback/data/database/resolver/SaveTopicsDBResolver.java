/*
 * Saves a list of topics in one Realm transaction and emits the managed copies returned by
 * copyToRealmOrUpdate, in the order of the input list. Topics whose primary key is already stored
 * are updated in place rather than duplicated.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SaveTopicsDBResolver extends BaseDBResolver {

    public Observable<List<RealmTopic>> executeQuery(final List<RealmTopic> realmFeedbackTopicList) {
        return Observable.create(new Observable.OnSubscribe<List<RealmTopic>>() {
            @Override
            public void call(Subscriber<? super List<RealmTopic>> subscriber) {
                realm.beginTransaction();
                List<RealmTopic> newRealmFeedbackTopicList = realm.copyToRealmOrUpdate(realmFeedbackTopicList);
                realm.commitTransaction();
                // Subscribers get the managed list, not the input objects.
                subscriber.onNext(newRealmFeedbackTopicList);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
