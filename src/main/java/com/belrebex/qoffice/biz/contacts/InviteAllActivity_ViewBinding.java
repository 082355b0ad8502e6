/*
 * Connects InviteAllActivity's @BindView fields and its activeAll click handler to views found in
 * the given root. Unlike InviteActivity's binding, it has no letter view. unbind nulls the fields,
 * removes the listener and may run only once.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class InviteAllActivity_ViewBinding implements Unbinder {
     private InviteAllActivity target;

     /**
      * Kept so unbind can detach the listener after the target is cleared.
      */
     private View actionAllView;

     public InviteAllActivity_ViewBinding(final InviteAllActivity target, View source) {
          this.target = target;

          View view;
          // Throws when the id is absent or the view is not a ListView.
          target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
          view = Utils.findRequiredView(source, R.id.action_all, "field 'mActiveAll' and method 'activeAll'");
          target.mActiveAll = view;
          actionAllView = view;
          // Debouncing drops rapid repeat taps, so one tap opens a single dialog.
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.activeAll();
               }
          });

          target.mActiveAllDesc = Utils.findRequiredView(source, R.id.action_all_desc, "field 'mActiveAllDesc'");
          target.mEmptyView = Utils.findRequiredView(source, R.id.no_record_emptyview, "field 'mEmptyView'");
     }

     @Override
     public void unbind() {
          InviteAllActivity target = this.target;
          // A second call throws, because target is nulled on the first.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          target.mListView = null;
          target.mActiveAll = null;
          target.mActiveAllDesc = null;
          target.mEmptyView = null;

          // Detaches the handler so the view no longer calls into the activity.
          actionAllView.setOnClickListener(null);
          actionAllView = null;
     }
}
