/*
 * Edits an organisation's custom name: it loads the current name from AdminApi, validates typing
 * through nameWatcher, and saves the trimmed text or an empty name for a reset. nameWatcher drives
 * the clear icon and the save button's state. loadName sets the text after the watcher is attached
 * and then disables save, so an unchanged loaded name can't be saved until the user edits it. A
 * successful save finishes the screen, and a reset goes through a confirm dialog first.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;

import io.reactivex.observers.DisposableObserver;

public class SetOrgNameActivity extends SwipeBackActivity {
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.reser_org_name)
    TextView reserOrgName;
    @BindView(R.id.set_name_tip)
    TextView setNameTip;

    /**
     * Boxed, and -1 when the "orgId" extra is missing.
     */
    private Long orgId;
    private AdminApi adminService;
    /**
     * Kept in a field so its own confirm callback can dismiss it.
     */
    private CommonDialog confirmDialog;

    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, SetOrgNameActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_org_name);
        ButterKnife.bind(this);

        orgId = getIntent().getLongExtra("orgId", -1);
        adminService = new AdminApi();

        initBack();
        // Attached before loadName so the loaded text also updates the clear icon.
        nameEdit.addTextChangedListener(nameWatcher);
        loadName();
        initTip();
    }

    private void initTip() {
        String tip = getString(R.string.admin_org_name_tip);
        String help = getString(R.string.admin_org_personalise_example);
        AppHelper.setClickableText(this, setNameTip, tip, com.belrebex.didi.R.color.c_gray4, help,
                com.belrebex.didi.R.color.c_a_blue, null, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ExampleActivity.start(SetOrgNameActivity.this, getString(R.string.admin_set_name_example), R.drawable.gl_jcsl);
            }
        });
    }

    private void loadName() {
        // Load errors are ignored, leaving the field empty and the reset view as the layout set
        // it.
        adminService.getOrgCustomName(orgId)
                .compose(RxSchedulers.observableSchedulers()).subscribeWith(new DisposableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object value) {
                showName((String) value);
            }

            public void showName(String orgName) {
                if (!TextUtils.isEmpty(orgName)) {
                    // The reset option shows only when a custom name already exists.
                    reserOrgName.setVisibility(View.VISIBLE);
                    nameEdit.setText(orgName);
                    if (nameEdit.getText() != null) {
                        // Puts the cursor after the loaded name.
                        nameEdit.setSelection(nameEdit.getText().length());
                    }
                    // setText has just run the watcher, which may have enabled save; this
                    // overrides it, so save waits for a real edit.
                    updateSaveButton(false);
                } else {
                    reserOrgName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Enabled shows dark text and disabled shows grey, so the colour mirrors the clickable state.
     */
    private void updateSaveButton(boolean value) {
        if (value) {
            saveBtn.setEnabled(true);
            saveBtn.setTextColor(ContextCompat.getColor(this, com.belrebex.didi.R.color.c_dark));
        } else {
            saveBtn.setEnabled(false);
            saveBtn.setTextColor(ContextCompat.getColor(this, com.belrebex.didi.R.color.c_gray3));
        }
    }

    @OnClick({R.id.save_btn, R.id.clear_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                Analytics.onEvent(AnalyticsEvents.saveOrgNameClick);
                // Trimmed before saving: "  Sales " is sent as "Sales".
                String name = nameEdit.getText().toString().trim();
                saveName(name);
                break;
            case R.id.clear_btn:
                // The empty text runs the watcher, which hides this button and disables save.
                nameEdit.setText("");
                break;
        }
    }

    private void saveName(final String name) {
        // Schedulers are applied inline here, and the disposable is not kept, so the save is not
        // cancelled when the screen closes.
        adminService.saveOrgCustomName(orgId, name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.CompletableObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // the page stays open until the server takes the name, so a failed save can be retried
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
                // An empty name came from reset, so the reset message is shown; otherwise the set
                // message.
                showToast(getString(TextUtils.isEmpty(name) ? R.string.admin_org_name_success : R.string.admin_set_org_name_success));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // Only the handler's message reaches the user; the code is ignored.
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String message) {
                SetOrgNameActivity.this.toast(message);
            }
        });

    }

    // save is only enabled for a non-blank name of at most 8 characters
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty.
            if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                clearBtn.setVisibility(View.GONE);
                updateSaveButton(false);
            } else {
                clearBtn.setVisibility(View.VISIBLE);
                // The limit counts the untrimmed text, so spaces count toward the 8: "abcdefgh"
                // enables save, "abcdefgh " does not.
                if (s.length() <= 8) {
                    updateSaveButton(true);
                } else {
                    updateSaveButton(false);
                }
            }
        }
    };

    /**
     * A no-argument overload used only by the reset view; the View overload handles save and
     * clear.
     */
    @OnClick(R.id.reser_org_name)
    public void onViewClicked() {
        confirmDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // The dialog is dismissed before the save so the progress dialog is not stacked
                // under it.
                saveName("");
            }
        });
        confirmDialog.setConfirmText(getString(com.belrebex.base.R.string.confirm));
        confirmDialog.setCancelText(getString(com.belrebex.base.R.string.cancel));
        // Title left empty; only the reset warning is shown as the description.
        confirmDialog.setTitleAndDesc("", getString(R.string.admin_org_reset_name));
        confirmDialog.show();
    }
}
