/*
 * Holds a user's id and name for a list row, plus whether the row offers deletion. Admins and
 * members decide that flag by different rules. equals and hashCode use the uid alone, so two rows
 * for the same user are equal even when their names differ.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

public class ListUserVo {
    private String uid;
    private String name;
    private boolean      isShowDelete;

    public ListUserVo() {
    }

    public ListUserVo(AdminInfo adminInfo) {
        this.uid = adminInfo.getUid();
        this.name = adminInfo.getUserName();
        // && binds tighter than ||, so the row is deletable when roles are empty or contain
        // neither 0 nor 5. For example, roles [1] give true and roles [0, 2] give false.
        this.isShowDelete = CollectionUtils.isEmpty(adminInfo.getRoles())
                || !adminInfo.getRoles().contains(0) && !adminInfo.getRoles().contains(5);
    }


    public ListUserVo(MemberVo userVo) {
        this.uid = userVo.getUid();
        this.name = userVo.getName();
        // Hides deletion on the current user's own row. uid is dereferenced here, so the member
        // must carry a non-null uid.
        this.isShowDelete = !uid.equals(AccountManager.getInstance().getUserId());
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListUserVo that = (ListUserVo) o;

        return uid != null ? uid.equals(that.uid) : that.uid == null;
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }
}
