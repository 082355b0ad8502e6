/*
 * A serializable pair of uid and name with public fields and setters, so either can change after
 * it is put in a list. TaskVO holds these as creator, charger, members and notifiers.
 * TaskPermissions finds the current user in those lists by building one that carries only a uid.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * A person of a task (creator, charger, member or notifier). Two are equal when their uids are.
 */
public class TaskUserVO implements Serializable {
    public String uid;
    public String name;

    public TaskUserVO() {
    }

    public TaskUserVO(String uid) {
        this.uid = uid;
    }

    public TaskUserVO(String uid, String name) {
        this.uid = uid;
        this.name = name;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaskUserVO)) {
            return false;
        }
        String other = ((TaskUserVO) o).uid;
        return uid == null ? other == null : uid.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the uid alone to match equals, and gives 0 for a null uid, so the uid must not
        // change while the object is a key in a hash-based set or map.
        return uid == null ? 0 : uid.hashCode();
    }
}
