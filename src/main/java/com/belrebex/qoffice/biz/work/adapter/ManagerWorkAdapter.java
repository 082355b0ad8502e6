/*
 * Drives the admin list for editing work groups from typeList, a flat list of ManagerTypeVo rows
 * whose type picks the layout. Type 1 is a header, 2 and 6 are shortcut groups, 3 and 4 are two
 * divider styles, and any other type is the add-group row. The holders edit typeList in place,
 * deleting or inserting groups, and refreshCustomGroupHeader then fixes the leading header and
 * redraws. The adapter also serves as the InputRule for group names. New groups and added
 * shortcuts open AddWorkActivity and notify the group-add listener.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.AddWorkActivity;
import com.belrebex.qoffice.biz.work.SelectDepAndUserActivity;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.ui.WorkShortcutGroupView;
import com.common.input.InputRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManagerWorkAdapter extends RecyclerView.Adapter implements InputRule<String> {

    private Activity activity;

    private List<ManagerTypeVo> typeList;

    private ShortcutChangeListener shortcutChangeListener;

    private GroupAddListener groupAddListener;

    public ManagerWorkAdapter(Activity activity, List<ManagerTypeVo> typeList, ShortcutChangeListener shortcutChangeListener, GroupAddListener groupAddListener) {
        this.activity = activity;
        this.typeList = typeList;
        this.shortcutChangeListener = shortcutChangeListener;
        this.groupAddListener = groupAddListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 6 share the group layout, and types 3 and 4 get plain holders that bind
        // nothing.
        if (viewType == 1) {
            return new HeaderHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_admin_header, parent, false));
        } else if (viewType == 2 || viewType == 6) {
            return new ShortcutViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_shortcut_groupt, parent, false));
        } else if (viewType == 3) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_admin_divider_1, parent, false)) {
            };
        } else if (viewType == 4) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_admin_divider_2, parent, false)) {
            };
        } else {
            //添加自定义分组
            return new AddCustomHolder(LayoutInflater.from(activity).inflate(R.layout.item_work_admin_add, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only header and group rows carry data. A header's data must be a String and a group's a
        // HomeCardVo, or the casts fail.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bindTitle((String) typeList.get(position).getData());
        } else if (holder instanceof ShortcutViewHolder) {
            ((ShortcutViewHolder) holder).bindData(typeList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(typeList) ? 0 : typeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return typeList.get(position).getType();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.tv_name)
        TextView mTvName;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTitle(String title) {
            mTvName.setText(title);
        }
    }

    class ShortcutViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.work_shortcut_group_view)
        WorkShortcutGroupView workShortcutGroupView;

        /**
         * These listeners are set once per holder and read the row from the item view's tag.
         * bindData sets that tag on every bind, so the listeners act on whatever row the holder
         * shows now.
         */
        private ShortcutViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            workShortcutGroupView.setOnDeleteClickListener(v -> onDeleteGroupClick(view, v));

            workShortcutGroupView.setOnAddClickListener(v -> onAddShortcutClick(view, v));

            workShortcutGroupView.setEditNameRule(ManagerWorkAdapter.this);

            workShortcutGroupView.setOnVisibleClickListener(this::onShortcutSelect);

            workShortcutGroupView.setOnItemDeleteListener(this::onShortcutItemDelete);
        }

        /**
         * Removes the group along with one adjacent type-3 divider: the one before it if there is
         * one, otherwise the one after. The divider is removed first, while index still points at
         * the group. For [1, 6A, 3, 6B, 4], deleting B removes index 2 and then B, giving [1, 6A,
         * 4]. A row not in the list gives index -1, so nothing is removed.
         */
        private void onDeleteGroupClick(View root, View view) {
            ManagerTypeVo vo = (ManagerTypeVo) root.getTag();
            int index = typeList.indexOf(vo);
            if (index > 0 && typeList.get(index - 1).getType() == 3) {
                typeList.remove(index - 1);
            } else if (index >= 0 && index + 1 < typeList.size() && typeList.get(index + 1).getType() == 3) {
                typeList.remove(index + 1);
            }
            typeList.remove(vo);

            refreshCustomGroupHeader();
        }

        /**
         * Uses the same request code as addGroup and reports this holder's adapter position to the
         * group-add listener.
         */
        private void onAddShortcutClick(View root, View view) {
            ManagerTypeVo vo = (ManagerTypeVo) root.getTag();
            int requestCode = 1001;
            AddWorkActivity.start(activity, (HomeCardVo) vo.getData(), requestCode);

            if (groupAddListener != null) {
                groupAddListener.onGroupAdded(getAdapterPosition());
            }
        }

        /**
         * The tapped view carries its Shortcut as its tag. Its visible range is chosen under
         * request code 1003.
         */
        private void onShortcutSelect(View v) {
            Shortcut shortcut = (Shortcut) v.getTag();
            SelectDepAndUserActivity.start(activity, shortcut, 1003);
            Analytics.onEvent(AnalyticsEvents.CLICK_SET_VISIBLE_RANGE);
        }

        private void onShortcutItemDelete(View v) {
            if (shortcutChangeListener != null) {
                shortcutChangeListener.onShortcutChanged();
            }
        }

        /**
         * Cards of type 23, the kind addGroup creates, can be dragged; other cards cannot.
         */
        private void bindData(ManagerTypeVo<HomeCardVo> vo) {
            itemView.setTag(vo);
            HomeCardVo homeCardVo = vo.getData();
            // 23: 自定义分组
            if (homeCardVo.getType() == 23) {
                workShortcutGroupView.enableDrag();
            } else {
                workShortcutGroupView.disableDrag();
            }

            workShortcutGroupView.setCard(homeCardVo);
        }
    }

    /**
     * 判断名字是否重复
     */
    private boolean hasSameName(String name) {
        // Only group rows (types 2 and 6) are compared, using exact equals on the card name. The
        // first match ends the scan.
        boolean result = false;
        for (ManagerTypeVo vo : typeList) {
            if ((vo.getType() == 2 || vo.getType() == 6)
                    && name.equals(((HomeCardVo) vo.getData()).getName())
                    ) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Passed as the rule to both the add-group input dialog and each group view's name editing, so
     * both apply the same check.
     */
    @Override
    public boolean test(String value) {
        return isValidGroupName(value);
    }

    /**
     * The character check runs first, so a name with disallowed characters gets the legal-rule
     * toast and is never scanned for duplicates. Each failure shows a toast and returns false.
     */
    public boolean isValidGroupName(String value) {
        if (AppUtils.isLettersDigitsOrChinese(value)) {
            if (hasSameName(value)) {
                ToastUtils.show(activity, AppContext.get().getString(R.string.work_manager_name_repeat));
                return false;
            }
        } else {
            ToastUtils.show(activity, AppContext.get().getString(com.belrebex.base.R.string.name_legal_rule));
            return false;
        }
        return true;
    }

    class AddCustomHolder extends RecyclerView.ViewHolder {
        public AddCustomHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ll_add_custom_group)
        void addCustomGroup(View view) {
            // The flag defaults to true and is cleared before the tip appears, so later taps go
            // straight to the name dialog. On the first tap, the dialog is opened by
            // showFirstAddTip, the callback handed to the tip.
            boolean first = PreferenceHelper.getCacheHelper().getBooleanWithDefault("first_add_custom", true);
            if (first) {
                PreferenceHelper.getCacheHelper().putBoolean2("first_add_custom", false);
                DialogUtils.showTipDialog(activity, "提示", "添加的应用分组将会在员工的\"常用工具\"下方展示", "我知道了", false, this::showFirstAddTip

                );
            } else {
                showAddGroupDialog(getAdapterPosition());
            }
        }

        private void showFirstAddTip() {
            showAddGroupDialog(getAdapterPosition());
        }
    }

    /**
     * pos is captured now and passed to addGroup, which reports it to the group-add listener. The
     * same string is used as title and confirm label, and the adapter is passed as the name rule.
     */
    private void showAddGroupDialog(int pos) {
        String title = activity.getString(R.string.work_manager_input_group_title);
        String hint = activity.getString(R.string.work_manager_input_group_title_hint);
        String confirm = activity.getString(R.string.work_manager_input_group_title);
        DialogUtils.showInputDialog(activity, title, "",
                hint, confirm, 10, ManagerWorkAdapter.this, s -> addGroup(pos, s), "", "仅支持包含数字，字母，中文");
    }

    /**
     * Builds an empty type-23 card wrapped in a type-6 row and inserts it before the first type-4
     * row, with a type-3 divider in front if an earlier type-6 row exists. For example, [1, 6A, 4]
     * becomes [1, 6A, 3, 6new, 4], and [4] becomes [6new, 4]. With no type-4 row nothing is
     * inserted, but AddWorkActivity still opens.
     */
    private void addGroup(int pos, String name) {
        HomeCardVo vo = new HomeCardVo();
        vo.setType(23);
        vo.setName(name);
        vo.setShortCuts(new ArrayList<>());

        ManagerTypeVo<HomeCardVo> groupVo = new ManagerTypeVo<>(6, vo);
        boolean hasCustom = false;
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getType() == 6) {
                hasCustom = true;
            }
            if (typeList.get(i).getType() == 4) {
                if (hasCustom) {
                    typeList.add(i, new ManagerTypeVo(3));
                    typeList.add(i + 1, groupVo);
                } else {
                    typeList.add(i, groupVo);
                }
                // The list has just grown, and continuing the loop would reach the shifted type-4
                // row again and insert a second time.
                refreshCustomGroupHeader();
                break;
            }
        }

        int requestCode = 1001;
        AddWorkActivity.start(activity, groupVo.getData(), requestCode);

        if (groupAddListener != null) {
            groupAddListener.onGroupAdded(pos);
        }
    }

    /**
     * Keeps a type-1 header at index 0 exactly when some type-6 group exists, adding it if missing
     * and removing it once no group is left. Only index 0 is checked, and notifyDataSetChanged
     * then redraws every row.
     */
    private void refreshCustomGroupHeader() {
        boolean hasCustom = false;
        int headerPos = 0;
        ManagerTypeVo typeVo;
        for (Iterator<ManagerTypeVo> itr = typeList.iterator(); itr.hasNext(); ) {
            typeVo = itr.next();
            if (typeVo.getType() == 6) {
                hasCustom = true;
                break;
            }
        }

        int firstItemType = typeList.get(headerPos).getType();
        if (hasCustom) {
            if (firstItemType != 1) {
                typeList.add(headerPos, new ManagerTypeVo(1, "自定义分组"));
            }
        } else {
            if (firstItemType == 1) {
                typeList.remove(headerPos);
            }
        }
        notifyDataSetChanged();
    }

    public interface ShortcutChangeListener {

        void onShortcutChanged();
    }

    /**
     * pos is the add row's position for a new group, or the group's own position when shortcuts
     * are added to it.
     */
    public interface GroupAddListener {
        void onGroupAdded(int pos);
    }
}
