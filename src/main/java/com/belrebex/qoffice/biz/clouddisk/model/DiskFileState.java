package com.belrebex.qoffice.biz.clouddisk.model;

/**
 * Transfer state of a cloud disk file, stored as its int value in the file's status.
 */
public enum DiskFileState {
    WAITING(0), START(1), STOPPED(2), FINISHED(3), ERROR(4);

    private final int value;

    DiskFileState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
