package com.sylatix.sop.starmeupfeedback.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sylatix.sop.starmeupfeedback.R;

/**
 * A send button with three child views, one each for idle, working (with a progress spinner) and
 * done. initLayout inflates the layout into this FrameLayout, caches those views and tints the
 * spinner. setCurrentState shows one view for the given state and records that state string as the
 * container's tag.
 */
public class SendButton extends FrameLayout {
    /**
     * These are the only strings setCurrentState acts on.
     */
    public static final String STATE_WORKING = "state_working";
    public static final String STATE_OK = "state_ok";
    public static final String STATE_IDLE = "state_idle";

    private LayoutInflater layoutInflater;
    /**
     * Cached once in initLayout, so state changes need no view lookups.
     */
    private FrameLayout buttonContainer;
    private View idleView;
    private View workingView;
    private View okView;

    public SendButton(Context context) {
        super(context);
        initLayout(context);
    }

    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public SendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.button_send_feedback, this, true);
        buttonContainer = (FrameLayout) view.findViewById(R.id.button_send_feedback_container);
        idleView = view.findViewById(R.id.state_idle);
        workingView = view.findViewById(R.id.state_working);
        okView = view.findViewById(R.id.state_ok);
        ProgressBar progBar = (ProgressBar) view.findViewById(R.id.button_send_feedback_progress);
        // The progress bar is optional in the layout; when present its indeterminate drawable is
        // tinted white with SRC_IN, which keeps the drawable's shape and alpha but replaces its
        // colour.
        if (progBar != null) {
            progBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Each case sets all three views, so one view is visible whatever the previous state was; e.g.
     * going from OK to WORKING hides the ok view. A string that matches no constant leaves the
     * visibilities as they were.
     */
    public void setCurrentState(String state) {
        switch (state) {
            case STATE_IDLE:
                idleView.setVisibility(VISIBLE);
                workingView.setVisibility(GONE);
                okView.setVisibility(GONE);
                break;
            case STATE_WORKING:
                idleView.setVisibility(GONE);
                workingView.setVisibility(VISIBLE);
                okView.setVisibility(GONE);
                break;
            case STATE_OK:
                idleView.setVisibility(GONE);
                workingView.setVisibility(GONE);
                okView.setVisibility(VISIBLE);
                break;
        }
        // Set after the switch, so the container's tag holds the last requested string even when
        // no case matched.
        buttonContainer.setTag(state);
    }

}
