package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.component.helpers.pinyin.PinyinUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the phone's address book, with the match data that the contact search fills in.
 * Its natural order is by sort key.
 */
public class Contacts implements Comparable<Contacts> {

    /** What a search matched on: nothing, the name or the number. */
    public enum SearchType {
        NULL, Name, Number
    }

    private String name;
    private String phoneNumber;
    private String email;
    private String sortKey;
    private long contactId;
    private List<PinyinUnit> namePinyinUnits = new ArrayList<>();
    private SearchType searchType = SearchType.NULL;
    private StringBuffer matchKeywords = new StringBuffer();
    private int matchStartIndex;

    public Contacts(String name) {
        this.name = name;
    }

    public Contacts(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public List<PinyinUnit> getNamePinyinUnits() {
        return namePinyinUnits;
    }

    public void setNamePinyinUnits(List<PinyinUnit> namePinyinUnits) {
        this.namePinyinUnits = namePinyinUnits;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

    /**
     * Reuses the existing buffer, so a reference taken from getMatchKeywords sees the new text.
     */
    public void setMatchKeywords(String str) {
        matchKeywords.delete(0, matchKeywords.length());
        matchKeywords.append(str);
    }

    /**
     * By sort key; keys that do not start with a letter ('#', digits) come after all others, and
     * a contact without a key after one with a key.
     */
    @Override
    public int compareTo(Contacts another) {
        if (another == null || another.sortKey == null) {
            return sortKey == null ? 0 : -1;
        }
        if (sortKey == null) {
            return 1;
        }
        boolean hash = !startsWithLetter(sortKey);
        if (hash != !startsWithLetter(another.sortKey)) {
            return hash ? 1 : -1;
        }
        return sortKey.compareTo(another.sortKey);
    }

    private static boolean startsWithLetter(String key) {
        if (key.isEmpty()) {
            return false;
        }
        char c = Character.toUpperCase(key.charAt(0));
        return c >= 'A' && c <= 'Z';
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.matchStartIndex = matchStartIndex;
    }
}
