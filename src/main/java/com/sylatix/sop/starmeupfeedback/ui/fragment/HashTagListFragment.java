/*
 * Loads hashtags for a user and a rating through a HashTagPresenter, shows them as tappable chips
 * in a flow layout, and tracks which ones are selected. newInstance stores the user id and rating,
 * and onCreate reads them and creates the presenter and the selection map. onViewCreated attaches
 * the presenter, tints the progress bar and starts the load, and onSuccessGetHashTags rebuilds the
 * chips. Each chip's click goes to setHashtagViews, which flips the chip, updates selectedTags and
 * notifies the optional listener; callers read the outcome through getSelectedHashTags or
 * getSelectedHashTagsText.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.HashTagPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.HashTagView;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IHashTagSelectionListener;
import com.sylatix.sop.starmeupfeedback.ui.widget.HashtagTextView;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class HashTagListFragment extends BaseFragment implements HashTagView {

    @Bind(R.id.fragment_list_hashtag_flow_layout_hashtags)
    FlowLayout hashTagsFlowLayout;
    @Bind(R.id.fragment_list_hashtag_progress_bar)
    ProgressBar progressBar;

    /**
     * Read from the arguments in onCreate and passed unchanged to the presenter's getHashTags.
     */
    long userId;
    int rating;

    /**
     * Selected tag names as keys, each stored with the value true; as a HashMap it holds no
     * duplicates, and its iteration order, not display order, decides the order the getters
     * return.
     */
    private Map<String, Boolean> selectedTags;
    /**
     * Optional; it may be set at any time, since each call is guarded by a null check.
     */
    IHashTagSelectionListener listener = null;

    public void setSelectionListener(IHashTagSelectionListener listener){
        this.listener= listener;
    }

    public HashTagListFragment() {
    }

    /**
     * userOtherId is stored under the key that onCreate reads back into userId.
     */
    public static HashTagListFragment newInstance(long userOtherId, int rating) {
        HashTagListFragment hashTagListFragment = new HashTagListFragment();

        Bundle args = new Bundle();
        args.putLong("USER_OTHER", userOtherId);
        args.putInt("RATING", rating);

        hashTagListFragment.setArguments(args);

        return hashTagListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getLong("USER_OTHER");
        rating = getArguments().getInt("RATING");
        selectedTags = new HashMap<>();
        presenter = new HashTagPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_hashtag, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.setView(this, this);
        // Below API 21 the drawable is wrapped to take the accent tint, then unwrapped and set
        // back; on newer devices a SRC_IN color filter tints it directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(getContext(),R.color.colorAccent));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
        getList();
    }

    private void getList() {
        progressBar.setVisibility(View.VISIBLE);
        ((HashTagPresenter)presenter).getHashTags(userId, rating);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showError(String message) {
        // Chips already shown stay as they are; only the spinner and a snackbar change.
        progressBar.setVisibility(View.GONE);
        BaseFunctions.displaySnackbar(getView(),message);
    }

    @Override
    public void onSuccessGetHashTags(List<String> list) {
        progressBar.setVisibility(View.GONE);
        // Clearing first means a repeated load replaces the chips instead of adding a second copy
        // of each.
        hashTagsFlowLayout.removeAllViews();
        for (final String hashTagName: list) {
            final HashtagTextView hashTagTextView = new HashtagTextView(getActivity());
            hashTagTextView.setHashtag(hashTagName);
            // A reload keeps the tags already selected, so the views agree with selectedTags.
            if (selectedTags.containsKey(hashTagName)) {
                hashTagTextView.setSelected();
            }
            hashTagTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHashtagViews((HashtagTextView) v, hashTagName);
                }
            });
            hashTagsFlowLayout.addView(hashTagTextView);
        }
    }

    private void setHashtagViews(HashtagTextView selectedHashtagView,String hashTagName) {
        // The chip's own state decides the branch. For example, tapping an unselected "teamwork"
        // chip adds the key and calls onHashTagSelected, and tapping it again removes the key and
        // calls onHashTagDeselected.
        if (selectedHashtagView.isSelected()) {
            selectedHashtagView.setDeselected();
            selectedTags.remove(hashTagName);
            if (listener != null) listener.onHashTagDeselected(hashTagName);
        } else {
            selectedTags.put(hashTagName, true);
            if (listener != null) listener.onHashTagSelected(hashTagName);
            selectedHashtagView.setSelected();
        }
    }

    /**
     * Hides the view, then after delay milliseconds plays a 500 ms slide-down and makes the view
     * visible as the animation starts, so it does not appear in place before sliding.
     */
    private void setHashtagViewAnimation(final View hashtagView, int delay) {
        hashtagView.setVisibility(View.INVISIBLE);
        hashtagView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hashtagView != null) {
                    YoYo.with(Techniques.SlideInDown)
                            .duration(500)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    hashtagView.setVisibility(View.VISIBLE);
                                }
                            }).playOn(hashtagView);
                }
            }
        }, delay);
    }

    public List<String> getSelectedHashTags(){
        // Returns a new list, so a caller that changes it does not change selectedTags.
        return new ArrayList<>(selectedTags.keySet());
    }

    public String getSelectedHashTagsText(){
        // Each tag is prefixed with a space, so tags "a" and "b" give " a b" or " b a", depending
        // on HashMap order; no selection gives an empty string.
        String result = "";
        for (String hashtagText : selectedTags.keySet()) {
            result += (" " + hashtagText);
        }
        return result;
    }
}
