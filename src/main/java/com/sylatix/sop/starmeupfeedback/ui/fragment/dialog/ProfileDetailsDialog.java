/*
 * Full-screen, untitled dialog showing a user's name and email, plus any known area, project and
 * location as icon rows. newInstance puts the user into the arguments and onCreate reads it back.
 * onCreateDialog inflates the layout, binds the views with ButterKnife and fills them, and
 * onDestroyView unbinds them. The close view dismisses the dialog through onCloseFrontCard.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IGiveFeedbackListener;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

public class ProfileDetailsDialog extends BaseDialogFragment {

    @Bind(R.id.dialog_profile_details_username)
    TextView usernameTv;

    @Bind(R.id.dialog_profile_details_email)
    TextView emailTv;

    @Bind(R.id.dialog_profile_details_fields_list)
    LinearLayout fields;

    private IGiveFeedbackListener listener;

    private String[] messages;
    private UserListItemDTO user;

    private View rootView;

    private boolean isAnimating;

    public static ProfileDetailsDialog newInstance(final UserListItemDTO user) {
        ProfileDetailsDialog fragment = new ProfileDetailsDialog();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_USER", user);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.user = (UserListItemDTO) getArguments().getSerializable("EXTRA_USER");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The no-title feature must be requested before setContentView, so it comes first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_profile_details, null, false);
        dialog.setContentView(rootView);
        // Done after setContentView so the window fills the screen; the transparent background
        // leaves only the layout's own card visible.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Binding must come before the setText calls below, which use the bound views.
        ButterKnife.bind(this, rootView);
        usernameTv.setText(user.getUserName());
        // A null or empty email leaves the email view blank.
        if (!TextUtils.isEmpty(user.getUserEmail())) {
            emailTv.setText(user.getUserEmail());
        } else {
            emailTv.setText("");
        }

        // Each optional row is added only when its value is non-empty, in the order area, project,
        // location; if all three are empty the list stays empty.
        if (!TextUtils.isEmpty(user.getUserArea())) {
            fields.addView(createField(getString(R.string.fragment_profile_text_area), user.getUserArea(),
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_clipboard_check)));
        }
        if (!TextUtils.isEmpty(user.getUserProject())) {
            fields.addView(createField(getString(R.string.fragment_profile_text_project), user.getUserProject(),
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_clipboard_text)));
        }
        if (!TextUtils.isEmpty(user.getUserLocation())) {
            fields.addView(createField(getString(R.string.fragment_profile_text_location), user.getUserLocation(),
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_location)));
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views that were bound to the root view created in onCreateDialog.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.dialog_profile_details_close)
    public void onCloseFrontCard() {
        dismiss();
    }

    /**
     * Inflates one row against fields so it takes that container's layout params, but with
     * attachToRoot false so the caller adds it. For example, createField("Area", "Sales", icon)
     * gives a row showing the icon, "Area" and "Sales".
     */
    private View createField(String key, String value, Drawable icon) {
        View fieldView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_profile_details_field, fields, false
        );

        ImageView iconIv = (ImageView) fieldView.findViewById(R.id.dialog_profile_details_field_icon);
        iconIv.setImageDrawable(icon);

        TextView keyTv = (TextView) fieldView.findViewById(R.id.dialog_profile_details_field_key);
        keyTv.setText(key);

        TextView valueTv = (TextView) fieldView.findViewById(R.id.dialog_profile_details_field_value);
        valueTv.setText(value);

        return fieldView;
    }
}
