/*
 * Shows the members of one chat group, with role holders listed as header rows above an
 * alphabetically indexed list of everyone else, plus a search mode, adding members, removing
 * members and sending an SMS. onCreate loads the group by the "cid" extra and builds both list
 * adapters in initViews. It then fetches members asynchronously, and showMembers splits them into
 * the admins and members lists that the header, letter index and adapters all read. Search mode
 * and list mode are toggled by visibility changes in clickSearch and clickBack. Membership change
 * events from EventBus update the same shared lists.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.letter.GroupMemberLetterIndexer;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.orgstruct.OrgStructActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.adapter.GroupMemberAdapter;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberActivity extends SwipeBackActivity {

    @BindView(R.id.et_search)
    EditText mSearchText;

    @BindView(R.id.img_delete)
    View mSearchDeleteView;

    @BindView(R.id.tv_no_result)
    TextView noResultTV;

    /**
     * Backing list for searchAdapter, refilled in place on every text change and also pruned when
     * members are kicked.
     */
    private List<GroupMemberVo> searchResults = new ArrayList<>();

    @BindView(com.belrebex.hbcy.R.id.letter)
    LetterView mLetterView;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;
    @BindView(R.id.add)
    View mAddView;

    @BindView(com.belrebex.hbcy.R.id.search_listView)
    ListView mSearchListView;

    /**
     * Adapter for the search results list; it gets no letter indexer, unlike memberAdapter.
     */
    private GroupMemberAdapter searchAdapter;

    @BindView(com.belrebex.hbcy.R.id.look_detail)
    TextView mContactView;

    @BindView(com.belrebex.hbcy.R.id.listView)
    ListView mListView;

    @BindView(com.belrebex.hbcy.R.id.et_search_layout)
    View mSearchLayout;

    @BindView(com.belrebex.hbcy.R.id.search)
    View mSearchView;

    @BindView(com.belrebex.hbcy.R.id.list_layout)
    View mListViewLayout;

    @BindView(R.id.no_result_view)
    View noResultView;

    /**
     * Adapter for the main list, which shows only non-admin members; admins are drawn as header
     * rows instead.
     */
    private GroupMemberAdapter memberAdapter;

    /**
     * Non-admin members only; disjoint from admins, and shared with the indexer and memberAdapter,
     * so it is always mutated in place and never replaced.
     */
    private List<GroupMemberVo> members = new ArrayList<>();
    /**
     * Members with a role title, in header display order; codes 5 and 0 are prepended and code 3
     * appended, so enterprise-level admins come first.
     */
    private List<GroupMemberVo> admins = new ArrayList<>();
    /**
     * Maps a member uid to the role label shown next to that admin's header row.
     */
    private Map<String, String> roleTitles = new HashMap<>();
    /**
     * Maps a uid to a department name, filled only for members whose display name is shared with
     * another member, and used as subtitles by both adapters.
     */
    private Map<String, String> departNames = new HashMap<>();

    /**
     * List header that holds one inflated row per admin, rebuilt on every showMembers call.
     */
    private ViewGroup headerView;

    private GroupMemberLetterIndexer indexer;

    private long groupId;
    private GroupVo group;

    /**
     * Launches this screen; cid is the group id that onCreate reads back under the same "cid" key.
     */
    public static void start(Context context, long cid) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }


    /**
     * Registers for EventBus before validating the group, so onDestroy can always unregister even
     * when the screen finishes immediately. A missing extra gives groupId 0, and any group the
     * repository cannot find also ends the screen before views are touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        groupId = getIntent().getLongExtra("cid", 0);
        group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);

        if (groupId == 0 || group == null) {
            finish();
            return;
        }

        initViews();

        loadMembers();

    }

    /**
     * Unregisters so EventBus no longer delivers membership events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Decides the add button and kick rights. The group creator gets long-click removal on both
     * lists. Other users lose the add button only when the group restricts joining to admins.
     * Showing the button clears the search view's align-parent-right rule so the two do not
     * overlap. Department groups never show it. It is called again from clickBack because
     * clickSearch hides the add view.
     */
    private void updateAddButton() {
        if (!group.isDepartmentGroup()) {
            boolean showAdd = true;
            if (!TextUtils.isEmpty(group.createId) && group.createId.equals(AccountManager.getInstance().getUserId())) {
                //是群主时可以添加并可以把别人踢出去
                searchAdapter.setContentLongClickListener(itemLongClickListener);
                memberAdapter.setContentLongClickListener(itemLongClickListener);
            } else if (group.joinOnlyAdmin) {
                showAdd = false;
            }
            if (showAdd) {
                mAddView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mSearchView.setLayoutParams(layoutParams);
            }
        } else {
            mAddView.setVisibility(View.GONE);
        }
    }

    /**
     * Wires search input, the letter index and both adapters. It must run after group is loaded
     * because several branches read its type and flags.
     */
    private void initViews() {

        mSearchText.setOnKeyListener(new View.OnKeyListener() {
            // Enter on key release hides the keyboard only when there is text. Returning false
            // lets the EditText still handle the key itself.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!mSearchText.getText().toString().equals(""))
                        hideKeyboard();
                }
                return false;
            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String key = s.toString();
                searchResults.clear();

                if (mSearchLayout.getVisibility() == View.GONE) {
                    return;
                }

                // Matching is a case-sensitive substring test on name or pinyin, non-admins first
                // and then admins.
                if (key.length() > 0) {
                    mSearchDeleteView.setVisibility(View.VISIBLE);
                    for (GroupMemberVo name : members) {
                        if (name.name.contains(key) || name.pinyin.contains(key)) {
                            searchResults.add(name);
                        }
                    }

                    for (GroupMemberVo name : admins) {
                        if (name.name.contains(key) || name.pinyin.contains(key)) {
                            searchResults.add(name);
                        }
                    }

                    if (searchResults.size() == 0) {
                        noResultView.setVisibility(View.VISIBLE);
                        mSearchListView.setVisibility(View.GONE);
                        // The span starts at offset 4 and covers the keyword's length, so the
                        // no-result hint format must put the keyword at index 4. For key "li" that
                        // colours characters 4 to 6.
                        int color = getResources().getColor(com.belrebex.didi.R.color.c_brand);
                        SpannableString spannableString = new SpannableString(getString(R.string.no_result_hint, key));
                        spannableString.setSpan(new ForegroundColorSpan(color),
                                4,
                                4 + key.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        noResultTV.setText(spannableString);
                    } else {
                        noResultView.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.VISIBLE);
                    }
                } else {

                    noResultView.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.VISIBLE);

                    mSearchDeleteView.setVisibility(View.GONE);
                }

                if (searchAdapter != null) {
                    searchAdapter.setHighlightKeyword(key);
                    searchAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The indexer wraps the members list itself, so later in-place changes only need
        // updateIndexer to be seen.
        indexer = new GroupMemberLetterIndexer(members);
        int nameViewPos = 9;

        // Type 2 groups show the organisation link and pass 10 instead of 9 as the adapter's last
        // argument. A positive departmentId changes the link text.
        if (group.type == 2) {
            mContactView.setVisibility(View.VISIBLE);
            if (group.departmentId > 0) {
                mContactView.setText("查看部门组织架构>");
            }
            nameViewPos = 10;
        }

        memberAdapter = new GroupMemberAdapter(
                this,
                members,
                indexer,
                1,
                nameViewPos);

        memberAdapter.setSubTitles(departNames);
        memberAdapter.setContentClickListener(itemClickListener);
        memberAdapter.setStatusClickListener(smsClickListener);

        headerView = (ViewGroup) View.inflate(this, com.belrebex.hbcy.R.layout.group_member_header, null);
        mListView.addHeaderView(headerView);
        mListView.setAdapter(memberAdapter);

        mLetterView.setLetterIndex(indexer);
        mLetterView.bindListView(mListView, null);
        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onLetterSelected(String s) {
                if (memberAdapter != null) {
                    // The letter maps to a section and then a list position, and each lookup may
                    // return a negative value when absent. The header count is added because the
                    // admin header rows occupy the first list positions.
                    int section = indexer.getSectionForItem(s);
                    if (section >= 0) {

                        int position = 0;
                        position = indexer.getPositionForSection(section);
                        if (position >= 0) {
                            mListView.setSelection(position + mListView.getHeaderViewsCount());
                        }

                    }

                }
            }
        });


        searchAdapter = new GroupMemberAdapter
                (this, searchResults, null, 1, 7);

        searchAdapter.setSubTitles(departNames);
        searchAdapter.setContentClickListener(itemClickListener);
        searchAdapter.setStatusClickListener(smsClickListener);

        mSearchListView.setAdapter(searchAdapter);
        updateAddButton();

        // This runs after updateAddButton, so for these groups it overrides any add button shown
        // there and also removes search entry.
        if (group.isSecurit()) {
            mAddView.setVisibility(View.GONE);
            mSearchView.setVisibility(View.GONE);
        }

    }

    /**
     * On success the group creator is moved to the front before display. The loop breaks right
     * after the remove and add because continuing to iterate a list that was just changed would
     * throw ConcurrentModificationException.
     */
    private void loadMembers() {

        DataRegistry.getInstance().getImRepository().getGroupMembers(String.valueOf(groupId), new DataCallback2<List<GroupMemberVo>>(this) {

            @Override
            protected void onDataSuccess(List<GroupMemberVo> data) {
                if (data != null) {
                    for (GroupMemberVo member : data) {
                        if (member.uid.equals(group.createId)) {
                            data.remove(member);
                            data.add(0, member);
                            break;
                        }
                    }
                    // 显示在界面上
                    showMembers(data);
                }
            }
        });
    }

    /**
     * Rebuilds all member state from a full list. It clears members, admins and departNames and
     * sorts each member into admins or members. It then rebuilds the header rows, resolves
     * department names for duplicated names, and refreshes the index and main adapter. It is
     * reused for both the initial load and member additions.
     */
    private void showMembers(List<GroupMemberVo> data) {
        members.clear();
        admins.clear();
        departNames.clear();
        Map<String, List<GroupMemberVo>> nameMap = new HashMap<>();
        if (data != null) {
            for (GroupMemberVo m : data) {
                // Groups members by display name so that names shared by two or more people can be
                // disambiguated later.
                List<GroupMemberVo> list = nameMap.get(m.name);
                if (list == null) {
                    list = new ArrayList<>();
                    nameMap.put(m.name, list);
                }

                list.add(m);
                boolean isAdmin = false;

                // Department groups take roles from the account's admin role type for that org and
                // department. Other groups treat only the creator as a role holder, and never for
                // groups where isSecurit is true.
                if (group.isDepartmentGroup()) {
                    int role = AccountManager.getInstance().getAdminRoleType(group.orgId, group.departmentId, m.uid);
                    switch (role) {
                        case 5:
                        case 0://企业管理员
                            admins.add(0, m);
                            isAdmin = true;
                            roleTitles.put(m.uid, getResources().getString(com.belrebex.hbcy.R.string
                                    .administrator_enterprise));
                            break;
                        case 3://部门管理员
                            admins.add(m);
                            isAdmin = true;
                            roleTitles.put(m.uid, getResources().getString(com.belrebex.hbcy.R.string
                                    .administrator_dept));

                            break;
                        default:
                            break;
                    }
                } else {
                    if (!group.isSecurit() && !TextUtils.isEmpty(group.createId) && group.createId.equals(m.uid)) {
                        isAdmin = true;
                        roleTitles.put(m.uid, "群主");
                        admins.add(m);
                    }

                    //不是管理员就放在普通人里面
                }

                if (!isAdmin) {
                    members.add(m);
                }
            }

        }

        // The title count includes admins and members. For 2 admins and 8 members it formats "10".
        int count = members.size() + admins.size();

        mTitleView.setText(getString(R.string.group_members, String.valueOf(count)));

        // Header rows are removed and re-inflated each time, so repeated calls never duplicate
        // admin rows.
        headerView.removeAllViews();
        if (admins.size() > 0) {
            for (final GroupMemberVo a : admins) {
                View adminView = View.inflate(this, com.belrebex.hbcy.R.layout.phone_list_item, null);
                TextView status = adminView.findViewById(R.id.tv_sub_title);
                CheckBox checkBox = adminView.findViewById(R.id.check_box);
                // The shared list item layout has subtitle, checkbox and section parts; they are
                // hidden so each admin row shows only avatar, name, divider and role label.
                status.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                View sectionLayout = adminView.findViewById(R.id.section_layout);
                sectionLayout.setVisibility(View.GONE);

                TextView textView = adminView.findViewById(R.id.tv_title);
                AvatarImageView imageView = adminView.findViewById(R.id.img_avatar);
                adminView.findViewById(com.belrebex.didi.R.id.line).setVisibility(View.VISIBLE);

                imageView.setUserAvatar(a.name, a.uid);
                textView.setText(a.name);

                TextView statusView = adminView.findViewById(com.belrebex.hbcy.R.id.status);
                if (roleTitles.get(a.uid) != null) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(roleTitles.get(a.uid));
                }

                // The debouncing listener ignores rapid repeated taps, so the detail screen is not
                // opened twice.
                adminView.findViewById(com.belrebex.didi.R.id.content_layout).setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        PersonDetailActivity.startByOrg(GroupMemberActivity.this, group != null ? group.orgId : 0
                                , "" + a.uid, a.name, "",
                                FriendSource.SOURCE_TRIB, group.name);
                    }
                });

                ImageView roleBadge = adminView.findViewById(R.id.img_badge);
                GroupMemberAdapter.showRoleBadge(group, a, roleBadge);


                headerView.addView(adminView);

            }
        }

        // 获取同名用户的更多信息
        List<Long> moreInfoRequestList = null;

        // Only names held by more than one member produce lookups. Members named "Wang" twice and
        // "Li" once request the uids of both Wangs and none for Li.
        for (List<GroupMemberVo> list : nameMap.values()) {

            if (list.size() <= 1) {
                continue;
            }

            if (moreInfoRequestList == null) {
                moreInfoRequestList = new ArrayList<>();
            }

            for (GroupMemberVo m : list) {

                // Uids that do not parse as a positive long are skipped rather than aborting the
                // rebuild.
                long userId = 0;
                try {
                    userId = Long.valueOf(m.uid);
                } catch (Exception e) {
                }

                if (userId > 0) {
                    moreInfoRequestList.add(userId);
                }
            }

        }

        if (moreInfoRequestList != null && moreInfoRequestList.size() > 0) {
            // The contacts lookup result fills departNames in place; the adapters already hold
            // this map through setSubTitles and pick it up on the refresh below.
            List<UserVo> contacts = CoreManager.getInstance().getContactsService().getUsersByUids(moreInfoRequestList);
            if (contacts != null && contacts.size() > 0) {
                for (UserVo contact : contacts) {
                    departNames.put(String.valueOf(contact.uid), contact.departName);
                }
            }

        }


        // Refresh order matters: the index must be rebuilt from the new members before the letter
        // bar redraws and the adapter re-renders.
        indexer.updateIndexer();
        mLetterView.invalidate();
        memberAdapter.notifyDataSetChanged();

    }

    /**
     * Enters search mode by hiding the title, add and search buttons and the main list, and
     * showing the search input and results list, then opens the keyboard on the input.
     */
    @OnClick(com.belrebex.hbcy.R.id.search)
    void clickSearch() {
        mSearchView.setVisibility(View.GONE);
        mAddView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.VISIBLE);
        mListViewLayout.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);

        showKeyboard(GroupMemberActivity.this, mSearchText);
    }

    /**
     * Setting empty text runs the text watcher, which clears the results and hides this delete
     * button.
     */
    @OnClick(R.id.img_delete)
    void clickDelete() {
        mSearchText.setText("");
    }

    /**
     * Resolves a display name for the organisation or department before opening its structure.
     * With departmentId 0 it uses the org name, otherwise the branch name. Nothing opens if no
     * name is found.
     */
    @OnClick(com.belrebex.hbcy.R.id.look_detail)
    void clickContact() {
        String name = "";
        if (group.departmentId == 0) {
            name = AccountManager.getInstance().getOrgName(group.orgId);
        } else {
            BranchVo branch = CoreManager.getInstance().getContactsService().getBranch(group.orgId, group.departmentId);
            if (branch != null) {
                name = branch.name;
            }
        }
        if (!TextUtils.isEmpty(name)) {
            OrgStructActivity.start(this, group.orgId, group.departmentId, name);
        }
    }

    /**
     * Shared by both adapters; the row view's tag carries the GroupMemberVo. Taps do nothing in
     * groups where isSecurit is true. After opening the detail screen from search mode, search is
     * closed so the user returns to the full list.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (group.isSecurit()) {
                return;
            }
            GroupMemberVo a = (GroupMemberVo) v.getTag();
            if (a != null) {
                PersonDetailActivity.startByOrg(GroupMemberActivity.this, group != null ? group.orgId : 0
                        , "" + a.uid, a.name, "",
                        FriendSource.SOURCE_TRIB, group.name);
                if (mSearchLayout.getVisibility() == View.VISIBLE) {
                    clickBack();
                }
            }

        }
    };

    /**
     * Finds the first non-empty mobile number among the contact records for the tapped member and
     * asks the server to send an SMS. It returns silently when no number is found. The loading
     * indicator is hidden on both success and failure paths.
     */
    private View.OnClickListener smsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            GroupMemberVo a = (GroupMemberVo) view.getTag();
            String mobile = "";
            if (a != null) {

                List<UserVo> contacts = CoreManager.getInstance().getContactsService().getUsersByUid(Long.valueOf(a.uid));
                if (contacts != null && contacts.size() > 0) {

                    for (UserVo phoneVo : contacts) {
                        if (!TextUtils.isEmpty(phoneVo.mobile)) {
                            mobile = phoneVo.mobile;
                            break;
                        }

                    }

                }

            }
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            showLoading();
            DataRegistry.getInstance().getContactsRepository().sendSms
                    (group.orgId, mobile, new DataCallback2<Void>(GroupMemberActivity.this) {
                        @Override
                        protected void onDataSuccess(Void data) {
                            GroupMemberActivity.this.hideLoading();
                            ToastUtils.show(GroupMemberActivity.this, getString(R.string.send_sms_success));
                        }

                        @Override
                        public void onException(int error, String message) {
                            GroupMemberActivity.this.hideLoading();
                            super.onException(error, message);
                        }
                    });
        }
    };


    /**
     * Back in search mode restores list mode and clears the query, which empties the results. The
     * layout is hidden before clearing so the text watcher returns early. It re-applies the add
     * button rules and hides the keyboard. Outside search mode it closes the screen.
     */
    @OnClick(2131296532)
    void clickBack() {
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            mSearchLayout.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            mListViewLayout.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);

            mSearchText.setText("");
            updateAddButton();

            hideKeyboard();
        } else {
            finish();
        }
    }

    /**
     * Refuses once admins plus members reach 1000, so 3 admins and 997 members already show the
     * error. Otherwise it passes every current member except the signed-in user as the preselected
     * list. Groups where isNative is true also pass the org id to the picker.
     */
    @OnClick(R.id.add)
    void addMember() {
        int size = admins.size() + members.size();
        int max = 1000;
        if (size >= max) {
            ToastUtils.show(GroupMemberActivity.this, getString(R.string.add_member_error));
            return;
        }
        List<GroupMemberVo> allList = new ArrayList<>();
        allList.addAll(admins);
        allList.addAll(members);

        ArrayList<UserVo> selectList = new ArrayList<>();
        for (GroupMemberVo vo : allList) {
            if (vo.uid.equals(AccountManager.getInstance().getUserId())) {
                continue;
            }
            UserVo userVo = new UserVo();
            userVo.uid = Long.valueOf(vo.uid);
            userVo.name = vo.name;
            selectList.add(userVo);
        }

        if (group.isNative()) {
            SelectPersonActivity.startWithOrgAndList(this, 3, 2, 369, selectList, String.valueOf
                    (groupId), group.orgId);
        } else {
            SelectPersonActivity.startWithSelectedList(this, 3, 2, 369, selectList, String.valueOf
                    (groupId));
        }
    }


    /**
     * Called through EventBus by its method name and delivered on the main thread. Added members
     * trigger a full rebuild through showMembers. Kicked members are only removed from the normal
     * list and the search results, and the views refreshed.
     */
    public void onEventMainThread(EventConversationChange event) {
        // Merges the current admins and members with the new ones and re-sorts everything, so new
        // admins land in the header correctly.
        if (event.addMemberList != null)//添加群成员
        {
            List<GroupMemberVo> result = new ArrayList<>();
            result.addAll(admins);
            result.addAll(members);
            result.addAll(event.addMemberList);
            showMembers(result);
        }

        if (event.kickoutMemberIdList != null) {
            // Each kicked id removes at most the first matching entry from each list. The break
            // both stops at one match and avoids modifying a list while still iterating it. Admins
            // are left in place, so the count below still includes them.
            for (String m : event.kickoutMemberIdList) {
                for (GroupMemberVo a : members) {
                    if (a.uid.equals(m)) {
                        members.remove(a);
                        break;
                    }
                }
                for (GroupMemberVo a : searchResults) {
                    if (a.uid.equals(m)) {
                        searchResults.remove(a);
                        break;
                    }
                }
            }

            int count = members.size() + admins.size();
            mTitleView.setText(getString(R.string.group_members, String.valueOf(count)));
            if (mLetterView != null) {
                indexer.updateIndexer();
                mLetterView.invalidate();
            }
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Attached only for the group creator by updateAddButton. It shows a one-item dialog titled
     * with the member's name, and choosing the item sends a kick request for that single member.
     * The success path only hides loading and shows a toast, so the lists here are not changed by
     * this listener. Returning true consumes the long press so no click follows it.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (group.isSecurit()) {
                return false;
            }
            final GroupMemberVo a = (GroupMemberVo) v.getTag();
            if (a != null) {
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.delete));
                final ListDialog confirmDialog = new ListDialog(GroupMemberActivity.this, list);
                confirmDialog.setTitle(a.name);
                confirmDialog.setOnItemClickListener((parent, view, position, id) -> {
                    confirmDialog.dismiss();
                    showLoadingText(getString(R.string.mail_delete));

                    List<GroupMemberVo> list1 = new ArrayList<>();
                    list1.add(a);
                    DataRegistry.getInstance().getImRepository().kickoutMembers(Long.valueOf(groupId), list1,
                            new DataCallback2<Void>(GroupMemberActivity.this) {
                                @Override
                                protected void onDataSuccess(Void data) {
                                    GroupMemberActivity.this.hideLoading();
                                    ToastUtils.show(GroupMemberActivity.this, R.string.delete_success);
                                }

                                @Override
                                public void onException(int error, String message) {
                                    super.onException(error, message);
                                    GroupMemberActivity.this.hideLoading();
                                }
                            });
                });
                confirmDialog.show();
            }
            return true;
        }
    };

    /**
     * The system back key follows the same path as the on-screen back control, so it leaves search
     * mode first instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        clickBack();
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_group_member;
    }
}
