/*
 * Robolectric tests that drive App.businessManager against a local StubServer through the
 * StubBackend helpers. They check both the returned values and the side effects left in AuthUtils,
 * CommunityUtils, SharedPrefs and the server's recorded requests. Tests that need a session sign
 * in first as user 101 of community 7. Asynchronous effects such as local broadcasts, toasts and
 * started services are awaited by running the looper with StubBackend.idleUntil before asserting.
 */
package com.sylatix.sop.starmeupfeedback;

import static com.sylatix.sop.starmeupfeedback.StubBackend.await;
import static com.sylatix.sop.starmeupfeedback.StubBackend.awaitError;
import static com.sylatix.sop.starmeupfeedback.StubBackend.signIn;
import static com.sylatix.sop.starmeupfeedback.StubBackend.userIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.sylatix.sop.starmeupfeedback.business.BusinessManager;
import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseModel;
import com.sylatix.sop.starmeupfeedback.business.model.TopicModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.util.BackendException;
import com.sylatix.sop.starmeupfeedback.data.backend.util.ServerNotAvailableException;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.DataSyncService;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.service.CommunitySyncService;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * Every BusinessManager call against the stub backend, through BusinessManager as App creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    /**
     * The ids the stub server uses for its community and for the user the sign-in helper logs in;
     * the assertions compare against them.
     */
    private static final long COMMUNITY = 7;
    private static final long ANA = 101;
    private static final String ANA_ID = "ana.garcia@example.com";

    private StubServer server;
    private BusinessManager business;

    @Before
    public void setUp() {
        server = StubBackend.start();
        // This is the instance App.onCreate built, so the tests exercise the same wiring the app
        // uses.
        business = App.businessManager;
    }

    private void signInAsAna() {
        signIn(ANA_ID, "ana-pass");
    }

    @Test
    public void loginWithCredentialsStoresUserTokenAndCommunity() {
        // A successful login must leave in local storage the user id, the community id, a
        // non-empty token and the community's rating settings (STARS on a scale of 5).
        assertTrue(await(business.loginWithCredentials(ANA_ID, "ana-pass")));
        assertEquals(ANA, AuthUtils.getCurrentUserId());
        assertEquals(COMMUNITY, AuthUtils.getCurrentCommunityId());
        assertFalse(AuthUtils.getToken().isEmpty());
        assertEquals("STARS", CommunityUtils.getCommunityRatingMethod());
        assertEquals(5, CommunityUtils.getCommunityRatingScale());
    }

    @Test
    public void loginWithWrongPasswordIsRefused() {
        // A refused login surfaces as a BackendException with the backend's invalid-user message
        // and stores nothing: the user id reads 0 and the token reads null.
        Throwable error = awaitError(business.loginWithCredentials(ANA_ID, "wrong"));
        assertTrue(error instanceof BackendException);
        assertEquals(AppConstants.Backend.MESSAGE_INVALID_USER, error.getMessage());
        assertEquals(0, AuthUtils.getCurrentUserId());
        assertNull(AuthUtils.getToken());
    }

    @Test
    public void loginWithOAuthTakesCommunityFromAdditionalInfo() {
        // The OAuth path must set both the user's community id and the current community in
        // CommunityUtils.
        assertTrue(await(business.loginWithOAuth("google-token-ana")));
        assertEquals(ANA, AuthUtils.getCurrentUserId());
        assertEquals(COMMUNITY, AuthUtils.getCurrentCommunityId());
        assertEquals(COMMUNITY, CommunityUtils.getCurrentCommunity().getId());
    }

    @Test
    public void userSearchSuggestionsTopicsAndTags() {
        signInAsAna();
        // Searching for "car" matches only user 103, while the suggestions list 102, 103 and 104
        // in that order.
        assertEquals(Arrays.asList(103L), userIds(business.getUserList(COMMUNITY, "car")));
        assertEquals(Arrays.asList(102L, 103L, 104L),
                userIds(business.getUserSuggestionList(COMMUNITY)));

        List<TopicModel> topics = await(business.getTopicList(COMMUNITY, ANA, "comm")).getList();
        assertEquals(1, topics.size());
        assertEquals("Communication", topics.get(0).getName());

        assertEquals(Arrays.asList("#teamwork", "#quality", "#helpful"),
                await(business.getHashTags(COMMUNITY, ANA, 4)).getTags());
    }

    @Test
    public void feedbackListsByTypeAndSingleFeedback() {
        signInAsAna();
        List<FeedbackEvaluationResponseModel> received = await(business.getFeedbackEvaluationResponseList(
                COMMUNITY, ANA, AppConstants.TYPE_RECEIVED, true)).getList();
        // Order matters here: received feedback must come back as 502 before 501, so any change in
        // sorting fails this line.
        assertEquals(Arrays.asList(502L, 501L), feedbackIds(received));
        List<FeedbackEvaluationResponseModel> sent = await(business.getFeedbackEvaluationResponseList(
                COMMUNITY, ANA, AppConstants.TYPE_SENT, true)).getList();
        assertEquals(Arrays.asList(503L), feedbackIds(sent));

        // Feedback 501 carries its sender, its topic and a message count of 2. That count matches
        // the two comments that commentsAreListedAndAdded finds for 501.
        FeedbackEvaluationResponseModel feedback = await(business.getFeedbackEvaluationResponse(501));
        assertEquals("Great pairing on the release #teamwork", feedback.getComment());
        assertEquals(102, feedback.getUserFrom().getId());
        assertEquals("Teamwork", feedback.getTopic().getName());
        assertEquals(2, feedback.getTotalMessages());
    }

    @Test
    public void addedFeedbackIsStoredAndInRecipientsList() {
        signInAsAna();
        // Sent to recipient 104 with rating 5. The test checks both the record the server stored
        // and the recipient's received list.
        await(business.addFeedbackEvaluationResponse(COMMUNITY, ANA, 104, 22, 5, "Clear planning"));

        // The newest record is the last one the server stored; its sender and rating must match
        // the call.
        JsonNode stored = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals(ANA, stored.get("sender").asLong());
        assertEquals(5, stored.get("rating").asInt());
        List<FeedbackEvaluationResponseModel> received = await(business.getFeedbackEvaluationResponseList(
                COMMUNITY, 104, AppConstants.TYPE_RECEIVED, true)).getList();
        assertEquals(1, received.size());
        assertEquals("Clear planning", received.get(0).getComment());
        assertEquals("Communication", received.get(0).getTopic().getName());
        assertEquals(ANA, received.get(0).getUserFrom().getId());
    }

    @Test
    public void commentsAreListedAndAdded() {
        signInAsAna();
        assertEquals(Arrays.asList("Thank you, Bruno!", "Anytime"),
                commentTexts(await(business.getFeedbackCommentList(COMMUNITY, ANA, 501, true)).getList()));

        FeedbackCommentModel added = await(business.addFeedbackComment(COMMUNITY, ANA, 501, "Next sprint too"));
        assertEquals("Next sprint too", added.getText());
        assertEquals(ANA, added.getAuthor().getId());
        // The server now holds three comments: the two already there for 501 plus the new one,
        // which is listed last.
        assertEquals(3, server.comments().size());
        assertEquals(Arrays.asList("Thank you, Bruno!", "Anytime", "Next sprint too"),
                commentTexts(await(business.getFeedbackCommentList(COMMUNITY, ANA, 501, true)).getList()));
    }

    @Test
    public void getCommunityFollowsTheServersSettings() {
        signInAsAna();
        // Switching the stub to GALICIA also changes the scale, the ratings, the threshold and the
        // quick-feedback flag it returns, which the asserts below expect.
        server.setMethod("GALICIA");
        server.setQuickFeedback(false);
        CommunityModel community = await(business.getCommunity(COMMUNITY));
        assertEquals("GALICIA", community.getRatingMethod());
        assertEquals(3, community.getRatingScale());
        assertEquals(3, community.getRatings().size());
        assertEquals(1, community.getMandatoryCommentThreshold());
        assertFalse(community.isAllowsQuickFeedback());
    }

    @Test
    public void getUserByIdentificationChecksTheSessionFirst() {
        signInAsAna();
        UserModel bruno = await(business.getUserByIdentification(COMMUNITY, "bruno.diaz@example.com"));
        assertEquals(102, bruno.getId());
        assertEquals("Cordoba", bruno.getLocation());
        // The key repeats AuthUtils' private constant, so renaming it there breaks this line. A
        // value above 0 shows that the session check ran and recorded its time.
        assertTrue(SharedPrefs.loadLong("LAST_CALL_TO_GET_USER_BY_TOKEN_IN_MILSECONS", 0) > 0);
    }

    @Test
    public void registerDeviceToPushNotificationsRegistersOnce() {
        signInAsAna();
        assertTrue(await(business.registerDeviceToPushNotifications()));
        // The second call still reports success but must not add a second server registration.
        assertTrue(await(business.registerDeviceToPushNotifications()));
        assertEquals(1, server.registrations().size());
        JsonNode registration = server.registrations().get(0);
        assertEquals(ANA, registration.get("userId").asLong());
        assertEquals(AppConstants.SMU_REQUEST_ORIGIN, registration.get("origin").asText());
    }

    @Test
    public void clearDatabaseDropsCachedUsers() {
        signInAsAna();
        await(business.getUserList(COMMUNITY, "car"));
        ConnectivityManager connectivity = (ConnectivityManager) App.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next search is expected to answer from the local cache and
        // still find the one user fetched online above.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(1, await(business.getUserList(COMMUNITY, "car")).getList().size());

        // After clearing, the same offline search finds nothing, which shows that the cached users
        // were dropped.
        assertTrue(await(business.clearDatabase()));
        assertEquals(0, await(business.getUserList(COMMUNITY, "car")).getList().size());
    }

    @Test
    public void appStartSyncsTheCommunity() {
        signInAsAna();
        server.setMethod("GALICIA");
        // App.onCreate's timer starts DataSyncService at once; it starts CommunitySyncService.
        Robolectric.buildIntentService(DataSyncService.class, awaitStartedService(DataSyncService.class)).create().handleIntent();
        // Each service handles its intent right here in the test. The stored community may still
        // update later, hence the idleUntil that follows.
        Robolectric.buildIntentService(CommunitySyncService.class, awaitStartedService(CommunitySyncService.class)).create().handleIntent();
        StubBackend.idleUntil(() -> "GALICIA".equals(CommunityUtils.getCommunityRatingMethod()));
        assertEquals(3, CommunityUtils.getCommunityRatingScale());
    }

    @Test
    public void missingTokenIsRefusedWithNoRightsAndBroadcast() {
        // A one-element array is used because the anonymous receiver can only capture effectively
        // final locals.
        final boolean[] told = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        };
        LocalBroadcastManager.getInstance(App.applicationContext).registerReceiver(receiver,
                new IntentFilter(AppConstants.BroadcastActions.ACTION_CANT_ACCESS_DATA));

        // This test never signs in, so the request goes out without a token.
        Throwable error = awaitError(business.getFeedbackEvaluationResponseList(COMMUNITY, ANA, AppConstants.TYPE_RECEIVED, true));
        assertTrue(error instanceof BackendException);
        assertTrue(((BackendException) error).getResponse().isTokenExpired());
        // The broadcast is delivered through the main looper, so the looper runs until the
        // receiver fires. App's own receiver also gets it but finds no signed-in user.
        StubBackend.idleUntil(() -> told[0]);
        // Unregistered so that this receiver does not stay attached to the shared application
        // context.
        LocalBroadcastManager.getInstance(App.applicationContext).unregisterReceiver(receiver);
    }

    @Test
    public void expiredTokenFailsTheSessionCheck() {
        signInAsAna();
        server.reset(); // the server forgets its sessions
        Throwable error = awaitError(business.getUserByIdentification(COMMUNITY, "bruno.diaz@example.com"));
        // The stub no longer knows the session, so the check made before the lookup fails with
        // this message.
        assertEquals("Token Expired", error.getMessage());
    }

    @Test
    public void serverErrorsBecomeTheAppsExceptions() {
        signInAsAna();
        server.failWith(503, "Service Unavailable");
        // A 503 must map to ServerNotAvailableException. The 500 below has a JSON body and must
        // become a BackendException whose reason is the status and whose message comes from the
        // JSON.
        assertTrue(awaitError(business.getCommunity(COMMUNITY)) instanceof ServerNotAvailableException);

        server.failWith(500, "{\"status\":\"FAIL\",\"message\":\"DB_DOWN\"}");
        Throwable error = awaitError(business.getCommunity(COMMUNITY));
        assertTrue(error instanceof BackendException);
        assertEquals(500, ((BackendException) error).getReason());
        assertEquals("DB_DOWN", error.getMessage());

        // 403 marks an outdated app: App's receiver tells the user.
        server.failWith(403, "{\"status\":\"FAIL\",\"message\":\"OLD_VERSION\"}");
        awaitError(business.getCommunity(COMMUNITY));
        // The toast comes from App's receiver after a broadcast, so the looper runs until one
        // appears.
        StubBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(App.applicationContext.getString(R.string.invalid_app_version_error), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the app starts the service, skipping other starts; its intent. */
    private static Intent awaitStartedService(final Class<?> service) {
        // An array holder for the lambda, for the same reason as the flag in
        // missingTokenIsRefusedWithNoRightsAndBroadcast.
        final Intent[] started = new Intent[1];
        StubBackend.idleUntil(() -> {
            // Each call removes the next recorded start. Starts of other services are therefore
            // dropped while the loop keeps running until the wanted class appears.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && service.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Reduces the feedback to ids so that order and contents can be compared in one assertEquals.
     */
    private static List<Long> feedbackIds(List<FeedbackEvaluationResponseModel> feedbacks) {
        List<Long> ids = new ArrayList<>();
        for (FeedbackEvaluationResponseModel feedback : feedbacks) {
            ids.add(feedback.getId());
        }
        return ids;
    }

    private static List<String> commentTexts(List<FeedbackCommentModel> comments) {
        List<String> texts = new ArrayList<>();
        for (FeedbackCommentModel comment : comments) {
            texts.add(comment.getText());
        }
        return texts;
    }
}
