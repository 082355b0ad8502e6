/*
 * Lets the user pick members of a group chat in one of several numeric modes, then acts on the
 * choice: it returns the picks, deletes or updates members, transfers the creator role, recommends
 * an admin, or opens a chat. onCreate reads the intent extras, resolves the group and the per-mode
 * limit, and seeds the preselection. initView builds the list, letter bar and chip strip, and
 * loadMembers fetches members into processMembers. selectedMap (uid to member) and selectedList
 * (chip order) are updated together by taps, chips and check-all, and displayMembers is the
 * searchable view of allMembers that the adapter and letter indexer both read. complete()
 * dispatches on mode.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.letter.GroupMemberLetterIndexer;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.GroupMemberAdapter;
import com.belrebex.qoffice.biz.im.adapter.SelectedPersonAdapter;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.widget.SecretDialog;
import com.belrebex.router.model.IUserVo;
import com.belrebex.uban.UrlConfig;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMemberActivity extends SearchBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Taken from the "type" extra and possibly switched from 1 to 11 in onCreate; it decides the
     * limit, check-all visibility, tap handling, button text and the action in complete().
     */
    private int mode;
    private String groupId;
    private long orgId;
    private long departId;
    /**
     * Rows currently shown. The adapter and the letter indexer hold this same instance, so it is
     * only changed in place (clear/add), never reassigned.
     */
    private List<GroupMemberVo> displayMembers = new ArrayList<GroupMemberVo>();
    /**
     * Every member kept by processMembers; search filters from here and check-all selects from
     * here, so hidden rows are still counted.
     */
    private List<GroupMemberVo> allMembers = new ArrayList<GroupMemberVo>();
    /**
     * Backs the chip strip in the order members were picked; it is an ArrayList so it can be put
     * into a result intent as a Serializable extra.
     */
    private ArrayList<GroupMemberVo> selectedList = new ArrayList<GroupMemberVo>();
    /**
     * uid to department name, filled only for members whose display name is shared with someone
     * else, and shown by the adapter as a subtitle.
     */
    private Map<String, String> departNames = new HashMap<String, String>();
    private SelectedPersonAdapter selectedAdapter;
    private GroupMemberAdapter memberAdapter;
    /**
     * Selected members keyed by uid; its size drives the limits, the complete button and
     * check-all. In some modes it also holds the current user, who never appears as a chip.
     */
    private Map<String, GroupMemberVo> selectedMap = new HashMap<String, GroupMemberVo>();
    /**
     * Every member from the "list" extra, in every mode. In mode 12 these are handed to the
     * adapter as excluded and can't be toggled.
     */
    private Map<String, GroupMemberVo> preselectedMap = new HashMap<String, GroupMemberVo>();
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.check_box)
    CheckBox mCheckALl;
    @BindView(com.belrebex.hbcy.R.id.letter)
    LetterView mLetterView;
    @BindView(com.belrebex.hbcy.R.id.checkbox_layout)
    View mCheckAllLayout;
    private String currentUid;
    private GroupVo groupVo;
    private GroupMemberLetterIndexer letterIndexer;

    /**
     * Selection limit set in onCreate; modes missing from its switch, such as 6 and 12, leave it
     * at 0.
     */
    private int maxCount;

    /**
     * The "list" extra becomes the preselection; the result comes back to the calling activity
     * under the given request code.
     */
    public static void launchForResultWithList(Activity activity, String cid, int mode, ArrayList<GroupMemberVo> list, int code) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", mode);
        intent.putExtra("list", list);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Same extras as launchForResultWithList, but the result is routed to the fragment's
     * onActivityResult.
     */
    public static void launchFromFragment(Fragment fragment, String cid, int mode, ArrayList<GroupMemberVo> list, int code) {
        Intent intent = new Intent(fragment.getActivity(), SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", mode);
        intent.putExtra("list", list);
        fragment.startActivityForResult(intent, code);
    }

    public static void launchForResult(Activity activity, String cid, int mode, int code) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", mode);
        activity.startActivityForResult(intent, code);
    }

    /**
     * The "name" extra is only read by createSecretChat as the fallback name for a new chat.
     */
    public static void launchWithName(Activity activity, String cid, String name, int mode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", mode);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String cid, int mode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", mode);
        activity.startActivity(intent);
    }

    /**
     * orgId is read only in mode 5, and a nonzero departId makes mode 5 load members from the
     * local contact manager instead of the server.
     */
    public static void launchForDepart(Activity activity, String cid, int mode
            , long oId, long dId, int code) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", mode);
        intent.putExtra("orgId", oId);
        intent.putExtra("departId", dId);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.select_member;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here; later code compares member uids against it to hide, skip or force-select
        // the current user.
        currentUid = AccountManager.getInstance().getUserId();
        mode = getIntent().getIntExtra("type", 0);
        groupId = getIntent().getStringExtra("cid");
        departId = getIntent().getLongExtra("departId", 0);

        // The "cid" extra is parsed as a number to look up the group locally. Mode 5 may go on
        // without a group, and every other mode closes at once if none is found.
        groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(groupId));
        if ((mode != 5) && groupVo == null) {
            finish();
            return;
        }

        // In mode 1 without canUseAt, a department group whose admin role lookup gives -1, or a
        // group with a non-empty creator id that isn't the current user, drops to mode 11. With an
        // empty creator id the mode stays 1.
        if (mode == 1 && !groupVo.canUseAt) {
            //当前用户不是管理员或创建者
            if (groupVo.isDepartmentGroup()) {
                if (AccountManager.getInstance().getAdminRoleType(groupVo.orgId, groupVo.departmentId, currentUid) == -1) {
                    mode = 11;
                }
            } else if (!TextUtils.isEmpty(groupVo.createId) && !currentUid.equals(groupVo.createId)) {
                mode = 11;
            }
        }

        //各模式可选人数上限
        switch (mode) {
            case 1:
            case 3:
                maxCount = 500;
                break;
            case 2:
                maxCount = 20;
                break;
            case 4:
            case 5:
                maxCount = 1;
                break;
            case 8:
                maxCount = 100;
                break;
            case 11:
                maxCount = 500;
                break;
        }

        if (mode == 5) {
            orgId = getIntent().getLongExtra("orgId", 0);
        }

        if (mode == 6) {
            mTitleView.setText(getString(R.string.delete_groupmember));
        }

        // Outside mode 12 every listed member also starts selected, but the current user is left
        // out of selectedList so no chip is shown for them. In mode 12 the list only marks members
        // that are fixed and excluded.
        ArrayList<GroupMemberVo> list = (ArrayList<GroupMemberVo>) getIntent().getSerializableExtra("list");
        if (list != null) {
            for (GroupMemberVo vo : list) {
                preselectedMap.put(vo.uid, vo);
                if (mode != 12) {
                    selectedMap.put(vo.uid, vo);
                    if (!vo.uid.equals(AccountManager.getInstance().getUserId())) {
                        selectedList.add(vo);
                    }
                }
            }
        }
        // initView has to run first because loadMembers and processMembers use memberAdapter and
        // the check-all views it sets up.
        initView();
        loadMembers();
    }

    @Override
    protected void onSearchCleared() {
        // Clearing the query empties the shown rows instead of restoring them; the full list comes
        // back only through onSearchEnded.
        displayMembers.clear();
        refreshList();
        noResultView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        mSearchTextView.addTextChangedListener(new OnSearchListener());
        mCheckALl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Check-all rebuilds the chip list from allMembers, so members hidden by an
                // active search are selected too.
                selectedList.clear();

                // In mode 12, preselected members are skipped. In mode 8 the loop stops once
                // selectedMap reaches maxCount: with 150 members and nothing picked, it adds 100,
                // unchecks the box and shows a toast.
                if (mCheckALl.isChecked()) {
                    for (GroupMemberVo vo : allMembers) {
                        if (mode == 12 && preselectedMap.containsKey(vo.uid)) {
                            continue;
                        }
                        selectedMap.put(vo.uid, vo);
                        selectedList.add(vo);

                        if (mode == 8) {
                            if (selectedMap.size() >= maxCount) {
                                mCheckALl.setChecked(false);
                                ToastUtils.show(SelectMemberActivity.this, 
                                		getString(R.string.exceed_max_select,maxCount));
                                break;
                            }
                        }
                    }
                    refreshSelected(true);
                } else {
                    // Unchecking clears the map and the chips, and ensureSelfSelected puts the
                    // current user back where the mode requires it.
                    selectedMap.clear();
                    //取消全选仍然保持自己被选中
                    ensureSelfSelected();
                }
                refreshSelected(true);
                updateCompleteButton();
                refreshList();
            }
        });

        // Indexer and adapter both wrap displayMembers, so refreshList only has to rebuild the
        // index and notify.
        letterIndexer = new GroupMemberLetterIndexer(displayMembers);
        memberAdapter = new GroupMemberAdapter(this, displayMembers, letterIndexer, maxCount, mode);
        memberAdapter.setSubTitles(departNames);

        if (mode == 5) {
            memberAdapter.setOrgId(orgId);
        }

        if (mode == 12) {
            memberAdapter.setExcludedMembers(preselectedMap);
        }

        mListView.setAdapter(memberAdapter);
        mListView.setOnItemClickListener(this);
        mLetterView.setLetterIndex(letterIndexer);
        mLetterView.bindListView(mListView, null);
        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onLetterSelected(String s) {
                if (memberAdapter != null) {
                    // A letter maps to a section and then to that section's first row; the header
                    // count is added because setSelection counts header views.
                    int section = letterIndexer.getSectionForItem(s);
                    if (section >= 0) {
                        int position = letterIndexer.getPositionForSection(section);
                        if (position >= 0) {
                            mListView.setSelection(position + mListView.getHeaderViewsCount());
                        }
                    }
                }
            }
        });

        if (mode == 1) {
            mCheckALl.setText(getString(R.string.all_member2));
        }

        // With a limit of one (modes 4 and 5) there is no chip strip, and selectedAdapter stays
        // null, which makes refreshSelected a no-op.
        if (maxCount == 1) {
            mBottomView.setVisibility(View.GONE);
        } else {
            selectedAdapter = new SelectedPersonAdapter(this, selectedList);
            mSelectRecyclerView.setAdapter(selectedAdapter);
            mSelectRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Tapping a chip removes that member from both collections and
                            // unchecks check-all, because the selection is no longer complete.
                            if (position >= 0 && position < selectedList.size()) {
                                selectedMap.remove(selectedList.get(position).uid);
                                selectedList.remove(position);
                                refreshSelected(false);
                                updateCompleteButton();
                                if (mCheckALl.isChecked()) {
                                    mCheckALl.setChecked(false);
                                }
                            }
                        }
                    }));
        }
    }

    private void refreshSelected(boolean isScrollBottom) {
        // No chip adapter exists in single-pick modes, and this also skips the refreshList call
        // below.
        if (selectedAdapter == null) {
            return;
        }

        int size = selectedList.size();
        // Updates the count display kept by the base activity, then redraws the chips and
        // optionally scrolls to the newest one.
        updateSelectedCount(size, maxCount);
        selectedAdapter.notifyDataSetChanged();
        if (isScrollBottom) {
            mSelectRecyclerView.scrollToPosition(size - 1);
        }
        refreshList();
    }

    private void loadMembers() {
        // The adapter keeps this map instance, so later changes to selectedMap show up on the next
        // notify without passing it again.
        memberAdapter.setSelectedMembers(selectedMap);
        updateCompleteButton();

        // Check-all starts visible only for modes 1, 3, 8 and 12; processMembers may also reveal
        // it for a small mode-2 group.
        if (mode == 3 || mode == 1
                || mode == 8 || mode == 12) {
            mCheckAllLayout.setVisibility(View.VISIBLE);
        } else {
            mCheckAllLayout.setVisibility(View.GONE);
        }

        if (mode == 5) {
            // Department members come synchronously from the local contact manager; otherwise mode
            // 5 uses the admin member list. Both paths end in processMembers.
            if (departId != 0) {
                processMembers(loadDepartMembers());
            } else {
                DataRegistry.getInstance().getContactsGroupRepository().getGroupMembersForAdmin(groupId,
                        new DataCallback2<List<GroupMemberVo>>(this) {
                            @Override
                            public void onDataSuccess(List<GroupMemberVo> groupMemberVos) {
                                processMembers(groupMemberVos);
                            }
                        });
            }
        } else {
            DataRegistry.getInstance().getContactsGroupRepository().getGroupMembers(groupId,
                    new DataCallback2<List<GroupMemberVo>>(this) {
                        @Override
                        public void onDataSuccess(List<GroupMemberVo> groupMemberVos) {
                            processMembers(groupMemberVos);
                        }
                    });
        }

    }


    private List<GroupMemberVo> loadDepartMembers() {

        List<User> users = null;
        try {
            // Any failure is printed and treated as no users, which gives an empty member list.
            users = CoreManager.getInstance().getContactManager().getUsersByDepartment(orgId, departId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<GroupMemberVo> members = new ArrayList<>();
        if (!CollectionUtils.isEmpty(users)) {
            for (User user : users) {
                GroupMemberVo vo = new GroupMemberVo();
                vo.name = user.getName();
                // The numeric user id is turned into the string uid that the rest of the class
                // compares.
                vo.uid = user.getUid() + "";
                vo.pinyin = user.getPinyin();
                vo.phone = user.getMobile();
                vo.isActive = user.getIsLogin();
                members.add(vo);
            }

        }
        return members;
    }

    private void processMembers(List<GroupMemberVo> members) {
        if (members != null) {
            // Groups every fetched member by display name, including ones filtered out below, so
            // name clashes can be detected afterwards.
            Map<String, List<GroupMemberVo>> map = new HashMap<>();
            for (GroupMemberVo vo : members) {
                List<GroupMemberVo> list = map.get(vo.name);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(vo.name, list);
                }
                list.add(vo);
                boolean isCurrentUser = vo.uid.equals(currentUid);
                // The current user is listed only in modes other than 1, 4, 5, 6, 8, 11 and 12,
                // and in those modes they are also forced into selectedMap. For example, mode 3
                // shows the user pre-selected, while mode 6 hides them. Everyone else always
                // passes.
                if ((mode != 12 &&
                        mode != 1
                        && mode != 11
                        && mode != 4
                        && mode != 5
                        && mode != 6
                        && mode != 8)
                        || !isCurrentUser) {
                    if (isCurrentUser) {
                        selectedMap.put(vo.uid, vo);
                    }
                    // In mode 12, admins of a department group, or the creator of any other group,
                    // are left out of the list.
                    if (mode == 12) {
                        if (groupVo.isDepartmentGroup()) {
                            if (AccountManager.getInstance().getAdminRoleType(groupVo.orgId, groupVo.departmentId, vo.uid) != -1) {
                                //管理员
                                continue;
                            }
                        } else if (!TextUtils.isEmpty(groupVo.createId)) {
                            if (vo.uid.equals(groupVo.createId)) { //创建者
                                continue;
                            }
                        }
                    }

                    displayMembers.add(vo);
                    allMembers.add(vo);
                }
            }

            //重名成员显示部门
            List<Long> uidList = null;
            for (List<GroupMemberVo> list : map.values()) {
                if (list.size() > 1) {
                    if (uidList == null) {
                        uidList = new ArrayList<>();
                    }
                    for (GroupMemberVo memberVo : list) {
                        long uid = 0;
                        try {
                            uid = Long.valueOf(memberVo.uid);
                        } catch (Exception e) {

                        }
                        if (uid > 0) {
                            uidList.add(uid);
                        }
                    }
                }
            }

            if (uidList != null && uidList.size() > 0) {
                // Department names come from the local contact manager and become adapter
                // subtitles keyed by the uid string.
                List<UserVo> userVos = CoreManager.getInstance().getContactManager().getUsersByUids(uidList);
                if (userVos != null && userVos.size() > 0) {
                    for (UserVo uo : userVos) {
                        departNames.put(String.valueOf(uo.uid), uo.departName);
                    }
                }
            }

            refreshSelected(true);
            // The check is on the fetched count before any filtering, so a mode-2 group of up to
            // 10 members offers check-all.
            if (members.size() <= 10 && mode == 2) {
                mCheckAllLayout.setVisibility(View.VISIBLE);
            }
            updateCompleteButton();
        }
        // Runs even when members is null, so the list and letter bar still redraw.
        refreshList();
    }

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
    }

    @Override
    protected void onSearchEnded() {
        super.onSearchEnded();
        displayMembers.clear();
        displayMembers.addAll(allMembers);
        refreshList();
    }

    private class OnSearchListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the query in the base activity's searchText. A non-empty query filters
            // allMembers, and an empty one hides the close button and empties the shown rows.
            searchText = s.toString();
            if (s.length() > 0) {
                filterMembers(s.toString());
                mSearchCloseView.setVisibility(View.VISIBLE);
            } else {
                mSearchCloseView.setVisibility(View.GONE);
                onSearchCleared();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into displayMembers, the list the adapter
        // shows.
        GroupMemberVo vo = displayMembers.get(position);
        // Taps on the current user are always ignored, so the user can't deselect themselves here.
        if (vo.uid.equals(currentUid)) {
            return;
        }
        // Mode 4 confirms a creator transfer and never toggles selection.
        if (mode == 4) {
            confirmTransform(vo);
            return;
        } else if (mode == 5) {
            // Mode 5 ignores inactive members, existing org admins and members without a phone.
            // Otherwise it opens the recommend dialog, and control then continues into the toggle
            // below.
            if (!vo.isActive) {
                return;
            }

            if (AccountManager.getInstance().isOrgAdmin(orgId, vo.uid)) {
                return;
            }

            if (TextUtils.isEmpty(vo.phone)) {
                return;
            }
            showRecommendAdminDialog(vo.uid, vo.name);
        }


        if (mode == 12 && preselectedMap.containsKey(vo.uid)) {
            return;
        }

        // Deselecting unchecks check-all and removes the first chip whose uid matches, since the
        // chip object can differ from the tapped row.
        if (selectedMap.containsKey(vo.uid)) {
            mCheckALl.setChecked(false);
            selectedMap.remove(vo.uid);
            for (GroupMemberVo vo1 : selectedList) {
                if (vo1.uid.equals(vo.uid)) {
                    selectedList.remove(vo1);
                    break;
                }
            }
        } else {
            // Mode 2 refuses the 21st pick with a toast, and mode 8 refuses the 101st silently.
            if (mode == 2) {
                if (selectedMap.size() >= maxCount) {
                    ToastUtils.show(SelectMemberActivity.this, getString(R.string.phone_select_error));
                    return;
                }
            } else if (mode == 8) {
                if (selectedMap.size() >= maxCount) {
                    return;
                }
            }

            selectedMap.put(vo.uid, vo);
            selectedList.add(vo);

        }
        refreshSelected(true);

        // Check-all shows checked only when the selected count equals the full member count. For
        // example, 5 of 5 checks it, and 4 of 5 clears it.
        if (selectedMap.size() == allMembers.size()) {
            mCheckALl.setChecked(true);
        } else {
            mCheckALl.setChecked(false);
        }
        updateCompleteButton();
        memberAdapter.notifyDataSetChanged();
    }

    private void confirmTransform(final GroupMemberVo vo) {
        // On confirm, a progress indicator runs while the creator change is sent; success returns
        // RESULT_OK to the caller and finishes.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleAndDesc(getString(R.string.sure_to_transform), vo.name);
        dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                showProgress();
                DataRegistry.getInstance().getContactsGroupRepository().changeCreator(Long.valueOf(groupId), vo.uid, vo.name,
                        new DataCallback2<Void>(SelectMemberActivity.this) {
                            @Override
                            protected void onDataSuccess(Void aVoid) {
                                ToastUtils.show(SelectMemberActivity.this, getString(R.string.group_creat_change_succcess));
                                hideProgress();
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onException(int code, String message) {
                                // Default error handling runs first, then the progress is hidden
                                // and the screen stays open.
                                super.onException(code, message);
                                hideProgress();
                            }
                        });
            }
        });
        dialog.show();
    }

    void updateCompleteButton() {
        // Single-pick modes have no bottom bar, so there is no button to update.
        if (maxCount == 1) {
            return;
        }

        int num = selectedMap.size();
        // These modes show picks out of the member count, and mode 12 leaves out the fixed
        // members. For example, 30 members with 5 preselected and 2 picked gives "2/25". One pick
        // is enough to enable the button.
        if (mode == 1
                || mode == 6
                || mode == 11
                || mode == 12) {
            int rNum = allMembers.size();
            if (mode == 12) {
                rNum -= preselectedMap.size();
            }
            mCompleteView.setText(getString(R.string.confirm) + num + "/" + rNum);
            if (num > 0) {
                mCompleteView.setEnabled(true);
            } else {
                mCompleteView.setEnabled(false);
            }
        } else {
            // Other modes show picks out of the limit. Mode 8 never changes enabled state here;
            // the rest need more than one entry, since modes 2 and 3 count the current user.
            mCompleteView.setText(getString(R.string.confirm) + num + "/" + maxCount);
            if (mode == 8) {
                return;
            }

            if (num <= 1) {
                mCompleteView.setEnabled(false);
            } else {
                mCompleteView.setEnabled(true);
            }
        }
    }

    //仍然保持自己被选中
    private void ensureSelfSelected() {
        // Modes 1, 6 and 11 never keep the user selected. In modes 4, 5, 8 and 12 the user isn't
        // in allMembers, so the loop finds nothing.
        if (mode != 1
                && mode != 6
                && mode != 11) {
            for (GroupMemberVo vo : allMembers) {
                if (vo.uid.equals(currentUid)) {
                    selectedMap.put(vo.uid, vo);
                    return;
                }
            }
        }
    }

    private void filterMembers(String keyword) {
        displayMembers.clear();
        for (GroupMemberVo vo : allMembers) {
            // A member matches if the keyword is found in either the display name or the pinyin.
            if (StringUtils.contains(vo.name, keyword) || StringUtils.contains(vo.pinyin, keyword)) {
                displayMembers.add(vo);
            }
        }
        if (displayMembers.size() == 0) {
            showNoResultView(true);
        } else {
            showNoResultView(false);
        }
        refreshList();
    }

    private void refreshList() {
        // The adapter is null before initView. The index is rebuilt from displayMembers before
        // notifying, so letter sections match the new rows.
        if (memberAdapter != null) {
            letterIndexer.updateIndexer();
            mLetterView.invalidate();
            memberAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_complete)
    void complete() {
        switch (mode) {
            case 1:
            case 8:
            case 11:
                if (mode == 8) {
                    Analytics.onEvent(AnalyticsEvents.CT);
                }
                Intent intent = new Intent();
                // With check-all on, only an "isAll" flag is returned instead of the member list.
                if (mCheckALl.isChecked()) {
                    intent.putExtra("isAll", true);
                } else {
                    intent.putExtra("data", selectedList);
                }

                setResult(RESULT_OK, intent);
                finish();
                break;
            case 2:
                // Mode 2 returns the uids of all selected entries, the current user included, only
                // when more than one is selected; otherwise it finishes with no result set.
                if (selectedMap != null && selectedMap.size() > 1) {
                    if (selectedMap.size() > maxCount) {
                        ToastUtils.show(this, getString(R.string.phone_select_error));
                        return;
                    }


                    Intent intent1 = new Intent();

                    String[] s = new String[selectedMap.size()];
                    int i = 0;
                    for (Map.Entry<String, GroupMemberVo> entry : selectedMap.entrySet()) {
                        s[i] = entry.getKey();
                        i++;
                    }

                    intent1.putExtra("uids", s);
                    setResult(RESULT_OK, intent1);
                }
                finish();

                break;
            case 3:
                createSecretChat();
                break;
            case 6:
                showProgressDialog(getString(R.string.mail_delete));
                // Deletes the chip-list members on the server; success shows a toast and finishes
                // without setting a result.
                DataRegistry.getInstance().getContactsGroupRepository()
                        .removeMembers(Long.valueOf(groupId), selectedList,
                                new DataCallback2<Void>(this) {
                                    @Override
                                    protected void onDataSuccess(Void aVoid) {
                                        hideProgress();
                                        ToastUtils.show(SelectMemberActivity.this, R.string.delete_success);
                                        finish();
                                    }

                                    @Override
                                    public void onException(int code, String message) {
                                        super.onException(code, message);
                                        hideProgress();
                                    }
                                });
                break;
            case 12:
                showProgress();
                // The subscription is added to the base activity's disposables. On success, the
                // newly picked members are returned as "data".
                disposables.add(DataRegistry.getInstance().getContactsGroupRepository().updateMembers(Long.valueOf(groupId), selectedList, true)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                hideProgress();
                                Intent intent = new Intent();
                                intent.putExtra("data", selectedList);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                // The general error handler reports through showError, which shows
                                // the message as a toast.
                                ErrorHandlers.handleGeneralError(e, this::showError);
                            }

                            private void showError(Integer errCode, String errMsg) {
                                ToastUtils.show(SelectMemberActivity.this, errMsg);
                            }
                        }));

                break;
        }


    }

    private ArrayList<IUserVo> buildUserVoList() {
        ArrayList<IUserVo> list = new ArrayList<IUserVo>();
        // Built from selectedMap, so in modes where the current user is force-selected they are
        // part of the new group.
        for (Map.Entry<String, GroupMemberVo> entry : selectedMap.entrySet()) {
            UserVo vo = new UserVo();
            vo.setUid(Long.valueOf(entry.getValue().uid));
            vo.setName(entry.getValue().name);
            list.add(vo);
        }
        return list;
    }

    private void createChat(String name, final int orgType) {
        // Invalid names only get a toast. Valid ones are trimmed and used to create the group, and
        // on success the new chat opens and this screen closes.
        if (AppUtils.isValidName(name)) {
            name = name.trim();
            showProgress();
            DataRegistry.getInstance().getImRepository().createGroup(buildUserVoList(), name, orgType, 0,
                    new DataCallback2<String>(this) {
                        @Override
                        public void onDataSuccess(String cid) {
                            onChatCreated(cid);
                        }

                        public void onChatCreated(String cid) {
                            hideProgress();
                            ChatDetailActivity.startChatById(SelectMemberActivity.this, cid, 2);
                            finish();
                        }

                        @Override
                        public void onException(int errCode, String errMsg) {
                            hideProgress();
                            // For error code 631, a confirm dialog offers a one-to-one chat with
                            // the last non-self selected member, prefilled with a reminder text
                            // that includes the share URL. Other codes use the default handling.
                            if (errCode == 631) {
                                DialogUtils.showTwoTextDialogWithConfirm(SelectMemberActivity.this, getString(R.string.schedule_remind),
                                        getString(R.string.version_old), getString(R.string.confirm), new CommonDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                String uid = "";
                                                String name = "";
                                                for (GroupMemberVo vo : selectedMap.values()) {
                                                    if (vo.uid.equals(AccountManager.getInstance().getUserId())) {
                                                        continue;
                                                    }
                                                    uid = vo.uid;
                                                    name = vo.name;
                                                }

                                                if (!TextUtils.isEmpty(uid)) {
                                                    ChatDetailActivity.startChatWithText(SelectMemberActivity.this, uid, name, 1, getString(R.string.version_old_remind, UrlConfig.shareHomeUrl));
                                                }
                                            }
                                        });
                            } else {
                                super.onException(errCode, errMsg);
                            }
                        }
                    });
        } else {
            ToastUtils.show(this, getString(R.string.name_error));
        }
    }

    private void showRecommendAdminDialog(final String uid, final String name) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(com.belrebex.didi.R.layout.dialog_edittext_layout, null);
        final EditText input = (EditText) linearLayout.findViewById(com.belrebex.didi.R.id.editText);
        CommonDialog dialog = new CommonDialog(this);
        dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String s = input.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    recommendAdmin("" + uid, s);
                } else {
                    ToastUtils.show(SelectMemberActivity.this, getString(R.string.recommend_admin_empty_tip));
                }
            }
        });
        // Keeps the dialog open on confirm, so an empty remark shows a toast and can be retyped
        // instead of being lost.
        dialog.setKeepOpenOnConfirm(true);
        dialog.setTitleAndDesc(getString(R.string.recommend_admin_title, name), getString(R.string.recommend_admin_tip, name));
        input.setHint(R.string.recommend_admin_hint);
        dialog.setCustomView(linearLayout);
        dialog.show();
    }

    private void recommendAdmin(String uid, String remark) {
        // departId is read from the intent again, so it is 0 for launches without it, just as in
        // onCreate.
        long deptId = getIntent().getLongExtra("departId", 0);
        disposables.add(DataRegistry.getInstance().getContactsRepository().recommendAdmin(uid, orgId, deptId, remark)
                .compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // On success it stores the time under a key made from both ids, for
                        // example "recommend_dept_admin_7_12", then returns RESULT_OK.
                        PreferenceHelper.getInstance().putLong2("recommend_dept_admin_" + orgId + "_" + deptId, System.currentTimeMillis());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(SelectMemberActivity.this, ExceptionMessages.getMessage(SelectMemberActivity.this, (Exception) e));
                    }

                }));

    }

    private void createSecretChat() {

        // selectedMap includes the current user in this mode, so at least one other person has to
        // be picked.
        if (selectedMap.size() <= 1) {
            return;
        }

        String name = getIntent().getStringExtra("name");
        // With exactly one other person, an existing chat with them is opened if the repository
        // finds one. Otherwise that person's name replaces the "name" extra.
        if (selectedMap.size() == 2) {
            String uid = "";
            for (GroupMemberVo vo : selectedMap.values()) {
                if (vo.uid.equals(AccountManager.getInstance().getUserId())) {
                    continue;
                }
                uid = vo.uid;
                name = vo.name;
            }

            if (!TextUtils.isEmpty(uid)) {
                final GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository()
                        .getGroupByUid(uid);
                if (groupVo != null) {
                    ChatDetailActivity.startChatById(this, String.valueOf(groupVo.cid), 2);
                    finish();
                    return;
                }
            }

            final String finalName = name;
            SecretDialog dialog = new SecretDialog(this);
            dialog.setListener(new SecretDialog.SelectListener() {
                @Override
                public void onSelect(int pos) {
                    // The first option creates the chat with org type 1 and any other option with
                    // 3. The name joins the user's phone and the other member's name with "&".
                    int orgType = (pos == 0) ? 1 : 3;
                    createChat(AccountManager.getInstance().getPhone() + "&" + finalName, orgType);
                }
            });
            dialog.show();
        } else {
            // With several people picked, the chat is always created with org type 1 and a default
            // name built from the user's phone.
            createChat(getString(R.string.default_group, AccountManager.getInstance().getPhone()), 1);
        }
    }


}
