/*
 * Drives the profile, feedback details and developer-info prompt screens through Robolectric-built
 * activities against the stub server. Each test signs in through StubBackend and builds an
 * activity from the same intent the app would send. It then polls the main looper with
 * StubBackend.idleUntil or awaitItemCount until the asynchronous loads have filled the views, and
 * only then asserts on rendered text or on what the server stored. The dev-info test instead hosts
 * the prompt under a bare fragment and records the result codes that reach it through the
 * target-fragment link.
 */
package com.sylatix.sop.starmeupfeedback;

import static com.sylatix.sop.starmeupfeedback.StubBackend.awaitItemCount;
import static com.sylatix.sop.starmeupfeedback.StubBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentModel;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.activity.FeedbackDetailsActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.FeedbackListFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.DevInfoAccessDialogFragment;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Profile, feedback details, the notification entry and the developer-info prompt, through the
 * real activities against the stub server. The seed's Ana (101) received 502 from Carla and 501
 * from Bruno, and sent 503 to Carla; 501 has comments 601 (Ana) and 602 (Bruno).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ProfileFeedbackTest {

    /**
     * The profile under test; its id 101 is the user whose received and sent feedback the stub
     * seed holds, and openProfile passes the whole object in the calling intent.
     */
    private static final UserListItemDTO ANA =
            new UserListItemDTO(101, 7, "Ana Garcia", "anagarciaimg", "", "Android Developer", "", "", "", "Feedback", true);

    /**
     * Kept so a test can read back what the app posted, such as the comment list checked after
     * adding a comment.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with its own server handle.
        server = StubBackend.start();
    }

    @Test
    public void profileListsTheUsersReceivedAndSentFeedback() {
        // Carla views Ana's profile as a third party, which makes her both a sender on the list
        // and later the comment's author.
        StubBackend.signIn("carla.lopez@example.com", "carla-pass");
        ProfileActivity profile = openProfile(ANA);

        assertEquals("Ana Garcia", text(profile.findViewById(android.R.id.content), R.id.view_profile_header_text_view_user_name));
        // Received rows are expected newest first: Carla's 502, then Bruno's 501.
        List<View> received = awaitRows(profile, AppConstants.TYPE_RECEIVED);
        assertEquals(2, received.size());
        assertEquals("Carla Lopez", text(received.get(0), R.id.view_item_feedback_content_username));
        assertEquals("Bruno Diaz", text(received.get(1), R.id.view_item_feedback_content_username));
        // Bruno's 501 is the row with the seeded comments 601 and 602, hence two.
        assertEquals("2 comments", text(received.get(1), R.id.list_item_feedback_comments_count));
        List<View> sent = awaitRows(profile, AppConstants.TYPE_SENT);
        assertEquals(1, sent.size());
        assertEquals("Carla Lopez", text(sent.get(0), R.id.view_item_feedback_content_username));
    }

    @Test
    public void tappingACardOpensItsCommentsAndAddingACommentShowsAndStoresIt() {
        StubBackend.signIn("carla.lopez@example.com", "carla-pass");
        ProfileActivity profile = openProfile(ANA);
        // Row 1 is Bruno's 501, the feedback that has comments to show.
        awaitRows(profile, AppConstants.TYPE_RECEIVED).get(1)
                .findViewById(R.id.list_item_feedback_received_card).performClick();
        // Under Robolectric the click only records the intent, so the test builds the details
        // activity from it itself.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(FeedbackDetailsActivity.class.getName(), intent.getComponent().getClassName());

        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class, intent).setup().get();
        final RecyclerView comments = (RecyclerView) details.findViewById(R.id.fragment_feedback_details_comments_result_list);
        // Waits for the two seeded comments; the texts below are those of 601 and 602 in order.
        awaitItemCount(comments, 2);
        assertEquals("Thank you, Bruno!", commentText(comments, 0));
        assertEquals("Anytime", commentText(comments, 1));

        ((EditText) details.findViewById(R.id.fragment_feedback_details_edit_text_comment)).setText("Well deserved");
        details.findViewById(R.id.fragment_feedback_details_comment_button).performClick();
        // The new comment must appear as a third row, after the seeded ones.
        awaitItemCount(comments, 3);
        assertEquals("Well deserved", commentText(comments, 2));
        // The last stored comment is the one just posted; its author 103 is the signed-in Carla.
        JsonNode stored = server.comments().get(server.comments().size() - 1);
        assertEquals(501, stored.path("feedbackId").asLong());
        assertEquals(103, stored.path("author").asLong());
        assertEquals("Well deserved", stored.path("text").asText());
        // The default of false makes an unset flag fail this check.
        assertTrue(SharedPrefs.fetchBoolean("SHOULD_REFRESH_PROFILE_FEEDBACKS", false));

        // The sender is neither Carla nor Ana, so the photo opens his profile.
        details.findViewById(R.id.view_item_feedback_content_img_user).performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        // 102 is Bruno, the sender of 501, carried to the new profile in the same extra that
        // openProfile uses.
        assertEquals(102, ((UserListItemDTO) opened.getSerializableExtra("EXTRA_USER")).getUserId());
    }

    @Test
    public void notificationEntryLoadsTheFeedbackByIdAndHighlightsTheComment() {
        // Ana, the receiver of 501, is the one a comment notification would reach.
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        // A thread longer than the screen; the notification is about its newest comment.
        FeedbackCommentModel newest = null;
        // Fifteen replies push the thread past the h1000dp screen; each await finishes before the
        // next starts, so the order is fixed and newest ends as "Reply 15".
        for (int i = 1; i <= 15; i++) {
            newest = StubBackend.await(App.businessManager.addFeedbackComment(7, 101, 501, "Reply " + i));
        }
        // Carries only the feedback id and comment id, as a notification would, so the feedback
        // itself must be loaded by id.
        Intent intent = FeedbackDetailsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 501L, newest.getId());
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class, intent).setup().get();
        final RecyclerView comments = (RecyclerView) details.findViewById(R.id.fragment_feedback_details_comments_result_list);
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Advancing the clock in 50 ms steps, rather than only idling, lets delayed posts
                // such as scrolling and highlighting run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return highlightedComments(comments).size() > 0;
            }
        });
        // Exactly one row is highlighted, and it is the newest, which also shows it was brought
        // into the laid-out children.
        assertEquals(Arrays.asList("Reply 15"), highlightedComments(comments));
        // The header, loaded by id alone, shows 501's sender.
        assertEquals("Bruno Diaz", text(details.findViewById(android.R.id.content), R.id.view_item_feedback_content_username));
    }

    @Test
    public void devInfoPromptAnswersItsTargetFragment() throws Exception {
        // A bare activity and fragment leave nothing but the prompt's own result delivery to
        // observe.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        DevInfoAccessDialogFragment prompt = showPrompt(host);
        // An empty answer keeps the dialog open and sends nothing.
        answer(prompt, "");
        assertTrue(prompt.getDialog().isShowing());
        assertTrue(host.results.isEmpty());
        // A wrong answer dismisses the prompt and reports RESULT_CANCELED.
        answer(prompt, "wrong");
        assertFalse(prompt.isAdded());
        assertEquals(Activity.RESULT_CANCELED, (int) host.results.get(0));

        // The expected password is read from the private static field by reflection rather than
        // written into the test.
        Field pass = DevInfoAccessDialogFragment.class.getDeclaredField("pass");
        pass.setAccessible(true);
        // A new prompt is shown because the first one is gone.
        answer(showPrompt(host), (String) pass.get(null));
        assertEquals(Activity.RESULT_OK, (int) host.results.get(1));
    }

    // ---- helpers ----

    public static class HostFragment extends Fragment {
        /**
         * Result codes in arrival order, so index 0 is the first prompt's answer and index 1 the
         * second's.
         */
        final List<Integer> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // 7 is the request code showPrompt registers with setTargetFragment.
            assertEquals(7, requestCode);
            results.add(resultCode);
        }
    }

    private static DevInfoAccessDialogFragment showPrompt(Fragment host) {
        DevInfoAccessDialogFragment prompt = DevInfoAccessDialogFragment.newInstance();
        prompt.setTargetFragment(host, 7);
        prompt.show(host.getFragmentManager(), "dev_info");
        // show only queues a transaction; idling commits it so getDialog returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return prompt;
    }

    private static void answer(DevInfoAccessDialogFragment prompt, String password) {
        Dialog dialog = prompt.getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_fragment_dev_info_access_edit_text_password)).setText(password);
        dialog.findViewById(R.id.dialog_fragment_dev_info_access_button_accept).performClick();
        // Lets the dismissal and the result delivery run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ProfileActivity openProfile(UserListItemDTO user) {
        Intent intent = ProfileActivity.getCallingIntent(RuntimeEnvironment.getApplication(), user);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** The rows of the profile's list of the given type, once its loading has ended. */
    private static List<View> awaitRows(FragmentActivity profile, String type) {
        // Keeps the fragment whose FEEDBACK_TYPE argument matches; if none does, list stays null
        // and getView fails below.
        FeedbackListFragment list = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedbackListFragment && type.equals(f.getArguments().getString("FEEDBACK_TYPE"))) {
                list = (FeedbackListFragment) f;
            }
        }
        final View view = list.getView();
        // Waits until the swipe-refresh indicator stops, meaning the load has ended.
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((android.support.v4.widget.SwipeRefreshLayout) view.findViewById(
                        R.id.fragment_list_feedback_swipe_refresh_layout)).isRefreshing();
            }
        });
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.fragment_list_feedback_recycler_view);
        // Then waits until every adapter item is a laid-out child; the tall h1000dp screen lets
        // all rows fit, so child order equals list order.
        awaitItemCount(recycler, recycler.getAdapter().getItemCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    /** The comments whose row has been given a highlight background. */
    private static List<String> highlightedComments(RecyclerView comments) {
        List<String> highlighted = new ArrayList<>();
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i);
            // A ColorDrawable background on the highlight view is what marks a highlighted row.
            if (row.findViewById(R.id.list_item_feedback_comment_highlight_view).getBackground() instanceof ColorDrawable) {
                highlighted.add(text(row, R.id.list_item_feedback_comment_text_view_comment));
            }
        }
        return highlighted;
    }

    private static String commentText(RecyclerView comments, int position) {
        // position is a child index, which matches the adapter position only while the list is
        // unscrolled and every row fits.
        return text(comments.getChildAt(position), R.id.list_item_feedback_comment_text_view_comment);
    }
}
