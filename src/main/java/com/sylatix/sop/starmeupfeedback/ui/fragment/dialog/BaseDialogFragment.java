/*
 * Dialog counterpart of BaseFragment: subclasses set presenter, and the base relays resume, pause
 * and destroy to it. The overlay is a title-less Dialog whose only content is a ProgressBar, drawn
 * on a transparent window background so that only the spinner shows over the screen.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.ProgressBar;

import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.BasePresenter;

/**
 * Base of the app's dialogs: holds the presenter, forwards the lifecycle to it and shows a
 * spinner over a transparent background.
 */
public class BaseDialogFragment extends DialogFragment {

    protected BasePresenter presenter;

    private Dialog transparentProgressDialog;

    protected void showTransparentProgressDialog() {
        // Dismisses any overlay still open so that at most one exists; its reference would
        // otherwise be lost while it stayed visible.
        dismissTransparentProgressDialog();
        transparentProgressDialog = new Dialog(getActivity());
        transparentProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        transparentProgressDialog.setContentView(new ProgressBar(getActivity()));
        transparentProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so neither Back nor an outside touch can close it; only
        // dismissTransparentProgressDialog does.
        transparentProgressDialog.setCancelable(false);
        transparentProgressDialog.show();
    }

    protected void dismissTransparentProgressDialog() {
        if (transparentProgressDialog != null && transparentProgressDialog.isShowing()) {
            transparentProgressDialog.dismiss();
        }
        transparentProgressDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onDestroy() {
        // Closed before the presenter ends its subscriptions, so the overlay cannot outlive the
        // dialog fragment.
        dismissTransparentProgressDialog();
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

}
