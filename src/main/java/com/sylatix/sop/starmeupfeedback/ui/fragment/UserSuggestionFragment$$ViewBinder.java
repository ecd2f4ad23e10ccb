/*
 * Finds the required scene root view in the given source and stores it in the fragment's
 * viewSceneRoot field, then clears that field again on unbind.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class UserSuggestionFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.UserSuggestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_user_suggestion_view_scene_root, "field 'viewSceneRoot'");
    target.viewSceneRoot = finder.castView(view, R.id.fragment_user_suggestion_view_scene_root, "field 'viewSceneRoot'");
  }

  /**
   * Dropping the reference here keeps the fragment from holding the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.viewSceneRoot = null;
  }
}
