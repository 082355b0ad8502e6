/*
 * Connects WorkCircleActivity's annotated view fields and click handlers to a view tree, in the
 * ButterKnife binding pattern. The constructor looks up each required view by id, casts it and
 * assigns it to the activity's field, and wires add_circle to addCircle and comment_send to
 * sendComment through debouncing listeners. unbind reverses every assignment once and throws if
 * called again.
 */
package com.belrebex.qoffice.biz.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.tipsview.TipsView;
import com.belrebex.hbcy.R;

public class WorkCircleActivity_ViewBinding implements Unbinder {
  private WorkCircleActivity target;

  /**
   * Both click views are kept so unbind can detach their listeners.
   */
  private View addCircleView;

  private View commentSendView;

  public WorkCircleActivity_ViewBinding(final WorkCircleActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent from the
    // view tree.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomContainer = Utils.findRequiredView(source, R.id.bottomContainer, "field 'mBottomContainer'");
    target.mEdComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEdComment'", EditText.class);
    // One lookup serves both the mFiAddCircle field and the addCircle click handler.
    view = Utils.findRequiredView(source, R.id.add_circle, "field 'mFiAddCircle' and method 'addCircle'");
    target.mFiAddCircle = Utils.castView(view, R.id.add_circle, "field 'mFiAddCircle'", FontIcon.class);
    addCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCircle();
      }
    });
    target.mRoot = Utils.findRequiredView(source, com.belrebex.base.R.id.rl_root, "field 'mRoot'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_circle, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tiv_mask, "field 'mTipsView'", TipsView.class);
    view = Utils.findRequiredView(source, R.id.comment_send, "method 'sendComment'");
    commentSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    WorkCircleActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBottomContainer = null;
    target.mEdComment = null;
    target.mFiAddCircle = null;
    target.mRoot = null;
    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mTipsView = null;

    addCircleView.setOnClickListener(null);
    addCircleView = null;
    commentSendView.setOnClickListener(null);
    commentSendView = null;
  }
}
