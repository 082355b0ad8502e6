/*
 * Serializable model of a named group of shortcuts, carrying rename, delete and edit flags, a
 * group type code, a sequence and owner ids. Identity rests on shortCutGroupId alone. clone
 * rebuilds only the shortcut list, with cloned elements. The boolean helpers turn the integer
 * flags and the type into yes/no answers.
 */
package com.belrebex.qoffice.biz.work.model;

import com.belrebex.component.helpers.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 快捷方式分组对象。
 */
public class ShortcutGroup implements Serializable, Cloneable {

    /**
     * Group type codes; only TYPE_OP is read here, by isOrgCustom, and no constant uses the value
     * 4.
     */
    public final static int TYPE_ALL = 0;

    public final static int TYPE_OP = 1;

    public final static int TYPE_TOOL = 2;

    public final static int TYPE_NORMAL = 3;

    public final static int TYPE_AD = 5;

    public final static int TYPE_TMP = 6;

    public final static int TYPE_EDU = 7;

    private long shortCutGroupId; //组件ID

    private String name; //组名

    private int isRename = 0; //能否重命名 0不可重命名 1可重命名 2强制重命名

    private int sequence; //顺序

    private int isDelete = 0; //能否删除 0不可删除 1可删除

    private int isEdit = 0; //能否编辑 0不可编辑 1可编辑 2员工选择

    private int isWhitePanel = 0;  // 是否属于背景白板卡片 0 不属于 1属于

    private boolean isExpand = true;  // 是否默认展开 true 展开 false不展开

    private int type = 0;  // 分组组别

    private long deptId; //所属机构ID

    private String uid = ""; //所属用户ID

    private long roleId; //所属角色ID

    private ArrayList<Shortcut> shortCuts;

    public ShortcutGroup() {
    }

    @Override
    public ShortcutGroup clone() {
        ShortcutGroup o = null;
        try {
            // Fields are copied by reference first; a null or empty shortCuts stays shared with
            // the original, and otherwise each Shortcut is cloned into a new list.
            o = (ShortcutGroup) super.clone();
            if (CollectionUtils.isNotEmpty(this.shortCuts)) {
                o.shortCuts = new ArrayList<>();
                for (Shortcut shortcut : this.shortCuts) {
                    o.shortCuts.add(shortcut.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
            // Should not happen, because the class implements Cloneable; null is returned if it
            // does.
            e.printStackTrace();
        }
        return o;
    }

    public boolean isOrgCustom() {
        return type == TYPE_OP;
    }

    public boolean canEdit() {
        // Only 1 gives true; both 0 and 2 give false.
        return isEdit == 1;
    }

    public boolean canDelete() {
        return isDelete == 1;
    }

    public boolean canRename() {
        // Only 1 gives true, so a group marked 2 (forced rename) also returns false.
        return isRename == 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsRename() {
        return isRename;
    }

    public void setIsRename(int isRename) {
        this.isRename = isRename;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public ArrayList<Shortcut> getShortCuts() {
        return shortCuts;
    }

    public void setShortCuts(ArrayList<Shortcut> shortCuts) {
        this.shortCuts = shortCuts;
    }

    public long getShortCutGroupId() {
        return shortCutGroupId;
    }

    public void setShortCutGroupId(long shortCutGroupId) {
        this.shortCutGroupId = shortCutGroupId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getIsWhitePanel() {
        return isWhitePanel;
    }

    public void setIsWhitePanel(int isWhitePanel) {
        this.isWhitePanel = isWhitePanel;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShortcutGroup that = (ShortcutGroup) o;

        // Only the id counts, so two groups with equal ids but different names or shortcuts are
        // equal.
        return shortCutGroupId == that.shortCutGroupId;
    }

    @Override
    public int hashCode() {
        // Folds the long id by XOR of its halves; e.g. id 0x1_0000_0005 gives 5 XOR 1 = 4.
        return (int) (shortCutGroupId ^ (shortCutGroupId >>> 32));
    }
}
