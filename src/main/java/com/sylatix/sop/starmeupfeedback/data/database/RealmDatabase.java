/*
 * Realm-backed implementation of Database, reached through a lazily created singleton. The first
 * getInstance call initialises Realm with the application context, builds a configuration with
 * schema version 1 that discards the stored data when a migration would be needed, makes it the
 * default and opens a Realm kept in a field. Every interface method then builds a fresh resolver
 * object and returns the observable from its executeQuery, passing the arguments through
 * unchanged, so the query work itself happens in the resolvers.
 */
package com.sylatix.sop.starmeupfeedback.data.database;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponsePage;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUserSuggestionsList;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.AddUserToSearchHistoryDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.ClearDatabaseDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.ClearFeedbackCommentListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.ClearFeedbackEvaluationResponseListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.GetFeedbackCommentListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.GetFeedbackEvaluationResponseListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.GetSearchHistoryDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.GetUserSuggestionsListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SaveFeedbackCommentDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SaveFeedbackCommentListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SaveFeedbackEvaluationResponseListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SaveTopicsDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SaveUserSuggestionsListDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SaveUsersDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SearchTopicsDBResolver;
import com.sylatix.sop.starmeupfeedback.data.database.resolver.SearchUsersDBResolver;
import com.sylatix.sop.starmeupfeedback.ui.application.App;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import rx.Observable;

/**
 * Realm implementation of Database
 */
public class RealmDatabase implements Database {

    /**
     * Null until the first getInstance call; it then holds the one instance for the life of the
     * process.
     */
    private static RealmDatabase INSTANCE;
    /**
     * With deleteRealmIfMigrationNeeded, changing the model classes without raising this number,
     * or raising it, leads Realm to delete the stored data instead of migrating it.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "starmeupfeedback_db.realm";
    /**
     * Opened once in the constructor and exposed through getRealm; under Realm's rules it is bound
     * to the thread that built the singleton.
     */
    private Realm realm;

    private RealmDatabase() {
        // Realm.init must run before any configuration is built or instance opened, and it needs
        // App.applicationContext to be set already.
        Realm.init(App.applicationContext);
        // The builder sets no file name, so the configuration uses Realm's default file name.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(DB_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build();

        // Setting the default lets code that calls Realm.getDefaultInstance() open the same
        // configuration as this class.
        Realm.setDefaultConfiguration(config);
        // Realm.getInstance opens the database here, on whichever thread first calls getInstance.
        realm = Realm.getInstance(config);
    }

    public static RealmDatabase getInstance() {
        // The first call builds the instance and later calls return the same object.
        if (INSTANCE == null) {
            INSTANCE = new RealmDatabase();
        }
        return INSTANCE;
    }

    public Realm getRealm() {
        // Gives callers the Realm opened in the constructor, with the same thread binding.
        return realm;
    }

    @Override
    public Observable<Boolean> clearDatabase() {
        // A new resolver is created on every call; the call only returns the observable, and the
        // database is cleared when it is subscribed.
        ClearDatabaseDBResolver queryResolver = new ClearDatabaseDBResolver();
        return queryResolver.executeQuery();
    }

    @Override
    public Observable<List<RealmUser>> getUsers(String query) {
        // The query string goes straight to the resolver; any matching rules live in
        // SearchUsersDBResolver.
        SearchUsersDBResolver queryResolver = new SearchUsersDBResolver();
        return queryResolver.executeQuery(query);
    }

    @Override
    public Observable<List<RealmUser>> saveUsers(List<RealmUser> users) {
        SaveUsersDBResolver queryResolver = new SaveUsersDBResolver();
        return queryResolver.executeQuery(users);
    }

    @Override
    public Observable<List<RealmUser>> getSearchHistory() {
        GetSearchHistoryDBResolver queryResolver = new GetSearchHistoryDBResolver();
        return queryResolver.executeQuery();
    }

    @Override
    public Observable<RealmUser> addUserToSearchHistory(long userId) {
        // Only the user id is passed; the resolver emits the matching RealmUser.
        AddUserToSearchHistoryDBResolver queryResolver = new AddUserToSearchHistoryDBResolver();
        return queryResolver.executeQuery(userId);
    }

