package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.protocol.groupstruct.GroupUser;

import java.util.List;

/**
 * The chat messages that a search found in one conversation: mids, messages and times are
 * parallel lists and count is their length; lastMessage and sendTime are of the first hit.
 */
public class MessageVO {
    public String cid;
    public String name;
    public List<GroupUser> members;
    public int messageType;
    public String lastMessage;
    public long sendTime;
    public int count;
    public List<String> mids;
    public List<String> messages;
    public List<Long> times;
}
