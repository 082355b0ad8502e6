/*
 * Wires five fields and three click handlers of ReportDetailActivity to views found in the source
 * hierarchy. Clicks go through DebouncingOnClickListener to setPosition, originalForm or
 * addComment. The clicked views are kept in fields so that unbind can remove their listeners and
 * release them, and unbind may run only once.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  private ReportDetailActivity target;

  private View viewFiComment;

  private View viewRightTv;

  private View viewCommentPublish;

  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.rv_list, "field 'mListView'", RecyclerView.class);
    // fi_comment is both a bound field and a click target, so it is looked up once and then cast
    // to FontIcon.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.fi_comment, "field 'mFiComment' and method 'setPosition'");
    target.mFiComment = Utils.castView(view, com.belrebex.hbcy.R.id.fi_comment, "field 'mFiComment'", FontIcon.class);
    viewFiComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPosition();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.aiv_header, "field 'mAvatarImageView'", AvatarImageView.class);
    // right_tv and tv_comment_publish only get click handlers; no activity field points at them.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "method 'originalForm'");
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.originalForm(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tv_comment_publish, "method 'addComment'");
    viewCommentPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addComment(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDetailActivity target = this.target;
    // Fails on a second unbind, because the first has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mListView = null;
    target.mFiComment = null;
    target.mTvCount = null;
    target.mAvatarImageView = null;

    // Each anonymous listener captures the activity, so leaving them set would keep it reachable
    // from its views.
    viewFiComment.setOnClickListener(null);
    viewFiComment = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewCommentPublish.setOnClickListener(null);
    viewCommentPublish = null;
  }
}
