/*
 * Shows a home card as a horizontally scrolling strip of shortcut cells, with a placeholder cell
 * before them and a sort cell after them. bindCard keeps the card, wraps its shortcut list in a
 * new GroupAdapter and hands a scroll nudge to FirstShowHelper under a fixed key. The adapter maps
 * positions to three cell types. Shortcut cells open their shortcut when the icon is clicked, and
 * the sort cell opens SceneSettingActivity with the card kept by bindCard.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.FirstShowHelper;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.SceneSettingActivity;
import com.belrebex.qoffice.biz.work.data.ClockStatRepository;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.List;

public class SceneGroupHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private Activity activity;
    /**
     * Set by bindCard and read by the sort cell's click handler, so a sort click reaches
     * SceneSettingActivity with the most recently bound card.
     */
    private HomeCardVo cardVo;

    public SceneGroupHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    public void bindCard(HomeCardVo card) {
        cardVo = card;
        // A new adapter and layout manager are built on each bind, so a recycled holder shows only
        // the new card's shortcuts.
        GroupAdapter groupAdapter = new GroupAdapter(card.getShortCuts());
        mRvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvList.setAdapter(groupAdapter);
        new FirstShowHelper(activity).showOnce("first_scroll_industry_group", this::scheduleScroll);
    }

    /**
     * The nudge starts 3000 ms later: scrollForward moves right by 150 px and schedules
     * scrollBack, which moves left by the same 150 px 1000 ms after that.
     */
    private void scheduleScroll() {
        MainThread.postDelayed(this::scrollForward, 3000);
    }

    private void scrollForward() {
        mRvList.scrollBy(150, 0);
        MainThread.postDelayed(this::scrollBack, 1000);
    }

    private void scrollBack() {
        mRvList.scrollBy(-150, 0);
    }

    /**
     * For n shortcuts there are n + 2 cells: position 0 is a placeholder (type 3), positions 1 to
     * n are shortcuts (type 1), and position n + 1 is the sort cell (type 2). With 4 shortcuts
     * there are 6 cells and position 5 is the sort cell; with a null or empty list only the
     * placeholder and the sort cell remain.
     */
    class GroupAdapter extends RecyclerView.Adapter {

        private List<Shortcut> shortcuts;

        public GroupAdapter(List<Shortcut> shortcuts) {
            this.shortcuts = shortcuts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           if (viewType == 1) {
                return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_scene_group_item, parent, false));
            } else if (viewType == 2) {
                return new SortHolder(LayoutInflater.from(activity).inflate(R.layout.item_scene_group_sort, parent, false));
            }
            else {
                // RecyclerView.ViewHolder is abstract, so the placeholder uses an empty anonymous
                // subclass; any view type other than 1 or 2 ends up here.
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_scene_group_placeholder, parent, false)) {
                };
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Placeholder and sort cells need no data; the minus one skips the leading
                // placeholder, so position 1 shows shortcuts.get(0).
                viewHolder.bindShortcut(shortcuts.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            return getDataCount() + 2;
        }

        private int getDataCount() {
            return shortcuts == null ? 0 : shortcuts.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 3;
            } else if (position < getDataCount() + 1) {
                return 1;
            } else {
                return 2;
            }
        }

        class SortHolder extends RecyclerView.ViewHolder {

            public SortHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.ll_root)
            void sort(View view) {
                SceneSettingActivity.start(activity, cardVo, 1002);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.sdv_icon)
            SimpleDraweeView mSdvIcon;
            @BindView(com.belrebex.base.R.id.tv_name)
            TextView mTvName;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bindShortcut(final Shortcut shortcut) {

                AppUtils.setImageUri(mSdvIcon, shortcut.getIcon());
                mTvName.setText(shortcut.getName());
                // Only the icon is clickable, and each bind replaces the previous listener, so a
                // recycled cell acts on its current shortcut.
                mSdvIcon.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // A shortcut with xsTag 1 first fetches a URL for the current org and
                        // observes the result on the main thread. On success the URL opens in
                        // CommonRedirectActivity; on any error the shortcut opens the usual way
                        // instead.
                        if (shortcut.getXsTag() == 1) {
                            ClockStatRepository.getInstance().fetchSalesSceneUrl(AccountManager.getInstance().getCurrentOrgId()) .compose(RxSchedulers.mainThread())
                                .subscribe(this::openRedirect, e2-> openShortcutOnError(shortcut, e2));
                        } else {
                            AppHelper.openShortcut(activity, shortcut);
                        }
                    }

                    private void openRedirect(KfUrlHolder o)throws Exception {
                        CommonRedirectActivity.launch(activity, o.getUrl());
                    }

                    private void openShortcutOnError(Shortcut shortcut, Throwable e) throws Exception {
                        AppHelper.openShortcut(activity, shortcut);
                    }

                });
            }
        }


    }
}
