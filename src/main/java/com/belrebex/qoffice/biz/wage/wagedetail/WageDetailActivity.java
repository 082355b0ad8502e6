/*
 * Shows one wage slip for an organisation. onCreate reads the wage and organisation ids, and a
 * WageDetailPresenter loads the slip and calls back through the WageDetailView methods. showDetail
 * rebuilds the row list from the SalaryDetailCo data. The activity also lets the user contact the
 * slip's admin, delete the slip (confirmed in a dialog, then handled by the presenter, which
 * reports back through onDeleteSuccess) and save the slip as a PNG image. adminUid is set only by
 * showDetail, so contacting the admin before the detail loads gives the "no admin" toast.
 */
package com.belrebex.qoffice.biz.wage.wagedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.widget.popup.PopupMenu;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.salarynote.MoneyCo;
import com.belrebex.protocol.salarynote.MoneySet;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class WageDetailActivity extends SwipeBackActivity implements WageDetailContract.WageDetailView {


    /**
     * Puts orgId, wageId and title into the intent; onCreate reads back only the two ids.
     */
    public static void start(Context context, Long orgId, Long wageId, String tilte) {
        Intent intent = new Intent(context, WageDetailActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("wageId", wageId);
        intent.putExtra("title", tilte);
        context.startActivity(intent);
    }

    /**
     * Holds this activity, which is used to inflate every row that showDetail adds.
     */
    private Context context;

    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitle;
    @BindView(R.id.detail_title)
    TextView mDetailTitle;
    @BindView(R.id.ll_wage_detail)
    LinearLayout mLlWageDetail;
    @BindView(R.id.tv_real_wage)
    TextView mTvRealWage;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R.id.tv_send_date)
    TextView mTvSendDate;
    @BindView(R.id.detail_layout)
    LinearLayout detailLayout;
    @BindView(com.belrebex.base.R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Both ids fall back to 0 when the intent extra is missing, because getLongExtra is given 0 as
     * its default.
     */
    private Long wageId;
    private Long orgId;
    private WageDetailPresenter presenter;
    private PopupMenu popupMenu;
    @BindView(R.id.wage_header_layout)
    View wageHeaderLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    private String adminUid;
    /**
     * ButterKnife.bind must run before initData, because initData writes mTvOrgName and the
     * presenter's callbacks use the bound views. context must be set before loadDetail, because
     * showDetail uses it to inflate rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage_detail);
        ButterKnife.bind(this);
        context = this;
        wageId = getIntent().getLongExtra("wageId", 0);
        orgId = getIntent().getLongExtra("orgId", 0);
        initWindow();
        initData();

    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.belrebex.didi.R.color.c_dark);
    }

    /**
     * The organisation name is filled in only when AccountManager knows the organisation;
     * otherwise the label keeps its layout text. The presenter is created here, so onDestroy
     * relies on onCreate having run.
     */
    private void initData() {
        OrganizationVo vo = AccountManager.getInstance().getOrganization(orgId);
        if (vo != null) {
            mTvOrgName.setText(vo.name);
        }
        presenter = new WageDetailPresenter(orgId, wageId, this);
        presenter.loadDetail();
    }


    @Override
    public void showDetail(SalaryDetailCo salaryDetailCo) {
        mTitle.setText(salaryDetailCo.getType());
        mDetailTitle.setText(salaryDetailCo.getTitle());
        adminUid = salaryDetailCo.getAdminUid();
        String totalWage = salaryDetailCo.getTotal();
        String realWage = salaryDetailCo.getReal();

        String sendTime = DateUtils.formatTimestamp(salaryDetailCo.getCreateMs());
        DateUtils.formatDate(salaryDetailCo.getStartMs());
        DateUtils.formatDate(salaryDetailCo.getEndMs());

        mTvRealWage.setText(getString(com.belrebex.base.R.string.rmb_symbol, realWage));

        mTvSendDate.setText(getString(com.belrebex.base.R.string.wage_send_time, sendTime));

        // Clearing the list first means a second call to showDetail replaces the rows instead of
        // adding to them.
        mLlWageDetail.removeAllViews();
        boolean hasMain = CollectionUtils.isNotEmpty(salaryDetailCo.getMain());
        boolean hasOther = CollectionUtils.isNotEmpty(salaryDetailCo.getOthers());

        if (!TextUtils.isEmpty(totalWage)) {
            // The divider on the pre-tax row is shown only when there are no main sets.
            addDetailRow(getString(com.belrebex.base.R.string.pretax_wage), totalWage, "", !hasMain);
        }

        if (hasMain) {
            // count is the last index, so the loop runs over every set and the i == count test
            // picks the final one.
            int count = salaryDetailCo.getMain().size() - 1;
            for (int i = 0; i <= count; i++) {
                MoneySet main = salaryDetailCo.getMain().get(i);
                addSetTitle(main);


                ArrayList<MoneyCo> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(main.getItems())) {
                    list.addAll(main.getItems());
                }
                if (i == count && hasOther) {
                    list.addAll(salaryDetailCo.getOthers());
                }

                // A set with no items and no appended others gets only its title row.
                if (CollectionUtils.isNotEmpty(list)) {
                    addItems(list);
                }
            }
        } else if (hasOther) {
            // Without main sets, the others are listed directly under the pre-tax row and have no
            // title.
            addItems(salaryDetailCo.getOthers());
        }

        if (!salaryDetailCo.getIfHideReminder()) {
            // Passing the list as the parent with attachToRoot false gives the tip its layout
            // parameters; addView attaches it after its text is set.
            View viewTip = LayoutInflater.from(context).inflate(R.layout.wage_detail_item_tip, mLlWageDetail, false);
            TextView contentTv = (TextView) viewTip.findViewById(com.belrebex.didi.R.id.context_tv);
            contentTv.setText(salaryDetailCo.getReminder());
            mLlWageDetail.addView(viewTip);
        }

    }


    private void addSetTitle(MoneySet moneySet) {
        View view = LayoutInflater.from(context).inflate(R.layout.wage_detail_item_title, null);
        TextView textTv = (TextView) view.findViewById(R.id.text_tv);
        textTv.setText(moneySet.getType());
        mLlWageDetail.addView(view);
    }

    /**
     * The flag passed to each row is true for every row except the last in the list. For three
     * items, rows 0 and 1 show the divider and row 2 hides it.
     */
    private void addItems(ArrayList<MoneyCo> moneyCos) {
        if (CollectionUtils.isNotEmpty(moneyCos)) {
            int count = moneyCos.size();
            for (int i = 0; i <= count - 1; i++) {
                MoneyCo main = moneyCos.get(i);
                addDetailRow(main.getType(), main.getMoney(), main.getRemark(), i != count - 1);
            }
        }
    }


    /**
     * The value text gets the gray colour only when it is non-empty; an empty value clears the
     * text. A non-empty popupText shows the info icon, and tapping it shows that text in a popup.
     * The isLast flag controls only the divider's visibility.
     */
    private void addDetailRow(String type, String value, final String  popupText, boolean isLast) {
        View view = LayoutInflater.from(context).inflate(R.layout.wage_detail_item, null);
        TextView mTvDetailName = (TextView) view.findViewById(R.id.tv_detail_name);
        TextView mTvDetailValue = (TextView) view.findViewById(R.id.tv_detail_value);
        View icon = view.findViewById(com.belrebex.base.R.id.icon);
        View line = view.findViewById(com.belrebex.didi.R.id.line);

        mTvDetailName.setText(type);
        if (!TextUtils.isEmpty(value)) {
            mTvDetailValue.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            mTvDetailValue.setText(value);
        } else {
            mTvDetailValue.setText("");
        }

        if (!TextUtils.isEmpty(popupText)) {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    showPopup(view, popupText);
                }
            });
        } else {
            icon.setVisibility(View.GONE);
        }

        if (isLast) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        mLlWageDetail.addView(view);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onDeleteSuccess() {
        showToast(R.string.wage_del_success);
        finish();
    }

    /**
     * The detail area is hidden on a white background, and the screen closes after 1500 ms unless
     * isFinished already reports it as done.
     */
    @Override
    public void onLoadFailed() {
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, com.belrebex.didi.R.color.c_white));
        detailLayout.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinished()) finish();
            }
        }, 1500);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }


    /**
     * presenter is always set by onCreate through initData before this runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * A new PopupMenu is built on every tap, with the remark as its title, and shown anchored to
     * the tapped icon.
     */
    private void showPopup(View view, String title) {
        popupMenu = new PopupMenu(this);
        popupMenu.setTitle(title);

        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        popupMenu.setStyle(com.belrebex.base.R.style.PopupMenu_left);
        popupMenu.showAt(view);
    }

    @OnClick(R.id.admin_btn)
    public void onViewClicked() {
        Analytics.onEvent(AnalyticsEvents.CLICK_WAGE_CONTACT_ADMIN);
        if (TextUtils.isEmpty(adminUid)) {
            showToast(R.string.wage_admin);
            return;
        }

        if (CoreManager.getInstance().getContactService().getMember(orgId, Long.valueOf(adminUid)) == null) {
            showToast(R.string.wage_admin);
        }  else {
            ContactAdminActivity.startWithUid(this, 4, orgId, adminUid);
        }
    }


    /**
     * Only the confirm action calls deleteWage. The presenter's success callback, onDeleteSuccess,
     * shows a toast and closes the screen.
     */
    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog(this, () -> deleteWage());
        dialog.setTitleAndDesc(getString(R.string.wage_del), getString(R.string.wage_detail_del));
        dialog.setConfirmText(getString(com.belrebex.base.R.string.confirm));
        dialog.setCancelText(getString(com.belrebex.base.R.string.cancel));
        dialog.show();
    }

    private void deleteWage() {
        presenter.deleteWage();
    }

    @OnClick(R.id.del_layout)
    public void onDelClicked() {
        Analytics.onEvent(AnalyticsEvents.CLICK_WAGE_DELETE);
        showDeleteDialog();
    }

    @OnClick(R.id.download_pic)
    public void onDownloadPic() {
        Analytics.onEvent(AnalyticsEvents.CLICK_WAGE_DOWNLOAD_PIC);
        try {
            Bitmap bitmap1 = AppUtils.captureViewBitmap(wageHeaderLayout, 1);
            Bitmap bitmap2 = AppUtils.captureViewBitmap(scrollView.getChildAt(0), 1);
            bitmap1 = AppUtils.concatBitmaps(new Bitmap[]{bitmap1, bitmap2});
            String path = FileSizeUtils.getSaveDir();
            String filename = UUID.randomUUID().toString() + ".png";
            FileOutputStream out = new FileOutputStream(path + File.separator + filename);
            try {
                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, out); // 保存到本地
            } finally {
                out.close();
            }
            // insertImage is given the directory and file name only after the file has been
            // written and closed.
            AppUtils.insertImage(this, path, filename);
            ToastUtils.showToast((Context) this, R.string.wage_save_image_success);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast((Context) this, com.belrebex.base.R.string.save_image_fail);
        }
    }
}
