/*
 * Lists shortcuts as checkable rows and records each tap in a selection list owned by the caller.
 * updateShortcuts copies the items to show into the adapter's own list, while selectedShortcuts is
 * used by reference and changed in place whenever a row is tapped. Rows with parent id 0 and all
 * others get different layouts but the same holder; after each toggle the row is redrawn and the
 * optional listener is told, so the caller can read the updated selection.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddWorkShortCutAdapter extends RecyclerView.Adapter<AddWorkShortCutAdapter.FirstViewHolder> {
    /**
     * Starts empty and is changed only by updateShortcuts, so it is never null.
     */
    private List<Shortcut> shortcuts = new ArrayList<>();
    private List<Shortcut> selectedShortcuts;
    private Activity activity;
    private OnSelectionChangedListener listener;

    public AddWorkShortCutAdapter(Activity activity, List<Shortcut> selectedShortcuts, OnSelectionChangedListener listener) {
        this.activity = activity;
        this.selectedShortcuts = selectedShortcuts;
        this.listener = listener;
    }

    public void updateShortcuts(List<Shortcut> shortcuts) {
        // Copying rather than keeping the passed list means later changes to the caller's list do
        // not reach the adapter; an argument that CollectionUtils.isEmpty reports as empty leaves
        // zero rows.
        this.shortcuts.clear();
        if (!CollectionUtils.isEmpty((Collection) shortcuts)) {
            this.shortcuts.addAll(shortcuts);
        }

        notifyDataSetChanged();
    }

    @Override
    public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates item_add_work_first, 1 inflates
        // item_add_work_second.
        if (viewType == 0) {
            return new FirstViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_work_first, parent,false));
        }
        else {
            return new FirstViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_add_work_second, parent,false));
        }
    }

    @Override
    public void onBindViewHolder(FirstViewHolder holder, int position) {
        holder.bindData(shortcuts.get(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty((Collection) shortcuts) ? 0 : shortcuts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a shortcut with parent id 0 gets type 0 and one with parent id 7 gets type
        // 1.
        if (shortcuts.get(position).getParentId() == 0) {
            return 0;
        }
        else {
            return 1;
        }
    }

    class FirstViewHolder  extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_view)
        SimpleDraweeView iconView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.iv_selected)
        ImageView mIvSelected;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.ll_root)
        View mLlRoot;

        private FirstViewHolder(final View rootView) {
            super(rootView);

            ButterKnife.bind(this, rootView);

            mLlRoot.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // rootView is this holder's itemView, whose tag bindData set to the row's
                    // shortcut.
                    Shortcut shortcut = (Shortcut) rootView.getTag();
                    // The string tag bindData put on the check image records whether the shortcut
                    // was selected when last drawn, and decides whether this tap removes it from
                    // or adds it to the shared list.
                    if (mIvSelected.getTag().equals("selected")) {
                        selectedShortcuts.remove(shortcut);
                    }
                    else {
                        selectedShortcuts.add(shortcut);
                    }

                    // Rebinding redraws the check image and resets its tag from the updated list,
                    // so the next tap toggles back.
                    bindData(shortcut);
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        }

        private void bindData(Shortcut shortcut) {
            itemView.setTag(shortcut);

            try {
                iconView.setImageURI(shortcut.getIcon());
            } catch (Exception e) {
            }
            nameTv.setText(shortcut.getName());
            // Selection is judged by List.contains, that is by Shortcut.equals, not by row
            // position; the tag set here is what the click handler reads.
            if (!CollectionUtils.isEmpty((Collection) selectedShortcuts) && selectedShortcuts.contains(shortcut)) {
                mIvSelected.setImageResource(R.drawable.contacts_select);
                mIvSelected.setTag("selected");
            }
            else {
                mIvSelected.setImageResource(R.drawable.contacts_unselect);
                mIvSelected.setTag("unselected");
            }
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
