/*
 * Declares the HTTP calls as a Retrofit interface: each method yields a Call that does nothing
 * until it is executed or enqueued. The calls fall into two groups. Methods with no path in @GET
 * or @POST take a full address through @Url and send the v, o and timeStamp values. The others
 * name a relative Endpoint path that Retrofit joins to its base address and fill its
 * {placeholders} from @Path arguments. Simple calls send form fields or query parameters, while
 * the posting calls that create content or register a device take a ready-built RequestBody as
 * JSON.
 */
package com.sylatix.sop.starmeupfeedback.data.backend;

import com.sylatix.sop.starmeupfeedback.config.AppConstants.Endpoint;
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

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * A Retrofit interface that defines all the available API service methods.
 */
public interface ApiService {


    @FormUrlEncoded
    @POST
    Call<SMULoginResponse> signInWithSMUCredentials(
            @Url String url,
            @Field("v") String version,
            @Field("o") String origin,
            @Field("timeStamp") String timeStamp,
            @Field("email") String userIdentification,
            @Field("password") String password);


    /**
     * Same form as the credentials sign-in, but the externalToken field replaces the email and
     * password fields.
     */
    @FormUrlEncoded
    @POST
    Call<SMULoginResponse> loginWithGoogle(
            @Url String url,
            @Field("v") String version,
            @Field("o") String origin,
            @Field("timeStamp") String timestamp,
            @Field("externalToken") String externalToken);

    /**
     * Plain GET: every argument after the address becomes a query parameter, and this call adds a
     * timezone query parameter.
     */
    @GET
    Call<SMULoginResponse> getUserByToken(
            @Url String url,
            @Query("v") String version,
            @Query("o") String origin,
            @Query("timeStamp") String timestamp,
            @Query("timezone") String timezone);

    @GET
    Call<SMUUserListResponse> getUsers(
            @Url String url,
            @Query("v") String version,
            @Query("o") String origin,
            @Query("timeStamp") String timestamp,
            @Query("searchString") String searchString);

    @GET
    Call<SMUUserResponse> getUserByIdentification(
            @Url String url,
            @Query("v") String version,
            @Query("o") String origin,
            @Query("timeStamp") String timestamp,
            @Query("identification") String identification);

    @FormUrlEncoded
    @POST(Endpoint.LOGIN_FEEDBACK)
    Call<LoginResponse> signInWithCredentials(
            @Field("version") String version,
            @Field("origin") String origin,
            @Field("timestamp") String timestamp,
            @Field("timezone") String timezone,
            @Field("identification") String identification,
            @Field("password") String password);

    @GET(Endpoint.GET_USER_SUGGESTIONS)
    Call<SuggestionListResponse> getUserSuggestions(
            @Path("communityId") String communityId);

    /**
     * The name query narrows topics by the typed text.
     */
    @GET(Endpoint.GET_TOPICS)
    Call<TopicListResponse> getTopics(
            @Path("communityId") String communityId,
            @Path("userId") String userId,
            @Query("name") String topicName);

    /**
     * The star count travels as a String query named rating.
     */
    @GET(Endpoint.GET_HASHTAGS)
    Call<HashTagsListResponse> getHashTags(
            @Path("communityId") String communityId,
            @Path("userId") String userId,
            @Query("rating") String starCount);

    @GET(Endpoint.GET_FEEDBACK_EVALUATION_RESPONSES)
    Call<FeedbackEvaluationResponseListResponse> getFeedbackEvaluationResponses(
            @Path("communityId") String communityId,
            @Path("userId") String userId,
            @Query("type") String feedbackType);

    @GET(Endpoint.GET_FEEDBACK_EVALUATION_RESPONSE)
    Call<FeedbackEvaluationResponseResponse> getFeedbackEvaluationResponse(
            @Path("feedbackId") String feedbackId);

    /**
     * The caller builds the JSON body. Both ids are inserted into the path, so neither needs to be
     * in the body.
     */
    @Headers("Content-Type: application/json")
    @POST(Endpoint.ADD_FEEDBACK_EVALUATION_RESPONSE)
    Call<BaseResponse> addFeedbackEvaluationResponses(
            @Path("communityId") String communityId,
            @Path("recipientId") String recipientId,
            @Body RequestBody addFeedbackEvaluationResponseBody);

    /**
     * The sort query names the fields to order comments by.
     */
    @GET(Endpoint.GET_FEEDBACK_EVALUATION_RESPONSE_COMMENTS)
    Call<FeedbackCommentListResponse> getFeedbackComments(
            @Path("communityId") String communityId,
            @Path("userId") String userId,
            @Path("feedbackId") String feedbackId,
            @Query("sort") String sortFields);

    @Headers("Content-Type: application/json")
    @POST(Endpoint.ADD_FEEDBACK_EVALUATION_RESPONSE_COMMENTS)
    Call<FeedbackCommentResponse> addFeedbackComment(
            @Path("communityId") String communityId,
            @Path("userId") String userId,
            @Path("feedbackId") String feedbackId,
            @Body RequestBody addFeedbackCommentBody);

    @Headers("Content-Type: application/json")
    @POST
    Call<BaseResponse> registerDeviceToPushNotifications(
            @Url String url,
            @Body RequestBody registerDeviceToPushNotificationRequestBody);

    @GET(Endpoint.GET_COMMUNITY)
    Call<GetCommunityResponse> getCommunity(
            @Path("communityId") String communityId);
}
