/*
 * Drives SearchActivity and TopicListActivity under Robolectric against a stub HTTP server started
 * afresh for each test, signing in through StubBackend before each activity is built. The tests
 * type into SearchViews, tap rows and cards, rate on the dialogs' rating bars and press send. They
 * then check what the screens show and what feedback the server received. Background work and
 * animations are waited out with StubBackend.idleUntil and by advancing the main looper's clock,
 * because Robolectric runs posted messages only when the looper is idled. The helpers at the end
 * wrap those waits and look up dialogs by the fragment tag "dialog".
 */
package com.sylatix.sop.starmeupfeedback;

import static com.sylatix.sop.starmeupfeedback.StubBackend.BRUNO;
import static com.sylatix.sop.starmeupfeedback.StubBackend.awaitItemCount;
import static com.sylatix.sop.starmeupfeedback.StubBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.QuickFeedbackActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.SearchActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.TopicListActivity;
import com.sylatix.sop.starmeupfeedback.ui.adapter.holder.UserListViewHolder;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.FeedbackGaliciaDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.FeedbackSylatixDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.RateAppDialog;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Search, topics, giving feedback and rating the app, through the real activities against the
 * stub server, signed in as the seed's Ana.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Kept so a test can change the server's answers, such as the evaluation method, before
     * signing in.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubBackend.start();
    }

    @Test
    public void searchListsMatchingUsersAndAnEmptyQueryTheHistory() {
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_list_user_result_list);
        final TextView empty = (TextView) activity.findViewById(R.id.fragment_list_user_view_empty);
        awaitNotRefreshing(activity, R.id.fragment_list_user_swipe_refresh_layout);
        // A fresh sign-in has no search history, so the empty query shows no rows and the
        // no-history message.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.fragment_user_list_no_search_history_msg), empty.getText().toString());

        SearchView searchView = (SearchView) activity.findViewById(R.id.view_search_field_search_view);
        searchView.setQuery("Br", false);
        // Two characters do not start a search, so currentQuery stays empty.
        assertEquals("", activity.currentQuery);
        // Three characters do, and one user, 102, matches "Bru".
        searchView.setQuery("Bru", false);
        awaitNotRefreshing(activity, R.id.fragment_list_user_swipe_refresh_layout);
        assertEquals(1, list.getAdapter().getItemCount());
        UserListViewHolder row = (UserListViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Bruno Diaz", row.txvFistLine.getText().toString());

        // Expanding the card shows its buttons; the profile button opens Bruno's profile.
        row.card.performClick();
        // The card expands asynchronously, so the holder is looked up again on each check in case
        // the row was rebound.
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserListViewHolder row = (UserListViewHolder) list.findViewHolderForAdapterPosition(0);
                return row != null && row.buttonsLayout.getVisibility() == View.VISIBLE;
            }
        });
        // The holder is fetched again because the expansion may have bound the row to a new
        // holder.
        row = (UserListViewHolder) list.findViewHolderForAdapterPosition(0);
        row.btnProfile.performClick();
        // Robolectric records started intents instead of launching them. getNextStartedActivity
        // takes the oldest one, so each click is checked in turn.
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The seed's community allows quick evaluation, so feedback goes to the quick screen.
        row.btnFeedback.performClick();
        assertEquals(QuickFeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clearing the query shows the history, which now holds the user found above.
        searchView.setQuery("", false);
        awaitNotRefreshing(activity, R.id.fragment_list_user_swipe_refresh_layout);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bruno Diaz", ((UserListViewHolder) list.findViewHolderForAdapterPosition(0)).txvFistLine.getText().toString());
    }

    @Test
    public void starFeedbackOnASearchedTopicNeedsACommentAtTheThreshold() throws Exception {
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        // SuggestionListFragment's way in: a raw Intent with the user under "USER_OTHERS".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("USER_OTHERS", BRUNO);
        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_topic_list_result_list);
        awaitNotRefreshing(activity, R.id.fragment_topic_list_swipe_refresh_layout);
        // The seed gives the user four topics.
        assertEquals(4, list.getAdapter().getItemCount());

        // Under three characters nothing is searched ("co" would match two topics).
        SearchView searchView = (SearchView) activity.findViewById(R.id.fragment_topic_list_search_view);
        searchView.setQuery("co", false);
        Thread.sleep(600); // past the search's 500 ms delay
        awaitNotRefreshing(activity, R.id.fragment_topic_list_swipe_refresh_layout);
        // Still four rows: the two-character query left the list as it was.
        assertEquals(4, list.getAdapter().getItemCount());
        searchView.setQuery("comm", false);
        // awaitItemCount waits until the delayed search has finished with one row.
        awaitItemCount(list, 1);
        assertEquals("Communication", text(list.getChildAt(0), R.id.list_item_topic_text_name));
        // Tapping the topic opens the feedback dialog for this topic and user.
        list.getChildAt(0).performClick();

        // dialog idles the looper first, so the fragment transaction that adds the dialog has run.
        FeedbackSylatixDialog dialog = (FeedbackSylatixDialog) dialog(activity);
        // The root view of the dialog's window is used so that views on both the rating side and
        // the comment side can be found.
        View root = dialog.getDialog().findViewById(R.id.dialog_feedback_give_layout).getRootView();
        assertEquals("Give feedback to Bruno Diaz", text(root, R.id.dialog_feedback_text_username));
        rate(root, 2);
        assertEquals("Fair", text(root, R.id.dialog_feedback_text_score));
        // Rating starts the flip to the comment side; send is tapped only once the flip is done.
        awaitFlipped(root);

        // 2 is the seed's STARS threshold: no comment, nothing sent.
        send(root);
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_feedback_comment_mandatory_message).getVisibility());
        // The dialog staying added is what shows the send was refused.
        assertTrue(dialog.isAdded());

        ((EditText) root.findViewById(R.id.dialog_feedback_comment)).setText("Answer mails sooner");
        send(root);
        // awaitFeedbackTo waits for the server to receive feedback for user 102 and returns its
        // JSON body. Sender 101 is the signed-in user and topic 22 is the one tapped.
        JsonNode feedback = StubBackend.awaitFeedbackTo(102);
        assertEquals(101, feedback.path("sender").asLong());
        assertEquals(22, feedback.path("topic").asLong());
        assertEquals(2, feedback.path("rating").asInt());
        assertEquals("Answer mails sooner", feedback.path("comment").asText());
    }

    @Test
    public void galiciaCommunityGetsTheGaliciaDialog() {
        // Switches the server's evaluation method before anything is loaded, so the topic tap
        // opens the GALICIA dialog rather than the STARS one.
        server.setMethod("GALICIA");
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        FragmentActivity activity = openTopics().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_topic_list_result_list);
        // The first of the four topics.
        list.getChildAt(0).performClick();

        DialogFragment dialog = dialog(activity);
        assertTrue(dialog instanceof FeedbackGaliciaDialog);
        View root = dialog.getDialog().findViewById(R.id.dialog_feedback_give_layout).getRootView();
        ViewGroup options = (ViewGroup) root.findViewById(R.id.dialog_feedback_rating_frame)
                .findViewById(R.id.view_ratebar_galicia_main_layout);
        // GALICIA offers three options instead of a star bar; the third option, at index 2, is the
        // highest.
        assertEquals(3, options.getChildCount());
        assertEquals("You did a great job!", text(options.getChildAt(2), R.id.view_ratebar_galicia_option_text));

        // Above the GALICIA threshold a comment is optional.
        options.getChildAt(2).performClick();
        awaitFlipped(root);
        send(root);
        // The third option is sent as rating 3.
        assertEquals(3, StubBackend.awaitFeedbackTo(102).path("rating").asInt());
    }

    @Test
    public void rateAppDialogOpensOnTheFibonacciMarkAndNeedsACommentAtThreeStars() {
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        // The next feedback is the 8th given, Fibonacci(6).
        SharedPrefs.saveInt("FEEDBACKS_GIVEN_COUNT", 7);
        final FragmentActivity activity = openTopics().get();
        ((RecyclerView) activity.findViewById(R.id.fragment_topic_list_result_list)).getChildAt(0).performClick();
        View root = dialog(activity).getDialog().findViewById(R.id.dialog_feedback_give_layout).getRootView();
        // Five stars needs no comment, so the feedback is sent straight after the flip.
        rate(root, 5);
        awaitFlipped(root);
        send(root);
        // Waiting for the server confirms the send, so the given count is now 8.
        StubBackend.awaitFeedbackTo(102);

        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The feedback dialog shows its ok state for 500 ms before it closes.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return dialog(activity) instanceof RateAppDialog;
            }
        });
        final RateAppDialog rateApp = (RateAppDialog) dialog(activity);
        root = rateApp.getDialog().findViewById(R.id.dialog_feedback_give_layout).getRootView();
        // Three stars on the rate-app dialog requires a comment, as the checks below show.
        rate(root, 3);
        assertEquals("Fair", text(root.findViewById(R.id.dialog_feedback_rating_frame), R.id.dialog_feedback_text_score));
        awaitFlipped(root);
        send(root);
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_feedback_comment_mandatory_message).getVisibility());
        // Still added: the send was refused for lack of a comment.
        assertTrue(rateApp.isAdded());

        ((EditText) root.findViewById(R.id.dialog_feedback_comment)).setText("More themes");
        send(root);
        // With a comment the dialog sends and removes itself; the wait ends once it is no longer
        // added.
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rateApp.isAdded();
            }
        });
    }

    @Test
    public void leavingTheTopicsWhileASearchOrTheDialogsCloseIsPendingDoesNotCrash() throws Exception {
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        // Left within the search's 500 ms delay: nothing may fail on the search's thread.
        final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<Throwable>());
        // The previous handler is kept so the finally block can restore it for later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                // Errors thrown on any thread, including the search's delay thread, are collected
                // instead of ending the process.
                uncaught.add(error);
            }
        });
        try {
            ActivityController<TopicListActivity> controller = openTopics();
            ((SearchView) controller.get().findViewById(R.id.fragment_topic_list_search_view)).setQuery("comm", false);
            // The activity is destroyed within the search's 500 ms delay.
            controller.pause().stop().destroy();
            // 700 ms passes the delay, so the pending search fires after the activity is gone.
            Thread.sleep(700);
            // Runs anything the search posted back to the main thread.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // An empty list shows that no thread failed.
            assertEquals(Collections.<Throwable>emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        // Left within the 500 ms the sent feedback's dialog waits before it closes, on the 8th
        // feedback, a Fibonacci mark.
        SharedPrefs.saveInt("FEEDBACKS_GIVEN_COUNT", 7);
        ActivityController<TopicListActivity> controller = openTopics();
        FragmentActivity activity = controller.get();
        ((RecyclerView) activity.findViewById(R.id.fragment_topic_list_result_list)).getChildAt(0).performClick();
        final View root = dialog(activity).getDialog().findViewById(R.id.dialog_feedback_give_layout).getRootView();
        rate(root, 5);
        awaitFlipped(root);
        send(root);
        // Waits for the ok state, which starts the 500 ms before the dialog closes.
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root.findViewById(R.id.state_ok).getVisibility() == View.VISIBLE;
            }
        });
        // After saveInstanceState, a plain fragment commit throws IllegalStateException, so this
        // checks that the delayed close and the rate-app step cope with a stopped activity.
        controller.pause().stop().saveInstanceState(new Bundle());
        // 600 ms passes the 500 ms wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // No dialog remains: the feedback dialog closed and no rate-app dialog was added, even
        // though this was the 8th feedback.
        assertNull(dialog(activity));
    }

    // ---- helpers ----

    /** Opens Bruno's topics the way the app's getCallingIntent does and waits for the seed's four. */
    private static ActivityController<TopicListActivity> openTopics() {
        // getCallingIntent puts the user under the key the activity reads.
        Intent intent = TopicListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), BRUNO);
        ActivityController<TopicListActivity> controller = Robolectric.buildActivity(TopicListActivity.class, intent).setup();
        // Returns only once the four topics are shown, so callers can tap the first row straight
        // away.
        awaitItemCount((RecyclerView) controller.get().findViewById(R.id.fragment_topic_list_result_list), 4);
        return controller;
    }

    /** Rates on the front card's bar as a touch would. */
    private static void rate(View root, int stars) {
        RatingBar bar = (RatingBar) root.findViewById(R.id.dialog_feedback_rating_frame).findViewById(R.id.dialog_feedback_ratingbar);
        // Calling the listener with fromUser true runs the app's touch handling; setRating alone
        // would report fromUser false.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    /** Taps send. ButterKnife ignores a tap until the looper has run since the last one. */
    private static void send(View root) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root.findViewById(R.id.dialog_feedback_confirm_button).performClick();
    }

    /** The flip waits 500 ms, then animates: the clock is moved on as the frames need. */
    private static void awaitFlipped(final View root) {
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances the clock by 100 ms, stepping through the 500 ms delay and
                // then the animation frames.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                // Flipped means the comment side is shown and the rating side is gone.
                return root.findViewById(R.id.dialog_feedback_comment_layout).getVisibility() == View.VISIBLE
                        && root.findViewById(R.id.dialog_feedback_give_layout).getVisibility() == View.GONE;
            }
        });
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // Idles so that a pending show or dismiss is committed before the lookup. Returns null
        // when no dialog is present.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return (DialogFragment) dialog;
    }

    private static void awaitNotRefreshing(final FragmentActivity activity, final int id) {
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loading is over once the swipe layout stops refreshing.
                return !((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(id)).isRefreshing();
            }
        });
    }
}
