/*
 * Facade over the Database interface that passes each call and its arguments on unchanged and
 * returns the resulting Observable as it is. Its only state is a reference to the RealmDatabase
 * singleton, so every DatabaseManager shares one Realm setup and new operations need adding both
 * here and in Database.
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

public class DatabaseManager {

    /**
     * Typed to the interface, so this class only depends on the Database contract, even though the
     * constructor always supplies the Realm implementation.
     */
    private Database database;

    public DatabaseManager() {
        // The first DatabaseManager built triggers RealmDatabase's constructor, which initialises
        // Realm with App.applicationContext, so that context must already be set.
        database = RealmDatabase.getInstance();
    }

    public Observable<Boolean> clearDatabase() {
        // Nothing runs here; the data is only cleared when the returned observable is subscribed
        // to.
        return database.clearDatabase();
    }

    public Observable<List<RealmUser>> getUsers(String query) {
        return database.getUsers(query);
    }

    public Observable<List<RealmUser>> saveUsers(List<RealmUser> users) {
        return database.saveUsers(users);
    }

    public Observable<List<RealmUser>> getSearchHistory() {
        return database.getSearchHistory();
    }

    public Observable<RealmUser> addUserToSearchHistory(long userId) {
        // Takes only an id, so the user is expected to be stored already, for example through
        // saveUsers.
        return database.addUserToSearchHistory(userId);
    }

    public Observable<RealmFeedbackEvaluationResponsePage> getFeedbacks(long userId, String type, long lastFeedbackId) {
        // Pass lastFeedbackId to choose the page keyed to the feedback the caller already has.
        return database.getFeedbacks(userId, type, lastFeedbackId);
    }

    public Observable<RealmFeedbackEvaluationResponsePage> saveFeedbacks(RealmFeedbackEvaluationResponsePage feedbacks) {
        return database.saveFeedbacks(feedbacks);
    }

    public Observable<Boolean> clearFeedbacks(long userId, String type) {
        return database.clearFeedbacks(userId, type);
    }

    public Observable<RealmFeedbackCommentPage> getFeedbackComments(long feedbackId, long lastCommentId) {
        return database.getFeedbackComments(feedbackId, lastCommentId);
    }

    public Observable<RealmFeedbackCommentPage> saveFeedbackComments(RealmFeedbackCommentPage comments) {
        return database.saveFeedbackComments(comments);
    }

    public Observable<RealmFeedbackComment> saveFeedbackComment(long feedbackId, long lastCommentId, RealmFeedbackComment comment) {
        // Both ids pass through in the same order as the Database method: feedbackId,
        // lastCommentId, then the comment.
        return database.saveFeedbackComment(feedbackId, lastCommentId, comment);
    }

    public Observable<Boolean> clearFeedbackComments(long feedbackId) {
        return database.clearFeedbackComments(feedbackId);
    }

    public Observable<RealmUserSuggestionsList> getUserSuggestions() {
        return database.getUserSuggestions();
    }

    public Observable<RealmUserSuggestionsList> saveUserSuggestions(RealmUserSuggestionsList userSuggestions) {
        // Returns the save observable directly, so callers get the stored list from the same
        // chain.
        return database.saveUserSuggestions(userSuggestions);
    }

    public Observable<List<RealmTopic>> getTopics(String query) {
        return database.getTopics(query);
    }

    public Observable<List<RealmTopic>> saveTopics(List<RealmTopic> topics) {
        // Topics are saved as a list and read back through getTopics by query.
        return database.saveTopics(topics);
    }


}
