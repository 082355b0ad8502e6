/*
 * Declares group-space file operations as RxJava streams. Query methods return an Observable of
 * file records or a URL, while methods that change entries return a Completable that only signals
 * success or failure. createDirEntry and saveFileEntry emit the resulting record. removeFileVo
 * returns void, so its callers get no stream to learn the outcome from. The list-taking operations
 * accept lists of any BaseFileInfo subtype.
 */
package com.belrebex.qoffice.biz.im.file.repository;

import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface GroupSpaceFileApi {
    Observable<List<GroupSpaceFileVo>> listFiles(final long uid, final String orgId, final long parentId, final int category);

    Observable<GroupSpaceFileVo> createDirEntry(final long uid, final String orgId, final long parentId, final String dirName);

    Observable<GroupSpaceFileVo> saveFileEntry(final long uid, final String orgId, final long dirId, final GroupSpaceFileVo vo, boolean isAdd);

    Completable moveFiles(final long uid, final String orgId, final long targetId, final long oldParentId, final List<? extends BaseFileInfo> fileList);

    Completable deleteFiles(final long uid, final String orgId, final long parentId, final List<? extends BaseFileInfo> files);

    /**
     * checkCode is a long here, unlike the String check code used on the disk upload path in
     * FileCopyRepository.
     */
    Completable markUploadEnd(final long uid, final long checkCode, final boolean isSuccess);

    Completable rename(final long uid, final String orgId, final long id, final String name, boolean isDir);

    Observable<String> getDownloadUrl(final long uid, final String orgId, final long fileId);

    Completable updateFileVo(GroupSpaceFileVo vo, boolean isShowNotify);

    void removeFileVo(GroupSpaceFileVo vo);

    Observable<List<GroupSpaceFileVo>> listFilesByNames(final long uid, final String orgId, final long parentId, final String[] names, boolean isIncludeDir);

    /** The cloud disk's names for rename, listFiles and moveFiles. */
    Completable saveFileName(final long uid, final String orgId, final long id, final String name, boolean isDir);

    Observable<List<GroupSpaceFileVo>> searchGroupFiles(final long uid, final String orgId, final long parentId, final int category);

    Completable syncGroupFiles(final long uid, final String orgId, final long targetId, final long oldParentId, final List<? extends BaseFileInfo> fileList);
}
