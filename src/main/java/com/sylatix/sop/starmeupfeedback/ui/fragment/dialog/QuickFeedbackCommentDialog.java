/*
 * Shows a full-screen dialog that asks for a written comment after another user has been given a
 * rating, and adds the hash tags picked in a child list fragment. newInstance packs the user and
 * rating into arguments, and onCreate reads them back. The view callbacks then bind the views,
 * choose the description text by rating and attach the hash-tag fragment. A send with a non-empty
 * message passes the message plus the selected tag text to the listener. The canceled flag starts
 * true on creation and is cleared only by a send that reaches a listener, and onDismiss reads it
 * to report any other kind of close as a cancel.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.fragment.HashTagListFragment;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IQuickFeedbackCommentDialogListener;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.util.ViewUtils;

public class QuickFeedbackCommentDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * May stay null, so both the send path and the dismiss path check it before calling.
     */
    private IQuickFeedbackCommentDialogListener listener;

    private HashTagListFragment hashTagsFragment;

    private UserListItemDTO user;

    private int rating;

    private boolean canceled;

    @Bind(R.id.dialog_quick_feedback_comment_description)
    protected TextView description;

    @Bind(R.id.dialog_quick_feedback_comment_message)
    protected EditText message;

    @Bind(R.id.dialog_quick_feedback_comment_send)
    protected TextView send;

    public void setListener(IQuickFeedbackCommentDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The argument keys must match the ones read in onCreate, because arguments are kept when the
     * fragment is re-created and a constructor parameter would not be.
     */
    public static QuickFeedbackCommentDialog newInstance(UserListItemDTO userDto, int rating) {
        QuickFeedbackCommentDialog dialog = new QuickFeedbackCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_OTHER", userDto);
        bundle.putInt("RATING", rating);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes a cancel until a send succeeds; this is reset each time the fragment is created.
        this.canceled = true;
        this.user = (UserListItemDTO) getArguments().getSerializable("USER_OTHER");
        this.rating = getArguments().getInt("RATING");

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature request has to come before the dialog's content is set, which is why
        // it is made as soon as the dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d9000000")));

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quick_feedback_comment, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(getDialog());
        initHashTags();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the full-screen layout again once the dialog is starting, so the shown window
        // fills the screen.
        getDialog().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView(Dialog dialog) {
        message.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Ratings 1 and 5 get their own wording, and the score-5 string is formatted without the
        // number. A rating of 3, for example, falls to default and is formatted with both 3 and
        // the user name.
        switch (rating) {
            case 1:
                description.setText(Html.fromHtml(getResources().getString(R.string.dialog_quick_feedback_comment_description_score_1, rating, user.getUserName())));
                break;
            case 5:
                description.setText(Html.fromHtml(getResources().getString(R.string.dialog_quick_feedback_comment_description_score_5, user.getUserName())));
                break;
            default:
                description.setText(Html.fromHtml(getResources().getString(R.string.dialog_quick_feedback_comment_description, rating, user.getUserName())));
                break;
        }
        send.setOnClickListener(this);
    }

    /**
     * replace, unlike add, leaves only one hash-tag list in the frame even if the view is built
     * again.
     */
    private void initHashTags() {
        hashTagsFragment = HashTagListFragment.newInstance(user.getUserId(), rating);
        getChildFragmentManager().beginTransaction().replace(R.id.dialog_quick_feedback_comment_frame_hashtags,
                hashTagsFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_quick_feedback_comment_send) {
            // hashTagsFragment is assigned in onViewCreated, so this relies on clicks only
            // arriving after the view exists.
            String hashTagsText = hashTagsFragment.getSelectedHashTagsText();

            // The tag text is appended straight after the message with no separator added here; an
            // empty message sends nothing.
            if (!TextUtils.isEmpty(message.getText())) {
                message.setError(null);
                if (listener != null) {
                    // Cleared before the callback, so any dismiss that follows does not also
                    // report a cancel.
                    this.canceled = false;
                    listener.onSeendButtonClick(message.getText().toString() + hashTagsText);
                }
                // The keyboard is hidden even when no listener is set; this method never closes
                // the dialog itself.
                ViewUtils.hideKeyboard(getActivity());
            } else {
                message.setError(getString(R.string.dialog_feedback_mandatory_comment));
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Notify the listener only when the dialog was closed without sending
        if (this.listener != null && this.canceled) {
            this.listener.onCancelFeedbackComment();
        }
    }

}
