/*
 * Renders friend requests with a status button, a source line and an optional organization name.
 * It shows or hides an external empty view depending on whether there are any rows. On creation
 * and on each updateFriends it asks the friends repository for the matched status of every uid.
 * That status matters only for rows in the ADD state, where a sent request turns the button into a
 * disabled "sent" label. Per-uid organization-name visibility is supplied separately through
 * setOrgNameVisibility, and clicks and long clicks go to a FriendReqListener read at event time.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.FriendState;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.friends.data.FriendDataSource;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.app.DataRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsReqListAdapter extends CommonAdapter<FriendVo> {
    private Context context;
    private FriendReqListener listener;
    private View emptyView;
    private FriendDataSource friendsManager;
    /**
     * Keyed by uid and filled from the repository's getMatchedInfo.
     */
    private Map<String, FriendStatus> friendStatus = new HashMap<>();
    /**
     * A null map hides every organization name. A uid that is missing or mapped to false hides the
     * name for that row.
     */
    private Map<String, Boolean> orgNameVisible = new HashMap<>();

    public FriendsReqListAdapter(Context context, List<FriendVo> entries, View emptyView) {
        super(context, R.layout.new_friend_item, entries);
        this.context = context;
        this.emptyView = emptyView;
        friendsManager = DataRegistry.getInstance().getFriendsRepository();
        loadFriendStatus(entries);
    }

    /**
     * Replaces the backing list, refreshes statuses for it, then redraws. Statuses are loaded
     * before notifying so that rows bind with the new map.
     */
    public void updateFriends(List<FriendVo> entryList) {
        mDatas = entryList;
        loadFriendStatus(entryList);
        notifyDataSetChanged();
    }

    public void setOrgNameVisibility(Map<String, Boolean> orgNameVisible) {
        this.orgNameVisible = orgNameVisible;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input skips the lookup and leaves the previous map in place.
     */
    private void loadFriendStatus(List<FriendVo> entries) {
        if (entries != null && entries.size() > 0) {
            List<String> uids = collectUids(entries);
            friendStatus = friendsManager.getMatchedInfo(uids);
        }
    }

    private List<String> collectUids(List<FriendVo> entries) {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            uids.add(entries.get(i).getUid());
        }
        return uids;
    }

    public void setListener(FriendReqListener listener) {
        this.listener = listener;
    }

    /**
     * Besides counting, this toggles the empty view on every call. It shows the view and returns 0
     * when the list is null or empty, and hides it otherwise.
     */
    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(mDatas)) {
            emptyView.setVisibility(View.VISIBLE);
            return 0;
        } else {
            emptyView.setVisibility(View.GONE);
            return mDatas.size();
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, final FriendVo entry, final int position) {
        final CustomizedButton customizedButton = (CustomizedButton) viewHolder.getView(R.id.btn_status);
        TextView nameText = (TextView) viewHolder.getView(com.belrebex.base.R.id.tv_name);
        TextView communityNameText = (TextView) viewHolder.getView(com.belrebex.base.R.id.tv_company);
        TextView sourceText = (TextView) viewHolder.getView(R.id.tv_source);
        AvatarImageView avatarImageView = (AvatarImageView) viewHolder.getView(R.id.img_head);
        // The handler returns true in every case, so the long press is consumed even when no
        // listener is set.
        viewHolder.getView(com.belrebex.base.R.id.item).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(position, entry);
                }
                return true;
            }
        });
        customizedButton.setVisibility(View.VISIBLE);
        customizedButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onAddClick(entry);
                }
            }
        });
        // The display name falls back to the mobile number when the entry has no name. nameText
        // below still prefers userName over both.
        String name;
        if (TextUtils.isEmpty(entry.getName())) {
            name = entry.getMobile();
        } else {
            name = entry.getName();
        }

        // Without custom content, the line is built from the friend_source string with the source
        // and name. Everything from the first space to the end is colored gray5.
        if (TextUtils.isEmpty(entry.getContent_new())) {
            String sourceStr = mContext.getString(com.belrebex.base.R.string.friend_source, entry.getSource(), name);
            SpannableString ss = new SpannableString(sourceStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.belrebex.didi.R.color.c_gray5));
            ss.setSpan(colorSpan, sourceStr.indexOf(" "), sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sourceText.setText(ss);
        } else {
            sourceText.setText(entry.getContent_new());
        }

        if(orgNameVisible == null) {
            communityNameText.setVisibility(View.GONE);
        } else {
            if(orgNameVisible.get(entry.getUid()) != null && orgNameVisible.get(entry.getUid())) {
                communityNameText.setVisibility(View.VISIBLE);
                communityNameText.setText(entry.getOrgName());
            } else {
                communityNameText.setVisibility(View.GONE);
            }
        }

        nameText.setText(!TextUtils.isEmpty(entry.getUserName()) ? entry.getUserName() : name);
        // ACCEPT enables the button as type 0 and ADD without a sent request enables it as type 1.
        // ADDED, SENDED, and ADD with status Sended all show a disabled button.
        if (entry.getState() == FriendState.ADDED) {
            customizedButton.setText(com.belrebex.base.R.string.friend_added);
            setDisabledStyle(customizedButton);
        } else if (entry.getState() == FriendState.ACCEPT) {
            customizedButton.setText(com.belrebex.base.R.string.friend_accept);
            customizedButton.setBtnType(0);
            customizedButton.refreshStyle();
            customizedButton.setEnabled(true);
        } else if (entry.getState() == FriendState.SENDED) {
            customizedButton.setText(com.belrebex.base.R.string.friend_sended);
            setDisabledStyle(customizedButton);
        } else if (entry.getState() == FriendState.ADD) {
            // Only this branch reads friendStatus. For example, an ADD entry whose uid maps to
            // Sended shows a disabled "sent" button, while any other or missing status shows an
            // enabled add button.
            FriendStatus status = friendStatus.get(entry.getUid());
            if (status == FriendStatus.Sended) {
                customizedButton.setText(com.belrebex.base.R.string.friend_sended);
                setDisabledStyle(customizedButton);
            } else {
                customizedButton.setText(com.belrebex.base.R.string.friend_add);
                customizedButton.setBtnType(1);
                customizedButton.refreshStyle();
                customizedButton.setEnabled(true);
            }
        }
        String uid = null;
        if (!TextUtils.isEmpty(entry.getUid())) {
            uid = entry.getUid();
        }
        avatarImageView.setUserAvatar(entry.getName(), uid);
    }

    @Override
    protected void convert(ViewHolder viewHolder, FriendVo item) {

    }

    /**
     * Switches to type 3, applies the gray4 and transparent colors, and turns clicks off.
     */
    private void setDisabledStyle(CustomizedButton customizedButton) {
        customizedButton.setBtnType(3);
        customizedButton.applyColors(ContextCompat.getColor(mContext, com.belrebex.didi.R.color.c_gray4),
                ContextCompat.getColor(mContext, com.belrebex.didi.R.color.transparent));
        customizedButton.setEnabled(false);
    }

    /**
     * onAddClick is sent from the status button's debounced click. onItemLongClick carries the
     * position given at bind time.
     */
    public interface FriendReqListener {
        void onAddClick(FriendVo friendVo);

        void onItemLongClick(int position, FriendVo friendVo);
    }
}
