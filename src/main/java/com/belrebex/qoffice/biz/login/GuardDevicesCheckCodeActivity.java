/*
 * Checks a guarded-device code. The user types into the inherited code field, each character is
 * mirrored into one of six boxes, and the next-step button is enabled or greyed as the text
 * changes. Tapping next-step, or reaching six characters, hides the keyboard and sends the code
 * with a device descriptor to loginCodeApi.verifyGuardDevice. On success the login is retried with
 * the password and isChecked flag from the intent. The screen finishes whenever an EventLogout
 * arrives.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.component.ComponentManager;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.imlogin.GuardDevice;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GuardDevicesCheckCodeActivity extends CodeBaseActivity implements View.OnClickListener {

    @BindView(com.belrebex.base.R.id.next_step)
    Button mNextStep;

    private String password;

    /**
     * Original button text colours, saved the first time the code becomes empty so they can be
     * restored once a code is entered; null until then.
     */
    private ColorStateList nextStepTextColors;

    private boolean isChecked;

    /**
     * Box ids in display order: box i shows character i of the typed code.
     */
    private int codeViewIds[] = new int[]{
            R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour, R.id.tvFive, R.id.tvSix
    };

    private ArrayList<TextView> codeViews = new ArrayList<>();

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All boxes are cleared first so deleted characters also vanish. Example: going from
            // "1234" to "12" clears all six, then refills only boxes 0 and 1; characters past the
            // sixth are dropped by the bounds check.
            for (int i = 0; i < codeViews.size(); i++) {
                codeViews.get(i).setText("");
            }

            for (int i = 0; i < s.length(); i++) {
                if (i < codeViews.size()) {
                    codeViews.get(i).setText(s.charAt(i) + "");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Starts this screen for a result with request code 111; the password and isChecked extras are
     * read back in onCreate for the retried login.
     */
    public static void start(Activity context, String phone, String password, boolean isChecked) {
        Intent intent = new Intent(context, GuardDevicesCheckCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra("isChecked", isChecked);
        context.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, so onEventMainThread can only finish this screen while it
        // exists.
        EventBus.getDefault().register(this);
        password = getIntent().getStringExtra("password");
        isChecked = getIntent().getBooleanExtra("isChecked", false);

        accountMap = AppUtils.loadAccountInfo();
        initWindow();
        initViews();
        // Runs after initViews, so the watcher and box lookups happen after the base screen has
        // set up its views.
        initCodeViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code_commonly_devices;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initCodeViews() {
        mCodeView.addTextChangedListener(codeWatcher);
        for (int i = 0; i < codeViewIds.length; i++) {
            codeViews.add((TextView) findViewById(codeViewIds[i]));
        }
    }

    @OnClick(com.belrebex.base.R.id.next_step)
    void next() {
        AppUtils.hideKeyboard(this, mCodeView);
        verifyCode();
    }

    @OnClick(R.id.tvLinear)
    void touchCode() {
        // Focuses the code field and toggles the soft keyboard, so taps on the box row send typing
        // into mCodeView.
        mCodeView.setFocusable(true);
        mCodeView.setFocusableInTouchMode(true);
        mCodeView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void verifyCode() {
        // Spaces are stripped before the empty check, so a code of only spaces shows the error
        // without any request.
        String code = mCodeView.getText().toString().replace(" ", "");

        if (!TextUtils.isEmpty(code)) {
            showLoading();
            GuardDevice guardDevice = AppHelper.buildGuardDevice(this);
            loginCodeApi.verifyGuardDevice(phone, code, guardDevice, new DataCallback2<Void>(this) {
                @Override
                public void onDataSuccess(Void aVoid) {
                    onVerified(aVoid);
                }

                public void onVerified(Void aVoid) {
                    // The login retry is posted to the main handler 500 ms after verification;
                    // here hideLoading is only called on the exception path.
                    ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLogin(phone, password, isChecked, true);
                        }
                    }, 500);
                }

                @Override
                public void onException(int errCode, String message) {
                    // The base callback handles the error first, then the loading indicator is
                    // removed.
                    super.onException(errCode, message);
                    hideLoading();
                }
            });
        } else {
            showError(getString(com.belrebex.base.R.string.please_write_right_code));
        }
    }

    @Override
    protected void onCodeTextChanged() {
        String code = mCodeView.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(code)) {
            mNextStep.setEnabled(false);
            // Colours are saved only once, so later empty states never overwrite them with the
            // grey value.
            if (nextStepTextColors == null) {
                nextStepTextColors = mNextStep.getTextColors();
            }
            mNextStep.setTextColor(Color.parseColor("#f6f6f6"));
        } else {
            mNextStep.setEnabled(true);
            if (nextStepTextColors != null) {
                mNextStep.setTextColor(nextStepTextColors);
            }
        }

        // Six characters submit through next(), the same path as tapping the button.
        if (code.length() == 6) {
            next();
        }
    }

    public void onEventMainThread(EventLogout event) {
        finish();
    }
}
