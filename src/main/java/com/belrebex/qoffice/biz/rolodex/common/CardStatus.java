package com.belrebex.qoffice.biz.rolodex.common;

/**
 * Where a scanned business card stands, stored as the constant's name: waiting to upload,
 * uploading, uploaded, failed to upload, or uploaded but not recognised.
 */
public enum CardStatus {
    waiting, upload, upload_succeed, upload_failed, identified_failed
}
