/*
 * Searches the friends repository's contacts by name or mobile number and wraps each hit in a
 * SearchResult of type 20. searchContacts reads all contacts, drops those without a name or
 * mobile, and fills fresh pinyin units for each; matchContacts then tests every remaining contact.
 * Match details are written onto the contact objects themselves, and the results hold references
 * to those objects. searchContactsAsync runs the same search on a background executor and hands
 * the list to the callback on the main handler.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.pinyin.PinyinUnit;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;

import java.util.ArrayList;
import java.util.List;

public class FriendContactsDataImpl {

    /**
     * The whole search finishes on the background thread first, and the callback then receives the
     * list on the main handler's thread.
     */
    public void searchContactsAsync(final String keyword, final DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchResult> list = searchContacts(keyword);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    public List<SearchResult> searchContacts(String keyword) {
        List<ContactsMatchedVo> contacts = DataRegistry.getInstance().getFriendsRepository().getAllContacts();
        contacts = filterValidContacts(contacts);

        return matchContacts(keyword, contacts);
    }

    /**
     * Keeps only contacts with both a non-empty name and a non-empty mobile, and keeps a contact
     * only the first time an equal one is seen. Each kept contact gets a new pinyin unit list
     * before filling, so units from an earlier search are replaced rather than added to.
     */
    private List<ContactsMatchedVo> filterValidContacts(List<ContactsMatchedVo> list) {
        List<ContactsMatchedVo> rets = new ArrayList<>();

        for (ContactsMatchedVo contacts : list) {
            if (!TextUtils.isEmpty(contacts.getName()) && !TextUtils.isEmpty(contacts.getMobile())) {

                contacts.setNamePinyinUnits(new ArrayList<PinyinUnit>());
                PinyinUtils.fillPinyinUnits(contacts.getName(), contacts.getNamePinyinUnits());

                if (!rets.contains(contacts)) {
                    rets.add(contacts);
                }
            }
        }
        return rets;
    }

    private List<SearchResult> matchContacts(String filterStr, List<ContactsMatchedVo> contacts) {
        List<SearchResult> rets = new ArrayList<>();
        int size = contacts.size();
        // The keyword is trimmed first, so a blank or whitespace-only keyword returns an empty
        // list without scanning any contact.
        filterStr = filterStr.trim();

        if (TextUtils.isEmpty(filterStr)) return rets;

        for (int i = 0; i < size; i++) {
            List<PinyinUnit> pinyinUnits = contacts.get(i).getNamePinyinUnits();
            StringBuffer keywords = new StringBuffer();
            String name = contacts.get(i).getName();
            SearchResult result = new SearchResult();
            result.type = 20;

            // A pinyin name match takes priority, and the mobile is tested only when the name does
            // not match, so a contact appears at most once in the results.
            if (PinyinUtils.matchPinyin(pinyinUnits, name, filterStr, keywords)) {
                contacts.get(i).setSearchType(Contacts.SearchType.Name);
                contacts.get(i).setMatchKeywords(keywords.toString());
                // The start index is where the matched text occurs literally in the name, or -1
                // from indexOf when that text is not a substring of the name.
                contacts.get(i).setMatchStartIndex(contacts.get(i).getName().indexOf(keywords.toString()));
                keywords.delete(0, keywords.length());

                result.contactsMatched = contacts.get(i);
                rets.add(result);
            } else if (contacts.get(i).getMobile().contains(filterStr)) {
                contacts.get(i).setSearchType(Contacts.SearchType.Number);
                contacts.get(i).setMatchKeywords(filterStr);
                contacts.get(i).setMatchStartIndex(contacts.get(i).getMobile().indexOf(filterStr));

                result.contactsMatched = contacts.get(i);
                rets.add(result);
            }
        }

        return rets;
    }
}
