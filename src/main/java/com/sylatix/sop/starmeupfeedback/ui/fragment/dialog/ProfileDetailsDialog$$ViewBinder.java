/*
 * Connects the profile details layout to its dialog. bind finds the username and email text views
 * and the field list, assigns them to the dialog, and routes clicks on the close view to
 * onCloseFrontCard. unbind clears those three references.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class ProfileDetailsDialog$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.ProfileDetailsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_profile_details_username, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.dialog_profile_details_username, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.dialog_profile_details_email, "field 'emailTv'");
    target.emailTv = finder.castView(view, R.id.dialog_profile_details_email, "field 'emailTv'");
    view = finder.findRequiredView(source, R.id.dialog_profile_details_fields_list, "field 'fields'");
    target.fields = finder.castView(view, R.id.dialog_profile_details_fields_list, "field 'fields'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onCloseFrontCard only once.
    view = finder.findRequiredView(source, R.id.dialog_profile_details_close, "method 'onCloseFrontCard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCloseFrontCard();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listener stays on the close view.
   */
  @Override public void unbind(T target) {
    target.usernameTv = null;
    target.emailTv = null;
    target.fields = null;
  }
}
