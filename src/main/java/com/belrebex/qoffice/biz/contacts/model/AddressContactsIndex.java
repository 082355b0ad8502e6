package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.core.widget.letter.LetterIndexer;

import java.util.Collections;
import java.util.List;

/**
 * 功能说明: 手机通讯录索引. The letter index of the phone's address book, by each contact's sort
 * key; keys that do not start with a letter go under "#".
 */
public class AddressContactsIndex extends LetterIndexer<Contacts> {

    public AddressContactsIndex(List<Contacts> contacts) {
        super(contacts);
    }

    @Override
    protected String getFirstName(int position) {
        return firstLetter(mContactList.get(position).getSortKey());
    }

    /** The contacts' own order: by sort key, "#" keys last. */
    @Override
    public void sort() {
        Collections.sort(mContactList);
    }

    static String firstLetter(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        char c = Character.toUpperCase(key.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
