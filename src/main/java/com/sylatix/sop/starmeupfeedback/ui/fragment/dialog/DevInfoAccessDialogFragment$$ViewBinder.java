/*
 * Wires the password dialog's views to its fragment. bind finds the password field and the accept
 * button in the inflated view, stores the field on the fragment, and routes button clicks to
 * onClickButtonAccept. unbind drops the field reference.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class DevInfoAccessDialogFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.DevInfoAccessDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_fragment_dev_info_access_edit_text_password, "field 'password'");
    target.password = finder.castView(view, R.id.dialog_fragment_dev_info_access_edit_text_password, "field 'password'");
    // findRequiredView fails with an error that names the given description if the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.dialog_fragment_dev_info_access_button_accept, "method 'onClickButtonAccept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickButtonAccept();
        }
      });
  }

  @Override public void unbind(T target) {
    target.password = null;
  }
}
