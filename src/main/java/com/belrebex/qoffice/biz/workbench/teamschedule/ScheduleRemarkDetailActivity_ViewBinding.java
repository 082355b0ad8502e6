/*
 * Connects the remark detail layout to the activity: it finds each view by id, fails if one is
 * missing or of the wrong type, stores it in the matching field and sends back and more clicks to
 * the activity's onClick. unbind later clears those fields and listeners.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.didi.R;

public class ScheduleRemarkDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings were already released.
     */
    private ScheduleRemarkDetailActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View backView;
    private View moreView;

    public ScheduleRemarkDetailActivity_ViewBinding(final ScheduleRemarkDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        backView = view;
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // current one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.more, "field 'more' and method 'onClick'");
        target.more = Utils.castView(view, com.belrebex.hbcy.R.id.more, "field 'more'", FontIcon.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views have no handlers, so they are only looked up, type-checked and stored.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.leaderMembersTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.leader_members_tv, "field 'leaderMembersTv'", TextView.class);
        target.leaderMembersGridview = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.leader_members_gridview, "field 'leaderMembersGridview'", NoScrollGridView.class);
    }

    @Override
    public void unbind() {
        ScheduleRemarkDetailActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.more = null;
        target.contentTv = null;
        target.leaderMembersTv = null;
        target.leaderMembersGridview = null;

        // Removing the listeners drops their references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
