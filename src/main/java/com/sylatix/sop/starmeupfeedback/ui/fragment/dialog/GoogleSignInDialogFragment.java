/*
 * Runs a Google OAuth sign-in inside a WebView in a borderless dialog and hands the access token,
 * or a failure, to the listener given to newInstance. The WebView loads the authorization URL
 * asking for a token response. A WebViewClient checks each page start for the redirect that
 * carries either the token or an access-denied error. On success, denial or cancel, the listener
 * is called and clearCache wipes the WebView cache and all cookies; success and denial also
 * dismiss the dialog.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;

/**
 * Dialog used to show the Google Sign in form.
 */
public class GoogleSignInDialogFragment extends DialogFragment {

    private static String CLIENT_ID =
            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    private static String REDIRECT_URI = "https://www.feedback-app.example";
    private static String OAUTH_URL = "https://accounts.google.com/o/oauth2/auth";
    private static String OAUTH_SCOPE = "https://www.googleapis.com/auth/plus.login email";

    /**
     * Set only by newInstance and kept in a field rather than in the arguments bundle.
     */
    private OnGoogleSignInListener onGoogleSignInListener;

    WebView webView;

    public static GoogleSignInDialogFragment newInstance(final OnGoogleSignInListener onGoogleSignInListener) {
        GoogleSignInDialogFragment fragment = new GoogleSignInDialogFragment();
        fragment.onGoogleSignInListener = onGoogleSignInListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_google_sign_in, container, false);
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns. The transparent background lets the
        // layout's own frame show, and disabling outside-touch cancel keeps a stray tap from
        // ending sign-in.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        webView = (WebView) root.findViewById(R.id.web_view);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWebView();
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

        // response_type=token asks for the implicit flow, in which Google redirects to
        // REDIRECT_URI with the access token in the URL fragment instead of returning a code.
        webView.loadUrl(
                OAUTH_URL + "?redirect_uri=" + REDIRECT_URI + "&response_type=token&client_id=" + CLIENT_ID
                        + "&include_granted_scopes=true&origin=https://www.feedback-app.example&scope=" + OAUTH_SCOPE);

        webView.setWebViewClient(new WebViewClient() {

            // Keeps the same token from being reported twice when onPageStarted fires again for a
            // URL that still contains it.
            boolean authComplete = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Hides the WebView as soon as the redirect arrives, so the page at the redirect
                // address is never shown.
                if (url.contains("access_token=") || url.contains("error=access_denied")) {
                    webView.setVisibility(View.INVISIBLE);
                }

                try {
                    if (url.contains("access_token=") && !authComplete) {
                        // The token sits after "#"; swapping it for "?" lets Uri.getQueryParameter
                        // read it. For example, ".../#access_token=abc&token_type=Bearer" yields
                        // "abc".
                        Uri uri = Uri.parse(url.replace("#", "?"));
                        String accessToken = uri.getQueryParameter("access_token");
                        Log.i(AppConstants.APP_TAG, "Google Sign In Access Token received");
                        if (onGoogleSignInListener != null) {
                            onGoogleSignInListener.onSuccessGoogleSignIn(accessToken);
                            // Cookies are cleared before dismissing so the next sign-in does not
                            // reuse the signed-in Google session.
                            clearCache();
                            dismiss();
                        }
                        authComplete = true;
                    } else if (url.contains("error=access_denied")) {
                        if (onGoogleSignInListener != null) {
                            onGoogleSignInListener.onFailureGoogleSignIn(
                                    new Exception(GoogleSignInDialogFragment.this.getString(R.string.default_error)));
                            clearCache();
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onGoogleSignInListener.onFailureGoogleSignIn(
                            new Exception(GoogleSignInDialogFragment.this.getString(R.string.default_error)));
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with the back key, counts as a failure and also clears the cache
        // and cookies.
        super.onCancel(dialog);
        if (onGoogleSignInListener != null) {
            onGoogleSignInListener.onFailureGoogleSignIn(new Exception(getString(R.string.default_error)));
        }
        clearCache();
    }

    /**
     * Clears the web view cache.
     */
    public void clearCache() {
        // Passing true also deletes cached files on disk, not only entries in memory.
        this.webView.clearCache(true);

        // Older platform versions need a CookieSyncManager instance before CookieManager is used.
        // removeAllCookie then drops every WebView cookie, not only Google's.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Definition of the callback expected to manage the Google Sign In result.
     */
    public interface OnGoogleSignInListener {

        void onSuccessGoogleSignIn(String accessToken);

        void onFailureGoogleSignIn(Throwable t);
    }
}
