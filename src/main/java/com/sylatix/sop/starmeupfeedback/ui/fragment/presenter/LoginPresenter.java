/*
 * Drives the login screen. initialise asks the view to set up its EULA and terms links. Credential
 * login and OAuth login share one subscriber factory: an emission navigates to home, and a failure
 * turns the error into a message for showError.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.LoginView;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter {

    public void initialise() {
        ((LoginView) view).setupEulaAndTcLinks();
    }

    public void onClickLogin(String userIdentification, String password) {
        addSubscription(App.businessManager.loginWithCredentials(userIdentification, password)
                .subscribe(createLoginSubscriber()));
    }

    private Subscriber<Boolean> createLoginSubscriber() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // No-op
            }

            @Override
            public void onError(Throwable error) {
                // Exceptions raised while showing the message are caught and printed, keeping them
                // inside onError.
                try {
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(Boolean response) {
                ((LoginView) view).navigateToHomeScreen();
            }
        };
    }

    /**
     * OAuth login reuses createLoginSubscriber, so it ends in the same home navigation or error
     * message as credential login; code is passed through as received.
     */
    public void performLoginWithOAuth(String code) {
        addSubscription(App.businessManager.loginWithOAuth(code).subscribe(createLoginSubscriber()));
    }

}
