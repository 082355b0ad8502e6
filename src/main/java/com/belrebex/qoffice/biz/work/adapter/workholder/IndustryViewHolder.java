/*
 * Renders an industry card whose shortcuts sit in a four-column grid that can be expanded,
 * collapsed and reordered by dragging. bind copies the card's title, expand state and shortcuts
 * into the holder. The toggle flips the card's expand flag, saves it and asks the outer adapter to
 * rebind this position, which runs bind again. A tips bubble can show once when the card asks for
 * it. It hides when the drag callback reports changed data, on a toggle, or on a tile tap. Tiles
 * take their red-dot and badge state from the business repository, keyed by the current org id.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.tipsview.TipsView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.FirstShowHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.work.CardActionListener;
import com.belrebex.qoffice.biz.work.adapter.ItemDragListener;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.fragment.TouchHelperCallback;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.List;

public class IndustryViewHolder extends RecyclerView.ViewHolder {

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.ll_expand)
    LinearLayout mLlExpand;
    @BindView(R.id.fi_expand)
    FontIcon mFiExpand;
    @BindView(R.id.tv_expand)
    TextView mTvExpand;

    @BindView(com.belrebex.base.R.id.view_divider)
    View mViewDivider;

    @BindView(R.id.tips_view)
    TipsView mTipsView;

    private Context context;
    private ShortcutAdapter shortcutAdapter;
    /**
     * The outer list's adapter, used to rebind this row after the expand toggle.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Set by bind and read later by the toggle and the drag refresh callback, so both act on the
     * card bound most recently.
     */
    private HomeCardVo cardVo;
    /**
     * Holds getCurrentOrgId, read once at construction. Every red-dot read and write uses it.
     */
    private long userId;
    private AppCacheManager dotHelper;

    public IndustryViewHolder(View itemView, Activity activity, RecyclerView.Adapter adapter, CardActionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = activity;
        this.adapter = adapter;
        shortcutAdapter = new ShortcutAdapter();
        mRvList.setLayoutManager(new GridLayoutManager(context, 4));
        mRvList.setAdapter(shortcutAdapter);
        userId = AccountManager.getInstance().getCurrentOrgId();
        dotHelper = DataRegistry.getInstance().getBusinessRepository();
        // The callback uses shortcutAdapter as its drag target. onRefresh passes the current card
        // and adapter to the listener when there is one, and onDataChanged hides the tips.
        ItemTouchHelper.Callback callback = new TouchHelperCallback(shortcutAdapter, new ItemDragListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onShortcutClick(cardVo, shortcutAdapter);
                }
            }

            @Override
            public void onDataChanged() {
                hideTips();
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // Dragging is attached to the inner grid only, not to the outer list.
        touchHelper.attachToRecyclerView(mRvList);
    }

    private void hideTips() {
        if (mTipsView.getVisibility() == View.VISIBLE) {
            mTipsView.setVisibility(View.GONE);
        }
    }

    public void bind(HomeCardVo cardVo) {
        this.cardVo = cardVo;
        mTvTitle.setText(cardVo.getName());
        ArrayList<Shortcut> shortCuts = cardVo.getShortCuts();
        // With no shortcuts the toggle is hidden and the grid emptied, so a recycled holder shows
        // no tiles from another card.
        if (CollectionUtils.isEmpty(shortCuts)) {
            mLlExpand.setVisibility(View.GONE);
            shortcutAdapter.setShortcuts(new ArrayList<>());
        } else {
            mLlExpand.setVisibility(View.VISIBLE);
            // Collapsing hands the grid an empty list rather than hiding it, so no tiles are drawn
            // while the card's own list stays intact.
            if (cardVo.getIsExpand()) {
                mFiExpand.setText(context.getResources().getText(com.belrebex.base.R.string.icon_font_shouyeshouqi));
                mTvExpand.setText(context.getResources().getText(R.string.work_shrink));
                shortcutAdapter.setShortcuts(shortCuts);
                mViewDivider.setVisibility(View.VISIBLE);
            } else {
                mFiExpand.setText(context.getResources().getText(com.belrebex.base.R.string.icon_font_shouyezhankai));
                mTvExpand.setText(context.getResources().getText(R.string.work_expand));
                shortcutAdapter.setShortcuts(new ArrayList<>());
                mViewDivider.setVisibility(View.GONE);
            }

            mLlExpand.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    cardVo.setIsExpand(!cardVo.getIsExpand());
                    // The outer adapter binds this position again, which rereads getIsExpand and
                    // switches the labels and tiles. getAdapterPosition gives the current index
                    // even if rows have moved since the listener was set.
                    adapter.notifyItemChanged(getAdapterPosition());
                    // Saves the new state under the card id.
                    WorkCacheHelper.saveExpandStatus(cardVo.getIsExpand(), cardVo.getCardId());

                    hideTips();
                }
            });
        }

        // Only a value of 1 can show the tips, and FirstShowHelper decides by its key whether
        // showTips runs. Any other value hides the tips.
        if (cardVo.getIsShow() == 1) {
            new FirstShowHelper(context).showOnce("first_show_industry_tips", this::showTips);
        } else {
            mTipsView.setVisibility(View.GONE);
        }
    }

    private void showTips() {
        mTipsView.setVisibility(View.VISIBLE);
        int width = AppUtils.getWindowWidth(context);
        // Points the bubble at the middle of the first of four columns, which lies at width / 8.
        // Example: a width of 1080 gives 270 per column and 135 to the middle, minus the converted
        // 10.
        int i = width / 4;
        int offset = i / 2 - AppUtils.toPxWithAppContext(10);
        mTipsView.setAngleOffset(offset);
    }

    public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ViewHolder> implements ItemDragAdapter {
        private List<Shortcut> shortcuts;
        /**
         * A copy taken on each setShortcuts, so restoreShortcuts can undo moves and removals made
         * on the live list.
         */
        private List<Shortcut> backup;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_work_shortcut_icon, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Shortcut shortcut = shortcuts.get(position);
            holder.bindShortcut(shortcut);
        }

        @Override
        public int getItemCount() {
            return shortcuts == null ? 0 : shortcuts.size();
        }

        public void setShortcuts(List<Shortcut> shortcuts) {
            this.shortcuts = shortcuts;
            // shortcuts is kept by reference and may be the card's own list, so drags change that
            // list directly. Copying a null list would throw, which is why callers pass an empty
            // list instead.
            backup = new ArrayList<>(shortcuts);
            notifyDataSetChanged();
        }

        public void restoreShortcuts() {
            // Copies again, so later drags leave the backup unchanged and a restore can be
            // repeated.
            this.shortcuts = new ArrayList<>(backup);
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // The list changes before the notification, so the moved item binds at its new index.
            CollectionUtils.move(shortcuts, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            shortcuts.remove(position);
            notifyItemRemoved(position);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(com.belrebex.base.R.id.icon)
            SimpleDraweeView mIcon;
            @BindView(R.id.app_dot)
            ImageView mAppDot;
            @BindView(R.id.app_dot_new)
            TextView mAppDotNew;
            @BindView(R.id.txt_name)
            TextView mTxtName;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindShortcut(Shortcut shortcut) {
                try {
                    mIcon.setImageURI(Uri.parse(shortcut.getIcon()));
                } catch (Exception e) {
                    mIcon.setImageURI((Uri) null);
                }
                mTxtName.setText(shortcut.getName());
                // Read once at bind time and captured by the click listener below, so a tap acts
                // on the dot state as it was when the tile was bound.
                boolean hasRedDot = dotHelper.hasRedDot(shortcut.getAppId(), userId);

                if (hasRedDot) {
                    mAppDot.setVisibility(View.VISIBLE);
                } else {
                    mAppDot.setVisibility(View.GONE);
                }
                // Reset first so a recycled tile starts without a badge; showAppBadge then decides
                // from the new and hot flags.
                mAppDotNew.setVisibility(View.GONE);
                dotHelper.showAppBadge(shortcut.getUniqueId(), shortcut.getIsNew() == 1, shortcut.isHot() == 1, mAppDotNew);
                itemView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        onItemClick(shortcut, hasRedDot, mAppDot, mAppDotNew);
                    }
                });
            }

            private void onItemClick(Shortcut shortcut, boolean hasRedDot, View v, TextView dot) {
                AppHelper.openShortcut(context, shortcut);
                // Badge and dot updates run only for a new or red-dotted shortcut. A red dot is
                // cleared in storage with 0 and false for this app and org id, and its view is
                // hidden right away without a rebind.
                if (shortcut.getIsNew() == 1 || hasRedDot) {
                    dotHelper.updateAppBadge(shortcut.getUniqueId(), shortcut.getIsNew() == 1, shortcut.isHot() == 1, dot);
                    if (hasRedDot) {
                        dotHelper.setRedDot(shortcut.getAppId(), userId, 0, false);
                        v.setVisibility(View.GONE);
                    }
                }
                // The label is set on the shared event constant before sending, and it stays set
                // until the next tap replaces it.
                AnalyticsEvents.INDUSTRY_SHORTCUT_CLICK.setLabel(shortcut.getName());
                Analytics.onEvent(AnalyticsEvents.INDUSTRY_SHORTCUT_CLICK);
                hideTips();
            }
        }
    }
}
