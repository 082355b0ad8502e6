/*
 * Connects NewMyCardActivity's annotated fields and click methods to the views under a given root,
 * and detaches them again. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it into the activity. For clickable views it also installs a
 * DebouncingOnClickListener that calls the matching activity method. Views with listeners are kept
 * in fields so unbind can clear their listeners after nulling the activity's fields, and unbind
 * may run only once.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.view.ScrollViewpager;

public class NewMyCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private NewMyCardActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners; the settings button has
   * no matching activity field.
   */
  private View shareWxView;

  private View shareQqView;

  private View cancelView;

  private View finishView;

  private View settingView;

  /**
   * Each lookup passes Utils a description naming the field or method, and that text is reported
   * if the id is missing or has the wrong type.
   */
  public NewMyCardActivity_ViewBinding(final NewMyCardActivity target, View source) {
    this.target = target;

    View view;
    target.mPage = Utils.findRequiredViewAsType(source, R.id.page, "field 'mPage'", ScrollViewpager.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.chat_add_dot, "field 'mDotView'", ImageDotView.class);
    target.mTitleRl = Utils.findRequiredView(source, com.belrebex.base.R.id.rlTitle, "field 'mTitleRl'");
    // One view serves both a field and a click method: it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'mshareWXTv' and method 'shareTowx'");
    target.mshareWXTv = Utils.castView(view, R.id.tv_share_wx, "field 'mshareWXTv'", TextView.class);
    shareWxView = view;
    // Clicks are forwarded through DebouncingOnClickListener to shareTowx on the bound activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareTowx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'mshareQQTv' and method 'shareToqq'");
    target.mshareQQTv = Utils.castView(view, R.id.tv_share_qq, "field 'mshareQQTv'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToqq();
      }
    });
    // Plain views are assigned without a cast, while the four switches are cast to SwitchButton.
    target.privateSettingLayout = Utils.findRequiredView(source, R.id.private_setting_layout, "field 'privateSettingLayout'");
    target.titleSetSbtn = Utils.findRequiredViewAsType(source, R.id.title_set_sbtn, "field 'titleSetSbtn'", SwitchButton.class);
    target.phoneSetSbtn = Utils.findRequiredViewAsType(source, R.id.phone_set_sbtn, "field 'phoneSetSbtn'", SwitchButton.class);
    target.mailSetSbtn = Utils.findRequiredViewAsType(source, R.id.mail_set_sbtn, "field 'mailSetSbtn'", SwitchButton.class);
    target.addressSetSbtn = Utils.findRequiredViewAsType(source, R.id.address_set_sbtn, "field 'addressSetSbtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.private_cancel_tv, "field 'privateCancelTv' and method 'private_cancel'");
    target.privateCancelTv = Utils.castView(view, R.id.private_cancel_tv, "field 'privateCancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.private_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_finish_tv, "field 'privateFinishTv' and method 'private_finish'");
    target.privateFinishTv = Utils.castView(view, R.id.private_finish_tv, "field 'privateFinishTv'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.private_finish();
      }
    });
    // The settings button is needed only for its click, so it is stored in settingView and not
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.setting, "method 'privateSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateSetting();
      }
    });
  }

  @Override
  public void unbind() {
    NewMyCardActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPage = null;
    target.mDotView = null;
    target.mTitleRl = null;
    target.mshareWXTv = null;
    target.mshareQQTv = null;
    target.privateSettingLayout = null;
    target.titleSetSbtn = null;
    target.phoneSetSbtn = null;
    target.mailSetSbtn = null;
    target.addressSetSbtn = null;
    target.privateCancelTv = null;
    target.privateFinishTv = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
