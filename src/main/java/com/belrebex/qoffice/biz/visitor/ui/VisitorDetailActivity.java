/*
 * Shows one visit record's details and offers the actions the current user may take on it.
 * onCreate reads the intent extras, and loadDetail fetches a VisitFullInfo off the main thread.
 * onDetailLoaded stores it in fullInfo, and bindDetail then rebuilds the content rows, companion
 * list, notify and reception names, face photo area and bottom buttons from that one object.
 * needRefresh is set before opening another screen that may change the record, so onResume reloads
 * it and the new state is posted on EventBus. Cancel reloads in place, while confirm closes the
 * screen on success.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DrawableUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventVisitor;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.visitsrvstruct.VisitFaceInfo;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.protocol.visitsrvstruct.VisitUser;
import com.belrebex.protocol.visitsrvstruct.VisitUserIdName;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.visitor.VisitorUiHelper;
import com.belrebex.qoffice.biz.visitor.data.VisitorRequestService;

import de.greenrobot.event.EventBus;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class VisitorDetailActivity extends SwipeBackActivity {

    @BindView(R.id.name_tv)
    TextView        nameTv;
    @BindView(R.id.status_tv)
    TextView        statusTv;
    @BindView(R.id.content_layout)
    LinearLayout    contentLayout;
    @BindView(R.id.people_layout)
    LinearLayout    peopleLayout;
    @BindView(R.id.follow_people_layout)
    LinearLayout    followPeopleLayout;
    @BindView(R.id.btn_layout)
    LinearLayout    btnLayout;
    @BindView(R.id.reception_people_tv)
    TextView        receptionPeopleTv;
    @BindView(R.id.notify_people_tv)
    TextView        notifyPeopleTv;
    @BindView(R.id.item_title)
    TextView        itemTitle;
    @BindView(R.id.notify_layout)
    View            notifyLayout;
    @BindView(R.id.sdv_header)
    SimpleDraweeView mSdvHeader;
    @BindView(R.id.tv_status)
    TextView         mTvStatus;
    @BindView(R.id.fi_arrow)
    FontIcon         mFiArrow;
    @BindView(R.id.ll_visitor_pic)
    LinearLayout     mLlVisitorPic;
    @BindView(R.id.fi_default_header)
    FontIcon         mFiDefaultHeader;

    /**
     * -1 when the screen was opened through launch; otherwise it is the type the caller knew,
     * compared in onDetailLoaded to detect a change.
     */
    private int                   visitType;
    private VisitorRequestService visitorService;
    private VisitFullInfo         fullInfo;
    /**
     * -1 means the extra was missing, and onCreate then finishes at once.
     */
    private long                  did;
    private long                  orgId;
    /**
     * A non-empty code sets hasInputCode, which makes setupButtons show confirm or status text
     * instead of creator actions.
     */
    private String                inputCode     = "";
    private boolean               hasInputCode  = false;
    /**
     * Set just before leaving for a screen that may change the visit; onResume reloads only while
     * it is true, and onDetailLoaded clears it.
     */
    private boolean               needRefresh   = false;
    private static final String ORG_ID = "orgId";
    private static final String DID    = "did";
    private static final String INPUT_CODE    = "inputCode";
    private static final String VISIT_TYPE    = "visitType";

    /**
     * Passes the org id explicitly; launchWithType passes none, so onCreate falls back to the
     * current org for it.
     */
    public static void launch(Context context, long orgId, long did, String inputCode) {
        Intent intent = new Intent(context, VisitorDetailActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(DID, did);
        intent.putExtra(INPUT_CODE, inputCode);
        context.startActivity(intent);
    }


    /**
     * The given visitType lets onDetailLoaded post an EventVisitor when the server reports a
     * different type.
     */
    public static void launchWithType(Context context, long did, String inputCode, int visitType) {
        Intent intent = new Intent(context, VisitorDetailActivity.class);
        intent.putExtra(DID, did);
        intent.putExtra(INPUT_CODE, inputCode);
        intent.putExtra(VISIT_TYPE, visitType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail);
        ButterKnife.bind(this);
        visitType = getIntent().getIntExtra(VISIT_TYPE, -1);
        did = getIntent().getLongExtra(DID, -1);
        orgId = getIntent().getLongExtra(ORG_ID, -1);
        // A missing extra reads as -1, which is replaced by the logged-in account's current org.
        if (orgId == -1) {
            orgId = AccountManager.getInstance().getCurrentOrgId();
        }
        inputCode = getIntent().getStringExtra(INPUT_CODE);
        // Both null and "" count as no code.
        if (!TextUtils.isEmpty(inputCode)) {
            hasInputCode = true;
        } else {
            hasInputCode = false;
        }
        // Finishes before initBack and before visitorService is created, so nothing past this
        // point may run without a did.
        if (did == -1) {
            finish();
            return;
        }
        initBack();
        visitorService = new VisitorRequestService();
        loadDetail();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, but needRefresh is still false then, so the first load
        // is not repeated.
        if (needRefresh) {
            loadDetail();
        }
    }

    private void loadDetail() {
        // The subscription goes into the inherited disposables container; success and failure both
        // arrive on the main thread.
        disposables.add(visitorService.getVisitDetail(orgId, did)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onDetailLoaded, this::handleError));
    }

    private void onDetailLoaded(VisitFullInfo fullInfo) throws Exception {
        this.fullInfo = fullInfo;
        // Posts when returning after a possible change, or when the type differs from the one
        // given at launch; for example, launched with type 2 and loaded as 6, an event carrying
        // type 6 is posted.
        if (needRefresh || (visitType != -1 && visitType != fullInfo.getVisitType())) {
            EventVisitor eventVisitor = new EventVisitor();
            eventVisitor.visitDetailId = fullInfo.getDid();
            eventVisitor.visitType = fullInfo.getVisitType();
            EventBus.getDefault().post(eventVisitor);
        }
        // Cleared before binding, so a later onResume does not reload unless another action sets
        // it again.
        needRefresh = false;

        bindDetail();
    }

    private void handleError(Throwable t) throws Exception {
        // Only the message is shown; the error code is ignored.
        ErrorHandlers.handleVisitError(t, (code, message) -> showError(message));
    }

    private void bindDetail() {
        // With no detail, every view keeps its previous content and the buttons are not set up.
        if (fullInfo.getDetail() == null) {
            return;
        }
        if (fullInfo.getDetail().getUser() != null) {
            nameTv.setText(fullInfo.getDetail().getUser().getName());
        }
        statusTv.setText(VisitorUiHelper.getStatusText(this, fullInfo.getVisitType()));
        statusTv.setTextColor(VisitorUiHelper.getStatusColor(this, fullInfo.getVisitType()));
        // Cleared first so that a reload after cancel or resume does not append duplicate rows.
        contentLayout.removeAllViews();
        VisitUser user = fullInfo.getDetail().getUser();
        // Without a user, the status is shown but the rows, people, photo and buttons are skipped.
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getMobile())) {
            contentLayout.addView(createDetailItem(getString(R.string.visitor_phone_num) + "：", user.getMobile()));
        }

        if (!TextUtils.isEmpty(fullInfo.getDetail().getVisitAddress())) {
            contentLayout.addView(createDetailItem(getString(R.string.visitor_company) + "：", fullInfo.getDetail().getVisitAddress()));
        }
        if (!TextUtils.isEmpty(user.getIdentifyCard())) {
            contentLayout.addView(createDetailItem(getString(R.string.visitor_id_num) + "：", user.getIdentifyCard()));
        }
        // Plates are joined with a trailing space, so ["A1","B2"] becomes "A1 B2 ".
        if (CollectionUtils.isNotEmpty(fullInfo.getDetail().getPlateNumbers())) {
            String plateNumber = "";
            for (String num : fullInfo.getDetail().getPlateNumbers()) {
                plateNumber += num + " ";
            }
            contentLayout.addView(createDetailItem(getString(R.string.visitor_car_num) + "：", plateNumber));
        }
        // A 25dp gap separates the identity rows above from the time and purpose rows below.
        Space space = new Space(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                AppUtils.dipToPx(this, 25));
        space.setLayoutParams(params);
        contentLayout.addView(space);
        // Start and end rows are added whenever the user exists, even if the times are zero.
        contentLayout.addView(createDetailItem(getString(R.string.visitor_start_time) + "：", DateUtils.formatDateTime(fullInfo.getDetail().getStartTime())));
        contentLayout.addView(createDetailItem(getString(R.string.visitor_end_time) + "：", DateUtils.formatDateTime(fullInfo.getDetail().getEndTime())));
        if (!TextUtils.isEmpty(fullInfo.getDetail().getVisitPurpose())) {
            contentLayout.addView(createDetailItem(getString(R.string.visitor_intent) + "：", fullInfo.getDetail().getVisitPurpose()));
        }
        if (!TextUtils.isEmpty(fullInfo.getDetail().getDestAddress())) {
            contentLayout.addView(createDetailItem(getString(R.string.visitor_address) + "：", fullInfo.getDetail().getDestAddress()));
        }
        if (!TextUtils.isEmpty(fullInfo.getVerificationCode())) {
            contentLayout.addView(createDetailItem(getString(R.string.visit_code) + "：", fullInfo.getVerificationCode()));
        }
        // Made visible here, but bindAssociateUsers hides it again when there are no companions.
        followPeopleLayout.setVisibility(View.VISIBLE);
        bindAssociateUsers();
        if (CollectionUtils.isNotEmpty(fullInfo.getDetail().getNotifyUsers())) {
            notifyLayout.setVisibility(View.VISIBLE);
            notifyPeopleTv.setText(joinNames(fullInfo.getDetail().getNotifyUsers()));
        } else {
            notifyLayout.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(fullInfo.getDetail().getAdmitUsers())) {
            // Only the first admit user's name is shown.
            receptionPeopleTv.setText(fullInfo.getDetail().getAdmitUsers().get(0).getName());
        } else {
            receptionPeopleTv.setText("");
        }

        // Only mode 1 shows the photo area; other modes leave its visibility as the layout sets
        // it.
        if(fullInfo.getDetail().getVisitVerifyMode() == 1){
            mLlVisitorPic.setVisibility(View.VISIBLE);

            VisitFaceInfo face = fullInfo.getDetail().getVisitFaceInfo();

            if (face != null) {

                // Any non-zero face status hides the default icon, and the photo is loaded only
                // when a URL is present.
                if (face.getVisitFaceStatus() != 0) {
                    mFiDefaultHeader.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(face.getVisitPhotoUrl())) {
                        mSdvHeader.setImageURI(face.getVisitPhotoUrl());
                    }
                }

                VisitorUiHelper.showFaceStatus(face.getVisitFaceStatus(), mTvStatus, this);

                // Only status 1 shows the arrow and opens the photo screen on tap.
                if (face.getVisitFaceStatus() == 1) {
                    mFiArrow.setVisibility(View.VISIBLE);
                    mLlVisitorPic.setOnClickListener(v -> {
                        openFacePic(face,v);
                    });
                }else {
                    mLlVisitorPic.setClickable(false);
                }
            }
        }
        // Reached only when both the detail and its user are present.
        setupButtons();

    }

    /**
     * The viewer counts as a principal when their user id matches any admit user; that flag is
     * passed to VisitorPicActivity.
     */
    private void openFacePic(VisitFaceInfo face, View v){
        boolean isPrinciple = false;
        if(!CollectionUtils.isEmpty(fullInfo.getDetail().getAdmitUsers())){
            String myUid = AccountManager.getInstance().getUserId();

            for(VisitUserIdName userIdName : fullInfo.getDetail().getAdmitUsers()){
                if(userIdName.getUid().equals(myUid)){
                    isPrinciple = true;
                    break;
                }
            }
        }

        // Set so the record is reloaded, and any type change posted, when this screen resumes.
        needRefresh = true;

        VisitorPicActivity.start(this,face.getVisitPhotoUrl(),isPrinciple,fullInfo.getDid());
    }

    private void setupButtons() {
        Pair<String, View.OnClickListener> primaryButton = null;
        Pair<String, View.OnClickListener> secondaryButton = null;
        String statusText = "";
        // For type 0, only the creator gets resubmit and cancel. For type 2, the result depends on
        // the time window and the code. Types 5, 4 and 6 show read-only status text, but only when
        // a code was given. Every other case leaves both buttons null and the bar hidden.
        if (fullInfo.getVisitType() == 0) {
            if (isCreator()) {
                primaryButton = new Pair<>(getString(R.string.visit_type_approve_re_submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The web page may resubmit the visit, so the record is reloaded on
                        // return.
                        needRefresh = true;
                        CommonWebViewActivity.startWithOrgId(
                                VisitorDetailActivity.this,
                                "https://api.office-portal.example/approve/1//index.html#/create/%E8%AE%BF%E5%AE%A2%E7%AE%A1%E7%90%86?did=" + fullInfo.getDid(),
                                orgId);
                    }
                });
                secondaryButton = new Pair<>(getString(R.string.visitor_cancel), cancelListener);
            }
        } else if (fullInfo.getVisitType() == 2) {
            // The visit counts as current if its start or end falls on today, or now lies between
            // them; for example, a start yesterday at 9:00 and an end tomorrow at 18:00 qualifies
            // through the range test.
            if (AppUtils.isSameDay(fullInfo.getDetail().getStartTime())
                    || AppUtils.isSameDay(fullInfo.getDetail().getEndTime())
                    || (fullInfo.getDetail().getStartTime() <= System.currentTimeMillis()
                    && fullInfo.getDetail().getEndTime() >= System.currentTimeMillis())) {
                if (hasInputCode) {
                    primaryButton = new Pair<>(getString(R.string.visitor_detail_confirm), confirmListener);
                } else {
                    if (isCreator()) {
                        primaryButton = new Pair<>(getString(R.string.visitor_cancel), cancelListener);
                    }
                }
            } else {
                // Outside the window, a code holder sees before-time text, while the creator can
                // still cancel.
                if (hasInputCode) {
                    statusText = getString(R.string.visit_before_time);
                } else {
                    if (isCreator()) {
                        primaryButton = new Pair<>(getString(R.string.visitor_cancel), cancelListener);
                    }
                }
            }
        } else if (fullInfo.getVisitType() == 5 && hasInputCode) {
            statusText = getString(R.string.visit_type_out_of_date);
        } else if (fullInfo.getVisitType() == 4 && hasInputCode) {
            statusText = getString(R.string.visit_type_visited);
        } else if (fullInfo.getVisitType() == 6 && hasInputCode) {
            statusText = getString(R.string.visit_type_canceled);
        }
        btnLayout.setVisibility(View.VISIBLE);
        int paddingTB = AppUtils.dipToPx(this, 8);
        final TextView btnView1 = (TextView) btnLayout.findViewById(R.id.btn_view_1);
        final TextView btnView2 = (TextView) btnLayout.findViewById(R.id.btn_view_2);
        // The default backgrounds are reset on every bind because the status-text branch replaces
        // btnView1's background.
        btnView1.setBackground(DrawableUtils.createSelector(this, 2, 1, -1, -1, R.color.c_brand, R.color.c_brand, com.belrebex.base.R.color.btn_pressed, com.belrebex.base.R.color.btn_pressed));
        btnView2.setBackground(DrawableUtils.createSelector(this, 2, 1, -1, -1, R.color.c_white, R.color.c_brand, R.color.c_white, com.belrebex.base.R.color.btn_pressed));


        // Two buttons get 30dp side padding, and a single button gets 15dp. Status text appears as
        // a disabled grey button. With nothing to show, the whole bar is hidden.
        if (primaryButton != null && secondaryButton != null) {
            int paddingLR = AppUtils.dipToPx(this, 30);
            btnLayout.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
            btnView1.setText(primaryButton.first);
            btnView1.setEnabled(true);
            btnView1.setVisibility(View.VISIBLE);
            btnView1.setTextColor(ContextCompat.getColor(this, R.color.c_white));
            btnView1.setOnClickListener(primaryButton.second);
            btnView2.setText(secondaryButton.first);
            btnView2.setVisibility(View.VISIBLE);
            btnView2.setTextColor(ContextCompat.getColor(this, R.color.c_brand));
            btnView2.setOnClickListener(secondaryButton.second);
        } else if (primaryButton != null) {
            int paddingLR = AppUtils.dipToPx(this, 15);
            btnLayout.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
            btnView1.setText(primaryButton.first);
            btnView1.setEnabled(true);
            btnView1.setTextColor(ContextCompat.getColor(this, R.color.c_white));
            btnView1.setOnClickListener(primaryButton.second);
            btnView2.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(statusText)) {
            int paddingLR = AppUtils.dipToPx(this, 15);
            btnLayout.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
            btnView1.setText(statusText);
            btnView1.setTextColor(ContextCompat.getColor(this, R.color.c_white));
            btnView1.setBackground(DrawableUtils.createSelector(this, 2, 1, R.color.c_gray2, R.color.c_gray2, R.color.c_white, R.color.c_brand,
                    R.color.c_white, com.belrebex.base.R.color.btn_pressed));
            btnView1.setEnabled(false);
            btnView2.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * False when there is no creator; otherwise the creator's uid is compared with the logged-in
     * user id.
     */
    private boolean isCreator() {
        VisitUserIdName creatorUser = fullInfo.getDetail().getCreatorUser();
        return creatorUser != null && creatorUser.getUid().equals(AccountManager.getInstance().getUserId());
    }

    /**
     * For example, names A, B and C give "A、B、C"; a null or empty list gives "".
     */
    private String joinNames(ArrayList<VisitUserIdName> users) {
        String r = "";
        if (CollectionUtils.isNotEmpty(users)) {
            for (int i = 0; i < users.size(); i++) {
                if (i == users.size() - 1) {
                    r += users.get(i).getName();
                } else {
                    r += users.get(i).getName() + "、";
                }
            }
        }
        return r;
    }

    private View createDetailItem(String title, String content) {
        // Inflated without a parent, so the LinearLayout's default layout params apply when the
        // row is added.
        View detailViewa = LayoutInflater.from(this).inflate(R.layout.detail_item, null);
        TextView titleTv = (TextView) detailViewa.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) detailViewa.findViewById(R.id.content_tv);
        titleTv.setText(title);
        contentTv.setText(content);
        return detailViewa;
    }

    /**
     * On success the detail is reloaded, so the status and buttons redraw for the new visit type.
     * The progress dialog is hidden on both outcomes.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProgressDialog();
            visitorService.cancelVisit(orgId, fullInfo.getDid())
                    .compose(RxSchedulers.completableIoToMain())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept in disposables with the other requests.
                            disposables.add(d);
                        }

                        @Override
                        public void onComplete() {
                            hideProgressDialog();
                            loadDetail();
                        }

                        @Override
                        public void onError(Throwable t) {
                            hideProgressDialog();
                            ErrorHandlers.handleVisitError(t, (code, message) -> showError(message));
                        }
                    });
        }
    };
    /**
     * Confirms the visit with the code this screen was opened with; success shows a toast and
     * closes the screen instead of reloading.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProgressDialog();
            visitorService.confirmVisit(inputCode, fullInfo.getDid())
                    .compose(RxSchedulers.completableIoToMain())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onComplete() {
                            hideProgressDialog();
                            showToast(R.string.visitor_confirm_success);
                            finish();
                        }

                        @Override
                        public void onError(Throwable t) {
                            hideProgressDialog();
                            ErrorHandlers.handleVisitError(t, (code, message) -> showError(message));
                        }
                    });
        }
    };

    private void bindAssociateUsers() {
        peopleLayout.removeAllViews();
        // No detail or an empty companion list hides the whole section.
        if (fullInfo.getDetail() == null || !CollectionUtils.isNotEmpty(fullInfo.getDetail().getAssociateUsers())) {
            followPeopleLayout.setVisibility(View.GONE);
        } else {
            followPeopleLayout.setVisibility(View.VISIBLE);
            itemTitle.setBackground(DrawableUtils.createRoundRect(AppUtils.toPxWithAppContext(2), 1, 1, ContextCompat.getColor(this, R.color.c_gray4)));
            // Each companion gets an 18sp name with an 18dp top margin, followed by ID and phone
            // rows only when those values are present.
            for (VisitUser user : fullInfo.getDetail().getAssociateUsers()) {
                TextView nameTv = new TextView(this);
                nameTv.setText(user.getName());
                nameTv.setTextColor(ContextCompat.getColor(this, R.color.c_dark));
                nameTv.setTextSize(18);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, AppUtils.dipToPx(this, 18), 0, 0);
                nameTv.setLayoutParams(params);
                peopleLayout.addView(nameTv);
                if (!TextUtils.isEmpty(user.getIdentifyCard())) {
                    peopleLayout.addView(createDetailItem(getString(R.string.visitor_id_num) + "：", user.getIdentifyCard()));
                }
                if (!TextUtils.isEmpty(user.getMobile())) {
                    peopleLayout.addView(createDetailItem(getString(R.string.visitor_phone_num) + "：", user.getMobile()));
                }
            }
        }
    }


}
