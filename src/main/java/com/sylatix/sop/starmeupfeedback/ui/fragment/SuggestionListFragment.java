package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.activity.TopicListActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.UserSuggestionsActivity;
import com.sylatix.sop.starmeupfeedback.ui.adapter.view_pager_adapter.SuggestionsViewPagerAdapter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.SuggestionListPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.SuggestionListView;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IOnItemSelectedListener;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.util.List;

/**
 * <p> This fragment list view pager that shows the suggestion credits for
 * every received user feedback. The fragment consists of
 * a ViewPager, initialised with a {@link SuggestionsViewPagerAdapter} adapter. Scroll
 * position is shown by dot indicators on the bottom of the view,
 * contained in a container {@link LinearLayout} and managed by the {@link ViewPager.OnPageChangeListener}
 * attached to the pager view.
 * The fragment also manages its own refresh button.
 * </p>
 */
public class SuggestionListFragment extends BaseFragment implements SuggestionListView,
        IOnItemSelectedListener {
    @Bind(R.id.fragment_user_suggestion_view_pager)
    ViewPager viewPager;
    @Bind(R.id.fragment_user_suggestion_view_empty)
    View viewEmpty;
    @Bind(R.id.fragment_user_suggestions_view_indicators)
    LinearLayout viewIndicators;

    private SuggestionsViewPagerAdapter adapter;

    public static SuggestionListFragment newInstance() {
        return new SuggestionListFragment();
    }

    //region Lifecycle Methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance, so it outlives any view recreation;
        // it gets its view only later, in onViewCreated.
        presenter = new SuggestionListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_suggestions, container, false);
        // The bound fields stay null until this call, and onViewCreated already uses them through
        // getList and the presenter callbacks.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must be attached before getList, or the presenter's callbacks would have no
        // target.
        presenter.setView(this, this);
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment does not keep the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }
    //endregion

    /**
     * Shows the loader and invokes presenter's doGetSuggestions() method.
     */
    private void getList() {
        // Both onSuccessGetSuggestions and showError dismiss this loader, so each request must end
        // in one of them.
        showProgressDialog();
        ((SuggestionListPresenter) presenter).doGetSuggestions();
    }

    /**
     * Dismisses loader and displays an error message if necessary.
     * @param message Error message.
     */
    @Override
    public void showError(String message) {
        dismissProgressDialog();
        BaseFunctions.displaySnackbar(getView(), message);
        // On a first failure the adapter is still null, so the empty view (with its refresh
        // button) is shown; after an earlier success the previous adapter decides.
        setEmptyViewVisibility();
    }

    @Override
    public void onSuccessGetSuggestions(List<UserListItemDTO> users) {
        dismissProgressDialog();

        adapter = new SuggestionsViewPagerAdapter(users, getChildFragmentManager());
        // The offscreen limit and page transformer come from the adapter, so they follow the size
        // and kind of the loaded list.
        viewPager.setOffscreenPageLimit(adapter.getOffscreenPageLimit());

        viewPager.setPageTransformer(false, adapter.getPageTransformer());

        // Place the page structure tabs in such a way that they are one quarter of them outside the screen
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A negative margin pulls neighbouring pages over the current one. For example, a display
        // 1080 px wide gives (int)(-0.25 * 1080) = -270 px.
        int margen = (int) (-0.25f * size.x);
        viewPager.setPageMargin(margen);

        viewPager.setAdapter(adapter);
        // A reload replaces the listener of the previous load, so each page change is told once.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Other screens learn the selected suggestion only through this local broadcast;
                // the dots are updated right after.
                sendCurrentSuggestionChangedBroadcast(position);
                setActiveIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must run after the adapter field is replaced, so it reflects the new list rather than
        // the previous one.
        setEmptyViewVisibility();
        // With an empty list no dots are created and the empty view stays visible.
        initialiseIndicators(users.size());
    }

    //region Indicators
    /**
     * Navigate through {@link ViewPager} to the corresponding page when user taps or moves
     * the indicator.
     * @param itemAmount Amount of indicators to be created.
     */
    private void initialiseIndicators(int itemAmount) {
        // Removes old dots so a refresh does not append a second set.
        viewIndicators.removeAllViews();

        for (int i = 0; i < itemAmount; i++) {

            // Prepare dot indicator instance.
            getActivity().getLayoutInflater().inflate(R.layout.view_dot_indicator, viewIndicators);

            // The listener is on the container, not on each dot; it maps the touch x to a dot
            // index. For example, width 300, 5 dots, x = 130 gives floor(5 * 0.433) = 2. A touch
            // at x = 300 gives 5, which is clamped to 4.
            viewIndicators.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean handled = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Indicator position
                        final float x = event.getX();
                        // Container width
                        final int w = viewIndicators.getWidth();
                        // Touch position relative to container width
                        float f = x / w;
                        // Number of children (indicators) of the container view.
                        final int count = viewIndicators.getChildCount();
                        // Determine item position before its location
                        final int pos = (int) Math.floor(count * f);
                        // Just in case there are problems with decimals
                        final int position = Math.min(pos, count - 1);

                        // Skips the call when the touched dot is already the current page.
                        if (position != viewPager.getCurrentItem()) {
                            viewPager.setCurrentItem(position, true);
                        }
                        // Consuming ACTION_DOWN is what keeps the following ACTION_MOVE events
                        // coming, so dragging across the dots scrolls the pager.
                        handled = true;
                    }

                    return handled;
                }

            });
        }
        // Marks the first page active; with zero dots the loop inside does nothing.
        setActiveIndicator(0);
    }

    /**
     * Color active indicator with dark primary color.
     * @param position Current item position.
     */
    private void setActiveIndicator(int position) {
        int activeColor = ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark);
        int inactiveColor = Color.parseColor("#AEBBBF");

        for(int i = 0; i < viewIndicators.getChildCount(); i++) {
            // Every child of the container must be an ImageView, i.e. the root of
            // view_dot_indicator, or this cast throws.
            ImageView dotIndicator = (ImageView) viewIndicators.getChildAt(i);
            // mutate() is needed because dots inflated from the same resource share drawable
            // state; without it, one tint would recolour every dot.
            dotIndicator.getDrawable().mutate().setColorFilter(i == position ? activeColor : inactiveColor,
                        PorterDuff.Mode.SRC_ATOP);
        }
    }
    //endregion

    private void sendCurrentSuggestionChangedBroadcast(int position) {
        // Receivers must match this exact action string and the "EXTRA_POSITION" key.
        Intent i = new Intent(AppConstants.BroadcastActions.ACTION_CURRENT_SUGGESTION_CHANGED);
        i.putExtra("EXTRA_POSITION", position);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
    }

    private void setEmptyViewVisibility(){
        // Shown when nothing has loaded yet or the loaded list is empty.
        viewEmpty.setVisibility(adapter == null || adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(Object item){
        ((SuggestionListPresenter) presenter).onUserSelected((UserListItemDTO) item);
    }

    @Override
    public void navigateToTopicListScreen(UserListItemDTO user) {
        Intent i = new Intent(getActivity(), TopicListActivity.class);
        Bundle bundle = new Bundle();
        // TopicListActivity receives the user under the "USER_OTHERS" key.
        bundle.putSerializable("USER_OTHERS", user);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * @return True if the fragment is hosted by UserSuggestionsActivity.
     */
    private boolean shouldDisplayFAB() {
        return getActivity() != null && getActivity() instanceof UserSuggestionsActivity;
    }

    @OnClick({R.id.view_empty_suggestion_list_layout_refresh})
    void onRefreshClick() {
        // The refresh button sits in the empty view and repeats the same request, loader included.
        getList();
    }
}
