/*
 * Runs the splash step. loadStartupInfo requests the current community's user suggestion list.
 * Once that request either emits or fails, the presenter tells the view to navigate to home.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.SplashScreenView;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

import rx.Subscriber;

public class SplashScreenPresenter extends BasePresenter {

    public void loadStartupInfo() {
        getUsersList();
    }

    private void getUsersList() {
        addSubscription(App.businessManager.getUserSuggestionList(AuthUtils.getCurrentCommunityId()).subscribe(createGetUserSuggestionListSubscriber()));
    }

    private Subscriber<UserListModel> createGetUserSuggestionListSubscriber() {
        return new Subscriber<UserListModel>() {
            // If the stream completes without emitting, neither callback below runs and nothing
            // navigates.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                // A failed fetch still leads home rather than showing an error; an exception from
                // the navigation itself is caught and printed.
                try {
                    ((SplashScreenView) view).navigateToHomeScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(UserListModel response) {
                ((SplashScreenView) view).navigateToHomeScreen();
            }
        };
    }
}
