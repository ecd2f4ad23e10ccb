/*
 * Reads the single suggested-users row saved under
 * RealmUserSuggestionsList.USERS_SUGGESTION_LIST_ID and emits it on the main thread. Unlike the
 * search-history read, a missing row ends the stream with onError, so subscribers see an empty
 * cache as an error.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import android.util.Log;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUserSuggestionsList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GetUserSuggestionsListDBResolver extends BaseDBResolver {

    public Observable<RealmUserSuggestionsList> executeQuery() {
        return Observable.create(new Observable.OnSubscribe<RealmUserSuggestionsList>() {
            @Override
            public void call(Subscriber<? super RealmUserSuggestionsList> subscriber) {
                // The id is fixed, so this query can match at most one row.
                RealmUserSuggestionsList result = realm.where(RealmUserSuggestionsList.class)
                        .equalTo("id", RealmUserSuggestionsList.USERS_SUGGESTION_LIST_ID)
                        .findFirst();
                if (result != null) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } else {
                    String errorMsg = "Feed page with id " + RealmUserSuggestionsList.USERS_SUGGESTION_LIST_ID + " not found in the db";
                    Log.d(AppConstants.APP_TAG, errorMsg);
                    // The message is logged before onError, so a cache miss also shows in the log
                    // under AppConstants.APP_TAG.
                    subscriber.onError(new Exception(errorMsg));
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
