/*
 * Builds one UserSuggestionFragment for each non-null user, for use in a ViewPager, and supplies a
 * page transformer that shrinks cards as they move away from the centre. The fragment list is
 * filled once in the constructor and never changed afterwards, so getItem, getCount, isEmpty and
 * getOffscreenPageLimit all read the same fixed list.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.view_pager_adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylatix.sop.starmeupfeedback.ui.fragment.UserSuggestionFragment;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsViewPagerAdapter extends FragmentPagerAdapter {


    List<Fragment> fragments;


    private ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View view, float position) {
            float scale = 1;
            if (0.2f <= Math.abs(position) && Math.abs(position) <= 1) {
                // Pages within 0.2 of the centre keep full size, and beyond that the scale falls
                // linearly. For example, |position| 0.2 gives 1.05 - 0.05 = 1.0 and 1.0 gives 0.8,
                // so the size does not jump at 0.2.
                scale = 1 + 0.05f - 0.25f * Math.abs(position);
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    };

    public SuggestionsViewPagerAdapter(@NonNull List<UserListItemDTO> users, FragmentManager fragmentManager) {
        super(fragmentManager);
        createCardFragments(users);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * This equals the page count, so a ViewPager given this limit keeps every card's fragment
     * alive.
     */
    public int getOffscreenPageLimit() {
        return getCount();
    }

    public ViewPager.PageTransformer getPageTransformer() {
        return pageTransformer;
    }

    private void createCardFragments(List<UserListItemDTO> users) {
        fragments = new ArrayList<>();
        if (users != null) {
            // Positions count only non-null users, so [a, null, b] gives a position 0 and b
            // position 1.
            int pos = 0;
            for (UserListItemDTO user : users) {
                if (user != null) {
                    fragments.add(UserSuggestionFragment.newInstance(user, pos));
                    pos++;
                }
            }
        }
    }
}
