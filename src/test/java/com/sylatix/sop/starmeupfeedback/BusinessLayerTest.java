/*
 * Tests BusinessManager, DatabaseManager and the community sync service with no active network, so
 * every read is served from the local database or fails. setUp signs out, drops the active
 * network, wipes the database through the business layer and then signs in as user ME of community
 * COMMUNITY. Tests write rows through their own DatabaseManager and read them back through the
 * app's shared App.businessManager. The user and users helpers build RealmUser rows.
 * connectionUnavailableLogs counts the warning logged for each backend call tried offline, which
 * separates cache hits from backend attempts.
 */
package com.sylatix.sop.starmeupfeedback;

import static com.sylatix.sop.starmeupfeedback.StubBackend.await;
import static com.sylatix.sop.starmeupfeedback.StubBackend.awaitError;
import static com.sylatix.sop.starmeupfeedback.StubBackend.userIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylatix.sop.starmeupfeedback.analytics.AnalyticsManager;
import com.sylatix.sop.starmeupfeedback.business.BusinessManager;
import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.business.model.TopicModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.business.resolver.AddFeedbackEvaluationResponseCoreResolver;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.DataSynchronizationManager;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.service.CommunitySyncService;
import com.sylatix.sop.starmeupfeedback.data.database.DatabaseManager;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackCommentPage;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponse;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponsePage;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmOffice;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUserSuggestionsList;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import io.realm.RealmList;
import rx.Subscriber;

