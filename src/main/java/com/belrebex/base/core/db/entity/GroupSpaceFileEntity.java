/*
 * Holds one group space file or directory row: group and directory ids, a directory flag, name,
 * time, progress and status. The fields are public, so direct assignment and the getter/setter
 * pairs change the same values. The empty constructor leaves id null and the primitives at 0 or
 * false; the full constructor takes all eight values in field order. __setDaoSession attaches a
 * session reference that is kept out of the row values.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "GROUP_SPACE_FILE_ENTITY".
 */
public class GroupSpaceFileEntity {

    /**
     * id is the only nullable numeric field. groupId, dirId, time and progress are primitive
     * longs, so for them an unset value cannot be told apart from a stored 0.
     */
    public Long id;
    public long groupId;
    public long dirId;
    public boolean isDir;
    public String name;
    public long time;
    public long progress;
    public int status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public GroupSpaceFileEntity() {
    }

    /**
     * groupId and dirId are adjacent longs, and so are time and progress. Swapping either pair,
     * for example passing 300, 12 as progress and time, compiles and stores each value in the
     * other field. status is an int and is stored as given, with no range check.
     */
    public GroupSpaceFileEntity(Long id, long groupId, long dirId, boolean isDir, String name, long time, long progress, int status) {
        this.id = id;
        this.groupId = groupId;
        this.dirId = dirId;
        this.isDir = isDir;
        this.name = name;
        this.time = time;
        this.progress = progress;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getDirId() {
        return dirId;
    }

    public void setDirId(long dirId) {
        this.dirId = dirId;
    }

    public boolean getIsDir() {
        return isDir;
    }

    public void setIsDir(boolean isDir) {
        this.isDir = isDir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
