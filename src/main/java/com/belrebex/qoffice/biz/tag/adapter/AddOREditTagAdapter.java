/*
 * Backs the tag editor's list: position 0 is an editable name field, position 1 an "add member"
 * row, and each later position one member of the tag. Typing writes the trimmed name straight into
 * the held TagGroupVO and tells the callback whether saving may be enabled. The add row hands the
 * callback a copy of the members for the user selector. A tap on a member asks the callback to
 * confirm removing it. The adapter never changes the member list itself; a caller replaces the
 * group with setTagGroup, which redraws every row.
 */
package com.belrebex.qoffice.biz.tag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag editor's rows: the tag's name, a row that adds members, then one row a member, which a
 * tap offers to remove. Saving is possible once the tag has a name.
 */
public class AddOREditTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void openUserSelector(ArrayList<UserVo> users);

        void confirmRemoveUser(UserVo user);

        void setSaveEnabled(boolean enabled);
    }

    private static final int TYPE_NAME = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_USER = 2;

    private final Context context;
    private final Callback callback;
    private TagGroupVO tagGroup;

    public AddOREditTagAdapter(Context context, TagGroupVO tagGroup, Callback callback) {
        this.context = context;
        this.tagGroup = tagGroup;
        this.callback = callback;
    }

    public TagGroupVO getTagGroup() {
        return tagGroup;
    }

    public void setTagGroup(TagGroupVO tagGroup) {
        this.tagGroup = tagGroup;
        notifyDataSetChanged();
    }

    /**
     * A null member list reads as empty. In that case a new list is returned each time, so adding
     * to it reaches nothing.
     */
    private List<UserVo> users() {
        return tagGroup.getTagUsers() == null ? new ArrayList<UserVo>() : tagGroup.getTagUsers();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_NAME : position == 1 ? TYPE_ADD : TYPE_USER;
    }

    @Override
    public int getItemCount() {
        // For example, 3 members give 5 rows, and the row at position 4 is member index 2.
        return 2 + users().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view;
        // EditText is a TextView, so the casts in onBindViewHolder hold for the name row too.
        if (viewType == TYPE_NAME) {
            EditText name = new EditText(context);
            name.setHint(R.string.tag_title_input_hint);
            name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes on every edit, so getTagGroup returns the edited name without a
                    // separate save step.
                    tagGroup.setTagName(s.toString().trim());
                    // Saving is allowed only for a non-blank name; "  " trims to empty and
                    // disables it.
                    callback.setSaveEnabled(!TextUtils.isEmpty(tagGroup.getTagName()));
                }
            });
            view = name;
        } else {
            view = new TextView(context);
            if (viewType == TYPE_ADD) {
                view.setText(R.string.tag_add_member);
                // The copy keeps the selector from changing the tag's own member list.
                view.setOnClickListener(v -> callback.openUserSelector(new ArrayList<>(users())));
            }
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding is in raw pixels, not dp.
        view.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(tagGroup.getTagName());
        } else if (position > 1) {
            UserVo user = users().get(position - 2);
            ((TextView) holder.itemView).setText(user.name);
            // The listener is set at bind, not creation, because a recycled row may show a
            // different member.
            holder.itemView.setOnClickListener(v -> callback.confirmRemoveUser(user));
        }
    }
}
