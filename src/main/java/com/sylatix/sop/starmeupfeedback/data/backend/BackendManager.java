/*
 * Gives the app one method per backend operation, returning an RxJava Observable of the response
 * type. Every method follows the same steps: it builds a new resolver for that operation, puts its
 * arguments into a new HashMap under string keys and returns resolver.makeCall(params). The one
 * exception is getUserByToken, which calls makeCall() with no map. The manager has no fields and
 * keeps no state between calls, so the resolvers are what tie these keys to ApiService. Key names
 * must stay exactly as each resolver reads them. long and int arguments are boxed to Long and
 * Integer in the map.
 */
package com.sylatix.sop.starmeupfeedback.data.backend;

import com.sylatix.sop.starmeupfeedback.data.backend.request.RegisterDeviceToPushNotificationRequest;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.AddFeedbackCommentResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.AddFeedbackEvaluationResponseResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetCommunityResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetFeedbackCommentResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetFeedbackEvaluationResponseListResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetFeedbackEvaluationResponseResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetHashTagsResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetTopicsResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetUserByTokenResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.GetUserSuggestionsResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.LoginResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.RegisterDeviceToPushNotificationsResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.SMUGetUserByIdentificationResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.SMUGetUsersResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.resolver.SMULoginWithOAtuhResolver;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackCommentListResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackCommentResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackEvaluationResponseListResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackEvaluationResponseResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.GetCommunityResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.HashTagsListResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.LoginResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMULoginResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMUUserListResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMUUserResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SuggestionListResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.TopicListResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BackendManager {

    /**
     * Puts only the identification and password in the map; it passes no version, origin or
     * timestamp.
     */
    public Observable<LoginResponse> loginWithCredentials(final String userIdentification,
                                                          final String password) {

        LoginResolver backendResolver = new LoginResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("userIdentification",
                userIdentification);
        params.put("password", password);
        return backendResolver.makeCall(params);
    }

    /**
     * The only method that builds no parameter map.
     */
    public Observable<SMULoginResponse> getUserByToken() {

        GetUserByTokenResolver backendResolver = new GetUserByTokenResolver();
        return backendResolver.makeCall();
    }

    /**
     * organizationId is stored as a boxed Long, so a reader must cast it to Long and not Integer.
     */
    public Observable<SMUUserResponse> getUserByIdentification(final long organizationId,
                                                               final String userIdentification) {

        SMUGetUserByIdentificationResolver backendResolver = new SMUGetUserByIdentificationResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("userIdentification",
                userIdentification);
        return backendResolver.makeCall(params);
    }

    /**
     * Returns Observable<BaseResponse>, whereas ApiService.loginWithGoogle is declared to return
     * SMULoginResponse.
     */
    public Observable<BaseResponse> loginWithOAuth(final String token) {

        SMULoginWithOAtuhResolver backendResolver = new SMULoginWithOAtuhResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        return backendResolver.makeCall(params);
    }

    /**
     * The search text is stored under query, while ApiService names the matching query parameter
     * searchString.
     */
    public Observable<SMUUserListResponse> getUsers(final long organizationId,
                                                    final String query) {

        SMUGetUsersResolver backendResolver = new SMUGetUsersResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("query",
                query);
        return backendResolver.makeCall(params);
    }

    /**
     * Stores the id under organizationId, whereas ApiService.getUserSuggestions takes a
     * communityId path value.
     */
    public Observable<SuggestionListResponse> getUserSuggestions(final long organizationId) {
        GetUserSuggestionsResolver backendResolver = new GetUserSuggestionsResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        return backendResolver.makeCall(params);
    }

    /**
     * Both ids go in as Long and the typed text as a String under query.
     */
    public Observable<TopicListResponse> getTopics(final long communityId, final long userId,
                                                   final String query) {
        GetTopicsResolver backendResolver = new GetTopicsResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("query", query);
        return backendResolver.makeCall(params);
    }

    /**
     * The type is passed through unchanged as a String, unlike the ids, which are boxed longs.
     */
    public Observable<FeedbackEvaluationResponseListResponse> getFeedbackEvaluationResponses(
            long communityId,
            long userId,
            String type) {
        GetFeedbackEvaluationResponseListResolver backendResolver =
                new GetFeedbackEvaluationResponseListResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("type", type);
        return backendResolver.makeCall(params);
    }

    /**
     * A single key. The feedback id alone fills the {feedbackId} path of
     * GET_FEEDBACK_EVALUATION_RESPONSE.
     */
    public Observable<FeedbackEvaluationResponseResponse> getFeedbackEvaluationResponse(
            long feedbackId) {
        GetFeedbackEvaluationResponseResolver backendResolver =
                new GetFeedbackEvaluationResponseResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("feedbackId", feedbackId);
        return backendResolver.makeCall(params);
    }

    /**
     * value is an int, so it is stored as an Integer; comment may be null, since HashMap allows
     * null values.
     */
    public Observable<BaseResponse> addFeedbackEvaluationResponse(final long communityId,
                                                                  final long userFromId,
                                                                  final long userToId,
                                                                  final long topicId,
                                                                  final int value,
                                                                  final String comment) {
        AddFeedbackEvaluationResponseResolver backendResolver =
                new AddFeedbackEvaluationResponseResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userFromId", userFromId);
        params.put("userToId", userToId);
        // -1 means no topic was chosen
        if (topicId != -1L) {
            // The key is left out entirely rather than mapped to null. For topicId -1 the map
            // holds five keys, for topicId 12 it holds six.
            params.put("topicId", topicId);
        }
        params.put("value", value);
        params.put("comment", comment);
        return backendResolver.makeCall(params);
    }

    public Observable<FeedbackCommentListResponse> getFeedbackComments(final long communityId,
                                                                       final long userId,
                                                                       final long feedbackId) {
        // Each id maps to one {placeholder} of GET_FEEDBACK_EVALUATION_RESPONSE_COMMENTS.
        GetFeedbackCommentResolver backendResolver = new GetFeedbackCommentResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("feedbackId", feedbackId);
        return backendResolver.makeCall(params);
    }

    public Observable<FeedbackCommentResponse> addFeedbackComment(final long communityId,
                                                                  final long userId,
                                                                  final long feedbackId,
                                                                  final String comment) {
        // Same three ids as getFeedbackComments plus the comment text, so both calls fill the same
        // path.
        AddFeedbackCommentResolver backendResolver =
                new AddFeedbackCommentResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        params.put("feedbackId", feedbackId);
        params.put("comment", comment);
        return backendResolver.makeCall(params);
    }

    public Observable<BaseResponse> registerDeviceToPushNotifications(
            RegisterDeviceToPushNotificationRequest request) {
        RegisterDeviceToPushNotificationsResolver backendResolver =
                new RegisterDeviceToPushNotificationsResolver();
        Map<String, Object> params = new HashMap<>();
        // The whole request object is stored under one key instead of being split into fields.
        params.put("request", request);
        return backendResolver.makeCall(params);
    }

    public Observable<GetCommunityResponse> getCommunity(final long communityId) {
        GetCommunityResolver backendResolver = new GetCommunityResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        return backendResolver.makeCall(params);
    }

    public Observable<HashTagsListResponse> getHashTags(final long communityId,
                                                        final long userId, final int starCount) {
        GetHashTagsResolver backendResolver = new GetHashTagsResolver();
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", communityId);
        params.put("userId", userId);
        // starCount is stored as an Integer under rating, while ApiService.getHashTags takes
        // rating as a String.
        params.put("rating", starCount);
        return backendResolver.makeCall(params);
    }

}
