/*
 * Shows the login form and passes credentials to a LoginPresenter, which answers through the
 * LoginView methods implemented here. onCreate makes the presenter, onCreateView binds the views,
 * and onViewCreated connects the presenter and calls initialise. The bound fields are null again
 * after onDestroyView. Both password login and Google sign-in show the progress bar.
 * navigateToHomeScreen, showError, a failed Google sign-in or a dialog that cannot be shown hide
 * it again.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.activity.UserSuggestionsActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.WebViewActivity;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.GoogleSignInDialogFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.LoginPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.LoginView;
import com.sylatix.sop.starmeupfeedback.ui.util.TCAndEulaUtils;
import com.sylatix.sop.starmeupfeedback.ui.util.ViewUtils;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.rey.material.widget.ImageButton;

public class LoginFragment extends BaseFragment implements LoginView {

    @Bind(R.id.fragment_login_progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.fragment_login_edit_text_identification)
    EditText editTextIdentification;

    @Bind(R.id.fragment_login_edit_text_password)
    EditText editTextPassword;

    @Bind(R.id.fragment_login_image_button_show_password)
    ImageButton showPasswordBtn;

    @Bind(R.id.fragment_login_text_view_eula_and_tc_links)
    TextView textViewEulaAndTcLinks;

    /**
     * Set to false by password login and to true by Google login, so it records which of the two
     * paths was started last.
     */
    private boolean isOAuth;

    /**
     * Takes no arguments; the fragment's state comes only from its views and presenter.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field comes from BaseFragment; it is created once per instance, before
        // onViewCreated connects it.
        presenter = new LoginPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills the @Bind fields and attaches the click and editor listeners; every other method
        // here relies on these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is connected only after binding, so any callback that initialise triggers,
        // such as setupEulaAndTcLinks, finds its views already bound.
        presenter.setView(this, this);
        ((LoginPresenter) presenter).initialise();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null, so a presenter callback arriving later would
        // read null views.
        ButterKnife.unbind(this);
    }

    private void togglePassword() {
        // This is true only when the input type equals exactly text plus password variation. Any
        // other combination counts as shown, so the next click hides it.
        boolean isHide = editTextPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        int inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;
        // Hidden becomes the visible-password variation with the show icon; shown goes back to the
        // password variation with the hide icon.
        if (isHide) {
            showPasswordBtn.setImageResource(R.drawable.ic_show_password);
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            showPasswordBtn.setImageResource(R.drawable.ic_hide_password);
        }
        editTextPassword.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
        // Puts the caret after the last character so typing continues at the end after the switch.
        editTextPassword.setSelection(editTextPassword.getText().length());
    }

    @OnClick(R.id.fragment_login_image_button_show_password)
    void onClickButtonShowPassword() {
        togglePassword();
    }

    @OnEditorAction(R.id.fragment_login_edit_text_password)
    boolean onLoginEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's Done action runs login, through the same validation as the button.
        // Every other action returns false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickButtonLogin();
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.fragment_login_button_login)
    void onClickButtonLogin() {

        // When validation fails, the field errors are shown, the progress bar stays as it was and
        // nothing reaches the presenter.
        if (checkIdentificationAndPassword()) {
            isOAuth = false;

            ViewUtils.hideKeyboard(getActivity());

            // Stays visible until the presenter calls navigateToHomeScreen or showError.
            progressBar.setVisibility(View.VISIBLE);

            ((LoginPresenter) presenter).onClickLogin(editTextIdentification.getText().toString(),
                    editTextPassword.getText().toString());
        }
    }

    @OnClick(R.id.fragment_login_google_button_login)
    void onClickGoogleLogin() {
        // The progress bar is shown before the dialog opens. It is hidden by
        // onFailureGoogleSignIn, by the catch below, or by the presenter's answer to
        // performLoginWithOAuth.
        progressBar.setVisibility(View.VISIBLE);
        isOAuth = true;
        GoogleSignInDialogFragment dialog =
                GoogleSignInDialogFragment.newInstance(new GoogleSignInDialogFragment.OnGoogleSignInListener() {
                    @Override
                    public void onSuccessGoogleSignIn(String accessToken) {
                        ((LoginPresenter) presenter).performLoginWithOAuth(accessToken);
                    }

                    @Override
                    public void onFailureGoogleSignIn(Throwable e) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
        dialog.setCancelable(true);
        try {
            // show commits a fragment transaction, which can throw once the activity state is
            // saved. That exception is only logged here, and the progress bar hidden again.
            dialog.show(getChildFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Check if all fields are correct
     *
     * @return true if both identification and password are filled in
     */
    private boolean checkIdentificationAndPassword() {

        String email = editTextIdentification.getText().toString();
        String password = editTextPassword.getText().toString();
        boolean isValid = true;
        // Only the identification error is cleared before the checks.
        editTextIdentification.setError(null);

        if (TextUtils.isEmpty(email)) {
            editTextIdentification.setError(getString(R.string.fragment_login_error_field_required));
            isValid = false;
        }
        if (TextUtils.isEmpty(password)) {
            editTextPassword.setError(getString(R.string.fragment_login_error_field_required));
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void navigateToHomeScreen() {
        // The progress bar is hidden first. The home activity then starts with a fade, and finish
        // removes this screen so Back does not return to the login form.
        progressBar.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(getActivity(), UserSuggestionsActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getActivity().finish();
    }

    @Override
    public void showError(String message) {
        // The snackbar is anchored on the fragment's root view.
        progressBar.setVisibility(View.INVISIBLE);
        BaseFunctions.displaySnackbar(getView(), message);
    }

    @Override
    public void setupEulaAndTcLinks() {

        // A new helper is made on each call. Clicked links open in WebViewActivity inside the app,
        // with the URL passed from the helper.
        TCAndEulaUtils mTCAndEulaUtils = new TCAndEulaUtils();
        mTCAndEulaUtils.configTCAndEulaClick(textViewEulaAndTcLinks, getContext(),
                new com.sylatix.sop.starmeupfeedback.ui.util.TextUtils.IOpenUrlListener() {
            @Override
            public void onUrlClick(String url) {
                startActivity(WebViewActivity.getCallingIntent(getActivity(), url));
            }
        });
    }

}
