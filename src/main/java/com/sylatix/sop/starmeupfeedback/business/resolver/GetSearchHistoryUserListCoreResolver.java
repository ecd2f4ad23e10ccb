/*
 * Reads the locally stored user search history, drops the signed-in user from it and emits the
 * rest as one UserListModel before completing. No backend is involved, and the database result is
 * delivered to this resolver as its subscriber.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

import java.util.ArrayList;
import java.util.List;

public class GetSearchHistoryUserListCoreResolver extends BaseCoreResolver<UserListModel, List<RealmUser>> {

    public GetSearchHistoryUserListCoreResolver(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    protected void callDatabase() {
        databaseManager.getSearchHistory().subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(List<RealmUser> users) {
        List<UserModel> userModels = new ArrayList<>();
        // A null result gives an empty model rather than an error.
        if (users != null) {
            for (RealmUser entity : users) {
                // Entries whose id matches AuthUtils.getCurrentUserId() are skipped, so the
                // signed-in user is left out of the emitted list.
                if (entity.getId() != AuthUtils.getCurrentUserId()) {
                    UserModel model = new UserModel(entity);
                    userModels.add(model);
                }
            }
        }
        UserListModel model = new UserListModel(userModels);
        subscriber.onNext(model);
        subscriber.onCompleted();
    }
}
