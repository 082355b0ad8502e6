/*
 * A department picker screen that a caller opens for a result and that hands the chosen branches
 * back. Launch extras set the organization, the optional department ids, the selection limit and
 * any preselected branches. Picks from the department fragments arrive as EventSelectBranch events
 * and change the single selectedBranches list, which the chip strip adapter and each fragment
 * receive. Fragments are shown one at a time: pushFragment saves the current one on fragmentStack
 * and back pops it. A debounced SearchTask feeds the one reused search fragment, and confirm
 * returns the list under "userList".
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventSelectBranch;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.SelectedBranchAdapter;
import com.belrebex.qoffice.biz.contacts.fragment.SearchDepartmentFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectDepartmentFragment;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IBranchVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Must be registered on the default EventBus between onCreate and onDestroy, because all selection
 * changes arrive through onEvent.
 */
public class SelectDepartActivity extends SwipeBackActivity {
    @BindView(R.id.btn_confirm)
    CustomizedButton mConfirmBtn;
    @BindView(com.belrebex.didi.R.id.title)
    TextView        mTitleView;
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView mSelectRecyclerView;
    @BindView(com.belrebex.base.R.id.et_search)
    EditText mSearchTextView;
    @BindView(com.belrebex.base.R.id.img_delete)
    ImageView mSearchCloseView;
    @BindView(R.id.search)
    View            mSearchView;
    @BindView(R.id.et_search_layout)
    View            mSearchLayout;

    private SelectedBranchAdapter adapter;
    private long                  orgId;
    /**
     * 1 when maxCount is exactly 1, otherwise 0; mode 1 hides the confirm button because a single
     * pick confirms at once.
     */
    private int                   selectMode;
    private int                   bizType;
    private ArrayList<Long>       departmentIds;
    private boolean               selectedAll;
    private boolean               haveRootDept;
    /**
     * The cap is enforced only when above 1; the default of 0 puts no limit on the count.
     */
    private int                   maxCount;
    /**
     * The same list object goes to the adapter, to every department fragment and to the search
     * fragment, so it is changed in place and never reassigned.
     */
    private ArrayList<IBranchVo>  selectedBranches = new ArrayList<>();

    /**
     * Holds the fragments that were replaced, most recent on top; it does not include
     * currentFragment.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private SearchDepartmentFragment searchFragment;
    /**
     * The most recently posted search; a result whose task is no longer this one is dropped as
     * stale.
     */
    private SearchTask               searchTask;
    /**
     * The latest shown fragment that implements SelectionListener; showing one that does not
     * leaves the old listener in place.
     */
    private SelectPersonActivity.SelectionListener selectCallback;

