/*
 * Butter Knife binder for HashtagTextView. bind looks up the required view with id
 * view_hashtag_name in source and casts it into the target's hashTagView field, and unbind clears
 * that field. Binding has to run before hashTagView is used.
 */
package com.sylatix.sop.starmeupfeedback.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

// Generated code from Butter Knife. Do not modify!
public class HashtagTextView$$ViewBinder<T extends HashtagTextView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_hashtag_name, "field 'hashTagView'");
    target.hashTagView = finder.castView(view, R.id.view_hashtag_name, "field 'hashTagView'");
  }

  @Override public void unbind(T target) {
    target.hashTagView = null;
  }
}
