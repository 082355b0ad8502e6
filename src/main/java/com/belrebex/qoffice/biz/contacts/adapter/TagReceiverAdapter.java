/*
 * Shows tag groups in a RecyclerView, each row with a check box, a name and a member count, and
 * reports taps to a TagSelectListener. Check marks are read from the selectedIds set passed in,
 * which the adapter never changes. The caller therefore updates the set in response to
 * onCheckClick and then notifies the adapter to redraw. mode decides whether the check box is
 * shown at all.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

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
import java.util.Set;

/**
 * 选择接收人adapter
 */

public class TagReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TagGroupVO> tagGroups;
    private Set<Long> selectedIds;
    private TagSelectListener listener;
    /**
     * Setting it to 1 hides the check box on every row; any other value shows it.
     */
    private int mode;

    public TagReceiverAdapter(Context context, List<TagGroupVO> tagGroupList, Set<Long> selectedIds, int model, TagSelectListener listener) {
        this.context = context;
        this.tagGroups = tagGroupList;
        this.selectedIds = selectedIds;
        this.listener = listener;
        mode = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.select_tag_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders other than NormalViewHolder get only a click handler that opens the tag editor
        // with no existing group.
        if (holder instanceof NormalViewHolder)
            ((NormalViewHolder) holder).bind(tagGroups.get(position));
        else {
            ((AddTagViewHolder) holder).itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    AddOrEditTagActivity.start(context, (TagGroupVO) null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows instead of failing.
        if (CollectionUtils.isEmpty(tagGroups)) {
            return 0;
        }
        return tagGroups.size();
    }




    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        View itemLayout;
        @BindView(com.belrebex.base.R.id.check_box)
        CheckBox checkBox;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.show_detail_layout)
        LinearLayout showDetailLayout;

        NormalViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Removes any click listener and background from the detail layout right after
            // binding, so that part of the row does not handle taps itself.
            showDetailLayout.setOnClickListener(null);
            showDetailLayout.setBackground(null);
        }

        /**
         * Every bind replaces all listeners and view state, because holders are reused for
         * different tag groups.
         */
        private void bind(final TagGroupVO tagGroup) {

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(tagGroup);
                    }
                }
            };

            itemLayout.setOnClickListener(clickListener);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCheckClick(tagGroup);
                    }
                }
            });
            // The tag group is stored on the row view, so other code holding the view can read
            // which group it shows.
            itemView.setTag(tagGroup);

            // For example, with selectedIds {5, 9}, a group whose id is 5 is checked and its row
            // tap is removed, leaving only the check box to report clicks.
            if (CollectionUtils.isNotEmpty(selectedIds) && selectedIds.contains(tagGroup.getBId())) {
                checkBox.setChecked(true);
                itemLayout.setOnClickListener(null);
            } else {
                checkBox.setChecked(false);
                // Only unselected rows report onItemClick when the row itself is tapped.
                itemLayout.setOnClickListener(clickListener);
            }

            nameTv.setText(tagGroup.getTagName());

            // A null or empty user list shows a count of 0.
            int count = 0;
            if (CollectionUtils.isNotEmpty(tagGroup.getTagUsers())) {
                count = tagGroup.getTagUsers().size();
            }
            // The count is converted to a string so that setText does not treat the int as a
            // resource id.
            countTv.setText(count + "");

            // mode 1 hides the check box
            if (mode == 1) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
        }
    }

    static class AddTagViewHolder extends RecyclerView.ViewHolder{

        protected AddTagViewHolder() {
            super(null);
        }
    }

    /**
     * onCheckClick comes from the check box; onItemClick comes from tapping the row and fires only
     * while the group is unselected.
     */
    public interface TagSelectListener {
        void onCheckClick(TagGroupVO tagGroup);
        void onItemClick(TagGroupVO tagGroup);
    }
}
