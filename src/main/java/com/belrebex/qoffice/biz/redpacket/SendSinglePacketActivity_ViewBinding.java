/*
 * Connects SendSinglePacketActivity's fields to views found in source and sends clicks on the save
 * view to saveMoney through a debouncing listener. unbind clears every field, detaches that
 * listener and then calls the parent's unbind. The order is fixed: the constructor binds, and
 * unbind may run only once.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TipBar;
import com.belrebex.hbcy.R;

public class SendSinglePacketActivity_ViewBinding extends SendBasePacketActivity_ViewBinding {
  /**
   * Set to null in unbind and used as the marker that bindings are already cleared.
   */
  private SendSinglePacketActivity target;

  /**
   * Kept apart from target.mSaveView so the listener can still be detached after the target's
   * fields are cleared.
   */
  private View viewSave;

  public SendSinglePacketActivity_ViewBinding(final SendSinglePacketActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCautionView = Utils.findRequiredViewAsType(source, R.id.caution, "field 'mCautionView'", TipBar.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoneyView'", EditText.class);
    target.mTotalMoneyView = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoneyView'", TextView.class);
    target.mYuanView = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'mYuanView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescView'", EditText.class);
    target.mBigCountView = Utils.findRequiredViewAsType(source, R.id.big_count, "field 'mBigCountView'", TextView.class);
    // The description string is used in the error that findRequiredView raises when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "field 'mSaveView' and method 'saveMoney'");
    target.mSaveView = view;
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveMoney();
      }
    });
  }

  @Override
  public void unbind() {
    SendSinglePacketActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCautionView = null;
    target.mMoneyView = null;
    target.mTotalMoneyView = null;
    target.mYuanView = null;
    target.mDescView = null;
    target.mBigCountView = null;
    target.mSaveView = null;

    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
