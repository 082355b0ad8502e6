/*
 * Lists scene cards that the user can show or hide with a tap and reorder by dragging. Each
 * SceneHolder displays a HomeCardVo's icon and name and flips the card's isShow field between 1
 * and 2 on a tap. When the drag icon is pressed, the holder passes itself to the DragHelper, and
 * the helper then calls onItemMove, which reorders the shared list. All edits go straight into the
 * HomeCardVo objects and the list given to the constructor, so the caller reads the result from
 * its own list.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.recyclerview.draghelper.DragHelper;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;

import java.util.Collections;
import java.util.List;

public class WorkSceneAdapter extends RecyclerView.Adapter implements ItemDragAdapter {
    private Context context;
    private List<HomeCardVo> cards;
    private DragHelper dragHelper;

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries, which agrees with notifyItemMoved only for
        // neighbouring positions. It throws IndexOutOfBoundsException if either position is out of
        // range.
        Collections.swap(cards, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemSelected(int position) {

    }

    /**
     * dragHelper may be null; touching the drag icon then does nothing.
     */
    public WorkSceneAdapter(Context context, List<HomeCardVo> cards, DragHelper dragHelper) {
        this.context = context;
        this.cards = cards;
        this.dragHelper = dragHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSceneHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSceneHolder((SceneHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    /**
     * viewType is ignored, since every row uses the same layout.
     */
    public SceneHolder createSceneHolder(ViewGroup parent, int viewType) {
        return new SceneHolder(LayoutInflater.from(context).inflate(R.layout.item_work_scene, parent, false));
    }

    public void bindSceneHolder(SceneHolder holder, int position) {
        HomeCardVo cardVo = cards.get(position);
        holder.bind(cardVo);
    }

    class SceneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_bg)
        SimpleDraweeView mSdvBg;
        @BindView(com.belrebex.base.R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.fi_select)
        FontIcon mFiSelect;
        @BindView(com.belrebex.base.R.id.rl_root)
        RelativeLayout mRlRoot;
        @BindView(R.id.fi_drag)
        FontIcon mFiDrag;

        public SceneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Listeners are set again on every bind so they capture the card now shown; otherwise a
         * recycled holder would toggle its previous card.
         */
        public void bind(HomeCardVo cardVo) {
            AppUtils.setImageUri(mSdvBg, cardVo.getIcon());
            mTvName.setText(cardVo.getName());
            // Only isShow equal to 1 counts as shown; any other value shows the unselected icon.
            updateSelectIcon(cardVo.getIsShow() == 1);
            mRlRoot.setOnClickListener(v -> {
                toggleShow(cardVo, v);
            });
            mFiDrag.setOnTouchListener((v, event) -> onTouchDrag(v, event));
        }

        /**
         * Changes the card in place: 1 becomes 2, and any other value, such as 2 or 0, becomes 1.
         * Only the icon is updated, with no notify call, so the row is not rebound.
         */
        private void toggleShow(HomeCardVo cardVo, View v) {
            if (cardVo.getIsShow() == 1) {
                cardVo.setIsShow(2);
            } else {
                cardVo.setIsShow(1);
            }
            updateSelectIcon(cardVo.getIsShow() == 1);
        }

        private boolean onTouchDrag(View v, MotionEvent event) {
            int action = MotionEventCompat.getActionMasked(event);
            // Starts a drag only on the first finger down. False is returned so the touch is not
            // consumed.
            if (dragHelper != null && action == MotionEvent.ACTION_DOWN) {
                dragHelper.onStartDrag(this);
            }
            return false;
        }

        private void updateSelectIcon(boolean isShow) {
            if (isShow) {
                mFiSelect.setText(R.string.icon_font_xuanzhong1);
            } else {
                mFiSelect.setText(R.string.icon_font_masheng90);
            }
        }
    }
}
