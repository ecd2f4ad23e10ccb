/*
 * Flips between two views in place. Each frame rotates the animated view around its centre with a
 * Camera, and past the midpoint the two views swap visibility. initialize must run first, since it
 * sets the centre and creates the Camera.
 */
package com.sylatix.sop.starmeupfeedback.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the animated view half a turn around its vertical axis. Halfway through, fromView is
 * hidden (GONE) and toView shown, so the animation ends with the second view visible.
 */
public class FlipAnimation extends Animation {

    private Camera camera;
    private View fromView;
    private View toView;
    private float centerX;
    private float centerY;
    private boolean forward = true;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(700);
    }

    /**
     * Flips back the other way: toView is hidden and fromView shown.
     */
    public void reverse() {
        forward = false;
        View switchView = toView;
        toView = fromView;
        fromView = switchView;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Forward example: t 0.25 gives -45°; t 0.5 gives 90 - 180 = -90, then 90 after the sign
        // flip; t 1 gives 0. The view is edge-on at the midpoint, where the swap happens unseen.
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (forward) {
            degrees = -degrees;
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting to the origin first and back afterwards makes the rotation pivot on the view's
        // centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
