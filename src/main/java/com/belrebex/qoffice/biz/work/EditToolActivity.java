/*
 * Edits the ordered list of home shortcuts on two RecyclerViews that work on the same shortcuts
 * list. The top grid shows the chosen shortcuts, supports touch-driven moves and removal on click.
 * The bottom list groups all tools by home card and adds one on click. ShortcutEditPresenter fills
 * both lists through showCards. save hands the list to the presenter. hideLoading then clears a
 * preference flag, returns RESULT_OK, and finishes.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.adapter.AddToolAdapter;
import com.belrebex.qoffice.biz.work.adapter.AllToolGroupAdapter;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.fragment.TouchHelperCallback;
import com.belrebex.qoffice.biz.work.home.ShortcutEditPresenter;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.WorkHomeView;
import com.belrebex.qoffice.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EditToolActivity extends SwipeBackActivity implements WorkHomeView {
    @BindView(R.id.recycler1_view)
    MaxHeightRecyclerView recycler1View;
    @BindView(R.id.recycler2_view)
    RecyclerView recycler2View;

    private AddToolAdapter addAdapter;
    private AllToolGroupAdapter allToolAdapter;
    private List<HomeCardVo> homeCards = new ArrayList<>();
    private List<Shortcut> shortcuts = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditToolActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        int screenHeight = AppUtils.getScreenHeight(this);
        // Caps the top grid at half the screen minus 55 dp. For example, with a 1920 px screen and
        // 55 dp converting to 165 px, the cap is 795 px.
        recycler1View.setMaxHeight(screenHeight / 2 - AppUtils.dipToPx(this, 55.0F));
        // Both adapters get this same shortcuts list, so one notifyAdapters call updates both
        // views after any change.
        addAdapter = new AddToolAdapter(this, shortcuts, view -> onRemoveClick(view));

        recycler1View.setAdapter(addAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recycler1View.setLayoutManager(layoutManager);

        // The ItemTouchHelper callback is built on addAdapter and attached only to the top grid,
        // so touch gestures act on the chosen shortcuts.
        TouchHelperCallback swipeCallback = new TouchHelperCallback(addAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(swipeCallback);
        mItemTouchHelper.attachToRecyclerView(recycler1View);

        allToolAdapter = new AllToolGroupAdapter(this, 1, shortcuts, homeCards, view -> onAddClick(view));
        recycler2View.setAdapter(allToolAdapter);
        recycler2View.setLayoutManager(new LinearLayoutManager(this));
        ((ShortcutEditPresenter) getPresenter()).loadHomeCards();
    }

    private void onRemoveClick(View view) {
        // The view's tag holds its Shortcut. remove drops the first element equal to it.
        Shortcut add = (Shortcut) view.getTag();
        shortcuts.remove(add);
        notifyAdapters();
    }

    private void onAddClick(View view) {
        Shortcut add = (Shortcut) view.getTag();
        // When the last entry is the target shortcut, new entries go just before it so it stays
        // last. For example, [A, B, T] plus C gives [A, B, C, T].
        if (shortcuts.size() > 0 && WorkCacheHelper.isTargetShortcut(shortcuts.get(shortcuts.size() - 1))) {
            shortcuts.add(shortcuts.size() - 1, add);
        } else {
            shortcuts.add(add);
        }
        notifyAdapters();
        // The scroll is posted to run after the current main-thread work, so the grid can first
        // lay out the item just added.
        MainThread.post(() -> scrollToBottom());
    }

    private void scrollToBottom() {
        // Scrolls to the last entry; with an empty list the position would be -1.
        recycler1View.scrollToPosition(shortcuts.size() - 1);
    }

    public void notifyAdapters() {
        addAdapter.notifyDataSetChanged();
        allToolAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_save)
    public void save()
    {
        ((ShortcutEditPresenter) mPresenter).saveShortcuts(shortcuts);
    }

    @Override
    public void hideLoading()
    {
        if (PreferenceHelper.getInstance().getBooleanWithDefault(
                "app_order_switch_is_open", false))
            PreferenceHelper.getInstance().putBoolean2("app_order_switch_is_open", false);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCards(List<HomeCardVo> list)
    {
        shortcuts.clear();
        shortcuts.addAll(WorkDataSourceImpl.getInstance().getCardShortcuts());
        homeCards.clear();
        homeCards.addAll(list);
        notifyAdapters();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_tool;
    }

    public ShortcutEditPresenter createPresenter() {
        return new ShortcutEditPresenter();
    }

    @Override
    public BasePresenter2 providePresenter() {
        return createPresenter();
    }

    @OnClick(R.id.back)
    void back()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
