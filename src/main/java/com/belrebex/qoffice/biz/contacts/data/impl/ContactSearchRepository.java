/*
 * Finds services whose phone index entry matches a keyword and returns them as search results.
 * search gets up to a capped number of service ids from the service phone index, loads those
 * services through the service manager, and wraps each one as a SearchResult of type 6.
 * searchAsync runs search with a cap of 200 on the background executor, then posts the list to the
 * main handler so the callback runs there. search can also be called directly and then runs on the
 * caller's thread.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.dictionary.LookupResult;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchRepository {

    public void searchAsync(String keyword, DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<SearchResult> list = search(keyword, 200);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    public List<SearchResult> search(String keyword, int limitSize) {
        List<SearchResult> list = new ArrayList<>();
        ArrayList<Long> srvSearchResultList = searchIds(keyword, limitSize);
        if (!srvSearchResultList.isEmpty()) {
            list = toSearchItems(srvSearchResultList);
        }

        return list;
    }

    private ArrayList<Long> searchIds(String keyword, int limitSize) {
        // The cap never drops below 6: a limit of 3 becomes 6, while 200 stays 200.
        limitSize = (limitSize < 6) ? 6 : limitSize;
        LookupResult srvResult =
                IndexManager.instance.getServicePhoneIndex().getIndex().lookup(keyword);

        ArrayList<Long> items = new ArrayList<>();

        if (null == srvResult) {
            return items;
        }

        // Each pass takes one value from getNextValue while isFound reports true. The
        // pre-decrement below ends the loop once limitSize ids are collected, so a limit of 6
        // stops right after the sixth id.
        while (srvResult.isFound()) {

            items.add(srvResult.getNextValue());

            if (--limitSize == 0) {
                break;
            }
        }

        return items;
    }

    private List<SearchResult> toSearchItems(ArrayList<Long> srvIds) {

        List<SearchResult> items = new ArrayList<>();
        List<ServiceVO> data = null;

        if (!srvIds.isEmpty()) {
            data = CoreManager.getInstance().getServiceManager().getServicesByIds(srvIds);
        }

        // If the service manager returns null or an empty list, the caller gets an empty list
        // instead of null.
        if ((null == data) || (data.size() <= 0)) {
            return items;
        }

        for (ServiceVO vo : data) {
            SearchResult item = new SearchResult();

            // Every entry from this repository is tagged with type 6 and carries only the service
            // field.
            item.type = 6;
            item.service = vo;

            items.add(item);
        }

        return items;
    }
}
