package com.belrebex.qoffice.biz.clouddisk.model;

/**
 * Transfer state of a cloud disk file, stored as its int value in the file's status. A new entry
 * is FINISHED (0), as a folder that createOrgDir stores without a status.
 */
public enum DiskFileState {
    WAITING(3), START(1), STOPPED(2), FINISHED(0), ERROR(4);

    private final int value;

    DiskFileState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