    /**
     * Each start overload sets only some extras; onCreate falls back to 0 for orgId, count and
     * bizType, false for selectedAll and true for haveRootDept.
     */
    public static void start(Activity activity, long orgId, ArrayList<Long> departmentIds, boolean selectedAll,
                             int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departments", departmentIds);
        intent.putExtra("count", count);
        intent.putExtra("selectedAll", selectedAll);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Preselected branches go through IntentWrapper under "selectedList", not as a plain extra,
     * and onCreate reads them back the same way.
     */
    public static void start(Activity activity, long orgId, ArrayList<Long> departmentIds, ArrayList<IBranchVo> selectBranchList, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departments", departmentIds);
        intent.putExtra("count", count);
        IntentWrapper.putExtra(intent, "selectedList", selectBranchList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int bizType, long orgId, ArrayList<Long> departmentIds, ArrayList<IBranchVo> selectBranchList, int count, boolean haveRootDept, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departments", departmentIds);
        intent.putExtra("count", count);
        intent.putExtra("haveRootDept", haveRootDept);
        IntentWrapper.putExtra(intent, "selectedList", selectBranchList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, long orgId, ArrayList<IBranchVo> selectBranchList, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("count", count);
        IntentWrapper.putExtra(intent, "selectedList", selectBranchList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Without department ids the search entry is hidden in onCreate.
     */
    public static void start(Activity activity, long orgId, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("count", count);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int bizType, long orgId, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("count", count);
        intent.putExtra("bizType", bizType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window format is set before any content is drawn.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        orgId = getIntent().getLongExtra("orgId", 0);
        maxCount = getIntent().getIntExtra("count", 0);
        selectedAll = getIntent().getBooleanExtra("selectedAll", false);
        haveRootDept = getIntent().getBooleanExtra("haveRootDept", true);
        departmentIds = (ArrayList<Long>) getIntent().getSerializableExtra("departments");
        // Search is offered only when the caller limits the picker to a set of departments.
        if (CollectionUtils.isEmpty(departmentIds)) {
            mSearchView.setVisibility(View.GONE);
        } else {
            mSearchView.setVisibility(View.VISIBLE);
        }
        bizType = getIntent().getIntExtra("bizType", 0);
        // Example: count 1 gives mode 1 (single pick), while count 0 or 5 gives mode 0.
        selectMode = maxCount == 1 ? 1 : 0;

        List<IBranchVo> branchVoList = (List<IBranchVo>) IntentWrapper.getExtra(getIntent(), "selectedList");
        // Preselected branches are copied in before initViews, so the chip strip and confirm label
        // start filled.
        if (branchVoList != null && branchVoList.size() > 0) {
            selectedBranches.addAll(branchVoList);
        }
        EventBus.getDefault().register(this);
        initViews();
        updateConfirmButton();

        fragmentManager = getSupportFragmentManager();
        // The root level uses department id 0 and is the only one that gets the caller's
        // department ids and selectedAll flag.
        SelectDepartmentFragment fragment = SelectDepartmentFragment.newInstance(orgId, 0, selectMode, bizType);
        fragment.setData(selectedBranches, departmentIds, selectedAll, haveRootDept);
        pushFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_people;
    }

    /**
     * Handles three cases: drilling into a child department (isNext), a batch add or remove
     * through departmentList, or toggling one branchVo.
     */
    public void onEvent(EventSelectBranch eventSelectBranch) {
        if (eventSelectBranch.isNext) {
            // A department that is already selected as a whole cannot be opened.
            if (AppHelper.containsBranch(selectedBranches, eventSelectBranch.branchVo)) {
                return;
            }

            SelectDepartmentFragment fragment = SelectDepartmentFragment.newInstance(
                    eventSelectBranch.branchVo.getOrgId(),
                    eventSelectBranch.branchVo.getDepartmentId(), selectMode, bizType);
            // Child levels get no department filter and selectedAll false, but share the same
            // selection list.
            fragment.setData(selectedBranches, null, false, haveRootDept);
            pushFragment(fragment);
        } else {
            if (eventSelectBranch.departmentList != null) {
                for (IBranchVo branch : eventSelectBranch.departmentList) {
                    if (eventSelectBranch.isAdd) {
                        if (!AppHelper.containsBranch(selectedBranches, branch)) {
                            // When the cap is hit partway through a batch, the branches already
                            // added stay selected. Example: cap 3, two selected, batch of three
                            // new ones, so the first is added, the second shows the toast and the
                            // loop stops at 3.
                            if (maxCount > 1 && selectedBranches.size() >= maxCount) {
                                ToastUtils.show(this, getString(com.belrebex.base.R.string.exceed_max_department_select, maxCount));
                                refreshSelection(true);
                                return;
                            }
                            selectedBranches.add(branch);
                        }
                    } else {
                        if (AppHelper.containsBranch(selectedBranches, branch)) {
                            removeBranch(branch);
                        }
                    }
                }
            } else if (eventSelectBranch.branchVo != null) {
                // Single-select mode replaces any earlier pick and closes the screen right away.
                if (maxCount == 1) {
                    selectedBranches.clear();
                    selectedBranches.add(eventSelectBranch.branchVo);
                    confirm();
                    return;
                }
                if (AppHelper.containsBranch(selectedBranches, eventSelectBranch.branchVo)) {
                    removeBranch(eventSelectBranch.branchVo);
                } else {
                    if (maxCount > 1 && selectedBranches.size() >= maxCount) {
                        ToastUtils.show(this, getString(com.belrebex.base.R.string.exceed_max_department_select, maxCount));
                        refreshSelection(true);
                        return;
                    }
                    selectedBranches.add(eventSelectBranch.branchVo);
                }
            }
            // Runs after a batch or toggle and is skipped by the early returns above, which
            // refresh on their own or finish.
            refreshSelection(true);
        }
    }

    /**
     * Matches by department id, not by object identity, so an equal department from another list
     * is still removed.
     */
    private void removeBranch(IBranchVo branch) {
        if (selectedBranches.size() > 0) {
            Iterator<IBranchVo> iterator = selectedBranches.iterator();
            while (iterator.hasNext()) {
                IBranchVo brand = iterator.next();
                if (branch.getDepartmentId() == brand.getDepartmentId()) {
                    // Returning right after the list removal keeps the iterator from being
                    // advanced over a list that changed, and only the first match is removed.
                    selectedBranches.remove(brand);
                    return;
                }
            }
        }
    }

    private void initViews() {
        // The title is only replaced when a display name exists for the organization.
        String title = AccountManager.getInstance().getOrgDisplayName(orgId);
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }

        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Each keystroke cancels the pending search and posts a new one 50 ms later,
                    // so fast typing triggers only the last query.
                    if (searchTask != null) {
                        ComponentManager.getInstance().getMainHandler().removeCallbacks(
                                searchTask);
                    }
                    ComponentManager.getInstance().getMainHandler().postDelayed(
                            searchTask = new
                                    SearchTask(s.toString()), 50);
                    mSearchCloseView.setVisibility(View.VISIBLE);
                } else {
                    mSearchCloseView.setVisibility(View.GONE);
                    // Clearing the field also clears searchTask, so a reply still in flight is
                    // dropped and the empty result set stays.
                    if (searchTask != null) {
                        ComponentManager.getInstance().getMainHandler().removeCallbacks(
                                searchTask);
                        searchTask = null;
                    }
                    resetSearch();
                }
            }
        });
        mSearchTextView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP && !mSearchTextView.getText()
                        .toString().equals("")) {
                    //隐藏软键盘
                    hideKeyboard();
                }
                // Returning false lets the field go on handling the key after the keyboard is
                // hidden.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mSelectRecyclerView, LinearLayout.HORIZONTAL, false);
        layoutManager.setLayoutFlag(2);
        mSelectRecyclerView.setLayoutManager(layoutManager);
        // The adapter shows the shared selection list directly, so each change needs
        // notifyDataSetChanged.
        adapter = new SelectedBranchAdapter(this, selectedBranches);
        mSelectRecyclerView.setAdapter(adapter);
        mSelectRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check guards against a click position that no longer matches the
                // list.
                if (position >= 0 && position < selectedBranches.size()) {
                    selectedBranches.remove(position);
                    // No scroll here, so the strip keeps its place while chips are removed.
                    refreshSelection(false);
                }
            }
        }));
        if (selectedBranches.size() > 0) {
            refreshSelection(true);
        }
    }

    /**
     * Updates the button label, redraws the chips, optionally scrolls to the newest chip, then
     * tells the current fragment to update its checks.
     */
    private void refreshSelection(boolean scroll) {
        updateConfirmButton();
        adapter.notifyDataSetChanged();
        if (scroll) {
            // With an empty list this scrolls to position -1.
            mSelectRecyclerView.scrollToPosition(selectedBranches.size() - 1);
        }
        notifyCallback();
    }

    private void notifyCallback() {
        if (selectCallback != null) {
            selectCallback.onSelectionChanged();
        }
    }

    private void updateConfirmButton() {
        // Example in mode 0 with maxCount 5: two selected gives the "selected" string filled with
        // 2 and 5, none selected gives plain confirm; maxCount 0 always shows confirm.
        if (selectMode == 0) {
            if (maxCount > 1) {
                if (selectedBranches.size() > 0) {
                    mConfirmBtn.setText(getString(com.belrebex.base.R.string.selected, selectedBranches.size(), maxCount));
                } else {
                    mConfirmBtn.setText(getString(com.belrebex.base.R.string.confirm));
                }
            } else {
                mConfirmBtn.setText(getString(com.belrebex.base.R.string.confirm));
            }
        } else {
            mConfirmBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(com.belrebex.didi.R.id.back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.search)
    void onSearch() {
        mTitleView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        // Replaces the title with the search field and brings up the search fragment with no
        // results yet.
        mSearchView.setVisibility(View.GONE);
        AppUtils.showKeyboard(this, mSearchTextView);
        resetSearch();
    }

    @OnClick(com.belrebex.base.R.id.img_delete)
    void onClearText() {
        mSearchTextView.setText("");
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        Intent intent = new Intent();
        // The result key is "userList" even though it carries branches.
        IntentWrapper.putExtra(intent, "userList", selectedBranches);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void resetSearch() {
        showSearchResult(null, "");
    }

    @Override
    public void onBackPressed() {
        // With the search bar open, back first closes it; setText("") fires the watcher, which
        // cancels any pending search.
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            mTitleView.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
            mSearchTextView.setText("");
            mSearchView.setVisibility(View.VISIBLE);
            hideKeyboard();
            // Unless the search fragment is on screen, only the search bar closes and the fragment
            // stack is left as it is.
            if (currentFragment != searchFragment) {
                return;
            }
        }
        // Popping shows the saved fragment without pushing the current one, so it is dropped.
        if (fragmentStack.size() > 0) {
            showFragment(fragmentStack.pop());
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // Leaving with picks made asks first; the dialog's confirm finishes without a result.
        if (selectedBranches.size() > 0) {
            CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.setContent(getString(com.belrebex.base.R.string.cancel_select_hint));
            dialog.show();
        } else {
            finish();
        }
    }

    private void pushFragment(Fragment fragment) {
        if (currentFragment != null) {
            fragmentStack.add(currentFragment);
        }
        showFragment(fragment);
    }

    /**
     * Replaces the content container and tracks the fragment as current; commitAllowingStateLoss
     * lets this run even after the activity state is saved.
     */
    private void showFragment(Fragment fragment) {
        this.currentFragment = fragment;
        if (fragment instanceof SelectPersonActivity.SelectionListener) {
            selectCallback = (SelectPersonActivity.SelectionListener) fragment;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.select_peopel_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void showSearchResult(List<IBranchVo> searchResult, String keyword) {
        // One search fragment is created lazily and reused for every query.
        if (searchFragment == null) {
            searchFragment = SearchDepartmentFragment.newInstance();
        }
        searchFragment.setData(selectedBranches, searchResult, keyword, selectMode);
        // When it is already on screen it is given new data and only its empty state is refreshed.
        if (currentFragment == searchFragment) {
            searchFragment.updateEmptyState();
        } else {
            // When the search fragment sits on top of the stack, it is popped back to instead of
            // pushed again, so the stack never holds it twice in a row.
            if (fragmentStack.size() > 1 && searchFragment == fragmentStack.peek()) {
                showFragment(fragmentStack.pop());
            } else {
                pushFragment(searchFragment);
            }
        }
    }

    /**
     * Holds the keyword it was made for, so a reply can be matched to its own query.
     */
    class SearchTask implements Runnable {

        private String keyword;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {

            // Searches only the current organization.
            List<Long> orgIds = new ArrayList<>();
            orgIds.add(orgId);

            DataRegistry.getInstance().getContactsMemberRepository().searchDepartmentMembers(orgIds, keyword, new DataCallback2<List<SearchResult>>(
                    SelectDepartActivity.this) {
                @Override
                protected void onDataSuccess(List<SearchResult> data) {
                    handleSearchResults(data);
                }

                protected void handleSearchResults(List<SearchResult> searchResults) {
                    // Drops the reply when a newer search was posted or the field was cleared
                    // meanwhile.
                    if (searchTask != SearchTask.this) {
                        return;
                    }
                    List<IBranchVo> searchBranches = new ArrayList<>();

                    if (searchResults != null) {
                        for (SearchResult result : searchResults) {
                            // Results without a branch are skipped; a null result list shows as an
                            // empty search.
                            if (result.branch != null) {
                                searchBranches.add(result.branch);
                            }
                        }
                    }
                    showSearchResult(searchBranches, keyword);
                }
            });
        }
    }
}
