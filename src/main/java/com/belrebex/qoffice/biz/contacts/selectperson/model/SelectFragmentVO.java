/*
 * Describes one screen of the person picker: an integer fragment type taken from the constants
 * below, plus an optional title, the SelectVO whose content the screen shows, an optional list of
 * SelectVO entries and two flags. Callers pick a constructor by how much of this they have, and
 * anything not passed stays null or false. getTitle and getRealData derive display text and
 * payload from title and data, falling back to an empty string or null when these are absent.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.model;

import android.text.TextUtils;

import com.belrebex.router.model.Selectable;

import java.util.List;

public class SelectFragmentVO {
    /**
     * Distinct type codes; SelectMyGroupFragment, for example, builds its two tabs with
     * FRAGMENT_MY_GROUP_PUBLIC and FRAGMENT_MY_GROUP_PRIVATE.
     */
    public static final int FRAGMENT_MAIN = 1;
    public static final int FRAGMENT_COMMON_CONTACT = 2;
    public static final int FRAGMENT_MY_GROUP_MAIN = 3;
    public static final int FRAGMENT_MY_GROUP_PUBLIC = 4;
    public static final int FRAGMENT_MY_GROUP_PRIVATE = 5;
    public static final int FRAGMENT_MY_GROUP_DETAIL = 6;
    public static final int FRAGMENT_COMMON_TAG = 7;
    public static final int FRAGMENT_COMMON_TAG_DETAIL = 8;
    public static final int FRAGMENT_BRANCH = 9;
    public static final int FRAGMENT_BRANCH_APPOINT = 10;
    public static final int FRAGMENT_SELECT_DETAIL = 11;
    public static final int FRAGMENT_SEARCH = 12;
    public static final int FRAGMENT_MAIN_COMPANY = 13;
    public static final int FRAGMENT_BRANCH_ORG = 14;
    public static final int FRAGMENT_SUB_COMPANY = 15;

    private int fragmentType;
    private String title;
    private SelectVO data;
    private List<SelectVO> list;
    /** 是否等待搜索 */
    private boolean waitSearch = false;
    /** 是否显示所有用户 */
    private boolean showAllUser = false;

    public SelectFragmentVO(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public SelectFragmentVO(int fragmentType, SelectVO data) {
        this.fragmentType = fragmentType;
        this.data = data;
    }

    public SelectFragmentVO(int fragmentType, String title) {
        this.fragmentType = fragmentType;
        this.title = title;
    }

    public SelectFragmentVO(int fragmentType, String title, SelectVO data) {
        this.fragmentType = fragmentType;
        this.title = title;
        this.data = data;
    }

    public SelectFragmentVO(int fragmentType, String title, SelectVO data, List<SelectVO> list) {
        this.fragmentType = fragmentType;
        this.title = title;
        this.data = data;
        this.list = list;
    }

    /**
     * 若存在 title 则直接取 title 值，否则取 data.name 值
     */
    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike, so an empty title still falls back to the
        // data name, and with no data either the result is "".
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else if (data != null) {
            return data.getName();
        } else {
            return "";
        }
    }

    public <T> T getRealData(Class<T> clazz) {
        // The untyped payload is checked first, so a missing payload yields null without calling
        // the typed lookup.
        if (data != null && data.getData() != null) {
            return data.getData(clazz);
        } else {
            return null;
        }
    }

    public Selectable getRealData() {
        // Only data is null-checked here; the payload returned may itself be null.
        return data == null ? null : data.getData();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public SelectVO getData() {
        return data;
    }

    public void setData(SelectVO data) {
        this.data = data;
    }

    public List<SelectVO> getList() {
        return list;
    }

    public void setList(List<SelectVO> list) {
        this.list = list;
    }

    public boolean getWaitSearch() {
        return waitSearch;
    }

    public void setWaitSearch(boolean waitSearch) {
        this.waitSearch = waitSearch;
    }

    public boolean getShowAllUser() {
        return showAllUser;
    }

    public void setShowAllUser(boolean showAllUser) {
        this.showAllUser = showAllUser;
    }
}
