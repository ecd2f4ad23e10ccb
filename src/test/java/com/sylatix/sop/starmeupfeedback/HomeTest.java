/*
 * Covers the home screen (UserSuggestionsActivity), the quick feedback pager,
 * QuickFeedbackActivity and push registration, all against a stub server started afresh for each
 * test. With quick feedback off, the home shows suggestion cards. With it on, the suggestions
 * become a ViewPager of QuickFeedbackFragment pages followed by a closing page. Tests rate pages
 * through the rating bar's listener and fill in the comment dialog that follows. They then check
 * the JSON the server receives, how the pager moves and which activities are started. Helpers find
 * the current page by its user-visible hint, open the more-options popup and read the user extra
 * of started intents.
 */
package com.sylatix.sop.starmeupfeedback;

import static com.sylatix.sop.starmeupfeedback.StubBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.fasterxml.jackson.databind.JsonNode;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.QuickFeedbackActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.SearchActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.TopicListActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.UserSuggestionsActivity;
import com.sylatix.sop.starmeupfeedback.ui.fragment.QuickFeedbackFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.SuggestionQFListFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.ProfileDetailsDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.RateAppDialog;
import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx_fcm.internal.RxFcm;
import stubserver.StubServer;

/**
 * Home, quick feedback and push registration, through the real activities
 * against the stub server, signed in as the seed's Ana (suggestions: Bruno, Carla, Diego).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * User 103 from the seed, used where a page or activity needs a user object built without a
     * server call.
     */
    private static final UserListItemDTO CARLA =
            new UserListItemDTO(103, 7, "Carla Lopez", "", "", "", "", "", "", "", true);

    private StubServer server;

    @Before
    public void setUp() {
        server = StubBackend.start();
    }

    @Test
    public void homeShowsSuggestionCardsThatOpenProfileAndTopics() {
        // Switches quick feedback off so the home shows suggestion cards rather than the quick
        // pager.
        server.setQuickFeedback(false);
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        // A failed load leaves the empty view, whose refresh button loads again.
        server.failWith(500, "{}");
        final UserSuggestionsActivity home = Robolectric.buildActivity(UserSuggestionsActivity.class).setup().get();
        final View empty = home.findViewById(R.id.fragment_user_suggestion_view_empty);
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        // Clears the forced failure so the refresh below loads normally.
        server.failWith(0, null);
        home.findViewById(R.id.view_empty_suggestion_list_layout_refresh).performClick();
        final ViewPager pager = (ViewPager) home.findViewById(R.id.fragment_user_suggestion_view_pager);
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three cards, one for each seed suggestion.
                return pager.getAdapter() != null && pager.getChildCount() == 3;
            }
        });
        // One page indicator per card.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.fragment_user_suggestions_view_indicators)).getChildCount());
        assertEquals(View.GONE, empty.getVisibility());

        // A tap flips the first card to its second scene, with the buttons.
        View card = pager.getChildAt(0);
        assertEquals("Bruno Diaz", text(card, R.id.view_profile_header_text_view_user_name));
        card.findViewById(R.id.fragment_user_suggestion_view_scene_root).performClick();
        // The profile and feedback buttons each start an activity carrying user 102.
        card.findViewById(R.id.button_view_profile).performClick();
        assertOpened(home, ProfileActivity.class, 102);
        card.findViewById(R.id.button_give_feedback).performClick();
        assertOpened(home, TopicListActivity.class, 102);

        // The action bar's search action opens the search.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickPagerRatesAColleagueSendsACommentWithAHashtagAndMovesOn() {
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        ActivityController<UserSuggestionsActivity> controller = Robolectric.buildActivity(UserSuggestionsActivity.class).setup();
        final UserSuggestionsActivity home = controller.get();
        // Waits for four pages: three colleagues and the closing page.
        final ViewPager pager = awaitQuickPager(home);

        // This feedback is the 8th given, a Fibonacci mark, so the app asks for a rating after it.
        SharedPrefs.saveInt("FEEDBACKS_GIVEN_COUNT", 7);
        // The current page is the first one, for user 102.
        QuickFeedbackFragment page = (QuickFeedbackFragment) currentPage(home);
        assertEquals("Bruno Diaz", text(page.getView(), R.id.fragment_quick_feedback_user_name));
        // The more-options menu gives feedback on a topic or shows the colleague's details.
        moreOptions(page).performItemClick(null, 0, 0);
        // Item 0 opens that user's topics.
        assertOpened(home, TopicListActivity.class, 102);
        // Lets the first selection's work finish before the menu is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 shows the details dialog under the tag "dialog".
        moreOptions(page).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ProfileDetailsDialog details = (ProfileDetailsDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
        Dialog detailsDialog = details.getDialog();
        assertEquals("Bruno Diaz", text(detailsDialog.findViewById(android.R.id.content), R.id.dialog_profile_details_username));
        // The seed's user has three detail fields.
        assertEquals(3, ((ViewGroup) detailsDialog.findViewById(R.id.dialog_profile_details_fields_list)).getChildCount());
        detailsDialog.findViewById(R.id.dialog_profile_details_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Four stars, a comment and the first hashtag.
        sendQuickFeedback(home, page, 4, "Thanks for the tests");

        JsonNode feedback = StubBackend.awaitFeedbackTo(102);
        assertEquals(101, feedback.path("sender").asLong());
        assertEquals(4, feedback.path("rating").asInt());
        // The picked hashtag is appended after a space, so the first hashtag here is #teamwork.
        assertEquals("Thanks for the tests #teamwork", feedback.path("comment").asText());
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the send, the pager moves on to the next colleague.
                return pager.getCurrentItem() == 1;
            }
        });
        // Feedback 8 was on the Fibonacci mark, so the rate-app dialog is showing.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof RateAppDialog);
        controller.saveInstanceState(new Bundle());

        // The closing page starts over with a fresh list.
        pager.setCurrentItem(3, false);
        // Index 3 is the closing page; its start-over button loads the list again.
        currentPage(home).getView().findViewById(R.id.fragment_quick_feedback_last_start_over).performClick();
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Back on the first page, with a colleague page again.
                return pager.getCurrentItem() == 0 && currentPage(home) instanceof QuickFeedbackFragment;
            }
        });
    }

    @Test
    public void quickPagerMovesOnFromTheLastColleagueOfAListLongerThanThePagerKeeps() {
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        UserSuggestionsActivity home = Robolectric.buildActivity(UserSuggestionsActivity.class).setup().get();
        final ViewPager pager = awaitQuickPager(home);
        // Four colleagues come back (the seed has three, so Bruno comes twice): five pages, of which
        // the pager keeps three loaded.
        List<QuickFeedbackListItemDTO> list = new ArrayList<>();
        list.add(new QuickFeedbackListItemDTO(StubBackend.BRUNO));
        list.add(new QuickFeedbackListItemDTO(CARLA));
        list.add(new QuickFeedbackListItemDTO(new UserListItemDTO(104, 7, "Diego Martin", "", "", "", "", "", "", "", true)));
        list.add(new QuickFeedbackListItemDTO(StubBackend.BRUNO));
        ((SuggestionQFListFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .onSuccessGetSuggestions(list);
        // Index 3 is user 102's second entry, the last colleague; index 4 is the closing page.
        pager.setCurrentItem(3, false);
        // Idling lets the pager create the page at the new position.
        shadowOf(Looper.getMainLooper()).idle();

        sendQuickFeedback(home, (QuickFeedbackFragment) currentPage(home), 4, "Thanks again");
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sending from the last colleague moves on to the closing page.
                return pager.getCurrentItem() == 4;
            }
        });
    }

    @Test
    public void quickFeedbackActivityClosesAfterSendingAndTheFeedbackStillArrives() {
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        // getCallingIntent carries the item for user 103.
        Intent intent = QuickFeedbackActivity.getCallingIntent(
                RuntimeEnvironment.getApplication(), new QuickFeedbackListItemDTO(CARLA));
        ActivityController<QuickFeedbackActivity> controller = Robolectric.buildActivity(QuickFeedbackActivity.class, intent).setup();
        QuickFeedbackActivity activity = controller.get();
        QuickFeedbackFragment page = (QuickFeedbackFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // Opened for a single colleague, the page hides its profile button.
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.fragment_quick_feedback_view_profile).getVisibility());

        sendQuickFeedback(activity, page, 5, "Lovely icons");
        // Sending finishes the activity at once, before the server has answered.
        assertTrue(activity.isFinishing());
        // As on Android: the messages already queued run, then the finished activity is destroyed,
        // ending its subscriptions before the backend answers.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the activity ends its subscriptions; the rating must still reach the server
        // afterwards.
        controller.pause().stop().destroy();

        assertEquals(5, StubBackend.awaitFeedbackTo(103).path("rating").asInt());
    }

    @Test
    public void homeRegistersTheDeviceForPush() {
        // A known ANDROID_ID, so the registered deviceId can be checked.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        StubBackend.signIn("ana.garcia@example.com", "ana-pass");
        final UserSuggestionsActivity home = Robolectric.buildActivity(UserSuggestionsActivity.class).setup().get();
        // Its list too, so that no load (and save of suggestions) outlives the test.
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the registration and the suggestion list.
                return server.registrations().size() == 1 && ((ViewPager) home.findViewById(R.id.pager)).getAdapter() != null;
            }
        });
        List<JsonNode> registrations = server.registrations();
        assertEquals("device-1", registrations.get(0).path("deviceId").asText());
        assertEquals(101, registrations.get(0).path("userId").asLong());
        // The registered token is the one RxFcm currently holds.
        assertEquals(RxFcm.Notifications.currentToken().toBlocking().first(),
                registrations.get(0).path("pushToken").asText());
    }

    // ---- helpers ----

    /** Waits for the quick pager's pages: the seed's three colleagues and the closing page. */
    private static ViewPager awaitQuickPager(UserSuggestionsActivity home) {
        final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count includes the closing page.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 4;
            }
        });
        return pager;
    }

    /** Rates the page as a touch would, then writes the comment, picks the first hashtag and sends. */
    private static void sendQuickFeedback(final FragmentActivity activity, QuickFeedbackFragment page, int stars, String comment) {
        RatingBar ratingBar = (RatingBar) page.getView().findViewById(R.id.fragment_quick_feedback_ratingbar);
        // Calls the listener with fromUser true, as a touch would; this opens the comment dialog.
        ratingBar.getOnRatingBarChangeListener().onRatingChanged(ratingBar, stars, true);
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog is ready once its hashtag list has loaded.
                View dialog = commentDialog(activity);
                return dialog != null
                        && ((ViewGroup) dialog.findViewById(R.id.fragment_list_hashtag_flow_layout_hashtags)).getChildCount() > 0;
            }
        });
        View dialog = commentDialog(activity);
        ((ViewGroup) dialog.findViewById(R.id.fragment_list_hashtag_flow_layout_hashtags)).getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_quick_feedback_comment_message)).setText(comment);
        // Sends with the picked hashtag and the comment set above.
        dialog.findViewById(R.id.dialog_quick_feedback_comment_send).performClick();
    }

    /** Opens the page's more-options menu; its items as a list. */
    private static ListView moreOptions(QuickFeedbackFragment page) {
        page.getView().findViewById(R.id.fragment_quick_feedback_more_options).performClick();
        // Robolectric keeps the last shown popup; its content view is the options list.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View commentDialog(FragmentActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // null until the dialog fragment is added.
        return dialog == null ? null : dialog.getView();
    }

    /** The pager's primary page, the one the adapter marks visible to the user. */
    private static Fragment currentPage(FragmentActivity home) {
        Fragment list = home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Searches the list fragment's child pages for the one whose user-visible hint is set.
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            // The support FragmentManager's list can hold null entries for removed fragments,
            // hence the null check.
            if (f != null && f.getUserVisibleHint()) {
                return f;
            }
        }
        // Fails the test when no page is marked visible.
        throw new AssertionError("no current page");
    }

    private static void assertOpened(FragmentActivity from, Class<?> activity, long userId) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        UserListItemDTO user = null;
        // The user extra is found by type, whatever key the activity used; the last match wins.
        for (String key : started.getExtras().keySet()) {
            if (started.getExtras().get(key) instanceof UserListItemDTO) {
                user = (UserListItemDTO) started.getExtras().get(key);
            }
        }
        // A missing user extra leaves user null, and the test fails here with a
        // NullPointerException.
        assertEquals(userId, user.getUserId());
    }
}
