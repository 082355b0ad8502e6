/*
 * Assigns the app-list RecyclerView on top of the user-info views that the parent binding handles.
 * On unbind it clears that field before the parent clears its own.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class PersonalViewHolder_ViewBinding extends UserInfoViewHolder_ViewBinding {

    private PersonalViewHolder target;

    public PersonalViewHolder_ViewBinding(PersonalViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.appList = Utils.findRequiredViewAsType(source, R.id.app_list,
                "field 'appList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalViewHolder target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appList = null;

        super.unbind();
    }

}
