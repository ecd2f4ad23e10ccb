/*
 * Gives each resolver the Realm from the shared RealmDatabase instance, fetched once at
 * construction.
 */
package com.sylatix.sop.starmeupfeedback.data.database.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.RealmDatabase;

import io.realm.Realm;

public class BaseDBResolver {
    protected Realm realm;

    public BaseDBResolver() {
        realm = RealmDatabase.getInstance().getRealm();
    }

}
