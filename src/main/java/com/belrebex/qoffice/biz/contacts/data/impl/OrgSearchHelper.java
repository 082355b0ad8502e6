/*
 * Finds departments by key through the department search index, resolves each hit to a BranchVo
 * and groups the matches by organization into SearchResult rows. The asynchronous entry point runs
 * the search on a background executor with a cap of 200 and delivers the list to the callback
 * through the main handler. Errors during lookup end the search early, returning whatever rows
 * were built.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.dictionary.LookupResult;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgSearchHelper {
    public void searchOrgItemsAsync(List<Long> orgIds, final String key, final DataCallback<List<SearchResult>> callback) {
        // A null list means search every organization of the current account.
        if (null == orgIds) {
            orgIds = AccountManager.getInstance().getOrgIds();
        }
        final List<Long> sourceIds = orgIds;

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the background executor; the cap of 200 limits distinct departments
                // resolved.
                final List<SearchResult> result = searchBranches(sourceIds, key, 200);

                // Posting to the main handler makes the callback run on the main thread.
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
     * 查询部门
     */
    public List<SearchResult> searchBranches(List<Long> orgIds, String key, int limit) {
        List<SearchResult> result = new ArrayList<>();
        try {
            LookupResult res = IndexManager.instance.getDepartmentIndex().getIndex().lookup(key);
            // A null lookup result gives an empty list.
            if (null != res) {
                ArrayList<Long> ids = new ArrayList<>();
                ArrayList<BranchVo> branchVos = new ArrayList<>();
                try {
                while (res.isFound()) {
                    long id = res.getNextValue();
                    // Repeated index hits are skipped; ids with no department are not recorded, so
                    // a repeat of them is looked up again.
                    if (!ids.contains(id)) {
                        BranchVo vo = CoreManager.getInstance().getContactsRepository().getDepartmentById(id);
                        if (vo != null) {
                            branchVos.add(vo);
                            ids.add(id);
                        }
                    }
                    // Stops once limit distinct departments are found; clearing ids does not touch
                    // branchVos.
                    if (ids.size() == limit) {
                        ids.clear();
                        break;
                    }
                }
                } catch (Exception e) {
                    // Keep the branches collected before the error.
                }
                if (branchVos.size() > 0) {
                    Map<Long, List<SearchResult>> orgMap = new HashMap<>();
                    for (int i = 0; i < branchVos.size(); i++) {
                        BranchVo branchVo = branchVos.get(i);
                        for (int j = 0; j < orgIds.size(); j++) {
                            // Branches outside orgIds are dropped. The first row created for each
                            // organization is marked checked.
                            if (branchVo.orgId == orgIds.get(j)) {
                                SearchResult orgResult = new SearchResult();
                                List<SearchResult> orgList = orgMap.get(branchVo.orgId);
                                if (orgList == null) {
                                    orgList = new ArrayList();
                                    orgResult.checked = true;
                                    orgMap.put(branchVo.orgId, orgList);
                                }
                                orgResult.type = 15;
                                orgResult.branch = branchVo;
                                orgList.add(orgResult);
                            }
                        }
                    }
                    // HashMap gives no order between organizations; within one organization rows
                    // keep index order.
                    for (List<SearchResult> l : orgMap.values()) {
                        result.addAll(l);
                    }
                }
            }
        } catch (Exception e) {
            // 出错时返回已收集的结果
        }
        return result;
    }
}
