/*
 * Inflates the final page of the pager and wires its single button to the parent list fragment.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylatix.sop.starmeupfeedback.R;

/**
 * Closing page of the quick feedback pager. Its button reloads the parent's list, so the user can
 * start over.
 */
public class QuickFeedbackLastFragment extends BaseFragment {

    public static QuickFeedbackLastFragment newInstance() {
        return new QuickFeedbackLastFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_feedback_last, container, false);
        view.findViewById(R.id.fragment_quick_feedback_last_start_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only acts when the page is hosted inside a SuggestionQFListFragment.
                // As a top-level fragment, or under another parent, the instanceof check fails and
                // the click does nothing.
                if (getParentFragment() instanceof SuggestionQFListFragment) {
                    ((SuggestionQFListFragment) getParentFragment()).refreshList();
                }
            }
        });
        return view;
    }
}
