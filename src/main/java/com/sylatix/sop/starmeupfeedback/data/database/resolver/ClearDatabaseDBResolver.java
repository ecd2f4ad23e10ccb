/*
 * Wipes every object from the local Realm store, through the realm inherited from BaseDBResolver,
 * each time the returned Observable is subscribed. The work and the single emission both stay on
 * the Android main thread.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ClearDatabaseDBResolver extends BaseDBResolver {

    /**
     * Deletes every stored object and emits true.
     */
    public Observable<Boolean> executeQuery() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Realm only allows deletes inside a write transaction, and true is emitted only
                // after the commit returns.
                realm.beginTransaction();
                realm.deleteAll();
                realm.commitTransaction();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
