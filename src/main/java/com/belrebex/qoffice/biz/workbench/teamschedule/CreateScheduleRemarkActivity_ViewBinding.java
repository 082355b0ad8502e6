/*
 * Binds the remark activity's views into its fields and routes clicks on the back icon and the
 * right text to the activity's onClick through debouncing listeners. The constructor finds each
 * view by id and casts it to the field's type, and unbind clears the fields and detaches both
 * listeners. The resource ids mix this package's R with the hbcy R, matching the ids the
 * activity's @BindView annotations use.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.LimitEditText;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

public class CreateScheduleRemarkActivity_ViewBinding implements Unbinder {
    private CreateScheduleRemarkActivity target;

    /**
     * These two views are kept so unbind can remove their click listeners.
     */
    private View viewBack;
    private View viewRightTv;

    public CreateScheduleRemarkActivity_ViewBinding(CreateScheduleRemarkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title view gets no listener, so it is found and cast in one call.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.addMemberView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.add_member_view, "field 'addMemberView'", SelectMemberView.class);
        target.remarksContent = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remarks_content, "field 'remarksContent'", LimitEditText.class);
    }

    @Override
    public void unbind() {
        CreateScheduleRemarkActivity target = this.target;
        // A second unbind call fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleTv = null;
        target.rightTv = null;
        target.addMemberView = null;
        target.remarksContent = null;

        // Removing the listeners drops their hold on the old target after the fields are cleared.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
    }
}
