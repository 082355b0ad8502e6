/*
 * Builds a VisitDetail from four fields and the current user. It sends it with registerVisit under
 * a progress dialog. On success it opens the new visit's page by its did and closes itself. On
 * failure it stays open with the error shown.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFaceInfo;
import com.belrebex.protocol.visitsrvstruct.VisitUser;
import com.belrebex.protocol.visitsrvstruct.VisitUserIdName;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.visitor.data.VisitorRequestService;

import java.util.ArrayList;

/**
 * Registers a visit of today, from now to the day's end, for the visitor the user names; the user
 * receives them. The visit's page, with its code, opens once it is registered.
 */
public class VisitorRegisterActivity extends SwipeBackActivity {

    private EditText nameEt;
    private EditText mobileEt;
    private EditText companyEt;
    private EditText purposeEt;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VisitorRegisterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        nameEt = findViewById(R.id.et_visitor_name);
        mobileEt = findViewById(R.id.et_visitor_mobile);
        companyEt = findViewById(R.id.et_visitor_company);
        purposeEt = findViewById(R.id.et_visit_purpose);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * Only the name is required; the mobile, company and purpose fields may be blank.
     */
    private void submit() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast(R.string.visitor_name_empty);
            return;
        }
        VisitUser user = new VisitUser();
        user.setName(name);
        user.setMobile(mobileEt.getText().toString().trim());
        // Fields the form does not ask for are sent as empty strings, empty lists and a blank
        // VisitFaceInfo rather than left unset.
        user.setIdentifyCard("");
        VisitUserIdName me = new VisitUserIdName();
        me.setUid(AccountManager.getInstance().getUserId());
        me.setName(AccountManager.getInstance().getName());
        VisitDetail detail = new VisitDetail();
        detail.setUser(user);
        detail.setVisitAddress(companyEt.getText().toString().trim());
        detail.setPlateNumbers(new ArrayList<>());
        // The start is the moment of submission and the end is DateUtils.getDayEnd of it, so the
        // visit spans the rest of today.
        detail.setStartTime(System.currentTimeMillis());
        detail.setEndTime(DateUtils.getDayEnd(System.currentTimeMillis()));
        detail.setVisitPurpose(purposeEt.getText().toString().trim());
        detail.setDestAddress("");
        detail.setNotifyUsers(new ArrayList<>());
        detail.setAdmitUsers(new ArrayList<>());
        detail.setVisitFaceInfo(new VisitFaceInfo());
        // The current user's uid and name are recorded as the creator.
        detail.setCreatorUser(me);
        detail.setAssociateUsers(new ArrayList<>());
        // Both the success and the error path hide this dialog.
        showProgressDialog();
        disposables.add(new VisitorRequestService().registerVisit(detail)
                .compose(RxSchedulers.ioToMain())
                .subscribe(visit -> {
                    hideProgressDialog();
                    VisitorDetailActivity.launch(this, AccountManager.getInstance().getCurrentOrgId(), visit.getDid(), "");
                    // Finishing means going back from the visit's page skips the filled form.
                    finish();
                }, e -> {
                    hideProgressDialog();
                    ErrorHandlers.handleVisitError(e, (code, msg) -> showError(msg));
                }));
    }
}
