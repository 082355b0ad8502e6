/*
 * Binds MyFriendsFragment's contacts ListView and letter bar by id, and each lookup fails with the
 * quoted field name when the view is missing or of another type. unbind nulls both fields and
 * throws IllegalStateException if the binding was already cleared.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.hbcy.R;

public class MyFriendsFragment_ViewBinding implements Unbinder {
    private MyFriendsFragment target;

    public MyFriendsFragment_ViewBinding(MyFriendsFragment target, View source) {
        this.target = target;

        target.mContactListView = Utils.findRequiredViewAsType(source, R.id.contacts_listview, "field 'mContactListView'", ListView.class);
        target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", LetterView.class);
    }

    @Override
    public void unbind() {
        MyFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactListView = null;
        target.letter = null;
    }
}
