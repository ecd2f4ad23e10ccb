/*
 * Searches the users cached in Realm across four text fields when the returned Observable is
 * subscribed. The work runs on the Android main thread, through the realm inherited from
 * BaseDBResolver.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import android.text.TextUtils;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

import java.util.List;

import io.realm.Case;
import io.realm.RealmQuery;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchUsersDBResolver extends BaseDBResolver {

    /**
     * Stored users whose first name, last name, identification or email contains the query, ignoring
     * case; all users for an empty query. Always emits a list, possibly empty.
     */
    public Observable<List<RealmUser>> executeQuery(final String query) {
        return Observable.create(new Observable.OnSubscribe<List<RealmUser>>() {
            @Override
            public void call(Subscriber<? super List<RealmUser>> subscriber) {
                RealmQuery<RealmUser> realmQuery = realm.where(RealmUser.class);
                // Null and "" both skip the filter. Otherwise or() joins the four conditions, so
                // "ann" matches a user whose last name holds "Ann" even when the first name,
                // identification and email do not.
                if (!TextUtils.isEmpty(query)) {
                    realmQuery.contains("firstName", query, Case.INSENSITIVE)
                            .or().contains("lastName", query, Case.INSENSITIVE)
                            .or().contains("identification", query, Case.INSENSITIVE)
                            .or().contains("email", query, Case.INSENSITIVE);
                }
                // The live RealmResults is emitted as a List and must be read on the realm's
                // thread.
                List<RealmUser> result = realmQuery.findAll();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
