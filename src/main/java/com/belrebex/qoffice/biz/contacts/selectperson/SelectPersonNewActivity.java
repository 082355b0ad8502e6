/*
 * Hosts a stack of selection fragments for picking users, departments, groups and tags, and turns
 * a confirmed pick into either a result intent or a follow-up action chosen by the bizType from
 * the launch intent. onCreate builds a SelectRuleVO from the intent; it holds the selection sets,
 * limits and bizType, and is shared by this activity, every fragment it opens and the presenter's
 * confirmSelect. Fragments report taps through onSelectCallback. In single-choice mode a tap ends
 * the flow at once, while in multi-choice mode it updates the rule and the bottom bar until
 * confirm is pressed. Searches go through SelectPersonPresenter and come back in onSearchResult,
 * which either pushes a search-result fragment or refreshes the current one. Confirmed users then
 * go to chat, group, call, remind, admin or org-membership flows, most of which finish the
 * activity when they succeed.
 */
package com.belrebex.qoffice.biz.contacts.selectperson;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.DialogHelper;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.dialog.ForwardResultDialog;
import com.belrebex.core.widget.dialog.ForwardSelectDialog;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.didi.R;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.enterprise.AdminApi;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectBaseFragment;
import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectCallback;
import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectCommonFragment;
import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectMainFragment;
import com.belrebex.qoffice.biz.contacts.selectperson.fragment.SelectMyGroupFragment;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectCallbackVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;
import com.belrebex.qoffice.biz.contacts.selectperson.presenter.PresenterHost;
import com.belrebex.qoffice.biz.contacts.selectperson.presenter.SelectPersonPresenter;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.CreateGroupActivity;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class SelectPersonNewActivity extends AppBaseActivity implements
        SelectCallback, PresenterHost {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(com.belrebex.base.R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(com.belrebex.hbcy.R.id.search_et)
    NestedEditText searchEt;
    @BindView(com.belrebex.hbcy.R.id.search_fi)
    FontIcon searchFi;
    @BindView(com.belrebex.base.R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(com.belrebex.hbcy.R.id.select_content_layout)
    LinearLayout selectContentLayout;
    @BindView(com.belrebex.hbcy.R.id.choose_tv)
    TextView chooseTv;
    @BindView(com.belrebex.hbcy.R.id.confirm_btn)
    CustomizedButton confirmBtn;
    @BindView(com.belrebex.hbcy.R.id.select_bottom_layout)
    RelativeLayout selectBottomLayout;
    @BindView(com.belrebex.base.R.id.delete_iv)
    ImageView deleteIv;

    /**
     * Built once in onCreate from the launch intent and handed to each fragment in openFragment,
     * so the selection state lives here rather than in any single fragment. It also supplies
     * bizType, the choice mode and the limits that drive confirmSelection and updateBottomBar.
     */
    private SelectRuleVO selectRule;

    /**
     * Back stack of selection screens. The bottom element is the first fragment opened in
     * onCreate. popFragment runs only while the size is above one, so peek after pop always finds
     * a fragment.
     */
    private Stack<SelectBaseFragment> fragmentStack = new Stack<>();

    /**
     * 当前显示的fragment
     */
    private SelectBaseFragment currentFragment;

    /**
     * Holds the dialog from showResultDialog so that its OK and cancel handlers can dismiss it.
     * Each call to showResultDialog replaces it.
     */
    private CommonDialog dialog;

    /**
     * Each call builds a fresh SelectPersonPresenter through createPresenter. The rest of this
     * class reaches the presenter through getAttachedPresenter and casts it back to
     * SelectPersonPresenter.
     */
    @Override
    public BasePresenter2 getPresenter() {
        return createPresenter();
    }

    /**
     * 带回调返回的Activity
     *
     * @param mContext    上下文
     * @param bizType     业务方来源
     * @param orgId       组织id
     * @param requestCode intent的requestCode
     */
    public static void startForResult(final Activity mContext, int bizType, long orgId, boolean returnUser, final int requestCode) {
        // The whole intent is passed to SelectRuleVO in onCreate. No preselected lists and no
        // default type are sent here, unlike startWithSelection.
        Intent intent = new Intent(mContext, SelectPersonNewActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("returnUser", returnUser);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 带回调返回的Activity
     *
     * @param mContext             上下文
     * @param bizType              业务方来源
     * @param orgId                组织id
     * @param selectedBranchList   已选择部门列表
     * @param selectedUserList     已选择用户列表
     * @param defaultSelectRadioId 默认点选id
     * @param requestCode          intent的requestCode
     */
    public static void startWithSelection(final Activity mContext, int bizType, long orgId,
                                          List<IBranchVo> selectedBranchList,
                                          List<IUserVo> selectedUserList,
                                          int defaultSelectRadioId,
                                          boolean returnUser,final int requestCode) {
        Intent intent = new Intent(mContext, SelectPersonNewActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("orgId", orgId);
        // The preselected lists go through IntentWrapper under the keys "selectedBranchList1" and
        // "selectedList1". Whatever reads them must use the same helper and the same keys.
        IntentWrapper.putExtra(intent, "selectedBranchList1", selectedBranchList);
        IntentWrapper.putExtra(intent, "selectedList1", selectedUserList);
        intent.putExtra("defaultType", defaultSelectRadioId);
        intent.putExtra("returnUser", returnUser);
        mContext.startActivityForResult(intent, requestCode);
    }

    public SelectPersonPresenter createPresenter() {
        return new SelectPersonPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // With no logged-in user id the activity finishes before selectRule, the listeners or the
        // first fragment exist. No result is set, so the caller receives the default cancelled
        // result.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            finish();
            return;
        }

        // Order matters here: the rule must exist before openFragment, because the new fragment
        // receives it and pushFragment's updateBottomBar reads it straight away.
        selectRule = new SelectRuleVO(this,getIntent());
        initListeners();
        openFragment(selectRule.getFirstFragmentVO());
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The search field gets two listeners: the watcher drives live searching as text changes, and
     * the key listener only hides the keyboard when Enter is pressed.
     */
    private void initListeners() {
        bindClick(back, this::onBackClick);
        bindClick(searchFi, this::onSearchIconClick);
        searchEt.addTextChangedListener(searchWatcher);
        searchEt.setOnKeyListener(this::onSearchKey);
        bindClick(deleteIv, this::onClearClick);
        bindClick(confirmBtn, this::onConfirmClick);
    }

    /**
     * Reacts only to user edits. setSearchText detaches this watcher while it sets text itself, so
     * header refreshes never start a search.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing has an effect only while the current fragment is waiting for a search or
            // already shows search results. Non-empty text sends the query, the fragment's VO and
            // its data to the presenter; the final flag is true only while the fragment is not yet
            // in search mode.
            if (currentFragment.isWaitSearch() || currentFragment.isSearchMode()) {
                SelectFragmentVO selectFragmentVO = currentFragment.getFragmentVo();
                if (s.length() > 0 && selectFragmentVO != null) {
                    ((SelectPersonPresenter) getAttachedPresenter()).search(s.toString(), selectFragmentVO, selectFragmentVO.getData(), !currentFragment.isSearchMode());
                    deleteIv.setVisibility(View.VISIBLE);
                } else {
                    // Empty text hides the clear icon and calls onSearchResult directly with
                    // isSearch false. Because the empty key equals the empty field, the current
                    // fragment gets a null list and an empty title, and then redraws.
                    deleteIv.setVisibility(View.GONE);
                    onSearchResult("", null, null, false);
                }
            }

        }
    };

    /**
     * Clears the field without firing the watcher and marks the fragment as waiting, so that
     * refreshHeader swaps the title for the search bar. It then focuses the field and shows the
     * keyboard after a 200 ms delay.
     */
    private void onSearchIconClick(View view) {
        setSearchText("");
        currentFragment.setWaitSearch(true);
        refreshHeader();
        searchEt.requestFocus();
        searchEt.postDelayed(this::showSoftKeyboard, 200);
    }

    private void showSoftKeyboard() {
        showKeyboard(this, searchEt);
    }


    /**
     * On key-up of Enter the keyboard hides only when there is text. Returning false leaves the
     * key to the EditText's own handling.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (!searchEt.getText().toString().equals(""))
                hideKeyboard();
        }

        return false;
    }

    /**
     * Unlike setSearchText, this goes through the watcher, so clearing also runs the empty-text
     * branch and resets the shown results.
     */
    private void onClearClick(View view) {
        searchEt.setText("");
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * Sets text without triggering a search by detaching the watcher around setText. The watcher
     * is reattached in every case, so later typing is still observed.
     */
    private void setSearchText(String text) {
        searchEt.removeTextChangedListener(searchWatcher);
        searchEt.setText(text);
        searchEt.addTextChangedListener(searchWatcher);
    }

    /**
     * Every element must really be a UserVo, because toArray into a UserVo[] throws
     * ArrayStoreException for any other IUserVo. An empty input gives an empty list.
     */
    private ArrayList<UserVo> toUserVoList(List<IUserVo> userVos) {
        final ArrayList<UserVo> ret = new ArrayList<>();

        Collections.addAll(ret, userVos.toArray(new UserVo[0]));

        return ret;
    }

    /**
     * Three checks run in turn: nothing selected shows a toast, too many selected shows the
     * maximum count, and only then is the selection returned. Both failure cases keep the activity
     * open.
     */
    private void confirmSelection() {
        if (selectRule.getAllSetSize() <= 0) {
            showToast(getString(com.belrebex.base.R.string.no_person_select));
            return;
        }

        if (selectRule.isOverMax()) {
            ToastUtils.show(this,getString(com.belrebex.base.R.string.exceed_max_select,selectRule.getMaxCount()));
            return;
        }
        // When the rule asks for users back, the presenter resolves the selection and reports
        // through onSelectionCallback. Otherwise the raw selection sets are returned through
        // collectAndReturn.
        if (selectRule.shouldBackUsers()) {
            ((SelectPersonPresenter) getAttachedPresenter()).confirmSelect(selectRule,this::onSelectionCallback);
        } else {
            collectAndReturn();
        }
    }

    private void onSelectionCallback(List<IUserVo> selectUserList,List<IUserVo> allUserList){
        // Both lists are copied into new ArrayLists. dispatchByBizType is called only from here,
        // so the cast to ArrayList in the bizType 20 branch always holds.
        dispatchByBizType(new ArrayList<>(selectUserList),new ArrayList<>(allUserList));
    }

    /**
     * Builds two views of the selection: the full sets, and the sets minus the must-select items.
     * For example, users {A,B,C} with must-select {A} give selUsers {A,B,C} and retUsers {B,C}.
     * returnSelection then picks one view by bizType.
     */
    private void collectAndReturn() {
        List<UserVo> selUsers = SelectPersonUtils.extractUserVos(selectRule.getUserSelectSet());
        List<UserVo> retUsers;
        if (CollectionUtils.isNotEmpty(selectRule.getMustSelectSet())) {
            // The copy keeps removeAll from changing the rule's own selection set, which the
            // fragments still display.
            Set<SelectVO> set = new HashSet<>(selectRule.getUserSelectSet());
            set.removeAll(selectRule.getMustSelectSet());
            retUsers = SelectPersonUtils.extractUserVos(set);
        } else {
            retUsers = selUsers;
        }

        List<BranchVo> selBranches = SelectPersonUtils.extractBranchVos(selectRule.getBranchSelectSet());
        List<BranchVo> retBranches;
        if (CollectionUtils.isNotEmpty(selectRule.getMustSelectSet())) {
            // This mirrors the user step above. The branch set is copied and must-select entries
            // are removed, so preset departments are not reported back as new choices.
            Set<SelectVO> set = new HashSet<>(selectRule.getBranchSelectSet());
            set.removeAll(selectRule.getMustSelectSet());
            retBranches = SelectPersonUtils.extractBranchVos(set);
        } else {
            retBranches = selBranches;
        }

        returnSelection(selUsers, retUsers, selBranches, retBranches);
    }

    /**
     * Handles a single-choice tap when no users are needed back. A user VO takes precedence over
     * branch data. A VO with neither returns silently and the activity stays open.
     */
    private void handleSingleSelect(SelectVO selectVO) {
        List<UserVo> userList = new ArrayList<>();
        List<BranchVo> branchList = new ArrayList<>();
        if (selectVO.getUserVO() != null) {
            userList.add(selectVO.getUserVO());
        } else {
            if (selectVO.getData(BranchVo.class) == null) {
                return;
            }
            branchList.add(selectVO.getData(BranchVo.class));
        }
        // Null goes in for the full lists, so only the bizType other than 1 branch of
        // returnSelection fills the extras from this path.
        returnSelection(null,userList,null,branchList);
    }

    /**
     * users is the selection as reported and allUsers is the full list from the presenter, and
     * each case picks one of them. Cases 5, 6, 7 and 10 finish right after starting the next
     * screen. The others finish in their own callbacks or dialogs, and the default returns
     * allUsers as the result.
     */
    private void dispatchByBizType(List<IUserVo> users,List<IUserVo> allUsers) {
        switch (selectRule.getBizType()) {
            case 1:
                returnUsers(users);
                break;

            case 11:
                createGroupChat(allUsers);
                break;

            case 2:
            case 8:
                openChatOrGroup(users,allUsers);
                break;
            case 3:
                addMembersToGroup(allUsers);
                break;
            case 4:
                addUsersRx(allUsers);
                break;
            case 5:
                PhoneSelectActivity.startWithUsers(this,users);
                finish();
                break;
            case 6:
                GroupPhoneCallActivity.startCall(this,users);
                finish();
                break;
            case 7:
                GroupPhoneCallActivity.inviteToCall(this,users);
                finish();
                break;
            // 10: 分组提醒
            case 10:
                TeamRemindVo teamRemindVo = new TeamRemindVo();
                // The "subject" extra becomes the remind content. When it is null or empty, the
                // mail_no_subject string is used, so the content is never empty. The source is
                // fixed at 1.
                String subject = getIntent().getStringExtra("subject");
                teamRemindVo.setContent(TextUtils.isEmpty(subject) ? getString(com.belrebex.base.R.string.mail_no_subject) : subject);
                teamRemindVo.setFromSource(1);
                teamRemindVo.setMembersFromUserVo(users);
                CreateOrEditNewRemindActivity.startWithTeamRemind(this, teamRemindVo);
                finish();
                break;


            case 9:
                startPhoneCall(allUsers);
                break;

            // 20 添加成员
            case 20:
                // The cast holds because onSelectionCallback always passes a freshly built
                // ArrayList.
                addUsersToOrg((ArrayList<IUserVo>) users);
                break;
            case 23:
                openChatOrGroup(users, allUsers);
                break;

            default:
                returnUsers(allUsers);
                break;
        }
    }

    /**
     * Single-choice path when users are wanted back. bizType 17 does nothing and leaves the
     * activity open. Types 12 to 16 and 21 show a confirmation dialog first. Type 22 opens a chat
     * without finishing, and any other type returns the user as the result.
     */
    private void dispatchSingleUser(IUserVo userVO) {
        switch (selectRule.getBizType()) {
            case 17:
                break;
            case 12:
                // 分享
                showShareDialog(userVO);
                break;
            case 13:
                showRecommendDialog(userVO);
                break;
            case 14:
                showSetAdminDialog(userVO, 0);
                break;
            case 15:
                showSetAdminDialog(userVO, 2);
                break;
            case 16:
                showRemindDialog(userVO);
                break;
            case 21:
                // The user is returned only after the message dialog is confirmed. Dismissing it
                // leaves the selection screen open.
                DialogUtils.showMessageWithConfirm(this, "将" + userVO.getName() + "的个人名片发送到本聊天？", () -> confirmReturnUser(userVO));
                break;
            case 22:
                ChatDetailActivity.startChatWithName(this, userVO.getUid(), userVO.getName());
                break;
            case 23:
                // An existing group found for this uid opens as chat type 2 and the activity
                // finishes. Otherwise a one-member chat named after the user is created with type
                // 3, and that callback finishes later.
                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().findGroupByUid(userVO.getUid());
                if (groupVo != null) {
                    ChatDetailActivity.startChatById(this, String.valueOf(groupVo.cid), 2);
                    finish();
                } else {
                    List<IUserVo> userVOS = new ArrayList<>();
                    userVOS.add(userVO);
                    createChatWithName(userVOS, userVO.getName(), 3);
                }
                break;
            default:
                returnSingleUser(userVO);
                break;
        }
    }

    private void confirmReturnUser(IUserVo userVO) {
        returnSingleUser(userVO);
    }

    /**
     * Back first leaves the waiting-for-search state, then pops a fragment, and only on the root
     * screen asks whether to cancel. Confirming that dialog finishes without a result.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment.isWaitSearch()) {
            currentFragment.setWaitSearch(false);
            setSearchText("");
            refreshHeader();
            return;
        }

        if (fragmentStack.size() > 1) {
            popFragment();
        } else {
            DialogHelper.showConfirm(SelectPersonNewActivity.this, getString(com.belrebex.base.R.string.cancel_select_hint), this::finish);
        }
    }

    /**
     * Maps the fragment type to a class. Types 2 and 6 to 12 use SelectCommonFragment, type 3 uses
     * SelectMyGroupFragment, and any other type uses SelectMainFragment. For example, the type-12
     * search fragment built in onSearchResult lands in SelectCommonFragment.
     */
    private void openFragment(SelectFragmentVO selectFragmentVO) {
        SelectBaseFragment selectFragment;
        switch (selectFragmentVO.getFragmentType()) {
            case 2:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                selectFragment = SelectCommonFragment.newInstance(selectFragmentVO, selectRule, this);
                break;
            case 3:
                selectFragment = SelectMyGroupFragment.newInstance(selectFragmentVO, selectRule, this);
                break;
            default:
                selectFragment = SelectMainFragment.newInstance(selectFragmentVO, selectRule, this);
                break;
        }
        pushFragment(selectFragment);
    }

    /**
     * replace keeps only the top fragment in the container, while the Stack keeps the rest for
     * popFragment. commitAllowingStateLoss lets a push run after state is saved, as from async
     * search results, without throwing IllegalStateException; such a change can be lost on
     * restore.
     */
    private void pushFragment(SelectBaseFragment fragment) {
        fragmentStack.push(fragment);
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(com.belrebex.hbcy.R.id.select_content_layout, fragment).commitAllowingStateLoss();
        refreshHeader();
        updateBottomBar();
    }

    /**
     * The only caller is onBackPressed, which checks that the size is above one. The popped
     * fragment is dropped, and the previous one is attached again through replace, so its view is
     * rebuilt.
     */
    private void popFragment() {
        fragmentStack.pop();
        currentFragment = fragmentStack.peek();
        getSupportFragmentManager().beginTransaction().replace(com.belrebex.hbcy.R.id.select_content_layout, currentFragment).commitAllowingStateLoss();
        refreshHeader();
        updateBottomBar();
    }

    /**
     * The header has three states. In search mode the search bar shows the fragment's title as the
     * query. While waiting for a search it shows the bare search bar. Otherwise it shows the
     * title, shows the search icon only for the special type, and hides the keyboard.
     */
    private void refreshHeader() {
        String title = currentFragment.getTitle();
        if (currentFragment.isSearchMode()) {
            titleTv.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchFi.setVisibility(View.GONE);
            // Text is rewritten only when it differs, and through setSearchText so no new search
            // starts. The cursor then moves to the end; for example, the title "abc" sets the
            // selection at 3.
            if (!searchEt.getText().toString().equals(title)) {
                setSearchText(title);
                if (!TextUtils.isEmpty(title)) {
                    searchEt.setSelection(title.length());
                }
            }
        } else {
            if (currentFragment.isWaitSearch()) {
                titleTv.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchFi.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                if (currentFragment.isSpecialType()) {
                    searchFi.setVisibility(View.VISIBLE);
                } else {
                    searchFi.setVisibility(View.GONE);
                }

                titleTv.setText(title);
                hideKeyboard();
            }
        }
    }

    /**
     * The bar is hidden in single-choice mode and on fragment type 11. Otherwise it lists the
     * non-empty counts after the select_detail prefix, joined by commas. For example, 3 users and
     * 1 group give the prefix plus "3人,1个群".
     */
    private void updateBottomBar() {
        if (!selectRule.isMultipleChoice() || currentFragment.getFragmentType() == 11) {
            selectBottomLayout.setVisibility(View.GONE);
            return;
        }

        selectBottomLayout.setVisibility(View.VISIBLE);

        if (selectRule.getUserSetSize() > 0 || selectRule.getBranchSetSize() > 0 || selectRule.getGroupSetSize() > 0 || selectRule.getTagSetSize() > 0) {
            boolean hasContent = false;

            StringBuilder sb = new StringBuilder();
            sb.append(getString(com.belrebex.base.R.string.select_detail));
            if (selectRule.getUserSetSize() > 0) {
                sb.append(selectRule.getUserSetSize()).append("人");
                hasContent = true;
            }

            if (selectRule.getBranchSetSize() > 0) {
                if (hasContent) {
                    sb.append(",");
                }
                sb.append(selectRule.getBranchSetSize()).append("个部门");
                hasContent = true;
            }

            if (selectRule.getGroupSetSize() > 0) {
                if (hasContent) {
                    sb.append(",");
                }
                sb.append(selectRule.getGroupSetSize()).append("个群");
                hasContent = true;
            }

            if (selectRule.getTagSetSize() > 0) {
                if (hasContent) {
                    sb.append(",");
                }
                sb.append(selectRule.getTagSetSize()).append("个组");
            }

            chooseTv.setText(sb);
            confirmBtn.setText(getString(com.belrebex.base.R.string.confirm));
            confirmBtn.setEnabled(true);
        } else {
            // With nothing chosen, the bar shows a placeholder and confirm is disabled.
            // confirmSelection also guards against an empty selection, so the button state is not
            // the only check.
            chooseTv.setText("请选择");
            confirmBtn.setText(getString(com.belrebex.base.R.string.confirm));
            confirmBtn.setEnabled(false);
        }
    }

    /**
     * 单选时直接返回结果，多选时更新选中状态
     *
     * @param selectVOs 选中的数据
     * @param cascade   为true时同时通知presenter选中变化
     */
    private void handleSelectVOs(List<SelectVO> selectVOs, boolean cascade) {
        // A null or empty list is ignored, so callbacks that carry no items change nothing.
        if (CollectionUtils.isEmpty(selectVOs)) {
            return;
        }

        // In single-choice mode only the first item counts. Users go to dispatchSingleUser when
        // the rule wants users back, and otherwise the item goes to handleSingleSelect; a first
        // item with no user VO is ignored in the first case.
        if (!selectRule.isMultipleChoice()) {
            if (selectRule.shouldBackUsers()) {
                UserVo userVO = selectVOs.get(0).getUserVO();
                if (userVO != null) {
                    dispatchSingleUser(userVO);
                }
            } else {
                handleSingleSelect(selectVOs.get(0));
            }
        } else {
            // In multi-choice mode the rule is updated first, then the top fragment and the bottom
            // bar redraw from it. The presenter is notified only when cascade is true, which is
            // the case for action codes 1 and 2.
            selectRule.handleSelect(selectVOs, cascade);
            fragmentStack.peek().refresh();
            updateBottomBar();
            if(cascade) {
                ((SelectPersonPresenter) getAttachedPresenter()).onSelectChanged(selectVOs);
            }
        }
    }

    /**
     * Action codes are: 1 and 2 for one item or a list with cascade, 3 and 4 for the same without
     * cascade, 5 to open a new screen after clearing presenter state, and 6 to search with the
     * current title and the clicked item. Unknown codes are ignored, and code 5 without a fragment
     * VO is ignored as well.
     */
    @Override
    public void onSelectCallback(SelectCallbackVo callbackVO) {
        switch (callbackVO.getActionCode()) {
            case 1:
                List<SelectVO> selectVOs = new ArrayList<>();
                selectVOs.add(callbackVO.getSelectVO());
                handleSelectVOs(selectVOs, true);
                break;
            case 2:
                handleSelectVOs(callbackVO.getSelectVOList(), true);
                break;
            case 3:
                List<SelectVO> selectVOs1 = new ArrayList<>();
                selectVOs1.add(callbackVO.getSelectVO());
                handleSelectVOs(selectVOs1, false);
                break;
            case 4:
                handleSelectVOs(callbackVO.getSelectVOList(), false);
                break;
            case 5:
                if (callbackVO.getSelectFragmentVO() != null) {
                    // 清理状态
                    ((SelectPersonPresenter) getAttachedPresenter()).clearState();
                    openFragment(callbackVO.getSelectFragmentVO());
                }
                break;
            case 6:
                ((SelectPersonPresenter) getAttachedPresenter()).search(currentFragment.getTitle(), currentFragment.getFragmentVo(), callbackVO.getSelectVO(), true);
                break;
            default:
                break;
        }
    }

    /**
     * A fresh search clears the waiting flag on the current fragment, so going back later shows
     * its normal header. It then pushes a type-12 fragment titled with the key. A refresh applies
     * only when the key still equals the field text, so a late result for "ab" is dropped once the
     * user has typed "abc".
     */
    @Override
    public void onSearchResult(String key, SelectVO onClickSelectVO, List<SelectVO> searchResultList, boolean isSearch) {
        if (isSearch) {
            currentFragment.setWaitSearch(false);
            SelectFragmentVO searchFragment = new SelectFragmentVO(12, key, onClickSelectVO, searchResultList);
            openFragment(searchFragment);
        } else {
            if (searchEt.getText().toString().equals(key)) {
                currentFragment.getFragmentVo().setList(searchResultList);
                currentFragment.getFragmentVo().setTitle(key);
                currentFragment.onDataChanged();
            }
        }
    }

    private void returnSingleUser(IUserVo userVO) {
        ArrayList<IUserVo> userVOS = new ArrayList<>();
        userVOS.add(userVO);
        returnUsers(userVOS);
    }

    /**
     * An empty or null list still ends with RESULT_OK, but without data. Otherwise each element is
     * cast to UserVo, so each must be one, and the same users go under both "userList" and
     * "ret_data".
     */
    private void returnUsers(List<IUserVo> retList) {
        if (CollectionUtils.isEmpty(retList)) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        ArrayList<UserVo> tmpList = new ArrayList<>(retList.size());
        for (IUserVo i : retList) {
            tmpList.add((UserVo) i);
        }

        Intent data = new Intent();
        IntentWrapper.putExtra(data, "userList", tmpList);
        IntentWrapper.putExtra(data, "ret_data", retList);
        setResult(RESULT_OK, data);
        finish();

    }

    /**
     * bizType 1 receives the full selection, including must-select items. All other types receive
     * the lists with those items removed. Each key pair carries the same list twice, under
     * "userList" and "ret_data", and "branchList" and "retBranchList".
     */
    private void returnSelection(List<UserVo> users, List<UserVo> retUsers, List<BranchVo> branches, List<BranchVo> retBranches) {
        Intent data = new Intent();
        if(selectRule.getBizType() != 1) {
            IntentWrapper.putExtra(data, "userList", retUsers);
            IntentWrapper.putExtra(data, "branchList", retBranches);
            IntentWrapper.putExtra(data, "ret_data", retUsers);
            IntentWrapper.putExtra(data, "retBranchList", retBranches);
        }else {
            IntentWrapper.putExtra(data, "userList", users);
            IntentWrapper.putExtra(data, "branchList", branches);
            IntentWrapper.putExtra(data, "ret_data", users);
            IntentWrapper.putExtra(data, "retBranchList", branches);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 创建群聊
     *
     * @param users
     */
    private void createGroupChat(List<IUserVo> users) {
        // A null or empty list does nothing. Picking only yourself does nothing either. One other
        // person, or yourself plus one other person, forwards to that single chat as type 1.
        // Anything else creates a group named with your phone, then forwards to it as type 2.
        if (users == null || users.size() == 0) return;
        // 如果只有一个人，发起单聊
        if (users.size() == 1) {
            IUserVo user = users.get(0);
            if (user.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId()).longValue()) {
                return;
            }
            forwardTo(user.getUid(), 1, user.getName());
            return;
        }

        if (users.size() == 2) {
            IUserVo user = users.get(0);
            IUserVo user1 = users.get(1);
            if (user.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId()).longValue()) {
                forwardTo(user1.getUid(), 1, user1.getName());
                return;
            }

            if (user1.getUserId() == Long.valueOf(AccountManager.getInstance().getUserId()).longValue()) {
                forwardTo(user.getUid(), 1, user.getName());
                return;
            }
        }
        String groupName = getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance().getPhone());
        showProgress();
        // The progress indicator started above is hidden in both callbacks, on success before
        // forwarding and on error after the default error handling.
        DataRegistry.getInstance().getImRepository().createGroup(
                users,
                groupName,
                0,
                0L,
                new DataCallback2(this) {
                    @Override
                    public void onDataSuccess(Object result) {
                        openGroupChat((String) result);
                    }

                    public void openGroupChat(String groupId) {
                        SelectPersonNewActivity.this.hideProgress();
                        SelectPersonNewActivity.this.forwardTo(groupId, 2, groupName);
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        super.onException(errorCode, errorMsg);
                        SelectPersonNewActivity.this.hideProgress();
                    }
                });
    }

    /**
     * Reads the "message", "messageList" and "fromOutside" extras. A type-10 message forwarded
     * from outside opens ShareDialog, which lets the user add text. Everything else opens
     * ForwardSelectDialog; type 1 shows a single avatar, and type 2 parses the id as a long for
     * the group avatar.
     */
    private void forwardTo(String toId, int toType, String toName) {
        ForwardMessageVo messageVo = getIntent().getParcelableExtra("message");
        ArrayList<ForwardMessageVo> vos = (ArrayList<ForwardMessageVo>) IntentWrapper.getExtra(getIntent(), "messageList");
        boolean isMessageForward = getIntent().getBooleanExtra("fromOutside", false);
        if (messageVo != null && isMessageForward && messageVo.getType() == 10) {
            ShareDialog dialog = new ShareDialog(this, s -> sendForwardMessage(toId, toName, toType, messageVo, s), messageVo);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }

        // 选好一个目标消息，进入确认对话框，区分发给谁
        ForwardSelectDialog dialog = new ForwardSelectDialog(this, () ->
                sendMessageList(toId, toName, toType, messageVo, vos));
        if (toType == 1) {
            dialog.showSingleAvatar(toId, toName);
        } else if (toType == 2) {
            dialog.showGroupAvatar(Long.valueOf(toId).longValue(), toName);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Reuses an existing conversation, or builds one from the id, name and type. It forwards the
     * message first and then sends the optional text. Both buttons of the result dialog finish
     * with RESULT_OK, and opening the chat also starts MainActivity.
     */
    private void sendForwardMessage(String id, String name, int type, ForwardMessageVo message, String text) {
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(id);
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.setCid(id);
            conversation.setName(name);
            conversation.setChatType(type);
        }
        conversation.forwardMessage(message, false, false);

        if (!TextUtils.isEmpty(text)) {
            conversation.sendTextMessage(text, false, null, null, false, false);
        }

        new ForwardResultDialog(this, new ForwardResultDialog.ForwardResultListener() {
            @Override
            public void onOpenChat() {
                MainActivity.start(SelectPersonNewActivity.this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onClose() {
                setResult(RESULT_OK);
                finish();
            }
        }, message.getAssistant().getFrom()).show();
    }

    /**
     * A single message takes precedence over the list. With neither present nothing is sent, yet
     * the success toast still shows and the activity finishes with RESULT_OK.
     */
    private void sendMessageList(String id, String name, int type, ForwardMessageVo messageVo, ArrayList<ForwardMessageVo> vos) {
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(id);
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.setCid(id);
            conversation.setName(name);
            conversation.setChatType(type);
        }

        if (messageVo != null) {
            conversation.forwardMessage(messageVo, false, false);
        } else {
            if (CollectionUtils.isNotEmpty(vos)) {
                conversation.forwardMessages(vos);
            }
        }
        ToastUtils.show(this, getString(com.belrebex.base.R.string.send_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only bizTypes 8 and 2 take action here, and any other type returns without doing anything.
     * One pick opens a mail chat for type 8; for type 2 it opens the existing group or creates a
     * chat of type 1. More picks, or none, fall to the group branch, which uses the default name
     * built from your phone.
     */
    private void openChatOrGroup(List<IUserVo> selectList,List<IUserVo> userVos) {
        if (selectList.size() == 1) {
            String uid = selectList.get(0).getUid();
            String name = selectList.get(0).getName();
            if (selectRule.getBizType() == 8) {
                MailShareVO mailShareVO = getIntent().getParcelableExtra("mail");
                ChatDetailActivity.startWithMail(this, uid, name, 1, mailShareVO);
                finish();
            } else if (selectRule.getBizType() == 2) {
                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().findGroupByUid(uid);
                if (groupVo == null) {
                    createChatWithName(selectList, name, 1);
                } else {
                    ChatDetailActivity.startChatById(this, String.valueOf(groupVo.cid), 2);
                    finish();
                }
            }
        } else {
            if (selectRule.getBizType() == 8) {
                createGroup(selectList, getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance().getPhone()));
            } else if (selectRule.getBizType() == 2) {
                createChatWithName(selectList, getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance().getPhone()),1);
            }
        }
    }

    /**
     * The users must be UserVo instances for toUserVoList. The mail extra is passed on unchanged,
     * and the activity finishes without waiting for CreateGroupActivity.
     */
    private void createGroup(List<IUserVo> users, String group) {
        CreateGroupActivity.startWithMail(this, toUserVoList(users), group, (MailShareVO) getIntent().getParcelableExtra("mail"));
        finish();
    }

    /**
     * An empty name shows a toast and nothing is created. The name is trimmed, and type is passed
     * straight to createGroup. On success the new id opens as chat type 2 and the activity
     * finishes. Error 631 offers a dialog that starts a single chat instead; other errors get the
     * default handling.
     */
    private void createChatWithName(final List<IUserVo> users, String name, final int type) {
        boolean result = AppUtils.isEmptyString(name);
        if (result) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.name_error));
            return;
        }

        name = name.trim();

        showProgress();
        DataRegistry.getInstance().getImRepository().createGroup(users, name, type, 0L, new DataCallback2(this) {
            @Override
            public void onDataSuccess(Object result) {
                openChat((String) result);
            }

            public void openChat(final String chatId) {
                SelectPersonNewActivity.this.hideProgress();
                ChatDetailActivity.startChatById(SelectPersonNewActivity.this, chatId, 2);
                SelectPersonNewActivity.this.finish();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                SelectPersonNewActivity.this.hideProgress();
                if (errorCode == 631) {
                    DialogUtils.showTwoTextDialogWithConfirm(SelectPersonNewActivity.this,
                            SelectPersonNewActivity.this.getString(com.belrebex.base.R.string.schedule_remind),
                            SelectPersonNewActivity.this.getString(com.belrebex.base.R.string.version_old),
                            SelectPersonNewActivity.this.getString(com.belrebex.base.R.string.confirm),
                            () -> openChatWithOthers(users));
                } else {
                    super.onException(errorCode, errorMsg);
                }
            }

            // Keeps the last user whose uid differs from the current user's. If every entry is the
            // current user, chatId stays empty and no chat opens. This path does not finish the
            // activity.
            private void openChatWithOthers(List<IUserVo> users) {
                String chatId = "";
                String name = "";
                for (IUserVo vo : users) {
                    if (vo.getUid().equals(AccountManager.getInstance().getUserId())) {
                        continue;
                    } else {
                        chatId = vo.getUid();
                        name = vo.getName();
                    }
                }
                if (!TextUtils.isEmpty(chatId)) {
                    ChatDetailActivity.startChatWithText(mContext, chatId, name,
                            1,
                            SelectPersonNewActivity.this.getString(com.belrebex.base.R.string.version_old_remind, UrlConfig.SHARE_HOME_URL));
                }
            }
        });
    }

    /**
     * The "cid" extra is parsed as a long group id. Success finishes the activity. Errors 629 and
     * 630 show the join-apply message and finish as well, and other errors fall back to the
     * default handling, leaving the activity open.
     */
    private void addMembersToGroup(List<IUserVo> users) {
        if (users.size() == 0) {
            return;
        }
        String cid = getIntent().getStringExtra("cid");
        if (users == null || users.size() == 0) {
            ToastUtils.show(this, getString(com.belrebex.base.R.string.no_person_select));
            return;
        }

        showProgress();
        DataRegistry.getInstance().getImRepository().addUsersToGroup(
                Long.valueOf(cid).longValue(),
                users,
                new DataCallback2(this) {
                    @Override
                    public void onDataSuccess(Object result) {
                        onJoinSuccess((Void) result);
                    }

                    public void onJoinSuccess(Void result) {
                        SelectPersonNewActivity.this.hideProgress();
                        SelectPersonNewActivity.this.finish();
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        SelectPersonNewActivity.this.hideProgress();
                        if (errorCode == 629 || errorCode == 630) {
                            ToastUtils.show(SelectPersonNewActivity.this,
                                    SelectPersonNewActivity.this.getString(com.belrebex.base.R.string.group_join_apply_msg));
                            SelectPersonNewActivity.this.finish();
                        } else {
                            super.onException(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * An empty list does nothing. The add runs through completableIoMain, and the subscription is
     * kept in disposables. The activity finishes only on completion, and errors are shown through
     * handleFrequentError while the screen stays open.
     */
    private void addUsersRx(List<IUserVo> users) {
        if (users.size() == 0) {
            return;
        }

        showProgress();

        disposables.add(
                DataRegistry.getInstance().getContactsDeptRepository().addContacts(users)
                        .compose(RxSchedulers.completableIoMain())
                        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                SelectPersonNewActivity.this.hideProgress();
                                SelectPersonNewActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                SelectPersonNewActivity.this.hideProgress();
                                ErrorHandlers.handleFrequentError(e, (i, s) -> showError(i, s));
                            }

                            private void showError(Integer i, String s) {
                                SelectPersonNewActivity.this.showError(s);
                            }
                        })
        );
    }

    /**
     * Checks run in order: network, then a count between 1 and 20, then not already in a meeting.
     * Each failure shows its own toast and keeps the activity open. With 20 picks the call screen
     * gets 21 members, because your own entry is added last.
     */
    private void startPhoneCall(List<IUserVo> users) {
        int size = users.size();

        if (!NetworkUtils.isConnected(this)) {
            showToast(getString(R.string.no_network));
            return;
        } else if (size <= 0) {
            showToast(getString(com.belrebex.base.R.string.umeet_at_least_need_on_persion));
            return;
        } else if (size > 20) {
            showToast(getString(com.belrebex.base.R.string.umeet_person_title));
            return;
        }

        //如果在会中 也不能打点对点
        if (FloatService.isInMeeting(this)) {
            showToast(getString(com.belrebex.base.R.string.in_meeting_tips));
            return;
        }

        ArrayList<PhoneMemberVo> phoneMemberVos = new ArrayList<>();
        for (IUserVo vo : users) {
            PhoneMemberVo uVo = new PhoneMemberVo();
            uVo.setPhone(vo.getMobile());
            uVo.setName(vo.getName());
            uVo.setUserId(vo.getUid());
            phoneMemberVos.add(uVo);
        }

        // The stored user id is parsed as a long to look up your own UserVo, which becomes the
        // final PhoneMemberVo.
        long userId = Long.valueOf(AccountManager.getInstance().getUserId());
        UserVo user = CoreManager.getInstance().getContactManager().getUserById(userId);
        phoneMemberVos.add(new PhoneMemberVo(user)); // 最下面填上自己的

        PhoneSelectActivity.startWithMembers(this, phoneMemberVos);
        finish();
    }

    /**
     * Copies each user's contact fields into a ClientUser aimed at the org, department id and
     * department name from the launch extras. Missing ids default to 0, and a missing name stays
     * null. An empty list does nothing.
     */
    public void addUsersToOrg(ArrayList<IUserVo> users) {
        if (CollectionUtils.isEmpty(users)) {
            return;
        }

        long orgId = getIntent().getLongExtra("addToOrgId",0L);
        long deptId = getIntent().getLongExtra("addToDeptId",0L);
        String groupName = getIntent().getStringExtra("addToDeptName");
        ArrayList<ClientUser> clientUsers = new ArrayList<>();
        for (IUserVo userVO : users) {
            ClientUser clientUser = new ClientUser();
            clientUser.setUserName(userVO.getName());
            clientUser.setMobile(userVO.getMobile());
            clientUser.setVirtualCellPhone(userVO.getVirtualCellPhone());
            clientUser.setVirtualCode(userVO.getVirtualCode());
            clientUser.setEmail(userVO.getEmail());
            clientUser.setWorkPhone(userVO.getWorkPhone());
            clientUser.setShortNum(userVO.getShortNum());
            clientUser.setTitle(userVO.getTitle());
            clientUser.setOrgId(orgId);
            clientUser.setDeptId(deptId);
            clientUser.setDeptName(groupName);
            clientUsers.add(clientUser);
        }

        showLoading();
        disposables.add(new AdminApi().addUsers(clientUsers,true).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddUserResult, this::onAddUserError));

    }

    /**
     * A non-empty first value in the pair is shown as a message, and dismissing that dialog
     * finishes the activity. A null pair or an empty first value counts as success: the department
     * update event is posted through EventBus, a success toast shows and the activity finishes.
     */
    private void onAddUserResult(Pair pair) throws Exception {
        hideLoading();
        if(pair != null && !TextUtils.isEmpty((CharSequence) pair.first)){
            showResultDialog((String)pair.first);
        }else {
            EventBus.getDefault().post(new EventOnUpdateDeptment());
            hideLoading();
            showToastRes(com.belrebex.hbcy.R.string.admin_add_user_success);
            finish();
        }
    }

    /**
     * Errors are mapped by handleServerError to a message shown on screen. The activity stays open
     * so the user can try again.
     */
    private void onAddUserError(Throwable e) throws Exception {
        hideLoading();
        ErrorHandlers.handleServerError(e, (i, s) -> showErrorMessage(i, s));
    }

    private void showErrorMessage(Integer i, String s) {
        showError(s);
    }

    /**
     * The cancel button is hidden, and the confirm and cancel listeners both dismiss the dialog
     * and finish the activity, whichever way it is closed.
     */
    public void showResultDialog(String message) {
        dialog = new CommonDialog(this,() -> onResultDialogOk());
        dialog.setCancelListener(() -> onResultDialogCancel());
        dialog.hideCancel();
        dialog.setConfirmText(getString(com.belrebex.base.R.string.i_know));
        dialog.setTitleAndDesc("",message);
        dialog.show();
    }

    private void onResultDialogOk() {
        dialog.dismiss();
        finish();
    }

    private void onResultDialogCancel() {
        dialog.dismiss();
        finish();
    }

    /**
     * Confirming the share dialog returns the chosen user as the result. Dismissing it leaves the
     * selection screen open.
     */
    private void showShareDialog(IUserVo userVO) {
        CommonDialog shareDialog = new CommonDialog(this,() -> returnAfterShare(userVO));
        shareDialog.setTitle(getString(com.belrebex.base.R.string.share_uban_text));
        shareDialog.show();
    }

    private void returnAfterShare(IUserVo userVO) {
        returnSingleUser(userVO);
    }

    /**
     * setKeepOpenOnConfirm lets an empty reason show a toast without closing the dialog. Cancel
     * only logs an analytics event, and the reason is read from the inflated EditText when confirm
     * is pressed.
     */
    private void showRecommendDialog(IUserVo userVO){
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_edittext_layout, null);
        EditText editText = layout.findViewById(R.id.editText);
        CommonDialog recommendDialog = new CommonDialog(this,() -> recommendAdmin(editText,userVO));
        recommendDialog.setCancelListener(SelectPersonNewActivity::logRecommendTip);
        recommendDialog.setKeepOpenOnConfirm(true);
        recommendDialog.setTitleAndDesc(getString(com.belrebex.base.R.string.recommend_admin_title,userVO.getName()),
                getString(com.belrebex.base.R.string.recommend_admin_tip,userVO.getName()));
        editText.setHint(com.belrebex.base.R.string.recommend_admin_hint);
        recommendDialog.setCustomView(layout);
        recommendDialog.show();
    }

    /**
     * Only a non-empty reason is submitted, and the confirm event is logged alongside it. The uid
     * is joined to "" to pass it as a String.
     */
    private void recommendAdmin(EditText editText,IUserVo userVO) {
        String reason = editText.getText().toString();
        if (!TextUtils.isEmpty(reason)) {
            submitRecommend(userVO.getOrgId(),"" + userVO.getUid(), reason);
            Analytics.onEvent(AnalyticsEvents.RECOMMEND_ADMIN_CONFIRM);
        } else {
            ToastUtils.show(this,getString(com.belrebex.base.R.string.recommend_admin_empty_tip));
        }
    }

    private static void logRecommendTip(){
        Analytics.onEvent(AnalyticsEvents.RECOMMEND_ADMIN_CANCEL);
    }

    /**
     * On success the current time is stored under "recommend_admin_" plus the org id, and the
     * activity finishes with RESULT_OK. On error a toast shows the mapped message and the dialog
     * stays up.
     */
    private void submitRecommend(long orgId, String uid, String reason) {
        disposables.add(
                DataRegistry.getInstance().getContactsRepository()
                        .recommendAdmin(uid, orgId, reason)
                        .compose(RxSchedulers.completableIoMain())
                        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                PreferenceHelper.getInstance().putLong2("recommend_admin_" + orgId, System.currentTimeMillis());
                                SelectPersonNewActivity.this.setResult(RESULT_OK);
                                SelectPersonNewActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show(SelectPersonNewActivity.this,
                                        ExceptionMessages.getMessage(SelectPersonNewActivity.this, (Exception) e));
                            }
                        })
        );
    }

    /**
     * role comes from dispatchSingleUser: 0 for bizType 14 and 2 for bizType 15. The request is
     * sent only after the dialog is confirmed.
     */
    private void showSetAdminDialog(IUserVo userVO,int role) {
        CommonDialog adminDialog = new CommonDialog(this,() -> setAdmin(userVO,role));
        adminDialog.setTitle(getString(com.belrebex.base.R.string.set_admin_title));
        adminDialog.show();
    }

    /**
     * On success the toast matches the role, the admin list is refreshed, and the activity
     * finishes with RESULT_OK. On failure it shows the mapped message and stays open.
     */
    private void setAdmin(IUserVo userVO, int role) {
        showProgress();
        disposables.add(
                DataRegistry.getInstance().getContactsRepository()
                        .setAdmin(userVO.getOrgId(), userVO.getUid(), userVO.getMobile(),
                                userVO.getName(), role, true)
                        .compose(RxSchedulers.completableIoMain())
                        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                SelectPersonNewActivity.this.hideProgress();
                                if (role == 0) {
                                    ToastUtils.showRes(SelectPersonNewActivity.this, com.belrebex.base.R.string.set_admin_success);
                                } else if (role == 2) {
                                    ToastUtils.showRes(SelectPersonNewActivity.this, com.belrebex.base.R.string.set_boss_success);
                                }
                                DataRegistry.getInstance().getContactsRepository().refreshAdmins();
                                SelectPersonNewActivity.this.setResult(RESULT_OK);
                                SelectPersonNewActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                SelectPersonNewActivity.this.hideProgress();
                                ToastUtils.show(SelectPersonNewActivity.this,
                                        ExceptionMessages.getMessage(SelectPersonNewActivity.this, (Exception) e));
                            }
                        })
        );
    }

    /**
     * Inflates a custom body that shows the user's avatar and name under a fixed description. The
     * remind is sent only after confirm.
     */
    private void showRemindDialog(IUserVo userVO) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(com.belrebex.hbcy.R.layout.dialog_meeting_room_remind, null);
        TextView des = layout.findViewById(com.belrebex.hbcy.R.id.description_tv);
        des.setText(getString(com.belrebex.hbcy.R.string.remind_dialog_description));
        AvatarImageView avatar = layout.findViewById(R.id.avatar);
        TextView name = layout.findViewById(R.id.name);
        avatar.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);

        avatar.setUserAvatar(userVO.getName(), String.valueOf(userVO.getUid()));
        name.setText(userVO.getName());

        CommonDialog remindDialog = new CommonDialog(this,() -> sendRemind(userVO));
        remindDialog.setTitleAndDesc(getString(com.belrebex.hbcy.R.string.remind_dialog_title),"");
        remindDialog.setCustomView(layout);
        remindDialog.show();
    }

    /**
     * The org id comes from the account's current org, not from the chosen user. Success shows a
     * toast and finishes with RESULT_OK. Errors go through handleMeetingRoomError and keep the
     * activity open.
     */
    private void sendRemind(IUserVo userVO) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        disposables.add(DataRegistry.getInstance().getMeetingRoomRepository()
                .sendRemind(orgId, String.valueOf(userVO.getUid()))
                .compose(RxSchedulers.completableIoMain())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        SelectPersonNewActivity.this.showToastRes(com.belrebex.hbcy.R.string.remind_dialog_send);
                        SelectPersonNewActivity.this.setResult(RESULT_OK);
                        SelectPersonNewActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleMeetingRoomError(e, (i, s) -> showError(i, s));
                    }

                    private void showError(Integer i, String s) {
                        SelectPersonNewActivity.this.showError(s);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_select_people_new;
    }

}
