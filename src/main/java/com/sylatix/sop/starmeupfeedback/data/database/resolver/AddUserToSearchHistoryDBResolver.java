/*
 * Adds an already cached user to the single search-history row and emits that user. If no stored
 * user has the given id, the stream ends with onError and nothing is written.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmSearchHistory;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AddUserToSearchHistoryDBResolver extends BaseDBResolver {

    public Observable<RealmUser> executeQuery(final long userId) {
        return Observable.create(new Observable.OnSubscribe<RealmUser>() {
            @Override
            public void call(Subscriber<? super RealmUser> subscriber) {
                RealmUser realmUser = realm.where(RealmUser.class)
                        .equalTo("id", userId)
                        .findFirst();
                if (realmUser == null) {
                    subscriber.onError(new Exception("User with id" + userId + " not found in the db"));
                } else {
                    // Only the first history row is read, so the history is treated as a single
                    // row. A new unmanaged history is made when none exists.
                    RealmSearchHistory realmSearchHistory = realm.where(RealmSearchHistory.class).findFirst();
                    if (realmSearchHistory == null) {
                        realmSearchHistory = new RealmSearchHistory();
                    }
                    realm.beginTransaction();
                    // The id check keeps the history free of duplicates, so adding the same user
                    // twice leaves it unchanged.
                    if (!realmSearchHistory.userExists(userId)) {
                        realmSearchHistory.addUser(realmUser);
                    }
                    // Inside the open transaction, this either copies a new history into Realm or
                    // updates the stored one.
                    realm.copyToRealmOrUpdate(realmSearchHistory);
                    realm.commitTransaction();
                    subscriber.onNext(realmUser);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
