/*
 * Upserts a batch of users into Realm on subscription, on the Android main thread, through the
 * realm inherited from BaseDBResolver.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SaveUsersDBResolver extends BaseDBResolver {

    /**
     * Upserts all users in one transaction and emits the managed copies.
     */
    public Observable<List<RealmUser>> executeQuery(final List<RealmUser> users) {
        return Observable.create(new Observable.OnSubscribe<List<RealmUser>>() {
            @Override
            public void call(Subscriber<? super List<RealmUser>> subscriber) {
                realm.beginTransaction();
                // Users whose primary key is already stored are overwritten rather than
                // duplicated. The list returned holds managed objects bound to this realm, not the
                // ones passed in.
                List<RealmUser> result = realm.copyToRealmOrUpdate(users);
                realm.commitTransaction();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
