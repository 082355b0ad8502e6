/*
 * Holds one phone contact matched against users and converts it to and from the ContactMatched
 * database row and from a Contacts entry. Only uid, name, mobile, md5 mobile, pinyin and type are
 * persisted. Friend state, pinyin units, search type, match keywords and match start index are
 * in-memory search state that a round trip through the database drops. Instances order by pinyin,
 * with '#'-prefixed pinyin after all others and null pinyin first.
 */
package com.belrebex.qoffice.biz.friends.model;

import com.belrebex.base.core.db.generator.ContactMatched;
import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.friends.data.FriendStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsMatchedVo implements Serializable, Comparable<ContactsMatchedVo> {
    private String name;
    private String mobile;
    private String md5Mobile;
    private String uid;
    private String pinyin;
    private FriendStatus mState;
    /**
     * Persisted with the row; stays 0 until set or loaded by dbToConvert.
     */
    private int type = 0;
    private List<PinyinUnit> mNamePinyinUnits;
    private Contacts.SearchType mSearchType;
    /**
     * -1, set by the constructor, means no match position is recorded.
     */
    private int mMatchStartIndex;
    private StringBuffer mMatchKeywords;

    /**
     * Every instance starts with an empty pinyin-unit list, SearchType.NULL, an empty keyword
     * buffer and start index -1, so search code can read these without null checks.
     */
    public ContactsMatchedVo(){
        setNamePinyinUnits(new ArrayList<PinyinUnit>());
        setSearchType(Contacts.SearchType.NULL);
        mMatchKeywords = new StringBuffer();
        mMatchKeywords.delete(0,mMatchKeywords.length());
        setMatchStartIndex(-1);
    }

    public ContactMatched convertToDb(){
        ContactMatched contactMatched = new ContactMatched();
        contactMatched.setUid(uid);
        contactMatched.setMd5Mobile(md5Mobile);
        contactMatched.setMobile(mobile);
        contactMatched.setName(name);
        contactMatched.setPinyin(pinyin);
        contactMatched.setType(type);
        return contactMatched;
    }

    /**
     * Overwrites only the six persisted fields; state and search fields keep their current values.
     * A null row throws NullPointerException.
     */
    public void dbToConvert(ContactMatched ce){
        this.uid = ce.getUid();
        this.md5Mobile = ce.getMd5Mobile();
        this.mobile = ce.getMobile();
        this.name = ce.getName();
        this.pinyin = ce.getPinyin();
        this.type = ce.getType();
    }

    /**
     * Fills this instance in place and returns it for chaining. Pinyin is computed from the
     * contact name, uid is reset to an empty string, and type and state are left unchanged.
     */
    public ContactsMatchedVo convertFromContacts(Contacts contacts,String md5) {
        setPinyin(PinyinUtils.toPinyin(contacts.getName()));
        setName(contacts.getName());
        setMobile(contacts.getPhoneNumber());
        setMd5Mobile(md5);
        setUid("");
        return this;
    }

    /**
     * Carries only name and mobile into the new Contacts; md5, uid, pinyin and type are not passed
     * on.
     */
    public Contacts toContacts() {
        return new Contacts(this.name, this.mobile);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setMd5Mobile(String md5Mobile) {
        this.md5Mobile = md5Mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public FriendStatus getState() {
        return mState;
    }

    public void setState(FriendStatus state) {
        this.mState = state;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        return mNamePinyinUnits;
    }

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.mNamePinyinUnits = namePinyinUnits;
    }

    @Override
    public int compareTo(ContactsMatchedVo another) {
        // Other item or its pinyin is null: returns 0 when this pinyin is also null, otherwise 1,
        // so this sorts after it. A null argument always yields 1.
        if (null == another || null == another.getPinyin()){
            return (null != another && null == getPinyin()) ? 0 : 1;
        }

        // The other pinyin is non-null here, so a null pinyin sorts before it.
        if (null == getPinyin()) {
            return -1;
        }

        // entries starting with '#' sort after all others
        if (getPinyin().startsWith("#") && !another.getPinyin().startsWith("#")){
            return 1;
        } else if (!getPinyin().startsWith("#") && another.getPinyin().startsWith("#")){
            return -1;
        }

        // Both or neither start with '#', so case-sensitive String order decides: "li" comes
        // before "wang", "#1" before "#a", and "Zhang" before "li".
        return getPinyin().compareTo(another.getPinyin());
    }

    public Contacts.SearchType getSearchType() {
        return mSearchType;
    }

    public void setSearchType(Contacts.SearchType type) {
        this.mSearchType = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StringBuffer getMatchKeywords() {
        return mMatchKeywords;
    }

    /**
     * Stores the given buffer object itself, so later changes through either reference show up in
     * both places.
     */
    public void setMatchKeywords(StringBuffer matchKeywords) {
        mMatchKeywords = matchKeywords;
    }

    /**
     * Clears and refills the existing buffer instead of replacing it, so anyone holding the buffer
     * from getMatchKeywords sees the new text.
     */
    public void setMatchKeywords(String str) {
        mMatchKeywords.delete(0,mMatchKeywords.length());
        mMatchKeywords.append(str);
    }

    public int getMatchStartIndex() {
        return mMatchStartIndex;
    }

    public void setMatchStartIndex(int index) {
        mMatchStartIndex = index;
    }
}
