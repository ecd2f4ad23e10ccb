/*
 * Sits between callers and the resolver layer: each public method creates a new resolver wired to
 * the backend manager, the database manager or both, packs its arguments into a string-keyed map
 * and returns that resolver's Observable. The two managers are created once per instance and
 * shared by every resolver it builds, so calls on the same instance work against the same backend
 * and database objects. Map keys must match the names the resolvers read. Primitive arguments are
 * boxed on insertion, so a long arrives as Long and an int as Integer. No method here subscribes
 * to the Observable it returns.
 */
package com.sylatix.sop.starmeupfeedback.business;

import android.text.TextUtils;

import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentListModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseListModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseModel;
import com.sylatix.sop.starmeupfeedback.business.model.HashTagListModel;
import com.sylatix.sop.starmeupfeedback.business.model.TopicListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.business.resolver.AddFeedbackCommentCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.AddFeedbackEvaluationResponseCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.AddUserToSearchHistoryCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.BaseCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetCommunityCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetFeedbackCommentListCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetFeedbackEvaluationResponseCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetFeedbackEvaluationResponseListCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetHashTagListCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetSearchHistoryUserListCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetTopicListCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetUserByIdentificationCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetUserListCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.GetUserSuggestionListCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.LoginCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.LoginWithOAuthCoreResolver;
import com.sylatix.sop.starmeupfeedback.business.resolver.RegisterDeviceToPushNotificationsCoreResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BusinessManager {

    /**
     * Shared by every resolver made by this instance that is given backend access.
     */
    private BackendManager backendManager;
    /**
     * Shared by every resolver made by this instance that is given local data access.
     */
    private DatabaseManager databaseManager;

    /**
     * Each BusinessManager creates its own pair of managers, so two instances never share them.
     */
    public BusinessManager() {
        this.backendManager = new BackendManager();
        this.databaseManager = new DatabaseManager();
    }

    /**
     * Delegates straight to the database manager, with no resolver involved.
     */
    public Observable<Boolean> clearDatabase() {
        return this.databaseManager.clearDatabase();
    }

    /**
     * The resolver is given only the backend manager, not the database manager; the credentials
     * travel under the keys userIdentification and password.
     */
    public Observable<Boolean> loginWithCredentials(String userIdentification, String password) {
        LoginCoreResolver coreResolver = new LoginCoreResolver(this.backendManager);

        // collect params
        Map<String, Object> params = new HashMap<>();
        params.put("userIdentification", userIdentification);
        params.put("password", password);

        return coreResolver.getObservable(params);
    }

    /**
     * Follows the same pattern as credential login, with the OAuth token as the only parameter.
     */
    public Observable<Boolean> loginWithOAuth(String token) {
        LoginWithOAuthCoreResolver coreResolver = new LoginWithOAuthCoreResolver(this.backendManager);

        // collect params
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);

        return coreResolver.getObservable(params);
    }

    /**
     * communityId is boxed to Long in the map, and the resolver is built with the backend manager
     * only.
     */
    public Observable<UserModel> getUserByIdentification(long communityId, String userIdentification) {
        GetUserByIdentificationCoreResolver backendResolver = new GetUserByIdentificationCoreResolver(this.backendManager);

        // collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userIdentification", userIdentification);

        return backendResolver.getObservable(params);
    }

    public Observable<UserListModel> getUserList(long communityId, String query) {
        // Declared as the base type because the branch below picks one of two resolver classes,
        // and both are used only through getObservable.
        BaseCoreResolver coreResolver;

        // Empty query: search history from the database; otherwise search users
        if (TextUtils.isEmpty(query)) {
            // TextUtils.isEmpty treats both null and a zero-length query as empty, so either one
            // takes this branch, and this resolver gets no backend manager.
            coreResolver = new GetSearchHistoryUserListCoreResolver(this.databaseManager);
        } else {
            coreResolver = new GetUserListCoreResolver(this.databaseManager, this.backendManager);
        }

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        // query is stored even when it is null or empty, since HashMap accepts null values, so the
        // history resolver receives it too.
        params.put("query", query);

        // Call core resolver
        return coreResolver.getObservable(params);
    }

    /**
     * Takes only the community, and the suggestion resolver gets both managers.
     */
    public Observable<UserListModel> getUserSuggestionList(long communityId) {
        GetUserSuggestionListCoreResolver coreResolver = new GetUserSuggestionListCoreResolver(this.databaseManager, this.backendManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);

        // Call core resolver
        return coreResolver.getObservable(params);
    }

    /**
     * The resolver is given only the database manager; userId goes in as a Long.
     */
    public Observable<Boolean> addUserToSearchHistory(long userId) {
        AddUserToSearchHistoryCoreResolver coreResolver = new AddUserToSearchHistoryCoreResolver(this.databaseManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        // Call core resolver
        return coreResolver.getObservable(params);
    }

    /**
     * query is forwarded unchecked here, unlike getUserList, which switches resolvers on an empty
     * query.
     */
    public Observable<TopicListModel> getTopicList(long communityId, long userId, String query) {
        GetTopicListCoreResolver coreResolver = new GetTopicListCoreResolver(this.databaseManager, this.backendManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("query", query);

        return coreResolver.getObservable(params);
    }

    public Observable<FeedbackEvaluationResponseListModel> getFeedbackEvaluationResponseList(long communityId, long userId, String type, boolean forceBackend) {
        GetFeedbackEvaluationResponseListCoreResolver coreResolver = new GetFeedbackEvaluationResponseListCoreResolver(this.databaseManager, this.backendManager);
        // Set on the fresh resolver before getObservable is called below, so each call configures
        // its own resolver.
        coreResolver.setForceBackend(forceBackend); // flag to force getting data from backend instead of DB

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("type", type);
        // lastFeedbackId is always a boxed zero here; callers of this method have no way to pass
        // another value.
        params.put("lastFeedbackId", new Long(0));

        // Call core resolver
        return coreResolver.getObservable(params);
    }

    /**
     * Looks up a single feedback by id through the backend manager alone.
     */
    public Observable<FeedbackEvaluationResponseModel> getFeedbackEvaluationResponse(long feedbackId) {
        GetFeedbackEvaluationResponseCoreResolver coreResolver = new GetFeedbackEvaluationResponseCoreResolver(this.backendManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("feedbackId", feedbackId);

        // Return resolver's observable
        return coreResolver.getObservable(params);
    }

    /**
     * The six arguments become six map entries. value is stored as Integer while the ids are
     * stored as Long, so a resolver reading them must cast to those wrapper types. For example,
     * value 4 is stored as Integer 4 and topicId 12 as Long 12.
     */
    public Observable<Boolean> addFeedbackEvaluationResponse(long communityId, long userFromId, long userToId, long topicId, int value, String comment) {
        AddFeedbackEvaluationResponseCoreResolver coreResolver = new AddFeedbackEvaluationResponseCoreResolver(this.backendManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userFromId", userFromId);
        params.put("userToId", userToId);
        params.put("topicId", topicId);
        params.put("value", value);
        params.put("comment", comment);

        return coreResolver.getObservable(params);
    }

    public Observable<FeedbackCommentListModel> getFeedbackCommentList(long communityId, long userId, long feedbackId, boolean forceBackend) {
        GetFeedbackCommentListCoreResolver coreResolver = new GetFeedbackCommentListCoreResolver(this.databaseManager, this.backendManager);
        // As with the evaluation list, the flag is set on the new resolver before its Observable
        // is requested.
        coreResolver.setForceBackend(forceBackend); // flag to force getting data from backend instead of DB

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("feedbackId", feedbackId);
        // lastCommentId is always a boxed zero; no argument of this method changes it.
        params.put("lastCommentId", new Long(0));

        // Call core resolver
        return coreResolver.getObservable(params);
    }

    /**
     * Gets both managers and yields the added comment as a model rather than a Boolean.
     */
    public Observable<FeedbackCommentModel> addFeedbackComment(long communityId, long userId, long feedbackId, String comment) {
        AddFeedbackCommentCoreResolver coreResolver = new AddFeedbackCommentCoreResolver(this.databaseManager, this.backendManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("feedbackId", feedbackId);
        params.put("comment", comment);

        return coreResolver.getObservable(params);
    }

    public Observable<Boolean> registerDeviceToPushNotifications() {
        RegisterDeviceToPushNotificationsCoreResolver coreResolver = new RegisterDeviceToPushNotificationsCoreResolver(this.backendManager);
        // No parameters are needed, so null is passed instead of a map, and the resolver must
        // accept a null params argument.
        return coreResolver.getObservable(null);
    }

    /**
     * Fetches one community by id using the backend manager only.
     */
    public Observable<CommunityModel> getCommunity(long communityId) {
        GetCommunityCoreResolver coreResolver = new GetCommunityCoreResolver(this.backendManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);

        return coreResolver.getObservable(params);
    }

    public Observable<HashTagListModel> getHashTags(long communityId, long userId, int rating) {
        GetHashTagListCoreResolver coreResolver = new GetHashTagListCoreResolver(this.backendManager);

        // Collect params
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        // rating is boxed as Integer, while communityId and userId are boxed as Long.
        params.put("rating", rating);

        return coreResolver.getObservable(params);
    }
}
