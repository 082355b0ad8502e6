/*
 * Binds a RecyclerView whose positions are laid out around the list of frequent users. Position 0
 * is the search cell, positions 1 to size show the users shifted by one, and the position after
 * the last user is the add cell. Taps on the two fixed cells go to the listener, and taps on users
 * open the person detail screen. A null list counts as empty, which leaves just the two fixed
 * cells.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import java.util.List;

/**
 * The horizontal strip of frequent contacts on the contacts tab: a search cell, one cell per
 * frequent contact (a tap opens the person), and an add cell at the end.
 */
public class FrequentContactsAdapter extends RecyclerView.Adapter<FrequentContactsAdapter.ItemHolder> {

    public interface ItemActionListener {
        void onAddFrequent();

        void onSearchFrequent();
    }

    private final Context context;
    private final List<FrequentUserVo> users;
    private final ItemActionListener listener;

    public FrequentContactsAdapter(Context context, List<FrequentUserVo> users, ItemActionListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.item_frequent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Example with 3 users: the item count is 5. Position 0 searches, positions 1 to 3 show
        // users 0 to 2, and position 4, being greater than 3, adds.
        if (position == 0) {
            holder.name.setText(com.belrebex.hbcy.R.string.frequent_search);
            // The fixed cells build their avatar from their own label and an empty uid.
            holder.avatar.setUserAvatar(holder.name.getText().toString(), "");
            holder.itemView.setOnClickListener(v -> listener.onSearchFrequent());
        } else if (position > size()) {
            holder.name.setText(com.belrebex.hbcy.R.string.frequent_add);
            holder.avatar.setUserAvatar(holder.name.getText().toString(), "");
            holder.itemView.setOnClickListener(v -> listener.onAddFrequent());
        } else {
            // Subtracting one undoes the shift caused by the search cell at position 0.
            FrequentUserVo user = users.get(position - 1);
            holder.name.setText(user.name);
            holder.avatar.setUserAvatar(user.name, user.uid);
            holder.itemView.setOnClickListener(v -> PersonDetailActivity.startByUid(context, user.name, user.uid));
        }
    }

    private int size() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemCount() {
        // Two more than the number of users, for the search and add cells.
        return size() + 2;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(com.belrebex.hbcy.R.id.frequent_avatar);
            name = (TextView) itemView.findViewById(com.belrebex.hbcy.R.id.frequent_name);
        }
    }
}