    @Override
    public Observable<RealmFeedbackEvaluationResponsePage> saveFeedbacks(RealmFeedbackEvaluationResponsePage feedbacks) {
        SaveFeedbackEvaluationResponseListDBResolver queryResolver = new SaveFeedbackEvaluationResponseListDBResolver();
        // The whole page object is handed over, and the observable emits the saved page.
        return queryResolver.executeQuery(feedbacks);
    }

    @Override
    public Observable<Boolean> clearFeedbacks(long userId, String type) {
        ClearFeedbackEvaluationResponseListDBResolver queryResolver = new ClearFeedbackEvaluationResponseListDBResolver();
        // Uses the same user and type pair that getFeedbacks reads.
        return queryResolver.executeQuery(userId, type);
    }

    @Override
    public Observable<RealmFeedbackEvaluationResponsePage> getFeedbacks(long userId, String type, long lastFeedbackId) {
        GetFeedbackEvaluationResponseListDBResolver queryResolver = new GetFeedbackEvaluationResponseListDBResolver();
        // Arguments go in the interface order: userId, type, then lastFeedbackId.
        return queryResolver.executeQuery(userId, type, lastFeedbackId);
    }


    @Override
    public Observable<RealmFeedbackCommentPage> getFeedbackComments(long feedbackId, long lastCommentId) {
        GetFeedbackCommentListDBResolver queryResolver = new GetFeedbackCommentListDBResolver();
        // The feedback id selects the comments and lastCommentId is passed on with it to choose
        // the page.
        return queryResolver.executeQuery(feedbackId, lastCommentId);
    }

    @Override
    public Observable<RealmFeedbackCommentPage> saveFeedbackComments(RealmFeedbackCommentPage comments) {
        SaveFeedbackCommentListDBResolver queryResolver = new SaveFeedbackCommentListDBResolver();
        return queryResolver.executeQuery(comments);
    }

    @Override
    public Observable<RealmFeedbackComment> saveFeedbackComment(long feedbackId, long lastCommentId, RealmFeedbackComment newComment) {
        SaveFeedbackCommentDBResolver queryResolver = new SaveFeedbackCommentDBResolver();
        // Both ids and the new comment are passed to the resolver in the same order as the
        // interface method.
        return queryResolver.executeQuery(feedbackId, lastCommentId, newComment);
    }

    @Override
    public Observable<Boolean> clearFeedbackComments(long feedbackId) {
        ClearFeedbackCommentListDBResolver queryResolver = new ClearFeedbackCommentListDBResolver();
        // Clears by feedback id alone, matching the key getFeedbackComments uses.
        return queryResolver.executeQuery(feedbackId);
    }

    @Override
    public Observable<RealmUserSuggestionsList> getUserSuggestions() {
        GetUserSuggestionsListDBResolver queryResolver = new GetUserSuggestionsListDBResolver();
        // Takes no arguments, since the app stores the suggestions as a single list.
        return queryResolver.executeQuery();
    }

    @Override
    public Observable<RealmUserSuggestionsList> saveUserSuggestions(RealmUserSuggestionsList userSuggestions) {
        SaveUserSuggestionsListDBResolver queryResolver = new SaveUserSuggestionsListDBResolver();
        // The saved list is emitted, so callers can chain on it.
        return queryResolver.executeQuery(userSuggestions);
    }

    @Override
    public Observable<List<RealmTopic>> getTopics(String query) {
        SearchTopicsDBResolver queryResolver = new SearchTopicsDBResolver();
        // Uses the same query-string lookup as getUsers, but for topics.
        return queryResolver.executeQuery(query);
    }

    @Override
    public Observable<List<RealmTopic>> saveTopics(List<RealmTopic> topics) {
        SaveTopicsDBResolver queryResolver = new SaveTopicsDBResolver();
        // Like saveUsers, the observable emits the saved topic list once it is subscribed.
        return queryResolver.executeQuery(topics);
    }

}
