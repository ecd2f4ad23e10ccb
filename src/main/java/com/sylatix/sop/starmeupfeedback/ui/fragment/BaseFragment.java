/*
 * Subclasses assign presenter themselves. The base only relays resume, pause and destroy, and
 * keeps at most one progress dialog open.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.BasePresenter;

/**
 * Base of the app's fragments: holds the presenter, forwards the lifecycle to it and shows a
 * blocking progress dialog.
 */
public class BaseFragment extends Fragment {

    protected BasePresenter presenter;

    private ProgressDialog progressDialog;

    protected void showProgressDialog() {
        // Closing any earlier dialog first keeps at most one on screen. Otherwise the old
        // reference would be overwritten and that dialog could never be dismissed.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a later show always starts from a
        // new instance.
        progressDialog = null;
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
        // The dialog is closed before the fragment goes away so that it does not outlive its
        // activity's window; only then does the presenter end its subscriptions.
        dismissProgressDialog();
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

}
