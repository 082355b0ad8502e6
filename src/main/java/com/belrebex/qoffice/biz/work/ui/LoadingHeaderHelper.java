/*
 * Animates a pull-to-refresh header for the work page: the header grows with the pull, spins an
 * icon while loading, then shrinks back. onPull sets the container to half the pull offset, and
 * onRelease either snaps it to the loading height and starts the spin, or collapses it. When the
 * snap finishes, the PullEventListener's onPullRelease is told. The caller later calls
 * playScaleOut, which shrinks and swaps the icon, grows it again, waits, and collapses. The
 * loading flag is shared by all these steps: it blocks pull resizing and repeat releases, and it
 * is cleared only when a collapse to zero ends.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.widget.animator.SimpleAnimatorListener;
import com.belrebex.core.widget.pullrv.PullEventListener;
import com.belrebex.core.widget.pullrv.PullListener;

public class LoadingHeaderHelper implements PullListener {
    /**
     * Height the header must reach on release to enter loading, and the height it settles at while
     * loading; the value is 35 passed through AppUtils.toPxWithAppContext.
     */
    private static final int loadingHeight = AppUtils.toPxWithAppContext(35);
    /**
     * Set when a release passes the threshold and cleared only when a collapse to zero ends; while
     * set, onPull and onRelease do nothing.
     */
    private boolean loading = false;

    private Context context;
    private RelativeLayout container;
    private ImageView imageView;
    private ObjectAnimator rotateAnimator;
    /**
     * May stay null; in that case animateHeight collapses the header by itself as soon as it
     * reaches the loading height.
     */
    private PullEventListener listener;

    public LoadingHeaderHelper(Context context, ImageView imageView, RelativeLayout container) {
        this.context = context;
        this.imageView = imageView;
        this.container = container;

        initAnimator();
    }

    public void setListener(PullEventListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the spinner once: the icon turns from 0 to 359 degrees every 700 ms at constant speed
     * and repeats until it is ended.
     */
    private void initAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 359);
        rotateAnimator.setDuration(700);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * The layout params are changed in place, then set again and a layout is requested, so the new
     * height takes effect on the next pass.
     */
    public void setContainerHeight(int height) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
        container.requestLayout();
    }

    @Override
    public void onPull(int offset) {
        if (!loading) {
            setContainerHeight(offset/2);
        }
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onRelease() {
        if (loading) {
            return;
        }
        if (container.getHeight() >= loadingHeight) {
            loading = true;
            rotateAnimator.start();
            animateHeight(loadingHeight);
        } else {
            animateHeight(0);
        }
    }

    /**
     * 控制容器高度
     * @param endHeight  目标高度
     */
    private void animateHeight(final int endHeight){

        // Starts from the container's current height, so a collapse begins from wherever the
        // header is now.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(container.getHeight(), endHeight);
        valueAnimator.addUpdateListener(animation -> applyAnimatedHeight(animation));
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        valueAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A collapse to zero ends the cycle: the spin stops, the dot icon comes back and
                // loading is cleared, even when the release never reached the threshold.
                if (endHeight == 0) {
                    rotateAnimator.end();
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.work_loading_dot));
                    loading = false;
                } else {
                    // On reaching the loading height the caller is told; it is expected to call
                    // playScaleOut when its work is done, which leads to the collapse.
                    if (listener != null) {
                        listener.onPullRelease();
                    } else {
                        animateHeight(0);
                    }
                }
            }
        });
    }

    private void applyAnimatedHeight(ValueAnimator valueAnimator) {
        setContainerHeight((Integer) valueAnimator.getAnimatedValue());
    }

    /**
     * Acts only during loading, so a call after the header has already reset does nothing.
     */
    public void playScaleOut() {
        if (!loading) {
            return;
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 0.2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 0.2f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Chained on end so the icon swap happens only at its smallest scale.
                playScaleIn();
            }
        });
        animatorSet.start();
    }

    private void playScaleIn() {
        // The spin is ended before the icon becomes ic_work_pressed, so the new icon grows back
        // without turning.
        rotateAnimator.end();
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_work_pressed));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.2f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.2f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Keeps the pressed icon shown for 300 ms before the header collapses; the
                // collapse's end handler then resets loading and the icon.
                MainThread.postDelayed(() -> collapse(), 300);
            }

            private void collapse() {
                animateHeight(0);
            }
        });
        animatorSet.start();
    }

}
