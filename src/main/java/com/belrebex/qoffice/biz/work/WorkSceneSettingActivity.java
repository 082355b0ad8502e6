/*
 * Screen that loads the scene cards from the server, shows them in a list the user can reorder by
 * dragging, and sends the list back when the right-hand title button is pressed. The `cards` field
 * holds the same list object that the adapter receives, and `commitScenes` sends that object, so
 * the list state at save time is what gets stored. Loading starts in `onCreate`. `save` checks
 * whether any card is still shown and, if none is, asks for confirmation before `commitScenes`. A
 * successful save returns `RESULT_OK` to the caller and closes the screen.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.ImageDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.adapter.WorkSceneAdapter;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.CardCenterRepository;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

import java.util.List;

/**
 * 场景设置页
 */
public class WorkSceneSettingActivity extends SwipeBackActivity {

    /**
     * Filled in by the view binder when the layout is bound. It is not null once `onCreate` has
     * run.
     */
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Stays null until the load succeeds, and `save` does nothing while it is null. It is the same
     * list the adapter was built with, not a copy.
     */
    private List<HomeCardVo> cards;
    /**
     * Created only in `setupList`. `startDrag` depends on it, which is safe because the adapter
     * that calls `startDrag` exists only after that setup.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * The caller's result handler receives `RESULT_OK` for this `requestCode` only after a
     * successful save. In every other case no result is set.
     */
    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, WorkSceneSettingActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseView();
        // The loading indicator is shown before the request and is hidden by either the success
        // path or the load error path. The subscription is kept in the inherited `disposables`
        // container.
        showLoading();
        disposables.add(
                CardCenterRepository.getInstance().fetchSceneCards(WorkCacheHelper.buildRequest())
                        .compose(RxSchedulers.observableTransformer())
                        .subscribe(this::onCardsLoaded, this::onLoadError)
        );
    }

    /**
     * Keeps the list so that `save` can check it and send it later.
     */
    private void onCardsLoaded(List<HomeCardVo> cards) throws Exception {
        hideLoading();
        this.cards = cards;
        setupList(cards);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // `ErrorHandlers` turns the throwable into a status code and message, then calls back
        // `showLoadError`.
        ErrorHandlers.handleGeneralError(throwable, this::showLoadError);
    }

    private void showLoadError(Integer statusCode, String errMsg) {
        // The loading indicator is hidden here because `onLoadError` does not hide it itself.
        hideLoading();
        showToast(errMsg);
    }

    private void setupList(List<HomeCardVo> cards) {
        WorkSceneAdapter adapter =
                new WorkSceneAdapter(this, cards, this::startDrag);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);

        // Swiping is switched off, so the touch helper only handles drag-to-reorder.
        SimpleItemTouchHelperCallback itemTouchHelperCallback = new SimpleItemTouchHelperCallback(adapter) {
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRvList);
    }

    private void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_scene_setting;
    }

    @OnClick(R.id.right_tv)
    void save() {
        // A tap that arrives before the cards have loaded is ignored.
        if (cards != null) {
            // `hideAll` stays true only when no card has `isShow == 1`, which includes an empty
            // list. Example: with `isShow` values 0, 0, 1, the loop breaks at the third card with
            // `hideAll` false and the list is saved directly.
            boolean hideAll = true;
            for (HomeCardVo card : cards) {
                if (card.getIsShow() == 1) {
                    hideAll = false;
                    break;
                }
            }
            // Hiding every scene goes through a dialog. `commitScenes` runs only from its confirm
            // listener, so closing the dialog any other way saves nothing.
            if (hideAll) {
                ImageDialog dialog = new ImageDialog(this);
                dialog.setContent("您将隐藏所有场景", "隐藏后，场景将以下方形式展现，且无法恢复现有形式，确定隐藏？", R.drawable.work_hide_scene);
                dialog.setConfirmListener(this::commitScenes);
                dialog.show();
            } else {
                commitScenes();
            }
        }
    }

    private void commitScenes() {
        showLoading();
        disposables.add(CardCenterRepository.getInstance().saveSceneCards(WorkCacheHelper.buildRequest(), cards)
                .compose(RxSchedulers.completableTransformer())
                .subscribe(this::onSaveSuccess, this::onSaveError)
        );
        // The analytics event is logged when the save request starts, whatever the outcome turns
        // out to be.
        Analytics.onEvent(AnalyticsEvents.WORK_SCENE_SAVE);
    }

    private void onSaveSuccess() throws Exception {
        hideLoading();
        // The result is set before `finish` so the caller receives `RESULT_OK`.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onSaveError(Throwable throwable) throws Exception {
        // Loading is hidden before the error is handled. `showSaveError` then only shows a toast
        // and the user stays on the screen with their edits.
        hideLoading();
        ErrorHandlers.handleGeneralError(throwable, this::showSaveError);
    }

    private void showSaveError(Integer statusCode, String errMsg) {
        showToast(errMsg);
    }

}
