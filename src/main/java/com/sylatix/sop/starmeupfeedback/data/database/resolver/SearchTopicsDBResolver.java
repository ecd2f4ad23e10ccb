/*
 * Runs a name search over the topics cached in Realm when the returned Observable is subscribed.
 * The work runs on the Android main thread, through the realm inherited from BaseDBResolver.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import android.text.TextUtils;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;

import java.util.List;

import io.realm.Case;
import io.realm.RealmQuery;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchTopicsDBResolver extends BaseDBResolver {

    /**
     * Stored topics whose name contains the query, ignoring case; all topics for an empty query.
     * Always emits a list, possibly empty.
     */
    public Observable<List<RealmTopic>> executeQuery(final String query) {
        return Observable.create(new Observable.OnSubscribe<List<RealmTopic>>() {
            @Override
            public void call(Subscriber<? super List<RealmTopic>> subscriber) {
                RealmQuery<RealmTopic> realmQuery = realm.where(RealmTopic.class);
                // TextUtils.isEmpty is true for null as well as "", so both skip the filter and
                // every stored topic is returned.
                if (!TextUtils.isEmpty(query)) {
                    realmQuery.contains("name", query, Case.INSENSITIVE);
                }
                // findAll returns a live RealmResults, handed on as a List, which is readable only
                // on the realm's thread.
                List<RealmTopic> result = realmQuery.findAll();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
