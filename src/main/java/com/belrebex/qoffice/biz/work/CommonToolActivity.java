/*
 * Screen for viewing and editing the list of frequently used tools, switching between a show mode
 * (0) and an edit mode (1). onCreate takes the shortcuts from HomeShortcutPresenter into a working
 * list and a snapshot, and asks the presenter for home cards. refreshUi sets the title and buttons
 * for the mode and then swaps in ShowToolFragment or EditToolFragment. Back navigation compares
 * the working list with the snapshot to decide whether to leave edit mode, finish, or first
 * confirm discarding changes. refreshList treats the current list as saved.
 */
package com.belrebex.qoffice.biz.work;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventCommonToolEdit;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.work.fragment.EditToolFragment;
import com.belrebex.qoffice.biz.work.fragment.ShowToolFragment;
import com.belrebex.qoffice.biz.work.home.HomeCardView;
import com.belrebex.qoffice.biz.work.home.HomeShortcutPresenter;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommonToolActivity extends AppBaseActivity implements HomeCardView {


    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.hbcy.R.id.search_fi)
    FontIcon searchFi;
    @BindView(com.belrebex.hbcy.R.id.frame_layout)
    FrameLayout frameLayout;

    /**
     * Working list that the fragments show and edit.
     */
    private List<Shortcut> shortcuts = new ArrayList<>();
    /**
     * Snapshot of the last loaded or saved shortcuts, compared with shortcuts to detect unsaved
     * edits.
     */
    private List<Shortcut> originShortcuts = new ArrayList<>();
    private List<HomeCardVo> homeCards = new ArrayList<>();
    /**
     * 0 is show mode and 1 is edit mode. initialMode keeps the mode given in the intent so back
     * navigation knows where the screen started.
     */
    private int mode;
    private int initialMode;
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // EventCommonToolEdit only while the activity is alive.
        EventBus.getDefault().register(this);
        List<Shortcut> temp = ((HomeShortcutPresenter) mPresenter).collectShortcuts();
        initialMode = getIntent().getIntExtra("mode", 0);
        mode = initialMode;
        // Both lists get the same starting contents, so the screen begins with no unsaved changes.
        if (!CollectionUtils.isEmpty(temp)) {
            shortcuts.addAll(temp);
            originShortcuts.addAll(temp);
        }
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // In show mode the button starts editing. In edit mode it sends the working list
                // to the presenter to be saved.
                if (mode == 0) {
                    mode = 1;
                    refreshUi();
                    Analytics.onEvent(AnalyticsEvents.commonToolEdit);


                } else {
                    if (shortcuts.size() > Integer.MAX_VALUE) {
                        showToast(getString(com.belrebex.hbcy.R.string.work_manager_common_tool_max_item, Integer.MAX_VALUE));
                    } else {
                        ((HomeShortcutPresenter) mPresenter).saveShortcuts(shortcuts);
                    }

                }
            }
        });
        searchFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SearchActivity.startSearchWithoutTabs(CommonToolActivity.this, 15, "");
            }
        });
        ((HomeShortcutPresenter) getPresenter()).loadHomeCards();

        refreshUi();
    }

    @Override
    public void onBackPressed() {
        // Started in show mode and now editing: with no changes it returns to show mode, otherwise
        // the discard dialog calls revertChanges. In every other case the activity finishes, after
        // confirmation if the list changed. equals compares the lists element by element, in
        // order.
        if (initialMode == 0 && mode == 1) {
            if (originShortcuts.equals(shortcuts)) {
                mode = 0;
                refreshUi();
            } else {
                DialogUtils.showConfirmDialog(this, getString(com.belrebex.hbcy.R.string.work_manager_common_tool_give_up), () -> revertChanges());
            }
        } else {
            if (originShortcuts.equals(shortcuts)) {
                finish();
            } else {
                DialogUtils.showConfirmDialog(this, getString(com.belrebex.hbcy.R.string.work_manager_common_tool_give_up), () -> finish());
            }
        }
    }

    /**
     * Restores the snapshot into the same list object and returns to show mode.
     */
    private void revertChanges() {
        shortcuts.clear();
        shortcuts.addAll(originShortcuts);
        mode = 0;
        refreshUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Another component can put the screen into edit mode by posting EventCommonToolEdit; delivery
     * runs on the main thread.
     */
    public void onEventMainThread(EventCommonToolEdit event) {
        mode = 1;
        refreshUi();
    }

    /**
     * Show mode hides the done button and shows search. Edit mode does the reverse and retitles
     * the screen.
     */
    private void refreshUi() {
        if (mode == 0) {
            title.setText(com.belrebex.hbcy.R.string.work_manager_more_app);
            rightTv.setVisibility(View.GONE);
            searchFi.setVisibility(View.VISIBLE);
        } else {
            title.setText(com.belrebex.hbcy.R.string.work_manager_all_frequence_tool_edit);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(com.belrebex.base.R.string.complete);
            searchFi.setVisibility(View.GONE);
        }
        switchFragment();
    }

    /**
     * If the current fragment already matches the mode, it only refreshes and no transaction runs.
     * Otherwise a new fragment gets both lists and replaces the content of frame_layout.
     */
    private void switchFragment() {
        if (mode == 1) {
            if (currentFragment != null && currentFragment instanceof EditToolFragment) {
                ((EditToolFragment) currentFragment).refreshAdapters();
                return;
            } else {
                currentFragment = new EditToolFragment();
                ((EditToolFragment) currentFragment).setData(shortcuts, homeCards);
            }
        } else {
            if (currentFragment != null && currentFragment instanceof ShowToolFragment) {
                ((ShowToolFragment) currentFragment).refresh();
                return;
            } else {
                currentFragment = new ShowToolFragment();
                ((ShowToolFragment) currentFragment).setData(shortcuts, homeCards);
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.belrebex.hbcy.R.id.frame_layout, currentFragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_commontool;
    }

    public HomeShortcutPresenter createPresenter() {
        return new HomeShortcutPresenter();
    }

    @Override
    public BasePresenter2 providePresenter() {
        return createPresenter();
    }

    /**
     * Called after a save: posts EventUpdateWork for other screens, makes the snapshot equal to
     * the saved list, and returns to show mode.
     */
    @Override
    public void refreshList() {
        EventBus.getDefault().post(new EventUpdateWork());
        showToast(getString(com.belrebex.base.R.string.save_success));
        originShortcuts.clear();
        originShortcuts.addAll(shortcuts);
        mode = 0;
        refreshUi();
    }

    @Override
    public void renderHomeCards(List<HomeCardVo> homeCardVos) {
        // The list object is cleared and refilled rather than reassigned.
        homeCards.clear();
        if (!CollectionUtils.isEmpty(homeCardVos)) {
            homeCards.addAll(homeCardVos);
        }
        // Cards can arrive before the first fragment exists; refreshUi in onCreate then passes
        // them along.
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof EditToolFragment) {
            ((EditToolFragment) currentFragment).refreshAdapters();
        } else if (currentFragment instanceof ShowToolFragment) {
            ((ShowToolFragment) currentFragment).refresh();
        }
    }
}
