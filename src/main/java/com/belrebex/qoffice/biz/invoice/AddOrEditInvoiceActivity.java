/*
 * Shows a form that adds a new invoice title, or edits an existing one when an invoice arrives in
 * the intent. onCreate fills the form from that invoice or from the current organization, and for
 * admins it enables a bar that toggles the personal flag. save validates the name and tax number,
 * copies the trimmed fields into an InvoiceVo, and sends an update or add request, returning
 * RESULT_OK on success. The bank account field regroups its digits into blocks of four.
 */
package com.belrebex.qoffice.biz.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;
import com.belrebex.qoffice.biz.invoice.data.InvoiceManager;
import com.belrebex.qoffice.biz.invoice.model.InvoiceMapper;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.invoice.org.CurrentOrganization;

public class AddOrEditInvoiceActivity extends AppBaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_tax_num)
    EditText mEtTaxNum;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.et_bank_account)
    EditText mEtBankAccount;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tb_bar)
    TipBar mTipBar;

    /**
     * Starts as true and changes only through the admin tip bar or the invoice being edited;
     * buildInvoiceInfo writes it into the request.
     */
    private boolean personal = true;
    private boolean isAdmin = false;
    /**
     * Null means add mode. Non-null means edit mode, and this same object receives the form values
     * on save.
     */
    private InvoiceVo invoice;

    /**
     * 进入新增发票页面
     */
    public static void launchAdmin(Activity activity, boolean isAdmin, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditInvoiceActivity.class);
        intent.putExtra("isAdmin", isAdmin);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入编辑发票信息页面
     */
    public static void launchEdit(Activity activity, InvoiceVo invoice, int requestCode) {
        Intent intent = new Intent(activity, AddOrEditInvoiceActivity.class);
        intent.putExtra("paramInvoice", invoice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_invoice);
        ButterKnife.bind(this);
        invoice = getIntent().getParcelableExtra("paramInvoice");
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        // 设置默认数据
        if (invoice != null) {
            // Edit mode keeps the invoice's own personal flag instead of the default true.
            personal = invoice.getIsPersonal();
            fillForm(invoice);
        } else {
            // In add mode only, the name and address are prefilled from the current organization
            // when they are non-empty.
            String name = CurrentOrganization.getCurrentOrgName();
            if (!TextUtils.isEmpty(name)) {
                mEtName.setText(name);
            }
            String address = CurrentOrganization.getCurrentOrgAddress();
            if (!TextUtils.isEmpty(address)) {
                mEtAddress.setText(address);
            }
        }
        // 如果是管理员需要设置公共、个人发票按钮
        if (isAdmin) {
            mTipBar.setVisibility(View.VISIBLE);
            mTipBar.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Each click flips personal and swaps the bar text between two strings; this
                    // code sets the text only when the bar is clicked.
                    personal = !personal;
                    if (personal) {
                        mTipBar.setText(R.string.add_invoice_public);
                    } else {
                        mTipBar.setText(R.string.add_invoice_personal);
                    }
                }
            });
        }
        addBankAccountFormatter(mEtBankAccount);
    }

    /**
     * 编辑信息时填充form表单
     */
    private void fillForm(InvoiceVo invoice) {
        mTvTitle.setText(R.string.edit_invoice);
        mEtName.setText(invoice.getOrgName());
        mEtTaxNum.setText(invoice.getTaxNumber());
        mEtAddress.setText(invoice.getAddress());
        mEtPhoneNum.setText(invoice.getMobile());
        mEtBankName.setText(invoice.getBankName());
        mEtBankAccount.setText(invoice.getBankAccount());
    }

    @OnClick(R.id.ll_save)
    public void save() {
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showToast("请填写单位名称");
            return;
        }
        String tax = mEtTaxNum.getText().toString().trim();
        if (TextUtils.isEmpty(tax)) {
            showToast("税号不能为空");
            return;
        }
        // The length is counted after trimming, so a 14-character tax number is rejected and a
        // 15-character one passes; no upper limit is checked.
        if (tax.length() < 15) {
            showToast("税号最少15位");
            return;
        }
        showProgressDialog();
        // In edit mode the form is written into the existing invoice; in add mode it goes into a
        // new InvoiceVo. Both subscriptions are kept in disposables.
        if (invoice != null) {
            disposables.add(InvoiceManager.getInstance().updateInvoiceTitle(buildInvoiceInfo(invoice))
                    .compose(RxSchedulers.ioMain())
                    .subscribe(this::onUpdateSuccess, this::onUpdateError));
        } else {
            disposables.add(InvoiceManager.getInstance().addInvoiceTitle(buildInvoiceInfo(new InvoiceVo()))
                    .compose(RxSchedulers.ioMain())
                    .subscribe(this::onCreateSuccess, this::onCreateError));
            // The event is recorded as soon as the request starts, whether or not it later
            // succeeds, and only in add mode.
            if (personal) {
                Analytics.onEvent(AnalyticsEvents.ADD_PERSONAL_INVOICE);
            } else {
                Analytics.onEvent(AnalyticsEvents.ADD_PUBLIC_INVOICE);
            }
        }
    }

    /**
     * Returns the server's updated title, mapped back to an InvoiceVo, under paramInvoice so the
     * caller can read it.
     */
    private void onUpdateSuccess(InvoiceTitleInfo it) throws Exception {
        hideProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("paramInvoice", InvoiceMapper.INSTANCE.aceToVo(it));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        hideProgressDialog();
        // handleGeneralError reports through showUpdateError, which shows only the message and
        // ignores the code.
        ErrorHandlers.handleGeneralError(throwable, this::showUpdateError);
    }

    private void showUpdateError(Integer code, String message) {
        showToast(message);
    }

    private void onCreateSuccess(InvoiceTitleInfo it) throws Exception {
        hideProgressDialog();
        // Unlike the update path, this returns no invoice data; the caller gets only RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void onCreateError(Throwable throwable) throws Exception {
        hideProgressDialog();
        ErrorHandlers.handleGeneralError(throwable, this::showCreateError);
    }

    private void showCreateError(Integer code, String message) {
        showToast(message);
    }

    /**
     * 将表单内容写入发票并转换为协议对象
     */
    private InvoiceTitleInfo buildInvoiceInfo(InvoiceVo invoice) {
        invoice.setOrgName(mEtName.getText().toString().trim());
        invoice.setTaxNumber(mEtTaxNum.getText().toString().trim());
        invoice.setAddress(mEtAddress.getText().toString().trim());
        invoice.setMobile(mEtPhoneNum.getText().toString().trim());
        invoice.setBankName(mEtBankName.getText().toString().trim());
        // Removes the grouping spaces added by the formatter, so "1234 5678 9" is sent as
        // "123456789".
        invoice.setBankAccount(mEtBankAccount.getText().toString().trim().replace(" ", ""));
        invoice.setIsPersonal(personal);

        return InvoiceMapper.INSTANCE.voToAce(invoice);
    }

    /**
     * 设置输入框 4 个空格
     */
    protected void addBankAccountFormatter(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            // State shared by the three callbacks of one edit: the old and new lengths, the space
            // count of the old text, and a buffer that holds the new text.
            int lastLength = 0;
            int currentLength = 0;
            boolean needsFormat = false;
            int cursor = 0;
            private StringBuffer buffer = new StringBuffer();
            private char[] chars;
            int spaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the old length and its space count, and empties the buffer so
                // onTextChanged can fill it with the new text.
                lastLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                buffer.append(s.toString());
                // Formatting runs only when the length changed and is above 3. The needsFormat
                // check also stops recursion. setText in afterTextChanged re-enters this method
                // while needsFormat is still true, so the nested pass sets it false and its
                // afterTextChanged does nothing.
                if (currentLength == lastLength || currentLength <= 3 || needsFormat) {
                    needsFormat = false;
                } else {
                    needsFormat = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (needsFormat) {
                    int curCursor = editText.getSelectionEnd();
                    // Strips every existing space first. i advances only when nothing was deleted,
                    // so runs of spaces are removed too.
                    for (int i = 0; i < buffer.length(); ) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                        } else {
                            ++i;
                        }
                    }
                    int currentSpaceCount = 0;
                    // Each insert lengthens the buffer, which places spaces at 4, 9, 14 and 19, at
                    // most four of them. For example, 9 digits become "1234 5678 9", while 8
                    // digits give "1234 5678" with no trailing space.
                    for (int j = 0; j < buffer.length(); ++j) {
                        if (j == 4 || j == 9 || j == 14 || j == 19) {
                            buffer.insert(j, ' ');
                            ++currentSpaceCount;
                        }
                    }
                    // Moves the cursor past newly added spaces. After typing 5 following "1234",
                    // the cursor is at 5; one new space moves it to 6, the end of "1234 5".
                    if (currentSpaceCount > spaceCount) {
                        curCursor += currentSpaceCount - spaceCount;
                    }
                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();
                    if (curCursor > str.length()) {
                        cursor = str.length();
                    } else if (curCursor < 0) {
                        cursor = 0;
                    } else {
                        cursor = curCursor;
                    }
                    editText.setText(str);
                    Editable editable = editText.getText();
                    Selection.setSelection(editable, cursor);
                    // This is cleared only after setText returns, which is what lets the nested
                    // callback skip formatting.
                    needsFormat = false;
                }
            }
        });
    }

    /**
     * Routes the back button through onBackPressed so the same prompt applies to it.
     */
    @OnClick(R.id.back_btn)
    void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // If AppUtils.allEmpty reports the six fields empty, the screen closes normally. Otherwise
        // the dialog is shown with finish as its callback, so the form is discarded only after
        // confirmation.
        if (AppUtils.allEmpty(mEtName, mEtAddress, mEtPhoneNum, mEtBankName, mEtBankAccount, mEtTaxNum)) {
            super.onBackPressed();
        } else {
            CommonDialog dialog = new CommonDialog(this, this::finish);
            dialog.setTitle("信息尚未保存，确定返回？");
            dialog.show();
        }
    }
}
