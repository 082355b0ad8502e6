/*
 * Binds phone contacts that matched registered users into a sectioned list, each row showing name,
 * mobile, avatar and an invite-status button. Statuses come from the friends repository through
 * loadStatus, which looks up the uids of the current list and replaces statusMap. Until it runs
 * the map is empty, so every button renders in the disabled "added" style. Section headers are
 * read from the MatchedContactsIndex by row position. Button clicks go to a
 * ContactsMatchedListener together with the status captured when the row was bound.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.MatchedContactsIndex;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.app.DataRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsMatchedAdapter extends BaseListAdapter<ContactsMatchedVo> {
    private ContactsMatchedListener listener;
    private MatchedContactsIndex index;
    /**
     * Keyed by contact uid. It starts empty and loadStatus swaps it out whole, so getStatusMap
     * returns the map from the last load.
     */
    private Map<String, FriendStatus> statusMap = new HashMap<>();

    public ContactsMatchedAdapter(Context context, List<ContactsMatchedVo> contactsList, MatchedContactsIndex index) {
        super(context, contactsList);
        this.index = index;
    }

    /**
     * Call this after the list is set and before rows are drawn. It does not notify the list, so
     * visible rows keep their old button state until the next redraw.
     */
    public void loadStatus() {
        statusMap = DataRegistry.getInstance().getFriendsRepository().getMatchedInfo(collectUids(mList));
    }

    /**
     * Keeps list order and duplicates, and adds null uids as they are.
     */
    private List<String> collectUids(List<ContactsMatchedVo> contactsMatchedVos) {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < contactsMatchedVos.size(); i++) {
            uids.add(contactsMatchedVos.get(i).getUid());
        }
        return uids;
    }

    public Map<String, FriendStatus> getStatusMap() {
        return statusMap;
    }

    public void setListener(ContactsMatchedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactsMatchedVo contact = (ContactsMatchedVo) getItem(position);
        ContactsMatchedViewHolder holder = null;

        // The first use of a row inflates phone_list_item and caches its child views in a holder
        // stored as the view's tag; recycled views skip the lookups.
        if (convertView == null) {
            holder = new ContactsMatchedViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_list_item, null);
            holder.title = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_title);
            holder.subTitle = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_sub_title);
            holder.avatar = (AvatarImageView) convertView.findViewById(com.belrebex.base.R.id.img_avatar);
            holder.sectionLayout = convertView.findViewById(com.belrebex.base.R.id.section_layout);
            holder.sectionText = (TextView) convertView.findViewById(com.belrebex.base.R.id.contacts_list_item_section_tv);
            holder.statusButton = (CustomizedButton) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ContactsMatchedViewHolder) convertView.getTag();
        }

        // A uid missing from statusMap gives null, which falls to the else branch: a disabled
        // button with the "added" text.
        final FriendStatus status = statusMap.get(contact.getUid());
        if (status == FriendStatus.UnInvited) {
            holder.statusButton.setBtnType(1);
            holder.statusButton.refreshStyle();
            holder.statusButton.setEnabled(true);
            // Type 2 picks the unsent-and-unactivated label instead of the plain unsent one; the
            // button stays enabled either way.
            if (contact.getType() == 2) {
                holder.statusButton.setText(mContext.getString(com.belrebex.base.R.string.has_been_unsent_unactivated));
            } else {
                holder.statusButton.setText(mContext.getString(com.belrebex.base.R.string.has_been_unsent));
            }
        } else {
            setDisabledStyle(holder.statusButton);
            if (status == FriendStatus.Sended) {
                holder.statusButton.setText(mContext.getString(com.belrebex.base.R.string.has_been_sent));
            } else {
                holder.statusButton.setText(mContext.getString(com.belrebex.base.R.string.has_been_add));
            }
        }
        holder.statusButton.setVisibility(View.VISIBLE);
        // The listener field is read at click time, so setListener may be called after rows are
        // bound. The status passed on is the one captured for this bind.
        holder.statusButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onInviteClick(contact, status);
                }
            }
        });

        // A negative section means this row does not start a group, so the header is hidden.
        // Visibility is set on every bind because recycled views keep their last state.
        int section = index.getAlphaSession(position);
        if (section >= 0) {
            holder.sectionLayout.setVisibility(View.VISIBLE);
            holder.sectionText.setText(index.getSessionAlpha(section));
        } else {
            holder.sectionLayout.setVisibility(View.GONE);
        }
        holder.title.setText(contact.getName());
        holder.subTitle.setText(contact.getMobile());
        // An empty uid is turned into null, so setUserAvatar gets either a non-empty uid or null.
        String uid = null;
        if (!TextUtils.isEmpty(contact.getUid())) {
            uid = contact.getUid();
        }
        holder.avatar.setUserAvatar(contact.getName(), uid);
        return convertView;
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

    static class ContactsMatchedViewHolder {
        TextView title;
        TextView subTitle;
        View sectionLayout;
        TextView sectionText;
        AvatarImageView avatar;
        CustomizedButton statusButton;
    }

    public interface ContactsMatchedListener {
        void onInviteClick(ContactsMatchedVo vo, FriendStatus status);
    }
}
