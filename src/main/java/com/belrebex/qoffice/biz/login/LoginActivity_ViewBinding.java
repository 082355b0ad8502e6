/*
 * Binds the login screen's views and click handlers to a LoginActivity and undoes it in unbind.
 * The constructor looks up each annotated view in the source view and stores it in the target's
 * fields. For each @OnClick method it keeps its own reference to the view and sets a debouncing
 * listener that calls that method. unbind can run once: it nulls the target's fields, detaches
 * each listener and drops the held views, and a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.hbcy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, where it also serves as the marker that bindings were already cleared.
   */
  private LoginActivity target;

  private View loginContainerView;

  private View clearPhoneView;

  private View clearPasswordView;

  private View submitView;

  private View mobileLoginView;

  private View rememberView;

  private View resetPasswordView;

  private View moreView;

  private View cannotLoginView;

  private View newUserView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rlLoginContainer, "field 'llLoginContainer' and method 'clickAll'");
    target.llLoginContainer = view;
    loginContainerView = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so a quick
    // double tap triggers the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAll();
      }
    });
    // Views with no click method are written straight into the target and not kept here, since
    // unbind only needs to null them.
    target.slogan = Utils.findRequiredView(source, R.id.login_slogan, "field 'slogan'");
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleHeader = Utils.findRequiredViewAsType(source, R.id.title_userhead, "field 'mTitleHeader'", AvatarImageView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_username, "field 'mTitleName'", TextView.class);
    // This id comes from com.belrebex.didi.R, not the R imported here, matching the @BindView on
    // mContentLayout.
    target.mContentLayout = Utils.findRequiredView(source, com.belrebex.didi.R.id.content_layout, "field 'mContentLayout'");
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.userhead, "field 'mUserIcon'", AvatarImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mNameView'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mEtPhone'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.clear_phone_number, "field 'mClearPhoneContentBtn' and method 'clickClearPhone'");
    // The same view is stored typed in the target and untyped here; castView throws with the field
    // description if the view is not an ImageView.
    target.mClearPhoneContentBtn = Utils.castView(view, R.id.clear_phone_number, "field 'mClearPhoneContentBtn'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearPhone();
      }
    });
    target.mEtPasswd = Utils.findRequiredViewAsType(source, R.id.tvPasswd, "field 'mEtPasswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password_content, "field 'mClearPasswordContentBtn' and method 'clickClearPsw'");
    target.mClearPasswordContentBtn = Utils.castView(view, R.id.clear_password_content, "field 'mClearPasswordContentBtn'", ImageView.class);
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_submit, "field 'submit' and method 'clickSubmit'");
    target.submit = Utils.castView(view, R.id.ib_submit, "field 'submit'", CustomizedButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmit();
      }
    });
    target.mRememberPasswordBtn = Utils.findRequiredViewAsType(source, R.id.remember_passwd, "field 'mRememberPasswordBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_login, "field 'mLoginMobile' and method 'mobileLogin'");
    target.mLoginMobile = view;
    mobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mobileLogin();
      }
    });
    target.mLoginMobileDivide = Utils.findRequiredView(source, R.id.mobile_login_divide, "field 'mLoginMobileDivide'");
    // Views bound only to a method, such as this one, are found but never stored in the target.
    view = Utils.findRequiredView(source, R.id.RelativeLayoutBottom, "method 'clickRemember'");
    rememberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemember();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'clickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cannot_login, "method 'clickNotLogin'");
    cannotLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_user, "method 'clickNewUser'");
    newUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewUser();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first and the target still cleared.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoginContainer = null;
    target.slogan = null;
    target.mTitleLayout = null;
    target.mTitleHeader = null;
    target.mTitleName = null;
    target.mContentLayout = null;
    target.mUserIcon = null;
    target.mNameView = null;
    target.mEtPhone = null;
    target.mClearPhoneContentBtn = null;
    target.mEtPasswd = null;
    target.mClearPasswordContentBtn = null;
    target.submit = null;
    target.mRememberPasswordBtn = null;
    target.mLoginMobile = null;
    target.mLoginMobileDivide = null;

    // Listeners are removed so the views no longer hold references back to the unbound activity.
    loginContainerView.setOnClickListener(null);
    loginContainerView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    rememberView.setOnClickListener(null);
    rememberView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    cannotLoginView.setOnClickListener(null);
    cannotLoginView = null;
    newUserView.setOnClickListener(null);
    newUserView = null;
  }
}
