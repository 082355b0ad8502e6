/*
 * Searches the friend list held by the friends repository for a keyword. search reads all friends,
 * keeps those with both a name and a mobile number, parses each name into pinyin units, and
 * matches each friend by name first and by mobile number second. searchAsync runs the same search
 * on a background executor and hands the list to the callback on the main handler's thread.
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
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.ArrayList;
import java.util.List;

public class ContactSearcher {

    public void searchAsync(String keywords, DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<SearchResult> list = search(keywords);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    public List<SearchResult> search(String keywords) {
        List<FriendVo> contacts = DataRegistry.getInstance().getFriendsRepository().getFriends();
        contacts = filterValidFriends(contacts);
        return matchFriends(keywords, contacts);
    }


    /**
     * Returns a new list. Entries with an empty name or mobile never reach matching, and
     * duplicates are dropped by FriendVo.equals through contains, which keeps the first
     * occurrence.
     */
    private List<FriendVo> filterValidFriends(List<FriendVo> contacts) {
        List<FriendVo> newContacts = new ArrayList<>();
        for (FriendVo contact : contacts) {
            // 忽略没有名字或者号码的数据
            if (TextUtils.isEmpty(contact.getName()) || TextUtils.isEmpty(contact.getMobile())) {
                continue;
            }
            // Pinyin units are rebuilt on every search into a fresh list, so each parse starts
            // from an empty list.
            contact.setNamePinyinUnits(new ArrayList<>());
            PinyinUtils.parseToUnits(contact.getName(), contact.getNamePinyinUnits());

            if (!newContacts.contains(contact)) {
                newContacts.add(contact);
            }

        }
        return newContacts;
    }

    /**
     * Each friend yields at most one result: a name match wins, and the mobile number is tried
     * only when the name fails. The match details are written onto the FriendVo itself, so a later
     * search overwrites what an earlier result shows.
     */
    private List<SearchResult> matchFriends(String keywords, List<FriendVo> contacts) {
        List<SearchResult> temp = new ArrayList<>();
        // Keywords that are empty or only whitespace give an empty list without scanning any
        // friend.
        keywords = keywords.trim();
        if (TextUtils.isEmpty(keywords)) {
            return temp;
        }
        // 循环比较
        int count = contacts.size();
        for (int i = 0; i < count; i++) {
            List<PinyinUnit> units = contacts.get(i).getNamePinyinUnits();
            StringBuffer sb = new StringBuffer();
            String data = contacts.get(i).getName();
            SearchResult result = new SearchResult();
            result.type = 18;
            // PinyinUtils.match fills sb with the matched text. Its position in the name is then
            // found with indexOf, which gives -1 when that text is not a literal substring of the
            // name.
            if (PinyinUtils.match(units, data, keywords, sb)) {
                contacts.get(i).setSearchType(Contacts.SearchType.Name);
                contacts.get(i).setMatchKeywords(sb.toString());
                contacts.get(i).setMatchStartIndex(contacts.get(i).getName().indexOf(sb.toString()));
                sb.delete(0, sb.length());
                result.friend = contacts.get(i);
                temp.add(result);
            } else {
                // This is a plain substring test on the number: for mobile 13800001111 and
                // keywords 0000 the start index is 3.
                if (contacts.get(i).getMobile().contains(keywords)) {
                    contacts.get(i).setSearchType(Contacts.SearchType.Number);
                    contacts.get(i).setMatchKeywords(keywords);
                    contacts.get(i).setMatchStartIndex(contacts.get(i).getMobile().indexOf(keywords));
                    result.friend = contacts.get(i);
                    temp.add(result);
                }
            }
        }

        return temp;
    }

}
