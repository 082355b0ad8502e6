/*
 * Generated view binding for MessageListActivity. The constructor looks up the title and list
 * views in source, assigns them to the activity, and forwards list item taps to its onItemClick
 * with only the position. unbind clears those fields and the listener, and may run only once.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    private View boundListView;

    public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
        // Kept separately so unbind can detach the listener even after target.listView has been
        // set to null.
        boundListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
    }

    @Override
    public void unbind() {
        MessageListActivity target = this.target;
        // A second unbind fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.listView = null;

        ((AdapterView<?>) boundListView).setOnItemClickListener(null);
        boundListView = null;
    }
}
