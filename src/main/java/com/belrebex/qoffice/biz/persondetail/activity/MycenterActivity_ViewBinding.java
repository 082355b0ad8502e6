/*
 * Connects MycenterActivity's annotated fields and its onViewClicked handler to the views inside
 * source. The constructor finds each required view by id, assigns the typed fields, and puts a
 * debouncing click listener on five views that forwards to target.onViewClicked. Those five views
 * are kept in fields so that unbind can remove their listeners. unbind clears both the activity's
 * fields and the listeners, and it works only once.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class MycenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind uses this as the already-unbound
   * marker.
   */
  private MycenterActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the same holds for the four view fields
   * below.
   */
  private View shoucangLayoutView;

  private View accountView;

  private View orderView;

  private View collectionView;

  private View studyView;

  public MycenterActivity_ViewBinding(final MycenterActivity target, View source) {
    this.target = target;

    View view;
    target.linearApps = Utils.findRequiredViewAsType(source, R.id.linear_apps, "field 'linearApps'", LinearLayout.class);
    target.mHead = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.img_avatar, "field 'mHead'", AvatarImageView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'mPhoneTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationTv'", TextView.class);
    target.smsTv = Utils.findRequiredViewAsType(source, R.id.liuliang, "field 'smsTv'", TextView.class);
    // shoucang_layout is both a field and a click target, so it is found once untyped and then
    // cast, and that one view serves both roles.
    view = Utils.findRequiredView(source, R.id.shoucang_layout, "field 'shoucangLayout' and method 'onViewClicked'");
    target.shoucangLayout = Utils.castView(view, R.id.shoucang_layout, "field 'shoucangLayout'", ConstraintLayout.class);
    shoucangLayoutView = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeated click that arrives before the
    // previous one has finished dispatching, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear_account has no field, so only the lookup and the listener are needed here.
    view = Utils.findRequiredView(source, R.id.linear_account, "method 'onViewClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_order, "method 'onViewClicked'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_study, "method 'onViewClicked'");
    studyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MycenterActivity target = this.target;
    // A second unbind fails fast with IllegalStateException instead of dereferencing the fields it
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearApps = null;
    target.mHead = null;
    target.mPhoneTv = null;
    target.durationTv = null;
    target.smsTv = null;
    target.shoucangLayout = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    shoucangLayoutView.setOnClickListener(null);
    shoucangLayoutView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    studyView.setOnClickListener(null);
    studyView = null;
  }
}
