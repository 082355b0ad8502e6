/*
 * Binds LoginForMailActivity to its layout with ButterKnife. It fills twelve view fields and
 * attaches debounced click listeners to eight views. All eight listeners call the same onClick,
 * passing the clicked view, so the activity tells the views apart by the view it receives. Six of
 * the clicked views are also stored in fields; back and help_iv are only click sources. unbind
 * nulls the twelve fields and then clears all eight listeners through the binding's own
 * references, and it may run only once.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.mail.R;

public class LoginForMailActivity_ViewBinding implements Unbinder {
  private LoginForMailActivity target;

  /**
   * Each of these eight views is kept only so unbind can detach its listener.
   */
  private View bindCbView;

  private View ibSubmitView;

  private View clearBtnView;

  private View orgNameTvView;

  private View backView;

  private View helpIvView;

  private View clearPasswordBtnView;

  private View bindIvView;

  public LoginForMailActivity_ViewBinding(final LoginForMailActivity target, View source) {
    this.target = target;

    View view;
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clearBtn'", ImageView.class);
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.dropList = Utils.findRequiredViewAsType(source, R.id.drop_list, "field 'dropList'", ListView.class);
    target.clearPasswordBtn = Utils.findRequiredViewAsType(source, R.id.clear_password_btn, "field 'clearPasswordBtn'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    // The submit button has the id ib_submit and is bound as a CustomizedButton; the lookup throws
    // if the layout uses another type.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.ib_submit, "field 'loginBtn'", CustomizedButton.class);
    target.bind_iv = Utils.findRequiredViewAsType(source, R.id.bind_iv, "field 'bind_iv'", ImageView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'bindLayout'", LinearLayout.class);
    target.bindCb = Utils.findRequiredViewAsType(source, R.id.bind_cb, "field 'bindCb'", CheckBox.class);
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'orgNameTv'", TextView.class);
    // The view with id title is bound as a TitleTopBar, so the layout must use that type under
    // this id.
    target.titleTopBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTopBar'", TitleTopBar.class);
    // bind_cb is both the bindCb field and a click source; onClick receives the clicked view
    // itself.
    view = Utils.findRequiredView(source, R.id.bind_cb, "method 'onClick'");
    bindCbView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a quick
    // double tap on submit usually reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button sends its clicks to the same onClick, so any new clickable id needs its
    // own case there.
    view = Utils.findRequiredView(source, R.id.ib_submit, "method 'onClick'");
    ibSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'onClick'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.org_name_tv, "method 'onClick'");
    orgNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back is bound only for clicks, not as a field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // help_iv is likewise only a click source.
    view = Utils.findRequiredView(source, R.id.help_iv, "method 'onClick'");
    helpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_password_btn, "method 'onClick'");
    clearPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_iv, "method 'onClick'");
    bindIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginForMailActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearBtn = null;
    target.usernameEt = null;
    target.passwordEt = null;
    target.dropList = null;
    target.clearPasswordBtn = null;
    target.rootLayout = null;
    target.loginBtn = null;
    target.bind_iv = null;
    target.bindLayout = null;
    target.bindCb = null;
    target.orgNameTv = null;
    target.titleTopBar = null;

    // The listeners are cleared after the target's fields, using the binding's own references,
    // which the loop of nulling above leaves untouched.
    bindCbView.setOnClickListener(null);
    bindCbView = null;

    ibSubmitView.setOnClickListener(null);
    ibSubmitView = null;

    clearBtnView.setOnClickListener(null);
    clearBtnView = null;

    orgNameTvView.setOnClickListener(null);
    orgNameTvView = null;

    backView.setOnClickListener(null);
    backView = null;

    helpIvView.setOnClickListener(null);
    helpIvView = null;

    clearPasswordBtnView.setOnClickListener(null);
    clearPasswordBtnView = null;

    bindIvView.setOnClickListener(null);
    bindIvView = null;
  }
}
