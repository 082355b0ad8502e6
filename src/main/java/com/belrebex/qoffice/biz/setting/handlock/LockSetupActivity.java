/*
 * Walks the user through drawing an unlock pattern twice and saves it only when both drawings
 * match. The step field drives everything: 1 is the first drawing, 2 is a one-second pause, 3 is
 * the second drawing and 4 is the result. onPatternDetected sets the step and calls updateStep to
 * redraw the screen, and stepHandler advances from 2 to 3 or, after a match at 4, saves the
 * pattern and finishes. Cancelling by the button or by back asks for confirmation first, and the
 * "fromWhere" source decides whether the stored key is cleared and whether the main screen opens
 * afterwards.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.qoffice.biz.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends AppBaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener {
    private LockPatternView patternView;
    private Button operationButton;
    private TextView titleView;
    /**
     * Current stage, from 1 to 4 as described above; updateStep and stepHandler branch on it, and
     * other values do nothing in either.
     */
    private int step;
    private CommonDialog confirmDialog;
    /**
     * Value of the "fromWhere" extra, or null; "login" opens MainActivity before finishing, and
     * "change" keeps the stored key on cancel.
     */
    private String source;

    /**
     * Cells of the first drawing; null means the next drawing is taken as the first one, and
     * non-null means it is the confirmation.
     */
    private List<LockPatternView.Cell> savedPattern;
    /**
     * Set by onPatternDetected just before step 4, so updateStep knows which branch of case 4 to
     * show.
     */
    private boolean patternMatched = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, LockSetupActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as start but passes a source, which cancel and success use to choose where to go next.
     */
    public static void startWithSource(Context context, String from) {
        Intent intent = new Intent(context, LockSetupActivity.class);
        intent.putExtra("fromWhere", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of the window and hides it in the recent apps view while
        // the pattern is drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_lock_setup);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);
        operationButton = (Button) findViewById(R.id.operation);
        operationButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.handlock_title);
        step = 1;
        source = getIntent().getStringExtra("fromWhere");
        updateStep();
    }

    /**
     * Only place that redraws the title, button and pattern view for the current step; every step
     * change goes through it.
     */
    private void updateStep() {
        switch (step) {
            case 1:
                operationButton.setText(R.string.cancel);
                // Clearing savedPattern here is what makes the next drawing count as a new first
                // drawing after a restart.
                savedPattern = null;
                patternMatched = false;
                titleView.setText(getString(R.string.write_your_key_pwd));
                patternView.reset();
                patternView.enableInput();
                break;
            case 2:
                // Input is disabled during the one-second pause so no drawing arrives before
                // stepHandler moves to step 3.
                scheduleNextStep();
                patternView.disableInput();
                break;
            case 3:
                operationButton.setText(R.string.cancel);
                titleView.setText(getString(R.string.write_your_key_pwd_again));
                patternView.reset();
                patternView.enableInput();
                break;
            case 4:
                operationButton.setText(R.string.cancel);
                if (patternMatched) {
                    showToast(getString(R.string.setting_success));
                    scheduleNextStep();
                    patternView.disableInput();
                } else {
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    titleView.setText(getString(R.string.different_to_last));
                    patternView.enableInput();
                }
                break;
        }
    }

    /**
     * Acts on the current step, not on the message, so a delayed message that finds step 1 or 3
     * has no effect.
     */
    Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (step == 2) {
                step = 3;
                updateStep();
            } else if (step == 4) {
                // Stores the confirmed pattern as a string under "lock_key" and sets the flags
                // used elsewhere to know a gesture exists.
                PreferenceHelper.getInstance().putString2("lock_key", LockPatternView.patternToString(savedPattern));
                PreferenceHelper.getInstance().putBoolean2("HasGesture", true);
                PreferenceHelper.getInstance().putBoolean2("isCurrentRunningForeground", true);
                if ("login".equals(source)) {
                    MainActivity.start(LockSetupActivity.this, true);
                }
                LockSetupActivity.this.finish();
            }
        }
    };

    public void scheduleNextStep() {
        // One-second delay; the message value 1 is not read by stepHandler.
        stepHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Back never closes the screen directly; it only finishes from the dialog's confirm callback,
     * which repeats resetAndFinish.
     */
    @Override
    public void onBackPressed() {
        confirmDialog = new CommonDialog(LockSetupActivity.this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // When the source is not "change", the stored key is emptied and OpenGesture is
                // turned off.
                if (!"change".equals(source)) {
                    PreferenceHelper.getCacheHelper().putBoolean2("OpenGesture", false);
                    PreferenceHelper.getInstance().putString2("lock_key", "");
                }
                if ("login".equals(source)) {
                    MainActivity.start(LockSetupActivity.this, true);
                }
                LockSetupActivity.this.finish();
            }
        });
        confirmDialog.setTitle("change".equals(source) ? getString(R.string.dismiss_handlock_change) : getString(R.string.dismiss_handlock_set));
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.operation) {
            // At every step but 2 the button means cancel and shows a dialog whose title depends
            // on the source.
            if (step == 1 || step == 3 || step == 4) {
                confirmDialog = new CommonDialog(LockSetupActivity.this, () -> resetAndFinish());
                String from = getIntent().getStringExtra("fromWhere");
                if ("login".equals(from)) {
                    confirmDialog.setTitle(getString(R.string.dismiss_delete_handlock));
                } else if ("change".equals(from)) {
                    confirmDialog.setTitle(getString(R.string.dismiss_handlock_change));
                } else {
                    confirmDialog.setTitle(getString(R.string.dismiss_handlock_set));
                }
                confirmDialog.show();
            } else if (step == 2) {
                step = 1;
                updateStep();
            }
        }
    }

    /**
     * Confirm action for cancel: same clearing and navigation rules as the back dialog.
     */
    private void resetAndFinish() {
        if (!"change".equals(source)) {
            PreferenceHelper.getCacheHelper().putBoolean2("OpenGesture", false);
            PreferenceHelper.getInstance().putString2("lock_key", "");
        }
        if ("login".equals(source)) {
            MainActivity.start(this, true);
        }
        LockSetupActivity.this.finish();
    }

    @Override
    public void onPatternStart() {}

    @Override
    public void onPatternCleared() {}

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Drawings of fewer than four cells are rejected with a toast and the Wrong display mode,
        // leaving the step unchanged.
        if (pattern.size() >= 4) {
            if (savedPattern == null) {
                // Copies the cells into a new list before moving to step 2.
                savedPattern = new ArrayList<>(pattern);
                step = 2;
                updateStep();
            } else {
                // List.equals compares element by element in order, so the same cells drawn in
                // another order do not match.
                if (savedPattern.equals(pattern)) {
                    patternMatched = true;
                } else {
                    patternMatched = false;
                }
                step = 4;
                updateStep();
            }
        } else {
            Toast.makeText(this, R.string.lockpattern_recording_incorrect_too_short, Toast.LENGTH_LONG).show();
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.belrebex.didi.R.color.c_dark);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
