/*
 * Binds StudentActivity's annotated fields to views found by id in the given source view and
 * routes avatar clicks to onViewClicked. unbind reverses this once: it clears every bound field
 * and detaches the click listener, and a second call throws.
 */
package com.belrebex.qoffice.biz.persondetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

public class StudentActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which doubles as the marker that bindings were already cleared.
     */
    private StudentActivity target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View imgAvatarView;

    public StudentActivity_ViewBinding(final StudentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
        target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", AvatarImageView.class);
        imgAvatarView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.parentItemLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.parent_item_layout, "field 'parentItemLayout'", LinearLayout.class);
        target.schoolItemLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.school_item_layout, "field 'schoolItemLayout'", LinearLayout.class);
        target.studentItemLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.student_item_layout, "field 'studentItemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StudentActivity target = this.target;
        // Guards against a double unbind, which would otherwise null-dereference the cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
        target.parentItemLayout = null;
        target.schoolItemLayout = null;
        target.studentItemLayout = null;

        imgAvatarView.setOnClickListener(null);
        imgAvatarView = null;
    }
}
