/*
 * Shows one HomeCardVo's shortcuts in a four-column grid that can be reordered by dragging, with a
 * title row and, for type 23 cards, rename and delete icons. setCard stores the card and
 * updateView refreshes it. The adapter reads and edits card.getShortCuts() directly, so rename,
 * drag, removal and item delete all change the card object the caller passed in. User actions are
 * passed out through the View.OnClickListener fields that the host sets, and each one is checked
 * for null before use.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.common.input.InputRule;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragHolder;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.VisibleVo;

import java.util.List;

public class WorkShortcutGroupView extends FrameLayout {

    /**
     * These fields are filled by ButterKnife.bind in initView; they are null before that call and
     * after the binding is unbound.
     */
    @BindView(com.belrebex.didi.R.id.title_tv)
    TextView            titleTv;
    @BindView(R.id.edit_fi)
    FontIcon            editFi;
    @BindView(R.id.delete_fi)
    FontIcon            deleteFi;
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView        recyclerView;

    private ShortcutAdapter             adapter;
    private ItemTouchHelper             itemTouchHelper;
    private HomeCardVo                  card;
    private View.OnClickListener        deleteListener;
    private View.OnClickListener        addListener;
    private View.OnClickListener        visibleListener;
    private View.OnClickListener        itemDeleteListener;
    /**
     * Passed unchanged to the rename dialog to check the new group name; it may still be null if
     * never set.
     */
    private InputRule<String> editNameRule;

    public WorkShortcutGroupView(@NonNull Context context) {
        super(context);
        initView();
    }

    public WorkShortcutGroupView(@NonNull Context context, @Nullable
            AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorkShortcutGroupView(@NonNull Context context, @Nullable
            AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WorkShortcutGroupView(@NonNull Context context, @Nullable
            AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        addListener = listener;
    }

    public void setOnVisibleClickListener(View.OnClickListener listener) {
        visibleListener = listener;
    }

    public void setOnItemDeleteListener(View.OnClickListener listener) {
        this.itemDeleteListener = listener;
    }

    public void setEditNameRule(InputRule<String> rule) {
        this.editNameRule = rule;
    }

    /**
     * Runs from every constructor. It inflates and binds the layout, wires the adapter to a
     * four-column grid and attaches the drag helper. The final updateView hides everything,
     * because no card is set yet.
     */
    private void initView() {
        inflate(getContext(), R.layout.group_work_recycler_view, this);
        ButterKnife.bind(this);
        adapter = new ShortcutAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        editFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Only reachable when the edit icon is shown, which updateView allows only for a
                // non-null type 23 card, so card.getName() here has a card to read.
                String title = getContext().getString(R.string.work_manager_input_group_title);
                String defaultStr = card.getName();
                String hint =  getContext().getString(R.string.work_manager_input_group_title_hint);
                String tipTitle =  getContext().getString(R.string.work_manager_input_group_title);
                String errorTip = "仅支持包含数字，字母，中文";

                DialogUtils.showInputDialog(getContext(), title, defaultStr, hint, tipTitle, 10, editNameRule, this::applyName, "", errorTip);
            }

            // Renames the card object in place, then refreshes so the title text and visibility
            // follow the new name.
            private void applyName(String name) {
                card.setName(name);
                updateView();
            }
        });

        deleteFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                String content = getContext().getString(R.string.work_manager_delete_group_title);

                // The delete listener fires only after the user confirms, and it receives deleteFi
                // as the clicked view.
                DialogUtils.showConfirmDialog(getContext(), content, this::notifyDelete);
            }

            private void notifyDelete() {
                if (deleteListener != null) {
                    deleteListener.onClick(deleteFi);
                }
            }
        });
        updateView();
    }

    public void disableDrag() {
        // Detaching the helper with null stops drag gestures; enableDrag attaches it to the same
        // recycler again.
        itemTouchHelper.attachToRecyclerView(null);
    }

    public void enableDrag() {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * A null card hides the title, both icons and the list. Otherwise the title shows only for a
     * non-empty name, and the icons only for type 23. notifyDataSetChanged is used because the
     * item count and view types both depend on the card.
     */
    private void updateView() {
        if (card == null) {
            titleTv.setVisibility(GONE);
            editFi.setVisibility(GONE);
            deleteFi.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(card.getName())) {
                titleTv.setVisibility(VISIBLE);
                titleTv.setText(card.getName());
            } else {
                titleTv.setVisibility(GONE);
            }

            if (card.getType() == 23) {
                editFi.setVisibility(VISIBLE);
                deleteFi.setVisibility(VISIBLE);
            } else {
                editFi.setVisibility(GONE);
                deleteFi.setVisibility(GONE);
            }

            adapter.notifyDataSetChanged();
        }
    }

    public void setCard(HomeCardVo card) {
        this.card = card;
        updateView();
    }

    /**
     * View type 1 is a shortcut tile; every other type makes the trailing add tile.
     */
    private class ShortcutAdapter extends RecyclerView.Adapter implements ItemDragAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new ShortcutHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_shortcut, parent, false));
            } else {
                return new AddShortcutHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_manager_work_shortcut_add, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Add tiles carry no data, so only shortcut holders bind; since the add tile is always
            // last, the position maps straight to the shortcut list index.
            if (holder instanceof ShortcutHolder) {
                List<Shortcut> list = card.getShortCuts();
                ((ShortcutHolder) holder).bind(list.get(position));
            }
        }

        @Override
        public int getItemCount() {
            if (card == null) {
                return 0;
            }
            // editable groups (type 23) get an extra "add" item at the end
            return card.getType() == 23 ? (CollectionUtils.isEmpty(card.getShortCuts()) ? 1 : card.getShortCuts().size() + 1) : (CollectionUtils.isEmpty(card.getShortCuts()) ? 0 : card.getShortCuts().size());
        }

        @Override
        public int getItemViewType(int position) {
            // For type 23, a count of 1 means the list is empty or null, and the check comes
            // first, so getShortCuts().size() is never called on a null list. Example: with 3
            // shortcuts the count is 4, positions 0 to 2 give type 1 and position 3 gives the add
            // tile. Other types give shortcut tiles only.
            return card.getType() == 23 ? (getItemCount() == 1 || position >= card.getShortCuts().size() ? 0 : 1) : 1;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // The card's list is reordered before the notify, so a drag result stays in the model
            // and matches what is shown.
            CollectionUtils.move(card.getShortCuts(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // Removes the dismissed shortcut from the card itself, then animates just that one
            // position away.
            card.getShortCuts().remove(position);
            notifyItemRemoved(position);
        }
    }

    private class ShortcutHolder extends RecyclerView.ViewHolder implements ItemDragHolder {
        View rootItem;
        SimpleDraweeView iconView;
        TextView nameTv;
        TextView desTv;
        FontIcon deleteFi;

        ShortcutHolder(View itemLayout) {
            super(itemLayout);
            rootItem = itemLayout.findViewById(R.id.root_item);
            iconView = itemLayout.findViewById(com.belrebex.didi.R.id.icon_view);
            desTv = itemLayout.findViewById(R.id.des_tv);
            nameTv = itemLayout.findViewById(com.belrebex.didi.R.id.name_tv);
            deleteFi = itemLayout.findViewById(R.id.delete_fi);

            // The shortcut comes from the item's tag set in bind. It is removed from the card's
            // list by object lookup, and the whole list is refreshed because the add tile's
            // position moves. After that the item delete listener gets the icon view, and an
            // analytics event is logged.
            deleteFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    Shortcut shortcut = (Shortcut) itemLayout.getTag();
                    card.getShortCuts().remove(shortcut);
                    adapter.notifyDataSetChanged();
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onClick(view);;
                    }
                    Analytics.onEvent(AnalyticsEvents.DELETE_SHORTCUT);
                }
            });

            // desTv carries the bound shortcut as its tag, so the visibility listener can read
            // which shortcut was clicked from the view it receives.
            desTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (visibleListener != null) {
                        visibleListener.onClick(view);
                    }
                }
            });
        }

        void bind(Shortcut shortcut) {
            itemView.setTag(shortcut);
            desTv.setTag(shortcut);
            // Any exception from setting the icon URI is ignored, so the name and visibility text
            // still bind.
            try {
                iconView.setImageURI(shortcut.getIcon());
            } catch(Exception e) {}
            nameTv.setText(shortcut.getName());

            VisibleVo visibleVo = shortcut.getVisibleSetting();
            // A null visibility setting is treated the same as full visibility: the all-visible
            // text in blue. Only partVisible() switches to the yellow partial text.
            if (visibleVo != null && visibleVo.partVisible()) {
                desTv.setText(R.string.work_manager_visiable_part);
                desTv.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_a_yellow));
            } else {
                desTv.setText(R.string.work_manager_visiable_all);
                desTv.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
            }

            // The per-item delete icon follows the same type 23 rule as the group icons in
            // updateView.
            if (card != null && card.getType() == 23) {
                deleteFi.setVisibility(VISIBLE);
            } else {
                deleteFi.setVisibility(GONE);
            }
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    private class AddShortcutHolder extends RecyclerView.ViewHolder {

        AddShortcutHolder(View itemLayout) {
            super(itemLayout);

            // The add tile does nothing itself; its click is only forwarded to the host's add
            // listener when one is set.
            itemLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (addListener != null) {
                        addListener.onClick(view);
                    }
                }
            });
        }

    }
}
