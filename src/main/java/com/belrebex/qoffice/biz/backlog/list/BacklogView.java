/*
 * Callbacks the backlog presenter uses: a count map, a list already sorted newest first, and
 * action success.
 */
package com.belrebex.qoffice.biz.backlog.list;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.worknum.BacklogInfo;

import java.util.List;
import java.util.TreeMap;

public interface BacklogView extends BaseView {
    void showCounts(TreeMap<Long, Integer> o);
    void showBacklogs(List<BacklogInfo> data);

    void onActionSuccess();
}
