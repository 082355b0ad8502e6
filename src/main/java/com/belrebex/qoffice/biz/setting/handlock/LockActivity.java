/*
 * Asks the user to redraw the saved unlock gesture and acts on the result according to the
 * fromWhere extra. The saved pattern comes from the lock_key preference and is compared with each
 * finished gesture. A match closes the screen, turns the gesture lock off, or opens
 * LockSetupActivity to set a new one; the fifth miss counted since the last reset, or the reset
 * button, clears the saved gesture and logs the user out through MainActivity. The back key is
 * swallowed so it cannot dismiss the screen.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.core.widget.dialog.MessageDialog;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import java.util.List;

public class LockActivity extends AppBaseActivity implements LockPatternView.OnPatternListener, View.OnClickListener {
    private List<LockPatternView.Cell> patterns;
    private LockPatternView lockPatternView;
    /**
     * Mode from the launching intent: loading, close, change, or anything else.
     */
    private String fromWhere;
    private TextView titleView;

    /**
     * Static, so misses add up across instances of this screen in one process until a reset path
     * sets it back to zero.
     */
    private static int failCount = 0;

    private Button operationButton;
    private View cancelView;
    private AvatarImageView headImage;

    private CommonDialog dialog;


    public static void start(Activity activity, String fromWhere) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the screen out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        String key = PreferenceHelper.getInstance().getString("lock_key");
        // With no stored gesture there is nothing to verify, so the screen closes before any
        // layout is set.
        if (key == null || key.equals("")) {
            finish();
            return;
        }
        patterns = LockPatternView.stringToPattern(key);
        setContentView(R.layout.activity_lock);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        titleView = findViewById(R.id.handlock_title);
        operationButton = findViewById(R.id.operation);
        cancelView = findViewById(R.id.cancel);
        headImage = findViewById(R.id.head_image);

        headImage.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());
        operationButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        lockPatternView.setOnPatternListener(this);
        readFromWhere();

        // When changing or turning off the gesture, the reset-and-logout button is hidden and a
        // cancel button is offered instead.
        if ("change".equals(fromWhere) || "close".equals(fromWhere)) {
            operationButton.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
        }
        if ("change".equals(fromWhere)) {
            titleView.setText(getText(R.string.input_old_password));
        }

    }

    private void readFromWhere() {
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra("fromWhere");
    }

    /**
     * Only the finished gesture in onPatternDetected is checked; these intermediate callbacks do
     * nothing.
     */
    @Override
    public void onPatternStart() {


    }

    @Override
    public void onPatternCleared() {


    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {


    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // List equality needs the same cells in the same order, so the right cells drawn in
        // another order fail.
        if (pattern.equals(patterns)) {
            onPatternPassed();
        } else {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // The remaining count is shown before the increment: the first miss shows 4, the fifth
            // shows 0 and brings failCount to 5, which opens the logout dialog.
            titleView.setText(getString(R.string.lockpattern_error) + (4 - failCount) + "次以后将重新登录");
            titleView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray2));
            failCount++;
            if (failCount >= 5) {
                // The dialog is not cancelable, so confirming is the only way out; it logs out,
                // passing the close source when the user was turning the gesture off.
                dialog = new MessageDialog(this, () -> {
                    if ("close".equals(fromWhere)) {  // 从app关闭手势
                        resetAndLogout("close");
                    } else {
                        resetAndLogout("handLock");
                    }
                    failCount = 0;
                    finish();
                });
                dialog.setTitle(getString(R.string.too_many_error_counts));
                dialog.show();
                dialog.setCancelable(false);
            }
        }
    }

    /**
     * Clears the stored gesture and its flag, restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP
     * and the logout extras, then logs out and clears push. The user name goes into the phone
     * extra and is read before the logout call runs.
     */
    private void resetAndLogout(String fromWhere) {
        PreferenceHelper.getInstance().putString2("lock_key", "");
        PreferenceHelper.getInstance().putBoolean2("HasGesture",false);
        String phone = AccountManager.getInstance().getUserName();
        Intent intent = new Intent(LockActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogout", true);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("phone", phone);
        startActivity(intent);
        AccountManager.getInstance().logoutAndClearPush(true);
        finish();
    }

    public void onPatternPassed() {
        if ("loading".equals(fromWhere)) {  // 从界面加载页面进入
            failCount = 0;
            finish();
        } else if ("close".equals(fromWhere)) {  // 从app关闭手势
            // Turning the gesture off clears the same two preferences as resetAndLogout, without
            // logging out.
            PreferenceHelper.getInstance().putString2("lock_key", "");
            PreferenceHelper.getInstance().putBoolean2("HasGesture",false);
            failCount = 0;
            finish();
        } else if ("change".equals(fromWhere)) {  // 修改手势密码
            LockSetupActivity.startWithSource(this,fromWhere);
            failCount = 0;
            finish();
        } else {

            // Other sources close without resetting failCount.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.operation:
                // Confirming logs out the same way as the fifth wrong gesture, with the handLock
                // source.
                dialog = new CommonDialog(view.getContext(), this::resetHandLock);
                dialog.setTitle(getString(R.string.logout_reset_handlock));
                dialog.show();
                dialog.setCancelable(false);
                break;
            case R.id.cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void resetHandLock() {
        resetAndLogout("handLock");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.belrebex.didi.R.color.c_dark);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is returned as unhandled without calling super, so Activity never starts tracking
        // it and onBackPressed does not run; the lock screen stays up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
