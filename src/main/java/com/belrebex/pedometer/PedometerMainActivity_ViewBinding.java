/*
 * Connects PedometerMainActivity's three tab views and their icons to its fields and routes each
 * tab's clicks to the matching onClick method. The constructor looks up each view as a required
 * view, so a missing id fails at once rather than leaving a null field. unbind reverses all of
 * this once.
 */
package com.belrebex.pedometer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;

public class PedometerMainActivity_ViewBinding implements Unbinder {
    private PedometerMainActivity target;

    private View tabSportView;
    private View tabRankView;
    private View tabInfoView;

    public PedometerMainActivity_ViewBinding(final PedometerMainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tab_sport, "field 'mSportTab' and method 'onClickSport'");
        target.mSportTab = view;
        tabSportView = view;
        // Clicks go through DebouncingOnClickListener, so quick repeat taps do not switch tabs
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSport();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_rank, "field 'mRankTab' and method 'onClickRank'");
        target.mRankTab = view;
        tabRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRank();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_info, "field 'mInfoTab' and method 'onClickInfo'");
        target.mInfoTab = view;
        tabInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInfo();
            }
        });
        target.mSportIcon = Utils.findRequiredViewAsType(source, R.id.tab_sport_icon, "field 'mSportIcon'", FontIcon.class);
        target.mRankIcon = Utils.findRequiredViewAsType(source, R.id.tab_rank_icon, "field 'mRankIcon'", FontIcon.class);
        target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.tab_info_icon, "field 'mInfoIcon'", FontIcon.class);
    }

    @Override
    public void unbind() {
        PedometerMainActivity target = this.target;
        // A second unbind throws, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSportTab = null;
        target.mRankTab = null;
        target.mInfoTab = null;
        target.mSportIcon = null;
        target.mRankIcon = null;
        target.mInfoIcon = null;

        // The listeners are removed so the views no longer hold a reference to the activity.
        tabSportView.setOnClickListener(null);
        tabSportView = null;
        tabRankView.setOnClickListener(null);
        tabRankView = null;
        tabInfoView.setOnClickListener(null);
        tabInfoView = null;
    }
}
