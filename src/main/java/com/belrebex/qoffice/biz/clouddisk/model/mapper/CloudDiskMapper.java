/*
 * Declares the conversions between cloud disk protocol structs, database entities and view
 * objects. Callers use the shared INSTANCE. The list methods taking orgId, shareType and shareId
 * put those ids on every entity they build, because the structs do not carry them.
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
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;

import org.mapstruct.factory.Mappers;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies between the cloud disk's protocol structs, its database entities and its view objects.
 */
public abstract class CloudDiskMapper {

    /**
     * Mappers.getMapper loads the class named CloudDiskMapperImpl in this package by reflection,
     * so that class must keep its name and a no-argument constructor.
     */
    public static CloudDiskMapper INSTANCE = Mappers.getMapper(CloudDiskMapper.class);

    public abstract DiskFileInfoVo entity2CloudDiskFileInfo(CloudDiskFileEntity entity);

    public abstract List<DiskFileInfoVo> entity2CloudDiskFileInfos(List<CloudDiskFileEntity> entities);

    public abstract CloudDiskSpaceVo entity2CloudDiskSpaceVo(CloudDiskSpaceEntity entity);

    public abstract List<CloudDiskSpaceVo> entity2CloudDiskSpaceVos(List<CloudDiskSpaceEntity> entities);

    /**
     * optType is one value applied to every folder in the list.
     */
    public abstract List<CloudDiskFileEntity> dirAce2CloudDiskFileEntitys(long orgId, int shareType, long shareId, int optType, List<CloudDiskDirInfo> dirs);

    public abstract List<CloudDiskFileEntity> fileAce2CloudDiskFileEntitys(long orgId, int shareType, long shareId, List<CloudDiskFileInfo> files);

    /**
     * Only the share id, name, optType and creator differ per group; orgId and shareType are
     * shared.
     */
    public abstract ArrayList<CloudDiskSpaceEntity> ace2CloudDiskSpaceEntitys(long orgId, int shareType, List<CloudDiskOrgShareGroupInfo> groups);

    public abstract ArrayList<ShareGroupUserVo> ace2Vo(List<CloudDiskOrgShareGroupUser> users);

    public abstract List<DiskFileInfoVo> ace2DiskFileInfoVos(List<FileInfo> fileInfos);

    public abstract ArrayList<FileUploadBaseInfo> DiskUploadVo2Aces(List<DiskUploadVo> uploads);
}
