/*
 * Searches the phone's address book by name or phone number and returns hits as SearchResults of
 * type 8. searchLocalContacts loads contacts through ContactsLoader and keeps those with both a
 * name and a phone number, filling their pinyin units as it goes; matchContacts then tests each
 * one. Match details are written onto the loaded Contacts objects, which the results reference.
 * searchLocalContactsAsync runs the search off the main thread and passes the list to the callback
 * on the main handler.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class LocalContactsDataImpl {

    /**
     * The search runs on the background executor, and the callback receives the list on the main
     * handler's thread.
     */
    public void searchLocalContactsAsync(final String keyword, final DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchResult> list = searchLocalContacts(keyword);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    /**
     * Any exception from loading is printed and treated like having no contacts, so the caller
     * gets an empty list instead of an error.
     */
    public List<SearchResult> searchLocalContacts(String keyword) {
        List<Contacts> contacts = null;
        try {
            contacts = ContactsLoader.loadPhoneContacts(AppContext.get().getApplicationContext(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contacts != null) {
            contacts = filterValidContacts(contacts);
            return matchContacts(keyword, contacts);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Keeps only contacts with both a non-empty name and a non-empty phone number, once each by
     * equals. Pinyin units are filled into the list the contact already holds from
     * getNamePinyinUnits().
     */
    private List<Contacts> filterValidContacts(List<Contacts> list) {
        List<Contacts> rets = new ArrayList<>();

        for (Contacts contacts : list) {
            if (!TextUtils.isEmpty(contacts.getName()) && !TextUtils.isEmpty(contacts.getPhoneNumber())) {
                PinyinUtils.fillPinyinUnits(contacts.getName(), contacts.getNamePinyinUnits());

                if (!rets.contains(contacts)) {
                    rets.add(contacts);
                }
            }
        }
        return rets;
    }

    /**
     * The keyword is used exactly as given, with no trimming or empty check. A pinyin name match
     * wins over a phone match, so each contact yields at most one result.
     */
    private List<SearchResult> matchContacts(String filterStr, List<Contacts> contacts) {
        List<SearchResult> rets = new ArrayList<>();
        int size = contacts.size();

        for (int i = 0; i < size; i++) {
            List<PinyinUnit> pinyinUnits = contacts.get(i).getNamePinyinUnits();
            StringBuffer keywords = new StringBuffer();
            String name = contacts.get(i).getName();
            SearchResult result = new SearchResult();
            result.type = 8;

            if (PinyinUtils.matchPinyin(pinyinUnits, name, filterStr, keywords)) {
                contacts.get(i).setSearchType(Contacts.SearchType.Name);
                contacts.get(i).setMatchKeywords(keywords.toString());
                // The start index is the literal position of the matched text in the name; indexOf
                // gives -1 when that text is not a substring of the name.
                contacts.get(i).setMatchStartIndex(contacts.get(i).getName().indexOf(keywords.toString()));
                keywords.delete(0, keywords.length());

                result.contacts = contacts.get(i);
                rets.add(result);
            } else if (contacts.get(i).getPhoneNumber().contains(filterStr)) {
                contacts.get(i).setSearchType(Contacts.SearchType.Number);
                contacts.get(i).setMatchKeywords(filterStr);
                contacts.get(i).setMatchStartIndex(contacts.get(i).getPhoneNumber().indexOf(filterStr));

                result.contacts = contacts.get(i);
                rets.add(result);
            }
        }

        return rets;
    }
}
