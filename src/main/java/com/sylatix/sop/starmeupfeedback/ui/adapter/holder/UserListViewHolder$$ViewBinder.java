/*
 * Fills the eight view fields of a UserListViewHolder from a user row. For each id, bind finds the
 * view in source, casts it to the field's declared type and assigns it, and unbind sets the same
 * eight fields to null in the same order.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class UserListViewHolder$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.adapter.holder.UserListViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id fails the whole bind, and the quoted name identifies which field it was; a
		// view of the wrong type fails in castView instead.
		view = finder.findRequiredView(source, R.id.list_item_user_buttons_layout, "field 'buttonsLayout'");
		target.buttonsLayout = finder.castView(view, R.id.list_item_user_buttons_layout, "field 'buttonsLayout'");
		view = finder.findRequiredView(source, R.id.list_item_user_card, "field 'card'");
		target.card = finder.castView(view, R.id.list_item_user_card, "field 'card'");
		view = finder.findRequiredView(source, R.id.list_item_user_img_user, "field 'imgUserImage'");
		target.imgUserImage = finder.castView(view, R.id.list_item_user_img_user, "field 'imgUserImage'");
		view = finder.findRequiredView(source, R.id.list_item_user_text_first_line, "field 'txvFistLine'");
		target.txvFistLine = finder.castView(view, R.id.list_item_user_text_first_line, "field 'txvFistLine'");
		view = finder.findRequiredView(source, R.id.list_item_user_text_second_line, "field 'txvSecondLine'");
		target.txvSecondLine = finder.castView(view, R.id.list_item_user_text_second_line, "field 'txvSecondLine'");
		view = finder.findRequiredView(source, R.id.list_item_user_text_third_line, "field 'txvThirdLine'");
		target.txvThirdLine = finder.castView(view, R.id.list_item_user_text_third_line, "field 'txvThirdLine'");
		// btnProfile and btnFeedback are cast to the material widget Button declared in the
		// holder, so the layout must use that class or a subclass, not a plain Android Button.
		view = finder.findRequiredView(source, R.id.list_item_user_button_profile, "field 'btnProfile'");
		target.btnProfile = finder.castView(view, R.id.list_item_user_button_profile, "field 'btnProfile'");
		view = finder.findRequiredView(source, R.id.list_item_user_button_feedback, "field 'btnFeedback'");
		target.btnFeedback = finder.castView(view, R.id.list_item_user_button_feedback, "field 'btnFeedback'");
	}

	@Override
	public void unbind(T target) {
		target.buttonsLayout = null;
		target.card = null;
		target.imgUserImage = null;
		target.txvFistLine = null;
		target.txvSecondLine = null;
		target.txvThirdLine = null;
		target.btnProfile = null;
		target.btnFeedback = null;
	}
}
