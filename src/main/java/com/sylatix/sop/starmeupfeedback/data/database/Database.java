/*
 * Storage contract for the feedback app's local data: users and search history, paged feedbacks
 * and comments, user suggestions and topics. Every operation returns an RxJava Observable rather
 * than a value, so nothing runs until a caller subscribes. The save methods emit the stored
 * objects, and the clear methods emit a Boolean.
 */
package com.sylatix.sop.starmeupfeedback.data.database;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponsePage;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUserSuggestionsList;

import java.util.List;

import rx.Observable;

/**
 * Base Interface for Database Operations
 */
public interface Database {

    Observable<Boolean> clearDatabase();

    Observable<List<RealmUser>> getUsers(String query);

    Observable<List<RealmUser>> saveUsers(List<RealmUser> users);

    Observable<List<RealmUser>> getSearchHistory();

    Observable<RealmUser> addUserToSearchHistory(long userId);

    /**
     * Lookups are keyed by the user, the feedback type string and the id of the last feedback the
     * caller already has.
     */
    Observable<RealmFeedbackEvaluationResponsePage> getFeedbacks(long userId, String type, long lastFeedbackId);

    Observable<RealmFeedbackEvaluationResponsePage> saveFeedbacks(RealmFeedbackEvaluationResponsePage feedbacks);

    /**
     * Clears by the same user and type keys that getFeedbacks reads.
     */
    Observable<Boolean> clearFeedbacks(long userId, String type);

    Observable<RealmFeedbackCommentPage> getFeedbackComments(long feedbackId, long lastCommentId);

    Observable<RealmFeedbackCommentPage> saveFeedbackComments(RealmFeedbackCommentPage comments);

    /**
     * Takes the owning feedback id and a last-comment id alongside the single comment to save.
     */
    Observable<RealmFeedbackComment> saveFeedbackComment(long feedbackId, long lastCommentId, RealmFeedbackComment comment);

    Observable<Boolean> clearFeedbackComments(long feedbackId);

    Observable<RealmUserSuggestionsList> getUserSuggestions();

    Observable<RealmUserSuggestionsList> saveUserSuggestions(RealmUserSuggestionsList userSuggestions);

    /**
     * Searches topics by query string, in the same form as the users search.
     */
    Observable<List<RealmTopic>> getTopics(String query);

    Observable<List<RealmTopic>> saveTopics(List<RealmTopic> topics);

}
