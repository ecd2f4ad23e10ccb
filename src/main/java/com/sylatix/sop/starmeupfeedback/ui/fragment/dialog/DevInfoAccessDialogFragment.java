/*
 * Shows a one-field password prompt, inflated into an AlertDialog. On accept, it compares the
 * input with a fixed string and reports the outcome to the target fragment through
 * onActivityResult. ButterKnife.bind in onCreateDialog fills the password field, and onDestroyView
 * releases it.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylatix.sop.starmeupfeedback.R;

public class DevInfoAccessDialogFragment extends DialogFragment {

    private static String pass = "<dev-info-password>";

    @Bind(R.id.dialog_fragment_dev_info_access_edit_text_password)
    EditText password;

    public static DevInfoAccessDialogFragment newInstance() {
        return new DevInfoAccessDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_dev_info_access, null, false);
        // Binding after inflation sets password and hooks up the accept click handler, which reads
        // password.
        ButterKnife.bind(this, view);
        setCancelable(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setInverseBackgroundForced(true);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.dialog_fragment_dev_info_access_button_accept)
    void onClickButtonAccept() {
        String inputPassword = password.getText().toString();
        // Empty input is ignored and the dialog stays open; any non-empty input closes it, whether
        // or not it matches.
        if (!TextUtils.isEmpty(inputPassword)) {
            if (pass.equals(inputPassword)) {
                // The caller must have set a target fragment. It receives RESULT_OK on a match and
                // RESULT_CANCELED otherwise, under the request code it registered, with the
                // activity's own intent as data.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                        getActivity().getIntent());
            } else {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED,
                        getActivity().getIntent());
            }
            dismiss();
        }
    }
}
