/*
 * Searches users by the query param and emits one UserListModel that leaves out the signed-in
 * user. With network, it runs the inherited getUserByToken step and then the backend search.
 * Without network, or when the backend call fails, it reads the local database instead. Backend
 * results are converted to RealmUser and saved before emission, and the users field hands the
 * chosen list to emitModel.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMUUserListResponse;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GetUserListCoreResolver extends BaseCoreResolver<UserListModel, SMUUserListResponse> {

    /**
     * Holds the list that emitModel will convert: the converted backend users, the list returned
     * by the save, or the database query result.
     */
    private List<RealmUser> users;

    public GetUserListCoreResolver(DatabaseManager databaseManager, BackendManager backendManager) {
        super(databaseManager, backendManager);
    }

    @Override
    protected void getObservableActionsFlow() {
        if (isNetworkConnectivityAvailable()) {
            getUserByToken();
        } else {
            callDatabase();
        }
    }

    @Override
    protected void onSuccessGetUserByToken() {
        callBackend();
    }

    @Override
    protected void callBackend() {
        backendManager.getUsers((Long) params.get("communityId"), (String) params.get("query")).subscribe(this);
    }

    /**
     * Backend errors go through checkForBackendException and then fall back to the database search
     * with the same query.
     */
    @Override
    protected void onFailureCallActions(Throwable e) {
        checkForBackendException(e);
        callDatabase();
    }

    @Override
    protected void onSuccessCallActions(SMUUserListResponse response) {
        saveToDatabase(response.getResult());
    }

    private void saveToDatabase(List<SMUUserEntity> users) {
        // Assigned before saving so that a failed save still emits the converted backend users.
        this.users = RealmUser.fromEntityList(users);
        databaseManager.saveUsers(this.users).subscribe(new Subscriber<List<RealmUser>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                GetUserListCoreResolver.this.emitModel();
            }

            @Override
            public void onNext(List<RealmUser> realmUsers) {
                GetUserListCoreResolver.this.users = realmUsers;
                GetUserListCoreResolver.this.emitModel();
            }
        });
    }

    @Override
    protected void callDatabase() {
        databaseManager.getUsers((String) params.get("query")).subscribe(new Subscriber<List<RealmUser>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // With no further fallback, a database read error is passed to the caller.
                GetUserListCoreResolver.this.subscriber.onError(e);
            }

            @Override
            public void onNext(List<RealmUser> users) {
                GetUserListCoreResolver.this.onSuccessGetFromDatabase(users);
            }
        });
    }

    private void onSuccessGetFromDatabase(List<RealmUser> users) {
        this.users = users;
        emitModel();
    }

    private void emitModel() {
        List<UserModel> models = new ArrayList<>();
        // A null list produces an empty model.
        if (users != null) {
            for (RealmUser entity : users) {
                // Filtering happens at emission time, so the current user is removed from backend
                // and database results alike. For example, with ids 3, 7 and 9 and current id 7,
                // only 3 and 9 become models.
                if (entity.getId() != AuthUtils.getCurrentUserId()) {
                    UserModel model = new UserModel(entity);
                    models.add(model);
                }
            }
        }
        UserListModel model = new UserListModel(models);
        subscriber.onNext(model);
        subscriber.onCompleted();
    }
}
