/*
 * Runs a search screen that turns the text in the search box into a repository query, picked by
 * the integer searchType, and shows the results, per-category history and suggested finds. Once
 * the index-finished flag in preferences is set, each text change removes the pending
 * SearchRunnable from the shared main handler and posts a new one 50 ms later. Its run method
 * switches on searchType to one search method, whose callback passes the rows to
 * showSearchResults; that method drops replies whose keyword no longer matches the box. Intent
 * extras, tabs and "more" rows set searchType, and a "more" row opens a new tab-less instance of
 * this screen keyed to a narrower type. Tapped people, groups, apps and open accounts are saved in
 * preferences as history lists, newest first, and trimmed to 20 entries after the history chips
 * are shown. The same flag decides whether the result list or the index-building view is visible,
 * and the index-end event re-applies that choice.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.MBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.core.contacts.index.IndexExecutor;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventContactsIndexEnd;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.tagview.FlowLayoutIconView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.advert.data.converter.CustomizeConverter;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.model.SearchHistoryVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.orgstruct.OrgStructActivity;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.VerificationActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.persondetail.StudentActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Raw types and unchecked casts are suppressed because the orgIds extra, the flow layout lines and
 * the status observer are all used untyped.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchActivity extends MBaseActivity implements
        TextWatcher, AdapterView.OnItemClickListener, AutoLoadListView.OnLoadMoreListener, SearchResultAdapter.ItemActionListener {

    // Result list; its load-more callback goes to onLoadMore, which pages only for type 14.
    @BindView(R.id.global_search_listview)
    AutoLoadListView listView;

    @BindView(R.id.clear_btn)
    View clearBtn;

    // Link shown with the no-result view only for types 0, 1 and 17; tapping it offers to rebuild
    // the contacts index.
    @BindView(R.id.no_result_fix)
    View noResultFixText;


    @BindView(com.belrebex.base.R.id.no_result_view)
    View noResultView;

    @BindView(R.id.no_history_tv)
    View noHistoryTv;

    @BindView(com.belrebex.base.R.id.et_search)
    EditText editText;

    // Container for both history chip groups; hidden whenever the box has text.
    @BindView(R.id.sv_history_layout)
    View historyView;

    // Chips for saved people and groups, merged and sorted newest first, cut to two lines.
    @BindView(R.id.flow_user_history)
    FlowLayoutIconView mContactHistoryFlowLayout;

    // Chips for saved apps and open accounts, cut to one line, or two on types 15 and 18.
    @BindView(R.id.flow_app_history)
    FlowLayoutIconView mAppHistoryFlowLayout;

    // Shown in place of the result list while the index-finished flag is false.
    @BindView(R.id.contact_update_layout)
    View mContactView;

    // Scroll view that wraps the history and no-result areas; hidden while result rows are shown.
    @BindView(R.id.sv_search_hint)
    View hintScrollView;

    @BindView(com.belrebex.base.R.id.img_delete)
    View deleteImg;

    @BindView(com.belrebex.base.R.id.tv_no_result)
    TextView noResultTV;

    // Suggested-finds panel, shown only on type 0 when finds exist and either the box is empty or
    // the search returned nothing.
    @BindView(R.id.linear_search_find)
    View searchFindView;

    @BindView(R.id.search_find_list)
    RecyclerView searchFindList;

    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    private SearchFindAdapter findAdapter;
    // Same list instance the find adapter was built with, so it is refilled in place and never
    // replaced.
    private List<Customize.SearchFind> searchFinds;

    // Selects both the repository query that SearchRunnable runs and which history lists are
    // shown; set from the intent and changed by the tabs to 0, 17, 3, 16, 15 or 18.
    private int searchType;

    // This activity only clears this list and hands it to the adapter; search rows reach the
    // adapter through setItemsWithKeyword instead.
    private List<SearchResult> results = new ArrayList<>();

    private SearchResultAdapter contactAdapter;

    // Initial text from the "key" extra; later searches read the box through currentKeyword rather
    // than this field.
    private String keyword;

    // Last posted search, kept so the next text change and onDestroy can remove it from the shared
    // handler before it runs.
    private SearchRunnable pendingSearch;

    // Organisation ids from the intent; null when the screen was not opened for specific orgs, and
    // passed as-is to the org-scoped queries.
    private List<Long> orgIds;

    // Department id from the intent, 0 when the extra is absent.
    private Long deptId;

    // Set only by startSearchFromManager; hides the row buttons and sends person taps to the user
    // editor.
    private boolean fromManager;

    // Copy of the index-finished preference, read again on resume, on each text change and on the
    // index-end event.
    private boolean indexFinished;

    // When true the tab bar is hidden and searchType stays at the value given in the intent.
    private boolean noTabLayout;

    private final String userHistoryKey = "search_user_history";

    private final String groupHistoryKey = "search_group_history";

    // The current org id is appended when the activity object is built, before onCreate, so app
    // history is stored per organisation and clear-history removes only the current org's apps.
    private final String appHistoryKey = "search_app_history" + AccountManager.getInstance().getCurrentOrgId();

    private final String serviceHistoryKey = "search_service_history";

    // Set in onCreate only when the hint equals the outwork or sign hint string; Enter on an empty
    // box then copies the hint into the box.
    private boolean enterSubmitsHint; // 整个hint作为搜索词提交的情况

    // Hint from the intent, or null when the caller gave none.
    private String hintText;

    // Opens the all-types search, type 0, with an empty key and the tab bar shown.
    public static void startSearch(Context context) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("type", 0);
        i.putExtra("key", "");
        context.startActivity(i);
    }

    // Opens the given search type with the tab bar shown; the key, if non-empty, is placed in the
    // box and searched at once.
    public static void startSearchWithType(Context context, int type, String key) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("type", type);
        i.putExtra("key", key);
        context.startActivity(i);
    }

    // As startSearchWithType, plus a hint; if the hint equals the outwork or sign string, Enter on
    // an empty box submits the hint itself.
    public static void startSearchWithHint(Context context, int type, String key, String hint) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("type", type);
        i.putExtra("key", key);
        i.putExtra("hint", hint);
        context.startActivity(i);
    }

    // Opens a single search type without the tab bar, so tab selection can never change
    // searchType.
    public static void startSearchWithoutTabs(Context context, int type, String key) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("type", type);
        i.putExtra("key", key);
        i.putExtra("noTabLayout", true);
        context.startActivity(i);
    }

    // Puts the same extras as startSearchWithoutTabs; the "more" rows in onItemClick open the
    // narrower search through this method.
    public static void startSearchWithoutTabsKeyed(Context context, int type, String key) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("type", type);
        i.putExtra("key", key);
        i.putExtra("noTabLayout", true);
        context.startActivity(i);
    }

    // Scoped search used by the "more contacts" row; deptId and orgIds feed the department and org
    // queries.
    public static void startSearchForOrgs(Context context, boolean noTabLayout, int type, String key, List<Long> orgIds, Long deptId) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("type", type);
        i.putExtra("key", key);
        i.putExtra("deptId", deptId);
        i.putExtra("noTabLayout", noTabLayout);
        // The list is put as a Serializable, so it has to be a serializable List such as
        // ArrayList; onCreate casts it back after getSerializableExtra.
        i.putExtra("orgIds", (Serializable) orgIds);
        context.startActivity(i);
    }

    // Manager entry point: no key extra, so keyword is null and the box starts empty;
    // isFromManager makes person taps open the user editor and hides row buttons.
    public static void startSearchFromManager(Context context, int type, List<Long> orgIds) {
        Intent i = new Intent(context, SearchActivity.class);
        i.putExtra("type", type);
        i.putExtra("deptId", 0);
        i.putExtra("noTabLayout", true);
        i.putExtra("orgIds", (Serializable) orgIds);
        i.putExtra("isFromManager", true);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);

        // The key, hint and orgIds extras come back null when absent; key and hint are later
        // checked with TextUtils.isEmpty, while orgIds is passed on unchecked.
        searchType = getIntent().getIntExtra("type", 0);
        noTabLayout = getIntent().getBooleanExtra("noTabLayout", false);
        keyword = getIntent().getStringExtra("key");
        // The deptId extra is read as a long, with 0 when missing.
        deptId = getIntent().getLongExtra("deptId", 0);
        orgIds = (List<Long>) getIntent().getSerializableExtra("orgIds");
        fromManager = getIntent().getBooleanExtra("isFromManager", false);
        hintText = getIntent().getStringExtra("hint");

        // The adapter starts on the empty results list; the activity receives its item actions
        // through ItemActionListener and list taps through onItemClick.
        contactAdapter = new SearchResultAdapter(this, results);
        contactAdapter.setListener(this);
        contactAdapter.setHideButtons(fromManager);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);
        listView.setLoadMoreListener(this);

        // All three views share the activity's onClick, which switches on the view id.
        noResultFixText.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        initBack();

        deleteImg.setOnClickListener(this);
        editText.addTextChangedListener(this);
        // Acts only on Enter key-up. With an empty box and enterSubmitsHint, the hint is copied
        // into the box and the cursor moved to its end, which fires afterTextChanged and so
        // searches for the hint; with text present Enter only hides the keyboard. Returning false
        // lets the EditText still handle the key.
        editText.setOnKeyListener((v, keyCode, event) ->{
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                if (editText.getText().toString().equals("")){
                    if (enterSubmitsHint){
                        hideKeyboard();
                        editText.setText(editText.getHint());
                        editText.setSelection(editText.length());
                    }
                }
                else{
                    hideKeyboard();
                }
            }
            return false;
        });

        // Hint choice: an explicit hint from the intent wins; otherwise users with orgs get the
        // single hint and others get the per-type hint from updateHint.
        enterSubmitsHint = false;
        if (TextUtils.isEmpty(hintText)){
            if(OrgTypeManager.getInstance().hasOrgs()) {
                editText.setHint(com.belrebex.base.R.string.search_single_hint);
            }
            else{
                updateHint();
            }
        }
        else {
            editText.setHint(hintText);
            // Only these two hint strings make Enter submit the hint text as the keyword.
            if(hintText.equals(getResources().getString(com.belrebex.base.R.string.search_hint_outwork))
                    || hintText.equals(getResources().getString(com.belrebex.base.R.string.search_hint_sign))){
                enterSubmitsHint = true;
            }
        }


        // The text watcher is already attached, so setting the key here runs afterTextChanged and
        // posts the first search, provided the index flag is set.
        if (!TextUtils.isEmpty(keyword)) {
            editText.setText(keyword);
            editText.setSelection(keyword.length());
        }

        // Subscribes to the user-status repository and adds the subscription to the activity's
        // disposables.
        loadUserStatuses();

        // Without any orgs this leaves the views as laid out; otherwise it picks the index view or
        // the history views from the flag.
        checkIndexStatus();

        // Tab-less screens show history only when they start with an empty box; with a key the
        // history panels are hidden because a search is already posted.
        if (noTabLayout) {
            tabLayout.setVisibility(View.GONE);

            if (editText.getText().length() > 0) {
                hintScrollView.setVisibility(View.GONE);
                historyView.setVisibility(View.GONE);
            } else {
                refreshHistoryViews();
            }
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            setupTabs();
        }

        // When the box starts empty, hideInputPanel is scheduled 500 ms later; it does nothing if
        // the activity has finished by then.
        if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString())){
            MainThread.postDelayed(this::hideInputPanel, 500);
        }

        // loadSearchFinds sets the finds panel's visibility itself once the list is filled,
        // because the history refreshes above ran before searchFinds existed.
        searchFinds = new ArrayList<>();
        searchFindList.setLayoutManager(new GridLayoutManager(this, 2));
        searchFindList.setNestedScrollingEnabled(false);
        findAdapter = new SearchFindAdapter(this, R.layout.search_find_item, searchFinds);
        searchFindList.setAdapter(findAdapter);

        loadSearchFinds();
    }



    // Guarded by isFinished because it runs from a delayed post that can fire after the screen has
    // closed.
    private void hideInputPanel() {
        if (isFinished()){
            return;
        }
        cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(editText);
    }

    // Types 0, 1, 15, 16 and 17 get a complete hint string and return. For 14, 10, 13, 9, 3, 4, 2
    // and 8 a category name is appended to the generic search hint, and any other type gets the
    // generic hint followed by nothing. Example: type 3 yields the generic hint followed by the
    // group category name.
    private void updateHint() {
        String hint = "";
        if(searchType == 0){
            editText.setHint(com.belrebex.base.R.string.search_all_hint);
            return;
        }
        if(1 == searchType){
            editText.setHint(com.belrebex.base.R.string.search_user_hint);
            return;
        }
        if(15 == searchType){
            editText.setHint(com.belrebex.base.R.string.search_app_hint);
            return;
        }
        if(16 == searchType){
            editText.setHint(com.belrebex.base.R.string.search_chat_msg_hint);
            return;
        }
        if(17 == searchType){
            editText.setHint(com.belrebex.base.R.string.search_member_hint);
            return;
        }

        if(14 == searchType){
            hint = getResources().getString(com.belrebex.didi.R.string.contacts_tab);
        }else if(10 == searchType){
            hint = getResources().getString(com.belrebex.base.R.string.my_friends);
        }else if(13 == searchType){
            hint = getResources().getString(com.belrebex.base.R.string.share_contacts);
        }else if(9 == searchType){
            hint = getResources().getString(com.belrebex.base.R.string.department);
        }else if(3 == searchType){
            hint = getResources().getString(com.belrebex.base.R.string.my_trib);
        }else if(4 == searchType){
            hint = getResources().getString(com.belrebex.base.R.string.public_service_phone);
        }else if(2 == searchType){
            hint = getResources().getString(com.belrebex.base.R.string.mobile_list);
        }else if(8 == searchType){
            hint = getResources().getString(com.belrebex.base.R.string.single_rolex);
        }

        // The generic prefix comes first, so the category name reads as the thing being searched.
        hint = getResources().getString(com.belrebex.base.R.string.search_hint) + hint;
        editText.setHint(hint);

    }

    // Re-reads the flag each time the screen comes back and redraws history only for an empty box,
    // so entries saved while another screen was open show up on return.
    @Override
    protected void onResume() {
        super.onResume();

        indexFinished = PreferenceHelper.getInstance().getBooleanWithDefault("indextFinishFlag", false);

        if (indexFinished) {
            if (editText.getText().length() == 0) {
                refreshHistoryViews();
            }
        }
    }

    // Tab positions map in order to searchType 0, 17, 3, 16, 15 and 18; reordering the added tabs
    // means changing the switch below to match.
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_all));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_people));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_group));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_chat_msg));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_app));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_open_account));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        searchType = 0;
                        Analytics.onEvent(AnalyticsEvents.SEARCH_TAB_ALL);
                        break;
                    case 1:
                        searchType = 17;
                        Analytics.onEvent(AnalyticsEvents.SEARCH_TAB_PEOPLE);
                        break;
                    case 2:
                        searchType = 3;
                        Analytics.onEvent(AnalyticsEvents.SEARCH_TAB_GROUP);
                        break;
                    case 3:
                        searchType = 16;
                        Analytics.onEvent(AnalyticsEvents.SEARCH_TAB_CHAT_MSG);
                        break;
                    case 4:
                        searchType = 15;
                        Analytics.onEvent(AnalyticsEvents.SEARCH_TAB_APP);
                        break;
                    case 5:
                        searchType = 18;
                        Analytics.onEvent(AnalyticsEvents.SEARCH_TAB_OPEN_ACCOUNT);
                        break;
                    default:
                        break;
                }

                // With text present the panels are hidden and a search for the current keyword
                // under the new type is posted 50 ms later; with an empty box the history lists
                // for the new type are shown instead.
                if (editText.getText().length() > 0) {
                    searchFindView.setVisibility(View.GONE);
                    hintScrollView.setVisibility(View.GONE);
                    historyView.setVisibility(View.GONE);

                    // currentKeyword is already lowercased, so the reply passes the keyword check
                    // in showSearchResults.
                    MainThread.handler.postDelayed(pendingSearch = new SearchRunnable(currentKeyword(), false), 50);
                } else {
                    refreshHistoryViews();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    // The observer is typed raw, so each emitted value is cast to the org-to-status map.
    private void loadUserStatuses() {
        disposables.add(DataRegistry.getInstance().getUserStatusRepository().loadAll().subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onNext(Object o) {
                Map<Long, Map<String, UserStatusVO>> statuses  = (Map<Long, Map<String, UserStatusVO>>) o;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    // Reads customize records of type 4 from the local database, flattens every record's search
    // finds into searchFinds in order, and shows the grid only when at least one find exists.
    private void loadSearchFinds() {
        List<Customize> customizes = new CustomizeConverter().convert(CoreManager.getInstance().getCustomizeDbHelper().queryByType(4));
        // Cleared in place because the find adapter holds this same list; notifyDataSetChanged
        // then redraws it.
        searchFinds.clear();

        if (!CollectionUtils.isEmpty(customizes)) {
            for (Customize customize : customizes) {
                searchFinds.addAll(customize.getSearchFinds());
            }
        }


        if (CollectionUtils.isEmpty(searchFinds)) {
            searchFindView.setVisibility(View.GONE);
        } else {
            searchFindView.setVisibility(View.VISIBLE);
            findAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Only this screen's pending SearchRunnable is removed from the shared handler. This
        // keeps a search from running after destroy.
        if (pendingSearch != null) {
            MainThread.handler.removeCallbacks(pendingSearch);
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Handles the clear-history button, the delete icon and the rebuild link, then passes every
    // click on to the base class.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Removes all four history keys and redraws, which leaves the no-history text on type
            // 0.
            case R.id.clear_btn:
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLEAR_HISTORY);
                PreferenceHelper.getInstance().remove2(userHistoryKey);
                PreferenceHelper.getInstance().remove2(groupHistoryKey);
                PreferenceHelper.getInstance().remove2(appHistoryKey);
                PreferenceHelper.getInstance().remove2(serviceHistoryKey);
                refreshHistoryViews();
                break;
            // Acts only when the box has text. Emptying the box also fires afterTextChanged, which
            // shows the history when the index flag is set.
            case com.belrebex.base.R.id.img_delete:
                if (!TextUtils.isEmpty(editText.getText())) {
                    listView.setVisibility(View.VISIBLE);
                    hintScrollView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                    editText.setText("");
                    results.clear();
                    contactAdapter.setItemsWithKeyword(results, "");
                }
                break;
            // Asks for confirmation, then rebuilds the contacts index and resets the screen so the
            // user searches again.
            case R.id.no_result_fix:
                DialogUtils.showTwoTextDialogWithConfirm(SearchActivity.this,
                        getString(com.belrebex.base.R.string.search_fix_dialog_title),
                        getString(com.belrebex.base.R.string.search_fix_text),
                        getString(com.belrebex.base.R.string.search_fix_button), new CommonDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The rebuild is posted to IndexExecutor, and both success and
                                // failure are posted back through MainThread before any view is
                                // touched.
                                showProgressDialog("正在重建，请稍后...");
                                IndexExecutor.getInstance().post(() -> {
                                    rebuildIndex();
                                });
                            }

                            private void rebuildIndex() {
                                try {
                                    IndexManager.instance.getContactsIndex().rebuildIndex(null);
                                    // Views are updated only on the main thread, so the success
                                    // path hops back through MainThread.post.
                                    MainThread.post(() ->{
                                        afterRebuild();
                                    });
                                } catch (Exception e) {
                                    // On failure the exception is logged, and if the screen is
                                    // still open the progress dialog is hidden and a failure toast
                                    // is shown.
                                    LogUtils.logException("sync_contacts", "rebuild exception", e);
                                    MainThread.post(() -> {
                                        if (isFinished()) {
                                            return;
                                        }
                                        hideProgressDialog();
                                        ToastUtils.showToast(SearchActivity.this, "重建索引失败，请稍后重试");
                                    });
                                }
                            }

                            // Returns early if the activity closed during the rebuild. Otherwise
                            // it empties the box, which runs afterTextChanged, then empties the
                            // rows, shows the list, hides the no-result views and the keyboard.
                            private void afterRebuild() {
                                if (isFinished()){
                                    return;
                                }
                                hideProgressDialog();
                                ToastUtils.showToast(SearchActivity.this, "重建索引成功，请重新搜索");
                                editText.setText("");
                                results.clear();
                                listView.setVisibility(View.VISIBLE);
                                hintScrollView.setVisibility(View.GONE);
                                noResultView.setVisibility(View.GONE);
                                noResultFixText.setVisibility(View.GONE);
                                contactAdapter.setItemsWithKeyword(results, "");
                                hideKeyboard(SearchActivity.this, editText);
                            }
                        });
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Each edit either schedules a search or, for an empty box, shows history; nothing happens
    // while the index flag is false, so typing before the index exists leaves the index view in
    // place.
    @Override
    public void afterTextChanged(Editable s) {
        indexFinished = PreferenceHelper.getInstance().getBooleanWithDefault("indextFinishFlag", false);
        if (!indexFinished) {
            return;
        }

        final CharSequence key = s;
        // Non-empty text clears the old rows, hides the history, removes the pending search and
        // posts a new one after 50 ms, so only the last keyword of a quick burst runs. Example:
        // typing "a" then "b" 20 ms apart removes the "a" runnable and runs only "ab".
        if (s.length() > 0) {
            clearResults();
            hintScrollView.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
            noHistoryTv.setVisibility(View.GONE);

            // 仅在没有创建联系人索引时显示提示
            if (indexFinished) {
                mContactView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                hintScrollView.setVisibility(View.GONE);
            }

            if (pendingSearch != null) {
                MainThread.handler.removeCallbacks(pendingSearch);
            }
            // Lowercasing matches currentKeyword, which showSearchResults compares against;
            // without it a reply for "Ab" would be compared with "ab" and dropped.
            MainThread.handler.postDelayed(pendingSearch = new SearchRunnable(key.toString().toLowerCase(), false), 50);
        } else {
            noResultView.setVisibility(View.GONE);
            noResultFixText.setVisibility(View.GONE);
            refreshHistoryViews();
            clearResults();
        }

        // Runs after every change once the flag is set, whether or not a new search was posted.
        DataRegistry.getInstance().getContactsMemberRepository().cancelSearch();

    }

    // Empties the list the adapter was built with and gives it to the adapter with an empty
    // keyword, so no highlight remains.
    private void clearResults() {
        if (results != null) {
            results.clear();
            contactAdapter.setItemsWithKeyword(results, "");
        } else {
            contactAdapter.setItemsWithKeyword(results, "");
        }
    }

    // Each search method below passes the keyword and a DataCallback2 bound to this activity to
    // the contacts repository; a successful reply goes to showSearchResults with the keyword that
    // query used.
    private void searchAll(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchAll(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // Shows the rows of one reply, or the no-result state when the reply is null or empty.
    private void showSearchResults(List<SearchResult> contacts, String keyword) {
        String current = currentKeyword();
        // Example: a reply for "zh" that arrives after the box reads "zha" is dropped, and with an
        // empty box the current keyword is "", so any reply for a non-empty keyword is dropped.
        if (!keyword.equals(current)) { // 与最新的搜索比较，确保显示正确的内容
            return;
        }

        // Finds are offered in place of results only on the all tab, when finds exist and this
        // reply is empty.
        if (searchType == 0 && !CollectionUtils.isEmpty(searchFinds)
                && CollectionUtils.isEmpty(contacts)) {
            searchFindView.setVisibility(View.VISIBLE);
        } else {
            searchFindView.setVisibility(View.GONE);
        }

        if (contacts == null || contacts.size() == 0) {
            listView.setVisibility(View.GONE);
            hintScrollView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.VISIBLE);
            // The rebuild link is offered only for the all, users-in-department and member
            // searches, types 0, 1 and 17.
            if (searchType == 0 || searchType == 1 || searchType == 17){
                noResultFixText.setVisibility(View.VISIBLE);
            }else {
                noResultFixText.setVisibility(View.GONE);
            }

        } else {
            listView.setVisibility(View.VISIBLE);
            hintScrollView.setVisibility(View.GONE);
            mContactView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            noResultFixText.setVisibility(View.GONE);
            // The rows replace the adapter's items and the list scrolls back to the top.
            contactAdapter.setItemsWithKeyword(contacts, keyword);
            listView.setSelection(0);
        }
    }

    // The only query that pages. A loadMore reply ends the list's loading state and is appended
    // without the keyword check in showSearchResults; with exactly one org every appended row is
    // unchecked, otherwise only the first. A first-page reply replaces the rows as usual.
    private void searchDepartmentMembers(List<Long> orgIds, Long deptId, String keyword, boolean loadMore) {
        DataRegistry.getInstance().getContactsMemberRepository().searchDepartmentMembers(orgIds, deptId, keyword, loadMore, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                if (loadMore) {
                    listView.setLoading(false);
                    if (CollectionUtils.isNotEmpty(orgIds) && orgIds.size() == 1) {
                        for (SearchResult searchResult : contacts) {
                            searchResult.checked = false;
                        }
                    } else {
                        if (CollectionUtils.isNotEmpty(contacts)) {
                            contacts.get(0).checked = false;
                        }
                    }
                    contactAdapter.addItems(contacts);
                } else {
                    showSearchResults(contacts, keyword);
                }
            }
        });
    }

    // Used for type 17, the people tab, with the org and department from the intent.
    private void searchMembersByDept(List<Long> orgIds, Long deptId, String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchMembersByDept(orgIds, deptId, keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // Used for type 13, opened by the shared-contacts "more" row.
    private void searchShares(List<Long> orgIds, Long deptId, String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchShares(orgIds, deptId, keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchRelatedGroups(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchRelatedGroups(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchOpenAccounts(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchOpenAccounts(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchMobileList(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchMobileList(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchServices(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchServices(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchFriends(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchFriends(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // SearchRunnable calls this only for type 3, so the flag equals noTabLayout: true on a
    // tab-less groups screen, false on the groups tab.
    private void searchGroups(String keyword) {
        boolean indexGroups = noTabLayout || searchType != 3;
        DataRegistry.getInstance().getContactsMemberRepository().searchGroups(keyword, indexGroups, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchPublicServices(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchPublicServices(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // SearchRunnable calls this only for type 16, so the flag equals noTabLayout: true on a
    // tab-less message screen, false on the messages tab.
    private void searchChatMessages(String keyword) {
        boolean indexChatMsg = noTabLayout || searchType != 16;
        DataRegistry.getInstance().getContactsMemberRepository().searchChatMessages(keyword, indexChatMsg, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchCards(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchCards(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    private void searchRolodex(String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchRolodex(keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // Used for type 9, the department search opened by the "more departments" row.
    private void searchByOrgIds(List<Long> orgIds, String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchByOrgIds(orgIds, keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // Used for type 1 with the org and department from the intent.
    private void searchUsersInDept(List<Long> orgIds, Long deptId, String keyword) {
        DataRegistry.getInstance().getContactsMemberRepository().searchUsersInDept(orgIds, deptId, keyword, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // Type 12 calls this with loadMore false and type 15 with true. indexApps is always true for
    // type 12, and for type 15 it equals noTabLayout. Either reply replaces the rows through
    // showSearchResults.
    private void searchApps(String keyword, boolean loadMore) {
        boolean indexApps = noTabLayout || searchType != 15;
        DataRegistry.getInstance().getContactsMemberRepository().searchApps(keyword, indexApps, loadMore, new DataCallback2<List<SearchResult>>(this) {
            @Override
            public void onDataSuccess(List<SearchResult> contacts) {
                showSearchResults(contacts, keyword);
            }
        });
    }

    // Routes a tapped SearchResult by its type code: people and contacts open detail screens,
    // groups, messages and open accounts open chats, apps open through onAppClick, and "more" rows
    // open a tab-less SearchActivity with a narrower searchType and the current keyword.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (contactAdapter.getItem(position) == null) {
            return;
        }

        if (contactAdapter.getItem(position) instanceof SearchResult) {
            SearchResult res = (SearchResult) contactAdapter.getItem(position);

            // Types 1 and 21 are both people. From the manager screen they open the editor with no
            // history or event; otherwise the event type depends on the row type, the user is
            // saved to history, and user type 2 opens the student screen instead of person
            // details.
            if (res.type == 1 || res.type == 21) {

                if (fromManager) {
                    EditUserActivity.start(this, res.user.orgId, String.valueOf(res.user.uid));
                } else {
                    if (res.type == 1) {
                        Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_USER);
                    } else {
                        Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_EXTERNAL_USER);
                    }

                    addUserHistory(res.user);
                    if (res.user.type == 2) {
                        StudentActivity.start(this, res.user.orgId, res.user.uid, false);
                    } else {
                        PersonDetailActivity.startByOrg(this, res.user.orgId, "" + res.user.uid, res.user.name,
                                res.user.mobile, FriendSource.SOURCE_CONTACTS, "");
                    }
                }

            } else if (res.type == 15) {
                OrgStructActivity.start(this, res.branch.orgId, res.branch.departmentId, res.branch.name);
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_DEPARTMENT);
            } else if (res.type == 8) {
                // A phone contact is saved to the user history list, so it appears among the
                // contact chips.
                addContactHistory(res.contacts);
                PersonDetailActivity.startByUser(this, res.contacts.getName(), "", res.contacts.getPhoneNumber(), FriendSource.SOURCE_MOBILE);
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_MOBILE_CONTACT);
            } else if (res.type == 20) {
                PersonDetailActivity.startByUser(this, res.contactsMatched.getName(), "",
                        res.contactsMatched.getMobile(), FriendSource.SOURCE_MOBILE);
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_OTHER_CONTACT);
            } else if (res.type == 18) {
                PersonDetailActivity.startByUser(this, res.friend.getName(), "" + res.friend.getUid(), res.friend.getMobile(), FriendSource.SOURCE_MOBILE);
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_OTHER_CONTACT);
            } else if (res.type == 7) {
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_GROUP);
                addGroupHistory(res.group);
                // Group rows open the chat by conversation id with type 2, the type
                // onContactHistoryClick also uses for groups.
                ChatDetailActivity.startChatOfType(this, String.valueOf(res.group.cid), 2, false);
            } else if (res.type == 6) {
                AppHelper.callNumberWithTitle(this, res.service.phone, res.service.subService, "");
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_OTHER_CONTACT);
            } else if (res.type == 10) {
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_SINGLE_CHAT_MSG);
                MessageVO messageVO = res.message;
                // A message row with one match opens the chat at that message's send time; with
                // more, openMessageList lists each match. Single-chat rows, type 10, use
                // conversation type 1 and group rows, type 11, use 2.
                if (messageVO.count == 1) {
                    ChatDetailActivity.startChatAtTime(this, res.message.cid, res.message.name, 1, res.message.sendTime, false);
                } else {
                    openMessageList(messageVO, 1);
                }
            } else if (res.type == 11) {
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_GROUP_CHAT_MSG);
                MessageVO messageVO = res.message;
                if (messageVO.count == 1) {
                    ChatDetailActivity.startChatAtTime(this, res.message.cid, "", 2, res.message.sendTime, false);
                } else {
                    openMessageList(messageVO, 2);
                }
            } else if (res.type == 5) {
                // The "more contacts" row opens the paged member search, type 14, with the current
                // orgIds and department 0.
                startSearchForOrgs(this, true, 14, currentKeyword(), orgIds, 0L);
                Analytics.onEvent(AnalyticsEvents.SEARCH_MORE_CONTACTS);
            } else if (res.type == 22) {
                // "More" rows map as 22→13, 16→9, 4→2, 3→3, 2→4, 12→5, 13→6, 14→8, 19→10, 25→15,
                // 26→16 and 28→18, each with the current keyword.
                startSearchWithoutTabsKeyed(this, 13, currentKeyword());
                Analytics.onEvent(AnalyticsEvents.SEARCH_MORE_CONTACTS);
            } else if (res.type == 16) {
                startSearchWithoutTabsKeyed(this, 9, currentKeyword());
                Analytics.onEvent(AnalyticsEvents.SEARCH_MORE_DEPARTMENTS);
            } else if (res.type == 4) {
                startSearchWithoutTabsKeyed(this, 2, currentKeyword());
                Analytics.onEvent(AnalyticsEvents.SEARCH_MORE_CONTACTS);
            } else if (res.type == 3) {
                startSearchWithoutTabsKeyed(this, 3, currentKeyword());
                Analytics.onEvent(AnalyticsEvents.SEARCH_MORE_GROUPS);
            } else if (res.type == 2) {
                startSearchWithoutTabsKeyed(this, 4, currentKeyword());
            } else if (res.type == 12) {
                startSearchWithoutTabsKeyed(this, 5, currentKeyword());
            } else if (res.type == 13) {
                startSearchWithoutTabsKeyed(this, 6, currentKeyword());
                Analytics.onEvent(AnalyticsEvents.SEARCH_MORE_GROUPS);
            } else if (res.type == 14) {
                startSearchWithoutTabsKeyed(this, 8, currentKeyword());
            } else if (res.type == 9) {
                RolodexInfoActivity.start(this, res.rolodex.getRolodexInfo());
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_OTHER_CONTACT);
            } else if (res.type == 19) {
                startSearchWithoutTabsKeyed(this, 10, currentKeyword());
            } else if (res.type == 25) {
                startSearchWithoutTabsKeyed(this, 15, currentKeyword());
            } else if (res.type == 23) {
                // The app is saved to history before it is opened.
                addAppHistory(res.appInfo);
                onAppClick(res.appInfo);
            } else if (res.type == 26) {
                startSearchWithoutTabsKeyed(this, 16, currentKeyword());
                Analytics.onEvent(AnalyticsEvents.SEARCH_MORE_CHAT_MSG);
            } else if (res.type == 28) {
                startSearchWithoutTabsKeyed(this, 18, currentKeyword());
            } else if (res.type == 27) {
                OpenAccountVo openAccountVo = ((SearchResult) contactAdapter.getItem(position)).openAccount;
                // Open accounts are saved under the service key and their chat opened with
                // conversation type 3, matching onAppHistoryClick.
                addServiceHistory(openAccountVo);
                ChatDetailActivity.startChatById(this, openAccountVo.openId, 3);
                Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_OPEN_ACCOUNT);
            }
        }
    }

    // Returns the lowercased box text, or "" when the box is empty; this is the same form
    // afterTextChanged gives SearchRunnable, so showSearchResults can compare them with equals.
    private String currentKeyword() {
        String currentKeyword;
        if (TextUtils.isEmpty(editText.getText())) {
            currentKeyword = "";
        } else {
            currentKeyword = editText.getText().toString().toLowerCase();
        }
        return currentKeyword;
    }

    // Expands one grouped MessageVO into count items by index into the parallel mids, messages and
    // times lists, so each of those lists has to hold at least count entries.
    private void openMessageList(MessageVO messageVO, int messageType) {
        List<MessageItem> item = new ArrayList<>();
        for (int i = 0; i < messageVO.count; i++) {
            MessageItem messageItem = new MessageItem();
            messageItem.mid = messageVO.mids.get(i);
            messageItem.cid = messageVO.cid;
            messageItem.name = messageVO.name;
            messageItem.members = messageItem.formatMembers(messageVO.members);
            messageItem.message = messageVO.messages.get(i);
            messageItem.time = messageVO.times.get(i);
            messageItem.type = messageType;
            item.add(messageItem);
        }

        // Items follow MessageItem's own compareTo before they are handed to MessageListActivity
        // with the current keyword.
        Collections.sort(item);
        MessageListActivity.start(this, item, messageVO.name, currentKeyword());
    }


    // Takes the keyword and loadMore when posted but reads searchType when it runs, so a tab
    // change within the 50 ms delay runs the new type with the old keyword.
    class SearchRunnable implements Runnable {

        private String keyword;

        private boolean loadMore;

        public SearchRunnable(String keyword, boolean loadMore) {
            this.keyword = keyword;
            this.loadMore = loadMore;
        }

        @Override
        public void run() {
            // Types with no case, such as 7, do nothing, and the result list keeps whatever it
            // last showed.
            switch (searchType) {
                case 0:
                    searchAll(keyword);
                    break;
                case 1:
                    searchUsersInDept(orgIds, deptId, keyword);
                    break;
                case 2:
                    searchMobileList(keyword);
                    break;
                case 3:
                    searchGroups(keyword);
                    break;
                case 4:
                    searchPublicServices(keyword);
                    break;
                case 5:
                    searchServices(keyword);
                    break;
                case 6:
                    searchRelatedGroups(keyword);
                    break;
                case 8:
                    searchRolodex(keyword);
                    break;
                case 9:
                    searchByOrgIds(orgIds, keyword);
                    break;
                case 10:
                    searchFriends(keyword);
                    break;
                case 11:
                    searchCards(keyword);
                    break;
                case 12:
                    searchApps(keyword, false);
                    break;
                case 13:
                    searchShares(orgIds, deptId, keyword);
                    break;
                case 14:
                    // Only type 14 forwards loadMore; every other type starts from the first page.
                    searchDepartmentMembers(orgIds, deptId, keyword, loadMore);
                    break;
                case 15:
                    // Type 15 passes true for loadMore while type 12 passes false; both replace
                    // the rows.
                    searchApps(keyword, true);
                    break;
                case 16:
                    searchChatMessages(keyword);
                    break;
                case 17:
                    searchMembersByDept(orgIds, deptId, keyword);
                    break;
                case 18:
                    searchOpenAccounts(keyword);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event, hides the keyboard when the focused view is an EditText and the touch
        // lies outside it, then dispatches as usual; other events go to the window first and then
        // to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // v is non-null here because isTouchOutsideEditText returns false for a null view.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 处理Window Callback事件
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // 如果无法处理则交给TouchEvent处理
        return onTouchEvent(ev);
    }

    /**
     * 判断用户的点击有没有在EditView里
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside because the comparisons are strict. Example: a box at left 0,
            // top 100, 300 wide and 50 tall contains a touch at x 10, y 120, but a touch at y 150
            // is outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // Sets the finds panel, history chips and no-history text for the current type and box text.
    private void refreshHistoryViews() {
        // Finds are shown only on type 0 with an empty box.
        if (searchType == 0 && !CollectionUtils.isEmpty(searchFinds)
                && editText.getText().length() <= 0) {
            searchFindView.setVisibility(View.VISIBLE);
        } else {
            searchFindView.setVisibility(View.GONE);
        }
        // 聊天消息不展示历史
        if (searchType == 16 || editText.getText().length() > 0) {
            hintScrollView.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
            noHistoryTv.setVisibility(View.GONE);
            return;
        }

        // Both lists are read from preferences afresh on each call, so history saved elsewhere is
        // picked up.
        List<SearchHistoryVO> contactHistory = getContactHistory();
        List<SearchHistoryVO> appHistory = getAppHistory();

        if (!CollectionUtils.isEmpty(contactHistory)) {
            hintScrollView.setVisibility(View.VISIBLE);
            historyView.setVisibility(View.VISIBLE);
            noHistoryTv.setVisibility(View.GONE);
            mContactHistoryFlowLayout.setVisibility(View.VISIBLE);
            mContactHistoryFlowLayout.setData(contactHistory);
            // The click lambda captures this list instance, so a chip position maps to the sorted
            // order shown. Truncation is posted to the view so it runs on a later main-thread
            // pass, after the new data has been set.
            mContactHistoryFlowLayout.setItemClickListener(position -> onContactHistoryClick(contactHistory, position));
            mContactHistoryFlowLayout.post(this::refreshContactHistory);
        } else {
            mContactHistoryFlowLayout.setVisibility(View.GONE);

        }

        if (!CollectionUtils.isEmpty(appHistory)) {
            hintScrollView.setVisibility(View.VISIBLE);
            historyView.setVisibility(View.VISIBLE);
            noHistoryTv.setVisibility(View.GONE);
            mAppHistoryFlowLayout.setVisibility(View.VISIBLE);
            mAppHistoryFlowLayout.setData(appHistory);
            // The app chips follow the same pattern with their own list and truncation.
            mAppHistoryFlowLayout.setItemClickListener(position -> onAppHistoryClick(appHistory, position));
            mAppHistoryFlowLayout.post(this::refreshAppHistory);
        } else {
            mAppHistoryFlowLayout.setVisibility(View.GONE);
        }

        // With no history at all, the scroll view stays visible while the history container is
        // hidden; the no-history text appears only on type 0.
        if (CollectionUtils.isEmpty(contactHistory) && CollectionUtils.isEmpty(appHistory)) {
            hintScrollView.setVisibility(View.VISIBLE);
            historyView.setVisibility(View.GONE);
            if (searchType == 0) {
                noHistoryTv.setVisibility(View.VISIBLE);
            } else {
                noHistoryTv.setVisibility(View.GONE);
            }
        }
    }

    // Save type 0 is a person: type 2 opens the student screen, which needs getUid to parse as a
    // long; otherwise a saved phone opens details by phone, and without one details open by uid.
    // Save type 1 opens the group chat by its id.
    private void onContactHistoryClick(List<SearchHistoryVO> contactHistory, int position) {
        Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_HISTORY);
        SearchHistoryVO searchHistoryVO = contactHistory.get(position);

        if (searchHistoryVO.getSaveType() == 0) { // 联系人
            if (searchHistoryVO.getType() == 2) {
                StudentActivity.start(this, searchHistoryVO.getOrgId(), Long.valueOf(searchHistoryVO.getUid()), false);
            } else {
                if (TextUtils.isEmpty(searchHistoryVO.getPhone())) {
                    PersonDetailActivity.startByUser(this, searchHistoryVO.getName(), searchHistoryVO.getUid(), "", FriendSource.SOURCE_NULL);
                } else {
                    PersonDetailActivity.startByUser(this, searchHistoryVO.getName(), "", searchHistoryVO.getPhone(), FriendSource.SOURCE_MOBILE);
                }
            }
        } else if (searchHistoryVO.getSaveType() == 1) { // 群
            ChatDetailActivity.startChatOfType(this, String.valueOf(searchHistoryVO.getUid()), 2, false);
        }
    }

    // Works on the chips shown; the stored lists are trimmed afterwards.
    private void refreshContactHistory() {
        // 如果有三行，则第三行截断
        if (mContactHistoryFlowLayout != null) {
            List lines = mContactHistoryFlowLayout.getLines();
            if (lines != null && lines.size() > 2) {
                // Every chip after the first two lines is removed. Example: lines of 4, 3 and 2
                // chips give count 7, so the children at indexes 8 and 7 are removed, last first.
                int count = ((List) lines.get(0)).size() + ((List) lines.get(1)).size();
                for (int i = mContactHistoryFlowLayout.getChildCount() - 1; i >= count; i--) {
                    mContactHistoryFlowLayout.removeViewAt(i);
                }
            }
        }

        // The stored user and group lists are cut to their 20 newest entries after each display.
        trimUserHistory(20);
        trimGroupHistory(20);
    }

    // Save type 2 opens the stored app through onAppClick; save type 3 opens the open-account chat
    // by uid with conversation type 3.
    private void onAppHistoryClick(List<SearchHistoryVO> appHistory, int position) {
        Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_HISTORY);
        SearchHistoryVO searchHistoryVO = appHistory.get(position);
        if (searchHistoryVO.getSaveType() == 2) { // app
            onAppClick(searchHistoryVO.getAppInfo());
        } else if (searchHistoryVO.getSaveType() == 3) { // service
            ChatDetailActivity.startChatById(this, searchHistoryVO.getUid(), 3);
        }
    }

    private void refreshAppHistory() {
        // 如果有两行，则第二行截断
        if (mAppHistoryFlowLayout != null) {
            List lines = mAppHistoryFlowLayout.getLines();
            if (lines != null) {
                // The app and open-account tabs, 15 and 18, keep two lines; every other type keeps
                // only the first. Example: on type 0 with lines of 5 and 2 chips, the children at
                // indexes 6 and 5 are removed.
                if (searchType == 15 || searchType == 18) {
                    if (lines.size() > 2) {
                        int count = ((List) lines.get(0)).size() + ((List) lines.get(1)).size();
                        for (int i = mAppHistoryFlowLayout.getChildCount() - 1; i >= count; i--) {
                            mAppHistoryFlowLayout.removeViewAt(i);
                        }
                    }
                } else {
                    if (lines.size() > 1) {
                        int count = ((List) lines.get(0)).size();
                        for (int i = mAppHistoryFlowLayout.getChildCount() - 1; i >= count; i--) {
                            mAppHistoryFlowLayout.removeViewAt(i);
                        }
                    }
                }

                // The stored lists are trimmed only when the layout reported its lines.
                trimAppHistory(20);
                trimServiceHistory(20);
            }
        }
    }

    // Without any orgs the index and history views keep their current visibility.
    private void checkIndexStatus() {
        List<Long> orgs = AccountManager.getInstance().getOrgIds();
        if (orgs == null || orgs.size() == 0) {
            return;
        }

        updateIndexVisibility();
    }


    // People found through search are saved under the user key so the contact chips can reopen
    // their details.
    public void addUserHistory(UserVo user) {
        SearchHistoryVO searchHistoryVO = new SearchHistoryVO(user);
        saveHistory(userHistoryKey, searchHistoryVO);
    }

    // Phone contacts share the user key with org people.
    public void addContactHistory(Contacts contacts) {
        SearchHistoryVO searchHistoryVO = new SearchHistoryVO(contacts);
        saveHistory(userHistoryKey, searchHistoryVO);
    }

    private void trimUserHistory(int count) {
        trimHistory(userHistoryKey, count);
    }

    private void addGroupHistory(GroupVo group) {
        SearchHistoryVO searchHistoryVO = new SearchHistoryVO(group);
        saveHistory(groupHistoryKey, searchHistoryVO);
    }

    private void trimGroupHistory(int count) {
        trimHistory(groupHistoryKey, count);
    }

    private void addServiceHistory(OpenAccountVo openAccountVo) {
        SearchHistoryVO searchHistoryVO = new SearchHistoryVO(openAccountVo);
        saveHistory(serviceHistoryKey, searchHistoryVO);
    }

    private void trimServiceHistory(int count) {
        trimHistory(serviceHistoryKey, count);
    }

    // The concatenated app id and target must be non-empty for the app to be saved.
    public void addAppHistory(AppInfoVo app) {
        String uniqueKey = app.getAppId() + app.getTarget();
        if (TextUtils.isEmpty(uniqueKey)) {
            return;
        }

        SearchHistoryVO searchHistoryVO = new SearchHistoryVO(app);
        saveHistory(appHistoryKey, searchHistoryVO);
    }

    public void trimAppHistory(int count) {
        trimHistory(appHistoryKey, count);
    }

    // Moves a matching entry to the front, or inserts a new one there, so index 0 holds the latest
    // tap; matching relies on SearchHistoryVO.equals. Example: saving A into [B, A, C] gives [A,
    // B, C]. The whole list is rewritten under the key with no size limit; trimHistory caps it
    // later.
    private void saveHistory(String key, SearchHistoryVO user) {
        List<SearchHistoryVO> histories = loadHistory(key);
        if (histories == null) {
            histories = new ArrayList<>();
        }
        if (histories.contains(user)) {
            histories.remove(user);
            histories.add(0, user);
        } else {
            histories.add(0, user);
        }
        PreferenceHelper.getInstance().putObject(key, histories);
    }

    // Keeps the first count entries, which are the newest, and writes back only when the list was
    // longer. Example: 23 entries with count 20 remove indexes 22, 21 and 20.
    private void trimHistory(String key, int count) {
        List<SearchHistoryVO> histories = loadHistory(key);
        if (histories == null) {
            return;
        }

        if (histories.size() <= count) {
            return;
        }

        if (count >= 0 && count < histories.size()) {
            for (int i = histories.size() - 1; i >= count; i--) {
                histories.remove(i);
            }
        }
        PreferenceHelper.getInstance().putObject(key, histories);
    }

    // The anonymous TypeToken subclass keeps the List<SearchHistoryVO> element type, which erasure
    // would otherwise lose, so getObject can rebuild the entries; callers treat a null return as
    // no history.
    private List<SearchHistoryVO> loadHistory(String key) {
        Type listType = new TypeToken<List<SearchHistoryVO>>() {
        }.getType();
        return (List<SearchHistoryVO>) PreferenceHelper.getInstance().getObject(key, listType);
    }

    private List<SearchHistoryVO> loadUserHistory() {
        return loadHistory(userHistoryKey);
    }

    private List<SearchHistoryVO> loadGroupHistory() {
        return loadHistory(groupHistoryKey);
    }

    private List<SearchHistoryVO> loadAppHistory() {
        return loadHistory(appHistoryKey);
    }

    private List<SearchHistoryVO> loadServiceHistory() {
        return loadHistory(serviceHistoryKey);
    }

    // User history is included for types 0 and 17 and group history for 0 and 3, then both are
    // merged and sorted newest first; other types get an empty list.
    private List<SearchHistoryVO> getContactHistory() {
        List<SearchHistoryVO> contactHistory = new ArrayList<>();
        if (searchType == 0 || searchType == 17) {
            List<SearchHistoryVO> userHistory = loadUserHistory();
            if (!CollectionUtils.isEmpty(userHistory)) {
                contactHistory.addAll(userHistory);
            }
        }

        if (searchType == 0 || searchType == 3) {
            List<SearchHistoryVO> groupHistory = loadGroupHistory();
            if (!CollectionUtils.isEmpty(groupHistory)) {
                contactHistory.addAll(groupHistory);
            }
        }

        Collections.sort(contactHistory, (lhs, rhs) -> compareContactSaveTime(lhs, rhs));

        return contactHistory;
    }

    // Orders later save times first; equal times keep their input order because Collections.sort
    // is stable.
    private static int compareContactSaveTime(SearchHistoryVO lhs, SearchHistoryVO rhs) {
        if (lhs.getSaveTime() > rhs.getSaveTime()) {
            return -1;
        } else if (lhs.getSaveTime() < rhs.getSaveTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    // App history is included for types 0 and 15 and open-account history for 0 and 18, merged and
    // sorted newest first.
    private List<SearchHistoryVO> getAppHistory() {
        List<SearchHistoryVO> appHistory = new ArrayList<>();
        if (searchType == 0 || searchType == 15) {
            List<SearchHistoryVO> userHistory = loadAppHistory();
            if (!CollectionUtils.isEmpty(userHistory)) {
                appHistory.addAll(userHistory);
            }
        }
        if (searchType == 0 || searchType == 18) {
            List<SearchHistoryVO> serviceHistory = loadServiceHistory();
            if (!CollectionUtils.isEmpty(serviceHistory)) {
                appHistory.addAll(serviceHistory);
            }
        }
        Collections.sort(appHistory, (lhs, rhs) -> compareAppSaveTime(lhs, rhs));

        return appHistory;
    }

    // Same newest-first ordering as compareContactSaveTime, applied to the app and open-account
    // list.
    private static int compareAppSaveTime(SearchHistoryVO lhs, SearchHistoryVO rhs) {
        if (lhs.getSaveTime() > rhs.getSaveTime()) {
            return -1;
        } else if (lhs.getSaveTime() < rhs.getSaveTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    // Only uninvited contacts start the verification screen with their uid and mobile; an
    // exception is printed and the tap ignored.
    @Override
    public void onInviteClick(ContactsMatchedVo friend, FriendStatus status) {
        if (status == FriendStatus.UnInvited) {
            try {
                inviteByMobile(friend.getUid(), friend.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // A null target is ignored. One reserved app id opens a one-to-one chat with a fixed
    // conversation id instead of the app and records no click event; every other app opens through
    // AppHelper.
    @Override
    public void onAppClick(AppInfoVo target) {
        if (target == null) {
            return;
        }

        if (!TextUtils.isEmpty(target.getAppId()) && target.getAppId().equals("wenjianchuanshuzhushou")) {
            ChatDetailActivity.startChat(this, "19999", target.getName(), 1);
            return;
        }

        AppHelper.openApp(this, target);
        Analytics.onEvent(AnalyticsEvents.SEARCH_CLICK_APP);
    }


    // A successful result for request code 10000 redraws the rows from the adapter's current
    // items.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 10000) {
            contactAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void inviteByMobile(String uid, String mobile) throws Exception {
        VerificationActivity.start(this, uid, mobile, FriendSource.SOURCE_MOBILE, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    // Only type 14 pages: a loadMore runnable with the lowercased text is posted after 50 ms; for
    // other types the list's loading state is cleared at once.
    @Override
    public void onLoadMore() {
        if (searchType == 14) {
            MainThread.handler.postDelayed(pendingSearch = new SearchRunnable(editText.getText().toString().toLowerCase(), true), 50);
        } else if (listView != null) {
            listView.setLoading(false);
        }
    }

    // With the flag false the index view replaces the history and result areas. With it set,
    // history is refreshed first, then the index view and the scroll view are hidden and the list
    // is shown.
    private void updateIndexVisibility() {
        indexFinished = PreferenceHelper.getInstance().getBooleanWithDefault("indextFinishFlag", false);
        if (!indexFinished) {
            historyView.setVisibility(View.GONE);
            noHistoryTv.setVisibility(View.GONE);
            hintScrollView.setVisibility(View.GONE);

            mContactView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            refreshHistoryViews();

            mContactView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            hintScrollView.setVisibility(View.GONE);
        }
    }

    // Handles the index-end event by re-reading the flag and switching the screen from the index
    // view to the list and history.
    public void onEventMainThread(EventContactsIndexEnd event) {
        updateIndexVisibility();
    }

}
