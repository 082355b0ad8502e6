/*
 * Moves a group's file space between three shapes: the service's folder and file listings become
 * GroupSpaceFileEntity rows tagged with the group id, and local DiskUploadVo uploads become the
 * FileUploadBaseInfo structs sent up. Folders and files land in the same entity type, told apart
 * only by the isDir flag that each list method sets. The mapper keeps no state, so the one
 * INSTANCE can be shared by every caller.
 */
package com.belrebex.qoffice.biz.im.file.model.mapper;

import com.belrebex.base.core.db.entity.GroupSpaceFileEntity;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.groupspacestruct.GroupSpaceDirInfo;
import com.belrebex.protocol.groupspacestruct.GroupSpaceFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a group's file space between the service's structs, the stored rows and the files being
 * uploaded.
 */
public class GroupSpaceMapper {

    /**
     * Shared instance; with no fields there is nothing to keep apart between callers.
     */
    public static final GroupSpaceMapper INSTANCE = new GroupSpaceMapper();

    /**
     * The folders as stored rows of the group uid's list.
     */
    public List<GroupSpaceFileEntity> dirAceToEntity(long uid, List<GroupSpaceDirInfo> dirInfos) {
        List<GroupSpaceFileEntity> list = new ArrayList<>();
        // An empty list gives an empty list; each row keeps its folder's position in the input.
        for (int i = 0; i < dirInfos.size(); i++) {
            GroupSpaceDirInfo dir = dirInfos.get(i);
            GroupSpaceFileEntity entity = new GroupSpaceFileEntity();
            // Folders and files share one table, so this flag is what separates them when rows are
            // read back.
            entity.setIsDir(true);
            entity.setId(dir.getId());
            entity.setGroupId(uid);
            // The parent folder's id becomes dirId, which places the row under its folder in the
            // tree.
            entity.setDirId(dir.getParentId());
            entity.setName(dir.getName());
            entity.setTime(dir.getTime());
            list.add(entity);
        }
        return list;
    }

    /**
     * Same mapping as dirAceToEntity, but each row is marked as a file rather than a folder.
     */
    public List<GroupSpaceFileEntity> fileAceToEntity(long uid, List<GroupSpaceFileInfo> fileInfos) {
        List<GroupSpaceFileEntity> list = new ArrayList<>();
        for (int i = 0; i < fileInfos.size(); i++) {
            GroupSpaceFileInfo file = fileInfos.get(i);
            GroupSpaceFileEntity entity = new GroupSpaceFileEntity();
            entity.setIsDir(false);
            entity.setId(file.getId());
            entity.setGroupId(uid);
            entity.setDirId(file.getParentId());
            entity.setName(file.getName());
            entity.setTime(file.getTime());
            list.add(entity);
        }
        return list;
    }

    public FileUploadBaseInfo toUploadInfo(DiskUploadVo vo) {
        FileUploadBaseInfo info = new FileUploadBaseInfo();
        info.setName(vo.name);
        // mimeType goes up as its String.valueOf text.
        info.setMimeType(String.valueOf(vo.mimeType));
        info.setHashval(vo.hashval);
        info.setFileSize(vo.fileSize);
        return info;
    }

    /**
     * One info per upload, in order, so the i-th info belongs to the i-th DiskUploadVo.
     */
    public ArrayList<FileUploadBaseInfo> toUploadInfo(List<DiskUploadVo> list) {
        ArrayList<FileUploadBaseInfo> infos = new ArrayList<>();
        for (DiskUploadVo vo : list) {
            infos.add(toUploadInfo(vo));
        }
        return infos;
    }
}
