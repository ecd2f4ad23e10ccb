package com.sylatix.sop.starmeupfeedback.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.business.model.RatingModel;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a LinearLayout of rating options once, at construction, from
 * CommunityUtils.getCommunityRatings(); each row shows an icon picked by score and the rating name
 * rendered as HTML. Each row carries its score as its tag. Taps report that score to
 * IOnGaliciaRateListener, and setOptionVisible uses the same tag to reduce the list to one row.
 * SCORE_ICONS is static, shared by every instance, and also backs getResImageForRating.
 */
public class RateBarGalicia extends FrameLayout {

    /**
     * Maps scores 1, 2 and 3 to their icons.
     */
    static Map<Integer, Integer> SCORE_ICONS = new HashMap<>();
    static {
        SCORE_ICONS.put(1, R.drawable.ic_galicia_rate_1);
        SCORE_ICONS.put(2, R.drawable.ic_galicia_rate_2);
        SCORE_ICONS.put(3, R.drawable.ic_galicia_rate_3);
    }

    /**
     * Read at click time, not when rows are built, so a listener set after construction still gets
     * clicks, and null makes them no-ops.
     */
    private IOnGaliciaRateListener listener;
    private LayoutInflater layoutInflater;
    private LinearLayout rootView;

    public RateBarGalicia(Context context) {
        super(context);
        initLayout(context);
    }

    public RateBarGalicia(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RateBarGalicia(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void setListener(IOnGaliciaRateListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: the container layout is inflated and attached first, rootView is then looked
     * up in it, and only then is one row added per rating, in the order returned. The inflater is
     * kept for createOption.
     */
    private void initLayout(Context context) {
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_ratebar_galicia, this, true);
        rootView = (LinearLayout) findViewById(R.id.view_ratebar_galicia_main_layout);
        for (RatingModel rating : CommunityUtils.getCommunityRatings()) {
            rootView.addView(createOption(rating.getName(), SCORE_ICONS.get(rating.getRating()), rating.getRating()));
        }
    }

    private View createOption(String text, int icon, int score) {
        // attachToRoot is false, so rootView supplies layout params but the caller adds the row.
        View fieldView = layoutInflater.inflate(R.layout.view_ratebar_galicia_option, rootView, false);
        // Stored as an Integer; the click handler and setOptionVisible both depend on this tag.
        fieldView.setTag(Integer.valueOf(score));
        ImageView iconIv = (ImageView) fieldView.findViewById(R.id.view_ratebar_galicia_option_icon);
        iconIv.setImageResource(icon);
        TextView textTv = (TextView) fieldView.findViewById(R.id.view_ratebar_galicia_option_text);
        textTv.setText(Html.fromHtml(text));
        fieldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected((Integer) v.getTag());
                }
            }
        });
        return fieldView;
    }

    /**
     * Hides every row, then shows the one whose tag equals tag; the int is boxed to Integer, so it
     * matches the Integer tags set in createOption. If no row matches, all stay hidden. E.g. tag 2
     * leaves only the score-2 row visible, without its divider.
     */
    public void setOptionVisible(int tag) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setVisibility(GONE);
        }
        View showOnlyView = rootView.findViewWithTag(tag);
        if(showOnlyView != null) {
            showOnlyView.setVisibility(VISIBLE);
            // Hide divider
            View divider = showOnlyView.findViewById(R.id.view_ratebar_galicia_option_divider);
            divider.setVisibility(GONE);
        }
    }

    /**
     * Falls back to the close icon for a score with no entry, e.g. 0 or 4, so a resource id is
     * always returned.
     */
    public static Integer getResImageForRating(int rating) {
        Integer resId = SCORE_ICONS.get(rating);
        if(resId == null) {
            resId = R.drawable.ic_close;
        }
        return resId;
    }

    public static interface IOnGaliciaRateListener {
        public void onOptionSelected(int score);
    }

}
