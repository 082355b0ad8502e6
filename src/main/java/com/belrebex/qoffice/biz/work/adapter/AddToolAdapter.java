/*
 * Shows an editable list of shortcuts, one row each, whose order can be changed by dragging and
 * from which rows can be removed. The adapter works directly on the list given to its constructor,
 * so moves and removals change the caller's list too. Each row tags its clickable views with its
 * shortcut, and every click on them goes to the one listener given at construction, which can read
 * the shortcut back from the clicked view's tag.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragHolder;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import java.util.List;

public class AddToolAdapter extends RecyclerView.Adapter implements ItemDragAdapter {
    private Context context;
    /**
     * Held by reference as passed in; when null the list shows no rows.
     */
    private List<Shortcut> shortcuts;
    private View.OnClickListener clickListener;

    public AddToolAdapter(Context context, List<Shortcut> shortcuts, View.OnClickListener clickListener) {
        this.context = context;
        this.shortcuts = shortcuts;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Every row uses the same layout whatever viewType is; attachToRoot false leaves adding
        // the view to the RecyclerView.
        return new NormalViewHolder(inflater.inflate(R.layout.item_common_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NormalViewHolder) holder).bindData(shortcuts.get(position));
    }

    @Override
    public int getItemCount() {
        return shortcuts == null ? 0 : shortcuts.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The backing list is reordered before notifyItemMoved so the data already matches the
        // moved row when it is redrawn; returning true reports the move as accepted.
        CollectionUtils.move(shortcuts, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing from the list before notifying keeps getItemCount in step: with 5 shortcuts,
        // dismissing position 2 leaves 4 and the rows after it shift up by one.
        shortcuts.remove(position);
        notifyItemRemoved(position);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder implements ItemDragHolder {
        @BindView(R.id.bg_layout)
        RelativeLayout bgLayout;
        @BindView(R.id.icon_view)
        SimpleDraweeView iconView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.status_fi)
        FontIconWidget statusFi;
        @BindView(R.id.rl_status)
        View mRlStatus;

        private NormalViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The whole row, the status icon and its surrounding layout all forward to the same
            // listener; DebouncingOnClickListener drops a click that follows too quickly on
            // another, so a fast double tap fires once.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });

            statusFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            mRlStatus.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }

        private void bindData(Shortcut shortcut) {
            // The same shortcut is stored as the tag of all three clickable views, which is how
            // the listener learns which row was tapped.
            itemView.setTag(shortcut);
            statusFi.setTag(shortcut);
            mRlStatus.setTag(shortcut);

            try {
                // An exception from loading the icon is swallowed so the name below is still
                // shown.
                iconView.setImageURI(shortcut.getIcon());
            } catch (Exception e) {
            }
            nameTv.setText(shortcut.getName());


            // Every row gets the same visible glyph and caution color, since nothing here depends
            // on the shortcut's state.
            statusFi.setVisibility(View.VISIBLE);
            statusFi.setText(R.string.icon_font_suoxiao);
            statusFi.setBackColor(context.getResources().getColor(R.color.c_caution));
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }
}
