/*
 * Drives the work tab of the home screen. On view creation it registers for EventBus events,
 * records the current org id and name, and builds a pull-to-refresh list whose header holds the
 * network, web-login and industry-switch bars. It then shows either a promotional no-enterprise
 * panel or the work list. The work-list path first fetches an admin level, then has
 * HomeWorkPresenter load home data, which returns through the HomeWorkView callbacks that rebuild
 * or patch workListData and the adapter. Fields such as adminType, showFlag, backlogCount and
 * applyCount are shared by those callbacks, the event handlers and bindStatusViews, so counts
 * loaded earlier feed into the next generated list.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.recyclerview.layoutmanager.SlowScrollLinearLayoutManager;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.eventbus.EventAdminInfo;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.eventbus.EventDidiStatus;
import com.belrebex.core.eventbus.EventNetworkChanged;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.eventbus.EventTrailRecord;
import com.belrebex.core.eventbus.EventUpdateCardData;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.widget.pullrv.PullEventListener;
import com.belrebex.core.widget.pullrv.PullRecycleView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.entpay.CurrentCarOrderVO;
import com.belrebex.protocol.templatecentre.RecommendData;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.backlog.BacklogListActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.im.ImCheckNetHelpActivity;
import com.belrebex.qoffice.biz.im.WebLoginoutDialog;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;
import com.belrebex.qoffice.biz.work.adapter.WorkAdapter;
import com.belrebex.qoffice.biz.work.adapter.workholder.IndustryViewHolder;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.home.HomeWorkPresenter;
import com.belrebex.qoffice.biz.work.home.HomeWorkView;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.HomeWorkVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;
import com.belrebex.qoffice.biz.work.model.worklist.WorkListData;
import com.belrebex.qoffice.biz.work.model.worklist.WorkPersonal;
import com.belrebex.qoffice.biz.work.ui.LoadingHeaderHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays four callback roles: host-activity fragment callback, pull listener for the loading
 * header, card actions from WorkAdapter, and HomeWorkView for presenter results.
 */
