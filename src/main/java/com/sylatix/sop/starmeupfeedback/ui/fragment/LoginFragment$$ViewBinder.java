/*
 * Connects a LoginFragment to the views of its login layout. bind looks up each required view in
 * source and casts it into the matching field. It also attaches an editor-action listener and
 * click listeners that call back into the fragment. unbind clears the view fields so the fragment
 * no longer holds them once its view is gone. bind therefore has to run before the fragment
 * touches any of these fields.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, so every cast and listener attachment has to
    // happen before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_login_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_login_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fragment_login_edit_text_identification, "field 'editTextIdentification'");
    target.editTextIdentification = finder.castView(view, R.id.fragment_login_edit_text_identification, "field 'editTextIdentification'");
    // The password view serves both a field and a method, so its description names both and it is
    // cast and given a listener from the same lookup.
    view = finder.findRequiredView(source, R.id.fragment_login_edit_text_password, "field 'editTextPassword' and method 'onLoginEditorAction'");
    target.editTextPassword = finder.castView(view, R.id.fragment_login_edit_text_password, "field 'editTextPassword'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's boolean result goes back to TextView unchanged, so only actions the
        // fragment reports as handled stop the default editor behaviour.
        return target.onLoginEditorAction(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_image_button_show_password, "field 'showPasswordBtn' and method 'onClickButtonShowPassword'");
    target.showPasswordBtn = finder.castView(view, R.id.fragment_login_image_button_show_password, "field 'showPasswordBtn'");
    // The debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so a quick double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonShowPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_text_view_eula_and_tc_links, "field 'textViewEulaAndTcLinks'");
    target.textViewEulaAndTcLinks = finder.castView(view, R.id.fragment_login_text_view_eula_and_tc_links, "field 'textViewEulaAndTcLinks'");
    // The login button and the Google button are looked up only to attach listeners; they have no
    // field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fragment_login_button_login, "method 'onClickButtonLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_google_button_login, "method 'onClickGoogleLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoogleLogin();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views and still reference target
   * through their closures.
   */
  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.editTextIdentification = null;
    target.editTextPassword = null;
    target.showPasswordBtn = null;
    target.textViewEulaAndTcLinks = null;
  }
}
