/*
 * Asks for the current password before a follow-up screen chosen by type. The next button stays
 * disabled until something is typed. Pressing it sends the encrypted password through the login
 * repository. On success, type 6 queries messages for the user and then opens the code-input
 * screen; any other type opens the phone-input screen with that type. The screen is started for a
 * result and finishes when a logout event arrives.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

public class CheckPasswordActivity extends SwipeBackActivity {

  @BindView(R.id.title_bar)
  TitleTopBar titleBar;
  @BindView(R.id.clear_phone_number)
  ImageView clearPhoneNumber;
  @BindView(R.id.tvPasswd)
  EditText tvPasswd;
  @BindView(com.belrebex.base.R.id.next_step)
  CustomizedButton nextStep;
  /**
   * Comes from the start intent; 6 selects the account-deletion title and path, and a missing
   * extra gives 7.
   */
  private int type;

  /**
   * Starts the screen for a result with request code 111, passing the type as the "type" extra.
   */
  public static void start(Activity activity, int type) {
    Intent intent = new Intent(activity, CheckPasswordActivity.class);
    intent.putExtra("type", type);
    activity.startActivityForResult(intent, 111);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The bound views are used right after this call, so they have to be bound by it, using the
    // layout from getLayoutId.
    super.onCreate(savedInstanceState);
    initBack();
    EventBus.getDefault().register(this);
    clearPhoneNumber.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        tvPasswd.setText("");
      }
    });
    tvPasswd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any non-empty text shows the clear icon and enables next; emptying the field hides the
        // icon and disables next again.
        if (s.toString().length() > 0) {
          clearPhoneNumber.setVisibility(View.VISIBLE);
          nextStep.setEnabled(true);
        } else {
          clearPhoneNumber.setVisibility(View.GONE);
          nextStep.setEnabled(false);
        }
      }
    });
    type = getIntent().getIntExtra("type", 7);
    if (type == 6) {
      titleBar.setTitle(com.belrebex.base.R.string.delete_account);
    }
    // Needed because an empty field fires no text change, so the watcher alone would not disable
    // next at start.
    nextStep.setEnabled(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.check_password;
  }

  @OnClick(R.id.next_step)
  void next() {
    Analytics.onEvent(AnalyticsEvents.CLICK_CHECK_PASSWORD_NEXT);
    String password = tvPasswd.getText().toString();

    // The progress dialog is hidden in both onNext and onError, since onComplete does nothing.
    showProgressDialog();
    // Only success or failure of the check decides the next step; the subscription is added to
    // compositeDisposable so the activity can dispose of it.
    compositeDisposable.add(DataRegistry.getInstance().getLoginRepository()
      .fetchUserInfo(EncryptUtils.encrypt(password))
      .subscribeWith(new DisposableObserver<Object>() {

        @Override
        public void onNext(Object o) {
          hideProgressDialog();
          // Deleting the account additionally requires a verification code
          if (type == 6) {
            showProgressDialog();
            String userId = AccountManager.getInstance().getUserName();
            // The user name serves both as the message query's user id and as the phone number
            // given to the code screen.
            compositeDisposable.add(DataRegistry.getInstance().getLoginRepository().queryMessages(userId, 0, 0).subscribeWith(
              new DisposableObserver<Object>() {
                @Override
                public void onNext(Object o) {
                  hideProgressDialog();
                  String phone = AccountManager.getInstance().getUserName();
                  InputCodeActivity.start(CheckPasswordActivity.this, phone, "", 6);
                }

                @Override
                public void onError(Throwable e) {
                  hideProgressDialog();
                  // The error code passed to showError is not shown; only the message appears as a
                  // toast.
                  ErrorHandlers.handleGeneralError(e, (this::showError));
                }

                @Override
                public void onComplete() {
                }

                private void showError(Integer code, String errString) {
                  ToastUtils.show(CheckPasswordActivity.this, errString);
                }
              }));

          } else {
            // Any type other than 6, including the default 7, goes straight to the phone-input
            // screen with an empty number and the same type.
            InputPhoneActivity.start(CheckPasswordActivity.this, "", type);
          }
        }

        @Override
        public void onError(Throwable e) {
          hideProgressDialog();
          ErrorHandlers.handleGeneralError(e, (this::showError));
        }

        @Override
        public void onComplete() {

        }

        private void showError(Integer code, String errString) {
          ToastUtils.show(CheckPasswordActivity.this, errString);
        }
      }));
  }

  /**
   * Called by EventBus on the main thread because of its method name, so a posted logout closes
   * this screen.
   */
  public void onEventMainThread(EventLogout eventLogout) {
    finish();
  }

}
