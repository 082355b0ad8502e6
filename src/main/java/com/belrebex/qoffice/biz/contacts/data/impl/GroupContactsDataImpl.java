/*
 * Finds groups whose index entries match a keyword and returns them as SearchResults of type 7
 * with member names attached. searchGroups first pulls matching group ids from the group index
 * through loadGroupIds. buildGroupResults then removes duplicate ids, loads the groups from the
 * group repository in one call, and fills each group's memberNames from the member repository.
 * searchGroupsAsync runs this with a limit of 60 off the main thread and delivers the list to the
 * callback on the main handler.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.dictionary.LookupResult;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.ArrayList;
import java.util.List;

public class GroupContactsDataImpl {

    public void searchGroupsAsync(final String keyword, final DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchResult> list = searchGroups(keyword, 60);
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
     * An empty id list skips the repository queries and returns an empty list.
     */
    public List<SearchResult> searchGroups(String keyword, int limit) {
        List<SearchResult> results = new ArrayList<>();
        ArrayList<Long> ids = loadGroupIds(keyword, limit);

        if (!ids.isEmpty()) {
            results = buildGroupResults(ids);
        }
        return results;
    }

    /**
     * Reads up to limit values from the lookup cursor and stops early once isFound() turns false.
     * Limits below 6 are raised to 6, so limit 2 still reads up to 6 ids. The collected ids may
     * repeat.
     */
    private ArrayList<Long> loadGroupIds(String keyword, int limit) {
        if (limit < 6) {
            limit = 6;
        }
        final LookupResult lookup = IndexManager.instance.getGroupIndex().getIndex().lookup(keyword);
        ArrayList<Long> ids = new ArrayList<>();

        if (lookup != null) {
            // Because limit is at least 6 here, the pre-decrement test reaches zero after exactly
            // limit reads and never goes negative.
            do {
                if (!lookup.isFound()) {
                    break;
                }
                ids.add(lookup.getNextValue());
            } while (--limit != 0);
        }
        return ids;
    }

    private List<SearchResult> buildGroupResults(ArrayList<Long> ids) {
        List<SearchResult> results = new ArrayList<>();
        if (!ids.isEmpty()) {
            // Removes duplicate ids while keeping the order in which they were first seen, before
            // the repository lookup.
            List<Long> list = new ArrayList<>();
            for (Long id : ids) {
                if (!list.contains(id)) {
                    list.add(id);
                }
            }

            List<GroupVo> groups = CoreManager.getInstance().getGroupRepository().getGroupsByIds(list);
            if (groups != null && groups.size() > 0) {
                for (GroupVo groupVo : groups) {
                    // Groups whose isSecurit() is true are left out of the results.
                    if (groupVo.isSecurit()) {
                        continue;
                    }
                    SearchResult result = new SearchResult();
                    result.type = 7;

                    List<GroupMemberVo> list1 = CoreManager.getInstance().getGroupMemberRepository().getMembers(Long.valueOf(groupVo.cid));
                    // memberNames is set only when the group has members; otherwise the field
                    // keeps whatever value the group object already had.
                    if (list1 != null && list1.size() > 0) {
                        List<String> users = new ArrayList<>();
                        for (GroupMemberVo vo : list1) {
                            users.add(vo.name);
                        }
                        groupVo.memberNames = users;
                    }

                    result.group = groupVo;
                    results.add(result);
                }
            }


        }
        return results;
    }
}
