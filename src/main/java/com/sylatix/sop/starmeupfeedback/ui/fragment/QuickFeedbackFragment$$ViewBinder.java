/*
 * Connects a QuickFeedbackFragment to the views of its card layout. bind looks up and casts the
 * name, image, rating bar and view-profile fields, and attaches debounced click listeners for the
 * profile link and the more-options button. unbind clears the four fields again.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class QuickFeedbackFragment$$ViewBinder<T extends QuickFeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_quick_feedback_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.fragment_quick_feedback_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.fragment_quick_feedback_user_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.fragment_quick_feedback_user_image, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.fragment_quick_feedback_ratingbar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.fragment_quick_feedback_ratingbar, "field 'ratingBar'");
    // The profile link is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.fragment_quick_feedback_view_profile, "field 'viewProfile' and method 'onClickButtonViewProfile'");
    target.viewProfile = finder.castView(view, R.id.fragment_quick_feedback_view_profile, "field 'viewProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonViewProfile();
      }
    });
    // The more-options button has no field and is looked up only for its listener.
    view = finder.findRequiredView(source, R.id.fragment_quick_feedback_more_options, "method 'onClickButtonMoreOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView before the handler receives it, so the
        // popup can be anchored on the button itself. The description strings name the method and
        // parameter if the cast fails.
        target.onClickButtonMoreOptions(finder.<ImageView>castParam(p0, "doClick", 0, "onClickButtonMoreOptions", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners keep a reference to target through their
    // closures.
    target.userName = null;
    target.userImage = null;
    target.ratingBar = null;
    target.viewProfile = null;
  }
}
