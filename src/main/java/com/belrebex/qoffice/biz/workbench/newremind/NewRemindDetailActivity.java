/*
 * Shows one reminder read-only and offers edit, remind toggling and delete through a pop-up sheet.
 * onCreate reads the reminder id from the intent, renders an empty screen and asks
 * TeamRemindPresenter to load the reminder. The presenter answers through the TeamRemindView
 * callbacks, and showDetail stores the result in remindVo before refreshView redraws every section
 * from it. The edit action opens the create-or-edit screen with request code 20000, and
 * onActivityResult takes the edited reminder back from that result. editedFlag records that
 * something changed, so leaving the screen reports RESULT_OK to a caller that started it for a
 * result.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.teamremind.TeamMembersStatusActivity;
import com.belrebex.qoffice.widget.CommonItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the presenter's view callbacks; each one ends by redrawing or closing the screen.
 */
public class NewRemindDetailActivity extends SwipeBackActivity implements TeamRemindView {
    /**
     * Null until the presenter delivers the detail or an edit returns; while it is null,
     * refreshView hides the scroll view and the more icon.
     */
    private TeamRemindVo remindVo;

    /**
     * Rebuilt each time the sheet opens; onMenuItemClick looks entries up by the position stored
     * in the clicked view's tag, so the list order must match what the sheet shows.
     */
    private List<ActionSheet.ActionItem> menuItems = new ArrayList<>();
    /**
     * Created lazily, once, by ensureMenu and reused afterwards.
     */
    private ActionSheet popupMenu;

    //编辑过当前备忘录
    private boolean editedFlag = false;

