/*
 * Adds the user named by the userId param to the local search history. It emits true when the
 * database returns the stored RealmUser and does not pass that object on.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

public class AddUserToSearchHistoryCoreResolver extends BaseCoreResolver<Boolean, RealmUser> {


    public AddUserToSearchHistoryCoreResolver(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    protected void callDatabase() {
        this.databaseManager.addUserToSearchHistory((Long) params.get("userId"))
                .subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(RealmUser user) {
        this.subscriber.onNext(true);
        this.subscriber.onCompleted();
    }
}
