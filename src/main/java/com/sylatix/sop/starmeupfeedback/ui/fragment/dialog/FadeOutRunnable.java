/*
 * When run, fades the comment dialog's description text out over two seconds and then marks it
 * invisible. It reads the dialog's field on every run, so it does nothing once that view has been
 * unbound to null.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class FadeOutRunnable implements Runnable {
    final QuickFeedbackCommentDialog dialog;

    FadeOutRunnable(QuickFeedbackCommentDialog target) {
        dialog = target;
    }

    @Override
    public void run() {
        if (dialog.description != null) {
            YoYo.with(Techniques.FadeOut).duration(2000).interpolate(
                    new AccelerateDecelerateInterpolator()).withListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // FadeOut only animates alpha, so setting INVISIBLE afterwards keeps
                            // the view hidden while it still keeps its layout space.
                            dialog.description.setVisibility(View.INVISIBLE);
                        }
                    }).playOn(dialog.description);
        }
    }
}
