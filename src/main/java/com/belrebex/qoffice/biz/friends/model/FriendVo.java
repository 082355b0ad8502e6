/*
 * Holds a friend or friend request together with the state that contact search writes while
 * matching it against a keyword. The seven-argument constructor fills the identity and naming
 * fields and modifyTime; the other fields come through setters. The search fields start as an
 * empty pinyin list, SearchType.NULL and an empty buffer, so search code can append to them on a
 * fresh instance without null checks.
 */
package com.belrebex.qoffice.biz.friends.model;

import com.belrebex.router.model.IFriendVo;

import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend or a friend request, with the match data that the contact search fills in.
 */
public class FriendVo implements IFriendVo {
    private String uid;
    private String name;
    private String userName;
    private String mobile;
    private String md5Mobile;
    private String pinyin;
    private String shortPinyin;
    private String remark;
    private String orgName;
    private long orgId;
    private int state;
    private String source;
    private int type;
    private String content_new;
    private long modifyTime;
    /**
     * Starts empty rather than null; setNamePinyinUnits replaces the list object, so a list
     * obtained earlier from getNamePinyinUnits does not see the new one.
     */
    private List<PinyinUnit> namePinyinUnits = new ArrayList<>();
    /**
     * NULL marks an entry that the current search has not matched.
     */
    private Contacts.SearchType searchType = Contacts.SearchType.NULL;
    /**
     * One buffer lives for the whole object: getMatchKeywords hands out this same buffer, and
     * setMatchKeywords rewrites it in place.
     */
    private StringBuffer matchKeywords = new StringBuffer();
    private int matchStartIndex;

    public FriendVo() {
    }

    /**
     * The search fields keep their defaults here; userName, md5Mobile, orgName, orgId, state,
     * source, type and content_new stay at null or 0.
     */
    public FriendVo(String uid, String name, String mobile, String remark, String pinyin, String shortPinyin,
                    long modifyTime) {
        this.uid = uid;
        this.name = name;
        this.mobile = mobile;
        this.remark = remark;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
        this.modifyTime = modifyTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMd5Mobile() {
        return md5Mobile;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent_new() {
        return content_new;
    }

    public void setContent_new(String content_new) {
        this.content_new = content_new;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        return namePinyinUnits;
    }

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.namePinyinUnits = namePinyinUnits;
    }

    public Contacts.SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(Contacts.SearchType searchType) {
        this.searchType = searchType;
    }

    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

    /**
     * Reuses the existing buffer, so a reference taken from getMatchKeywords sees the new text.
     */
    public void setMatchKeywords(String str) {
        // Deleting from 0 to the current length empties the buffer before the append. A null str
        // appends the four characters "null", as StringBuffer.append(String) does.
        matchKeywords.delete(0, matchKeywords.length());
        matchKeywords.append(str);
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.matchStartIndex = matchStartIndex;
    }
}
