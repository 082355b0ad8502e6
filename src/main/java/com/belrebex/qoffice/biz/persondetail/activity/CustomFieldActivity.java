/*
 * Edits one custom contact field and returns the new value to the caller. startForResult packs the
 * org, dept, field name, value, id and edit flag into the intent with request code 1000, and
 * onCreate unpacks them and sets up the text box as editable or read-only. A text watcher keeps
 * the save and delete controls in step with the text. The save click sends the value through the
 * person detail repository and, on success, finishes with RESULT_OK.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.widget.textview.NoneEmojiEditText;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CustomFieldActivity extends SwipeBackActivity implements TextWatcher{


    @BindView(R.id.title_bar)
    TitleTopBar titleBar;
    @BindView(R.id.et_name)
    NoneEmojiEditText etName;
    @BindView(R.id.icon_del)
    ImageView iconDel;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    /**
     * fieldValue starts as the passed-in value and is overwritten with the typed text when save is
     * pressed, so the result intent reports what was sent.
     */
    private String fieldName;
    private String fieldValue;
    private boolean canEdit;
    private long orgId;
    private long deptId;
    private int customId;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    public static void startForResult(Activity activity, long orgId,long deptId, String customName, String customValue, int customId, boolean canEdit) {
        Intent intent = new Intent(activity, CustomFieldActivity.class);
        intent.putExtra("orgId",orgId);
        intent.putExtra("deptId",deptId);
        intent.putExtra("customName",customName);
        intent.putExtra("customValue",customValue);
        intent.putExtra("customId",customId);
        intent.putExtra("canEdit",canEdit);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_field);
        ButterKnife.bind(this);
        initBack();
        // Missing extras default to 0 for the ids and false for canEdit, so a bare intent opens a
        // read-only field.
        orgId = getIntent().getLongExtra("orgId", 0);
        deptId = getIntent().getLongExtra("deptId", 0);
        fieldName = getIntent().getStringExtra("customName");
        fieldValue = getIntent().getStringExtra("customValue");
        customId = getIntent().getIntExtra("customId",0);
        canEdit = getIntent().getBooleanExtra("canEdit", false);

        titleBar.setTitle(fieldName);
        // The text is set before the watcher is attached below, so this first fill does not toggle
        // any controls.
        etName.setText(fieldValue);
        if (TextUtils.isEmpty(fieldValue)){
            saveBtn.setEnabled(false);
            iconDel.setVisibility(View.GONE);
        }else {
            etName.setSelection(fieldValue.length());
        }


        // This branch runs after the empty-value check and overrides it: when editing is allowed,
        // save is enabled and delete shown even if the value started empty.
        if (canEdit) {
            etName.addTextChangedListener(this);
            etName.setEnabled(true);
            tipTv.setVisibility(View.GONE);
            saveBtn.setEnabled(true);
            iconDel.setVisibility(View.VISIBLE);
            showKeyboard(this, etName);

        } else {
            // 提示
            etName.setEnabled(false);
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(getString(R.string.custom_field_change_tip, fieldName));
            saveBtn.setEnabled(false);
            iconDel.setVisibility(View.GONE);
        }

        // Only the field whose title equals the name string is capped at 20 characters, and every
        // other field allows 50. setFilters replaces any filters the view already had.
        if (getString(R.string.name).equals(fieldName)) {
            etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
    }

    @OnClick(R.id.save_btn)
    public void onViewClicked() {
        // The dialog is hidden in both the success and the error callback, so each path must keep
        // that call.
        showProgressDialog();
        fieldValue = etName.getText().toString();
        // The subscription goes into the disposables container rather than being dropped.
        disposables.add(DataRegistry.getInstance().getPersonDetailRepository().updateContractCustom2(this, orgId, deptId, customId, fieldName, fieldValue).compose(RxSchedulers.applySchedulers()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                hideProgressDialog();
                toast(R.string.save_success);
                Intent intent = new Intent();
                intent.putExtra("customName", fieldName);
                intent.putExtra("customValue", fieldValue);
                intent.putExtra("orgId", orgId);
                // The caller reads this on request code 1000. deptId and customId are not sent
                // back.
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressDialog();
                ErrorHandlers.handleGeneralError(throwable, (code, msg) -> {
                    showToast(msg);
                });
            }
        }));
    }

    @OnClick(R.id.icon_del)
    public void onDelClicked() {
        etName.setText("");
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the text disables save only for the name field, so other fields can still be
        // saved with an empty value.
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            if (getString(R.string.name).equals(fieldName)){
                saveBtn.setEnabled(false);
            }
            iconDel.setVisibility(View.GONE);
        } else {
            saveBtn.setEnabled(true);
            iconDel.setVisibility(View.VISIBLE);
        }
    }
}
