/*
 * Binds views and clicks for the admin settings screen. The constructor finds each required view
 * in source, casts it and stores it in the activity's field. It then wires the permission_move and
 * no_speak_layout views to the activity's methods through debouncing click listeners, keeping
 * those views so their listeners can be removed later. unbind clears the fields and the listeners
 * and can succeed only once.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class GroupDetailAdminActivity_ViewBinding implements Unbinder {
    private GroupDetailAdminActivity target;

    private View permissionMoveView;
    private View noSpeakView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent or the view has the
     * wrong type; the quoted strings name the field or method in that error.
     */
    public GroupDetailAdminActivity_ViewBinding(GroupDetailAdminActivity target, View source) {
        this.target = target;

        target.mShadowView = Utils.findRequiredViewAsType(source, R.id.msg_shadow, "field 'mShadowView'", SwitchButton.class);
        target.mOnlyAdminManageBt = Utils.findRequiredViewAsType(source, R.id.only_admin_manager, "field 'mOnlyAdminManageBt'", SwitchButton.class);
        target.mJoinAuth = Utils.findRequiredViewAsType(source, R.id.enter_auth, "field 'mJoinAuth'", SwitchButton.class);
        target.mBida = Utils.findRequiredViewAsType(source, R.id.msg_bida, "field 'mBida'", SwitchButton.class);
        target.mAtView = Utils.findRequiredViewAsType(source, R.id.at_buttom, "field 'mAtView'", SwitchButton.class);
        target.atTextView = Utils.findRequiredViewAsType(source, R.id.at_text, "field 'atTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.permission_move, "method 'permission_move'");
        permissionMoveView = view;
        // The debouncing listener lets a click through only when no other debounced click is
        // pending, so a double tap starts the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.permission_move();
            }
        });
        view = Utils.findRequiredView(source, R.id.no_speak_layout, "method 'setNoSpeak'");
        noSpeakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNoSpeak();
            }
        });
    }

    @Override
    public void unbind() {
        GroupDetailAdminActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShadowView = null;
        target.mOnlyAdminManageBt = null;
        target.mJoinAuth = null;
        target.mBida = null;
        target.mAtView = null;
        target.atTextView = null;

        permissionMoveView.setOnClickListener(null);
        permissionMoveView = null;
        noSpeakView.setOnClickListener(null);
        noSpeakView = null;
    }
}
