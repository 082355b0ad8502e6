/*
 * Screen for sending a fixed amount to each chosen colleague, paid out of a total. It reads the
 * total, the single amount and the task id from the launching Intent and lets the user pick
 * receivers in a contact picker. The returned list goes to BonusPresenter, which is built with
 * this activity as its BonusContract.View2. The View2 callbacks fill selectedUsers and
 * invalidUsers and update the avatars and totals. After a send they swap the form for a success
 * panel that links to a detail web page. The blessing text sent with the request is chosen from a
 * string-array picker.
 */
package com.belrebex.qoffice.biz.bonus.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventRefresh;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendBonusActivity extends SwipeBackActivity implements BonusContract.View2 {

    @BindView(R.id.back)
    FontIcon mBackFi;
    @BindView(com.belrebex.hbcy.R.id.tv_per_bonus_amount)
    TextView mTvPerBonusAmount;
    @BindView(com.belrebex.hbcy.R.id.img_attender1)
    AvatarImageView mImgAttender1;
    @BindView(com.belrebex.hbcy.R.id.img_attender2)
    AvatarImageView mImgAttender2;
    @BindView(com.belrebex.hbcy.R.id.img_attender3)
    AvatarImageView mImgAttender3;
    @BindView(com.belrebex.hbcy.R.id.tv_ellipsis)
    TextView mTvEllipsis;
    @BindView(com.belrebex.hbcy.R.id.tv_attender_count)
    TextView mTvAttenderCount;
    @BindView(com.belrebex.hbcy.R.id.rl_attend_member)
    RelativeLayout mRlAttendMember;
    @BindView(com.belrebex.hbcy.R.id.tv_bless)
    TextView mTvBless;
    @BindView(com.belrebex.hbcy.R.id.rl_bless)
    RelativeLayout mRlBless;
    @BindView(com.belrebex.hbcy.R.id.tv_total_bonus_amount)
    TextView mTvTotalBonusAmount;
    @BindView(com.belrebex.hbcy.R.id.btn_send_bonus)
    Button mBtnSendBonus;
    @BindView(com.belrebex.hbcy.R.id.tv_unvalid_hint)
    TextView mTvUnvalidHint;
    @BindView(com.belrebex.hbcy.R.id.tv_unvalid_link)
    TextView mTvUnvalidLink;
    @BindView(com.belrebex.hbcy.R.id.ll_unvalid_users)
    LinearLayout mLlUnvalidUsers;
    @BindView(com.belrebex.hbcy.R.id.ll_send_bonus)
    LinearLayout mLlSendBonus;
    @BindView(com.belrebex.hbcy.R.id.tv_bonus_amount)
    TextView mTvBonusAmount;
    @BindView(com.belrebex.hbcy.R.id.ll_success)
    LinearLayout mLlSuccess;

    /**
     * Created in onCreate with this activity as its view and detached in onDestroy; every send and
     * split request goes through it.
     */
    private BonusPresenter presenter;
    private Unbinder unbinder;

    /**
     * Amount per receiver. onCreate closes the screen when it is 0 or above totalAmount, so the
     * division in selectMember always has a non-zero divisor and allows at least one receiver.
     */
    private int singleAmount;
    private int totalAmount;
    /**
     * Holds the "id" extra, which open fills from its taskId argument; it is passed to the
     * presenter as the task id when sending.
     */
    private long bonusId;
    /**
     * Valid receivers, replaced only in showValidUsers or cleared in handleSelectedUsers. It is an
     * ArrayList because it is handed back to SelectReceiverActivity as the preset selection, and
     * its size times singleAmount gives the displayed totals.
     */
    private ArrayList<UserVo> selectedUsers = new ArrayList<>();
    private List<UserVo> invalidUsers = new ArrayList<>();
    /**
     * Replaced in onCreate by a fixed-size list backed by the resource array. The picker only
     * reads it.
     */
    private List<String> blessOptions = new ArrayList<>();

    /**
     * Id returned by a successful send. It stays 0 until onSendSuccess and is put into the detail
     * URL by showDetail.
     */
    private long giveId;


    /**
     * The extra keys must match those read back in onCreate ("total", "single", "id") and in
     * selectMember ("depart", read as a Serializable ArrayList).
     */
    public static void open(Context context, int totalAmount, int singleAmount, long taskId, ArrayList<Long> departIdList) {
        Intent intent = new Intent(context, SendBonusActivity.class);
        intent.putExtra("total", totalAmount);
        intent.putExtra("single", singleAmount);
        intent.putExtra("depart", departIdList);
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_send_bonus);
        unbinder = ButterKnife.bind(this);
        presenter = new BonusPresenter(this);
        singleAmount = getIntent().getIntExtra("single", 0);
        totalAmount = getIntent().getIntExtra("total", 0);
        bonusId = getIntent().getLongExtra("id", 0L);
        // Missing extras read as 0, and a single amount of 0 would make the receiver count in
        // selectMember divide by zero. A single amount above the total allows no receiver at all.
        // For example, total 50 with single 80 closes the screen before anything is shown.
        if (singleAmount == 0 || singleAmount > totalAmount) {
            finish();
            return;
        }
        // Arrays.asList gives a fixed-size view of the array; adding to blessOptions would throw.
        blessOptions = Arrays.asList(getResources().getStringArray(com.belrebex.base.R.array.bonus_blesses));
        mTvPerBonusAmount.setText(getString(com.belrebex.base.R.string.send_bonus_amount, singleAmount));
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.belrebex.base.R.color.redpacket_bg);
    }

    @OnClick(com.belrebex.hbcy.R.id.rl_bless)
    public void selectBless() {
        showBlessPicker();
    }

    @OnClick(com.belrebex.hbcy.R.id.rl_attend_member)
    public void selectMember() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String orgName = AccountManager.getInstance().getOrgDisplayName(orgId);
        ArrayList<Long> departIdList = (ArrayList<Long>) getIntent().getSerializableExtra("depart");
        // number of receivers the total amount can cover
        int count = totalAmount / singleAmount;
        // Integer division drops the remainder: total 100 with single 30 gives count 3. With no
        // selection yet, or room for only one receiver, the plain person picker opens. Otherwise
        // the receiver picker opens with the current selection preset. Both use request code 1001,
        // which onActivityResult matches.
        if (selectedUsers == null || selectedUsers.isEmpty() || count == 1) {
            SelectPersonActivity.startForResultWithDepart(this, orgId, orgName, departIdList, 2, count, 1, 1, null, 1001);
        } else {
            SelectReceiverActivity.startForResult(this, orgId, orgName, departIdList, 2, count, 1, 1, selectedUsers, 1001);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.btn_send_bonus)
    public void sendBonus() {
        // Covers the first visit, before any selection has disabled or enabled the button.
        if (selectedUsers.isEmpty()) {
            showToast(getString(com.belrebex.base.R.string.bonus_select_hint));
            return;
        }
        // The blessing is whatever mTvBless shows at this moment: the layout's text, or the last
        // pick from showBlessPicker.
        presenter.sendBonus(mTvBless.getText().toString(), singleAmount, bonusId, selectedUsers);
    }

    @OnClick(com.belrebex.hbcy.R.id.tv_unvalid_link)
    public void toUnvalidUsersView() {
        // invalidUsers is created as an ArrayList, which satisfies the cast inside
        // UnValidUsersActivity.open.
        UnValidUsersActivity.open(this, invalidUsers);
    }

    @OnClick(R.id.back)
    public void onBack() {
        this.finish();
    }

    @OnClick(com.belrebex.hbcy.R.id.btn_show_detail)
    public void showDetail() {
        // Adds giveId as the "trafficGiveId" query parameter to the base URL. The screen then
        // finishes, so going back from the web page skips the success panel.
        CommonWebViewActivity.startWithAppId(this, AppUtils.appendParam(UrlConfig.reserved6, "trafficGiveId", String.valueOf(giveId)), "61801621");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls every bound view field and removes the click listeners, so nothing below
        // may touch views.
        unbinder.unbind();
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showValidUsers(List<UserVo> users) {
        // The selection is replaced by the list passed in here, not by the raw picker result. An
        // empty or null list leaves nothing selected, disables sending, shows a zero total and
        // explains this with a toast.
        selectedUsers.clear();
        if (users == null || users.isEmpty()) {
            mImgAttender1.setVisibility(View.GONE);
            mImgAttender2.setVisibility(View.GONE);
            mImgAttender3.setVisibility(View.GONE);
            mTvEllipsis.setVisibility(View.GONE);
            mTvAttenderCount.setVisibility(View.GONE);
            mBtnSendBonus.setEnabled(false);
            mTvTotalBonusAmount.setText(getString(com.belrebex.base.R.string.send_bonus_amount, 0));
            showToast(getString(com.belrebex.base.R.string.bonus_no_valid_user));
        } else {
            selectedUsers.addAll(users);
            mBtnSendBonus.setEnabled(true);
            // The total is the number of receivers times the single amount, e.g. 4 users × 30 =
            // 120.
            mTvTotalBonusAmount.setText(getString(com.belrebex.base.R.string.send_bonus_amount, users.size() * singleAmount));
            // At most three avatars are shown, filled in list order. With four or more users, the
            // ellipsis and a count text are added, e.g. 7 users show three avatars plus the count
            // 7.
            if (users.size() == 1) {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.GONE);
                mImgAttender3.setVisibility(View.GONE);
                mTvEllipsis.setVisibility(View.GONE);
                mTvAttenderCount.setVisibility(View.GONE);
                mImgAttender1.setUserAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUserId()));
            } else if (users.size() == 2) {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.VISIBLE);
                mImgAttender3.setVisibility(View.GONE);
                mTvEllipsis.setVisibility(View.GONE);
                mTvAttenderCount.setVisibility(View.GONE);
                mImgAttender1.setUserAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUserId()));
                mImgAttender2.setUserAvatar(users.get(1).getName(), String.valueOf(users.get(1).getUserId()));
            } else if (users.size() == 3) {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.VISIBLE);
                mImgAttender3.setVisibility(View.VISIBLE);
                mTvEllipsis.setVisibility(View.GONE);
                mTvAttenderCount.setVisibility(View.GONE);
                mImgAttender1.setUserAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUserId()));
                mImgAttender2.setUserAvatar(users.get(1).getName(), String.valueOf(users.get(1).getUserId()));
                mImgAttender3.setUserAvatar(users.get(2).getName(), String.valueOf(users.get(2).getUserId()));
            } else {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.VISIBLE);
                mImgAttender3.setVisibility(View.VISIBLE);
                mTvEllipsis.setVisibility(View.VISIBLE);
                mTvAttenderCount.setVisibility(View.VISIBLE);
                mImgAttender1.setUserAvatar(users.get(0).getName(), String.valueOf(users.get(0).getUserId()));
                mImgAttender2.setUserAvatar(users.get(1).getName(), String.valueOf(users.get(1).getUserId()));
                mImgAttender3.setUserAvatar(users.get(2).getName(), String.valueOf(users.get(2).getUserId()));
                mTvAttenderCount.setText(getString(com.belrebex.hbcy.R.string.task_attender_count, "" + users.size()));
            }
        }
    }

    @Override
    public void showInvalidUsers(List<UserVo> users) {
        // Same replace-then-fill pattern as showValidUsers. A null or empty list hides the whole
        // invalid-user block.
        invalidUsers.clear();
        if (users == null || users.isEmpty()) {
            mLlUnvalidUsers.setVisibility(View.GONE);
        } else {
            invalidUsers.addAll(users);
            mLlUnvalidUsers.setVisibility(View.VISIBLE);
            // The hint is formatted with the number of invalid users, and the link below it opens
            // their list.
            mTvUnvalidHint.setText(getString(com.belrebex.base.R.string.send_bonus_hint4, users.size()));
        }
    }

    public void showBlessPicker() {
        // The chosen option is written into mTvBless, which sendBonus reads when sending.
        OptionPickerDialog optionPickerDialog = new OptionPickerDialog(this, blessOptions, bless -> setBlessText(bless));
        optionPickerDialog.show();
        optionPickerDialog.setNormalTextSize(7.0F);
        optionPickerDialog.setSelectedTextSize(9.0F);
        // Preselects the current text, so reopening the picker starts on the previous choice.
        optionPickerDialog.setSelectedItem(mTvBless.getText().toString());
        optionPickerDialog.setTitleText(getString(com.belrebex.base.R.string.bonus_label_msg));
    }

    private void setBlessText(String bless) {
        mTvBless.setText(bless);
    }

    @Override
    public void onSendSuccess(long giveId) {
        // Kept for showDetail. The success amount is computed from selectedUsers as it stands now,
        // e.g. 3 receivers × 30 = 90. EventRefresh is posted on the default EventBus so that
        // subscribers can reload.
        this.giveId = giveId;
        mLlSendBonus.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.VISIBLE);
        mTvBonusAmount.setText(getString(com.belrebex.base.R.string.send_bonus_amount, selectedUsers.size() * singleAmount));
        EventBus.getDefault().post(new EventRefresh());
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String error) {
        // A null or empty message falls back to the generic send-failure string.
        super.showError(TextUtils.isEmpty(error) ? getString(com.belrebex.base.R.string.send_bonus_fail) : error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 1001 are handled. A cancelled picker leaves the current
        // selection and the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // The "userList" extra is read through IntentWrapper and cast unchecked to a
                // UserVo list.
                List<UserVo> list = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                handleSelectedUsers(list);
            }
        }
    }

    /**
     * An empty result is handled locally: the selection, avatars, button and total are reset, and
     * the invalid block is hidden through showInvalidUsers(null). A non-empty list goes to
     * presenter.splitRegisteredUsers; selectedUsers itself changes only in showValidUsers.
     */
    private void handleSelectedUsers(List<UserVo> users) {
        if (users == null || users.isEmpty()) {
            selectedUsers.clear();
            mImgAttender1.setVisibility(View.GONE);
            mImgAttender2.setVisibility(View.GONE);
            mImgAttender3.setVisibility(View.GONE);
            mTvEllipsis.setVisibility(View.GONE);
            mTvAttenderCount.setVisibility(View.GONE);
            mBtnSendBonus.setEnabled(false);
            mTvTotalBonusAmount.setText(getString(com.belrebex.base.R.string.send_bonus_amount, 0));
            showInvalidUsers(null);
        } else {
            presenter.splitRegisteredUsers(users);
        }
    }
}
