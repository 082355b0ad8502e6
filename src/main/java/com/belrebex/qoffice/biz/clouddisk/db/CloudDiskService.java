/*
 * Declares the reactive cloud disk operations implemented by CloudDiskManager. Reads return
 * Observable values, often a Pair so one emission carries two related results, and writes return
 * Completable so callers can chain them. Most methods take an org id, a share type and a share id
 * to locate a space, and the implementation treats share type 1 as the personal space.
 */
package com.belrebex.qoffice.biz.clouddisk.db;

import android.support.v4.util.Pair;

import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.clouddisk.model.VisibleRangeItemVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface CloudDiskService {
    /**
     * 获取索引
     */
    Observable<DiskIndexInfoVo> getIndexInfo(ArrayList<Long> id);


    //    拉取个人/共享空间下文件列表
    Observable<Pair<DiskFileInfoVo, List<DiskFileInfoVo>>> getFileWithChildren(long orgId, int shareType, long shareId, long dirId, int type);

    /**
     * In CloudDiskManager the Boolean is false for the cached local item, which is emitted first,
     * and true for the server item.
     */
    Observable<Pair<Boolean, CloudDiskSpaceVo>> getSpaceInfo(long orgId);

    //    拉取指定空间信息
    Observable<List<CloudDiskSpaceVo>> listSpaces(long orgId);

    /**
     * 群成员选择
     */
    Observable<ArrayList<ShareGroupUserVo>> getShareGroupUsers(long orgId, long shareId);

    /**
     * 获取文件信息
     */
    Observable<DiskFileInfoVo> getFileInfo(long orgId, int shareType, long shareId, long id, boolean isSafe, String name);

    /**
     * 新建或者重命名公共空间
     */
    Observable<CloudDiskSpaceVo> getCloudSpace(boolean isNew, long orgId, long shareId, String path);

    /**
     * 批量删除
     *
     * @param files     要删除的文件
     */
    Completable deleteFiles(long orgId, int shareType, long shareId, long dirId, List<? extends BaseFileInfo> files);

    /**
     * Moves items between two spaces, each given by share type, org and share; the implementation
     * changes nothing locally.
     */
    Completable moveFiles(int fromShareType, long fromOrgId, long fromShareId, int toShareType, long toOrgId, long toShareId, ArrayList<Long> ids);

    /**
     * The implementation marks one item safe or not safe remotely, then updates the local flag for
     * that id.
     */
    Completable updateFileShare(long orgId, int shareType, long shareId, boolean isSafe, long id);

    /**
     * Same as updateFileShare, but the implementation updates the local flag for parentId rather
     * than id.
     */
    Completable updateFileShareWithParent(long orgId, int shareType, long shareId, boolean isSafe, long id, long parentId);

    /**
     * Copies or moves files and directories into targetDirId; the implementation updates the local
     * store after the remote call.
     */
    Completable copyFiles(long orgId, int shareType, long shareId, long dirId, long targetDirId, List<? extends BaseFileInfo> files);

    /**
     * 重命名目录或者文件
     */
    Observable<DiskFileInfoVo> getFileByPath(boolean isDir, long orgId, int shareType, long shareId, long dirId, String name);


    /**
     * block selects deleting the share; otherwise the current user leaves it.
     */
    Completable setFavorite(boolean block, long orgId, long shareId);

    Completable removeFavorites(long orgId, long shareId, int collectType, ArrayList<String> uids);

    /**
     * 上传文件
     */
    Observable<DiskFileInfoVo> uploadFileInfo(DiskFileInfoVo diskFileInfo);

    /**
     * 上传文件
     */
    Observable<List<DiskFileInfoVo>> uploadFiles(long orgId, int shareType, long shareId, long dirId, String[] absolutePaths);

    /**
     * Starts the upload task for the file's upload URL; toDB also deletes the local row.
     */
    Completable uploadFile(DiskFileInfoVo file, boolean toDB);


    /**
     * 获取文件或者视频的上传或者下载的路径
     */
    Observable<String> getFileUrl(long orgId, int shareType, long shareId, long id, int findType);

    Completable deleteFileIds(long orgId, long shareId, ArrayList<String> ids);


    Completable deleteFilesByIds(long orgId, long shareId, ArrayList<String> ids, ArrayList<Long> dirIds);

    Completable restoreFiles(long orgId, long shareId, ArrayList<String> ids);

    Completable restoreFilesByIds(long orgId, long shareId, ArrayList<String> shareFileIds, ArrayList<Long> dirIds);

    Completable shareFiles(long orgId, long shareId, ArrayList<String> ids);

    Completable shareFilesByIds(long orgId, long shareId, ArrayList<String> ids, ArrayList<Long> dirIds);

    /**
     * An empty fileCodeOrUid makes the implementation fail without a request, and orgId 0 selects
     * the personal endpoint.
     */
    Observable<String> createFolder(String path, long orgId, long parentId, int shareType, String fileCodeOrUid);

    Observable<List<DiskFileInfoVo>> searchFiles(String name, long orgId);

    Observable<List<DiskFileInfoVo>> listFiles(long orgId, long shareId, int shareType, String name);

    Observable<Pair<Integer, Integer>> getFileCounts(long orgId, int shareType, long shareId, long dirId);

    /**
     * The Boolean is true only when the current user is listed as an admin, which the
     * implementation checks only when id is 0.
     */
    Observable<Pair<Boolean, List<ShareGroupUserVo>>> getMemberList(long orgId, long id);

    /**
     * The first list holds departments and the second holds users.
     */
    Observable<Pair<ArrayList<VisibleRangeItemVo>, ArrayList<VisibleRangeItemVo>>> getVisibleRanges(long orgId, long ownId);

    Completable renameFile(long orgId, long fileId, String name);
}