    /**
     * Epoch millis of a day picked by the caller, or 0 when the screen is launched without one;
     * showDetail only uses it when it is positive.
     */
    private long selectedDate;

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.hbcy.R.id.more_fi)
    FontIcon moreFi;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(com.belrebex.hbcy.R.id.owner_name_tv)
    TextView ownerNameTv;
    @BindView(com.belrebex.hbcy.R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(com.belrebex.hbcy.R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(com.belrebex.hbcy.R.id.msg_remind_fi)
    FontIcon msgRemindFi;
    @BindView(com.belrebex.hbcy.R.id.msg_remind_tv)
    TextView msgRemindTv;
    @BindView(com.belrebex.hbcy.R.id.phone_remind_fi)
    FontIcon phoneRemindFi;
    @BindView(com.belrebex.hbcy.R.id.phone_remind_tv)
    TextView phoneRemindTv;
    @BindView(com.belrebex.hbcy.R.id.msg_phone_layout)
    LinearLayout msgPhoneLayout;
    @BindView(com.belrebex.hbcy.R.id.member_layout)
    CommonItemView memberLayout;
    @BindView(com.belrebex.hbcy.R.id.scroll_view)
    ScrollView scrollView;
    @BindView(com.belrebex.hbcy.R.id.record_view)
    RecordProgressView recordView;
    @BindView(com.belrebex.hbcy.R.id.host_avatar_view)
    AvatarImageView hostAvatarView;
    @BindView(com.belrebex.hbcy.R.id.content_attach_layout)
    LinearLayout contentAttachLayout;


    @Override
    public BasePresenter2 createPresenter() {
        // Builds a fresh TeamRemindPresenter; onCreate and the menu handlers cast getPresenter()
        // back to that type.
        return newPresenter();
    }

    public static void launch(Context context, long teamRemindId) {
        Intent intent = new Intent(context, NewRemindDetailActivity.class);
        // The key must match the one onCreate reads; without it the screen closes with a not-found
        // toast.
        intent.putExtra("remindId", teamRemindId);
        context.startActivity(intent);
    }

    public static void launchForResult(Activity context, long teamRemindId, long selectedDate, int requestCode) {
        Intent intent = new Intent(context, NewRemindDetailActivity.class);
        intent.putExtra("remindId", teamRemindId);
        // Lets a repeating reminder be shown on the chosen day instead of its stored one, and the
        // caller receives RESULT_OK after edits or a finish.
        intent.putExtra("selectedDate",selectedDate);
        context.startActivityForResult(intent, requestCode);
    }

    public TeamRemindPresenter newPresenter() {
        return new TeamRemindPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long remindId = getIntent().getLongExtra("remindId", -1);
        // -1 is the default returned when the extra is missing, so an id equal to -1 is treated as
        // absent.
        if (remindId == -1) {
            showToast(getResources().getString(com.belrebex.base.R.string.resource_does_not_exist));
            finish();
            return;
        }
        // Defaults to 0, which showDetail treats as no selected day.
        selectedDate = getIntent().getLongExtra("selectedDate",0);
        titleTv.setText(com.belrebex.base.R.string.remind);
        bindListeners();
        // remindVo is still null here, so this call hides the content and the more icon until the
        // load completes.
        refreshView();
        ((TeamRemindPresenter) getPresenter()).loadDetail(remindId);
    }

    @Override
    public void onBackPressed() {
        // Only an edit or a finished reminder sets the flag; otherwise no result is set and the
        // caller gets the default cancelled result.
        if (editedFlag) {
            setResult(RESULT_OK);
        }
        finish();
    }


    private void onBackClick(View v) {
        onBackPressed();
    }

    private void bindListeners() {
        // Copying the content uses a long press, while the other views react to plain clicks.
        setOnClickListener(backFi, this::onBackClick);
        setOnClickListener(hostAvatarView, this::onHostAvatarClick);
        contentTv.setOnLongClickListener(this::onContentLongClick);
        setOnClickListener(moreFi, this::onMoreClick);
        setOnClickListener(memberLayout, this::onMemberLayoutClick);

    }

    private void onHostAvatarClick(View view) {
        // Opens the creator's profile using the name and uid held by the loaded reminder.
        PersonDetailActivity.startByUser(this, remindVo.getCreatorName(), remindVo.getCreatorUid(), "",
                FriendSource.SOURCE_NULL);
    }

    private boolean onContentLongClick(View v) {
        ClipboardUtils.copyText(contentTv.getText().toString());
        showToast(getString(com.belrebex.base.R.string.copy_success));
        return true;
    }

    private void onMemberLayoutClick(View v) {
        // The members list is cast to a raw ArrayList for the launcher, so at runtime it must
        // actually be an ArrayList.
        TeamMembersStatusActivity.start(this, (ArrayList) remindVo.getMembers());
    }

    private void showMoreMenu(View root) {
        menuItems.clear();
        // Each entry is added only if the reminder allows that operation, in the fixed order edit,
        // remind toggle, delete.
        if (remindVo.showEditOpForNewRemind()){
            menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.hbcy.R.string.edit_meetinvite)));
        }

        if (remindVo.showRemindOpForNewRemind()) {
            // The label flips with isPersonRemind, and onMenuItemClick uses the label text to pick
            // the presenter call.
            menuItems.add(new ActionSheet.ActionItem("", getString(remindVo.isPersonRemind() ? com.belrebex.hbcy.R.string.no_remind_meetinvite : com.belrebex.hbcy.R.string.remind_meetinvite)));
        }
        if (remindVo.showDeleteOpForNewRemind()) {
            menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.base.R.string.delete),
                    getResources().getColor(com.belrebex.base.R.color.c_a_red)));
        }
        // When no operation is allowed, no sheet is shown and the screen is redrawn instead.
        if (CollectionUtils.isNotEmpty(menuItems)) {
            ensureMenu();
            popupMenu.show(root, this);
        } else {
            refreshView();
        }
    }

    private void dismissMenu() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }


    private void onMoreClick(View v) {
        // Tapping the icon toggles the sheet: a second tap while it is up closes it.
        if (popupMenu != null && popupMenu.isShowing()) {
            dismissMenu();
        } else {
            showMoreMenu(v);
        }
    }

    //创建menu
    private void ensureMenu() {
        if (popupMenu == null) {
            // The sheet receives the menuItems field itself, and showMoreMenu clears and refills
            // that same list before each show.
            popupMenu = new ActionSheet(this, menuItems, this::onMenuItemClick);
        }
    }


    private void onMenuItemClick(View view) {
        // The row's position is read from the view tag as an Integer; unboxing requires the tag to
        // be set.
        int index = (int) view.getTag();
        ActionSheet.ActionItem item = menuItems.get(index);
        // Actions are chosen by comparing the visible title with localized strings, so two actions
        // must never share a label.
        String key = item.title;
        if (key.equals(getString(com.belrebex.hbcy.R.string.edit_meetinvite))) {
            // 20000 is the request code onActivityResult checks before taking back the edited
            // reminder.
            CreateOrEditNewRemindActivity.startEdit(this, remindVo, 20000);
        } else if (key.equals(getString(com.belrebex.hbcy.R.string.remind_meetinvite))) {
            ((TeamRemindPresenter) getPresenter()).deleteRemind(remindVo);
        } else if (key.equals(getString(com.belrebex.hbcy.R.string.no_remind_meetinvite))) {
            ((TeamRemindPresenter) getPresenter()).completeRemind(remindVo);
        } else if (key.equals(getString(com.belrebex.base.R.string.delete))) {
            // A reminder that has members and belongs to the current user gets a different
            // confirmation text; both confirmations end in finishRemind.
            if (CollectionUtils.isNotEmpty(remindVo.getMembers()) && remindVo.belongMe()) {
                DialogUtils.showConfirmDialog(this, getString(com.belrebex.hbcy.R.string.remind_delete_by_host), this::confirmDeleteAsHost);
            } else {
                DialogUtils.showConfirmDialog(this, getString(com.belrebex.hbcy.R.string.remind_delete), this::confirmDelete);
            }
        }
        // Runs after every choice, including delete, where the confirm dialog has just been
        // opened.
        dismissMenu();
    }


    /**
     * Both confirm handlers make the same presenter call; only the dialog text shown before them
     * differs.
     */
    private void confirmDeleteAsHost() {
        ((TeamRemindPresenter) getPresenter()).finishRemind(remindVo);
    }

    private void confirmDelete() {
        ((TeamRemindPresenter) getPresenter()).finishRemind(remindVo);
    }


    //刷新view
    private void refreshView() {
        // Nothing is loaded yet, so the body and the menu icon stay hidden.
        if (remindVo == null) {
            scrollView.setVisibility(View.GONE);
            moreFi.setVisibility(View.GONE);
            return;
        }

        scrollView.setVisibility(View.VISIBLE);
        // Voice notes are shown for playback only, with the delete control hidden.
        if (!TextUtils.isEmpty(remindVo.getVoiceUrl())) {
            recordView.setVoice(remindVo.getVoiceUrl(), remindVo.getVoiceLength(), remindVo.getVoiceWave());
            recordView.setVisibility(View.VISIBLE);
            recordView.setDeleteViewVisible(false);
        } else {
            recordView.setVisibility(View.GONE);
        }
        // Emoji markup is parsed into the text first, then the emoji manager is applied to the
        // view.
        if (!TextUtils.isEmpty(remindVo.getContent())) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(EmojiUtil.parseEmoji(this, remindVo.getContent()));
            EmojiManager.getInstance().applyEmojiTo(this, contentTv);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        //附件列表
        MeetRemindUtils.showAttachments(this, remindVo.getAttachments(), contentAttachLayout);

        hostAvatarView.setUserAvatar(remindVo.getCreatorName(), remindVo.getCreatorUid());
        // For the current user's own reminder, the localized word for "me" replaces the creator's
        // name.
        if (remindVo.belongMe()) {
            ownerNameTv.setText(getString(R.string.me));
        } else {
            ownerNameTv.setText(remindVo.getCreatorName());
        }
        String publishTime = TimeUtils.formatDate(remindVo.getCreateTime());
        createTimeTv.setText(String.format(getString(com.belrebex.hbcy.R.string.publish_time), publishTime));

        // A time line is shown for personal reminders or when the viewer is not among the reminded
        // members; otherwise the closed-reminder text is shown.
        if (remindVo.isPersonRemind() || !remindVo.includeMe()) {
            String remindTime = DateUtils.formatRemindDate(remindVo.getRemindTime());
            // Frequency types 1 to 6 put a repeat rule in front of the formatted date and wrap
            // both with the clock time; any other value, including 0, shows a one-off date and
            // time. For example, type 3 with a remindTime on the 15th gives the memo_each_month
            // prefix filled with 15.
            switch (remindVo.getFrequencyType()) {
                case 1:
                    remindTime = getString(com.belrebex.hbcy.R.string.memo_repeat_everyday) + remindTime;
                    remindTimeTv.setText(getString(com.belrebex.hbcy.R.string.memo_remind_with_repeat
                            , DateUtils.formatRemindTime(remindVo.getRemindTime()), remindTime));
                    break;

                case 2:
                    remindTime = getString(com.belrebex.hbcy.R.string.memo_each_week, TimeUtils.getWeekName(remindVo.getRemindTime())) + remindTime;
                    remindTimeTv.setText(getString(com.belrebex.hbcy.R.string.memo_remind_with_repeat
                            , DateUtils.formatRemindTime(remindVo.getRemindTime()), remindTime));
                    break;

                case 3:
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(remindVo.getRemindTime());
                    remindTime = getString(com.belrebex.hbcy.R.string.memo_each_month, calendar.get(Calendar.DAY_OF_MONTH)) + remindTime;
                    remindTimeTv.setText(getString(com.belrebex.hbcy.R.string.memo_remind_with_repeat
                            , DateUtils.formatRemindTime(remindVo.getRemindTime()), remindTime));
                    break;

                case 4:
                    remindTime = getString(com.belrebex.hbcy.R.string.memo_each_weekday) + remindTime;
                    remindTimeTv.setText(getString(com.belrebex.hbcy.R.string.memo_remind_with_repeat
                            , DateUtils.formatRemindTime(remindVo.getRemindTime()), remindTime));
                    break;

                case 5:
                    remindTime = getString(com.belrebex.hbcy.R.string.memo_each_year, DateUtils.getYear(remindVo.getRemindTime())) + remindTime;
                    remindTimeTv.setText(getString(com.belrebex.hbcy.R.string.memo_remind_with_repeat
                            , DateUtils.formatRemindTime(remindVo.getRemindTime()), remindTime));
                    break;
                case 6:
                    remindTime = getString(com.belrebex.hbcy.R.string.memo_day_interval, remindVo.getDayInterval()) + remindTime;
                    remindTimeTv.setText(getString(com.belrebex.hbcy.R.string.memo_remind_with_repeat
                            , DateUtils.formatRemindTime(remindVo.getRemindTime()), remindTime));
                    break;

                default:
                    remindTimeTv.setText(getString(com.belrebex.hbcy.R.string.memo_remind_with_time, DateUtils.formatDateTime(remindVo.getRemindTime())));
                    break;

            }
        } else {
            remindTimeTv.setText(com.belrebex.hbcy.R.string.remind_remind_close);
        }
        // The message and phone icons only apply to personal reminders; when neither channel is
        // on, the whole row is hidden rather than showing two empty halves.
        if (remindVo.isPersonRemind()) {
            if (remindVo.getIsVoiceRemind() && remindVo.isMsgRemind()) {
                msgPhoneLayout.setVisibility(View.VISIBLE);
                msgRemindFi.setVisibility(View.VISIBLE);
                msgRemindTv.setVisibility(View.VISIBLE);
                phoneRemindFi.setVisibility(View.VISIBLE);
                phoneRemindTv.setVisibility(View.VISIBLE);
            } else if (remindVo.getIsVoiceRemind() && !remindVo.isMsgRemind()) {
                msgPhoneLayout.setVisibility(View.VISIBLE);
                msgRemindFi.setVisibility(View.GONE);
                msgRemindTv.setVisibility(View.GONE);
                phoneRemindFi.setVisibility(View.VISIBLE);
                phoneRemindTv.setVisibility(View.VISIBLE);
            } else if (!remindVo.getIsVoiceRemind() && remindVo.isMsgRemind()) {
                msgPhoneLayout.setVisibility(View.VISIBLE);
                msgRemindFi.setVisibility(View.VISIBLE);
                msgRemindTv.setVisibility(View.VISIBLE);
                phoneRemindFi.setVisibility(View.GONE);
                phoneRemindTv.setVisibility(View.GONE);
            } else {
                msgPhoneLayout.setVisibility(View.GONE);
            }
        } else {
            msgPhoneLayout.setVisibility(View.GONE);
        }

        //团队备忘录成员
        if (CollectionUtils.isNotEmpty(remindVo.getMembers())) {
            memberLayout.setVisibility(View.VISIBLE);
            // The item shows the member count as text, so three members give "3".
            memberLayout.setContent(remindVo.getMembers().size() + "");
        } else {
            memberLayout.setVisibility(View.GONE);
        }

        // The more menu is offered only when the viewer is included in the reminder.
        if (remindVo.includeMe()) {
            moreFi.setVisibility(View.VISIBLE);
        } else {
            moreFi.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen started with 20000 counts here.
        if (resultCode == RESULT_OK && requestCode == 20000) {
            editedFlag = true;
            // The edited reminder replaces the loaded one, so the screen shows the edit without
            // reloading.
            remindVo = (TeamRemindVo) IntentWrapper.getExtra(data, "edit_remindVo");
            refreshView();
        }
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_new_remind_detail;
    }


    @Override
    public void showDetail(TeamRemindVo teamRemindVo) {
        this.remindVo = teamRemindVo;
        // A reminder is moved only when it repeats (frequency type other than 0) and a day was
        // passed in.
        if(selectedDate >0 && this.remindVo.getFrequencyType() != 0){
            Calendar selectCal = Calendar.getInstance();
            selectCal.setTimeInMillis(selectedDate);

            int year = selectCal.get(Calendar.YEAR);
            int month = selectCal.get(Calendar.MONTH);
            int day = selectCal.get(Calendar.DAY_OF_MONTH);


            Calendar remindTimeCal = Calendar.getInstance();
            remindTimeCal.setTimeInMillis(this.remindVo.getRemindTime());

            // Calendar.set(year, month, day) leaves hour, minute, second and millisecond
            // untouched, so a 09:30 reminder viewed for the 20th becomes 09:30 on the 20th of the
            // selected month and year. The changed time is written back into the reminder object
            // itself.
            remindTimeCal.set(year,month,day);

            this.remindVo.setRemindTime(remindTimeCal.getTimeInMillis());
        }


        refreshView();
    }

    @Override
    public void onRemindGone() {
        // Closes the screen 500 ms later on the main thread rather than at once.
        MainThread.postDelayed(this::finish, 500);
    }

    @Override
    public void onFinished() {
        // Marks the change and sets RESULT_OK before closing, so the caller sees it even though
        // onBackPressed is bypassed.
        editedFlag = true;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleted() {
        // Redraws from the current remindVo; no new detail is loaded here.
        refreshView();
    }

    @Override
    public void onCompleted() {
        refreshView();
    }
}
