/*
 * Realm record created with id 1 that holds a list of users, which can be checked by id and
 * appended to.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RealmSearchHistory extends RealmObject {

    @PrimaryKey
    private int id;
    private RealmList<RealmUser> users;

    @Ignore
    private static final int ID = 1;

    public RealmSearchHistory() {
        this.id = ID;
        this.users = new RealmList<>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<RealmUser> getUsers() {
        return users;
    }

    public void setUsers(RealmList<RealmUser> users) {
        this.users = users;
    }

    public boolean userExists(long id) {
        boolean exists = true;
        // The empty check skips the query. RealmList.where() needs a list managed by Realm, and
        // the query matches the users' id field.
        if(this.users.size() == 0 || this.users.where().equalTo("id", id).findFirst() == null) {
            exists = false;
        }
        return exists;
    }

    /**
     * Appends without checking for duplicates; call userExists first to keep one entry per id.
     */
    public void addUser(RealmUser user) {
        this.users.add(user);
    }
}
