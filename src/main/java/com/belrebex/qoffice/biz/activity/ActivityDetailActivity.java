/*
 * Shows the detail screen for one activity. onCreate reads the activity id and an optional sign
 * code from the intent, builds the recycler adapter and asks the presenter to sign in by QR code.
 * The presenter reports back through the ActivityDetailView callbacks, which replace or update the
 * shared activityVo and then call updateView. updateView sets the visibility of the list, the
 * bottom comment and register bar, the sign prompts and the more menu from activityVo's flags.
 * List changes are posted on EventBus, and the screen also listens there for ActivityChangeEvent;
 * the adapter's map view is driven through the screen's lifecycle.
 */
package com.belrebex.qoffice.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.core.eventbus.ActivityChangeEvent;
import com.belrebex.core.eventbus.ActivityListChangeEvent;
import com.belrebex.core.widget.dialog.MeetSignStatusDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.activity.adapter.ActivityDetailAdapter;
import com.belrebex.qoffice.biz.activity.model.ActivityCommentListVo;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.activity.presenter.ActivityDetailPresenter;
import com.belrebex.qoffice.biz.activity.presenter.ActivityDetailView;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.LogVo;
import com.belrebex.qoffice.biz.orderphonemeeting.CommonMembersStatusActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.router.model.MemberAble;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailActivity extends SwipeBackActivity implements ActivityDetailView {

    @BindView(R.id.more_fi)
    FontIcon moreFi;
    @BindView(com.belrebex.base.R.id.recycler_view)
    AutoLoadRecyclerView recyclerView;
    @BindView(R.id.bottom_top_line)
    View bottomTopLine;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.register_vertical_line)
    View registerVerticalLine;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.bottom_container_layout)
    LinearLayout bottomContainerLayout;
    @BindView(R.id.small_sign_tv)
    TextView smallSignTv;
    @BindView(R.id.big_sign_tv)
    TextView bigSignTv;
    @BindView(R.id.later_sign_tv)
    TextView laterSignTv;
    @BindView(R.id.sign_dialog_root_layout)
    LinearLayout signDialogRootLayout;


    /**
     * Built once by initMoreMenu around menuItems; later opens reuse this instance, while
     * showMoreMenu clears and refills that same list object.
     */
    private ActionSheet popupMenu;
    /**
     * onMenuItemClick reads this list by the clicked view's Integer tag, so its order must stay
     * the order in which the items were added for the sheet.
     */
    private List<ActionSheet.ActionItem> menuItems = new ArrayList<>();
    /**
     * Holds -1 when the intent carries no id, which makes onCreate finish at once.
     */
    private long activityId;
    /**
     * Starts as a placeholder holding only the id; showDetail, showActivity and the edit result
     * replace it wholesale. An empty theme means no data has been loaded yet.
     */
    private ActivityVO activityVo;
    private ActivityDetailAdapter detailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public ActivityDetailPresenter getPresenter() {
        return (ActivityDetailPresenter) mPresenter;
    }

    /**
     * Carries no signCode extra, so onCreate passes null to signInByQrCode.
     */
    public static void start(Context context, long activityId) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    /**
     * When isFromUrl is true, the raw code is combined with the id by
     * MeetRemindUtils.buildSignCode before it is stored; otherwise it is stored as given.
     */
    public static void startWithSignCode(Context context, long activityId, String signCode, boolean isFromUrl) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        if (isFromUrl) {
            signCode = MeetRemindUtils.buildSignCode(String.valueOf(activityId), signCode);
        }
        intent.putExtra("activityId", activityId);
        intent.putExtra("signCode", signCode);
        context.startActivity(intent);
    }

    public ActivityDetailPresenter newPresenter() {
        return new ActivityDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The -1 default doubles as the missing marker, so an id of -1 sent on purpose is rejected
        // the same way.
        activityId = getIntent().getLongExtra("activityId", -1);
        String signCode = getIntent().getStringExtra("signCode");
        if (activityId == -1) {
            // Leaving here means the adapter is never created, which is why onDestroy checks
            // detailAdapter for null; EventBus is already registered by this point.
            showToast(getResources().getString(com.belrebex.base.R.string.resource_does_not_exist));
            finish();
            return;
        }

        // The placeholder lets the click handlers, which all dereference activityVo, run before
        // data arrives; its empty theme makes updateView hide the content.
        if (activityVo == null) {
            activityVo = new ActivityVO();
        }
        activityVo.setActivityId(activityId);

        bindListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the presenter and the saved state and, in the lifecycle methods below,
        // exposes the map view the screen must drive.
        detailAdapter = new ActivityDetailAdapter(this, savedInstanceState, activityId, getPresenter());
        recyclerView.setAdapter(detailAdapter);
        recyclerView.setLoadMoreListener(this::loadMore);
        // Starts the load; signCode is null when the screen was opened with start().
        getPresenter().signInByQrCode(activityId, 20, signCode);
        // The theme is still empty here, so this hides the list, bottom bar, menu and sign views
        // until a callback delivers data.
        updateView();
    }

    public void loadMore() {
        // Run by the recycler's load-more listener each time it asks for another page.
        getPresenter().loadComments(activityId, -1, false);
    }

    private void bindListeners() {
        initBack();
        setOnClickListener(moreFi, this::onMoreClick);
        setOnClickListener(commentTv, this::onCommentClick);
        setOnClickListener(registerTv, this::onRegisterClick);
        setOnClickListener(smallSignTv, this::onSmallSignClick);
        setOnClickListener(bigSignTv, this::onBigSignClick);
        setOnClickListener(laterSignTv, this::onLaterSignClick);
    }

    private void onMoreClick(View view) {
        toggleMoreMenu(moreFi);
    }

    private void onCommentClick(View view) {
        Analytics.onEvent(AnalyticsEvents.CLICK_ACTIVITY_COMMENT);
        // Request code 1000 must match the case in onActivityResult, which reloads the activity
        // and shows a toast on RESULT_OK.
        WorkbenchNavigator.getInstance().openMeetComment(this, activityId, 1000);
    }

    private void onRegisterClick(View view) {
        // The action depends on the button's current text, which updateRegisterViews sets: the
        // "want to sign" text calls setNotify with true, the cancel text with false, and any other
        // text does nothing.
        if (getString(R.string.activity_i_want_sign).equals(registerTv.getText().toString())) {
            Analytics.onEvent(AnalyticsEvents.CLICK_ACTIVITY_SIGN_UP);
            getPresenter().setNotify(activityVo, true);
        } else if (getString(R.string.activity_cancel_sign).equals(registerTv.getText().toString())) {
            Analytics.onEvent(AnalyticsEvents.CLICK_ACTIVITY_CANCEL_SIGN_UP);
            getPresenter().setNotify(activityVo, false);
        }
    }

    private void onSmallSignClick(View view) {
        handleSignAction();
    }

    private void onBigSignClick(View view) {
        handleSignAction();
    }

    private void onLaterSignClick(View view) {
        // The later button is made INVISIBLE, not GONE, so it keeps its space while
        // MeetRemindUtils reshapes the sign dialog; the presenter is then told about the current
        // activity.
        laterSignTv.setVisibility(View.INVISIBLE);
        MeetRemindUtils.updateSignDialog(bigSignTv, smallSignTv, signDialogRootLayout);
        getPresenter().onActivityUpdated(activityVo);
    }

    private void handleSignAction() {
        // Only when belongMe is true is the sign request sent directly; otherwise the QR scanner
        // opens.
        if (activityVo.belongMe()) {
            getPresenter().signActivity(activityVo);
        } else {
            QrcodeActivity.start(this);
        }
    }

    private void toggleMoreMenu(View anchor) {
        if (popupMenu != null && popupMenu.isShowing()) {
            dismissMoreMenu();
        } else {
            showMoreMenu(anchor);
        }
    }

    private void dismissMoreMenu() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    private void showMoreMenu(View v) {
        // The list is rebuilt from the current flags on each open, so the items track the latest
        // activityVo. Example: if only showDeleteOp is true, the list holds one red delete item at
        // index 0.
        menuItems.clear();

        if (activityVo.showForwardOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.base.R.string.share)));
        if (activityVo.showCancelOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(R.string.activity_cancel)));
        if (activityVo.showEditOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(R.string.activity_change)));
        if (activityVo.showDeleteOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(R.string.activity_delete), getResources().getColor(com.belrebex.base.R.color.c_a_red)));
        if (activityVo.showExportOp())
            menuItems.add(new ActionSheet.ActionItem("", getString(R.string.activity_export)));

        // With no item qualifying, no sheet is shown; updateView then hides moreFi, because its
        // test checks the same five flags.
        if (!CollectionUtils.isNotEmpty(menuItems)) {
            updateView();
            return;
        }

        initMoreMenu();
        popupMenu.show(v, this);
    }

    public void initMoreMenu() {
        // Later calls keep the first sheet, which was handed the same list object that
        // showMoreMenu refills.
        if (popupMenu == null) {
            popupMenu = new ActionSheet(this, menuItems, this::onMenuItemClick);
        }
    }

    private void onMenuItemClick(View v) {
        Integer integer = (Integer) v.getTag();
        // The action is chosen by comparing the title with the same string resources used when the
        // items were built, so those labels must stay distinct.
        String title = menuItems.get(integer).title;
        if (title.equals(getString(com.belrebex.base.R.string.share))) {
            Analytics.onEvent(AnalyticsEvents.CLICK_ACTIVITY_SHARE);
            if (activityVo != null) {
                // The forwarded card uses the theme as title, with lines for the start time and
                // the registration deadline, and adds a location line only when the address has a
                // non-empty title; its action is the open-activity URL for this id.
                ForwardMessageVo msgVO = new ForwardMessageVo();
                LogVo logVo = new LogVo();
                logVo.setBizName(getString(R.string.activity_activity_1));
                logVo.setTitle(activityVo.getTheme());
                List<String> contentList = new ArrayList<>();
                contentList.add(getString(R.string.activity_start_time_des, TimeUtils.formatTime(activityVo.getBegTime())));
                contentList.add(getString(R.string.activity_reg_deadline_time, TimeUtils.formatTime(activityVo.getRegDeadline())));
                if (activityVo.getAddressVo() != null && !TextUtils.isEmpty(activityVo.getAddressVo().getTitle())) {
                    contentList.add(getString(R.string.activity_location, activityVo.getAddressVo().getTitle()));
                }
                logVo.setContent(contentList);
                logVo.setName(activityVo.getSponsorName());
                logVo.setTime(activityVo.getCreateTime());
                logVo.setAction(AppUtils.buildOpenActivityUrl(activityVo.getActivityId()));
                logVo.setColor("#4E9AFA");
                msgVO.setContent("[" + getString(R.string.activity_activity_1) + "]");
                msgVO.setType(22);
                msgVO.setLogVo(logVo);

                SelectChatActivity.start(this, msgVO);
            }
        } else if (title.equals(getString(R.string.activity_cancel))) {
            Analytics.onEvent(AnalyticsEvents.CLICK_ACTIVITY_CANCEL);
            // cancelActivity runs only after the user confirms.
            DialogUtils.showConfirmDialog(this, getString(R.string.activity_cancel_hint), this::cancelActivity);
        } else if (title.equals(getString(R.string.activity_change))) {
            // Request code 1001 must match the case in onActivityResult that reads the edited
            // activity back.
            CreateOrEditActivityActivity.startForEdit(this, this.activityVo, 1001);
        } else if (title.equals(getString(R.string.activity_delete))) {
            Analytics.onEvent(AnalyticsEvents.CLICK_ACTIVITY_DELETE);
            DialogUtils.showConfirmDialog(this, getString(com.belrebex.base.R.string.dialog_delete_title), this::deleteActivity);
        } else if (title.equals(getString(R.string.activity_export))) {
            getPresenter().quitActivity(activityVo);
        }
        // Runs after every branch, so the sheet closes whichever item was picked.
        dismissMoreMenu();
    }

    private void cancelActivity() {
        // Reached only through the confirm dialog and passes the current activityVo.
        getPresenter().favoriteActivity(activityVo);
    }

    private void deleteActivity() {
        getPresenter().unfavoriteActivity(activityVo);
    }

    /**
     * Delivered on the main thread by EventBus: a refresh event reloads the activity through the
     * presenter, and any other event only re-renders the data already held.
     */
    public void onEventMainThread(ActivityChangeEvent event) {
        if (event.refresh) {
            getPresenter().loadActivity(activityId);
        } else
            updateView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view needs these host lifecycle calls forwarded; the adapter may have no map
        // view, hence the null check.
        if (detailAdapter.getMapView() != null)
            detailAdapter.getMapView().onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (detailAdapter.getMapView() != null)
            detailAdapter.getMapView().onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (detailAdapter.getMapView() != null)
            detailAdapter.getMapView().onResume();
    }

    @Override
    protected void onDestroy() {
        // the adapter is not created when onCreate finishes early
        if (detailAdapter != null && detailAdapter.getMapView() != null)
            detailAdapter.getMapView().onDestroy();
        super.onDestroy();
        // Unregistering is still needed after an early finish in onCreate, because registration
        // happened before the id check.
        EventBus.getDefault().unregister(this);
    }

    private void updateView() {
        // An empty theme is taken to mean not loaded yet, and the dependent views are hidden;
        // bottomLayout and laterSignTv are left as they are.
        if (StringUtils.isEmpty(activityVo.getTheme())) {
            recyclerView.setVisibility(View.GONE);
            bottomContainerLayout.setVisibility(View.GONE);
            moreFi.setVisibility(View.GONE);
            smallSignTv.setVisibility(View.GONE);
            signDialogRootLayout.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);

        // The adapter receives the activity before the sign and register views are worked out.
        detailAdapter.setActivity(activityVo);

        updateSignViews();

        updateRegisterViews();

        // These are the same five flags that showMoreMenu checks, so the menu button appears only
        // when opening it would list at least one item.
        if (!activityVo.showForwardOp() && !activityVo.showCancelOp() && !activityVo.showDeleteOp()
                && !activityVo.showEditOp() && !activityVo.showExportOp()) {
            moreFi.setVisibility(View.GONE);
        } else
            moreFi.setVisibility(View.VISIBLE);
    }

    private void updateSignViews() {
        // Big sign wins over small; the small sign is made INVISIBLE there so it keeps its layout
        // space, while the other cases use GONE.
        if (activityVo.shouldShowBigSign()) {
            smallSignTv.setVisibility(View.INVISIBLE);
            signDialogRootLayout.setVisibility(View.VISIBLE);
        } else if (activityVo.shouldShowSmallSign()) {
            smallSignTv.setVisibility(View.VISIBLE);
            signDialogRootLayout.setVisibility(View.GONE);
        } else {
            smallSignTv.setVisibility(View.GONE);
            signDialogRootLayout.setVisibility(View.GONE);
        }
    }

    private void updateRegisterViews() {
        // Two gates apply: the whole bar needs includeMe and not isInvalid, and the register
        // button also needs isInMember and not isCancelOrInvalid.
        if (!activityVo.includeMe() || activityVo.isInvalid()) {
            bottomContainerLayout.setVisibility(View.GONE);
            return;
        }
        bottomContainerLayout.setVisibility(View.VISIBLE);
        commentTv.setVisibility(View.VISIBLE);

        if (!activityVo.isInMember() || activityVo.isCancelOrInvalid()) {
            registerTv.setVisibility(View.GONE);
            registerVerticalLine.setVisibility(View.GONE);
            return;
        }

        // Example: an included member, before the deadline and not yet registered, sees the "want
        // to sign" text in caution colour, and a click then calls setNotify with true.
        if (activityVo.isRegTimeOverdue()) {
            registerTv.setVisibility(View.GONE);
            registerVerticalLine.setVisibility(View.GONE);
        } else {
            registerTv.setVisibility(View.VISIBLE);
            registerVerticalLine.setVisibility(View.VISIBLE);
            if (activityVo.hasRegistered()) {
                // This text is what onRegisterClick compares against to choose its action.
                registerTv.setText(R.string.activity_cancel_sign);
                registerTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            } else {
                registerTv.setText(R.string.activity_i_want_sign);
                registerTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_caution));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results for both request codes are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                // Reloads with a null sign code after returning from the comment screen.
                getPresenter().signInByQrCode(activityId, 20, null);
                showToast(getString(R.string.add_meet_attachment_success));
                break;
            case 1001:
                // The edited copy is shown at once and then replaced by a fresh load from the
                // presenter.
                activityVo = (ActivityVO) intent.getSerializableExtra("edit_activityVO");
                updateView();
                getPresenter().loadActivity(activityId);
                break;
        }
    }

    @Override
    public void onFavoriteSuccess() {
        updateView();
        EventBus.getDefault().post(new ActivityListChangeEvent());
    }

    @Override
    public void onQuitSuccess() {
        // The list event is posted before finishing; onForbidden reuses this path.
        EventBus.getDefault().post(new ActivityListChangeEvent());
        finish();
    }

    @Override
    public void onNotifySet(boolean isRemind) {
        // Re-renders with the data held now, then asks for a reload, and shows a toast chosen by
        // isRemind.
        updateView();
        getPresenter().loadActivity(activityId);
        if (isRemind)
            showToast(getString(R.string.activity_reg_success));
        else
            showToast(getString(R.string.activity_un_reg_success));
    }

    @Override
    public void showSignInfo(String title, String url, long logId) {
        DownloadFileActivity.startWithUrl(this, title, url, logId);
    }

    @Override
    public void showActivity(ActivityVO activityVO) {
        activityVo = activityVO;
        updateView();
    }

    @Override
    public void onDeleteSuccess() {
        // The map is rescheduled for refresh after re-rendering, when the adapter exists.
        updateView();
        if (detailAdapter != null) {
            detailAdapter.scheduleMapRefresh();
        }
        showToast(getString(R.string.meet_sign_be_opened));
    }

    @Override
    public void onSignSuccess(int status, long signTime) {
        updateView();
        // The dialog shows the returned status and sign time.
        new MeetSignStatusDialog(this, status, signTime).show();
    }

    @Override
    public void showMemberGroups(List<String> groupNameList, List<List<MemberAble>> groupMemberList, int meetingType) {
        CommonMembersStatusActivity.start(this, activityVo.getSponsorUid(), "人员", groupNameList, groupMemberList, meetingType);
    }

    @Override
    public void onRegisterSuccess(int position) {
        // Lowers the stored comment count by one and removes the adapter row at the given
        // position.
        activityVo.setCommentCount(activityVo.getCommentCount() - 1);
        detailAdapter.removeComment(position);
    }

    @Override
    public void onForbidden() {
        onQuitSuccess();
    }

    @Override
    public void showDetail(ActivityVO activityVO, List<ActivityCommentListVo> commentList, boolean hasMore) {
        activityVo = activityVO;
        // comments are hidden from users not included in the activity
        if (!activityVO.includeMe() && !CollectionUtils.isEmpty(commentList))
            commentList.clear();
        // updateView passes the new activity to the adapter before the comments are set; the list
        // is cleared in place, so the caller's list object is changed too.
        updateView();
        detailAdapter.setComments(commentList);
        recyclerView.setLoading(hasMore);
    }

    @Override
    public void showComments(List<ActivityCommentListVo> commentList, boolean shouldScroll, boolean hasMore) {
        detailAdapter.setComments(commentList);
        if (shouldScroll && !CollectionUtils.isEmpty(commentList))
            recyclerView.scrollToPosition(1);
        recyclerView.setLoading(hasMore);
    }
}
