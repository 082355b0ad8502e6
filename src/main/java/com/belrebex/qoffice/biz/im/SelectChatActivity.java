/*
 * Lets the user choose one or more chats to receive a single forwarded message, a list of messages
 * or a file, then sends it and closes. In single-select mode, tapping a recent conversation or a
 * search hit opens a confirm dialog and sends to that one chat. In multi-select mode, taps toggle
 * entries in one shared selection capped at nine. The recent list, the search results, the contact
 * fragments and the bottom strip all read that selection. Contact fragments, kept on a stack with
 * their titles, report picks through onPersonSelected, which expands whole branches into users on
 * a background thread. The confirm button then sends to every selected entry.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.dialog.ForwardResultDialog;
import com.belrebex.core.widget.dialog.ForwardSelectDialog;
import com.belrebex.core.widget.dialog.SendConfirmDialog;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.contacts.MyGroupActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.fragment.PersonSelectListener;
import com.belrebex.qoffice.biz.contacts.fragment.SelectContactsFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectFriendFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectMainFragment;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.im.adapter.ChatListAdapter;
import com.belrebex.qoffice.biz.im.adapter.SearchResultAdapter;
import com.belrebex.qoffice.biz.im.adapter.SelectConverAdapter;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.router.model.IUserVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class SelectChatActivity extends SearchBaseActivity implements AdapterView.OnItemClickListener, PersonSelectListener {

    /**
     * Recent-conversation list with the header from initView as its first row, so onItemClick
     * subtracts the header count before indexing mConversations.
     */
    @BindView(com.belrebex.base.R.id.listview)
    ListView mListView;
    /**
     * Holds the recent list and the search list; showSelectMain and onBack swap it with
     * mContactLayout so only one of the two is visible.
     */
    @BindView(R.id.select_chat_layout)
    View mChatLayout;
    /**
     * Container whose content showFragment replaces with the current contact fragment.
     */
    @BindView(R.id.select_contact_layout)
    View mContactLayout;
    /**
     * Mode toggle label; it is hidden while searching and while a contact fragment is open, and
     * onSearchEnded shows it again only when mCurrentFragment is null.
     */
    @BindView(R.id.multi_select)
    TextView mMultiView;
    /**
     * Horizontal strip backed by mSelectedList; tapping an entry removes it from the selection.
     */
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView mSelectRecyclerView;
    /**
     * Strip plus confirm button, made visible only in multi-select mode by multiClick and hidden
     * at start in onCreate.
     */
    @BindView(R.id.select_bottom_layout)
    View mBottomView;

    /**
     * Hint view that refreshSelected shows while mSelectedList is empty and hides once it holds
     * anything.
     */
    @BindView(R.id.choose_contact)
    View mChooseContact;
    /**
     * Label shows the count out of nine; updateConfirmButton enables it only when at least one
     * chat is selected.
     */
    @BindView(R.id.btn_confirm)
    CustomizedButton mConfirmBtn;
    /**
     * Search results list; it replaces mListView while a search is active and is hidden again when
     * the search ends or finds nothing.
     */
    @BindView(R.id.search_listview)
    ListView mSearchListView;

    /**
     * Header views found in initView; multiClick hides the group row, the file row and both
     * dividers in multi-select mode and shows them again in single-select mode.
     */
    TextView mHeaderText;
    View mSelectGroupView;
    View mFileTransView;
    View mDivider;
    View mDivider1;
    /**
     * Fragments covered by pushFragment, popped by onBack together with mTitleStack. Both stacks
     * are pushed and popped in the same calls, so each popped fragment gets back the title shown
     * before it was covered.
     */
    private Stack<Fragment> mFragmentStack = new Stack<>();
    private Stack<String> mTitleStack = new Stack<>();

    /**
     * Created on the first refreshSearchResults, so it stays null until a search returns; every
     * other use checks for null first.
     */
    private SearchResultAdapter mSearchAdapter;
    /**
     * Keyword that produced the current contents of mSearchResults, handed to the adapter.
     */
    private String mKeyword;
    /**
     * Last task posted to the main handler. It is kept so that a newer keystroke can cancel it
     * before it runs, and so that scheduleSearch can reuse its keyword with another type.
     */
    private SearchTask mSearchTask;

    /**
     * Backing list of mSearchAdapter, cleared and refilled in place so the adapter keeps the same
     * reference.
     */
    private List<SearchResult> mSearchResults = new ArrayList<>();

    private ChatListAdapter mChatAdapter;
    /**
     * Rows of mListView, rebuilt by loadConversations; ChatListAdapter reads this same list.
     */
    private List<ChatConversation> mConversations = new ArrayList<>();
    /**
     * The selection in picking order. It feeds the strip and ChatListAdapter, and confirm sends to
     * it. Every add path checks it first, so its size never exceeds nine.
     */
    private List<MessageDataSource> mSelectedList = new ArrayList<>();

    //  已选列表
    private Map<String, IUserVo> mSelectedUsers = new HashMap<>();
    /**
     * Cids of selected entries whose type is not 1. Each add or removal of such an entry in
     * mSelectedList updates this set in the same step.
     */
    private Set<String> mSelectedGroups = new HashSet<>();

    //  已选的branch
    private Set<String> mSelectedBranches = new HashSet<>();

    /**
     * At most one payload is expected. confirm and SendConfirmListener try mFileInfo, then
     * mMessage, then mMessageList. forwardTo tries mMessage, then mMessageList, then mFileInfo.
     */
    private ForwardMessageVo mMessage;
    private ArrayList<ForwardMessageVo> mMessageList;
    private BaseFileInfo mFileInfo;
    /**
     * Zero when the intent carried no srcGroupId; it is passed unchanged to forwardMessage and
     * forwardMessages.
     */
    private long mSrcGroupId;

    /**
     * Never reassigned here; both values are passed to the contact fragments, and mSelectType is
     * also passed to AppHelper's map checks.
     */
    private int mSelectType = 1;
    private int mSelectMode = 1;

    /**
     * Adapter of the strip, reading mSelectedList directly.
     */
    private SelectConverAdapter mSelectedAdapter;
    /**
     * Passed on unchanged to SelectPersonActivity and MyGroupActivity.
     */
    private boolean mIsSend;
    /**
     * False at start; multiClick flips it, and selectChat and onItemClick branch on it.
     */
    private boolean mIsMultiSelect;

    /**
     * Combined with a message of type 10, it makes taps open ShareDialog instead of the plain
     * forward dialog.
     */
    private boolean mFromOutside;
    private FragmentTransaction mTransaction;
    /**
     * Last shown fragment that implements SelectionListener; refreshSelected notifies it after
     * every change so the fragment can redraw against the shared selection.
     */
    private SelectPersonActivity.SelectionListener mSelectionListener;
    /**
     * Null while the recent list is showing. onBack, onSearchEnded and clickSearch use this to
     * decide which layout to restore.
     */
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;

    /**
     * Each starter puts one payload into the intent under the keys onCreate reads; extras it
     * leaves out fall back to null, false or 0 there.
     */
    public static void start(Context context, ForwardMessageVo vo) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("message", vo);
        context.startActivity(intent);
    }

    /**
     * Like start, but also records the source group id that forwarding passes along.
     */
    public static void startWithGroup(Context context, long srcGroupId, ForwardMessageVo vo) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("message", vo);
        intent.putExtra("srcGroupId", srcGroupId);
        context.startActivity(intent);
    }

    /**
     * Same intent as startWithGroup.
     */
    public static void startWithSourceGroup(Context context, long srcGroupId, ForwardMessageVo vo) {
        startWithGroup(context, srcGroupId, vo);
    }

    /**
     * Carries several messages as a parcelable list; onCreate reads them into mMessageList.
     */
    public static void startWithMessageList(Context context, long srcGroupId, ArrayList<ForwardMessageVo> msgList) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putParcelableArrayListExtra("messageList", msgList);
        intent.putExtra("srcGroupId", srcGroupId);
        context.startActivity(intent);
    }

    /**
     * Carries the isSend flag, which this screen passes on to the activities it opens.
     */
    public static void startForSend(Context context, ForwardMessageVo vo, boolean isSend) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("message", vo);
        intent.putExtra("isSend", isSend);
        context.startActivity(intent);
    }

    /**
     * Sets fromOutside, which with a type-10 message routes taps through ShareDialog.
     */
    public static void startFromOutside(Context context, ForwardMessageVo vo) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("message", vo);
        intent.putExtra("fromOutside", true);
        context.startActivity(intent);
    }

    /**
     * File payload; fromOutside is also set to true here.
     */
    public static void startWithFile(Context context, BaseFileInfo file) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("baseFileInfo", file);
        intent.putExtra("fromOutside", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of any view setup.
        AppUtils.initWindow(this);
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        // All extras are read up front; any of message, messageList and baseFileInfo may be null.
        mMessage = getIntent().getParcelableExtra("message");
        mMessageList = getIntent().getParcelableArrayListExtra("messageList");
        mFileInfo = (BaseFileInfo) getIntent().getSerializableExtra("baseFileInfo");
        mIsSend = getIntent().getBooleanExtra("isSend", false);
        mFromOutside = getIntent().getBooleanExtra("fromOutside", false);
        mSrcGroupId = getIntent().getLongExtra("srcGroupId", 0);

        // Registered here and unregistered in onDestroy so onEventMainThread can reload
        // conversations while the screen exists.
        EventBus.getDefault().register(this);

        // initView creates mChatAdapter before loadConversations fills mConversations, so the
        // notify at the end of loadConversations reaches the adapter.
        initView();
        initSelectedList();
        loadConversations();

        // The screen opens in single-select mode, where the bottom strip stays hidden.
        mBottomView.setVisibility(View.GONE);
    }

    private void initSelectedList() {
        // Layout manager for the strip over mSelectedList, prefetching two items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mSelectRecyclerView, 0, false);
        layoutManager.setInitialPrefetchItemCount(2);
        mSelectRecyclerView.setLayoutManager(layoutManager);
        mSelectedAdapter = new SelectConverAdapter(this, mSelectedList);
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        // Tapping a strip entry removes it from mSelectedList and from the user map or the group
        // set, chosen by its type, so all three stay in step. The range check drops taps on
        // positions that no longer exist.
        mSelectRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(SelectChatActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0 || position >= mSelectedList.size()) {
                    return;
                }
                MessageDataSource itemData = mSelectedList.get(position);
                mSelectedList.remove(position);
                if (itemData.getType() == 1) {
                    mSelectedUsers.remove(itemData.getCid());
                } else {
                    mSelectedGroups.remove(itemData.getCid());
                }
                refreshSelected(false);
            }
        }));

        // The strip takes 70% of the screen width, e.g. a 1080 px screen gives int(756.0) = 756
        // px, leaving the rest of the bar for the confirm button.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7f);
        mSelectRecyclerView.getLayoutParams().width = width;
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity has saved its
     * state, at the cost of the change not surviving a restore.
     */
    private void showFragment(Fragment fragment) {
        mCurrentFragment = fragment;
        // The listener is only replaced when the new fragment implements SelectionListener, so
        // otherwise the previous one stays.
        if (fragment instanceof SelectPersonActivity.SelectionListener) {
            mSelectionListener = (SelectPersonActivity.SelectionListener) fragment;
        }
        mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.select_contact_layout, fragment).commitAllowingStateLoss();
    }

    /**
     * Saves the current fragment and the title shown before this call, then shows the new
     * fragment. An empty title leaves the old text in place, but the old text is still pushed.
     * Nothing is pushed when no fragment is open yet.
     */
    private void pushFragment(Fragment fragment, String title) {
        String oldTitle = mTitleView.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        if (mCurrentFragment != null) {
            mFragmentStack.add(mCurrentFragment);
            mTitleStack.add(oldTitle);
        }

        showFragment(fragment);
    }

    /**
     * Enters the inline contact picker: swaps layouts, hides the mode toggle and aligns the search
     * view to the parent's right edge; onBack undoes all three. The fragment is shown without a
     * push, so it becomes the bottom of later pushes.
     */
    private void showSelectMain() {
        mContactLayout.setVisibility(View.VISIBLE);
        mChatLayout.setVisibility(View.GONE);

        mMultiView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0xFFFFFFFF);
        mSearchView.setLayoutParams(params);

        SelectMainFragment fragment = SelectMainFragment.newInstance();
        // The fragment receives the shared mSelectedUsers map, so its checks and this screen's
        // selection are one map; fresh empty collections fill the other slots.
        fragment.setSelectArgs(0, mSelectType, mSelectedUsers, new HashMap<>(), new ArrayList<>(), mSelectMode, this);
        // mSelectedBranches is shared the same way; 115 and 0 are passed as they stand.
        fragment.setSelectParams(mSelectedBranches, 115, 0);
        showFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single refresh point after every selection change: button label, strip, both lists, hint and
     * fragment listener. A true flag scrolls the strip to its newest entry, e.g. after a fourth
     * pick it scrolls to index 3.
     */
    private void refreshSelected(boolean flag) {
        updateConfirmButton();
        mSelectedAdapter.notifyDataSetChanged();
        if (mChatAdapter != null) {
            mChatAdapter.notifyDataSetChanged();
        }
        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
        if (flag) {
            mSelectRecyclerView.scrollToPosition(mSelectedList.size() - 1);
        }
        if (mSelectedList.size() > 0) {
            mChooseContact.setVisibility(View.GONE);
        } else {
            mChooseContact.setVisibility(View.VISIBLE);
        }

        if (mSelectionListener != null)
            mSelectionListener.onSelectionChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code that onClick gives SelectPersonActivity and MyGroupActivity;
        // when either returns RESULT_OK this screen closes too.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            finish();
        }
    }

    @OnClick(R.id.multi_select)
    void multiClick() {
        // Switching into multi-select discards the current selection before the bottom bar
        // appears.
        mIsMultiSelect = !mIsMultiSelect;
        // Both adapters get the new mode; either may still be null if its list has not been built
        // yet.
        if (mSearchAdapter != null) {
            mSearchAdapter.setMultiSelect(mIsMultiSelect);
        }
        if (mChatAdapter != null) {
            mChatAdapter.setMultiSelect(mIsMultiSelect);
        }
        if (mIsMultiSelect) {
            mSelectedGroups.clear();
            mSelectedBranches.clear();
            // The strip and lists are refreshed only when something was selected, since clearing
            // an empty list changes nothing on screen.
            if (mSelectedList.size() > 0) {
                mSelectedList.clear();
                mSelectedUsers.clear();
                refreshSelected(false);
            }
            mMultiView.setText(com.belrebex.base.R.string.vote_single_choice);
            mSelectGroupView.setVisibility(View.GONE);
            mFileTransView.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mDivider1.setVisibility(View.GONE);
            mHeaderText.setText(com.belrebex.base.R.string.select_from_contact);
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mHeaderText.setText(com.belrebex.base.R.string.create_new_chat);
            mMultiView.setText(com.belrebex.base.R.string.vote_multiple_choice);
            mSelectGroupView.setVisibility(View.VISIBLE);
            mFileTransView.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.GONE);
        }

        // Runs after either branch because the single-select branch just set the file row and its
        // divider VISIBLE; restricted organisations must keep them hidden.
        if (OrgTypeManager.getInstance().isRestricted()) {
            mFileTransView.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        // Guards a click on an empty selection, although updateConfirmButton disables the button
        // in that case.
        if (mSelectedList.size() == 0) {
            return;
        }
        // The dialog lists the selection. On confirm, every entry receives the same payload,
        // chosen in the order file, single message, message list. The toast and finish run even if
        // no payload matched.
        new SendConfirmDialog(SelectChatActivity.this, mSelectedList, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                for (MessageDataSource data : mSelectedList) {
                    if (mFileInfo != null) {
                        data.sendFile(mFileInfo);
                    } else if (mMessage != null) {
                        data.forwardMessage(mSrcGroupId, mMessage, true);
                    } else if (!CollectionUtils.isEmpty(mMessageList)) {
                        data.forwardMessages(mSrcGroupId, mMessageList);
                    }
                }
                ToastUtils.show(SelectChatActivity.this, getString(com.belrebex.base.R.string.send_success));
                finish();
            }
        }).show();
    }

    @Override
    protected void onSearchStarted() {
        super.onSearchStarted();
        // The recent list and the mode toggle are hidden while search is active; onSearchEnded
        // brings them back.
        mListView.setVisibility(View.GONE);
        mMultiView.setVisibility(View.GONE);
    }

    @Override
    protected void onSearchEnded() {
        super.onSearchEnded();
        mListView.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.GONE);
        // The mode toggle returns only when no contact fragment is open, matching showSelectMain,
        // which hides it.
        if (mCurrentFragment == null) {
            mMultiView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSearchResults() {
        // Used when the search text becomes empty: clears the results in place so the adapter
        // shows nothing, and hides the no-result view.
        mSearchResults.clear();
        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
        mSearchListView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
    }

    public void refreshSearchResults() {
        // With no results, the no-result view is shown and the list hidden; otherwise the reverse.
        boolean isEmpty = mSearchResults.size() == 0;
        showNoResultView(isEmpty);
        if (isEmpty) {
            mSearchListView.setVisibility(View.GONE);
        } else {
            mSearchListView.setVisibility(View.VISIBLE);
        }
        // On first use the adapter is built over the shared selection map and group set, so its
        // row states follow later selection changes after each notify.
        if (mSearchAdapter == null) {
            mSearchAdapter = new SearchResultAdapter(this, mKeyword, mSearchResults, mIsMultiSelect, mSelectedUsers, mSelectedGroups);
            mSearchListView.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeyword(mKeyword);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    private void loadConversations() {
        // Rebuilds the rows from the IM repository, skipping blocked and hidden conversations and
        // type 3, then sorts with ChatConversation's natural order. An empty repository list
        // leaves the previous rows untouched.
        List<ChatConversation> list = DataRegistry.getInstance().getImRepository().getConversations();

        if (list.size() > 0) {
            mConversations.clear();
            for (MessageDataSource data : list) {
                if (!DataRegistry.getInstance().getImRepository().isBlocked(data.getCid()) && !data.isHidden()) {
                    // The cast holds because every item came from a List<ChatConversation>.
                    if (data.getType() != 3)
                        mConversations.add((ChatConversation) data);
                }
            }
            Collections.sort(mConversations);
        }

        if (mChatAdapter != null) {
            mChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus runs this on the main thread, so the list and its adapter can be updated directly.
     */
    public void onEventMainThread(EventConversationChange event) {
        loadConversations();
    }

    /**
     * Handles one fragment event, acting on the first field that is set, in this order: branch to
     * open, organisation to open, group list, friend list, a group toggle, a set of branch ids,
     * one branch, a user list, one user. Only one of these runs per event.
     */
    @Override
    public void onPersonSelected(EventSelectPerson event) {
        if (event.branchVo != null) {
            openBranch(event.branchVo, event.isShare);
        } else if (event.orgVo != null) {
            openOrganization(event.orgVo, event.isShare);
        } else if (event.isClickGroup) {
            openMyGroups();
        } else if (event.isClickFriend) {
            openMyFriends();
        } else if (event.groupId != 0) {
            // A group without a local conversation gets a new ChatConversation filled from the
            // contacts group, so it has a name in the strip.
            String id = String.valueOf(event.groupId);
            MessageDataSource data = DataRegistry.getInstance().getImRepository().getConversation(String.valueOf(event.groupId));
            if (data == null) {
                data = new ChatConversation();
                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(event.groupId);
                ((ChatConversation) data).fromGroup(groupVo);
            }
            // Toggle: an entry with the same type and cid is removed, otherwise the group is added
            // if the selection is not full.
            int position = indexOfSelected(data);
            if (position >= 0) {
                mSelectedGroups.remove(id);
                mSelectedList.remove(position);
            } else {
                // Every add path only adds below nine, so a size of exactly nine means the
                // selection is full.
                if (mSelectedList.size() == 9) {
                    showMaxSelectToast();
                    return;
                } else {
                    mSelectedGroups.add(id);
                    mSelectedList.add(data);
                }
            }
            refreshSelected(true);
        } else if (!CollectionUtils.isEmpty(event.allBranchIdList)) {
            // A full selection refuses additions before any work is done; the fragment listener is
            // still notified although nothing changed.
            if (event.isAdd && mSelectedList.size() >= 9) {
                showMaxSelectToast();
                if (mSelectionListener != null) {
                    mSelectionListener.onSelectionChanged();
                }
                return;
            }
            // Branch expansion queries the contact managers per department and recurses into
            // sub-branches, so it runs on BackgroundExecutor behind a progress dialog. The dialog
            // is hidden and the screen refreshed on the main thread afterwards.
            showProgressDialog();
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // When adding, the departments in allBranchIdList are expanded until the cap
                    // stops them, then allBranchId itself; removal walks the same ids and then
                    // allBranchId.
                    if (event.isAdd) {
                        addBranchUsersByOrg(event.orgId, event.allBranchIdList, event.isShare);
                        addBranch(event.orgId, event.allBranchId, event.isShare);
                    } else {
                        removeOrganizationBranches(event.orgId, event.allBranchIdList, event.isShare);
                        removeBranch(event.orgId, event.allBranchId, event.isShare);
                    }

                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            refreshSelected(true);
                        }
                    });
                }
            });
        } else if (event.selectBranch != null) {
            // Same cap check as for a branch set, applied to a single branch.
            if (event.isAdd && mSelectedList.size() >= 9) {
                showMaxSelectToast();
                if (mSelectionListener != null) {
                    mSelectionListener.onSelectionChanged();
                }
                return;
            }
            showProgressDialog();
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (event.isAdd) {
                        addBranch(event.selectBranch.orgId, event.selectBranch.departmentId, event.isShare);
                    } else {
                        removeBranch(event.selectBranch.orgId, event.selectBranch.departmentId, event.isShare);
                    }
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            refreshSelected(true);
                        }
                    });
                }
            });
        } else if (event.userList != null) {
            // Adding honours the cap through addUsers; removal only touches users already in the
            // map, so unselected ones are ignored.
            if (event.isAdd) {
                addUsers(event.userList);
            } else {
                for (UserVo userVo : event.userList) {
                    if (AppHelper.isUserInMap(mSelectedUsers, userVo, mSelectType)) {
                        unselectUser(userVo);
                    }
                }
            }

            refreshSelected(true);
        } else if (event.userVo != null) {
            // Toggles one user; when the selection is full, addUser refuses without a toast, and
            // the refresh still runs.
            if (AppHelper.isUserInMap(mSelectedUsers, event.userVo, mSelectType)) {
                unselectUser(event.userVo);
            } else {
                addUser(event.userVo);
            }

            refreshSelected(true);
        }
    }

    /**
     * Adds each user not already keyed by uid, and returns false with a toast once nine are
     * selected. Users already selected are skipped without counting. E.g. with 7 selected and 4
     * new users, two are added, the third hits the check and false is returned. A null or empty
     * list returns true.
     */
    private boolean addUsers(List<UserVo> userList) {
        if (userList != null && userList.size() > 0) {
            for (UserVo userVo : userList) {
                if (mSelectedList.size() >= 9) {
                    showMaxSelectToast();
                    return false;
                }

                if (!mSelectedUsers.containsKey(String.valueOf(userVo.uid))) {
                    addUser(userVo);
                }
            }
        }
        return true;
    }

    /**
     * Opens one branch with the shared user map and branch set; the branch name becomes the title.
     */
    private void openBranch(BranchVo branchVo, boolean isShare) {
        SelectContactsFragment fragment = SelectContactsFragment.newInstance(branchVo.orgId, branchVo.departmentId, mSelectedBranches, isShare);
        fragment.setSelectArgs(0, mSelectType, mSelectedUsers, new HashMap<>(), new ArrayList<>(), mSelectMode, this);
        pushFragment(fragment, branchVo.name);
    }

    /**
     * Same as openBranch but for a whole organisation, passing department 0.
     */
    private void openOrganization(OrganizationVo orgInfo, boolean isShare) {
        SelectContactsFragment fragment = SelectContactsFragment.newInstance(orgInfo.id, 0, mSelectedBranches, isShare);
        fragment.setSelectArgs(0, mSelectType, mSelectedUsers, new HashMap<>(), new ArrayList<>(), mSelectMode, this);
        pushFragment(fragment, orgInfo.name);
    }

    /**
     * The group fragment gets the shared mSelectedGroups set so its checks match this selection.
     */
    private void openMyGroups() {
        SelectGroupFragment fragment = SelectGroupFragment.newInstance();
        fragment.setSelectedGroups(true, mSelectedGroups);
        pushFragment(fragment, getString(com.belrebex.base.R.string.my_group));
    }

    /**
     * The friend fragment receives the same shared arguments as the contact fragments.
     */
    private void openMyFriends() {
        SelectFriendFragment fragment = SelectFriendFragment.newInstance();
        fragment.setSelectArgs(0, mSelectType, mSelectedUsers, new HashMap<>(), new ArrayList<>(), mSelectMode, this);
        pushFragment(fragment, getString(com.belrebex.base.R.string.my_friends));
    }

    /**
     * Builds a type-1 ChatConversation from the user and records it in both mSelectedList and
     * mSelectedUsers under the conversation's cid. It refuses once nine are selected and does not
     * check for duplicates; callers test the map first.
     */
    private boolean addUser(IUserVo user) {
        if (mSelectedList.size() < 9) {
            String id = user.getUid();
            ChatConversation conversation = new ChatConversation(id, 1);
            conversation.setName(user.getName());
            mSelectedList.add(conversation);
            mSelectedUsers.put(conversation.getCid(), user);
            return true;
        } else {
            return false;
        }
    }

    private void showMaxSelectToast() {
        ToastUtils.show(this, "最多只能选择9个聊天");
    }

    @Override
    protected void initView() {
        super.initView();
        // ChatListAdapter gets mSelectedList as well as the rows, so each row can reflect whether
        // it is selected.
        mChatAdapter = new ChatListAdapter(this, mConversations, mSelectedList);
        View header = View.inflate(this, R.layout.select_chat_header, null);
        // All header rows send clicks to this activity's onClick.
        header.findViewById(R.id.create_new_chat).setOnClickListener(this);
        mHeaderText = (TextView) header.findViewById(R.id.select_chat_text);
        mSelectGroupView = header.findViewById(R.id.select_one_group);
        mSelectGroupView.setOnClickListener(this);
        mFileTransView = header.findViewById(R.id.select_file_trans);
        mFileTransView.setOnClickListener(this);
        mDivider = header.findViewById(R.id.devide);
        mDivider1 = header.findViewById(R.id.devide1);

        // Restricted organisations never show the file row or its divider; multiClick applies the
        // same rule after each mode change.
        if (OrgTypeManager.getInstance().isRestricted()) {
            mFileTransView.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        mListView.addHeaderView(header);
        mListView.setAdapter(mChatAdapter);
        mListView.setOnItemClickListener(this);


        // Each text change cancels the pending search and posts a new SearchTask 50 ms later on
        // the main handler, e.g. typing "ab" quickly leaves only the "ab" task to run. Empty text
        // hides the clear button and empties the results instead.
        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (mSearchTask != null) {
                        ComponentManager.getInstance().getMainHandler().removeCallbacks(mSearchTask);
                    }
                    mSearchTask = new SearchTask(s.toString());
                    ComponentManager.getInstance().getMainHandler().postDelayed(mSearchTask, 50);
                    mSearchCloseView.setVisibility(View.VISIBLE);
                } else {
                    mSearchCloseView.setVisibility(View.GONE);
                    showSearchResults();
                }
            }
        });

        // Types 1, 18 and 21 read sResult.user and type 7 reads sResult.group, then go through
        // selectChat. Types 3, 5, 19 and 22 rerun the search with that type as the mode. Any other
        // type does nothing.
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object result = mSearchAdapter.getItem(position);
                if (result instanceof SearchResult) {
                    final SearchResult sResult = (SearchResult) mSearchAdapter.getItem(position);
                    switch (sResult.type) {
                        case 1:
                        case 18:
                        case 21:
                            final UserVo vo = sResult.user;
                            // Tapping one's own user id shows a toast and selects nothing.
                            if (AccountManager.getInstance().getUserId().equals(String.valueOf(vo.uid))) {
                                ToastUtils.show(SelectChatActivity.this, "不能转发给自己");
                                break;
                            }
                            selectChat(String.valueOf(vo.uid), 1, vo.name);
                            break;

                        case 7:
                            final GroupVo groupVo = ((SearchResult) result).group;
                            selectChat(String.valueOf(groupVo.cid), 2, groupVo.name);
                            break;

                        case 3:
                        case 5:
                        case 19:
                        case 22:
                            scheduleSearch(sResult.type);
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reruns the last keyword with a new type after the same 50 ms delay; it does nothing if no
     * search task has been posted yet.
     */
    private void scheduleSearch(int type) {
        if (mSearchTask != null) {
            ComponentManager.getInstance().getMainHandler().removeCallbacks(mSearchTask);
            mSearchTask = new SearchTask(mSearchTask.keyword, type);
            ComponentManager.getInstance().getMainHandler().postDelayed(mSearchTask, 50);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // In multi-select mode the contact picker opens inline, sharing this selection. In
            // single-select mode SelectPersonActivity opens with the payload and request code
            // 10001, and onActivityResult closes this screen on success. The last branch passes
            // mFileInfo as it stands.
            case R.id.create_new_chat:
                if (mIsMultiSelect) {
                    showSelectMain();
                } else {
                    if (mMessage != null) {
                        SelectPersonActivity.startForwardMessage(this, 11, mMessage, mIsSend, mFromOutside, 10001);
                    } else if (!CollectionUtils.isEmpty(mMessageList)) {
                        SelectPersonActivity.startMessageListForward(this, 11, mMessageList, mIsSend, mFromOutside, 10001);
                    } else {
                        SelectPersonActivity.startFileForward(this, 11, mFileInfo, mIsSend, mFromOutside, 10001);
                    }
                }
                break;

            // Opens MyGroupActivity for the payload with request code 10001; without any payload
            // nothing happens.
            case R.id.select_one_group:
                if (mMessage != null) {
                    MyGroupActivity.startForMessage(this, mMessage, 10001, mIsSend, mFromOutside);
                } else if (!CollectionUtils.isEmpty(mMessageList)) {
                    MyGroupActivity.startForMessages(this, mMessageList, 10001, mIsSend, mFromOutside);
                } else if (mFileInfo != null) {
                    MyGroupActivity.startForFile(this, mFileInfo, 10001, mIsSend, mFromOutside);
                }
                break;

            case R.id.select_file_trans:
                // Looks up the conversation with cid "19999"; when it is absent locally, one is
                // built with that cid, type 1 and a string-resource name, then the single-chat
                // confirm dialog is shown.
                MessageDataSource data = DataRegistry.getInstance().getImRepository().getConversation("19999");
                if (data == null) {
                    data = new ChatConversation("19999", 1);
                    ((ChatConversation) data).setName(getString(com.belrebex.base.R.string.web_file_assistant));
                }
                showForwardDialog(data, new SendConfirmListener(data));
                break;

            default:
                break;
        }
    }

    private void updateConfirmButton() {
        // The format receives the count and the cap, e.g. three picks give arguments 3 and 9.
        mConfirmBtn.setText(getString(com.belrebex.base.R.string.selected, mSelectedList.size(), 9));
        if (mSelectedList.size() > 0) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
    }

    /**
     * Removes the first type-1 entry whose cid equals the uid. Returning right after the remove
     * means the for-each loop never advances on the changed list.
     */
    private boolean removeUser(IUserVo user) {
        for (MessageDataSource data : mSelectedList) {
            if (data.getType() == 1 && data.getCid().equals(user.getUid())) {
                mSelectedList.remove(data);
                mSelectedUsers.remove(user.getUid());
                return true;
            }
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header rows, e.g. a tap on the first conversation arrives as 1 and
        // becomes 0 after subtracting one header.
        position -= mListView.getHeaderViewsCount();
        if (position < 0 || position >= mConversations.size()) {
            return;
        }

        if (mConversations.size() == 0) {
            return;
        }

        final MessageDataSource item = mConversations.get(position);

        // Multi-select toggles the tapped conversation by type and cid. A type-1 entry also goes
        // into mSelectedUsers as a UserVo whose id is parsed from the cid, so that cid must be a
        // long.
        if (mIsMultiSelect) {
            int index = indexOfSelected(item);
            if (index >= 0) {
                mSelectedList.remove(index);
                if (item.getType() == 1) {
                    mSelectedUsers.remove(item.getCid());
                } else {
                    mSelectedGroups.remove(item.getCid());
                }
                refreshSelected(false);
            } else {
                if (mSelectedList.size() == 9) {
                    showMaxSelectToast();
                } else {
                    mSelectedList.add(item);
                    if (item.getType() == 1) {
                        UserVo user = new UserVo(Long.valueOf(item.getCid()), item.getName());
                        mSelectedUsers.put(item.getCid(), user);
                    } else {
                        mSelectedGroups.add(item.getCid());
                    }
                    refreshSelected(true);
                }
            }
            return;
        } else {
            // A type-10 message from outside goes through ShareDialog: the message is forwarded,
            // any typed text is sent as a reply, and a result dialog then offers the main screen.
            // Either choice finishes this screen.
            if (mMessage != null && mFromOutside && mMessage.getType() == 10) {
                ShareDialog dialog = new ShareDialog(this, new ShareDialog.ShareDialogListener() {
                    @Override
                    public void onShareClick(String shareText) {
                        item.sendForwardMessage(mMessage, false, false);
                        if (!TextUtils.isEmpty(shareText)) {
                            item.sendReply(shareText, false, null, null, false, false);
                        }

                        new ForwardResultDialog(SelectChatActivity.this, new ForwardResultDialog.ForwardResultListener() {
                            @Override
                            public void onGoToMain() {
                                MainActivity.start(SelectChatActivity.this);
                                finish();
                            }

                            @Override
                            public void onFinish() {
                                finish();
                            }
                        }, mMessage.getAssistant().getFrom()).show();
                    }
                }, mMessage);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                // Every other single-select tap shows the forward dialog and sends through
                // SendConfirmListener.
                showForwardDialog(item, new SendConfirmListener(item));
            }
        }
    }

    /**
     * Type 1 shows a single avatar and type 2 a group avatar from the cid parsed as a long; any
     * other type shows the dialog with neither.
     */
    private void showForwardDialog(MessageDataSource item, CommonDialog.OnConfirmListener listener) {
        ForwardSelectDialog dialog = new ForwardSelectDialog(this, listener);
        if (item.getType() == 1) {
            dialog.showSingleAvatar(item.getCid(), item.getName());
        } else if (item.getType() == 2) {
            dialog.showGroupAvatar(Long.valueOf(item.getCid()), item.getName());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_chat;
    }

    /**
     * Replaces the results in place and redraws; a null result list leaves the results empty.
     */
    private void onSearchResult(List<SearchResult> results, String keyword, int searchType) {
        mKeyword = keyword;
        mSearchResults.clear();
        if (results != null) {
            mSearchResults.addAll(results);
        }
        refreshSearchResults();
    }

    /**
     * Runs one search for a keyword and a mode. Mode 0 (from the first constructor) calls search,
     * 5 and 22 call searchMessages with false and true, 3 calls searchConversations and 19 calls
     * searchFriends; any other mode does nothing. Each callback drops its data if the search box
     * text changed in the meantime, so older keywords never overwrite newer results.
     */
    class SearchTask implements Runnable {
        private String keyword;
        private int searchType;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }

        public SearchTask(String keyword, int type) {
            this.keyword = keyword;
            this.searchType = type;
        }

        @Override
        public void run() {
            if (searchType == 0) {
                // The boolean flags are passed as they stand.
                DataRegistry.getInstance().getContactsMemberRepository().search(keyword, true, false,
                        false, false, true, true, true, new DataCallback2<List<SearchResult>>(SelectChatActivity.this) {
                            @Override
                            public void onDataSuccess(List<SearchResult> data) {
                                handleResult(data);
                            }

                            public void handleResult(List<SearchResult> data) {
                                // Stale-result check: the callback may return after further
                                // typing.
                                if (keyword.equals(mSearchTextView.getText().toString())) {
                                    onSearchResult(data, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 5) {
                DataRegistry.getInstance().getContactsMemberRepository().searchMessages(null, false, keyword, new DataCallback2<List<SearchResult>>(SelectChatActivity.this) {
                    @Override
                    public void onDataSuccess(List<SearchResult> data) {
                        handleResult(data);
                    }

                    public void handleResult(List<SearchResult> data) {
                        if (keyword.equals(mSearchTextView.getText().toString())) {
                            onSearchResult(data, keyword, searchType);
                        }
                    }
                });
            } else if (searchType == 22) {
                DataRegistry.getInstance().getContactsMemberRepository().searchMessages(null, true, keyword, new DataCallback2<List<SearchResult>>(SelectChatActivity.this) {
                    @Override
                    public void onDataSuccess(List<SearchResult> data) {
                        handleResult(data);
                    }

                    public void handleResult(List<SearchResult> data) {
                        if (keyword.equals(mSearchTextView.getText().toString())) {
                            onSearchResult(data, keyword, searchType);
                        }
                    }
                });
            } else if (searchType == 3) {
                DataRegistry.getInstance().getContactsMemberRepository().searchConversations(keyword, true, new DataCallback2<List<SearchResult>>(SelectChatActivity.this) {
                    @Override
                    public void onDataSuccess(List<SearchResult> data) {
                        handleResult(data);
                    }

                    public void handleResult(List<SearchResult> data) {
                        if (keyword.equals(mSearchTextView.getText().toString())) {
                            onSearchResult(data, keyword, searchType);
                        }
                    }
                });
            } else if (searchType == 19) {
                DataRegistry.getInstance().getContactsMemberRepository().searchFriends(keyword, new DataCallback2<List<SearchResult>>(SelectChatActivity.this) {
                    @Override
                    public void onDataSuccess(List<SearchResult> data) {
                        handleResult(data);
                    }

                    // Each friend result gets a UserVo built from its friend record, so code that
                    // reads SearchResult.user finds one.
                    public void handleResult(List<SearchResult> data) {
                        if (keyword.equals(mSearchTextView.getText().toString())) {
                            if (data != null && data.size() > 0) {
                                for (SearchResult re : data) {
                                    UserVo vo = new UserVo().setFromFriend(re.friend);
                                    re.user = vo;
                                }
                            }
                            onSearchResult(data, keyword, searchType);
                        }
                    }
                });
            }
        }
    }

    /**
     * Confirm action for a single tapped conversation. It uses the same payload order as confirm
     * (file, message, list), then shows the success toast and finishes.
     */
    class SendConfirmListener implements CommonDialog.OnConfirmListener {

        private MessageDataSource item;

        public SendConfirmListener(MessageDataSource item) {
            this.item = item;
        }

        @Override
        public void onConfirm() {
            if (mFileInfo != null) {
                item.sendFile(mFileInfo);
            } else if (mMessage != null) {
                item.forwardMessage(mSrcGroupId, mMessage, true);
            } else if (!CollectionUtils.isEmpty(mMessageList)) {
                item.forwardMessages(mSrcGroupId, mMessageList);
            }
            ToastUtils.show(SelectChatActivity.this, getString(com.belrebex.base.R.string.send_success));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to onBack so it unwinds search and fragments before the activity closes.
        onBack();
    }

    @OnClick(R.id.search_bg)
    @Override
    protected void clickSearch() {
        // The search list lives in mChatLayout, so with a contact fragment open the layouts are
        // swapped to show it; onBack swaps them back when the search ends.
        SelectChatActivity.this.onSearchStarted();
        if (mCurrentFragment != null) {
            mContactLayout.setVisibility(View.GONE);
            mChatLayout.setVisibility(View.VISIBLE);
        }
        AppUtils.showKeyboard(this, mSearchTextView);
    }

    @Override
    @OnClick(R.id.left_layout)
    void onBack() {
        // Unwinds one level per call: end the search, pop a fragment with its title, leave the
        // contact picker for the recent list, or finish.
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            SelectChatActivity.this.onSearchEnded();
            if (mCurrentFragment != null) {
                mContactLayout.setVisibility(View.VISIBLE);
                mChatLayout.setVisibility(View.GONE);
            }
        } else if (mFragmentStack.size() > 0) {
            // showFragment makes the popped fragment current again; the fragment it replaces is
            // not pushed, so it is dropped.
            Fragment fragment = mFragmentStack.pop();
            showFragment(fragment);
            String title = mTitleStack.pop();
            mTitleView.setText(title);
        } else if (mCurrentFragment != null) {
            mCurrentFragment = null;
            mContactLayout.setVisibility(View.GONE);
            mChatLayout.setVisibility(View.VISIBLE);
            mMultiView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            mSearchView.setLayoutParams(params);
        } else {
            finish();
        }
    }

    // 多选时切换选中状态，单选时直接弹出转发确认
    private void selectChat(final String id, final int type, String name) {
        if (mIsMultiSelect) {
            // Removing and then returning straight away means the for-each loop never advances
            // after the list changed.
            for (MessageDataSource data : mSelectedList) {
                if (data.getType() == type && data.getCid().equals(id)) {
                    mSelectedList.remove(data);
                    if (type == 1) {
                        mSelectedUsers.remove(id);
                    } else {
                        mSelectedGroups.remove(id);
                    }
                    refreshSelected(false);
                    return;
                }
            }

            // Same full check as the other add paths; when full, only the toast appears.
            if (mSelectedList.size() == 9) {
                showMaxSelectToast();
            } else {
                // A new conversation is built from the id and name. A type-1 id must parse as a
                // long for the UserVo, and any other type goes into mSelectedGroups.
                ChatConversation conversation = new ChatConversation(id, type);
                conversation.setName(name);
                mSelectedList.add(conversation);

                if (conversation.getType() == 1) {
                    UserVo user = new UserVo(Long.valueOf(conversation.getCid()), conversation.getName());
                    mSelectedUsers.put(conversation.getCid(), user);
                } else {
                    mSelectedGroups.add(conversation.getCid());
                }
                refreshSelected(true);
            }
        } else {
            // A type-10 message from outside goes through ShareDialog to shareTo; every other
            // payload uses ForwardSelectDialog and forwardTo.
            if (mMessage != null && mFromOutside && mMessage.getType() == 10) {
                SelectChatActivity activity = this;
                ShareDialog dialog = new ShareDialog(this, shareText -> {
                    activity.shareTo(id, name, type, shareText);
                }, mMessage);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                SelectChatActivity activity = this;
                ForwardSelectDialog dialog = new ForwardSelectDialog(this, () -> {
                    activity.forwardTo(id, name, type);
                });
                if (type == 1) {
                    dialog.showSingleAvatar(id, name);
                } else if (type == 2) {
                    // A group avatar is shown only when the group already has a local
                    // conversation; otherwise the dialog opens without one.
                    MessageDataSource data = DataRegistry.getInstance().getImRepository().getConversation(id);
                    if (data != null) {
                        dialog.showGroupAvatar(Long.valueOf(id), name);
                    }
                }

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }


    /**
     * Forwards mMessage to the existing conversation, or to a new one built from id, name and
     * type. Any typed text follows as a reply. Both choices in the result dialog set RESULT_OK
     * before finishing.
     */
    private void shareTo(String id, String name, int type, String shareText) {

        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(id);
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.setCid(id);
            conversation.setName(name);
            conversation.setConversationType(type);
        }
        conversation.forwardMessage(mSrcGroupId, mMessage, true);
        if (!TextUtils.isEmpty(shareText)) {
            conversation.sendReply(shareText, false, null, null, false, false);
        }
        new ForwardResultDialog(this, new ForwardResultDialog.ForwardResultListener() {
            @Override
            public void onGoToMain() {
                MainActivity.start(SelectChatActivity.this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                setResult(RESULT_OK);
                finish();
            }
        }, mMessage.getAssistant().getFrom()).show();
    }

    /**
     * Uses the existing conversation or builds one as shareTo does. It then sends the first
     * payload in the order single message (via sendForwardMessage), message list, file. The toast,
     * RESULT_OK and finish follow regardless of which payload matched.
     */
    private void forwardTo(String id, String name, int type) {
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(id);
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.setCid(id);
            conversation.setName(name);
            conversation.setConversationType(type);
        }
        if (mMessage != null) {
            conversation.sendForwardMessage(mMessage, false, false);
        } else if (!CollectionUtils.isEmpty(mMessageList)) {
            conversation.forwardMessages(mSrcGroupId, mMessageList);
        } else if (mFileInfo != null) {
            conversation.sendFile(mFileInfo);
        }

        ToastUtils.show(this, getString(com.belrebex.base.R.string.send_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Matches by type and cid, not by identity, so a newly built ChatConversation finds a
     * repository one. E.g. with [user "7", group "7"], asking for group "7" returns 1, and a miss
     * returns -1.
     */
    private int indexOfSelected(MessageDataSource conversation) {
        if (mSelectedList != null) {
            int i = -1;
            for (MessageDataSource c : mSelectedList) {
                ++i;
                if (c.getType() == conversation.getType() && c.getCid().equals(conversation.getCid()))
                    return i;
            }
        }

        return -1;
    }


    /**
     * When any branch is selected, the person's records are looked up by userId in both contact
     * managers, and the branch keys that contain them are cleared. Share-manager records are
     * recalculated with true and contact-manager records with false, so each goes back to its own
     * manager. The user then leaves the list and the map.
     */
    private void unselectUser(IUserVo user) {
        if (!mSelectedBranches.isEmpty()) {
            List<UserVo> outRelationList = new ArrayList<>();
            List<UserVo> searchList = new ArrayList<>();
            // A userId of zero or less skips the lookups, so no branch key is cleared.
            if (user.getUserId() > 0) {
                List<UserVo> outRelationTmpList = CoreManager.getInstance().getShareContactManager().queryUsersByUserId(user.getUserId());
                if (outRelationTmpList != null && outRelationTmpList.size() > 0) {
                    searchList.addAll(outRelationTmpList);
                }

                List<UserVo> searchTmpList = CoreManager.getInstance().getContactManager().getUsersByUserId(user.getUserId());
                if (searchTmpList != null && searchTmpList.size() > 0) {
                    outRelationList.addAll(searchTmpList);
                }
            }
            if (outRelationList.size() > 0) {
                recalculateBranches(outRelationList, false);
            }
            if (searchList.size() > 0) {
                recalculateBranches(searchList, true);
            }
        }

        // removeUser drops the strip entry, and AppHelper then removes the user from the map by
        // select type.
        removeUser(user);

        AppHelper.removeUserFromMap(mSelectType, mSelectedUsers, user);
    }

    /**
     * 在branch中移除该用户，重新计算branch.
     */
    private void recalculateBranches(List<UserVo> outRelationList, boolean isSearch) {
        // Groups departments by organisation, e.g. records in (5,12), (5,13) and (6,2) give
        // {5:[12,13], 6:[2]}, so each organisation is queried once.
        Map<Long, Set<Long>> orgsMap = new HashMap<Long, Set<Long>>();
        for (UserVo vo : outRelationList) {
            if (orgsMap.containsKey(vo.orgId)) {
                Set<Long> depIds = orgsMap.get(vo.orgId);
                depIds.add(vo.departmentId);
            } else {
                Set<Long> depIds = new HashSet<Long>();
                orgsMap.put(vo.orgId, depIds);
                depIds.add(vo.departmentId);
            }
        }

        for (Map.Entry<Long, Set<Long>> entry : orgsMap.entrySet()) {
            Set<Long> depIds = entry.getValue();
            List<Long> orgDepIds = new ArrayList<Long>(depIds);
            long orgId = entry.getKey();
            List<BranchVo> branchVoList;
            if (isSearch) {
                // True queries the share-contact manager; false queries the contact manager.
                branchVoList = CoreManager.getInstance().getShareContactManager().queryBranches(orgId, orgDepIds);
            } else {
                branchVoList = CoreManager.getInstance().getContactManager().getBranches(orgId, orgDepIds);
            }

            if (branchVoList != null && branchVoList.size() > 0) {
                for (BranchVo branchVo : branchVoList) {
                    // Branch keys are "orgId-departmentId", e.g. org 5, department 12 gives
                    // "5-12".
                    if (mSelectedBranches.contains(orgId + "-" + branchVo.departmentId)) {
                        mSelectedBranches.remove(orgId + "-" + branchVo.departmentId);
                    }

                    // parentIds is a comma list, and each ancestor's key is cleared as well, e.g.
                    // "1,4" in org 5 clears "5-1" and "5-4".
                    if (!TextUtils.isEmpty(branchVo.parentIds)) {
                        String[] pIds = branchVo.parentIds.split(",");
                        if (pIds != null && pIds.length > 0) {
                            for (String parentId : pIds) {
                                if (mSelectedBranches.contains(orgId + "-" + parentId)) {
                                    mSelectedBranches.remove(orgId + "-" + parentId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 清空branch中一人也不包含的部门，branch中只保留包含人的最低层级的部门。
     */
    void addBranchUsersByOrg(long orgId, List<Long> orgDepIds, boolean isShare) {
        // Expands each listed department in order and stops at the first true from addBranch,
        // which means the cap was reached.
        for (long depId : orgDepIds) {
            if (addBranch(orgId, depId, isShare)) {
                break;
            }
        }
    }

    /**
     * Removes each listed department with its sub-branches; there is no cap to stop at.
     */
    public void removeOrganizationBranches(long orgId, List<Long> selectDepIds, boolean isShare) {
        for (Long depId : selectDepIds) {
            removeBranch(orgId, depId, isShare);
        }
    }

    /**
     * 清空branch中一人也不包含的部门，branch中只保留包含人的最低层级的部门。
     * 返回 true 表示已达到选择上限。
     */
    public boolean addBranch(long orgId, long depId, boolean isShare) {
        // Users come from the share or the contact manager depending on isShare, while
        // sub-branches always come from the contact manager.
        List<UserVo> branchUserList;
        if (isShare) {
            branchUserList = CoreManager.getInstance().getShareContactManager().queryBranchUsers(orgId, depId);
        } else {
            branchUserList = CoreManager.getInstance().getContactManager().getBranchUsers(orgId, depId);
        }
        List<BranchVo> branchDeps = CoreManager.getInstance().getContactManager().getSubBranches(orgId, depId);

        // When the branch's own users do not all fit, true is returned at once and no key is
        // recorded. A leaf branch gets its key after its users fit, or when it has no users at
        // all.
        if (branchUserList != null && branchUserList.size() > 0) {
            if (!addUsers(branchUserList)) {
                return true;
            }
            if (branchDeps == null || branchDeps.size() == 0) {
                mSelectedBranches.add(orgId + "-" + depId);
            }
        } else {
            if (branchDeps == null || branchDeps.size() == 0) {
                mSelectedBranches.add(orgId + "-" + depId);
            }
        }

        // Recurses into each sub-branch. This branch's own key is added once every sub-branch
        // fits. A true result from a sub-branch stops this loop and is returned.
        if (branchDeps != null && branchDeps.size() > 0) {
            // E.g. with 5 selected, a branch of 2 users and one sub-branch of 3: the parent adds 2
            // (7), the sub-branch adds 2 (9), and its third user fails the cap. True comes back
            // from both levels and neither key is added.
            for (BranchVo branchVo : branchDeps) {
                if (addBranch(orgId, branchVo.departmentId, isShare)) {
                    return true;
                }
            }
            mSelectedBranches.add(orgId + "-" + depId);
        }
        return false;
    }

    /**
     * Drops the branch key and unselects every selected user of the branch, which also clears keys
     * of branches holding them. It then recurses into each sub-branch; removal needs no cap check.
     */
    public void removeBranch(long orgId, long depId, boolean isShare) {
        mSelectedBranches.remove(orgId + "-" + depId);
        List<UserVo> branchUserList;
        if (isShare) {
            branchUserList = CoreManager.getInstance().getShareContactManager().queryBranchUsers(orgId, depId);
        } else {
            branchUserList = CoreManager.getInstance().getContactManager().getBranchUsers(orgId, depId);
        }

        if (branchUserList != null && branchUserList.size() > 0) {
            for (UserVo userVo : branchUserList) {
                if (AppHelper.isUserInMap(mSelectedUsers, userVo, mSelectType)) {
                    unselectUser(userVo);
                }
            }
        }

        List<BranchVo> branchDeps = CoreManager.getInstance().getContactManager().getSubBranches(orgId, depId);
        if (branchDeps != null && branchDeps.size() > 0) {
            for (BranchVo branchVo : branchDeps) {
                removeBranch(orgId, branchVo.departmentId, isShare);
            }
        }
    }
}
