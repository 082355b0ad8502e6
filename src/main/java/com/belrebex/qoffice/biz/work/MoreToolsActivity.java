/*
 * Shows home cards from a ShortcutSortPresenter and lets the user add shortcuts to the selected
 * list, which comes from WorkDataSourceImpl. The complete button sends that list to saveShortcuts.
 * The activity registers on EventBus in onCreate and unregisters in onDestroy. EventOnLongClick
 * switches it into mode 1, and onShortcutsSaved returns to mode 0 and posts EventUpdateTools.
 * Result code 1001 refreshes the first row and posts EventUpdateWork.
 */
package com.belrebex.qoffice.biz.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.eventbus.EventOnLongClick;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.work.adapter.MoreToolsAdapter;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.home.ShortcutSortPresenter;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.WorkManagerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists home cards and lets the user add shortcuts. A long click switches from mode 0 to mode 1,
 * and onShortcutsSaved switches back.
 */
public class MoreToolsActivity extends SwipeBackActivity implements WorkManagerView {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.search_fi)
    FontIcon mFiSearch;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.ttb_title)
    TitleTopBar mTitleTopBar;
    private MoreToolsAdapter adapter;
    /**
     * Null until showCards runs and again after onDestroy.
     */
    private List<HomeCardVo> cards = null;
    /**
     * The same list object is given to the adapter when it is created, and addShortcut changes it
     * in place so the adapter sees each addition.
     */
    private List<Shortcut> selectedShortcuts = null;
    /**
     * Cleared when a save succeeds; this class does not otherwise read it.
     */
    private List<Shortcut> addedShortcuts = new ArrayList();
    /**
     * 0 shows search, 1 shows the complete button; the value is also passed to the adapter through
     * setDisplayMode.
     */
    private int mode = 0;

    @Override
    public BasePresenter2 createPresenter() {
        return this.newPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreToolsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_tools;
    }

    public ShortcutSortPresenter newPresenter() {
        return new ShortcutSortPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so long click events reach onEventMainThread
        // only while the activity exists.
        EventBus.getDefault().register(this);
        this.initView();
    }

    @OnClick({2131298830})
    void search(View view) {
        SearchActivity.startSearchWithoutTabs(this, 15, "");
    }

    /**
     * Sends selectedShortcuts as it stands, which is still null if showCards has not run.
     */
    @OnClick({2131299439})
    void save(View view) {
        ((ShortcutSortPresenter)this.getPresenter()).saveShortcuts(this.selectedShortcuts);
    }

    @OnClick({2131296532})
    void back() {
        this.onBackPressed();
    }

    private void initView() {
        this.mRvList.setLayoutManager(new LinearLayoutManager(this));
        ((ShortcutSortPresenter)this.getPresenter()).loadHomeCards();
    }

    @Override
    public void showCards(List<HomeCardVo> cards) {
        // The first call creates the adapter with both lists and the add callback. Later calls
        // hand the adapter only the new cards.
        this.selectedShortcuts = WorkDataSourceImpl.getInstance().getCardShortcuts();
        this.cards = cards;
        if (this.adapter == null) {
            this.adapter = new MoreToolsAdapter(this, this.selectedShortcuts, this.cards, (view) -> {
                this.addShortcut(view);
            });
            this.mRvList.setAdapter(this.adapter);
        } else {
            this.adapter.updateCards(this.cards);
        }

    }

    // Adds the clicked shortcut, keeping a trailing special shortcut at the end of the list.
    private void addShortcut(View view) {
        // The clicked view must carry its Shortcut as the tag.
        Shortcut shortcut = (Shortcut)view.getTag();
        // If the last entry is the target shortcut, the new one goes just before it. For example,
        // [A, B, T] plus S gives [A, B, S, T], while an empty list or one without a trailing T
        // simply appends.
        if (this.selectedShortcuts.size() > 0 && WorkCacheHelper.isTargetShortcut(this.selectedShortcuts.get(this.selectedShortcuts.size() - 1))) {
            this.selectedShortcuts.add(this.selectedShortcuts.size() - 1, shortcut);
        } else {
            this.selectedShortcuts.add(shortcut);
        }

        this.addedShortcuts.add(shortcut);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onShortcutsSaved() {
        // Returns to mode 0: clears the additions, shows search, hides the complete button, and turns off the stored app order switch.
        this.addedShortcuts.clear();
        this.mFiSearch.setVisibility(View.VISIBLE);
        this.mTvComplete.setVisibility(View.GONE);
        this.mode = 0;
        this.adapter.setDisplayMode(this.mode);
        this.mTitleTopBar.setTitle(com.belrebex.base.R.string.more);
        if (PreferenceHelper.getInstance().getBooleanWithDefault("app_order_switch_is_open", false)) {
            PreferenceHelper.getInstance().putBoolean2("app_order_switch_is_open", false);
        }

        EventBus.getDefault().post(new EventUpdateTools());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and cancelled results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            this.adapter.notifyItemChanged(0);
            EventBus.getDefault().post(new EventUpdateWork());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are dropped after super.onDestroy, so nothing is read from them afterwards.
        this.cards = null;
        this.selectedShortcuts = null;
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventOnLongClick event) {
        // Acts only in mode 0, so repeated long clicks while already in mode 1 change nothing.
        if (this.mode == 0) {
            this.mFiSearch.setVisibility(View.GONE);
            this.mTvComplete.setVisibility(View.VISIBLE);
            this.mode = 1;
            this.adapter.setDisplayMode(this.mode);
            this.mTitleTopBar.clearTitle();
        }

    }
}
