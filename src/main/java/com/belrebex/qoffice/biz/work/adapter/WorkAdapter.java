/*
 * Drives the work screen list. Each WorkListData item carries an integer type and a payload. The
 * type picks which holder class is built, and onBindViewHolder hands the payload, cast to the
 * class that holder expects, to that holder. The item list is held by reference and swapped
 * through updateItems, while recommendation data is kept apart and shared with every
 * IndustryTempHolder. Several holders receive this adapter, the activity, the header view or the
 * CardActionListener so they can reach back to the screen.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.hbcy.R;
import com.belrebex.protocol.templatecentre.RecommendData;
import com.belrebex.qoffice.biz.work.CardActionListener;
import com.belrebex.qoffice.biz.work.adapter.workholder.BannerViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.EduShortcutHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.EnterpriseViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.FiveViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.FourViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.GridAppBannerHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.GridAppHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.IndustryTempHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.IndustryViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.PersonalViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.PlaceHolderWhiteHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.Placeholder;
import com.belrebex.qoffice.biz.work.adapter.workholder.SceneGroupHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.SceneHeaderHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.SceneSettingHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.SearchViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.SettingViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.ShortcutViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.SixViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.ThreeViewHolder;
import com.belrebex.qoffice.biz.work.adapter.workholder.TwoViewHolder;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.worklist.WorkListData;
import com.belrebex.qoffice.biz.work.model.worklist.WorkPersonal;

import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Held by reference, not copied, so changes the caller makes show up only after a notify call.
     */
    private List<WorkListData> items;
    /**
     * Passed only to SearchViewHolder.
     */
    private View headerView;
    /**
     * Passed to the holders built for types 8, 10 and 17.
     */
    private CardActionListener callback;
    /**
     * Null until updateRecommend runs, so industry template rows bind with null before then. After
     * that, all IndustryTempHolder binds share it.
     */
    private List<RecommendData> recommendData;

    public WorkAdapter(Activity activity, List<WorkListData> items, View headerView, CardActionListener callback) {
        this.activity = activity;
        this.items = items;
        this.headerView = headerView;
        this.callback = callback;
    }

    /**
     * Replaces the list reference and rebinds every row; the old list is no longer read.
     */
    public void updateItems(List<WorkListData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type from 1 to 23 except 15 has its own branch and layout. For example, type 17
        // builds an IndustryViewHolder with the activity, this adapter and the callback.
        if (viewType == 1) {
            return new PersonalViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_personal, parent, false),
                    activity);
        } else if (viewType == 2) {
            return new SearchViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_search, parent, false),
                    activity, headerView);
        } else if (viewType == 3) {
            return new EnterpriseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_enterprise_custom, parent, false),
                    activity, this);
        } else if (viewType == 4) {
            return new ShortcutViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_shortcut, parent, false),
                    activity, this);
        } else if (viewType == 5) {
            return new BannerViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_banner_view, parent, false),
                    activity);
        } else if (viewType == 6) {
            return new SettingViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_setting, parent, false));
        } else if (viewType == 7) {
            return new TwoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_scene_two, parent, false),
                    activity);
        } else if (viewType == 8) {
            return new ThreeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_scene_three, parent, false),
                    activity, callback);
        } else if (viewType == 9) {
            return new FourViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_scene_four, parent, false),
                    activity);
        } else if (viewType == 10) {
            return new FiveViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_scene_five, parent, false),
                    activity, callback);
        } else if (viewType == 11) {
            return new SixViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_scene_six, parent, false),
                    activity);
        } else if (viewType == 12) {
            return new Placeholder(LayoutInflater.from(activity).inflate(R.layout.item_work_placeholder, parent, false),
                    activity);
        } else if (viewType == 13) {
            return new EduShortcutHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_edu_shortcut, parent, false),
                    activity, this);
        } else if (viewType == 14) {
            return new PlaceHolderWhiteHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_placeholder_white, parent, false));
        } else if (viewType == 16) {
            return new GridAppHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_grid_app, parent, false), activity, this);
        } else if (viewType == 17) {
            return new IndustryViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_industry, parent, false), activity, this, callback);
        } else if (viewType == 18) {
            return new IndustryTempHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_industry_template, parent, false), activity);
        } else if (viewType == 19) {
            return new SceneSettingHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_scene_setting, parent, false), activity);
        } else if (viewType == 20) {
            // Type 20 needs no behaviour, so a bare anonymous holder over the gray placeholder
            // layout is enough, and onBindViewHolder has no branch for it.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_placeholder_gray, parent, false)) {};
        } else if (viewType == 21) {
            return new SceneGroupHolder(LayoutInflater.from(activity).inflate(R.layout.item_scene_group, parent, false), activity);
        } else if (viewType == 22) {
            return new SceneHeaderHolder(LayoutInflater.from(activity).inflate(R.layout.item_scene_header, parent, false), activity);
        } else if (viewType == 23) {
            return new GridAppBannerHolder(LayoutInflater.from(activity).inflate(R.layout.item_grid_app_banner, parent, false), activity);
        }
        // Any type without a branch, such as 15 or 0, gets the same white placeholder as type 14,
        // so an unknown type renders instead of crashing.
        return new PlaceHolderWhiteHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_placeholder_white, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the payload to what its holder takes: WorkPersonal for the personal
        // row and HomeCardVo for most others. An item whose data is of another class throws
        // ClassCastException here.
        WorkListData workListData = items.get(position);
        // SearchViewHolder, Placeholder and GridAppBannerHolder ignore the payload and only
        // refresh themselves. Holders with no branch, such as SettingViewHolder,
        // PlaceHolderWhiteHolder, SceneSettingHolder, SceneHeaderHolder and the type-20 holder,
        // are not touched on bind.
        if (holder instanceof PersonalViewHolder) {
            ((PersonalViewHolder) holder).bindData((WorkPersonal) workListData.getData());
        } else if (holder instanceof SearchViewHolder) {
            ((SearchViewHolder) holder).updateContent();
        } else if (holder instanceof EnterpriseViewHolder) {
            ((EnterpriseViewHolder) holder).bindData((HomeCardVo) workListData.getData());
        } else if (holder instanceof ShortcutViewHolder) {
            ((ShortcutViewHolder) holder).bindCard((HomeCardVo) workListData.getData());
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindData((HomeCardVo) workListData.getData());
        } else if (holder instanceof TwoViewHolder) {
            ((TwoViewHolder) holder).bindCard((HomeCardVo) workListData.getData());
        } else if (holder instanceof ThreeViewHolder) {
            ((ThreeViewHolder) holder).bindCard((HomeCardVo) workListData.getData());
        } else if (holder instanceof FourViewHolder) {
            ((FourViewHolder) holder).bindCard((HomeCardVo) workListData.getData());
        } else if (holder instanceof FiveViewHolder) {
            ((FiveViewHolder) holder).bindCard((HomeCardVo) workListData.getData());
        } else if (holder instanceof SixViewHolder) {
            ((SixViewHolder) holder).bindCard((HomeCardVo) workListData.getData());
        } else if (holder instanceof Placeholder) {
            ((Placeholder) holder).updateHeight();
        } else if (holder instanceof EduShortcutHolder) {
            ((EduShortcutHolder) holder).bindData((HomeCardVo) workListData.getData());
        } else if (holder instanceof GridAppHolder) {
            ((GridAppHolder) holder).bindShortcuts((HomeCardVo) workListData.getData());
        } else if (holder instanceof IndustryViewHolder) {
            ((IndustryViewHolder) holder).bind((HomeCardVo) workListData.getData());
        } else if (holder instanceof IndustryTempHolder) {
            ((IndustryTempHolder) holder).bind((HomeCardVo) workListData.getData(), recommendData);
        } else if (holder instanceof SceneGroupHolder) {
            ((SceneGroupHolder) holder).bindCard((HomeCardVo) workListData.getData());
        } else if (holder instanceof GridAppBannerHolder) {
            ((GridAppBannerHolder) holder).loadBanner();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty. The other overrides assume a non-null list, because they are
        // called only for positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type number, so it must match a branch in
        // onCreateViewHolder, or the item renders as a white placeholder.
        return items.get(position).getType();
    }

    /**
     * Stores the list for all industry template rows but refreshes only the row at position. Other
     * such rows pick the data up only when next rebound.
     */
    public void updateRecommend(List<RecommendData> recommendData, int position) {
        this.recommendData = recommendData;
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever items are inserted, removed
        // or reordered.
        return position;
    }
}
