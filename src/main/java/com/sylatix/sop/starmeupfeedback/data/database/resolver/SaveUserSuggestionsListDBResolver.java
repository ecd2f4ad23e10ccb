/*
 * Stores the user suggestions list in Realm when the returned Observable is subscribed. The work
 * runs on the Android main thread, through the realm inherited from BaseDBResolver.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUserSuggestionsList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SaveUserSuggestionsListDBResolver extends BaseDBResolver {

    /**
     * Replaces the single stored suggestions list and emits the managed copy.
     */
    public Observable<RealmUserSuggestionsList> executeQuery(final RealmUserSuggestionsList userSuggestions) {
        return Observable.create(new Observable.OnSubscribe<RealmUserSuggestionsList>() {
            @Override
            public void call(Subscriber<? super RealmUserSuggestionsList> subscriber) {
                realm.beginTransaction();
                // copyToRealmOrUpdate overwrites the row with the same primary key instead of
                // adding another. The object returned is the managed copy, tied to this realm and
                // its thread, not the argument.
                RealmUserSuggestionsList result = realm.copyToRealmOrUpdate(userSuggestions);
                realm.commitTransaction();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
