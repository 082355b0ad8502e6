/*
 * Binds ContactsAdminMenu's menuLayout, itemLayout and line fields to required views found in the
 * source view, and clears them in unbind. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.belrebex.qoffice.biz.main.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class ContactsAdminMenu_ViewBinding implements Unbinder {
    private ContactsAdminMenu target;

    public ContactsAdminMenu_ViewBinding(ContactsAdminMenu target, View source) {
        this.target = target;

        target.menuLayout = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.menu_item_layout, "field 'itemLayout'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, com.belrebex.didi.R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        ContactsAdminMenu target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.menuLayout = null;
        target.itemLayout = null;
        target.line = null;
    }
}