/**
 * The data and business layers through BusinessManager as App creates it, on the Realm stand-in,
 * with the network off (no server).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessLayerTest {

    /**
     * Ids that setUp installs as the signed-in user and community; rows are written with the same
     * community so the business queries match them.
     */
    private static final long COMMUNITY = 2;
    private static final long ME = 1;

    /**
     * The application's shared instance, so the test runs the same wiring as the app. The database
     * field is a separate manager used only to write rows.
     */
    private BusinessManager businessManager;
    private DatabaseManager database;

    @Before
    public void setUp() {
        // Signing out first keeps a user from an earlier test from carrying over. A fresh user is
        // set only after the database is cleared.
        AuthUtils.logout();
        ConnectivityManager connectivity = (ConnectivityManager) App.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline, so backend calls fail and
        // the cache paths run.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        businessManager = App.businessManager;
        database = new DatabaseManager();
        // await blocks until the observable completes, so the wipe is finished before any test
        // writes rows.
        await(businessManager.clearDatabase());
        UserModel me = new UserModel();
        me.setId(ME);
        me.setCommunityId(COMMUNITY);
        AuthUtils.setCurrentUser(me);
    }

    @Test
    public void appStartInitialisesAnalyticsAndLogEventRecordsIt() {
        // Relies on App having set up analytics at start; getLoggedEvents reads back what logEvent
        // recorded.
        AnalyticsManager.logEvent(AnalyticsManager.Event.OPEN_ABOUT);
        assertTrue(FirebaseAnalytics.getLoggedEvents().contains(AnalyticsManager.Event.OPEN_ABOUT));
    }

    @Test
    public void searchHistoryListsAddedUsersButNotTheSignedInUser() {
        // ME is saved too, so the test can show that adding the signed-in user leaves the visible
        // history unchanged.
        await(database.saveUsers(users(user(ME, "Me"), user(2, "Ann"), user(3, "Bob"))));
        assertTrue(await(businessManager.addUserToSearchHistory(2)));
        // Adding the signed-in user still reports success, but the empty-query list below leaves
        // it out.
        assertTrue(await(businessManager.addUserToSearchHistory(ME)));

        // An empty query returns the search history rather than search results, so only 2 appears;
        // 3 was saved but never added.
        assertEquals(Arrays.asList(2L), userIds(businessManager.getUserList(COMMUNITY, "")));
    }

    @Test
    public void offlineUsersTopicsAndSuggestionsComeFromTheDatabase() {
        await(database.saveUsers(users(user(2, "Ann"), user(3, "Bob"))));
        await(database.saveTopics(Arrays.asList(new RealmTopic(5, "Leadership", COMMUNITY), new RealmTopic(6, "Teamwork", COMMUNITY))));
        await(database.saveUserSuggestions(new RealmUserSuggestionsList(users(user(3, "Bob")))));

        // The query "ann" selects user 2 and not user 3 from the saved users.
        assertEquals(Arrays.asList(2L), userIds(businessManager.getUserList(COMMUNITY, "ann")));
        // "lead" picks topic 5 out of the two saved topics.
        List<TopicModel> topics = await(businessManager.getTopicList(COMMUNITY, ME, "lead")).getList();
        assertEquals(1, topics.size());
        assertEquals(5, topics.get(0).getId());
        // Suggestions come from the saved suggestions list, not from all users, so only 3 is
        // returned.
        assertEquals(Arrays.asList(3L), userIds(businessManager.getUserSuggestionList(COMMUNITY)));
    }

    @Test
    public void feedbackAndCommentPagesAreServedFromTheCacheForTwoMinutes() {
        RealmList<RealmFeedbackEvaluationResponse> feedbacks = new RealmList<>();
        feedbacks.add(new RealmFeedbackEvaluationResponse(7, "0", null, "Well done", 3, null, user(2, "Ann"), user(ME, "Me"), 1));
        // A received-feedback page for ME at page 0, which is the page the TYPE_RECEIVED read
        // below looks up.
        RealmFeedbackEvaluationResponsePage feedbackPage = new RealmFeedbackEvaluationResponsePage(ME, AppConstants.TYPE_RECEIVED, 0, feedbacks);
        RealmFeedbackComment comment = new RealmFeedbackComment();
        comment.setId(70);
        comment.setFeedbackId(7);
        RealmList<RealmFeedbackComment> comments = new RealmList<>();
        comments.add(comment);
        RealmFeedbackCommentPage commentPage = new RealmFeedbackCommentPage(7, 0, comments);
        await(database.saveFeedbacks(feedbackPage));
        await(database.saveFeedbackComments(commentPage));

        // Fresh pages: served without asking the backend.
        ShadowLog.clear();
        // Fresh cache: the pages come back and no "Connection unavailable" warning is logged,
        // because no backend call was tried.
        assertEquals(7, await(businessManager.getFeedbackEvaluationResponseList(COMMUNITY, ME, AppConstants.TYPE_RECEIVED, false)).getList().get(0).getId());
        assertEquals(70, await(businessManager.getFeedbackCommentList(COMMUNITY, ME, 7, false)).getList().get(0).getId());
        assertEquals(0, connectionUnavailableLogs());

        // Pages older than two minutes go to the backend; it is unreachable, so the stale page is
        // served.
        feedbackPage.setExpirationTime(System.currentTimeMillis() - 1);
        commentPage.setExpirationTime(System.currentTimeMillis() - 1);
        // Saving again writes the past expiry times into the database that the business layer
        // reads.
        await(database.saveFeedbacks(feedbackPage));
        await(database.saveFeedbackComments(commentPage));
        assertEquals(7, await(businessManager.getFeedbackEvaluationResponseList(COMMUNITY, ME, AppConstants.TYPE_RECEIVED, false)).getList().get(0).getId());
        assertEquals(70, await(businessManager.getFeedbackCommentList(COMMUNITY, ME, 7, false)).getList().get(0).getId());
        // One warning per stale read: each read tried the backend, failed offline and fell back to
        // the cached page, so 0 + 2 = 2.
        assertEquals(2, connectionUnavailableLogs());

        // Nothing cached and no backend: an error.
        awaitError(businessManager.getFeedbackEvaluationResponseList(COMMUNITY, ME, AppConstants.TYPE_SENT, false));
    }

    @Test
    public void rateAppIsOfferedOnTheFibonacciMarkAndLowRatingsNeedAComment() {
        SharedPrefs.saveInt("FEEDBACKS_GIVEN_COUNT", 7);
        // The stored count of 7 becomes 8 with this feedback; 8 is on the Fibonacci mark, so the
        // resolver returns true.
        assertTrue(giveFeedback());   // the 8th, Fibonacci(6)
        assertFalse(giveFeedback());  // the 9th
        // Jumping the count to 12 avoids sending four more feedbacks; the next one makes 13.
        SharedPrefs.saveInt("FEEDBACKS_GIVEN_COUNT", 12);
        assertTrue(giveFeedback());   // the 13th, Fibonacci(7)

        CommunityModel community = new CommunityModel();
        // With threshold 2, a rating equal to the threshold needs a comment and one above it does
        // not.
        community.setMandatoryCommentThreshold(2);
        CommunityUtils.setCurrentCommunity(community);
        assertTrue(CommunityUtils.isCommentMandatory(2));
        assertFalse(CommunityUtils.isCommentMandatory(3));
    }

    @Test
    public void communitySyncRetriesUpToTheLimitThenWaitsOneInterval() {
        // reset lets the next run go ahead at once, with the retry count starting from zero.
        CommunitySyncService.reset();
        for (int retry = 1; retry <= DataSynchronizationManager.RETRY_LIMIT; retry++) {
            new Sync(null).run();   // offline: each tick fails and is counted
            // The count is kept in SharedPrefs under COMMUNITY_SYNC_SERVICE_RETRY_COUNT and grows
            // by one for each failed run.
            assertEquals(retry, SharedPrefs.loadInt("COMMUNITY_SYNC_SERVICE_RETRY_COUNT", 0));
        }
        // Reaching RETRY_LIMIT schedules the next attempt one hour ahead.
        assertNextCallInOneHour();
        CommunityModel synced = new CommunityModel();
        synced.setName("Synced");
        new Sync(synced).run();     // not time yet: skipped
        // A skipped run leaves the current community's name unchanged.
        assertFalse("Synced".equals(CommunityUtils.getCurrentCommunity().getName()));

        CommunitySyncService.reset();
        // After reset the run goes ahead: the answered community becomes current, the retry count
        // returns to 0 and the next call is again an hour away.
        new Sync(synced).run();
        assertEquals("Synced", CommunityUtils.getCurrentCommunity().getName());
        // The default of -1 shows the key was written as 0 rather than being absent.
        assertEquals(0, SharedPrefs.loadInt("COMMUNITY_SYNC_SERVICE_RETRY_COUNT", -1));
        assertNextCallInOneHour();
    }

    /** The community sync; with a result it stands in for a backend that answers with it. */
    private static class Sync extends CommunitySyncService {
        /**
         * null means "offline", so syncData falls through to the service's own backend call. Any
         * other value is delivered as the sync's answer.
         */
        private final Object result;

        Sync(Object result) {
            this.result = result;
        }

        /**
         * onHandleIntent runs the sync directly. Idling the main looper then runs whatever the
         * sync posted there, so its effects are visible when run returns.
         */
        void run() {
            onHandleIntent(null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override
        protected void syncData(Subscriber<Object> subscriber) {
            if (result == null) {
                super.syncData(subscriber);
            } else {
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }
    }

    private static void assertNextCallInOneHour() {
        // Time left until the stored next call. The 10 s slack covers the time between scheduling
        // and this check, and the upper bound rejects anything later than one hour.
        long wait = SharedPrefs.loadLong("COMMUNITY_SYNC_SERVICE_NEXT_CALL_TIME", 0) - System.currentTimeMillis();
        assertTrue(wait > DateUtils.HOUR_IN_MILLIS - 10000 && wait <= DateUtils.HOUR_IN_MILLIS);
    }

    /** Gives a feedback the backend accepts; true means "offer to rate the app". */
    private static boolean giveFeedback() {
        // callBackend is overridden to answer at once with an empty BaseResponse, so the
        // resolver's success path runs without a network.
        AddFeedbackEvaluationResponseCoreResolver resolver = new AddFeedbackEvaluationResponseCoreResolver(new BackendManager()) {
            @Override
            protected void callBackend() {
                onNext(new BaseResponse());
            }
        };
        // Blocks until the resolver emits; the Boolean is its rate-app decision.
        return await(resolver.getObservable(null));
    }

    private static int connectionUnavailableLogs() {
        int count = 0;
        // Counts only WARN entries under APP_TAG whose message starts with "Connection
        // unavailable".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppConstants.APP_TAG)) {
            if (item.type == Log.WARN && item.msg.startsWith("Connection unavailable")) {
                count++;
            }
        }
        return count;
    }

    private static RealmUser user(long id, String firstName) {
        return new RealmUser(id, firstName, "Lee", firstName.toLowerCase() + "@mail.example", "", "", "", new RealmOffice(), "", "", "", 0);
    }

    private static RealmList<RealmUser> users(RealmUser... users) {
        // Wraps the users in a RealmList, the type the database save methods take.
        RealmList<RealmUser> list = new RealmList<>();
        list.addAll(Arrays.asList(users));
        return list;
    }
}
