/*
 * Screen that lists the users handed to it, showing one row per user with an avatar and a name.
 * start puts the list into the Intent under "userVos", and onCreate reads it back under the same
 * key. The list is then given to a CommonAdapter-based adapter that fills each row.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;

public class DiskSpaceAdminList extends SwipeBackActivity {
    @BindView(R.id.user_list)
    RecyclerView userList;

    /**
     * This empty list is replaced in onCreate by the list from the Intent.
     */
    private ArrayList<UserVo> users = new ArrayList<>();
    private UserAdapter adapter;

    /**
     * The list travels as a Serializable extra, so every UserVo in it must be serializable for the
     * Intent to be written.
     */
    public static void start(Context context, ArrayList<UserVo> list) {
        Intent intent = new Intent(context, DiskSpaceAdminList.class);
        intent.putExtra("userVos", list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_space_admin_list);
        // Binding has to happen before userList is used below; before this call the field is null.
        ButterKnife.bind(this);

        initBaseViews();

        // This must run before the adapter is built, because UserAdapter takes the users field at
        // construction time. If the adapter were built first, it would keep the empty list. A
        // missing extra makes users null.
        users = (ArrayList<UserVo>) getIntent().getSerializableExtra("userVos");
        adapter = new UserAdapter(this);
        userList.setLayoutManager(new LinearLayoutManager(this));
        userList.setAdapter(adapter);
    }

    class UserAdapter extends CommonAdapter<UserVo>{

        public UserAdapter(Context context) {
            // Reads the outer users field as it stands now; assigning a new list to users later
            // would not reach the adapter.
            super(context, R.layout.simple_list_item_4, users);
        }

        @Override
        protected void convert(ViewHolder holder, UserVo vo) {
            AvatarImageView avatarImageView = (AvatarImageView) holder.getView(com.belrebex.base.R.id.img_avatar);
            // The avatar is keyed by the uid turned into a string, together with the display name.
            avatarImageView.setUserAvatar(vo.name, String.valueOf(vo.uid));
            TextView textView = (TextView) holder.getView(com.belrebex.base.R.id.tv_title);
            textView.setText(vo.name);
        }
    }
}
