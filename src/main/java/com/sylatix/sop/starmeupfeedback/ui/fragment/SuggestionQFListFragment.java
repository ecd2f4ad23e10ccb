/*
 * Shows a user's received quick feedback as pages of a ViewPager, with an empty view and a refresh
 * button for when there is nothing to show. onCreate makes the presenter, onCreateView inflates
 * and binds the views, and onViewCreated hands this fragment to the presenter and starts the first
 * load. The presenter answers through onSuccessGetSuggestions or showError, and both close the
 * progress dialog and update the empty view. changePage and updateItem need a load to have
 * succeeded first, because the adapter is null until then.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.adapter.pager_adater.SuggestionQFPageAdapter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.SuggestionQFListPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.SuggestionQFListView;
import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.util.List;

/**
 * <p> This Class show the Quick feedback received for user information.</p>
 */
public class SuggestionQFListFragment extends BaseFragment implements SuggestionQFListView,
                                           ViewPager.OnPageChangeListener {

    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.fragment_user_suggestion_view_empty) View viewEmpty;

    /**
     * Replaced by a new instance on each successful load and null before the first one, which
     * setEmptyViewVisibility treats as empty.
     */
    private SuggestionQFPageAdapter adapter;

    public SuggestionQFListFragment() {
    }

    /**
     * <p> This Method generate a new instance of the fragment.</p>
     *
     * @return A new instance of the fragment suggestionQFListFragment.
     */
    public static SuggestionQFListFragment newInstance() {
        return new SuggestionQFListFragment();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SuggestionQFListPresenter();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_qf_suggestions, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.setView(this, this);
        // The load starts only after the views are bound, because both presenter callbacks touch
        // pager and viewEmpty.
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, pager and viewEmpty are null until the view is created again.
        ButterKnife.unbind(this);
    }

    /**
     * Shows the loader and invokes presenter's doGetSuggestions() method.
     */
    private void getList() {
        showProgressDialog();
        ((SuggestionQFListPresenter) presenter).doGetSuggestions();
    }

    @Override public void showError(String error) {
        dismissProgressDialog();
        BaseFunctions.displaySnackbar(getView(), error);
        // Any earlier adapter is kept, so the empty view appears only if no earlier load produced
        // pages.
        setEmptyViewVisibility();
    }

    @Override public void onSuccessGetSuggestions(List<QuickFeedbackListItemDTO> list) {
        dismissProgressDialog();
        loadUsers(list);
    }

    /**
     * <p> This Method load the page adapter of the fragment.</p>
     *
     * @param list list with the qf received by the user.
     */
    private void loadUsers(List<QuickFeedbackListItemDTO> list) {
        // Detaches the previous adapter before a new one is built for the reloaded list.
        if (adapter != null) {
            pager.setAdapter(null);
        }

        adapter = new SuggestionQFPageAdapter(getChildFragmentManager());
        // Passing true draws the pages in reverse order, which the cube transform relies on for
        // its overlap.
        pager.setPageTransformer(true, new CubeOutTransformer());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        adapter.addList(list);
        // Each reload returns to the first page.
        pager.setCurrentItem(0);

        setEmptyViewVisibility();
    }

    /**
     * Do Nothing.
     *
     * @param user Selected user object.
     */
    @Override public void navigateToTopicListScreen(UserListItemDTO user) {

    }

    private void setEmptyViewVisibility() {
        // For example, a null adapter or one with 0 pages shows the empty view, while 3 pages hide
        // it.
        viewEmpty.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void changePage() {
        // With 5 pages, positions 0 to 3 advance by one and position 4 stays put.
        if (adapter.getCount() - 1 != pager.getCurrentItem()) {
            // Moves forward exactly one page, unless this is the last one.
            pager.setCurrentItem(pager.getCurrentItem()+1);
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {

    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    public void refreshList() {
        getList();
    }

    /**
     * Replaces the entry at pos in the current adapter; a load must have succeeded first.
     */
    public void updateItem(QuickFeedbackListItemDTO item, int pos){
        adapter.updateItem(item, pos);
    }

    @OnClick({R.id.view_empty_suggestion_list_layout_refresh})
    void onRefreshClick() {
        getList();
    }
}