public class WorkFragment extends BaseFragment implements AppBaseActivity.FragmentCallback, PullEventListener, CardActionListener, HomeWorkView {
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.prv_work_list)
    PullRecycleView mRecycleView;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.rl_loading_container)
    RelativeLayout mRlContainer;
    @BindView(com.belrebex.base.R.id.banner_view)
    RollPagerView mRollPagerView;
    @BindView(R.id.tv_backlog_count)
    TextView mTvBacklogCount;
    @BindView(R.id.tb_didi_status)
    TipBar mTbDidi;
    @BindView(R.id.tb_trail_status)
    TipBar mTbTrail;
    @BindView(R.id.iv_demo_1)
    ImageView mIvDemo1;
    @BindView(R.id.iv_demo_2)
    ImageView mIvDemo2;
    @BindView(R.id.sv_personal_container)
    View mPersonalView;
    @BindView(R.id.rl_notify)
    RelativeLayout mRlNotify;
    @BindView(R.id.fi_search)
    FontIconTextView mFiSearch;
    @BindView(R.id.fi_arrow)
    FontIcon mFiArrow;
    @BindView(R.id.fi_web_login)
    FontIconTextView mWebLoginView;
    @BindView(R.id.fl_title)
    FlexboxLayout mFlTitle;
    @BindView(R.id.fi_scan)
    FontIconTextView mFiScan;


    private WorkAdapter workAdapter;
    private LoadingHeaderHelper loadingHelper;
    private View headerView;
    private View netChangeView;
    private TipBar eduSwitchBar;
    /**
     * Admin level from the last loadAdminType callback that assigned it; WorkMapper uses it for
     * the personal card when generating items.
     */
    private int adminType;
    /**
     * Set by bindStatusViews when the current org's industry type is not 0; tells the switch-bar
     * click which remembered org key to read.
     */
    private boolean normalOrgMode = false;
    /**
     * Becomes true once bindStatusViews has walked a non-empty org list with a current org; until
     * then onOrgLoaded keeps rebinding the status views.
     */
    private boolean orgListLoaded = false;
    /**
     * Set only when showHomeWork receives type 4, and cleared on any other non-null payload; while
     * set, onOrgLoaded rebuilds content even if the org id is unchanged.
     */
    private boolean noTeamState = false; //无企业的状态
    /**
     * Makes the first onResume skip the count reload, since creation already starts loading;
     * onActivityResult clears it so the resume after a handled result also skips.
     */
    private boolean resumed = false;

    /**
     * Last full home payload; a later type-3 response regenerates the list from it, and switchOrg
     * clears it.
     */
    private HomeWorkVo homeWorkVo;

    /**
     * Shortcut adapter from the last shortcut click; resetSaveState asks it to restore its
     * shortcuts.
     */
    private IndustryViewHolder.ShortcutAdapter shortcutAdapter;

    /**
     * Org id seen at the last content build; onOrgLoaded compares it with AccountManager to detect
     * an org switch.
     */
    private long currentOrgId = 0;
    private String currentOrgName = "";
    /**
     * Items last handed to workAdapter; count, recommendation and event handlers scan it by index
     * and notify the adapter at that same index. Rebuilds assign a new list rather than editing
     * this one.
     */
    private List<WorkListData> workListData = new ArrayList<>();

    /**
     * Latest pending and badge counts, kept so a regenerated list starts with them rather than
     * zero; both are zeroed when a new org is picked in onActivityResult.
     */
    private int backlogCount = 0;
    private int applyCount = 0;
    /**
     * Set through showAdminEntry; selects between the single-confirm and the two-choice dialog in
     * onCreateTeamDialog.
     */
    private boolean showFirstTips = true;
    /**
     * Show flag from the last full home payload: 1 shows the search and notify icons and sends
     * pending counts to the title badge; 0 allows the web-login icon.
     */
    private int showFlag = 0;

    @Override
    public BasePresenter2 initPresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used only after this base-class inflation.
        View view = super.onCreateView(inflater, container, savedInstanceState);


        // A re-created view would register again otherwise, because unregistering happens only in
        // onDestroy, not when the view is destroyed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Captured before refreshContent so onOrgLoaded can later tell whether the org changed.
        currentOrgId = AccountManager.getInstance().resolveCurrentOrgId();
        currentOrgName = AccountManager.getInstance().getCurrentOrgName();
        initViews();
        refreshContent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; after this no onEventMainThread handler
        // runs.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes, such as returning from the backlog list, refresh both counts; the first
        // one only arms the flag.
        if (resumed) {
            ((HomeWorkPresenter) getPresenter()).loadPendingCount();
            ((HomeWorkPresenter) getPresenter()).loadBadgeCount();
        } else {
            resumed = true;
        }
    }

    public HomeWorkPresenter createPresenter() {
        return new HomeWorkPresenter();
    }

    private void initViews() {
        // The helper receives pull events from the list (set by setPullListener below) and reports
        // a release to this fragment's onPullRelease.
        loadingHelper = new LoadingHeaderHelper(getContext(), mIvLoading, mRlContainer);
        loadingHelper.setListener(this);


        // Inflated without a parent and handed to WorkAdapter; its child bars are looked up once
        // here and reused by bindStatusViews.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.tab_work_header, null, false);
        netChangeView = headerView.findViewById(R.id.net_change_text);
        // DebouncingOnClickListener ignores taps repeated in quick succession, so the help screen
        // opens once per burst.
        netChangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ImCheckNetHelpActivity.start(WorkFragment.this.getContext());
            }
        });

        mWebLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                WebLoginoutDialog.show(WorkFragment.this.getContext());
            }
        });

        eduSwitchBar = (TipBar) headerView.findViewById(R.id.edu_switch);
        eduSwitchBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Jumps to the remembered org of the other industry. switchOrg runs only when the
                // admin-level request for the new org completes with a nonzero level or fails.
                long orgId;
                if (normalOrgMode) {
                    orgId = PreferenceHelper.getInstance().getLong("latest_normal_org_id");
                } else {
                    orgId = PreferenceHelper.getInstance().getLong("latest_edu_org_id");
                }
                AccountManager.getInstance().setCurrentOrgId(orgId);
                loadAdminType(i -> onOrgSelected(i));
            }

            private void onOrgSelected(int i) {
                switchOrg(i);
            }
        });

        mTbTrail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.TRAIL_STATUS_CLICK);
                TrailActivity.start(WorkFragment.this.getContext());
            }
        });

        // Bound before the adapter is attached so the header bars match network, web-login and
        // trail state from the start; it does nothing if the fragment is detached.
        bindStatusViews();

        // Starts empty; showHomeWork fills it through updateItems.
        workAdapter = new WorkAdapter(getActivity(), new ArrayList<>(), headerView, this);
        SlowScrollLinearLayoutManager layoutManager = new SlowScrollLinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.disableItemAnimations();
        mRecycleView.setAdapter(workAdapter);
        mRecycleView.setPullListener(loadingHelper);

        // The change duration is zeroed and then the animator removed, so notifyItemChanged calls
        // for count updates redraw rows in place without animation.
        mRecycleView.getItemAnimator().setChangeDuration(0);
        mRecycleView.setItemAnimator(null);
        // Up to 30 off-screen item views are kept, so cards scrolled away and back can be reused
        // without rebinding.
        mRecycleView.setItemViewCacheSize(30);

        ((HomeWorkPresenter) getPresenter()).loadCarOrder();
    }

    private void refreshOrgName() {
        // An empty name leaves the current title text as it is rather than blanking it.
        if (!TextUtils.isEmpty(currentOrgName)) {
            mTvOrgName.setText(currentOrgName);
        }
        refreshTitleArrow();
    }

    private void refreshTitleArrow() {

        // Skips work when the bound views are missing, for example when an event arrives while the
        // views are not bound.
        if (mFiArrow == null || mFlTitle == null) {
            return;
        }

        // The arrow and tap-to-switch appear only with more than one org; with one or none the
        // title cannot be tapped.
        if (AccountManager.getInstance().getOrgIds().size() > 1) {
            mFiArrow.setVisibility(View.VISIBLE);
            mFlTitle.setClickable(true);
        } else {
            mFiArrow.setVisibility(View.GONE);
            mFlTitle.setClickable(false);
        }
    }

    /**
     * 根据组织情况初始化界面
     */
    private void refreshContent() {
        // The no-enterprise view is shown only when hasOrgs() is true (the account is in no org
        // or team) and hasEduOrg() is false.
        // Every other combination shows the work list.
        if (OrgTypeManager.getInstance().hasOrgs() && !OrgTypeManager.getInstance().hasEduOrg()) {
            showNoEnterpriseView();
        } else {
            showWorkList();
        }
    }

    /**
     * 无企业View
     */
    private void showNoEnterpriseView() {
        // The promo panel replaces the list, and no home-work load is started on this path.
        mPersonalView.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        // Height is the screen width times the ratio: on a 1080-pixel-wide screen the first image
        // gets 518 px (518.4 truncated) and the second 2706 px (2706.48 truncated).
        setDemoImage(mIvDemo1, R.drawable.home_noenterprise1, 0.48f);
        setDemoImage(mIvDemo2, R.drawable.home_noenterprise2, 2.506f);
        String name = AccountManager.getInstance().getPhone();
        mTvName.setText(getString(R.string.hello_user, AppUtils.truncateToFive(name)));
        // Loop Advert
        BannerLoopPagerAdapter adapter = new BannerLoopPagerAdapter(mRollPagerView, getContext(), 1, new BannerLoopPagerAdapter.BannerListener() {
            @Override
            public void onBannerClick() {

            }

            @Override
            public void onBannerShown() {

            }
        });
        mRollPagerView.setAdapter(adapter);
        adapter.setData(DataRegistry.getInstance().getAdvertRepository().getAdverts(1));

        // Forces the no-team title and disables title taps, overriding refreshTitleArrow, so org
        // selection cannot be opened from this state.
        mTvOrgName.setText(R.string.work_no_team);
        mFiArrow.setVisibility(View.GONE);
        mFlTitle.setClickable(false);

        ((HomeWorkPresenter) getPresenter()).checkAdmin();
    }

    /**
     * 设置演示图片比例
     * 保证自适应屏幕宽度，高度自适应
     */
    private void setDemoImage(ImageView imageView, int resId, float ratio) {
        imageView.setImageDrawable(getResources().getDrawable(resId));
        Activity activity = getActivity();
        int baseWidth = AppUtils.getScreenWidth(activity);
        // The int cast truncates the float product toward zero.
        int width = (int) (baseWidth * ratio);
        // Only height is set and width is left to the layout, so the ratio is height per screen
        // width.
        imageView.getLayoutParams().height = width;
        imageView.requestLayout();
    }

    /**
     * 展示工作列表
     */
    private void showWorkList() {
        // The org name is shown before the list loads, so the title updates without waiting for
        // the network.
        mPersonalView.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        refreshOrgName();
        reloadWorkList();

    }

    private void reloadWorkList() {
        // The home load waits for the admin level because WorkMapper needs it when generating the
        // personal card.
        loadAdminType(i -> onAdminTypeLoaded(i));
    }

    private void onAdminTypeLoaded(int type) {
        adminType = type;
        ((HomeWorkPresenter) getPresenter()).loadHomeWork();
    }

    @Override
    public void onPullRelease() {
        // A pull follows the same level-first order but calls refreshHomeWork and also rebinds the
        // status bars.
        loadAdminType(i -> refreshAfterAdminType(i));
    }

    private void refreshAfterAdminType(int type) {
        adminType = type;
        ((HomeWorkPresenter) getPresenter()).refreshHomeWork();
        bindStatusViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act. Each branch clears resumed so the onResume that follows
        // does not add a count load on top of the reload started here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                resumed = false;
                ((HomeWorkPresenter) getPresenter()).refreshHomeWork();
            } else if (requestCode == 1003) {
                resumed = false;
                // The counts belong to the old org, so they are zeroed before switching to the org
                // chosen in SelectOrgActivity, which changeOrg starts with request code 1003.
                backlogCount = 0;
                applyCount = 0;
                loadAdminType(i -> switchOrg(i));
            } else if (requestCode == 1004) {
                resumed = false;
                reloadWorkList();
            }
        }
    }

    //创建团队
    @OnClick(R.id.btn_create_team)
    void onCreateTeam() {
        //直接创建团队
        CreateTeamActivity.start(getContext());
    }

    //在列表中创建团队
    @OnClick({R.id.rl_home_work_1204_content, R.id.rl_home_work_1201_content, R.id.ll_empty, R.id.fl_demo_bg})
    void onCreateTeamDialog() {
        //判断是否显示开通管理员
        if (showFirstTips) {
            // While showFirstTips is true, the dialog offers only team creation.
            DialogUtils.showConfirm(getContext(), (CharSequence) getString(R.string.work_create_team_tips_1), getString(com.belrebex.base.R.string.create_team), () -> createTeamFromTips());
        } else {
            // Otherwise the user can either create a team or join a trial enterprise through the
            // presenter's submitAdmin.
            DialogUtils.showChoice(getContext(), getString(R.string.work_create_team_tips), getString(com.belrebex.base.R.string.create_team), getString(com.belrebex.base.R.string.join_test_enterprise), () -> createTeam(), () -> joinTestEnterprise());
        }
    }

    private void createTeamFromTips() {
        //直接创建团队
        CreateTeamActivity.start(getContext());
    }

    private void joinTestEnterprise() {
        //开通管理员,加入试用版企业
        ((HomeWorkPresenter) getPresenter()).submitAdmin();
    }

    private void createTeam() {
        //直接创建团队
        CreateTeamActivity.start(getContext());
    }

    @OnClick({R.id.iv_search, R.id.fi_search})
    void search() {
        SearchActivity.startSearch(getContext());
    }

    @OnClick(R.id.fl_title)
    void changeOrg() {
        // Request code 1003 returns the pick to onActivityResult, which resets the counts and
        // switches org.
        SelectOrgActivity.start(getActivity(), 1003);
    }

    @OnClick(R.id.fi_scan)
    public void onItemClick(View view) {
        if (view.getId() == R.id.fi_scan) {
            QrcodeActivity.start(getActivity());
            Analytics.onEvent(AnalyticsEvents.WORK_SCAN_CLICK);
        }
    }

    @OnClick(R.id.rl_notify)
    void goNotify() {
        BacklogListActivity.start(getActivity(), 0x3e9);
    }

    @Override
    public void hideLoading() {
        // HomeWorkView callback that plays the loading header's scale-out animation.
        loadingHelper.playScaleOut();
    }

    @Override
    public void showHomeWork(HomeWorkVo homeWorkVo) {

        // A null payload and type 4 both get a fixed three-item list: the personal card built with
        // zero counts, then items of types 2 and 12. Only type 4 sets noTeamState, so a null
        // payload leaves it as it was.
        if (homeWorkVo == null || homeWorkVo.getType() == 4) {
            List<WorkListData> list = new ArrayList<>();
            list.add(WorkMapper.INSTANCE.getWorkPersonal(adminType, 0, 0));
            list.add(new WorkListData(2));
            list.add(new WorkListData(12));
            workAdapter.updateItems(list);
            if (homeWorkVo!=null && homeWorkVo.getType() == 4){
                noTeamState = true;
            }
            return;
        }

        noTeamState = false;

        // A type-3 response does not replace the stored payload. It relabels the previous payload
        // as type 3 and regenerates the list from it with the current counts. If nothing is stored
        // yet, it falls through and is stored like any other type.
        if (homeWorkVo.getType() == 3 && this.homeWorkVo != null) {
            this.homeWorkVo.setType(3);
            workListData = WorkMapper.INSTANCE.generateWorkListData(this.homeWorkVo, adminType, backlogCount, applyCount);
            workAdapter.updateItems(workListData);
            ((HomeWorkPresenter) getPresenter()).loadPendingCount();
            ((HomeWorkPresenter) getPresenter()).loadBadgeCount();
            ((HomeWorkPresenter) getPresenter()).loadRecommendations();
            eduSwitchBar.setClickable(true);
            return;
        }


        // showFlag and the stored payload change only on this full path; the type-3 path above
        // keeps the earlier flag.
        showFlag = homeWorkVo.getShowFlag();

        updateSearchAndNotify();

        this.homeWorkVo = homeWorkVo;

        // Counts gathered so far are passed in, so the new personal card does not drop to zero
        // before the reloads below complete.
        workListData = WorkMapper.INSTANCE.generateWorkListData(this.homeWorkVo, adminType, backlogCount, applyCount);
        workAdapter.updateItems(workListData);

        // Only type 2 reloads counts and recommendations here; a type-3 payload stored on this
        // path gets no reload.
        if (this.homeWorkVo.getType() == 2) {
            //加载待办申请
            ((HomeWorkPresenter) getPresenter()).loadPendingCount();
            ((HomeWorkPresenter) getPresenter()).loadBadgeCount();
            ((HomeWorkPresenter) getPresenter()).loadRecommendations();
        }
        // Re-enables the switch bar that switchOrg disabled, for types 2 and 3 only.
        if (this.homeWorkVo.getType() == 2
                || this.homeWorkVo.getType() == 3) {
            eduSwitchBar.setClickable(true);
        }
    }

    private void updateSearchAndNotify() {
        // Only 1 shows search and notify; 0 or any other value hides both. bindStatusViews runs
        // again because web-login visibility also depends on showFlag.
        if (showFlag == 1) {
            mFiSearch.setVisibility(View.VISIBLE);
            mRlNotify.setVisibility(View.VISIBLE);
        } else {
            mFiSearch.setVisibility(View.GONE);
            mRlNotify.setVisibility(View.GONE);
        }

        bindStatusViews();
    }

    @Override
    public void showPendingCount(Integer count) {
        // The value is stored first so a later regeneration keeps it. With showFlag 1 it goes to
        // the title badge. Otherwise it is written into the personal card at index 0, provided
        // that item is type 1, and that row is redrawn.
        backlogCount = count;
        if (showFlag != 1) {
            if (CollectionUtils.isEmpty((List) workListData)) {
                return;
            }
            WorkListData data = workListData.get(0);

            if (data.getType() == 1) {
                WorkPersonal workPersonal = (WorkPersonal) data.getData();
                workPersonal.setBacklogCount(count);
                workAdapter.notifyItemChanged(0);
            }
        } else {
            bindCountBadge(backlogCount, mTvBacklogCount);
        }
    }

    private void bindCountBadge(int badgeCount, TextView textView) {
        if (badgeCount > 0) {
            // Text is capped: 150 shows "99+" and 42 shows "42"; zero or negative hides the badge.
            textView.setText(badgeCount > 99 ? "99+" : badgeCount + "");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBadgeCount(Integer count) {
        // Unlike showPendingCount, this ignores showFlag and always targets the personal card at
        // index 0.
        applyCount = count;
        if (CollectionUtils.isEmpty((List) workListData)) {
            return;
        }
        WorkListData data = workListData.get(0);

        if (data.getType() == 1) {
            WorkPersonal workPersonal = (WorkPersonal) data.getData();
            workPersonal.setApplyCount(count);
            workAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showRecommendations(List<RecommendData> recommendDatas) {
        // Only the first type-18 item receives the recommendations; if none exists they are not
        // shown.
        for (int i = 0; i < workListData.size(); i++) {
            WorkListData data = workListData.get(i);
            if (data.getType() == 18) {
                workAdapter.updateRecommend(recommendDatas, i);
                break;
            }
        }
    }

    @Override
    public void refreshCard(int position) {
        workAdapter.notifyItemChanged(position);
    }

    @Override
    public void showCarOrder(CurrentCarOrderVO order) {
        // A ride order takes the tip-bar slot: the trail bar is hidden while the ride bar shows,
        // and bindStatusViews restores the trail bar only when the ride bar is gone.
        if (order.getCount() > 0) {
            if (mTbTrail.isShown()) {
                mTbTrail.setVisibility(View.GONE);
            }
            mTbDidi.setVisibility(View.VISIBLE);
            mTbDidi.setText(order.getTitle());
            // The listener is replaced on each call, so a tap opens the action of the most recent
            // order.
            mTbDidi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    CommonRedirectActivity.launch(WorkFragment.this.getContext(), order.getAction());
                }
            });
        } else {
            mTbDidi.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadFailed(boolean bool) {
        // The presenter's flag is applied as-is to the switch bar's clickability.
        eduSwitchBar.setClickable(bool);
    }

    @Override
    public void showAdminEntry(boolean bool) {
        // Stored for onCreateTeamDialog; no dialog opens here.
        showFirstTips = bool;
    }

    @Override
    public void onAdminSaved() {
        ToastUtils.show(getContext(), R.string.work_join_test_success);
    }

    //卡片点击事件
    @Override
    public void onCardClick(int position, HomeCardVo homeCardVo) {
        ((HomeWorkPresenter) getPresenter()).loadWorkNum(position, homeCardVo);
    }

    //应用点击事件
    @Override
    public void onShortcutClick(HomeCardVo homeCardVo, IndustryViewHolder.ShortcutAdapter adapter) {
        ((HomeWorkPresenter) getPresenter()).saveCard(homeCardVo);
        // Kept after saveCard starts so resetSaveState can roll this adapter's shortcuts back.
        shortcutAdapter = adapter;
    }

    @Override
    public void resetSaveState() {
        // Null until the first shortcut click; afterwards it holds the adapter from the latest
        // click.
        if (shortcutAdapter != null) {
            shortcutAdapter.restoreShortcuts();
        }
    }

    public void loadAdminType(TypeCallback typeCallback) {
        // The level request uses the schedulers from RxSchedulers, and its subscription is added
        // to disposables along with the fragment's other subscriptions.
        disposables.add(WorkDataSourceImpl.getInstance().loadAdminLevel()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onAdminTypeResult(typeCallback, result),
                        error -> onAdminTypeError(typeCallback, error)));
    }

    /**
     * Single-method callback, so callers pass lambdas such as i -> switchOrg(i).
     */
    public interface TypeCallback {
        void getType(int type);
    }

    private static void onAdminTypeResult(TypeCallback typeCallback, Integer type) throws Exception {
        // A level of 0 is neither cached nor delivered, so the caller's follow-up, such as loading
        // home work or switching org, does not run for that response.
        if (type == 0) {
            return;
        }
        // Any other level is cached in WorkCacheHelper.roleCheckMode before the callback runs.
        WorkCacheHelper.roleCheckMode = type;
        typeCallback.getType(type);
    }

    private static void onAdminTypeError(TypeCallback typeCallback, Throwable error) throws Exception {
        // Any error is delivered as level 3, so the caller's flow still proceeds; the cache is not
        // updated in that case.
        typeCallback.getType(3);
    }

    private void switchOrg(int type) {
        adminType = type;

        // Clearing the stored payload first stops a type-3 response for the new org from
        // regenerating the old org's cards. The business cache is then dropped, and the org id and
        // name are re-read.
        homeWorkVo = null;
        if (getPresenter() != null) {
            ((HomeWorkPresenter) getPresenter()).loadHomeWork();
        }
        DataRegistry.getInstance().getBusinessRepository().clearCache();
        currentOrgId = AccountManager.getInstance().resolveCurrentOrgId();
        currentOrgName = AccountManager.getInstance().getCurrentOrgName();
        refreshOrgName();
        bindStatusViews();

        // Re-enabled by showHomeWork for types 2 and 3, or by setLoadFailed(true).
        eduSwitchBar.setClickable(false);
    }

    private void bindStatusViews() {
        Activity activity = getActivity();
        // A detached fragment is left untouched, since getString and getContext need an attached
        // activity.
        if (activity == null) {
            return;
        }
        boolean netAvil = NetworkUtils.isNetworkAvailable(getContext());
        boolean isLogin = DataRegistry.getInstance().getLoginRepository().isWebLogin();
        boolean hasTrail = AppUtils.isServiceRunning(getContext(), TrailService.class.getName());
        // The offline bar shows whenever no network is available.
        netChangeView.setVisibility(netAvil ? View.GONE : View.VISIBLE);
        if (isLogin && showFlag == 0) {
            mWebLoginView.setVisibility(View.VISIBLE);
        } else {
            mWebLoginView.setVisibility(View.GONE);
        }
        // The trail bar follows the service state only while the ride bar is hidden.
        if (mTbDidi.getVisibility() == View.GONE) {
            mTbTrail.setVisibility(hasTrail ? View.VISIBLE : View.GONE);
        }
        List<OrganizationVo> orgs = AccountManager.getInstance().getAllOrganizations();
        OrganizationVo currentOrg = AccountManager.getInstance().getCurrentOrganization();
        // Without an org list or a current org the rest is skipped and orgListLoaded stays
        // unchanged, so onOrgLoaded keeps calling this.
        if (CollectionUtils.isEmpty(orgs) || currentOrg == null) {
            return;
        }

        boolean orgCategoryChanged = false;
        saveLatestOrgId(currentOrg);
        int lastOrgIndustryType = 0;
        // Saves remembered ids for the first org and, if the industry types differ, for the first
        // org whose type differs from it. For orgs of types 0, 0, 1, the mix is detected at index
        // 2 and that org becomes the edu choice if none was stored.
        for (int i = 0; i < orgs.size(); i++) {
            if (i == 0) {
                lastOrgIndustryType = orgs.get(i).industryType;
                saveLatestOrgId(orgs.get(i));
            } else {
                //包含了两种行业类型时
                if (lastOrgIndustryType != orgs.get(i).industryType) {
                    orgCategoryChanged = true;
                    saveLatestOrgId(orgs.get(i));
                    break;
                }
            }
        }
        orgListLoaded = true;

        if (orgCategoryChanged) {
            String switchText;
            // On a type-0 org the bar offers the remembered edu org by name, or an empty name if
            // the account no longer has it. On any other type it offers the way back to the normal
            // org.
            if (currentOrg.industryType == 0) {
                long orgId = PreferenceHelper.getInstance().getLong("latest_edu_org_id");
                OrganizationVo org = AccountManager.getInstance().getOrganization(orgId);
                String orgName = org != null ? org.name : "";
                switchText = getString(com.belrebex.base.R.string.go_caiyun_edu, orgName);
                normalOrgMode = false;
            } else {
                switchText = getString(com.belrebex.base.R.string.back_caiyun_normal);
                normalOrgMode = true;
            }

            eduSwitchBar.setVisibility(View.VISIBLE);
            eduSwitchBar.setText(switchText);
        } else {
            eduSwitchBar.setVisibility(View.GONE);
        }

        // The header hides only when the device is online and the orgs share one industry type;
        // otherwise it shows the offline notice or the switch bar.
        if (netAvil && !orgCategoryChanged) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    private void saveLatestOrgId(OrganizationVo currentOrg) {
        if (currentOrg == null) {
            return;
        }
        // Only types 0 and 1 are stored, and a stored nonzero id is never overwritten here, so the
        // first org seen for each type is the one kept.
        if (currentOrg.industryType == 0) {
            long normalOrgId = PreferenceHelper.getInstance().getLongWithDefault("latest_normal_org_id", 0);
            if (normalOrgId == 0) {
                PreferenceHelper.getInstance().putLong2("latest_normal_org_id", currentOrg.id);
            }
        } else if (currentOrg.industryType == 1) {
            long eduOrgId = PreferenceHelper.getInstance().getLongWithDefault("latest_edu_org_id", 0);
            if (eduOrgId == 0) {
                PreferenceHelper.getInstance().putLong2("latest_edu_org_id", currentOrg.id);
            }
        }
    }

    /*****************************************************************************/

    public void onEventMainThread(EventOrgLoaded event) {
        LogUtils.logObject("tag", "#### EventOrgLoaded");
        // Org loads and org updates are handled the same way by onOrgLoaded.
        onOrgLoaded();
    }

    public void onEventMainThread(EventOrgUpdated event) {
        LogUtils.logObject("tag", "#### EventOrgUpdated");
        onOrgLoaded();
    }

    public void onEventMainThread(EventDidiStatus event) {
        // The event carries the ride status; bindStatusViews then settles the trail bar against
        // the new ride-bar state.
        showCarOrder(event.getCurrentCarOrderVO());
        bindStatusViews();
    }

    public void onEventMainThread(EventNetworkChanged event) {
        bindStatusViews();
    }

    public void onEventMainThread(EventWebLogin event) {
        bindStatusViews();
    }

    public void onEventMainThread(EventTrailRecord event) {
        bindStatusViews();
    }

    public void onEventMainThread(EventUpdateWork event) {
        // The cache version is bumped before the reload starts.
        WorkCacheHelper.refreshVersion();
        reloadWorkList();
    }

    public void onEventMainThread(EventUpdateCardData event) {
        // Only card type 24 reloads recommendations; other card types are ignored here.
        if (event.getCardType() == 24) {
            ((HomeWorkPresenter) getPresenter()).loadRecommendations();
        }
    }

    public void onEventMainThread(EventUpdateTools event) {
        reloadWorkList();
    }

    public void onEventMainThread(EventWorkDataChanged event) {
        //请求待办卡片数据
        if (event.getOrgId() != AccountManager.getInstance().getCurrentOrgId()) {
            //过滤其它组织的待办卡片数据通知
            return;
        }
        // position advances for every item, matched or not, so it stays equal to the item's index,
        // which the presenter receives to refresh that row. Every type 8, 10 or 15 item holding a
        // HomeCardVo whose first data id equals the event's id is reloaded, not just the first
        // match.
        int position = 0;
        for (WorkListData data : workListData) {
            if ((data.getType() == 8 || data.getType() == 10 || data.getType() == 15)
                    && (data.getData() instanceof HomeCardVo)) {
                HomeCardVo homeCardVo = (HomeCardVo) data.getData();
                List<WorkData> workList = homeCardVo.getDatas();
                if (!CollectionUtils.isEmpty(workList)) {
                    WorkData work = workList.get(0);
                    if (work.getDataId() == event.getDataId()) {
                        // Type 15 reloads its card number; types 8 and 10 reload the work count.
                        if (data.getType() == 15) {
                            //数字卡片
                            ((HomeWorkPresenter) getPresenter()).loadCardNumber(position, homeCardVo);
                        } else {
                            ((HomeWorkPresenter) getPresenter()).loadWorkNum(position, homeCardVo);
                        }
                    }
                }
            }
            position++;
        }
    }

    public void onEventMainThread(EventAdminInfo event) {
        // Only the personal card is adjusted; the rest of the list is not regenerated.
        loadAdminType(i -> updateAdminType(i));
    }

    private void updateAdminType(int type) {
        // With an empty list adminType keeps its old value; an unchanged level also does nothing.
        if (CollectionUtils.isEmpty((List) workListData)) {
            return;
        }
        if (adminType != type) {
            adminType = type;
            WorkListData data = workListData.get(0);
            if (data.getType() == 1) {
                WorkPersonal workPersonal = (WorkPersonal) data.getData();
                workPersonal.setAdminType(type);
                workAdapter.notifyItemChanged(0);
            }
        }

    }

    public void onEventMainThread(EventCustomize event) {
        int position = 0;
        // Every item of type 5 or 23 is redrawn in place, with position tracking the index as in
        // the work-data handler.
        for (WorkListData data : workListData) {
            if (data.getType() == 5
                    || data.getType() == 23) {
                workAdapter.notifyItemChanged(position);
            }
            position++;
        }
    }

    private void onOrgLoaded() {
        // The org id is resolved fresh and compared with the one captured at the last build.
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        LogUtils.logObject("tag","#### EventOrgLoaded  currentOrgName : "+ AccountManager.getInstance().getCurrentOrgName()+  "  orgId : "+orgId
        + "  mCurrentOrgId : "+currentOrgId);
        //企业有变化
        if (orgId != currentOrgId || noTeamState) { //有企业或者从无企业转到有企业
            // A different org triggers a full rebuild through refreshContent, and so does an
            // unchanged id while noTeamState is set.
            currentOrgId = orgId;
            currentOrgName = AccountManager.getInstance().getCurrentOrgName();
            LogUtils.logObject("tag","#### EventOrgLoaded orgId:" + orgId+ " mCurrentOrgId : "+currentOrgId);
            refreshContent();
            bindStatusViews();
        } else {
            // Same org: only a name that was empty at creation is filled in.
            if (TextUtils.isEmpty(currentOrgName)) {
                LogUtils.logObject("tag","#### EventOrgLoaded mCurrentOrgName isEmpty");
                currentOrgName = AccountManager.getInstance().getCurrentOrgName();
                refreshOrgName();
            }
        }
        // Status bars are rebound here until one bindStatusViews pass has seen the org list, which
        // covers org data that arrives after the view was built.
        if (!orgListLoaded) {
            LogUtils.logObject("tag","#### EventOrgLoaded bindStatusView");
            bindStatusViews();
        }
        // Arrow visibility is refreshed every time because the org count can change while the
        // current org stays the same.
        refreshTitleArrow();
    }

    public void scrollToTop() {
        // Public entry for the host to scroll the list back to its first item.
        mRecycleView.smoothScrollToPosition(0);
    }


    public void refreshWorkItem() {
        // Redraws index 1 only when that item is type 2; with fewer than two items nothing
        // happens.
        if (workListData != null && workListData.size() >= 2) {
            WorkListData data = workListData.get(1);
            if (data.getType() == 2) {
                workAdapter.notifyItemChanged(1);
            }
        }
    }
}
