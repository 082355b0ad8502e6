/*
 * Binds a CircleDetailActivity to its layout. The constructor fetches the required recycler view,
 * bottom container, comment EditText and root view into the activity's fields. It also attaches
 * debounced click listeners: the send view calls sendComment and the back view calls goBack, with
 * the clicked view passed in. Two of the ids come from other modules' R classes, so the layout
 * must contain them. unbind clears every field and listener once.
 */
package com.belrebex.qoffice.biz.circle.ui.detail;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.hbcy.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;

  private View commentSendView;

  private View backView;

  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
    // mBottomContainer and mRoot are bound as plain View, so no cast check is done. The others are
    // checked against AutoLoadRecyclerView and EditText.
    target.mBottomContainer = Utils.findRequiredView(source, R.id.bottomContainer, "field 'mBottomContainer'");
    target.mEdComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEdComment'", EditText.class);
    target.mRoot = Utils.findRequiredView(source, com.belrebex.base.R.id.rl_root, "field 'mRoot'");
    view = Utils.findRequiredView(source, R.id.comment_send, "method 'sendComment'");
    commentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a second unbind throws IllegalStateException instead of
    // clearing released views again.
    this.target = null;

    target.mRecyclerView = null;
    target.mBottomContainer = null;
    target.mEdComment = null;
    target.mRoot = null;

    // Removing the listeners stops their anonymous classes from calling into the activity after
    // unbind.
    commentSendView.setOnClickListener(null);
    commentSendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
