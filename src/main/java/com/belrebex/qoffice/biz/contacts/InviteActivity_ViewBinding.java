/*
 * Connects InviteActivity's @BindView fields and its activeAll click handler to views found in the
 * given root. The constructor assigns each required view and installs the click listener. unbind
 * nulls the fields and removes the listener, and it may run only once.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.letter.LetterView;

public class InviteActivity_ViewBinding implements Unbinder {
     private InviteActivity target;

     /**
      * Kept so unbind can detach the listener after the target is cleared.
      */
     private View actionAllView;

     public InviteActivity_ViewBinding(final InviteActivity target, View source) {
          this.target = target;

          View view;
          // ButterKnife's required lookups throw when the id is absent, or here when the view is
          // not a ListView.
          target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
          target.mLetterView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.letter, "field 'mLetterView'", LetterView.class);
          view = Utils.findRequiredView(source, R.id.action_all, "field 'mActiveAll' and method 'activeAll'");
          target.mActiveAll = view;
          actionAllView = view;
          // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
          // opens a single dialog.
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
          InviteActivity target = this.target;
          // A second call throws, because target is nulled on the first.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          target.mListView = null;
          target.mLetterView = null;
          target.mActiveAll = null;
          target.mActiveAllDesc = null;
          target.mEmptyView = null;

          actionAllView.setOnClickListener(null);
          actionAllView = null;
     }
}
