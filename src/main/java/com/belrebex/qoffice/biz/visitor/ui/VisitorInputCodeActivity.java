/*
 * Lets a visitor-system user type or scan a visit code and opens the matching visit detail, while
 * admins also get links to visitor settings, registration and visit records. The static start
 * method reads the current user's admin roles and the server's visitor configuration, and launches
 * the screen only after that configuration arrives, passing both results as intent extras.
 * onCreate reads those extras, and setupViews uses the pair to choose which panels show, sending
 * users who are neither receptionist nor admin straight to the register screen. Submitting
 * upper-cases the typed code, looks up the visit and opens its detail page, with any error shown
 * as a toast.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.visitor.data.VisitorRequestService;
import com.belrebex.qoffice.biz.visitor.ui.setting.VisitorSettingActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class VisitorInputCodeActivity extends SwipeBackActivity {

    @BindView(R.id.input_code_layout)
    View inputCodeLayout;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.reservation_item)
    View reservationItem;
    @BindView(R.id.histor_item)
    View historItem;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.scan_icon)
    View scanIcon;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.ib_submit)
    CustomizedButton ibSubmit;

    private VisitorRequestService visitorApi;
    /**
     * Both flags are filled from intent extras in onCreate and stay false when an extra is absent;
     * together they pick the layout in setupViews.
     */
    boolean isReception = false;
    boolean isAdmin = false;

    @BindView(com.belrebex.base.R.id.root_layout)
    View rootLayout;
    /**
     * Launch is asynchronous: nothing opens until getVisitConf emits, and on failure only a toast
     * appears, so a caller cannot assume the screen was shown.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, VisitorInputCodeActivity.class);

        // Admin info is looked up for the current org and user; when it is null or has no roles,
        // isAdmin is never put on the intent and onCreate reads false.
        AdminInfo adminInfo = AccountManager.getInstance().getAdminInfo(AccountManager.getInstance().getCurrentOrgId(), AccountManager.getInstance().getUserId());
        if (adminInfo != null) {
            List<Integer> roles = adminInfo.getRoles();
            // role 0 or 5 marks the user as a visitor admin
            if (CollectionUtils.isNotEmpty(roles) && (roles.contains(0) || roles.contains(5))) {
                intent.putExtra("isAdmin", true);
            }
        }
        new VisitorRequestService()
                .getVisitConf()
                .compose(RxSchedulers.observableSchedulers())
                .subscribe(visitConf -> {
                    // The receptionist flag is added to the intent built above right before
                    // launch, so it reflects the configuration fetched at open time.
                    intent.putExtra("isReception", visitConf.getIsReceptionist());
                    context.startActivity(intent);
                }, e -> ErrorHandlers.handleVisitError(e, (code, msg) -> ToastUtils.show(context, msg)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_input_code);
        ButterKnife.bind(this);

        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        isReception = getIntent().getBooleanExtra("isReception",false);

        // Submit stays disabled until the text watcher sees at least one character.
        ibSubmit.setEnabled(false);
        visitorApi = new VisitorRequestService();
        initBaseView();
        setupViews();

    }

    private void setupViews(){
        // Neither receptionist nor admin: this screen closes itself and opens the register screen
        // instead, so a plain user never sees code entry.
        if (!isReception && !isAdmin) {
            finish();
            VisitorRegisterActivity.start(this);
        }else if (isReception && isAdmin){//前台且是管理员
            inputCodeLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }else if (isReception && !isAdmin){//前台不是管理员
            inputCodeLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }else if (!isReception && isAdmin){//不是前台是管理员
            inputCodeLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text disables submit again, for example after onDetailLoaded
                // clears the field.
                if(s!=null&&s.length()>0){
                    ibSubmit.setEnabled(true);
                }else ibSubmit.setEnabled(false);
            }
        });

    }

    /**
     * Top and bottom layouts both lead to settings; which one is visible depends on the role pair
     * chosen in setupViews.
     */
    @OnClick({R.id.bottom_layout, R.id.top_layout, R.id.reservation_item, R.id.histor_item, R.id.scan_icon, R.id.ib_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_layout:
            case R.id.bottom_layout:
                VisitorSettingActivity.start(this);
                break;
            case R.id.reservation_item:
                VisitorRegisterActivity.start(this);
                break;
            case R.id.histor_item:
                VisitRecordsActivity.start(this);
                break;
            case R.id.scan_icon:
                QrcodeActivity.startForResult(this, 132);
                break;
            case R.id.ib_submit:
                submitCode(codeEt.getText().toString());
                break;
            default:
                break;
        }
    }

    private void submitCode(String code){

        // The code is sent upper-cased, so typing ab12 looks up AB12.
        String certCode = code.toUpperCase();

        // Both consumers use the raw Consumer type, so each casts its argument: the success value
        // to VisitFullInfo and the error to Throwable.
        visitorApi.getVisitInfoByCode(certCode).compose(RxSchedulers.observableSchedulers()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                onDetailLoaded((VisitFullInfo) value);
            }

            public void onDetailLoaded(VisitFullInfo baseInfo) throws Exception {
                // Clearing the field first also disables submit through the text watcher before
                // the detail screen opens.
                codeEt.setText("");
                //获取到后台返回 距离访客详情页
                VisitorDetailActivity.launchWithType(VisitorInputCodeActivity.this,baseInfo.getDid(),baseInfo.getVerificationCode(),-1);
            }
        }, new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                handleError((Throwable)value);
            }

            public void handleError(Throwable throwable) throws Exception {
                // handleVisitError turns the throwable into a code and a message; showError uses
                // only the message.
                ErrorHandlers.handleVisitError(throwable, (code, msg) -> showError(code,msg));
            }

            private void showError(Integer code,String msg){
                VisitorInputCodeActivity.this.toast(msg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
