/*
 * Runs the screen for creating a new phone order or editing an existing one, with all user input
 * written straight into the working OrderPhoneVo. startCreate and startEdit set the "type" extra,
 * and onCreate reads it to choose the mode. Edit mode asks the presenter to load the order, and
 * the loaded value arrives later through onOrderPhoneUpdated. Until then the working VO is null
 * and refreshView hides the content. Confirm runs submit, which validates the VO and passes it to
 * the presenter. The presenter answers through the OrderPhoneView callbacks (showMembers, the
 * success callbacks, loading and error), which re-render the screen or finish it.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.RemindOptionUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.main.adapter.NoScrollGridLayoutManager;
import com.belrebex.qoffice.biz.orderphonemeeting.adapter.OrderPhoneMemberAdapter;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

public class CreateOrEditOrderPhoneActivity extends SwipeBackActivity implements OrderPhoneContract.OrderPhoneView {
    /**
     * The mode values travel in the "type" intent extra. Any other value, including the default 0
     * when the extra is missing, makes initData finish the activity.
     */
    private static final int TYPE_CREATE = 1; //创建
    private static final int TYPE_EDIT = 2; //编辑
    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.member_statue_tv)
    TextView memberStatueTv;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;
    @BindView(R.id.subject_et)
    SmileEditText subjectEt;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.order_time_layout)
    RelativeLayout orderTimeLayout;
    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.remind_time_layout)
    RelativeLayout remindTimeLayout;
    @BindView(R.id.msg_sbtn)
    SwitchButton msgSbtn;
    @BindView(R.id.msg_layout)
    RelativeLayout msgLayout;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OrderPhonePresenterImpl presenter;
    private Unbinder unbinder;
    private int type;

    /**
     * orderPhoneVo is the working copy that every handler changes and that refreshView renders.
     * originalOrderPhoneVo is a clone taken when an edit-mode order loads, and onActivityResult
     * uses it to restore the existing entries of re-selected members.
     */
    private OrderPhoneVo orderPhoneVo, originalOrderPhoneVo;
    private DatePickerDialog timePicker;
    /**
     * Labels for the remind picker, computed from the begin time. They are rebuilt in refreshView
     * and after each accepted order time, so they always follow the current begin time.
     */
    private List<String> timeSlots;

    private OrderPhoneMemberAdapter memberAdapter;

    public static void startCreate(Activity activity) {
        Intent intent = new Intent(activity, CreateOrEditOrderPhoneActivity.class);
        intent.putExtra("type", TYPE_CREATE);
        activity.startActivity(intent);
    }

    /**
     * Unlike startCreate, this starts for a result: onQuitSuccess returns the edited VO to the
     * caller under requestCode.
     */
    public static void startEdit(Activity activity, long orderId, int requestCode) {
        Intent intent = new Intent(activity, CreateOrEditOrderPhoneActivity.class);
        intent.putExtra("type", TYPE_EDIT);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_phone);
        unbinder = ButterKnife.bind(this);

        // initAdapter must run before refreshView, because refreshView calls
        // memberAdapter.setMembers. In edit mode orderPhoneVo is still null at this point, so the
        // first refreshView only hides the content.
        initData();
        initAdapter();
        initListeners();
        refreshView();
    }

    @Override
    @OnClick({R.id.back, R.id.subject_et})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.subject_et:
                AppUtils.showKeyboard(this, subjectEt);
                break;
        }
    }

    private void onAddMemberClick(View v) {
        hideKeyboard();
        OrderMemberHelper.startMemberSelect(this, orderPhoneVo.getMembers());
    }

    /**
     * The adapter stores the OrderMemberVo in the view tag. A member whose mobile equals the
     * current user's phone is never removed.
     */
    private void onDeleteMemberClick(View v) {
        OrderMemberVo orderMemberVo = (OrderMemberVo) v.getTag();
        //自己不能被删除
        if (OrderMemberHelper.getUserPhone().equals(orderMemberVo.getMobile())) {
            return;
        }
        // The removal matches by OrderMemberVo equality, not by the view's position.
        orderPhoneVo.getMembers().remove(orderMemberVo);
        refreshView();
    }

    private void initData() {
        presenter = new OrderPhonePresenterImpl();
        presenter.attachView(this);
        type = getIntent().getIntExtra("type", 0);

        switch (type) {
            case TYPE_CREATE:
                initCreateMode();
                break;
            case TYPE_EDIT:
                initEditMode();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 创建初始化
     */
    private void initCreateMode() {
        titleTv.setText(R.string.order_phone_order_phone);
        rightTv.setVisibility(View.GONE);

        // When no serializable "orderPhoneVo" extra is present, as with startCreate, a new empty
        // VO is used.
        orderPhoneVo = (OrderPhoneVo) getIntent().getSerializableExtra("orderPhoneVo");
        if (orderPhoneVo == null) {
            orderPhoneVo = new OrderPhoneVo();
        }

        if (orderPhoneVo.getBeginTime() <= 0) {
            orderPhoneVo.setBeginTime(DateUtils.getDefaultBeginTime());
            orderPhoneVo.setRemindMin(15);
        } else {
            // Picks the largest of 15, 10 or 5 minutes whose reminder still falls after now, or 0
            // otherwise. For example, a begin time 12 minutes away gives 720000 ms, which exceeds
            // 600000 but not 900000, so the reminder is 10 minutes.
            long remindTime = orderPhoneVo.getBeginTime() - System.currentTimeMillis();
            if (remindTime > 15 * 60 * 1000) {
                orderPhoneVo.setRemindMin(15);
            } else if (remindTime > 10 * 60 * 1000) {
                orderPhoneVo.setRemindMin(10);
            } else if (remindTime > 5 * 60 * 1000) {
                orderPhoneVo.setRemindMin(5);
            } else {
                orderPhoneVo.setRemindMin(0);
            }
        }

        // Type 1 matches the message switch being off. onMsgSwitchChanged sets 2 when it is on,
        // and refreshView maps 2 back to checked.
        orderPhoneVo.setRemindType(1);
    }

    /**
     * 编辑初始化
     */
    private void initEditMode() {
        long orderId = getIntent().getLongExtra("orderId", -1);
        if (orderId <= 0) {
            finish();
        }

        titleTv.setText(R.string.order_phone_manager);
        rightTv.setText(R.string.order_phone_cancel);
        // The order arrives asynchronously through onOrderPhoneUpdated, which then renders the
        // screen.
        presenter.loadOrderPhone(orderId);
    }

    private void initAdapter() {
        memberAdapter = new OrderPhoneMemberAdapter(this, v -> onAddMemberClick(v), v -> onDeleteMemberClick(v));
        recyclerView.setAdapter(memberAdapter);
        // The member grid has 5 columns. The adapter receives both callbacks, one for adding
        // members and one for deleting them.
        recyclerView.setLayoutManager(new NoScrollGridLayoutManager(this, 5));
    }

    private void initListeners() {
        setClickListener(rightTv, v -> onCancelClick(v));

        scrollView.setOnScrollListener(() -> onScrollChanged());

        subjectEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 主题最多20个字
                if (s.length() > 20) {
                    // Truncating with setText fires afterTextChanged again, but with only 20
                    // characters, so the else branch runs and the recursion stops. The cursor is
                    // then moved to the end.
                    String temp = s.subSequence(0, 20).toString();
                    subjectEt.setText(temp);
                    subjectEt.setSelection(temp.length());
                    orderPhoneVo.setSubject(temp);
                } else {
                    orderPhoneVo.setSubject(s.toString());
                }
            }
        });
        // Returning true consumes the Enter key event, so the subject never gets a newline.
        subjectEt.setOnEditorActionListener((v, actionId, event) -> isEnterKey(v, actionId, event));
        subjectEt.setHorizontallyScrolling(true);
        subjectEt.setMovementMethod(new ScrollingMovementMethod());
        msgSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> onMsgSwitchChanged(buttonView, isChecked));
        setClickListener(orderTimeLayout, v -> onOrderTimeClick(v));
        setClickListener(remindTimeLayout, v -> onRemindTimeClick(v));
        setClickListener(confirmTv, v -> onConfirmClick(v));
    }

    /**
     * 取消叫电
     */
    private void onCancelClick(View v) {
        // When canEdit is false, refreshView runs again, which also hides the cancel button.
        if (orderPhoneVo.canEdit()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.order_phone_cancel_check), () -> cancelOrder());
        } else {
            showToast(getString(R.string.order_phone_3_min_not_cancel));
            refreshView();
        }
    }

    private void cancelOrder() {
        presenter.onStartPhone(orderPhoneVo);
    }

    private void onScrollChanged() {
        hideKeyboard();
    }

    // 拦截回车键，主题不换行
    private static boolean isEnterKey(TextView v, int actionId, KeyEvent event) {
        // Only a real Enter key event is consumed. Editor actions that arrive with a null event
        // pass through.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    private void onMsgSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            orderPhoneVo.setRemindType(2);
        } else {
            orderPhoneVo.setRemindType(1);
        }
    }

    private void onOrderTimeClick(View v) {
        // The picker is built once. Its default time is set only at creation, after show. Later
        // opens keep whatever the picker last held.
        if (timePicker == null) {
            timePicker = new DatePickerDialog(this, selected -> {
                onOrderTimeSelected(selected);
            });
            timePicker.show();
            // 默认日期显示
            timePicker.setDefaultTime(orderPhoneVo.getBeginTime());
        } else {
            timePicker.show();
        }
    }

    private void onOrderTimeSelected(String selected) {
        long selectTime = DateUtils.parseTime(selected);
        // Rejects any time less than 5 minutes from now. With now at 10:00, choosing 10:04 gives
        // 9:59, which is in the past, so it is refused; choosing 10:06 is accepted.
        if (TimeUtils.isBeforeNow(selectTime - 5 * 60 * 1000)) {
            showToast(getString(R.string.order_phone_order_time_check));
            return;
        }

        orderPhoneVo.setBeginTime(selectTime);
        orderTimeTv.setText(selected);
        // The remind options must be rebuilt before adjustRemindTime, because the new begin time
        // can change which options are valid.
        timeSlots = RemindOptionUtils.getRemindOptions(orderPhoneVo.getBeginTime());
        adjustRemindTime();
    }

    private void onRemindTimeClick(View v) {
        OptionPickerDialog optionPicker = new OptionPickerDialog(this, option -> {
            onRemindTimeSelected(option);
        });
        optionPicker.show();

        optionPicker.setTitleText(getString(R.string.schedule_new_alert_time));
        optionPicker.setOptions(timeSlots);
        optionPicker.setSelectedOption(remindTimeTv.getText().toString());
    }

    /**
     * A label that matches none of the four strings still updates the text but leaves remindMin
     * unchanged.
     */
    private void onRemindTimeSelected(String selected) {
        remindTimeTv.setText(selected);
        if (selected.equals(getString(R.string.remind_before_5min))) {
            orderPhoneVo.setRemindMin(5);
        } else if (selected.equals(getString(R.string.remind_before_10min))) {
            orderPhoneVo.setRemindMin(10);
        } else if (selected.equals(getString(R.string.remind_before_15min))) {
            orderPhoneVo.setRemindMin(15);
        } else if (selected.equals(getString(R.string.order_phone_remind_before_30_min))) {
            orderPhoneVo.setRemindMin(30);
        }
    }

    private void onConfirmClick(View v) {
        hideKeyboard();
        submit(true);
    }

    /**
     * 当预约时间前移时,提醒时间仍然保持原来的分钟数,如果导致提醒时间小于现当前时间，则顺延
     */
    private void adjustRemindTime() {
        // Example: remindMin is 30 and the begin time is 20 minutes away, so missMs is 1200000,
        // which is below remindMs of 1800000. 1200000 exceeds 900000, so the reminder drops to 15.
        // When missMs is 300000 or less, no branch applies and remindMin is left as it was.
        long remindMs = orderPhoneVo.getRemindMin() * 60 * 1000L;
        long missMs = orderPhoneVo.getBeginTime() - System.currentTimeMillis();
        if (remindMs > missMs) {
            if (1800000 < missMs) {
                orderPhoneVo.setRemindMin(30);
                remindTimeTv.setText(R.string.order_phone_remind_before_30_min);
            } else if (900000 < missMs) {
                orderPhoneVo.setRemindMin(15);
                remindTimeTv.setText(R.string.remind_before_15min);
            } else if (600000 < missMs) {
                orderPhoneVo.setRemindMin(10);
                remindTimeTv.setText(R.string.remind_before_10min);
            } else if (300000 < missMs) {
                orderPhoneVo.setRemindMin(5);
                remindTimeTv.setText(R.string.remind_before_5min);
            }
        }
    }

    /**
     * checkLose is passed straight to the presenter. It is true from the confirm button and false
     * on the resubmit after disabled members are dropped.
     */
    private void submit(boolean checkLose) {
        if (TimeUtils.isBeforeNow(orderPhoneVo.getBeginTime())) {
            showToast(getString(R.string.order_phone_order_time_check));
            return;
        }

        // The current user is never in this list, so at least one other member is required.
        if (CollectionUtils.isEmpty(orderPhoneVo.getMembers())) {
            showToast(getString(R.string.order_phone_members_check));
            return;
        }

        // An empty subject is replaced by the same formatted text that refreshView shows as the
        // hint.
        if (StringUtils.isEmpty(orderPhoneVo.getSubject())) {
            orderPhoneVo.setSubject(getString(R.string.order_phone_somes_meet, UserSession.getInstance().getName()));
        }

        if (type == TYPE_CREATE) {
            // Only create mode checks that the reminder is still in the future. For example, a
            // begin time 8 minutes away with a 10-minute reminder puts the reminder 2 minutes in
            // the past, so it is rejected.
            long remindTime = orderPhoneVo.getBeginTime() - orderPhoneVo.getRemindMin() * 60 * 1000L;
            if (TimeUtils.isBeforeNow(remindTime)) {
                showToast(getString(R.string.order_phone_remind_time_check));
                return;
            }
            presenter.onJoinClick(orderPhoneVo, checkLose);
        } else if (type == TYPE_EDIT) {
            presenter.onQuitClick(orderPhoneVo, checkLose);
        }
    }

    /**
     * Re-renders every field from orderPhoneVo, so any change to the VO must be followed by this
     * call to show up.
     */
    private void refreshView() {
        if (orderPhoneVo == null) {
            rightTv.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            confirmTv.setVisibility(View.GONE);
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
        confirmTv.setVisibility(View.VISIBLE);

        // The cancel action appears only in edit mode and only while the order can still be
        // edited.
        if (orderPhoneVo.canEdit() && type == TYPE_EDIT) {
            rightTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.GONE);
        }

        timeSlots = RemindOptionUtils.getRemindOptions(orderPhoneVo.getBeginTime());

        List<OrderMemberVo> members = orderPhoneVo.getMembers();
        int count = CollectionUtils.isEmpty(members) ? 0 : members.size();
        // One is added for the current user, who is never stored in the members list.
        memberStatueTv.setText(getString(R.string.order_phone_member_num, count + 1));
        memberAdapter.setMembers(members);

        subjectEt.setHint(getString(R.string.order_phone_somes_meet, UserSession.getInstance().getName()));
        // The subject is written only when it is non-empty, so the hint stays visible. Writing it
        // runs the TextWatcher, which stores the same value back.
        if (!TextUtils.isEmpty(orderPhoneVo.getSubject())) {
            subjectEt.setText(orderPhoneVo.getSubject());
        }

        if (orderPhoneVo.getBeginTime() > 0) {
            orderTimeTv.setText(DateUtils.formatTime(orderPhoneVo.getBeginTime()));
        }

        remindTimeTv.setText(getString(R.string.remind_before_xmin, orderPhoneVo.getRemindMin()));

        if (orderPhoneVo.getRemindType() == 2) {
            msgSbtn.setChecked(true);
        } else {
            msgSbtn.setChecked(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择成员返回
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            List<IUserVo> members = (List<IUserVo>) IntentWrapper.getExtra(data, "ret_data");
            if (orderPhoneVo.getMembers() == null) {
                orderPhoneVo.setMembers(new ArrayList<>());
            }
            // The list is rebuilt from the picker's selection each time, and the current user is
            // skipped.
            orderPhoneVo.getMembers().clear();
            if (members != null) {
                for (IUserVo user : members) {
                    if (OrderMemberHelper.getUserPhone().equals(user.getMobile())) {
                        continue;
                    }
                    OrderMemberVo memberVo = new OrderMemberVo();
                    memberVo.setMobile(user.getMobile());
                    //如果是编辑模式，则需要初始化状态
                    if (type == TYPE_EDIT && originalOrderPhoneVo != null
                            && !CollectionUtils.isEmpty(originalOrderPhoneVo.getMembers())
                            && originalOrderPhoneVo.getMembers().contains(memberVo)) {
                        int index = originalOrderPhoneVo.getMembers().indexOf(memberVo);
                        memberVo = originalOrderPhoneVo.getMembers().get(index).clone();
                    } else {
                        memberVo.setName(user.getName());
                        memberVo.setUid(String.valueOf(user.getUid()));
                    }
                    orderPhoneVo.getMembers().add(memberVo);
                }
            }

            refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the views are unbound, so it holds no reference to a
        // destroyed screen.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // Edit mode always asks before leaving. Create mode asks only once members have been
        // chosen.
        if (type == TYPE_EDIT) {
            DialogUtils.showConfirmDialog(this, getText(R.string.order_phone_edit_give_up), () -> finishOnEditGiveUp());
        } else {
            if (!CollectionUtils.isEmpty(orderPhoneVo.getMembers())) {
                DialogUtils.showConfirmDialog(this, getText(R.string.order_phone_create_give_up), () -> finishOnCreateGiveUp());
            } else {
                finish();
            }
        }
    }

    private void finishOnEditGiveUp() {
        finish();
    }

    private void finishOnCreateGiveUp() {
        finish();
    }

    @Override
    public void showMembers(List<OrderMemberVo> disabledMembers) {
        // When only some members are disabled, a confirm removes them and resubmits with checkLose
        // false. Otherwise a one-button dialog removes them and nothing is resubmitted, so the
        // user must pick members again.
        if (disabledMembers.size() < orderPhoneVo.getMembers().size()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.order_phone_member_part_disable), () -> removeDisabledMembersAndResubmit(disabledMembers));
        } else {
            TextView textView = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
            textView.setText(R.string.order_phone_member_all_disable);
            CommonDialog commonDialog = new CommonDialog(this, () -> removeDisabledMembers(disabledMembers));
            commonDialog.setCustomView(textView);
            commonDialog.hideCancel();
            commonDialog.show();
        }
    }

    private void removeDisabledMembersAndResubmit(List disables) {
        orderPhoneVo.getMembers().removeAll(disables);
        refreshView();
        submit(false);
    }

    private void removeDisabledMembers(List disables) {
        orderPhoneVo.getMembers().removeAll(disables);
        refreshView();
    }

    @Override
    public void onJoinSuccess() {
        showToast(getString(R.string.order_phone_create_success));
        finish();
    }

    @Override
    public void onQuitSuccess() {
        showToast(getString(R.string.edit_successful));
        Intent intent = new Intent();
        // The caller receives the edited working VO under "edit_orderPhoneVo" with RESULT_OK.
        intent.putExtra("edit_orderPhoneVo", orderPhoneVo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStartSuccess() {
        finish();
    }

    @Override
    public void onOrderPhoneUpdated(OrderPhoneVo orderPhoneVo) {
        this.orderPhoneVo = orderPhoneVo;
        // The clone keeps the loaded state apart from later edits to orderPhoneVo, which
        // onActivityResult relies on.
        this.originalOrderPhoneVo = this.orderPhoneVo.clone();
        refreshView();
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
    public void showError(String msg) {
        showToast(msg);
    }

}
