/*
 * Declares what the file list presenter needs from its screen. The screen is told about loaded,
 * updated, deleted, changed and removed files and about failed uploads, and is asked to show
 * messages, loading and re-login. It also reports the sort and file-type choices, the logged-in
 * user id and its adapter.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist;

import com.belrebex.qoffice.biz.clouddisk.filelist.adapter.FileListAdapter;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

import java.util.List;

/**
 * What the file list presenter shows on its screen.
 */
public interface FileListContract {

    /**
     * The presenter both pushes results to the screen and pulls from it the current sort type,
     * file type, user id and adapter.
     */
    interface FileListCallback {
        void onFilesLoaded(boolean apFlag, int optType, List<DiskFileInfoVo> list);

        void onFilesUpdated(List<DiskFileInfoVo> list);

        void onFilesDeleted(List<DiskFileInfoVo> list);

        void onFilesChanged(List<DiskFileInfoVo> list);

        void onFileStateChanged(DiskFileInfoVo info);

        void onFileRemoved(DiskFileInfoVo info);

        void onUploadFailed(DiskFileInfoVo info);

        void showMessage(String msg);

        void showError(String msg);

        void showLoading();

        void hideLoading();

        void showRelogin();

        void beginDelete();

        void clearFiles();

        int getSortType();

        int getFileType();

        String getLoginUserId();

        FileListAdapter getAdapter();
    }
}
