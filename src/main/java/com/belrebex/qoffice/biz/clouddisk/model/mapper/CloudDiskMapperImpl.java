/*
 * Converts cloud disk data by hand, one field at a time, between protocol structs, database
 * entities and view objects. Entity-to-vo methods return null for null input and nulls come
 * through per element. Struct-to-entity and struct-to-vo methods return an empty list for null
 * input. Entities built from server listings pass through newEntity, which fills the space ids and
 * the FINISHED status. Search results and server listings both come out as FINISHED.
 */
package com.belrebex.qoffice.biz.clouddisk.model.mapper;

import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.yunpansearch.FileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Field-by-field copies.
 */
public class CloudDiskMapperImpl extends CloudDiskMapper {

    /**
     * The four-argument constructor sets id from fileId and isDir to true. The next lines then
     * replace isDir with the stored flag, so a file entry is not left marked as a folder.
     */
    @Override
    public DiskFileInfoVo entity2CloudDiskFileInfo(CloudDiskFileEntity entity) {
        if (entity == null) {
            return null;
        }
        DiskFileInfoVo vo = new DiskFileInfoVo(entity.orgId, entity.shareType, entity.shareId, entity.fileId);
        vo.dirId = entity.parentId;
        vo.name = entity.name;
        vo.isDir = entity.isDir;
        vo.time = entity.time;
        vo.status = entity.status;
        // Stored uploadSize becomes currentSize and total becomes fileSize, which is how upload
        // progress is read back from the database.
        vo.currentSize = entity.uploadSize;
        vo.fileSize = entity.total;
        vo.localPath = entity.localPath;
        vo.hashval = entity.md5;
        vo.thumbUrl = entity.thumbUrl;
        // The entity keeps uid as text while the vo needs a long, so parseUid converts it.
        vo.uid = parseUid(entity.uid);
        vo.uploadUrl = entity.uploadUrl;
        vo.safeOptType = entity.safeOptType;
        vo.isSafe = entity.isSafe;
        vo.optType = entity.optType;
        vo.isAdmin = entity.isAdmin;
        return vo;
    }

