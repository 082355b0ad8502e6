/*
 * Shows a visitor's photo from a URL and, for admins, lets them pass or reject that visit. start
 * puts the URL, admin flag and detail id on the intent, and setupViews loads the image and hides
 * the tips text and both buttons for non-admins. Either button sends an audit request for the
 * detail id, then closes the screen on success or shows the error as a toast.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.visitor.data.VisitorRequestService;

public class VisitorPicActivity extends SwipeBackActivity {

    @BindView(R.id.sdv_header)
    SimpleDraweeView mSdvHeader;
    @BindView(R.id.btn_reject)
    CustomizedButton mBtnReject;
    @BindView(R.id.btn_pass)
    CustomizedButton mBtnPass;
    @BindView(com.belrebex.base.R.id.tv_tips)
    TextView mTvTips;

    private VisitorRequestService visitorApi;

    public static void start(Context context, String url, boolean isAdmin, long detailId){
        Intent intent = new Intent(context, VisitorPicActivity.class);
        intent.putExtra("headerUrl", url);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no setContentView call here; this screen's layout is supplied by getLayoutId.
        initBaseView();
        visitorApi = new VisitorRequestService();
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_pic;
    }

    private void setupViews() {
        mSdvHeader.setImageURI(getIntent().getStringExtra("headerUrl"));
        // A missing isAdmin extra counts as not admin, so the review controls are hidden by
        // default.
        if(!getIntent().getBooleanExtra("isAdmin",false)){
            mTvTips.setVisibility(View.GONE);
            mBtnPass.setVisibility(View.GONE);
            mBtnReject.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.btn_reject, R.id.btn_pass})
    void btnOnClick(View view){
        switch (view.getId()){
            case R.id.btn_reject:
                submitReview(false);
                break;
            case R.id.btn_pass:
                submitReview(true);
                break;
            default:
                break;
        }
    }

    private void submitReview(boolean isPass){
        // detailId falls back to 0 when the extra is absent, and that value is still sent to the
        // audit call.
        long id = getIntent().getLongExtra("detailId",0);
        // The subscription is added to disposables from the base activity, and the screen finishes
        // only once the audit completes.
        disposables.add(visitorApi.auditVisitor(id,isPass)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(this::finish,this::showError));
    }

    private void showToast(Integer code,String msg){
        ToastUtils.show(this,msg);
    }

    /**
     * handleVisitError passes a code and message to showToast, which shows only the message.
     */
    private void showError(Throwable e) throws Exception{
        ErrorHandlers.handleVisitError(e,this::showToast);
    }

}
