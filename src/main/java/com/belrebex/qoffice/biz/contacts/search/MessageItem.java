package com.belrebex.qoffice.biz.contacts.search;

import android.text.TextUtils;

import com.belrebex.protocol.groupstruct.GroupUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One message hit of the chat-record search: the message, its conversation (cid, name; type 2 for
 * a group) and when it was sent. Hits sort newest first.
 */
public class MessageItem implements Serializable, Comparable<MessageItem> {
    public String mid;
    public String cid;
    public String name;
    public String members;
    public String message;
    public long time;
    public int type;

    /**
     * The member names joined by commas; empty without members.
     */
    public String formatMembers(List<GroupUser> users) {
        List<String> names = new ArrayList<>();
        if (users != null) {
            for (GroupUser user : users) {
                if (!TextUtils.isEmpty(user.getUserName())) {
                    names.add(user.getUserName());
                }
            }
        }
        return TextUtils.join(",", names);
    }

    @Override
    public int compareTo(MessageItem other) {
        return Long.compare(other.time, time);
    }
}
