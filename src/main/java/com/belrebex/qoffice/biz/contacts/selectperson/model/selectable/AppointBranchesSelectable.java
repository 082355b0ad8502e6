package com.belrebex.qoffice.biz.contacts.selectperson.model.selectable;

import com.belrebex.router.model.Selectable;

import java.util.List;

/**
 * The departments that a selection is limited to; a list holding only 0 means the root.
 */
public class AppointBranchesSelectable implements Selectable {
    private List<Long> departList;

    public AppointBranchesSelectable(List<Long> departList) {
        this.departList = departList;
    }

    public List<Long> getDepartList() {
        return departList;
    }

    @Override
    public String getSelectType() {
        return "appointBranches";
    }

    @Override
    public String getSelectId() {
        return String.valueOf(departList);
    }
}
