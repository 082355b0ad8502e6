/*
 * Renders the industry-template card, which has three parts: a tappable root that opens the card's
 * link, a rotating text marquee of recommendations (or a sweeping highlight effect when there are
 * none), and a block of shortcut images placed two per row. bind drives all three. The effect
 * starts later through a delayed main-thread post. Its animator field is shared with the root
 * click handler, which stops the animation and records in preferences that the effect has been
 * seen.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.templatecentre.RecommendData;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.List;

public class IndustryTempHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_effect)
    ImageView mIvEffect;
    @BindView(R.id.rl_effect_container)
    View mRlEffectContainer;
    @BindView(com.belrebex.base.R.id.rl_root)
    View mRlRoot;
    @BindView(R.id.ll_ad_container)
    LinearLayout mLlAdContainer;
    @BindView(R.id.marquee_view)
    ViewFlipper mMarqueeView;

    private Context context;
    /**
     * Null until the effect first starts. While it is set, a second start is blocked, and the
     * click handler knows there is an animation to stop.
     */
    private ObjectAnimator animator;

    public IndustryTempHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(HomeCardVo cardVo, List<RecommendData> list) {
        // The listener is replaced on each bind, so a tap opens the link of the card that was
        // bound most recently.
        mRlRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CommonRedirectActivity.launch(context, cardVo.getInToUrl());
                Analytics.onEvent(AnalyticsEvents.INDUSTRY_TEMPLATE_CLICK);
                // The preference flag is cleared only after the effect has actually started. A tap
                // made before the delayed start leaves the flag true, and the effect still starts
                // when the delayed post runs.
                if (animator != null) {
                    animator.end();
                    mIvEffect.setVisibility(View.GONE);
                    //标识已经点击
                    PreferenceHelper.getCacheHelper().putBoolean2("first_show_industry_effect", false);
                }
            }
        });

        if (CollectionUtils.isEmpty(list)) {
            mRlEffectContainer.setVisibility(View.VISIBLE);
            mMarqueeView.setVisibility(View.GONE);
            // The flag defaults to true, so a first-time user gets the effect scheduled. The
            // animator check stops a rebind from scheduling again while the effect is already
            // running.
            if (PreferenceHelper.getCacheHelper().getBooleanWithDefault("first_show_industry_effect", true) && animator == null) {
                // Several binds before the start can schedule several posts, but startEffect
                // checks the animator, so only one animator is ever created.
                MainThread.postDelayed(() -> postStartEffect(), 2000);
            }
        } else {
            mRlEffectContainer.setVisibility(View.GONE);
            mMarqueeView.setVisibility(View.VISIBLE);
            // Old lines are removed first, so a rebind does not append to the previous card's
            // entries.
            mMarqueeView.removeAllViews();

            for (RecommendData recommendData : list) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_work_flipper_text, mMarqueeView, false);
                textView.setText(context.getString(R.string.industry_recommend, recommendData.getName(), recommendData.getRecommendName()));
                mMarqueeView.addView(textView);
            }

            // Flipping needs at least two children. With only one, flipping is stopped and auto
            // start is switched off, so attaching the view to a window does not start it.
            if (list.size() > 1) {
                mMarqueeView.setAutoStart(true);
                mMarqueeView.startFlipping();
            } else {
                mMarqueeView.setAutoStart(false);
                mMarqueeView.stopFlipping();
            }
        }

        // Cleared on every bind so shortcut rows from a previous card do not remain.
        mLlAdContainer.removeAllViews();
        List<Shortcut> shortCuts = cardVo.getShortCuts();
        if (CollectionUtils.isEmpty(shortCuts)) {
            // With no shortcuts the block gets no bottom padding and takes no extra space.
            // Otherwise it gets 20, converted by AppUtils.toPxWithAppContext.
            mLlAdContainer.setPadding(0, 0, 0, 0);
            return;
        }

        mLlAdContainer.setPadding(0, 0, 0, AppUtils.toPxWithAppContext(20));

        // Relative focus point shared by every icon: x = 0 is the left edge and y = 0.5 is the
        // vertical middle.
        PointF pointF = new PointF(0, 0.5f);

        // Shortcuts are laid out two per row
        int pos = 0;
        // Carries the second slot of the row inflated at an even index over to the following odd
        // index.
        SimpleDraweeView icon2 = null;
        for (final Shortcut shortcut : shortCuts) {
            SimpleDraweeView icon1;
            // Example with three shortcuts: index 0 inflates row one and fills sdv_1, index 1
            // shows and fills row one's sdv_2, and index 2 inflates row two. Row two's sdv_2 is
            // left as the layout inflated it.
            if (pos % 2 == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_work_industry_row, mLlAdContainer, false);
                icon1 = view.findViewById(R.id.sdv_1);
                icon2 = view.findViewById(R.id.sdv_2);

                mLlAdContainer.addView(view);
                bindShortcutIcon(icon1, pointF, shortcut);
            } else {
                // If the row layout has no sdv_2, bind stops here and the remaining shortcuts are
                // not shown.
                if (icon2 == null) {
                    return;
                }
                icon2.setVisibility(View.VISIBLE);
                bindShortcutIcon(icon2, pointF, shortcut);
            }
            pos++;
        }

    }

    private void postStartEffect() {
        // Posting to the container moves the width read to a later turn of the main loop, instead
        // of reading it during bind.
        mRlEffectContainer.post(this::startEffect);
    }

    private void startEffect() {
        if (animator != null) {
            return;
        }
        mIvEffect.setVisibility(View.VISIBLE);

        int width = mRlEffectContainer.getWidth();
        // Slides the image from its own position across the container's full width, for example 0
        // to 1080 px in a 1080 px container. Each pass takes 2 s, and the animation repeats until
        // the click handler ends it.
        animator = ObjectAnimator.ofFloat(mIvEffect, "translationX", 0, width);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

    }

    /**
     * Sets a new listener each time, so the icon opens the shortcut it was last bound to.
     */
    private void bindShortcutIcon(SimpleDraweeView icon1, PointF pointF, final Shortcut shortcut) {
        icon1.getHierarchy().setActualImageFocusPoint(pointF);
        AppUtils.setImageUri(icon1, shortcut.getIcon());
        icon1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppHelper.openShortcut(context, shortcut);
            }
        });
    }
}
