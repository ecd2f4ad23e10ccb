/*
 * Supplies the pages of a state-saving ViewPager: one QuickFeedbackFragment for each list item,
 * then one trailing QuickFeedbackLastFragment. The list is set with addList, and single entries
 * can be replaced with updateItem. Both calls ask the pager to refresh, and getItemPosition makes
 * it rebuild every page from current data.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.pager_adater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sylatix.sop.starmeupfeedback.ui.fragment.BaseFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.QuickFeedbackFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.QuickFeedbackLastFragment;
import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;

import java.util.List;

public class SuggestionQFPageAdapter  extends FragmentStatePagerAdapter {

    private List<QuickFeedbackListItemDTO> list;

    public SuggestionQFPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // An empty or null list gives zero pages, so the trailing page never appears alone;
        // otherwise there is one extra page, e.g. 3 items give 4 pages at positions 0 to 3.
        return (list == null || list.size() == 0 ? 0 : list.size() + 1);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // Positions 0..size-1 map to items, and position size is the closing page; the list is
        // non-null here because the pager only asks for positions below a non-zero count.
        if (position < list.size()) {
            QuickFeedbackListItemDTO item = list.get(position);
            fragment = QuickFeedbackFragment.newInstance(item, position);
        }
        else {
            fragment = QuickFeedbackLastFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing fragment as stale, so after notifyDataSetChanged each
        // page is destroyed and rebuilt through getItem.
        return POSITION_NONE;
    }

    public void addList(List<QuickFeedbackListItemDTO> list) {
        // Keeps the caller's list reference, so updateItem later writes into that same list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void updateItem(QuickFeedbackListItemDTO item, int pos) {
        // pos must be in 0..size-1; the element is replaced in place and all pages are rebuilt.
        list.set(pos, item);
        notifyDataSetChanged();
    }
}
