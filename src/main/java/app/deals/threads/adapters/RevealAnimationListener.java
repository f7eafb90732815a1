/*
 * Runs a circular reveal over a view group, centered on the tapped view, and hides the holder's
 * feelings layout when the animation ends. startReveal works out the center and radius, registers
 * this object as the animator's listener and keeps only a weak reference to the layout. It makes
 * the group visible and starts the animation. Of the four callbacks, only onAnimationEnd does
 * anything. RevealActionListener declares yes and no callbacks for three prompts.
 */
package app.deals.threads.adapters;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import app.pinned.holders.RequestFeelingsHolder;

import java.lang.ref.WeakReference;

public class RevealAnimationListener implements Animator.AnimatorListener {

    public final RevealActionListener listener;
    public int animationState = 0;
    public WeakReference<ViewGroup> revealTarget;

    public RevealAnimationListener(RevealActionListener listener) {
        this.listener = listener;
    }

    public final void startReveal(View view, RequestFeelingsHolder feelingsHolder, ViewGroup viewGroup) {
        // Example: left 100 and right 300 give rightDiff 200 and centerX 200. A parent top of 40,
        // a view top of 10 and a height of 60 give centerY 40 + 10 + 30 = 80.
        int rightDiff = view.getRight() - view.getLeft();

        int centerX = view.getRight() - rightDiff / 2;
        int centerY = ((View) view.getParent()).getTop() + view.getTop();
        centerY = centerY + (view.getHeight() / 2);

        // The diagonal of the holder's item view makes the final circle cover the whole item. A
        // 300 by 400 item gives 500.
        int finalRadius = (int) Math.hypot(feelingsHolder.itemView.getWidth(), feelingsHolder.itemView.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(viewGroup, centerX, centerY, 0, finalRadius);
        anim.addListener(this);
        this.revealTarget = new WeakReference<>(feelingsHolder.feelingsLayout);
        // The group is made visible before start so the reveal can be seen from its first frame.
        viewGroup.setVisibility(View.VISIBLE);
        anim.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.revealTarget != null) {
            this.revealTarget.get().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface RevealActionListener {

        void onLikeYes(View view, RequestFeelingsHolder feelingsHolder);

        void onLikeNo(View view, RequestFeelingsHolder feelingsHolder);

        void onRateYes(View view, RequestFeelingsHolder feelingsHolder);

        void onRateNo(View view, RequestFeelingsHolder feelingsHolder);

        void onHelpYes(View view, RequestFeelingsHolder feelingsHolder);

        void onHelpNo(View view, RequestFeelingsHolder feelingsHolder);
    }
}
