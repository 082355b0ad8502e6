/*
 * Shows a list of WorkCardVo entries in two row kinds, a draggable card row and a fixed tool row,
 * and lets the user reorder them by dragging. getItemViewType picks the kind from each card's
 * type, and onCreateViewHolder builds the matching holder from one shared layout. Each holder's
 * bindData fills the row and tags it with its card. Touching a plain row's drag icon hands the
 * holder to the DragHelper, which reports moves back through onItemMove. Delete taps go to
 * clickListener with the tagged icon as the clicked view.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.draghelper.DragHelper;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;

import java.util.List;

public class NewAddedCardAdapter extends RecyclerView.Adapter implements ItemDragAdapter {
    private List<WorkCardVo> cards;
    private Activity activity;
    private DragHelper dragHelper;
    private View.OnClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds inflate the same layout and differ only in what their holders bind and show.
        // Any type other than 1 gets a plain ViewHolder.
        if(viewType == 1){
            return new ToolViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_setting_header_add_card, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_setting_header_add_card, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type, so each holder runs its own
        // bindData with the card at this position.
        if(holder instanceof ViewHolder){
            ((ViewHolder) holder).bindData(cards.get(position));
        } else if(holder instanceof ToolViewHolder){
            ((ToolViewHolder) holder).bindData(cards.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 (tool row) for a card of type 999, or for a card of type 1 whose group has
        // type 2 or 7. Every other card gets 2 (plain row). For example, card type 1 with group
        // type 5 yields 2.
        WorkCardVo workCardVo = cards.get(position);

        // If getGroup() returns null, or any getter throws, the exception is dropped and the card
        // falls through to type 2 instead of failing the layout pass.
        try {
            if(workCardVo.getCardType() == 1 && (workCardVo.getGroup().getType() == 2 || workCardVo.getGroup().getType() == 7)){
                return 1;
            } else if(workCardVo.getCardType() == 999){
                return 1;
            }
        } catch (Exception e) {

        }

        return 2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before cards are set.
        return CollectionUtils.isEmpty(cards) ? 0 : cards.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges the two entries. List and view stay in step only when the two positions are
        // neighbours, because notifyItemMoved shifts every row in between.
        CollectionUtils.swap(cards, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemSelected(int position) {

    }

    /**
     * Holder for a plain, draggable card row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.delete_iv)
        FontIcon deleteIv;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.drag_fi)
        FontIcon dragFi;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is set once per holder. The card to delete is found through the tag
            // bindData puts on deleteIv, since the icon itself is passed on as the clicked view.
            deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if(clickListener != null){
                        clickListener.onClick(deleteIv);
                    }
                }
            });

            dragFi.setOnTouchListener((v, event) -> onTouchDrag(v,event));
        }

        /**
         * Starts a drag as soon as a finger goes down on the drag icon. getActionMasked strips the
         * pointer index, so a down event from any pointer matches. Returning false leaves the
         * touch unconsumed, so other handlers still receive the event.
         */
        private boolean onTouchDrag(View v, MotionEvent event){
            int action = MotionEventCompat.getActionMasked(event);
            if (action == MotionEvent.ACTION_DOWN) {
                dragHelper.onStartDrag(this);
            }
            return false;
        }

        private void bindData(WorkCardVo cardVo){
            // Tags on the row and on the delete icon let click handlers recover the card without a
            // position lookup.
            itemView.setTag(cardVo);
            deleteIv.setTag(cardVo);
            titleTv.setText(cardVo.getName());
        }
    }

    /**
     * Holder for a tool row. It is never draggable, and its delete icon is live only for type-999
     * cards.
     */
    class ToolViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.delete_iv)
        FontIcon deleteIv;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.drag_fi)
        FontIcon dragFi;

        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        private ToolViewHolder(View itemView) {
            super(itemView);
            // No listener is attached here, because whether delete works depends on the card, so
            // bindData decides on each bind.
            ButterKnife.bind(this, itemView);
        }

        private void bindData(WorkCardVo cardVo){
            itemView.setTag(cardVo);
            deleteIv.setTag(cardVo);
            // Hides the drag handle, so a tool row cannot start a drag.
            dragFi.setVisibility(View.GONE);
            titleTv.setText(cardVo.getName());

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mLlContainer.getLayoutParams();

            // Type-999 rows get a bottom margin of 10, converted by toPxWithAppContext, plus a
            // caution-coloured, enabled delete icon with a click listener. All other tool rows get
            // a grey, disabled icon and no margin.
            if(cardVo.getCardType() == 999){
                layoutParams.setMargins(0,0,0, AppUtils.toPxWithAppContext(10));
                deleteIv.setTextColor(activity.getResources().getColor(R.color.c_caution));
                deleteIv.setEnabled(true);

                // A fresh listener is set on each bind of a 999 card. It forwards to the
                // adapter-wide clickListener, which reads the card from the tag set above.
                deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if(clickListener != null){
                            clickListener.onClick(deleteIv);
                        }
                    }
                });
            } else {
                deleteIv.setTextColor(activity.getResources().getColor(R.color.c_gray3));
                deleteIv.setEnabled(false);
                // The margin is reset to zero because a recycled holder may still carry the 999
                // margin from an earlier bind.
                layoutParams.setMargins(0,0,0, 0);
            }

            // Setting the params again makes the view apply the changed margins, since editing the
            // object alone may not trigger a new layout.
            mLlContainer.setLayoutParams(layoutParams);

        }
    }
}
