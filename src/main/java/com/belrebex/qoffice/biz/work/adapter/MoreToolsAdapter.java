/*
 * Shows tool groups as one ToolGroupView row per HomeCardVo. On construction and in updateCards,
 * the cards are filtered: shortcuts found in hiddenShortcuts are removed, and cards left empty are
 * dropped. At bind time, each group view receives the display mode and the hidden list. A row's
 * long click is posted on the default EventBus, and its add button goes to the supplied listener.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.eventbus.EventOnLongClick;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.ToolGroupView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MoreToolsAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private List<HomeCardVo> cards;

    /**
     * 用于标识应用分组的显示模式
     */
    private int displayMode = 0;

    private List<Shortcut> hiddenShortcuts;

    private View.OnClickListener addClickListener;

    public MoreToolsAdapter(Activity activity, List<Shortcut> hiddenShortcuts, List<HomeCardVo> cards, View.OnClickListener addClickListener) {
        this.activity = activity;
        this.hiddenShortcuts = hiddenShortcuts;
        this.cards = removeHiddenShortcuts(cards);
        this.addClickListener = addClickListener;
    }

    /**
     * The mode is applied only in bindData, so every row is redrawn.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    /**
     * Copies the outer list but removes hidden entries from the list each card's getShortCuts
     * returns, matched by contains. Stepping i and j back after a removal makes the shifted
     * element get checked. For [a, h, b] with h hidden, b moves to index 1 and is checked there.
     * Null cards and cards with a null shortcut list are kept.
     */
    private List<HomeCardVo> removeHiddenShortcuts(List<HomeCardVo> cards) {
        List<HomeCardVo> brokenCards = new ArrayList<>(cards);
        for (int i = 0; i < brokenCards.size(); i++) {
            if (brokenCards.get(i) != null && brokenCards.get(i).getShortCuts() != null) {
                List<Shortcut> shortcuts = brokenCards.get(i).getShortCuts();
                for (int j = 0; j < shortcuts.size(); j++) {
                    if (hiddenShortcuts.contains(shortcuts.get(j))) {
                        shortcuts.remove(j);
                        j--;
                    }
                }
                //分组中已经没有item
                if (shortcuts.size() == 0) {
                    brokenCards.remove(i);
                    i--;
                }
            }
        }
        return brokenCards;
    }

    public void updateCards(List<HomeCardVo> cards) {
        this.cards = removeHiddenShortcuts(cards);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(activity).inflate(R.layout.item_group_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataHolder) holder).bindData(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    class DataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tool_group_view)
        ToolGroupView toolGroupView;

        private DataHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            toolGroupView.setOnLongClickListener(this::onLongClick);

            toolGroupView.setOnAddClickListener(this::onAddClick);
        }

        /**
         * Returning false reports the long click as not consumed.
         */
        private boolean onLongClick(View v) {
            EventBus.getDefault().post(new EventOnLongClick());
            return false;
        }

        private void onAddClick(View v) {
            if (addClickListener != null) {
                addClickListener.onClick(v);
            }
        }

        private void bindData(HomeCardVo vo) {
            itemView.setTag(vo);

            toolGroupView.setCard(vo, "", displayMode, hiddenShortcuts);
        }
    }
}
