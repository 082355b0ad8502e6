/*
 * Lets the user edit a contact's remark within an organization and sends the new text to the
 * server. start puts the org id, uid and current remark into the intent and launches for a result
 * from a fragment; setupViews reads them back, fills the input and keeps saving disabled until the
 * text changes. clickSave trims the text and calls setOrgContactDesc2. On the first emitted value
 * it returns the trimmed text under "remark" with RESULT_OK; on an error it shows a toast and the
 * screen stays open.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.didi.R;
import com.belrebex.qoffice.app.DataRegistry;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

/**
 * 设置备注名称页面
 */
public class PersonRemarkActivity extends SwipeBackActivity {

    @BindView(R.id.content)
    EditText mInputEt;
    @BindView(com.belrebex.hbcy.R.id.textnumbertips)
    TextView mTextLengthTips;
    @BindView(com.belrebex.base.R.id.save)
    TextView mSaveTv;

    /**
     * These three are read from the intent in setupViews, so they hold no values until onCreate
     * has run.
     */
    private String uid;
    private long orgId;
    private String remark;

    /**
     * The extra keys here must match the ones setupViews reads. The result goes back to the
     * fragment with this requestCode.
     */
    public static void start(Fragment fragment, int requestCode, long orgId, String uid, String remark) {
        Intent intent = new Intent(fragment.getActivity(), PersonRemarkActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("orgid", orgId);
        intent.putExtra("remark", remark);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_remark);
        ButterKnife.bind(this);
        initBaseViews();
        setupViews();
    }

    private void setupViews() {
        orgId = getIntent().getLongExtra("orgid", 0);
        uid = getIntent().getStringExtra("uid");
        remark = getIntent().getStringExtra("remark");

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit enables saving, even one that restores the original text.
                mSaveTv.setEnabled(true);

                // From a length of 230 upward, the counter shows 240 minus the length: 235
                // characters show "5". Below 230 the counter is blank.
                if (s != null && s.length() >= 230) {
                    mTextLengthTips.setText("" + (240 - s.length()));
                } else {
                    mTextLengthTips.setText("");
                }
            }
        });

        // Turning null into "" keeps setText and the remark.length() call below from failing.
        if (remark == null) {
            remark = "";
        }
        mInputEt.setText(remark);
        // This must run after setText, because setText fires afterTextChanged, which enables the
        // button. Disabling it here means the loaded remark alone does not count as an edit.
        mSaveTv.setEnabled(false);
        mInputEt.setSelection(remark.length());

        showKeyboard(this, mInputEt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    @OnClick(com.belrebex.base.R.id.save)
    void clickSave() {
        // The trimmed text is both sent and returned, so "  a " is saved as "a". An empty string
        // is sent as well.
        String text = mInputEt.getText()
                .toString()
                .trim();
        disposables.add(DataRegistry.getInstance()
                .getPersonDetailRepository()
                .setOrgContactDesc2(orgId, uid, text)
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Intent intent = new Intent();
                        intent.putExtra("remark", text);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // handleGeneralError turns the throwable into a code and a message and
                        // passes them to showError, which shows only the message.
                        ErrorHandlers.handleGeneralError(t, this::showError);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void showError(Integer code, String errorMessage) {
                        ToastUtils.show(PersonRemarkActivity.this, errorMessage);
                    }
                }));
    }
}
