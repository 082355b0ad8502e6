/*
 * Loads backlog data for the signed-in account's organisations through BacklogManager and submits
 * workflow actions, handing every result to the attached BacklogView. Each public method builds a
 * request and passes it to subscribe with a callback. On success the callback calls one view
 * method; on failure ErrorHandlers.handleGeneralError turns the throwable into text that goes to
 * showError.
 */
package com.belrebex.qoffice.biz.backlog.list;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.worknum.BacklogInfo;
import com.belrebex.qoffice.biz.backlog.data.BacklogManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class BacklogPresenter extends BasePresenter<BacklogView> {

    /**
     * Requests the count map for all of the account's organisation ids in one call and passes the
     * returned TreeMap to showCounts unchanged.
     */
    public void loadBacklogs() {
        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        // The cast requires getOrgIds to return an ArrayList; any other List type throws
        // ClassCastException here.
        subscribe(BacklogManager.getInstance().fetchCounts((ArrayList<Long>) orgIds), new RequestCallback<TreeMap<Long, Integer>>() {
            @Override
            public void onSuccess(TreeMap<Long, Integer> o) {
                getView().showCounts(o);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, text) -> getView().showError(text));
            }
        });
    }

    public void loadCounts(long orgId) {
        List<Long> orgIds;
        // An orgId of 0 means every organisation of the account; any other value is wrapped in a
        // one-element list, so both paths hand the same list type to fetchBacklogs.
        if (orgId == 0) {
            orgIds = AccountManager.getInstance().getOrgIds();
        } else {
            orgIds = new ArrayList<>();
            orgIds.add(orgId);
        }
        subscribe(BacklogManager.getInstance().fetchBacklogs((ArrayList<Long>) orgIds), new RequestCallback<List<BacklogInfo>>() {
            @Override
            public void onSuccess(List<BacklogInfo> o) {
                // Sorts the list in place before showing it, so the view receives it newest first;
                // for times 200 and 100, compareByTime returns -1 and 200 comes first.
                Collections.sort(o, (o1, o2) -> compareByTime(o1, o2));

                getView().showBacklogs(o);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, (code, text) -> getView().showError(text));
            }
        });
    }

    public void submitAction(int appid,String strData,String res,String workflowId) {
        subscribe(BacklogManager.getInstance().submit(appid,strData,res,workflowId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getView().onActionSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleGeneralError(throwable, (code, text) -> getView().showError(text));

            }
        });
    }

    // Newest first; null entries go to the end
    private int compareByTime(BacklogInfo o1, BacklogInfo o2) {
        if (o1 == null) {
            return 1;
        }

        if (o2 == null) {
            return -1;
        }

        if (o1.getTime() > o2.getTime()) {
            return -1;
        }

        if (o1.getTime() < o2.getTime()) {
            return 1;
        }

        return 0;
    }
}
