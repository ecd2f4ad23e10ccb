/*
 * Loads suggested users for the communityId param. With network, it asks the backend, saves the
 * suggestions locally as a RealmUserSuggestionsList and emits a UserListModel built from the
 * backend response. Without network, or when the backend call fails, it reads the stored
 * suggestions and emits those after signalling that the connection is unavailable. Two emitModel
 * overloads build the same model, one from backend UserEntity items and one from stored RealmUser
 * items.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.model.UserEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SuggestionListResponse;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUserSuggestionsList;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GetUserSuggestionListCoreResolver extends BaseCoreResolver<UserListModel, SuggestionListResponse> {

    public GetUserSuggestionListCoreResolver(DatabaseManager databaseManager, BackendManager backendManager) {
        super(databaseManager, backendManager);
    }

    @Override
    protected void getObservableActionsFlow() {
        if (isNetworkConnectivityAvailable()) {
            callBackend();
        } else {
            callDatabase();
        }
    }

    @Override
    protected void callBackend() {
        backendManager.getUserSuggestions((Long) params.get("communityId")).subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(final SuggestionListResponse response) {
        // The response suggestions are converted to RealmUser only for storage; emission uses the
        // original response list.
        RealmUserSuggestionsList suggestionList = new RealmUserSuggestionsList(RealmUser.fromRealEntityList(response.getSuggestions()));
        databaseManager.saveUserSuggestions(suggestionList).subscribe(new Subscriber<RealmUserSuggestionsList>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // The suggestions are emitted even when saving fails.
                emitModel(response.getSuggestions());
            }

            @Override
            public void onNext(RealmUserSuggestionsList realmUserSuggestionsList) {
                // The saved list is ignored: both save outcomes emit the same response data, so
                // the caller gets the backend result however storage went.
                emitModel(response.getSuggestions());
            }
        });
    }

    /**
     * A backend failure falls back to the stored suggestions, which also triggers
     * sendConnectionUnavailable.
     */
    @Override
    protected void onFailureCallActions(Throwable e) {
        callDatabase();
    }

    @Override
    protected void callDatabase() {
        databaseManager.getUserSuggestions().subscribe(new Subscriber<RealmUserSuggestionsList>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                GetUserSuggestionListCoreResolver.this.subscriber.onError(e);
            }

            @Override
            public void onNext(RealmUserSuggestionsList realmUserSuggestionsList) {
                // Runs before emission, both when offline and after a backend failure, since every
                // database read ends in this branch.
                sendConnectionUnavailable();
                emitModel(realmUserSuggestionsList.getUsers());
            }
        });
    }

    /**
     * Builds models from backend entities; an empty list gives an empty model.
     */
    private void emitModel(List<UserEntity> entities) {
        List<UserModel> models = new ArrayList<>();
        if (entities.size() > 0) {
            for (UserEntity userEntity : entities) {
                UserModel model = new UserModel(userEntity);
                models.add(model);
            }
        }
        UserListModel model = new UserListModel(models);
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    /**
     * Builds models from stored Realm users and is used only on the database path.
     */
    private void emitModel(RealmList<RealmUser> users) {
        List<UserModel> models = new ArrayList<>();
        if (users.size() > 0) {
            for (RealmUser realmUser : users) {
                UserModel model = new UserModel(realmUser);
                models.add(model);
            }
        }
        UserListModel model = new UserListModel(models);
        subscriber.onNext(model);
        subscriber.onCompleted();
    }
}
