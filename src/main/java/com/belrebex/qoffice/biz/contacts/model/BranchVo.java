/*
 * Holds one department as it moves between the server, three department tables and the pickers.
 * The setFromDb overloads and getFromDb, getEDUDeptFromDb and getShareDeptFromDb copy between this
 * object and one row of each table; the education and shared tables carry fewer columns, so those
 * copies skip some fields. setFromNet fills it from a server department and derives parentIds and
 * parentId from the server's ancestor list. Identity is orgId plus departmentId, which equals,
 * hashCode and the selection key getTag all use.
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.base.core.db.entity.ShareDepartment;
import com.belrebex.base.core.db.generator.Department;
import com.belrebex.base.core.db.generator.EDUDepartment;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.Selectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 部门实体类. A department of an organization. parentIds holds the ids of its
 * ancestors and its own, from the root, separated by commas.
 */
public class BranchVo extends OrgViewItem implements IBranchVo, Selectable, Serializable {

    public long    orgId;
    /**
     * Set only by setFromNet; the table copies leave it as it was.
     */
    public String  orgName;
    public long    departmentId;
    public long    parentId;
    public String  parentIds;
    public String  name;
    public String  avatar;
    public int     type;
    public int     sequence;
    public long    version;
    public int     userCounts;
    public boolean isFrequent;

    public BranchVo() {
    }

    /**
     * Enough for equals and getTag to match a stored department with the same two ids.
     */
    public BranchVo(long orgId, long departmentId, String name) {
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.name = name;
    }

    /**
     * Copies the persisted columns. Keep in step with getFromDb().
     */
    public BranchVo setFromDb(Department department) {
        this.orgId = department.getOrgId();
        this.departmentId = department.getDepartmentId();
        this.parentId = department.getParentId();
        this.parentIds = department.getParentIds();
        this.name = department.getName();
        this.avatar = department.getAvatar();
        this.type = department.getType();
        this.sequence = department.getSequence();
        this.version = department.getVersion();
        return this;
    }

    /**
     * The education table has no avatar, type or version column, so those fields keep whatever
     * this object already held.
     */
    public BranchVo setFromDb(EDUDepartment department) {
        this.orgId = department.getOrgId();
        this.departmentId = department.getDepartmentId();
        this.parentId = department.getParentId();
        this.parentIds = department.getParentIds();
        this.name = department.getName();
        this.sequence = department.getSequence();
        return this;
    }

    /**
     * The shared table keeps version but, like the education table, no avatar or type.
     */
    public BranchVo setFromDb(ShareDepartment department) {
        this.orgId = department.getOrgId();
        this.departmentId = department.getDepartmentId();
        this.parentId = department.getParentId();
        this.parentIds = department.getParentIds();
        this.name = department.getName();
        this.sequence = department.getSequence();
        this.version = department.getVersion();
        return this;
    }

    public Department getFromDb() {
        Department department = new Department();
        department.setOrgId(orgId);
        department.setDepartmentId(departmentId);
        department.setParentId(parentId);
        department.setParentIds(parentIds);
        department.setName(name);
        department.setAvatar(avatar);
        department.setType(type);
        department.setSequence(sequence);
        department.setVersion(version);
        return department;
    }

    /**
     * Writes only the columns the education table has; avatar, type and version are not carried
     * over.
     */
    public EDUDepartment getEDUDeptFromDb() {
        EDUDepartment department = new EDUDepartment();
        department.setOrgId(orgId);
        department.setDepartmentId(departmentId);
        department.setParentId(parentId);
        department.setParentIds(parentIds);
        department.setName(name);
        department.setSequence(sequence);
        return department;
    }

    public ShareDepartment getShareDeptFromDb() {
        ShareDepartment department = new ShareDepartment();
        // Keyed by the department's id, so that ContactsDbCache's insertOrReplace replaces the
        // department a later sync brings again.
        department.setId(departmentId);
        department.setOrgId(orgId);
        department.setDepartmentId(departmentId);
        department.setParentId(parentId);
        department.setParentIds(parentIds);
        department.setName(name);
        department.setSequence(sequence);
        department.setVersion(version);
        return department;
    }

    /**
     * The ids of parentIds, in order; blank or malformed parts are skipped.
     */
    public List<Long> getParentIdList() {
        // Example: "1, 5,x,,9" gives [1, 5, 9]: trim removes the space, while "x" and the empty
        // part fail to parse and are skipped; null or empty text gives an empty list.
        List<Long> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(parentIds)) {
            for (String s : parentIds.split(",")) {
                try {
                    ids.add(Long.valueOf(s.trim()));
                } catch (NumberFormatException e) {
                    // not an id
                }
            }
        }
        return ids;
    }

    /** The key of the department among the selected ones: "orgId-departmentId". */
    public String getTag() {
        // Example: organization 7 and department 42 give "7-42"; getSelectId returns the same
        // text.
        return orgId + "-" + departmentId;
    }

    /**
     * A department is one by its organisation and id; its name and the rest are ignored, so a
     * department built from the two ids finds the stored one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // BranchVo.
        if (o == null || getClass() != o.getClass()) return false;

        BranchVo that = (BranchVo) o;

        return orgId == that.orgId && departmentId == that.departmentId;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal departments hash alike in sets and
        // maps.
        return 31 * Long.hashCode(orgId) + Long.hashCode(departmentId);
    }

    public long getOrgId() {
        return orgId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSelectType() {
        return "branch";
    }

    @Override
    public String getSelectId() {
        return getTag();
    }

    /**
     * Both public overloads take just the organization's id and name and pass them to the private
     * setFromNet.
     */
    public BranchVo setFromNet(OrgVo org, DepartmentVo department) {
        return setFromNet(org.getId(), org.getName(), department);
    }

    public BranchVo setFromNet(OrgBaseInfo org, DepartmentVo department) {
        return setFromNet(org.getId(), org.getName(), department);
    }

    /**
     * parentIdList runs from the root down; parentIds keeps it as text, and the parent is the
     * last id above the department itself.
     */
    private BranchVo setFromNet(long orgId, String orgName, DepartmentVo department) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.departmentId = department.getId();
        this.name = department.getName();
        this.version = department.getVersion();
        this.sequence = department.getSequence();
        List<Long> ids = department.getParentIdList();
        // Example: [1, 5, 9] is stored as "1,5,9"; a null list leaves parentIds null and parentId
        // 0.
        this.parentIds = ids == null ? null : TextUtils.join(",", ids);
        this.parentId = 0;
        if (ids != null) {
            // Walks back from the end past the department's own id: for department 9, both [1, 5,
            // 9] and [1, 5] give parent 5, while a list holding only its own id, or an empty list,
            // leaves parentId 0.
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (ids.get(i) != departmentId) {
                    this.parentId = ids.get(i);
                    break;
                }
            }
        }
        return this;
    }
}
