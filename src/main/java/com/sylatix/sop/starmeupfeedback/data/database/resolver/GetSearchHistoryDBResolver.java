/*
 * Emits the users stored in the single search-history row, the row
 * AddUserToSearchHistoryDBResolver writes to. This read never calls onError. When no history row
 * exists, an unmanaged empty RealmSearchHistory is made and its users are emitted, and nothing is
 * written to Realm.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmSearchHistory;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GetSearchHistoryDBResolver extends BaseDBResolver {

    public Observable<List<RealmUser>> executeQuery() {
        return Observable.create(new Observable.OnSubscribe<List<RealmUser>>() {
            @Override
            public void call(Subscriber<? super List<RealmUser>> subscriber) {
                RealmSearchHistory realmSearchHistory = realm.where(RealmSearchHistory.class).findFirst();
                if (realmSearchHistory == null) {
                    realmSearchHistory = new RealmSearchHistory();
                }
                // When a stored row was found, the emitted list belongs to that managed row.
                subscriber.onNext(realmSearchHistory.getUsers());
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
