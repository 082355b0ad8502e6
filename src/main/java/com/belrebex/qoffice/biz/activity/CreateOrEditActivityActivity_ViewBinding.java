/*
 * Binds every view field of a CreateOrEditActivityActivity from its inflated layout and wires the
 * back view, the right-hand text view and the add-attachment view to the screen's onClick. The
 * constructor looks up each view by resource id and stops at the first view that is missing or of
 * the wrong type. It also keeps its own references to the three clickable views so that unbind can
 * detach their listeners later. unbind clears the screen's fields and those listeners in one pass,
 * and it may run only once for each binding.
 */
package com.belrebex.qoffice.biz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;

public class CreateOrEditActivityActivity_ViewBinding implements Unbinder {
    /**
     * Set to the bound screen in the constructor and to null by unbind; a null value here is how
     * unbind detects a second call.
     */
    private CreateOrEditActivityActivity target;
    /**
     * These three fields keep the clickable views so that unbind can remove their listeners,
     * because the screen's own fields are nulled before that happens.
     */
    private View backView;
    private View rightTvView;
    private View addAttachTvView;

    /**
     * source is the root searched for each id; every id bound here must exist under it, or
     * construction throws at the first missing one.
     */
    public CreateOrEditActivityActivity_ViewBinding(final CreateOrEditActivityActivity target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException with this description if the id is absent,
        // so a layout edit that drops the view fails here instead of later as a null field.
        View view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
        target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
        this.backView = view;
        // DebouncingOnClickListener shares one gate with every other such listener and drops
        // clicks until the main thread has handled the previous one, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners forward to the same onClick, which has to tell the views
                // apart by their ids.
                target.onClick(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        // Ids come from different R classes, and each lookup succeeds only if that constant
        // matches the id of a view under source.
        View view2 = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view2, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
        this.rightTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.typeTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.type_title_tv, "field 'typeTitleTv'", TextView.class);
        // findRequiredViewAsType combines the lookup with a type check and throws if the view is
        // absent or is not a TextView.
        target.typeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.type_tv, "field 'typeTv'", TextView.class);
        target.typeArrowIv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.type_arrow_iv, "field 'typeArrowIv'", FontIcon.class);
        target.typeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.type_layout, "field 'typeLayout'", RelativeLayout.class);
        target.titleEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.title_et, "field 'titleEt'", EditText.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.contentEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_et, "field 'contentEt'", SmileEditText.class);
        View view3 = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_attach_tv, "field 'addAttachTv' and method 'onClick'");
        target.addAttachTv = Utils.castView(view3, com.belrebex.hbcy.R.id.add_attach_tv, "field 'addAttachTv'", TextView.class);
        this.addAttachTvView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.inputLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        target.attachFileLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.attach_file_layout, "field 'attachFileLayout'", LinearLayout.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.startTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        target.endTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
        target.signTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.sign_time_tv, "field 'signTimeTv'", TextView.class);
        target.signTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sign_time_layout, "field 'signTimeLayout'", LinearLayout.class);
        target.departmentTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.department_tv, "field 'departmentTv'", TextView.class);
        target.departmentLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.department_layout, "field 'departmentLayout'", LinearLayout.class);
        // The class given here must be the layout's view class or a superclass of it; a plainer
        // view in the layout fails this cast when the binding is created.
        target.recorderView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.recorder_view, "field 'recorderView'", SelectMemberView.class);
        target.personLimitEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.person_limit_et, "field 'personLimitEt'", EditText.class);
        target.personLimitLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.person_limit_layout, "field 'personLimitLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.location_layout, "field 'locationLayout'", CommonItemView.class);
        target.departmentNumTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.department_num_tv, "field 'departmentNumTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local variable so that the field can be cleared first and the screen's
        // fields can still be reached.
        CreateOrEditActivityActivity target = this.target;
        if (target == null) {
            // Thrown on a second unbind, because the first call set target to null; callers must
            // unbind exactly once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.backFi = null;
        target.titleTv = null;
        target.rightTv = null;
        target.typeTitleTv = null;
        target.typeTv = null;
        target.typeArrowIv = null;
        target.typeLayout = null;
        target.titleEt = null;
        target.titleLayout = null;
        target.contentEt = null;
        target.addAttachTv = null;
        target.inputLayout = null;
        target.attachFileLayout = null;
        target.startTimeTv = null;
        target.startTimeLayout = null;
        target.endTimeTv = null;
        target.endTimeLayout = null;
        target.signTimeTv = null;
        target.signTimeLayout = null;
        target.departmentTv = null;
        target.departmentLayout = null;
        target.recorderView = null;
        target.personLimitEt = null;
        target.personLimitLayout = null;
        target.scrollView = null;
        target.locationLayout = null;
        target.departmentNumTv = null;
        // Removing the listeners releases the anonymous classes that captured target, so these
        // views no longer hold a reference to the screen.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.rightTvView.setOnClickListener(null);
        this.rightTvView = null;
        this.addAttachTvView.setOnClickListener(null);
        this.addAttachTvView = null;
    }
}
