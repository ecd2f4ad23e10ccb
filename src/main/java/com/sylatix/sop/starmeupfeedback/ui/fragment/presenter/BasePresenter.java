/*
 * Presenters extend this class. A fragment calls setView before the presenter reports back, and
 * lifecycle events arrive through BaseFragment or BaseDialogFragment.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import android.support.v4.app.Fragment;

import com.sylatix.sop.starmeupfeedback.ui.fragment.view.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and host fragment a presenter reports to, and the subscriptions it started,
 * which end in onDestroy.
 */
public class BasePresenter implements Presenter {

    protected BaseView view;

    protected Fragment fragment;

    /**
     * Once onDestroy unsubscribes it, RxJava's CompositeSubscription unsubscribes anything added
     * later at once. A presenter therefore cannot start work again after destruction.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void setView(BaseView view, Fragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

}
