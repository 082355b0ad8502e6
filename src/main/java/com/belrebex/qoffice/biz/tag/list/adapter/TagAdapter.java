/*
 * Feeds a RecyclerView with one fixed header row followed by one row per tag group. Position 0 is
 * always the add header, and each position p from 1 on shows the tag group at index p - 1, so the
 * list and the item count stay offset by one. Tapping the header opens the tag add-or-edit screen.
 * Taps and long presses on tag rows go to the TagActionListener given at construction.
 */
package com.belrebex.qoffice.biz.tag.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.tag.AddOrEditTagActivity;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The caller's list reference is kept as is, so later changes to it show once the adapter is
     * notified. It may be null or empty, and then only the header is shown.
     */
    private List<TagGroupVO> tagGroups;

    /**
     * May be null, and then row clicks and long presses do nothing.
     */
    private TagActionListener listener;

    public TagAdapter(Context context, List<TagGroupVO> tagGroups, TagActionListener listener) {
        this.context = context;
        this.tagGroups = tagGroups;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the header, as set by getItemViewType, and every other type becomes a tag row.
        if (viewType == 0) {
            View addView = LayoutInflater.from(context).inflate(R.layout.list_add_tag_header, parent, false);
            return new AddViewHolder(addView);
        }

        View normalView = LayoutInflater.from(context).inflate(R.layout.select_tag_item, parent, false);
        return new NormalViewHolder(normalView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).bindTag(tagGroups.get(position - 1));
            return;
        }

        AddViewHolder addViewHolder = (AddViewHolder) holder;
        // The listener is set again on every bind. The debouncing listener drops rapid repeat
        // taps, so the screen is not opened twice.
        addViewHolder.itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AddOrEditTagActivity.start(context, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header: a null or empty list gives 1, and three tag groups give
        // 4.
        return CollectionUtils.isEmpty(tagGroups) ? 1 : tagGroups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    static class AddViewHolder extends RecyclerView.ViewHolder{
        @BindView(com.belrebex.didi.R.id.title_tv)
        TextView titleTv;
        @BindView(com.belrebex.base.R.id.add_layout)
        LinearLayout addLayout;

        AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Not static, so its click handlers can reach the adapter's listener field.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder{
        @BindView(com.belrebex.base.R.id.check_box)
        CheckBox checkBox;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.show_detail_layout)
        LinearLayout showDetailLayout;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clears the detail layout's own background so the whole row shows the clickable
            // background set on the next line.
            showDetailLayout.setBackground(null);
            itemView.setBackgroundResource(com.belrebex.didi.R.drawable.white_item_click);
        }

        private void bindTag(TagGroupVO tag) {
            checkBox.setVisibility(View.GONE);
            itemView.setTag(tag);
            nameTv.setText(tag.getTagName());
            // A null or empty user list counts as 0.
            int count = CollectionUtils.isNotEmpty(tag.getTagUsers()) ? tag.getTagUsers().size() : 0;
            countTv.setText(String.valueOf(count));
            checkBox.setVisibility(View.GONE);
            // Listeners are replaced on each bind because holders are reused for different tag
            // groups.
            itemView.setOnClickListener(view -> onTagClick(tag, view));
            itemView.setOnLongClickListener(view -> onTagLongClick(tag, view));
        }
        private void onTagClick(TagGroupVO tag, View view) {
            if (listener != null) {
                listener.onTagClicked(tag);
            }
        }
        private boolean onTagLongClick(TagGroupVO tag, View view){
            if(listener != null){
                listener.onTagLongClicked(tag);
            }
            // Returning true consumes the long press, so a normal click is not also delivered.
            return true;
        }


    }

    public interface TagActionListener{
        /**
         * 点击tag
         */
        void onTagClicked(TagGroupVO tag);

        /**
         * 长按tag
         */
        void onTagLongClicked(TagGroupVO tag);

    }
}
