/*
 * Searches contacts by keyword through a search index and turns the matching user ids into
 * SearchResult rows. A search can cover the user's own orgs, shared orgs, or one org limited to
 * given departments. The async entry points resolve the org ids, run the search on
 * BackgroundExecutor and post the list to the main handler for the callback. collectMatchingUsers
 * reads ids from a Lookup kept in idIterator across calls, so repeated calls page through one
 * lookup until clearIterator, searchWithIterator or an async call with updateIndex false replaces
 * or resets it. Found users are loaded in batches, merged per org and user by limitAndGroupUsers,
 * filtered, and given a department label by fillDepartName.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Splitter;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.dictionary.Lookup;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactSearcher2 {
    /**
     * Shared search cursor. While it is non-null, collectMatchingUsers reads on from where the
     * previous call stopped instead of opening a new lookup. It is written both on the caller's
     * thread and on the BackgroundExecutor thread in searchUsersAsync.
     */
    private Lookup idIterator;

    /**
     * After this, the next collectMatchingUsers call opens a fresh lookup for its keyword and
     * starts again from the first match.
     */
    public void clearIterator() {
        idIterator = null;
    }

    public void searchUsersAsync(final List<Long> ids, final boolean isShare, final String keyword,
                                 final int limit, final boolean updateIndex, final DataCallback<List<SearchResult>> callback) {
        // When ids is null, the org ids come from the share org manager for shared searches and
        // from the account otherwise. They are resolved on the calling thread before the work is
        // dispatched.
        final List<Long> orgIds =  ids == null? (isShare ? CoreManager.getInstance().getShareOrgManager().loadOrganizationIds() : AccountManager.getInstance().getOrgIds()):ids;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // With updateIndex false the cursor is dropped, so the search restarts from the
                // first match. With true the existing cursor continues, which returns the next
                // page of the same search.
                if (!updateIndex) {
                    idIterator = null;
                }
                final List<SearchResult> result = collectMatchingUsers(orgIds, isShare, keyword, limit);
                // The result is posted to the main handler, so the callback always runs on the
                // main thread even though the search ran in the background.
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(result);
                    }
                });
            }
        });
    }

    public void searchOrgUsersAsync(final long orgId, final List<Long> empIds, final String keyword, final int limit, final boolean updateIndex, final DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The employee ids are turned into their parent department ids, and searchOrgUsers
                // keeps only users in those departments. searchOrgUsers opens its own lookup, so
                // the shared cursor is neither read nor changed here.
                List<Long> ids = CoreManager.getInstance().getContactsRepository().getParentDepartmentIdsInList(orgId, empIds);
                final List<SearchResult> result = searchOrgUsers(orgId, ids, keyword, limit);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(result);
                    }
                });
            }
        });
    }


    /**
     * Synchronous variant with the same org-id defaulting. If a cursor is already set, it
     * continues that cursor rather than starting over.
     */
    public List<SearchResult> searchUsers(List<Long> ids, boolean isShare, String keyword, int limit) {
        List<Long> orgIds =  ids == null? (isShare ? CoreManager.getInstance().getShareOrgManager().loadOrganizationIds() : AccountManager.getInstance().getOrgIds()):ids;
        return collectMatchingUsers(orgIds, isShare, keyword, limit);
    }

    private Lookup openIdIterator(List<Long> orgIds, boolean isShare, String key) {
        Lookup lookup;
        // The shared-org lookup uses only the key and ignores orgIds. The own-org lookup restricts
        // entries to orgIds. Either may return null, which callers treat as no results.
        if (isShare) {
            lookup = IndexManager.instance.getShareContactsIndex().getIndex().lookup(key);
        } else {
            lookup = IndexManager.instance.getContactsIndex().searchEntries(orgIds, key);
        }
        return lookup;
    }

    private Lookup openOrgIdIterator(long orgId, boolean isShare, String key) {
        // Wraps the single org id in a list; the shown caller always passes isShare false.
        List<Long> ids = new ArrayList<Long>();
        ids.add(orgId);
        return openIdIterator(ids, isShare, key);
    }


    public List<SearchResult> searchWithIterator(Lookup iterator, List<Long> orgIds,
                                                 boolean isShare, String keyword, int limit) {
        // Replaces any current cursor with the caller's lookup. If iterator is null,
        // collectMatchingUsers opens a fresh one for keyword.
        idIterator = iterator;
        return collectMatchingUsers(orgIds, isShare, keyword, limit);

    }

    /**
     * Reads user ids from the iterator, skipping duplicates, and loads users in batches of 50. It
     * stops once the loaded users or the ids not yet loaded reach limit, then merges users and
     * keeps those in an org from ids whose data contains keyword. Results are grouped by org in
     * first-seen order. An exception is printed and the list built so far is returned, usually
     * empty.
     */
    public List<SearchResult> collectMatchingUsers(List<Long> ids, boolean isShare, String keyword, int limit) {
        List<SearchResult> list = new ArrayList<SearchResult>();
        try {
            // A lookup is opened only when no cursor exists. On a continued page, keyword is
            // therefore not used to find ids; it only filters users later through isContainKey.
            if (idIterator == null) {
                idIterator = openIdIterator(ids, isShare, keyword);
            }

            if (idIterator == null) {
                return list;
            }
            List<Long> userIds = new ArrayList<Long>();
            // Duplicates are tracked only within this call, across all its batches, because the
            // set is never cleared inside the loop.
            Set<Long> set = new HashSet<Long>();
            List<UserVo> users = new ArrayList<UserVo>();
            while (idIterator.isFound()) {
                long userIndex = idIterator.getNextValue();
                if (!set.contains(userIndex)) {
                    set.add(userIndex);
                    userIds.add(userIndex);
                }

                // users are loaded in batches of 50 ids
                if (userIds.size() == 50) {
                    List<UserVo> tempUsers = null;
                    if (isShare) {
                        // Both loaders receive all org ids. limitAndGroupUsers later merges
                        // entries that share an org and user id.
                        tempUsers = CoreManager.getInstance().getShareOrgManager().loadUsersByIds(ids, userIds);
                    } else {
                        tempUsers = CoreManager.getInstance().getContactsRepository().getUserVosByOrgs(ids, userIds);
                    }
                    if (CollectionUtils.isNotEmpty(tempUsers)) {
                        users.addAll(tempUsers);
                    }
                    // Clearing userIds starts the next batch. The set still remembers the ids, so
                    // they are not loaded twice.
                    userIds.clear();
                }

                // Users only grow when a batch loads, so a limit below 50 stops at limit ids
                // instead. The iterator then stops just past the last id the page can show.
                if (users.size() >= limit || userIds.size() >= limit) {
                    // userIds is cleared at 50, so it never exceeds 50. For a limit above 50, only
                    // the loaded-user count can end the loop. Example: limit 100, where each batch
                    // of 50 ids loads 50 users, stops right after the second batch.
                    break;
                }
            }

            // Loads the leftover ids that did not fill a batch. These are the ids left when the
            // loop broke on the limit or when the lookup ran out.
            if (userIds.size() > 0) {
                List<UserVo> tempUsers = null;
                if (isShare) {
                    tempUsers = CoreManager.getInstance().getShareOrgManager().loadUsersByIds(ids, userIds);
                } else {
                    tempUsers = CoreManager.getInstance().getContactsRepository().getUserVosByOrgs(ids, userIds);
                }
                if (CollectionUtils.isNotEmpty(tempUsers)) {
                    users.addAll(tempUsers);
                }
            }
            if (users.size() > 0) {
                Map<Long, List<SearchResult>> allMap = new LinkedHashMap<Long, List<SearchResult>>();
                // The merged list holds at most limit distinct users, and limit is then shrunk to
                // its size so the loop cannot index past the end. Example: limit 20 with 12 merged
                // users runs 12 iterations.
                final List<UserVo> tempList = limitAndGroupUsers(users, limit);
                if (limit > tempList.size()) {
                    limit = tempList.size();
                }
                for (int i = 0; i < limit; i++) {
                    UserVo u = tempList.get(i);
                    boolean isMatchOrgIds = false;
                    // The scan does not stop at the first match; a user counts as matching if any
                    // org id equals its orgId.
                    for (int m = 0; m < ids.size(); m++) {
                        if (u.orgId == ids.get(m)) {
                            isMatchOrgIds = true;
                        }
                    }

                    if (isMatchOrgIds && u.isContainKey(keyword)) {
                        SearchResult r = new SearchResult();
                        PinyinUtils.setPinyin(u.name, u.getNamePinyinUnits());
                        List<SearchResult> tempResults = allMap.get(u.orgId);
                        if (tempResults == null) {
                            // Only the first result of each org gets checked set to true; later
                            // results of the same org keep the default.
                            r.checked = true;
                            tempResults = new ArrayList<SearchResult>();
                            allMap.put(u.orgId, tempResults);
                        }
                        // Runs after merging so that the label covers every department id gathered
                        // for this user.
                        fillDepartName(u, isShare);
                        u.setSearchType(IUserVo.SearchType.User);
                        if (isShare) {
                            // Shared results get type 21 and own-org results get type 1.
                            // SearchMultiFragment's click handler acts on type 1 and type 15 only.
                            r.type = 21;
                        } else {
                            r.type = 1;
                        }
                        r.user = u;
                        tempResults.add(r);
                    }
                }

                for (List<SearchResult> t : allMap.values()) {
                    list.addAll(t);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 企业内部搜索
     */
    public List<SearchResult> searchOrgUsers(long orgId, List<Long> ids, String keyword, int limit) {
        List<SearchResult> list = new ArrayList<SearchResult>();
        try {
            // This local lookup shadows the field, so each call starts from the first match and
            // leaves the shared cursor untouched.
            Lookup idIterator = openOrgIdIterator(orgId, false, keyword);
            if (idIterator == null) {
                return list;
            }
            List<Long> userIds = new ArrayList<Long>();
            Set<Long> set = new HashSet<Long>();
            List<UserVo> users = new ArrayList<UserVo>();
            while (idIterator.isFound()) {
                long userIndex = idIterator.getNextValue();
                if (!set.contains(userIndex)) {
                    set.add(userIndex);
                    userIds.add(userIndex);
                }

                if (userIds.size() == 50) {
                    // Users are loaded only within orgId and the given department ids.
                    List<UserVo> tempUsers = CoreManager.getInstance().getContactsRepository().getUserVosByDepartments(orgId, ids, userIds);
                    if (CollectionUtils.isNotEmpty(tempUsers)) {
                        users.addAll(tempUsers);
                    }
                    userIds.clear();
                }


                // Unlike collectMatchingUsers, only the loaded-user count is checked. With limit
                // 10, at least 50 distinct ids are read before the first batch loads and the break
                // can happen, unless the lookup ends first.
                if (users.size() >= limit) {
                    break;
                }
            }

            if (userIds.size() > 0) {
                List<UserVo> tempUsers = CoreManager.getInstance().getContactsRepository().getUserVosByDepartments(orgId, ids, userIds);
                if (CollectionUtils.isNotEmpty(tempUsers)) {
                    users.addAll(tempUsers);
                }
            }
            if (users.size() > 0) {
                // Every kept user has orgId equal to the parameter, so this map has at most one
                // key and ordering between orgs does not arise.
                Map<Long, List<SearchResult>> allMap = new HashMap<Long, List<SearchResult>>();
                final List<UserVo> tempList = limitAndGroupUsers(users, limit);

                if (limit > tempList.size()) {
                    limit = tempList.size();
                }

                for (int i = 0; i < limit; i++) {
                    UserVo u = tempList.get(i);
                    boolean isMatchOrgId = u.orgId == orgId;
                    if (isMatchOrgId && u.isContainKey(keyword)) {
                        SearchResult r = new SearchResult();
                        PinyinUtils.setPinyin(u.name, u.getNamePinyinUnits());
                        List<SearchResult> tempResults = allMap.get(u.orgId);
                        if (tempResults == null) {
                            // The first result of the single org group is the only one flagged
                            // checked.
                            r.checked = true;
                            tempResults = new ArrayList<SearchResult>();
                            allMap.put(u.orgId, tempResults);
                        }
                        fillDepartName(u, false);
                        u.setSearchType(IUserVo.SearchType.User);
                        r.type = 1;
                        r.user = u;
                        tempResults.add(r);
                    }
                }

                for (List<SearchResult> t : allMap.values()) {
                    list.addAll(t);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    // Groups entries by org and user id (up to limit groups) and merges their department ids into one UserVo.
    private ArrayList<UserVo> limitAndGroupUsers(List<UserVo> users, int limit) {
        final LinkedHashMap<String, List<UserVo>> map = new LinkedHashMap<String, List<UserVo>>();
        for (int i = 0; i < users.size(); i++) {
            UserVo u = users.get(i);
            long userId = u.getUserId();
            long orgId = u.orgId;
            List<UserVo> us = new ArrayList<UserVo>();
            // The key joins org id and user id, so the same user in two orgs forms two groups.
            // Entries with an existing key are appended to that key's list.
            if (map.get(orgId+"_"+userId) != null) {
                us = map.get(orgId+"_"+userId);
            }
            us.add(u);
            map.put(orgId+"_"+userId, us);
            // The cap is hit right after the limit-th distinct key is added, so later entries of
            // users already seen are dropped as well. Example: limit 2 with entries A(d1), B(d1),
            // A(d2) stops after B, and A keeps only d1. When limit is 0 or less, the size never
            // equals it and nothing is capped.
            if (map.size() == limit) {
                break;
            }
        }

        LinkedHashMap<String, UserVo> map1 = new LinkedHashMap<String, UserVo>();
        for (List<UserVo> us1 : map.values()) {
            if (CollectionUtils.isNotEmpty(us1)) {
                for (int j = 0; j < us1.size(); j++) {
                    UserVo u2 = us1.get(j);
                    // The first entry of each key becomes the merged object. The departmentId of
                    // every entry, including that first one, is appended to its departmentIds,
                    // which mutates the input objects.
                    UserVo u3 = ((map1.get(u2.orgId+"_"+u2.getUserId()) == null) ? u2 : map1.get(u2.orgId+"_"+u2.getUserId()));
                    u3.departmentIds.add(u2.departmentId);
                    map1.put(u2.orgId+"_"+u2.getUserId(), u3);
                }
            }
        }
        // The values keep the first-seen order of the keys.
        List<UserVo> userVos = new ArrayList(map1.values());
        return (ArrayList<UserVo>) userVos;
    }


    private void fillDepartName(UserVo userVo, boolean isShare) {
        StringBuilder sb = new StringBuilder("");
        String branchIds = "";
        List<BranchVo> branchVos = null;
        if (isShare) {
            // Branches for all of the user's department ids are loaded from the shared org manager
            // or from the contact manager, matching how the user was found.
            branchVos = CoreManager.getInstance().getShareOrgManager().loadDepartmentsByIds(userVo.orgId, userVo.departmentIds);
        } else {
            branchVos = CoreManager.getInstance().getContactManager().getBranchesByIds(userVo.orgId, userVo.departmentIds);
        }
        // If no branch is found, departName stays whatever the user already had.
        if (CollectionUtils.isEmpty(branchVos)) {
            return;
        }

        // With one branch, its name is used and its parentIds are kept to build a path label. With
        // several branches, branchIds stays empty, so no path is built.
        if (branchVos.size() == 1) {
            branchIds = branchVos.get(0).parentIds;
            userVo.departName = branchVos.get(0).name;
        } else {
            for (int j = 0; j < branchVos.size(); j++) {
                // Names are joined with a full-width semicolon and appended to any existing
                // departName. Example: an empty departName with branches Sales and Support gives
                // "Sales；Support".
                userVo.departName = (TextUtils.isEmpty(userVo.departName) ? branchVos.get(j).name : userVo.departName + "；" + branchVos.get(j).name);
            }
        }

        if (!TextUtils.isEmpty(branchIds)) {
            // parentIds is split on commas. Empty or non-numeric parts, such as those left by
            // leading or trailing commas, are skipped. Each found branch name is appended followed
            // by "-".
            List<String> brachIds = Splitter.on(",").splitToList(branchIds);
            for (int i = 0; i < brachIds.size(); i++) {
                if (!TextUtils.isEmpty(brachIds.get(i)) && TextUtils.isDigitsOnly(brachIds.get(i))) {
                    BranchVo branch = null;
                    if (isShare) {
                        branch = CoreManager.getInstance().getShareOrgManager().loadDepartment(userVo.orgId, Long.valueOf(brachIds.get(i)));
                    } else {
                        branch = CoreManager.getInstance().getContactManager().getBranch(userVo.orgId, Long.valueOf(brachIds.get(i)));
                    }
                    if (branch != null && !TextUtils.isEmpty(branch.name)) {
                        sb.append(branch.name);
                        sb.append("-");
                    }
                }
            }
            // Drops the trailing "-". Example: names HQ and Sales give "HQ-Sales-", which becomes
            // "HQ-Sales". At length 2 or less, such as "A-", the single branch name is kept
            // instead.
            if (sb.length() > 2) {
                userVo.departName = sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
    }

}
