/*
 * Shows the users who praised someone as rows in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder hand off to inflateViewHolder and bindItem, which read from the users list held
 * by the adapter. addItems appends to that same list and redraws every row. Tapping a row's
 * container opens the person detail route for that row's user.
 */
package com.belrebex.pedometer.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.model.PraiseMeUser;

import java.util.List;

public class PraiseMeAdapter extends RecyclerView.Adapter {
    /**
     * The list is shared with the holders' click handlers, and addItems changes it in place, so
     * the list object the constructor received grows too.
     */
    private List<PraiseMeUser> users;
    private Context context;

    public PraiseMeAdapter(Context context, List<PraiseMeUser> users) {
        this.context = context;
        this.users = users;
    }

    public PraiseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent gives the row correct layout params, while attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.praise_me_item, parent, false);
        return new PraiseViewHolder(view);
    }

    public void bindItem(PraiseViewHolder viewHolder, int position) {
        PraiseMeUser item = this.users.get(position);
        viewHolder.avatarView.setUserAvatar(item.name, item.uid);
        viewHolder.txtName.setText(item.name);
        viewHolder.txtTime.setText(item.time);
    }

    public void addItems(List<PraiseMeUser> items) {
        this.users.addAll(items);
        // This redraws every row, not only the appended range.
        this.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return users.size() == 0;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((PraiseViewHolder) holder, position);
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ai_avatar)
        AvatarImageView avatarView;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (users != null) {
                        // The position is read when the row is tapped, not when it is bound, so
                        // the right user opens even after the list has shifted. NO_POSITION means
                        // the row has no current adapter position, and the tap is ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        PraiseMeUser user = users.get(position);
                        if (user != null) {
                            new DefaultUriRequest(context, "/app/personDetail")
                                    .putExtra("name", user.name)
                                    .putExtra("uid", user.uid)
                                    .putExtra("isRouter", true)
                                    .start();
                        }
                    }
                }
            });
        }
    }
}
