/*
 * Shows one leaderboard list, either department (type 2) or company (type 1), for daily or month
 * data. On each resume it works out the organisation and, for the department list, which
 * department to show, then requests the board from StepManager. The callback replaces the list
 * contents and, if a jump is pending, scrolls to the target user. The department choice can be
 * changed in a dialog and is remembered in preferences as orgId_deptId. jumpToUser drives a
 * three-state scroll-to-user flow that also enlarges the page size.
 */
package com.belrebex.pedometer.rank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.dialog.DialogItem;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.event.RankDataChangedEvent;
import com.belrebex.pedometer.event.RankSwitchEvent;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.protocol.LeaderboardParam;
import com.belrebex.pedometer.rank.adapter.RankAdapter;
import com.belrebex.pedometer.service.StepManager;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.service.ContactService;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends MBaseFragment implements AutoLoadListView.OnLoadMoreListener{

    @BindView(R.id.listView)
    AutoLoadListView listView;
    @BindView(R.id.empty_view)
    View             mEmptyView;
    @BindView(R.id.switch_layout)
    RelativeLayout   switchLayout;
    @BindView(R.id.tvSwitchTitle)
    TextView         tvSwitchTitle;

    private Unbinder unbinder;

    private RankAdapter adapter;
    private List<PedometerItem> items = new ArrayList<>();

    //排行榜类型
    private int rankType;
    //是否是月排行榜，排行榜类型分为 科室，公司，月排行，步数排行
    private boolean isMonth;
    //时间戳
    private long rankDate = -1;

    /**
     * The date -1 means no timestamp is added to requests.
     */
    public static RankFragment newInstance(int type, boolean isMonth, long rankDate) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("is_month", isMonth);
        args.putLong("date", rankDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getInt("type");
            isMonth = getArguments().getBoolean("is_month");
            rankDate = getArguments().getLong("date");
        }
    }

    /**
     * 刷新本地数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Must run before requestRank, which reads the orgId and deptId set here.
        resolveDepartment();
        requestRank();
    }

    public void onEventMainThread(RankDataChangedEvent event) {
        requestRank();
    }

    /**
     * Called by the pager host when a daily tab is selected; the progress dialog it shows is
     * hidden by the callback.
     */
    public void reload() {
        showProgressDialog();
        requestRank();
    }

    //当前组织ID
    private long orgId;
    //当前选择部门ID
    private long deptId;
    //部门信息
    private List<IBranchVo> branches;

    /**
     * For the department list, loads the user's departments and shows the switch row only when
     * there are at least two. It picks the cached orgId_deptId if it matches a branch, otherwise
     * the first branch. For example, cache "5_12" with a branch of org 5 and dept 12 keeps 12.
     * Other types only hide the switch row.
     */
    private void resolveDepartment() {
        ContactService contactService = Router.getService(ContactService.class, "");
        orgId = contactService.getCurrentOrgId();

        if (rankType == 2) {
            String uid = UserSession.getInstance().getUserId();
            // Any failure to parse the user id or to query is ignored, and branches keeps whatever
            // it held before.
            if (!TextUtils.isEmpty(uid)) {
                try {
                    long uidl = Long.valueOf(uid);
                    branches = Router.getService(ContactService.class, "").queryMyDepartments(orgId, uidl);
                } catch (Exception e) {
                }
            }
            if (branches == null || branches.size() <= 1) {
                switchLayout.setVisibility(View.GONE);
            } else {
                switchLayout.setVisibility(View.VISIBLE);
            }
            // With no list, deptId keeps its previous value; an empty list or a null first entry
            // resets it to 0.
            if (branches == null) {
                return;
            }
            if (branches.size() == 0 || branches.get(0) == null) {
                deptId = 0;
                return;
            }

            boolean dataExist = false;
            String deptInfo = PreferenceHelper.getInstance().getString("pedometer_rank_dept_info");
            if (!TextUtils.isEmpty(deptInfo)) {
                // Only a value with exactly two numeric parts, org then department, is used.
                // Anything else falls through to the first branch.
                String[] infos = deptInfo.split("_");
                if (infos.length == 2) {
                    try {
                        long cacheOrgId = Long.parseLong(infos[0]);
                        long cacheDeptId = Long.parseLong(infos[1]);
                        for (IBranchVo branchVo : branches) {
                            if (branchVo.getDepartmentId() == cacheDeptId && branchVo.getOrgId() == cacheOrgId) {
                                dataExist = true;
                                deptId = cacheDeptId;
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (!dataExist) {
                deptId = branches.get(0).getDepartmentId();
            }
        } else {
            switchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new RankAdapter(getActivity(), items, isMonth, rankDate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view12, position, id) -> openPersonDetail(parent, view12, position, id));
        listView.setEmptyView(mEmptyView);
        // Stays visible until the first request's callback, or the no-network path, hides it.
        showProgressDialog();
        return view;
    }

    /**
     * Does nothing when the adapter returns no item for the row or the fragment has no context.
     */
    private void openPersonDetail(AdapterView parent, View view, int position, long id) {
        PedometerItem item = adapter.getPedometerItem(position);
        if (item != null && getContext() != null) {
            new com.sankuai.waimai.router.common.DefaultUriRequest(this.getContext(), "/app/personDetail")
                    .putExtra("name", item.name)
                    .putExtra("uid", item.uid)
                    .putExtra("isRouter", true).start();
        }
    }

    /**
     * Rows per request. It is raised to 1000 while a jump is pending and is not lowered again
     * afterwards.
     */
    private int     pageSize        = 400;
    private String targetUid;

    /**
     * 请求排行数据
     */
    private void requestRank() {
        // No callback will run without a network, so the progress dialog is hidden here.
        if(!AppUtils.isNetworkAvailable()){
            hideProgressDialog();
            showToast(getString(R.string.net_error));
            return;
        }

        LeaderboardParam param = new LeaderboardParam();

        // Server type codes: the company list uses 1 for month and 3 otherwise, and the department
        // list uses 2 for month and 4 otherwise. Any other rankType leaves the type unset.
        if (rankType == 1) {
            param.setType(isMonth ? 1 : 3);
        } else if (rankType == 2) {
            param.setType(isMonth ? 2 : 4);
        }
        param.setOrgId(orgId);
        param.setDeptId(deptId);
        if(jumpState == JUMP_STATE_1 && !TextUtils.isEmpty(targetUid)){
            pageSize = 1000;
        }
        param.setPageSize(pageSize);
        if(-1 != rankDate) {
            param.setTimestamp(rankDate);
        }
        StepManager.getInstance().fetchLeaderboard(param, new RankDataCallback(getActivity()));
    }

    /**
     * 接口加载数据
     */
    class RankDataCallback extends DataCallback2 {

        public RankDataCallback(Context context) {
            super(context);
        }

        /**
         * The base class handles the error first, then the progress dialog is hidden.
         */
        @Override
        public void onException(int errorCode, String errorMessage) {
            super.onException(errorCode, errorMessage);
            hideProgressDialog();
            loading = false;
        }

        @Override
        public void onDataSuccess(Object result) {
            onRankLoaded((List<PedometerItem>) result);
        }

        public void onRankLoaded(List<PedometerItem> list) {
            // A null listView means the view was unbound while the request was in flight, so the
            // result is dropped. A null list keeps the old rows.
            if (listView != null) {
                listView.setLoading(false);
                hideProgressDialog();
                if (list != null) {
                    items = list;
                    adapter.setItems(items);
                    // A jump that arrived before the rows existed is completed now that they have
                    // loaded.
                    if(jumpState == JUMP_STATE_1 && !TextUtils.isEmpty(targetUid)){
                        scrollToUser();
                    }
                }
            }
        }

    }

    @Override
    public void onLoadMore() {

    }

    private boolean loading = false;

    @Override
    public void onDestroy() {
        unbinder.unbind();
        adapter.release();
        super.onDestroy();
    }

    @OnClick({R.id.tvSwitchTitle, R.id.switch_layout})
    public void onClick(View v) {
        showDeptDialog();
    }

    private void showDeptDialog() {
        if (branches == null) {
            return;
        }
        ArrayList<DialogItem> items = new ArrayList<>();
        for (IBranchVo branch : branches) {
            items.add(new DialogItem(branch.getDepartmentId(), branch.getName()));
        }
        // Dialog rows follow the order of branches, so onDeptSelected can map a position straight
        // back to a branch.
        ListDialog dialog = new ListDialog(getActivity(), items, deptId);

        dialog.setOnItemClickListener((parent, view, position, id) ->
                onDeptSelected(dialog, parent, view, position, id));
        dialog.show();
    }

    private void onDeptSelected(ListDialog dialog, AdapterView parent, View view, int position, long id) {
        // Saved in the orgId_deptId form that resolveDepartment parses; for example, org 5 and
        // dept 12 give "5_12".
        deptId = branches.get(position).getDepartmentId();
        String deptInfo = orgId + "_" + deptId;
        PreferenceHelper.getInstance().putString2("pedometer_rank_dept_info", deptInfo);
        dialog.dismiss();
        requestRank();
    }

    public void onEventMainThread(RankSwitchEvent rankSwitchEvent) {
        // Only switch type 1 re-reads departments and reloads; other types are ignored.
        if (rankSwitchEvent.type == 1) {
            resolveDepartment();//刷新本地部门信息
            requestRank();
        }
    }

    /**
     * State 0 means no jump was requested, 1 means a jump is pending until the user is found, and
     * 2 means the jump is done. Only state 1 enlarges pageSize and scrolls after a load.
     */
    private static final int JUMP_STATE_0 = 0;
    private static final int JUMP_STATE_1 = 1;
    private static final int JUMP_STATE_2 = 2;
    private int jumpState = JUMP_STATE_0;

    /**
     * Tries to scroll at once. If the user is not among the current rows, the state stays 1 and
     * the next loaded list tries again.
     */
    public void jumpToUser(String targetUid){
        this.targetUid = targetUid;
        this.jumpState = JUMP_STATE_1;
        scrollToUser();
    }

    /**
     * Returns the index of the first row whose uid equals targetUid, or -1 when none matches or
     * the list is empty.
     */
    public int findUserPosition(){
        int targetPosition = -1;
        if(items.size() > 0) {
            int position=0;
            for(PedometerItem item : items){
                if(item.uid != null && item.uid.equals(targetUid)){
                    targetPosition = position;
                    break;
                }

                position ++;
            }
        }
        return targetPosition;
    }

    /**
     * Moving to state 2 stops later loads from scrolling again.
     */
    private void scrollToUser(){
        int position = findUserPosition();
        if(position != -1) {
            jumpState = JUMP_STATE_2;
            listView.setSelection(position);
        }
    }
}
