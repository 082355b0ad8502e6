/*
 * Wraps one Selectable item together with an integer view type so that a selection list can show
 * rows of different kinds. The VIEW_TYPE constants choose the row layout, and nextFragmentVO maps
 * a company, branch, tag or group row to the view type of the page it opens. getName and getUserVO
 * read the wrapped object by checking its concrete class. Equality and hashing use only the item's
 * select type and select id, so two wrappers of the same item are equal whatever their view type.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.model;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.MoreSelectable;
import com.belrebex.qoffice.biz.contacts.selectperson.model.selectable.StringSelectable;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.router.model.Selectable;

public class SelectVO {

    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_SUB_TITLE = 2;
    public static final int VIEW_TYPE_COMPANY = 3;
    public static final int VIEW_TYPE_BRANCH = 4;
    public static final int VIEW_TYPE_USER = 5;
    public static final int VIEW_TYPE_GROUP = 6;
    public static final int VIEW_TYPE_NAVIGATION = 7;
    public static final int VIEW_TYPE_ALL_CHECK = 8;
    public static final int VIEW_TYPE_TAG = 9;
    public static final int VIEW_TYPE_MORE = 10;
    public static final int VIEW_TYPE_SEARCH_EMPTY = 11;

    private int viewType;
    private Selectable data;

    public SelectVO(int viewType, Selectable data) {
        this.viewType = viewType;
        this.data = data;
    }

    /**
     * viewType stays 0 here, which matches no VIEW_TYPE constant, so nextFragmentVO on such a row
     * returns null until setViewType is called.
     */
    public SelectVO(Selectable data) {
        this.data = data;
    }

    /**
     * Chooses the next page's view type from this row's type: company and branch rows lead to
     * VIEW_TYPE_TAG, tag rows to VIEW_TYPE_ALL_CHECK, and group rows to another group page, with
     * this row passed along; every other type, including 0, gives null.
     */
    public SelectFragmentVO nextFragmentVO() {
        switch (viewType) {
            case VIEW_TYPE_COMPANY:
                return new SelectFragmentVO(VIEW_TYPE_TAG, this);
            case VIEW_TYPE_TAG:
                return new SelectFragmentVO(VIEW_TYPE_ALL_CHECK, this);
            case VIEW_TYPE_BRANCH:
                return new SelectFragmentVO(VIEW_TYPE_TAG, this);
            case VIEW_TYPE_GROUP:
                return new SelectFragmentVO(VIEW_TYPE_GROUP, this);
            default:
                return null;
        }
    }

    /**
     * Tests the wrapped object against each known class in turn and reads its title or name; null
     * data or a class not listed here gives "" rather than null.
     */
    public String getName() {
        if (data == null) {
            return "";
        }

        if (data instanceof StringSelectable) {
            return ((StringSelectable) data).getTitle();
        }

        if (data instanceof OrganizationVo) {
            return ((OrganizationVo) data).name;
        }

        if (data instanceof BranchVo) {
            return ((BranchVo) data).name;
        }

        if (data instanceof TagGroupVO) {
            return ((TagGroupVO) data).getTagName();
        }

        if (data instanceof UserVo) {
            return ((UserVo) data).name;
        }

        if (data instanceof FrequentUserVo) {
            return ((FrequentUserVo) data).name;
        }

        if (data instanceof GroupVo) {
            return ((GroupVo) data).name;
        }

        if (data instanceof MoreSelectable) {
            return ((MoreSelectable) data).getTitle();
        }

        return "";
    }

    /**
     * The cast only happens after isInstance succeeds, so asking a GroupVo row for UserVo.class
     * returns null instead of throwing ClassCastException.
     */
    public <T> T getData(Class<T> clazz) {
        if (data == null) {
            return null;
        }

        if (clazz.isInstance(data)) {
            return (T) data;
        } else {
            return null;
        }
    }

    /**
     * A UserVo is returned as is, while a FrequentUserVo is turned into a new UserVo built from
     * its uid and name on every call; any other data gives null.
     */
    public UserVo getUserVO() {

        if (data instanceof UserVo) {
            return (UserVo) data;
        }

        if (data instanceof FrequentUserVo) {
            return new UserVo(Long.valueOf(((FrequentUserVo) data).uid), ((FrequentUserVo) data).name);
        }

        return null;
    }

    public String getType() {
        return data != null ? data.getSelectType() : "";
    }

    public String getSelectId() {
        return data != null ? data.getSelectId() : "";
    }

    /**
     * Joins type and id with an underscore, e.g. type "A" and id "42" give "A_42"; with null data
     * both parts are "" and the key is "_".
     */
    private String getUUID() {
        return getType() + "_" + getSelectId();
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Selectable getData() {
        return data;
    }

    public void setData(Selectable data) {
        this.data = data;
    }

    /**
     * viewType takes no part in equality, so the same item shown as a title row and as a user row
     * counts as one entry in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SelectVO selectVO = (SelectVO) o;
        return getUUID().equals(selectVO.getUUID());
    }

    @Override
    public int hashCode() {
        return getUUID().hashCode();
    }
}
