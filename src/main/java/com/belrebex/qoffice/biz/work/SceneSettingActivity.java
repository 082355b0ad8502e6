/*
 * Lets the user reorder the shortcuts of one HomeCardVo by dragging, then saves the new order.
 * start sends the card as the serializable extra "home_card". onCreate reads it and gives its
 * shortcut list directly to SceneAdapter, so each drag reorders the card's own list. complete maps
 * the card to one CardATO and sends it through saveShortcutSequence. On success it finishes with
 * RESULT_OK; on failure it hides the progress dialog and shows the error message.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.WorkRemoteRepository;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkMapper;

import com.belrebex.protocol.cardcenter.CardATO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneSettingActivity extends AppBaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private HomeCardVo card;
    private ItemTouchHelper touchHelper;

    public static void start(Activity activity, HomeCardVo card, int requestCode) {
        Intent intent = new Intent(activity, SceneSettingActivity.class);
        intent.putExtra("home_card", card);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initBack();
        // The extra is required, because the next lines use card directly; start is the entry
        // point that supplies it.
        this.card = (HomeCardVo)this.getIntent().getSerializableExtra("home_card");
        this.mRvList.setLayoutManager(new LinearLayoutManager(this));
        SceneAdapter adapter = new SceneAdapter(this.card.getShortCuts());
        this.mRvList.setAdapter(adapter);
        // Swiping is turned off so rows can only be dragged, not removed.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter) {
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };
        this.touchHelper = new ItemTouchHelper(callback);
        this.touchHelper.attachToRecyclerView(this.mRvList);
    }

    @OnClick({2131298671})
    void complete(View view) {
        ArrayList<CardATO> cards = new ArrayList<>();
        // Only this one card is sent, carrying its shortcuts in their current dragged order.
        cards.add(WorkMapper.INSTANCE.voToAce(this.card));
        this.showProgressDialog();
        // The subscription is kept in disposables held by the base activity. Success and error
        // both hide the progress dialog before doing anything else.
        this.disposables.add(WorkRemoteRepository.getInstance().saveShortcutSequence(WorkCacheHelper.buildRequest(), cards).compose(RxSchedulers.applySchedulers()).subscribe(() -> {
            this.finishWithResult();
        }, (error) -> {
            this.onSaveError(error);
        }));
    }

    private void finishWithResult() throws Exception {
        this.hideProgressDialog();
        this.setResult(RESULT_OK);
        this.finish();
    }

    private void onSaveError(Throwable error) throws Exception {
        this.hideProgressDialog();
        // The handler reports a code and a message, but showError below uses only the message.
        ErrorHandlers.handleGeneralError(error, (code, message) -> {
            this.showError(code, message);
        });
    }

    private void showError(Integer code, String message) {
        this.showError(message);
    }

    class SceneAdapter extends RecyclerView.Adapter implements ItemDragAdapter {
        /**
         * The card's own list, not a copy, so moves made here are what complete sends.
         */
        private List<Shortcut> shortcuts;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((ViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createItemViewHolder(parent, viewType);
        }

        public SceneAdapter(List<Shortcut> shortcuts) {
            this.shortcuts = shortcuts;
        }

        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(SceneSettingActivity.this).inflate(R.layout.item_work_scene_item, parent, false));
        }

        public void bindItem(ViewHolder holder, int position) {
            holder.bind(this.shortcuts.get(position));
        }

        @Override
        public int getItemCount() {
            // A card without shortcuts shows zero rows.
            return this.shortcuts == null ? 0 : this.shortcuts.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swaps the two entries and moves the row without rebinding it. For example, moving 0
            // to 1 turns [A, B, C] into [B, A, C]. Returning true accepts the move.
            Collections.swap(this.shortcuts, fromPosition, toPosition);
            this.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * Nothing is done when a drag ends; the list is already in its new order.
         */
        @Override
        public void onItemClear(int position) {
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.fi_drag)
            FontIcon mFiDrag;
            @BindView(com.belrebex.base.R.id.tv_name)
            TextView mTvName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills mFiDrag and mTvName through the generated ViewHolder binding.
                ButterKnife.bind(this, itemView);
            }

            public void bind(Shortcut shortcut) {
                this.mTvName.setText(shortcut.getName());
            }
        }
    }
}
