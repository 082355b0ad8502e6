/*
 * Shows one row per HomeCardVo, each drawn by a ToolGroupView that receives the card together with
 * the shortcut list and display mode held by the adapter. Row count follows cards only; shortcuts
 * is passed unchanged to every row. Taps on a row's add control go to the optional add listener
 * with the clicked view.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.ToolGroupView;

import java.util.List;

public class AllToolGroupAdapter extends RecyclerView.Adapter {
    private List<Shortcut> shortcuts;
    private List<HomeCardVo> cards;
    private Activity activity;
    /**
     * Stored once and handed to every ToolGroupView in bindCard; the adapter itself does not read
     * it.
     */
    private int displayMode;
    private View.OnClickListener addClickListener;

    public AllToolGroupAdapter(Activity activity, int displayMode, List<Shortcut> shortcuts, List<HomeCardVo> cards, View.OnClickListener addClickListener) {
        this.activity = activity;
        this.displayMode = displayMode;
        this.shortcuts = shortcuts;
        this.cards = cards;
        this.addClickListener = addClickListener;
    }

    /**
     * This constructor leaves the add listener null.
     */
    public AllToolGroupAdapter(Activity activity, int displayMode, List<Shortcut> shortcuts, List<HomeCardVo> cards) {
        this.activity = activity;
        this.displayMode = displayMode;
        this.shortcuts = shortcuts;
        this.cards = cards;
    }

    public void setCards(List<HomeCardVo> cards) {
        // Replaces the reference and redraws all rows; passing null shows no rows because
        // getItemCount then returns 0.
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_group_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindCard(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tool_group_view)
        ToolGroupView toolGroupView;

        private ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The lambda defers to onAddClick, which reads addClickListener at tap time, so with
            // the second constructor's null listener taps do nothing.
            toolGroupView.setOnAddClickListener(v -> onAddClick(v));
        }

        private void onAddClick(View v) {
            if (addClickListener != null) {
                addClickListener.onClick(v);
            }
        }

        private void bindCard(HomeCardVo card) {
            // The card is kept as the row's tag, so code holding the view can find the card it
            // shows.
            itemView.setTag(card);

            toolGroupView.setCard(card, "", displayMode, shortcuts);
        }
    }
}
