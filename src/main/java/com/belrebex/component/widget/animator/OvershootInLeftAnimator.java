package com.belrebex.component.widget.animator;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/** Rows added to a RecyclerView slide in from the left, overshooting a little before they settle. */
public class OvershootInLeftAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setTranslationX(-view.getRootView().getWidth());
        view.animate().translationX(0).setDuration(getAddDuration())
                .setInterpolator(new OvershootInterpolator(1f))
                .withEndAction(() -> dispatchAddFinished(holder))
                .start();
        return false;
    }
}
