/*
 * Feeds a RecyclerView with one header row, which shows the topic wrapped as "# topic #", and then
 * one row per user in the list. Position 0 always maps to view type 0 and the header holder. Every
 * later position maps to type 1 and to the user at position minus one. Tapping a user's avatar or
 * name opens that person's detail screen, passing along the current user id given to the
 * constructor.
 */
package com.belrebex.qoffice.biz.impression.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.impression.model.LabelUserVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import java.util.List;

public class ImpressionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String topic = "";
    private Context context;
    private List<LabelUserVo> users;
    private long currentUid;

    public ImpressionDetailAdapter(Context context, long currentUid, String topic, List<LabelUserVo> users) {
        this.context = context;
        this.topic = topic;
        this.users = users;
        this.currentUid = currentUid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is returned only for position 0, so the header layout is used for that row alone.
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_impression_detail_header, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_impression_detail_user, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).impressionTv.setText(String.format("# %s #", topic));
        } else {
            // The index is offset by one for the header: position 1 shows users.get(0), and
            // position 3 shows users.get(2).
            LabelUserVo user = users.get(position - 1);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The avatar and the name share one listener, so both open the same profile. It
            // captures this row's user, so binding the holder to another position installs a new
            // listener.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonDetailActivity.startByOrg(context, currentUid, user.uid, user.name, "", FriendSource.SOURCE_NULL, "");
                }
            };
            viewHolder.avatarView.setUserAvatar(user.name, user.uid);
            viewHolder.avatarView.setOnClickListener(listener);
            viewHolder.nameTv.setText(user.name);
            viewHolder.nameTv.setOnClickListener(listener);
            viewHolder.timeTv.setText(TimeUtils.formatTime(user.getLabelTime()));

        }
    }

    @Override
    public int getItemCount() {
        // The header row is counted even when the list is null or empty, so the topic still shows;
        // with 3 users this returns 4.
        if (CollectionUtils.isNotEmpty(users)) {
            return users.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(com.belrebex.didi.R.id.name_tv)
        TextView nameTv;
        @BindView(com.belrebex.didi.R.id.time_tv)
        TextView timeTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.impression_tv)
        TextView impressionTv;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
