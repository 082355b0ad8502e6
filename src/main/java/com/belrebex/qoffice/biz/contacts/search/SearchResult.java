/*
 * Plain mutable holder for one search result row, with no logic of its own. It has an int type,
 * one public field per kind of payload (user, branch, friend, group, service, message, app and so
 * on), a list of apps, a checked flag and free text.
 */
package com.belrebex.qoffice.biz.contacts.search;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItem;

import java.util.List;

public class SearchResult {
    /**
     * Nothing in this class ties type to the payload fields, so callers decide which fields they
     * fill for each type value.
     */
    public int type;
    public UserVo user;
    public BranchVo branch;
    public FriendVo friend;
    public GroupVo group;
    public RolodexItem rolodex;
    public Contacts contacts;
    public ServiceVO service;
    public MessageVO message;
    public AppInfoVo appInfo;
    public boolean checked;
    public OpenAccountVo openAccount;
    public ContactsMatchedVo contactsMatched;
    public List<AppInfoVo> appInfoList;

    public String text;
}
