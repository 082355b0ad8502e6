/*
 * Shows the detail screen for one phone-meeting order, identified by the "orderId" extra, and lets
 * the user act on it. onCreate attaches a presenter, checks the id, wires the click handlers and
 * asks the presenter to load the order. The presenter answers through the view-contract callbacks:
 * onOrderPhoneLoaded stores the OrderPhoneVo and calls refreshView, which maps its status,
 * membership and reminder fields onto the views. Refusing, calling again, editing, cancelling and
 * deleting either call presenter methods, whose callbacks re-render or finish, or start other
 * activities. The resultChanged flag is read on exit so a caller that used startForResult receives
 * RESULT_OK.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.common.collect.Lists;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneMapper;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneDetailActivity extends SwipeBackActivity implements OrderPhoneDetailContract.OrderPhoneDetailView {

    /**
     * Created and attached in onCreate and detached in onDestroy; every load, join, quit and
     * cancel request goes through it.
     */
    private OrderPhoneDetailPresenterImpl presenter;

    /**
     * Null until the presenter delivers an order; refreshView hides the body while it is null.
     * onActivityResult replaces it with the edited copy.
     */
    private OrderPhoneVo orderPhoneVo;

    /**
     * Set after a successful join or quit and after an edit result. Both the back icon and
     * onBackPressed read it to return RESULT_OK.
     */
    private boolean resultChanged = false;

    /**
     * These view fields are filled by OrderPhoneDetailActivity_ViewBinding's constructor and set
     * back to null by its unbind.
     */
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.more_fi)
    FontIcon moreFi;
    @BindView(R.id.member_statue_tv)
    TextView memberStatueTv;
    @BindView(R.id.member_arrow_iv)
    FontIcon memberArrowIv;
    @BindView(R.id.member_layout)
    RelativeLayout memberLayout;
    @BindView(R.id.readed_status_layout)
    MemberStatusLayout readedStatusLayout;
    @BindView(R.id.refuse_status_layout)
    MemberStatusLayout refuseStatusLayout;
    @BindView(R.id.unread_status_layout)
    MemberStatusLayout unreadStatusLayout;
    @BindView(R.id.receive_status_layout)
    MemberStatusLayout receiveStatusLayout;
    @BindView(R.id.not_receive_status_layout)
    MemberStatusLayout notReceiveStatusLayout;
    @BindView(R.id.body_scroll_view)
    CustomScrollView bodyScrollView;
    @BindView(R.id.refuse_fi)
    FontIcon refuseFi;
    @BindView(R.id.refuse_tv)
    TextView refuseTv;
    @BindView(R.id.refuse_layout)
    LinearLayout refuseLayout;
    @BindView(R.id.avatar_view)
    AvatarImageView avatarView;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.order_remind_tv)
    TextView orderRemindTv;
    @BindView(R.id.order_remind_layout)
    LinearLayout orderRemindLayout;

    /**
     * Opens the screen with no result. The id goes under the "orderId" key, which onCreate reads
     * back.
     */
    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, OrderPhoneDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Uses the same extra as start; the caller gets RESULT_OK for requestCode only if something
     * changed or the order was removed.
     */
    public static void startForResult(Activity activity, long orderId, int requestCode) {
        Intent intent = new Intent(activity, OrderPhoneDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_phone_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderPhoneDetailPresenterImpl();
        presenter.attachView(this);

        // A missing extra yields -1, so any negative id counts as absent. The screen toasts and
        // finishes before the listeners are wired or anything is loaded. The presenter is already
        // attached at that point, so onDestroy can still detach it.
        long orderId = getIntent().getLongExtra("orderId", -1);
        if (orderId < 0) {
            showToast(getResources().getString(R.string.resource_does_not_exist));
            finish();
            return;
        }
        titleTv.setText(getString(R.string.order_phone_member_detail_title));

        bindClickListeners();
        presenter.loadOrderPhone(orderId);
        // orderPhoneVo is only assigned in onOrderPhoneLoaded or onActivityResult. Unless the
        // presenter has already delivered the order, this pass takes the null branch and hides the
        // body and the refuse bar.
        refreshView();
    }

    private void bindClickListeners() {
        setOnClickListener(memberLayout, this::onMemberLayoutClick);
        setOnClickListener(readedStatusLayout, this::onReadedStatusClick);
        setOnClickListener(refuseStatusLayout, this::onRefuseStatusClick);
        setOnClickListener(unreadStatusLayout, this::onUnreadStatusClick);
        setOnClickListener(receiveStatusLayout, this::onReceiveStatusClick);
        setOnClickListener(notReceiveStatusLayout, this::onNotReceiveStatusClick);
        setOnClickListener(refuseLayout, this::onRefuseLayoutClick);
        subjectTv.setOnLongClickListener(this::onSubjectLongClick);
    }

    /**
     * Status 2 opens the receive-status list of the members; any other status opens the
     * member-status list.
     */
    private void onMemberLayoutClick(View v) {
        if (orderPhoneVo.getStatus() == 2) {
            OrderMemberHelper.showReceiveStatus(OrderPhoneDetailActivity.this, orderPhoneVo.getMembers());
        } else {
            OrderMemberHelper.showMemberStatus((Context) OrderPhoneDetailActivity.this, orderPhoneVo.getMembers());
        }
    }

    private void onReadedStatusClick(View v) {
        OrderMemberHelper.showMemberStatus(OrderPhoneDetailActivity.this, orderPhoneVo.getMembers(), 2);
    }

    private void onRefuseStatusClick(View v) {
        OrderMemberHelper.showMemberStatus((Context) OrderPhoneDetailActivity.this, orderPhoneVo.getMembers());
    }

    private void onUnreadStatusClick(View v) {
        OrderMemberHelper.showMemberStatus(OrderPhoneDetailActivity.this, orderPhoneVo.getMembers(), 1);
    }

    private void onReceiveStatusClick(View v) {
        OrderMemberHelper.showReceiveStatus(OrderPhoneDetailActivity.this, orderPhoneVo.getMembers());
    }

    private void onNotReceiveStatusClick(View v) {
        OrderMemberHelper.showReceiveStatus(OrderPhoneDetailActivity.this, orderPhoneVo.getMembers(), 1);
    }

    /**
     * The action depends on the label text that refreshView put on refuseTv, so these comparisons
     * must match the strings set there. The "refused" label matches neither branch, so a tap does
     * nothing.
     */
    private void onRefuseLayoutClick(View v) {
        if (getString(R.string.meet_cant_attend).equals(refuseTv.getText().toString())) {
            showRefuseReasonDialog();
        } else if (getString(R.string.call_again).equals(refuseTv.getText().toString())) {
            // The members are mapped to PhoneMemberVo and the creator is appended last. For
            // example, an order with 3 members starts a group call with 4 entries.
            List<PhoneMemberVo> phoneMemberVoList = OrderPhoneMapper.INSTANCE.member2MemberList(orderPhoneVo.getMembers());
            phoneMemberVoList.add(OrderPhoneMapper.INSTANCE.member2Member(orderPhoneVo.getCreator()));
            GroupPhoneCallActivity.startWithMembers(OrderPhoneDetailActivity.this, phoneMemberVoList);
        }
    }

    /**
     * Returning true consumes the long press after the subject is copied.
     */
    private boolean onSubjectLongClick(View v) {
        ClipboardUtils.copy(subjectTv.getText().toString());
        showToast(getString(R.string.copy_success));
        return true;
    }

    /**
     * Three fixed reasons are offered; the chosen one is looked up by its list position.
     */
    private void showRefuseReasonDialog() {
        final List<String> reasons = Lists.newArrayList("\u65f6\u95f4\u51b2\u7a81",
                "\u548c\u6211\u65e0\u5173",
                "\u5176\u4ed6");

        ListDialog listDialog = new ListDialog(this, reasons);
        listDialog.setOnItemClickListener((adapterView, view, i, l) -> onRefuseReasonSelected(listDialog, reasons, adapterView, view, i, l));
        listDialog.show();
    }

    /**
     * The dialog closes first. The chosen reason is then stored on the model, and the whole model
     * is sent to joinOrderPhone. On success, onJoinSuccess sets resultChanged and re-renders.
     */
    private void onRefuseReasonSelected(ListDialog listDialog, List<String> reasons, AdapterView adapterView, View view, int i, long l) {
        listDialog.dismiss();
        orderPhoneVo.setReason(reasons.get(i));
        presenter.joinOrderPhone(orderPhoneVo);
    }

    /**
     * Releases the view that was attached in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @SuppressLint("SetTextI18n")
    private void refreshView() {
        // With no order the body and the refuse bar are hidden. The more icon is left as it was.
        if (orderPhoneVo == null) {
            bodyScrollView.setVisibility(View.GONE);
            refuseLayout.setVisibility(View.GONE);
            return;
        }

        bodyScrollView.setVisibility(View.VISIBLE);

        avatarView.setUserAvatar(orderPhoneVo.getCreator().getDisplayName(), orderPhoneVo.getCreator().getUid());
        nameTv.setText(orderPhoneVo.getCreator().getDisplayName());
        // An empty or null subject falls back to a formatted string that includes the creator's
        // display name.
        if (!TextUtils.isEmpty(orderPhoneVo.getSubject())) {
            subjectTv.setText(orderPhoneVo.getSubject());
        } else {
            subjectTv.setText(getString(R.string.order_phone_somes_meet, orderPhoneVo.getCreator().getDisplayName()));
        }
        orderTimeTv.setText(DateUtils.formatDateTime(orderPhoneVo.getBeginTime()));

        // Remind type 2 uses the "msg" strings and any other type uses the plain ones. A positive
        // remindMin is put into the string; zero or less picks the variant without a number. For
        // example, type 2 with 15 gives order_phone_msg_remind_time formatted with 15.
        if (orderPhoneVo.getRemindType() == 2) {
            if (orderPhoneVo.getRemindMin() > 0) {
                orderRemindTv.setText(getString(R.string.order_phone_msg_remind_time, orderPhoneVo.getRemindMin()));
            } else {
                orderRemindTv.setText(getString(R.string.order_phone_msg_remind_time_2));
            }
        } else {
            if (orderPhoneVo.getRemindMin() > 0) {
                orderRemindTv.setText(getString(R.string.order_phone_remind_time, orderPhoneVo.getRemindMin()));
            } else {
                orderRemindTv.setText(getString(R.string.order_phone_remind_time_2));
            }
        }

        // Status 3 shows the cancel badge and status 2 the over badge. Every other status hides
        // the badge.
        if (orderPhoneVo.getStatus() == 3) {
            statusIv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.order_phone_cancel);
        } else if (orderPhoneVo.getStatus() == 2) {
            statusIv.setVisibility(View.VISIBLE);
            statusIv.setImageResource(R.drawable.order_phone_over);
        } else {
            statusIv.setVisibility(View.GONE);
        }

        // Status 2 splits the members by receivePhone into two lists and hides the three
        // read-state layouts. Other statuses hide the two receive layouts.
        if (orderPhoneVo.getStatus() == 2) {
            readedStatusLayout.setVisibility(View.GONE);
            refuseStatusLayout.setVisibility(View.GONE);
            unreadStatusLayout.setVisibility(View.GONE);

            List<MemberAble> receiveList = new ArrayList<>();
            List<MemberAble> notReceiveList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(orderPhoneVo.getMembers())) {
                // The count is the total number of members. If the list is null or empty, the
                // count text keeps whatever it showed before.
                memberStatueTv.setText("" + orderPhoneVo.getMembers().size());
                for (OrderMemberVo om : orderPhoneVo.getMembers()) {
                    if (om.receivePhone()) {
                        receiveList.add(om);
                    } else {
                        notReceiveList.add(om);
                    }
                }
            }

            receiveStatusLayout.setTitleAndMembers(getString(R.string.phone_receive), receiveList);
            notReceiveStatusLayout.setTitleAndMembers(getString(R.string.phone_not_receive), notReceiveList);
        } else {
            receiveStatusLayout.setVisibility(View.GONE);
            notReceiveStatusLayout.setVisibility(View.GONE);

            List<MemberAble> refuseList = new ArrayList<>();
            List<MemberAble> unreadList = new ArrayList<>();
            List<MemberAble> readedList = new ArrayList<>();

            if (!CollectionUtils.isEmpty(orderPhoneVo.getMembers())) {
                memberStatueTv.setText("" + orderPhoneVo.getMembers().size());
                // Refusal is checked before read state, so each member lands in exactly one list.
                // For example, A (refused and read), B (not read) and C (read) give refuse [A],
                // unread [B] and read [C].
                for (OrderMemberVo om : orderPhoneVo.getMembers()) {
                    if (om.getIsRefuse()) {
                        refuseList.add(om);
                    } else if (!om.getIsRead()) {
                        unreadList.add(om);
                    } else {
                        readedList.add(om);
                    }

                }
            }

            readedStatusLayout.setTitleAndMembers(getString(R.string.read), readedList);
            refuseStatusLayout.setTitleAndMembers(getString(R.string.refuse), refuseList);
            unreadStatusLayout.setTitleAndMembers(getString(R.string.unread), unreadList);
        }

        // The bar is shown by default and hidden again below for a user who is not invited.
        refuseLayout.setVisibility(View.VISIBLE);

        // Statuses 2 and 3 get the call-again label, which onRefuseLayoutClick matches to start a
        // group call.
        if (orderPhoneVo.getStatus() == 3 || orderPhoneVo.getStatus() == 2) {
            //会议结束或被取消
            refuseFi.setVisibility(View.VISIBLE);
            refuseFi.setText(R.string.icon_font_dianhua);
            refuseTv.setText(R.string.call_again);
            refuseTv.setTextColor(getResources().getColor(R.color.c_caution));
            refuseLayout.setClickable(true);
        } else {
            //未约电话
            if (orderPhoneVo.isInMember()) {
                //被邀请者
                if (orderPhoneVo.getIsRefuse()) {
                    //已拒绝
                    refuseFi.setVisibility(View.GONE);
                    refuseTv.setText(R.string.refused);
                    refuseTv.setTextColor(getResources().getColor(R.color.c_gray3));
                    refuseLayout.setClickable(false);
                } else {
                    refuseFi.setVisibility(View.VISIBLE);
                    refuseFi.setText(R.string.icon_font_xiaolian);
                    refuseTv.setText(R.string.meet_cant_attend);
                    refuseTv.setTextColor(getResources().getColor(R.color.c_caution));
                    refuseLayout.setClickable(true);
                }
            } else {
                //非被邀请者
                refuseLayout.setVisibility(View.GONE);
            }
        }

        //菜单
        if (!(orderPhoneVo.getStatus() >= 2 || (orderPhoneVo.belongMe() && orderPhoneVo.canEdit()))) {
            moreFi.setVisibility(View.GONE);
        } else {
            moreFi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bindings route both the back icon and the more icon here.
     */
    @Override
    @OnClick({R.id.back, R.id.more_fi})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            hideKeyboard();
            // With no change, the activity finishes without setting a result.
            if (resultChanged) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (id == R.id.more_fi) {
            showMoreMenu(view);
        }
    }

    /**
     * The items are built from the current model. An owner whose order can be edited gets manage
     * and cancel, and status 2 or higher adds delete.
     */
    private void showMoreMenu(View anchor) {
        final List<ActionSheet.ActionItem> items = new ArrayList<>();
        if (orderPhoneVo != null && orderPhoneVo.belongMe() && orderPhoneVo.canEdit()) {
            items.add(new ActionSheet.ActionItem("", getString(R.string.order_phone_manager)));
            items.add(new ActionSheet.ActionItem("", getString(R.string.order_phone_cancel_order)));
        }

        if (orderPhoneVo != null && orderPhoneVo.getStatus() >= 2) {
            items.add(new ActionSheet.ActionItem("", getString(R.string.delete)));
        }

        // No action applies, so the screen is re-rendered instead of showing an empty sheet, and
        // moreFi visibility is recomputed.
        if (items.size() == 0) {
            refreshView();
            return;
        }

        final ActionSheet actionSheet = new ActionSheet(OrderPhoneDetailActivity.this, items);
        actionSheet.setClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                actionSheet.dismiss();
                // The tag holds the item's position in items. Dispatch compares titles, not
                // positions, because which items exist, and where, depends on the checks above.
                int index = (int) view.getTag();
                String title = items.get(index).title;
                if (title.equals(getString(R.string.order_phone_manager))) {
                    // canEdit is checked again at tap time. If it is false, the user gets a toast
                    // and the screen re-renders.
                    if (orderPhoneVo.canEdit()) {
                        // Request code 20000 is the one onActivityResult handles.
                        CreateOrEditOrderPhoneActivity.startEdit(OrderPhoneDetailActivity.this, orderPhoneVo.getOrderId(), 20000);
                    } else {
                        showToast(getString(R.string.order_phone_3_min_not_edit));
                        refreshView();
                    }
                } else if (title.equals(getString(R.string.order_phone_cancel_order))) {
                    if (orderPhoneVo.canEdit()) {
                        DialogUtils.showConfirmDialog(OrderPhoneDetailActivity.this, getString(R.string.order_phone_cancel_check), this::confirmCancel);
                    } else {
                        showToast(getString(R.string.order_phone_3_min_not_cancel));
                        refreshView();
                    }
                } else if (title.equals(getString(R.string.delete))) {
                    DialogUtils.showConfirmDialog(OrderPhoneDetailActivity.this, getString(R.string.del_card), this::confirmDelete);
                }
            }

            // The cancel-order confirmation calls presenter.quitOrderPhone with the current model.
            private void confirmCancel() {
                presenter.quitOrderPhone(orderPhoneVo);
            }

            // The delete confirmation calls presenter.cancelOrderPhone; onCancelSuccess then
            // finishes the screen.
            private void confirmDelete() {
                presenter.cancelOrderPhone(orderPhoneVo);
            }

        });
        actionSheet.show(anchor, this);
    }

    /**
     * The hardware back key mirrors the back icon: the result is set before super finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 20000 is handled. The edited order comes back
        // serialized under "edit_orderPhoneVo" and replaces the model, and resultChanged makes the
        // exit report RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20000) {
                orderPhoneVo = (OrderPhoneVo) data.getSerializableExtra("edit_orderPhoneVo");
                refreshView();
                resultChanged = true;
            }
        }
    }

    /*----------------------视图回调-----------------------*/

    @Override
    public void onOrderPhoneLoaded(OrderPhoneVo orderPhoneVo) {
        // This is the only place the loaded order enters; it is rendered at once.
        this.orderPhoneVo = orderPhoneVo;
        refreshView();
    }

    @Override
    public void showError(int errCode, String error) {
        showToast(error);
        // Error code 1003 also closes the screen with RESULT_OK. Any other code only shows the
        // toast.
        if (errCode == 1003) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onJoinSuccess() {
        // The model is re-rendered as it is, with the reason set in onRefuseReasonSelected.
        resultChanged = true;
        refreshView();
    }

    @Override
    public void onQuitSuccess() {
        resultChanged = true;
        refreshView();
    }

    @Override
    public void onCancelSuccess(OrderPhoneVo orderPhoneVo) {
        // Finishes with RESULT_OK whatever the value of resultChanged.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }


}
