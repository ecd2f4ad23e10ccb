/*
 * Exercises start-up routing, password and Google sign-in, loss of a server session and the terms
 * link through Robolectric activities against the stub server. Because network calls finish
 * asynchronously, each test drives the views and then polls the main looper with
 * StubBackend.idleUntil until an expected activity start or on-screen text appears. AuthUtils is
 * read afterwards to check whether a signed-in user was stored.
 */
package com.sylatix.sop.starmeupfeedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylatix.sop.starmeupfeedback.ui.activity.LoginActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.SplashScreenActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.TopicListActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.UserSuggestionsActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.WebViewActivity;
import com.sylatix.sop.starmeupfeedback.ui.util.TCAndEulaUtils;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and sign-in, through the real activities against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Ana's sign-in identification; the seed gives her user id 101.
     */
    private static final String ANA = "ana.garcia@example.com";

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @Test
    public void startOpensLoginSignedOutAndHomeSignedIn() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Signed out, the splash starts the login screen at once, so no polling is needed.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        StubBackend.signIn(ANA, "ana-pass");
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Signed in, the start happens only after asynchronous work, so it is polled for.
        awaitStarted(splash, UserSuggestionsActivity.class);
    }

    @Test
    public void loginWithIdentificationAndPassword() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText identification = (EditText) login.findViewById(R.id.fragment_login_edit_text_identification);
        EditText password = (EditText) login.findViewById(R.id.fragment_login_edit_text_password);
        final View progressBar = login.findViewById(R.id.fragment_login_progress_bar);

        // With both fields empty, each shows the required-field error.
        clickLogin(login);
        String required = login.getString(R.string.fragment_login_error_field_required);
        assertEquals(required, identification.getError().toString());
        assertEquals(required, password.getError().toString());

        identification.setText(ANA);
        password.setText("wrong");
        clickLogin(login);
        final Activity screen = login;
        // A wrong password is only visible once the server's reply arrives.
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The backend's message, shown in a snackbar.
                return StartApp.screenText(screen).contains("INVALID_USER");
            }
        });
        // After the failure the progress bar is hidden again and no user is stored.
        assertEquals(View.INVISIBLE, progressBar.getVisibility());
        assertNull(AuthUtils.getCurrentUser());

        password.setText("ana-pass");
        clickLogin(login);
        awaitStarted(login, UserSuggestionsActivity.class);
        assertEquals(101, AuthUtils.getCurrentUserId());
        // The login screen closes itself after starting the home screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void googleLoginLogsInWithTheRedirectsAccessToken() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View progressBar = login.findViewById(R.id.fragment_login_progress_bar);

        // A redirect whose fragment carries an error signs nobody in.
        redirectGoogleSignIn(login, "https://www.feedback-app.example#error=access_denied");
        assertEquals(View.INVISIBLE, progressBar.getVisibility());
        assertNull(AuthUtils.getCurrentUser());

        // The access token in the redirect's fragment is what the app logs in with, giving user
        // 101.
        redirectGoogleSignIn(login, "https://www.feedback-app.example#access_token=google-token-ana&token_type=Bearer");
        awaitStarted(login, UserSuggestionsActivity.class);
        assertEquals(101, AuthUtils.getCurrentUserId());
    }

    @Test
    public void refusedSessionSignsOutToTheLoginScreen() {
        StubBackend.signIn(ANA, "ana-pass");
        // The stored session is now unknown to the server, so the topic list's first request is
        // refused.
        StubBackend.server().reset(); // the server forgets its sessions
        Robolectric.buildActivity(TopicListActivity.class,
                TopicListActivity.getCallingIntent(RuntimeEnvironment.getApplication(), StubBackend.BRUNO)).setup();

        final Intent[] next = new Intent[1];
        // The lambda stores each intent as it tests it, so the loop ends holding the login intent.
        StubBackend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK shows the back stack is dropped along with the session.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AuthUtils.getCurrentUser());
    }

    @Test
    public void termsLinkOpensWebViewActivityOnItsUrl() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView links = (TextView) login.findViewById(R.id.fragment_login_text_view_eula_and_tc_links);
        Spanned text = (Spanned) links.getText();
        // getSpans over the first character of the terms substring returns the clickable span that
        // covers it.
        int start = text.toString().indexOf(login.getString(R.string.sub_string_terms_conditions));
        text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(links);

        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity webViewActivity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) webViewActivity.findViewById(R.id.activity_web_view_web_view);
        // The web view must have loaded exactly TC_URL.
        assertEquals(TCAndEulaUtils.TC_URL, shadowOf(webView).getLastLoadedUrl());
    }

    private static void clickLogin(Activity login) {
        // Lets the login button's debouncing listener take the next click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.fragment_login_button_login).performClick();
    }

    /** Taps the Google button and makes the sign-in dialog's web view start loading the URL. */
    private static void redirectGoogleSignIn(Activity login, String url) {
        login.findViewById(R.id.fragment_login_google_button_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in dialog is found as a child fragment of the fragment in the content view.
        WebView webView = (WebView) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getChildFragmentManager()
                .findFragmentByTag("").getView().findViewById(R.id.web_view);
        // Calling onPageStarted directly hands the app's client the URL without loading any page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitStarted(final Activity activity, Class<? extends Activity> started) {
        // A one-element array lets the anonymous Callable hand the intent back.
        final Intent[] next = new Intent[1];
        StubBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // getNextStartedActivity takes the first start, so this fails if another activity was
        // started first.
        assertEquals(started.getName(), next[0].getComponent().getClassName());
    }
}
