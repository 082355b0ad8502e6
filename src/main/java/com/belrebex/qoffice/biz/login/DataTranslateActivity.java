/*
 * Shows a notice about moving account data from an old phone number to a new one, and asks the
 * login repository to do the move when the save button is pressed. start passes the notice text
 * and both numbers as extras, and onCreate reads them back. On success the user is logged out, the
 * saved account entry is removed and an EventLogout is posted for subscribers. On failure the
 * error message is toasted.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.text.LinkTouchMovementMethod;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.widget.span.ClickSpan;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

public class DataTranslateActivity extends SwipeBackActivity {

  @BindView(R.id.content)
  TextView content;
  @BindView(com.belrebex.hbcy.R.id.input_phone_text3)
  TextView inputPhoneText3;

  private String oldPhone;
  private String newPhone;

  public static final void start(Context context, String tips, String oldPhone, String newPhone) {
    Intent intent = new Intent(context,DataTranslateActivity.class);
    intent.putExtra("tips",tips);
    intent.putExtra("oldPhone",oldPhone);
    intent.putExtra("newPhone",newPhone);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initBack();

    inputPhoneText3.setVisibility(View.VISIBLE);
    // Set so that taps on the ClickSpan below are routed to it.
    inputPhoneText3.setMovementMethod(LinkTouchMovementMethod.getInstance());

    String phoneNum = getString(com.belrebex.base.R.string.phone_num);
    SpannableString inputPhone3 = new SpannableString("温馨提示:\n" +
            "1.修改成功后，新手机号码将会和旧手机号码账号进行关联\n" +
            "2.如果旧手机号码不再使用，请联系客服：" + phoneNum);
    // The trailing service number is clickable and dials it
    inputPhone3.setSpan(new ClickSpan() {
      @Override
      public void onClick(View widget) {
        AppHelper.callNumber(DataTranslateActivity.this, phoneNum);
      }
    }, ("温馨提示:\n" +
            "1.修改成功后，新手机号码将会和旧手机号码账号进行关联\n" +
            "2.如果旧手机号码不再使用，请联系客服：").length(),
            ("温馨提示:\n" +
                    "1.修改成功后，新手机号码将会和旧手机号码账号进行关联\n" +
                    "2.如果旧手机号码不再使用，请联系客服：").length() + phoneNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    inputPhoneText3.setText(inputPhone3);

    String tips = getIntent().getStringExtra("tips");
    oldPhone = getIntent().getStringExtra("oldPhone");
    newPhone = getIntent().getStringExtra("newPhone");
    content.setText(tips);
  }

  @Override
  public int getLayoutId() {
    return com.belrebex.hbcy.R.layout.activity_data_translate;
  }


  @OnClick(com.belrebex.hbcy.R.id.save_btn)
  public void onViewClicked() {
    showProgressDialog();
    // oldPhone and newPhone come from the extras that start put in the intent.
    disposables.add(DataRegistry.getInstance().getLoginRepository().queryLoginToken(oldPhone,newPhone,"").subscribeWith(new DisposableObserver<Object>() {
      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(Object o) {
        // The progress dialog opened above is hidden on both the success path and the error path.
        DataTranslateActivity.this.hideProgressDialog();
        ToastUtils.show(DataTranslateActivity.this, "数据迁移成功，请重新登录");
        logoutAfterMigration();
      }

      @Override
      public void onError(Throwable e) {
        DataTranslateActivity.this.hideProgressDialog();
        ErrorHandlers.handleGeneralError(e, (code, message) -> {
          showError(code, message);
        });
      }

      private void showError(Integer code, String msg) {
        ToastUtils.show(DataTranslateActivity.this, msg);
      }
    }));
  }

  private void logoutAfterMigration(){
    // The user name is read before logoutAndClearPush and used afterwards as the key to remove
    // from the saved account map.
    String userName = AccountManager.getInstance().getUserName();
    AccountManager.getInstance().logoutAndClearPush(true);

    //清空最近一次登录的手机号
    PreferenceHelper.getCacheHelper().putString2("lastestLoginAccount", "");
    //删除已经保存的登录手机号
    HashMap<String, String> map = AppUtils.loadAccountInfo();
    // The map is rewritten only when it holds an entry for that user; otherwise nothing is saved.
    if (map != null && map.get(userName) != null) {
      map.remove(userName);
      AppUtils.saveAccountInfo(map);
    }

    EventLogout e = new EventLogout();
    EventBus.getDefault().post(e);
  }
}