    /**
     * Returns 0 for null or non-numeric text: "42" gives 42, while null or "abc" give 0 instead of
     * throwing.
     */
    private static long parseUid(String uid) {
        try {
            return uid == null ? 0L : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Keeps order and size: a null element in entities becomes a null entry in the result.
     */
    @Override
    public List<DiskFileInfoVo> entity2CloudDiskFileInfos(List<CloudDiskFileEntity> entities) {
        if (entities == null) {
            return null;
        }
        List<DiskFileInfoVo> list = new ArrayList<>(entities.size());
        for (CloudDiskFileEntity entity : entities) {
            list.add(entity2CloudDiskFileInfo(entity));
        }
        return list;
    }

    @Override
    public CloudDiskSpaceVo entity2CloudDiskSpaceVo(CloudDiskSpaceEntity entity) {
        if (entity == null) {
            return null;
        }
        CloudDiskSpaceVo vo = new CloudDiskSpaceVo();
        vo.orgId = entity.orgId;
        vo.optType = entity.optType;
        vo.openSafe = entity.openSafe;
        vo.shareType = entity.shareType;
        vo.shareId = entity.shareId;
        vo.name = entity.name;
        return vo;
    }

    @Override
    public List<CloudDiskSpaceVo> entity2CloudDiskSpaceVos(List<CloudDiskSpaceEntity> entities) {
        if (entities == null) {
            return null;
        }
        List<CloudDiskSpaceVo> list = new ArrayList<>(entities.size());
        for (CloudDiskSpaceEntity entity : entities) {
            list.add(entity2CloudDiskSpaceVo(entity));
        }
        return list;
    }

    /**
     * Builds one entity per folder, marked as a folder, with the space ids from the arguments and
     * FINISHED status from newEntity.
     */
    @Override
    public List<CloudDiskFileEntity> dirAce2CloudDiskFileEntitys(long orgId, int shareType, long shareId, int optType, List<CloudDiskDirInfo> dirs) {
        List<CloudDiskFileEntity> list = new ArrayList<>();
        if (dirs != null) {
            for (CloudDiskDirInfo dir : dirs) {
                CloudDiskFileEntity entity = newEntity(orgId, shareType, shareId);
                entity.isDir = true;
                entity.optType = optType;
                entity.fileId = dir.getId();
                entity.parentId = dir.getParentId();
                entity.name = dir.getName();
                entity.time = dir.getTime();
                entity.uid = dir.getUid();
                entity.isSafe = dir.getIsSafe();
                entity.isAdmin = dir.getIsAdmin();
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * uploadSize is set equal to fileSize, so a listed file reads back as fully uploaded: a
     * 2048-byte file gets currentSize 2048.
     */
    @Override
    public List<CloudDiskFileEntity> fileAce2CloudDiskFileEntitys(long orgId, int shareType, long shareId, List<CloudDiskFileInfo> files) {
        List<CloudDiskFileEntity> list = new ArrayList<>();
        if (files != null) {
            for (CloudDiskFileInfo file : files) {
                CloudDiskFileEntity entity = newEntity(orgId, shareType, shareId);
                entity.fileId = file.getId();
                entity.parentId = file.getParentId();
                entity.name = file.getName();
                entity.total = file.getFileSize();
                entity.uploadSize = file.getFileSize();
                entity.mimeType = file.getMimeType();
                entity.md5 = file.getHashval();
                entity.thumbUrl = file.getThumbUrl();
                entity.uid = file.getUid();
                entity.time = file.getTime();
                entity.isSafe = file.getIsSafe();
                list.add(entity);
            }
        }
        return list;
    }

    private static CloudDiskFileEntity newEntity(long orgId, int shareType, long shareId) {
        CloudDiskFileEntity entity = new CloudDiskFileEntity();
        entity.orgId = orgId;
        entity.shareType = shareType;
        entity.shareId = shareId;
        // What the server lists is stored there already.
        entity.status = DiskFileState.FINISHED.value();
        return entity;
    }

    /**
     * Each group becomes a space entity under the given organization and shareType; null groups
     * gives an empty list.
     */
    @Override
    public ArrayList<CloudDiskSpaceEntity> ace2CloudDiskSpaceEntitys(long orgId, int shareType, List<CloudDiskOrgShareGroupInfo> groups) {
        ArrayList<CloudDiskSpaceEntity> list = new ArrayList<>();
        if (groups != null) {
            for (CloudDiskOrgShareGroupInfo group : groups) {
                CloudDiskSpaceEntity entity = new CloudDiskSpaceEntity();
                entity.orgId = orgId;
                entity.shareType = shareType;
                entity.shareId = group.getShareId();
                entity.name = group.getName();
                entity.optType = group.getOptType();
                entity.creatorId = group.getCreatorId();
                entity.creatorName = group.getCreatorName();
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public ArrayList<ShareGroupUserVo> ace2Vo(List<CloudDiskOrgShareGroupUser> users) {
        ArrayList<ShareGroupUserVo> list = new ArrayList<>();
        if (users != null) {
            for (CloudDiskOrgShareGroupUser user : users) {
                ShareGroupUserVo vo = new ShareGroupUserVo();
                vo.setUid(user.getUid());
                vo.setName(user.getName());
                vo.setType(user.getType());
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * These structs carry no organization id, so orgId stays 0 on each vo; status is set to
     * FINISHED.
     */
    @Override
    public List<DiskFileInfoVo> ace2DiskFileInfoVos(List<FileInfo> fileInfos) {
        List<DiskFileInfoVo> list = new ArrayList<>();
        if (fileInfos != null) {
            for (FileInfo info : fileInfos) {
                DiskFileInfoVo vo = new DiskFileInfoVo();
                vo.id = info.getId();
                vo.shareId = info.getShareId();
                vo.shareType = info.getShareType();
                vo.name = info.getName();
                vo.isDir = info.getIsDir();
                vo.fileSize = info.getFileSize();
                vo.dirId = info.getParentId();
                vo.time = info.getTime();
                vo.hashval = info.getHashval();
                vo.status = DiskFileState.FINISHED.value();
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Only name, mime type, md5 and size go to the server; localPath and the server's answer
     * fields are not sent.
     */
    @Override
    public ArrayList<FileUploadBaseInfo> DiskUploadVo2Aces(List<DiskUploadVo> uploads) {
        ArrayList<FileUploadBaseInfo> list = new ArrayList<>();
        if (uploads != null) {
            for (DiskUploadVo upload : uploads) {
                FileUploadBaseInfo info = new FileUploadBaseInfo();
                info.setName(upload.name);
                info.setMimeType(upload.mimeType);
                info.setHashval(upload.hashval);
                info.setFileSize(upload.fileSize);
                list.add(info);
            }
        }
        return list;
    }
}
