package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole list of the members an upgrade to an internal group would remove.
 */
public class SelectAllMemberActivity extends SwipeBackActivity {

    RecyclerView recyclerList;

    public static void start(Context context, List<UserVo> users) {
        Intent intent = new Intent(context, SelectAllMemberActivity.class);
        IntentWrapper.putExtra(intent, "data", new ArrayList<>(users));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_select_all_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        List<UserVo> users = IntentWrapper.getExtra(getIntent(), "data");
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(new MemberAdapter(users == null ? new ArrayList<UserVo>() : users));
    }

    private static class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberHolder> {
        private final List<UserVo> users;

        MemberAdapter(List<UserVo> users) {
            this.users = users;
        }

        @Override
        public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.belrebex.hbcy.R.layout.simple_list_item_5, parent, false));
        }

        @Override
        public void onBindViewHolder(MemberHolder holder, int position) {
            UserVo user = users.get(position);
            holder.avatar.setUserAvatar(user.name, String.valueOf(user.uid));
            holder.name.setText(user.name);
            holder.sub.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        static class MemberHolder extends RecyclerView.ViewHolder {
            final AvatarImageView avatar;
            final TextView name;
            final TextView sub;

            MemberHolder(View itemView) {
                super(itemView);
                avatar = (AvatarImageView) itemView.findViewById(com.belrebex.hbcy.R.id.img_avatar);
                name = (TextView) itemView.findViewById(com.belrebex.hbcy.R.id.tv_title);
                sub = (TextView) itemView.findViewById(com.belrebex.hbcy.R.id.tv_sub_title);
            }
        }
    }
}
