package com.belrebex.component.widget.animator;

import android.animation.Animator;

/** An Animator.AnimatorListener that does nothing, for callers that want one or two of its calls. */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
