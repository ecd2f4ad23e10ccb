// Stand-in for jp.wasabeef.recyclerview.animators.SlideInRightAnimator (jp.wasabeef:
// recyclerview-animators), which is not served for the support RecyclerView 27. It animates like
// DefaultItemAnimator (items fade in and out rather than slide), with the interpolator set by
// setInterpolator used for the add and remove animations.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class SlideInRightAnimator extends DefaultItemAnimator {

    private Interpolator interpolator;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // super resets the view's animator to the default interpolator, so ours is set after it.
        boolean pending = super.animateAdd(holder);
        if (interpolator != null) {
            holder.itemView.animate().setInterpolator(interpolator);
        }
        return pending;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        boolean pending = super.animateRemove(holder);
        if (interpolator != null) {
            holder.itemView.animate().setInterpolator(interpolator);
        }
        return pending;
    }
}
