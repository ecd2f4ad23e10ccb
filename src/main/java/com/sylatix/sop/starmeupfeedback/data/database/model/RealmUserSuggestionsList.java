/*
 * Holds the cached list of suggested users as a single Realm row. Both constructors pin the
 * primary key to USERS_SUGGESTION_LIST_ID. Each save through copyToRealmOrUpdate therefore
 * replaces that one row, and GetUserSuggestionsListDBResolver reads it back by the same id.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RealmUserSuggestionsList extends RealmObject {

    @Ignore
    public static final long USERS_SUGGESTION_LIST_ID = 0L;
    @PrimaryKey
    private long id;
    private RealmList<RealmUser> users;

    public RealmUserSuggestionsList() {
        setId(USERS_SUGGESTION_LIST_ID);
    }

    public RealmUserSuggestionsList(RealmList<RealmUser> users) {
        setId(USERS_SUGGESTION_LIST_ID);
        setUsers(users);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RealmList<RealmUser> getUsers() {
        return users;
    }

    public void setUsers(RealmList<RealmUser> users) {
        this.users = users;
    }


}
