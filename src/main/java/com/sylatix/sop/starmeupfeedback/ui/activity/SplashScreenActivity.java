/*
 * Decides where the app starts. With no stored user it hands over to LoginActivity. Otherwise
 * SplashScreenPresenter loads the startup information, and this activity, as SplashScreenView,
 * provides navigateToHomeScreen and showError.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.SplashScreenPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.SplashScreenView;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

/**
 * Launcher. Without a stored session it opens the login screen; with one it loads the startup
 * info and then opens the home screen.
 */
public class SplashScreenActivity extends AppCompatActivity implements SplashScreenView {

    private SplashScreenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AuthUtils.getCurrentUser() == null) {
            startActivity(LoginActivity.getCallingIntent(this));
            // finish does not end onCreate, so the return keeps the presenter from being built.
            // presenter then stays null, which onDestroy checks.
            finish();
            return;
        }
        presenter = new SplashScreenPresenter();
        presenter.setView(this, null);
        presenter.loadStartupInfo();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void navigateToHomeScreen() {
        // Finishing here means that going back from the home screen leaves the app instead of
        // returning to this screen.
        startActivity(new Intent(this, UserSuggestionsActivity.class));
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

}
