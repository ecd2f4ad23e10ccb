/*
 * A selectable hashtag chip: a FrameLayout that inflates view_hashtag_item into itself and binds
 * its inner TextView in the constructor. setSelected and setDeselected change the selection flag
 * and the inner view's background together, and toogleSelection switches between them. The hashtag
 * string is stored apart from the displayed text so that it can be read back.
 */
package com.sylatix.sop.starmeupfeedback.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class HashtagTextView extends FrameLayout {

    /**
     * Kept apart from View's own selected state; isSelected reports this flag, so only the methods
     * below change what it returns.
     */
    private boolean selected = false;
    private String hashTagName;

    @Bind(R.id.view_hashtag_name)
    TextView hashTagView;

    public HashtagTextView(Context context) {
        super(context);

        android.view.LayoutInflater layoutInflater = (android.view.LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_hashtag_item, this);
        // Must follow inflation, because the bound TextView lives in the inflated layout; until
        // then hashTagView is null.
        ButterKnife.bind(this, this);
    }

    public void setHashtag(String hashTag) {
        this.hashTagName = hashTag;
        hashTagView.setText(hashTag);
    }

    /**
     * A no-argument overload, separate from View.setSelected(boolean); calling the framework
     * method neither sets this flag nor swaps the background.
     */
    public void setSelected() {
        selected = true;
        hashTagView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hashtag_selected));
    }

    public void setDeselected() {
        selected = false;
        hashTagView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_hashtag_normal));
    }

    public void toogleSelection() {
        if (selected) {
            setDeselected();
        } else {
            setSelected();
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public String getHashTagName() {
        return hashTagName;
    }

}
