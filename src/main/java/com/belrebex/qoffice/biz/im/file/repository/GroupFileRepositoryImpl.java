/*
 * Serves GroupSpaceFileApi for a chat group's file space, passing uid as the group id and orgId as
 * the group token to GroupSpaceRepository. Listings and created folders come back as entities and
 * are wrapped by toVo, which stamps that id and token onto each GroupSpaceFileVo so later calls
 * can reuse them. A second path keeps upload entries in the local GroupSpaceFileEntity table:
 * updateFileVo writes the row, updateProgress and updateStatus change it, and removeFileVo deletes
 * it; every one of these skips quietly when there is no DaoSession. upload chains reading the
 * local file, registering it, sending the content and marking the end.
 */
package com.belrebex.qoffice.biz.im.file.repository;

import com.belrebex.base.core.db.entity.GroupSpaceFileEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddisk.upload.FileUploadTask;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A chat group's file space: the GroupSpaceRepository calls under the group's id and token, the
 * space's entries as GroupSpaceFileVo, and the entries of running uploads in the local table.
 */
public class GroupFileRepositoryImpl implements GroupSpaceFileApi {

    /**
     * All network calls of this class go through this one repository instance.
     */
    private final GroupSpaceRepository repository = GroupSpaceRepository.getInstance();

    @Override
    public Observable<List<GroupSpaceFileVo>> listFiles(long uid, String orgId, long parentId, int category) {
        // Each returned entity is wrapped with uid and orgId, so the vo carries the id and token
        // of the group it came from.
        return repository.getGroupSpaceFiles(uid, orgId, parentId).map(list -> toVos(uid, orgId, list));
    }

    @Override
    public Observable<GroupSpaceFileVo> createDirEntry(long uid, String orgId, long parentId, String dirName) {
        return repository.createDir(uid, orgId, parentId, dirName).map(entity -> toVo(uid, orgId, entity));
    }

    /** A new entry copies the file into the folder under its name; an existing one is renamed. */
    @Override
    public Observable<GroupSpaceFileVo> saveFileEntry(long uid, String orgId, long dirId, GroupSpaceFileVo vo, boolean isAdd) {
        if (isAdd) {
            // The copy's result id replaces vo.id and the target folder becomes its dirId; the
            // same vo object is changed in place and emitted.
            return repository.uploadOtherFile2(uid, orgId, dirId, vo.id, vo.fileSize, vo.name).map(id -> {
                vo.id = id;
                vo.dirId = dirId;
                return vo;
            });
        }
        // renameFile emits no value, so andThen emits the unchanged vo only after the rename
        // completes; an error ends the stream without it.
        return repository.renameFile(uid, orgId, vo.id, vo.name).andThen(Observable.just(vo));
    }

    @Override
    public Completable moveFiles(long uid, String orgId, long targetId, long oldParentId, List<? extends BaseFileInfo> fileList) {
        // The selection is split into file ids, then folder ids; the repository takes the old
        // parent before the target, the reverse of this method's parameters.
        return repository.moveFiles(uid, orgId, oldParentId, targetId, ids(fileList, false), ids(fileList, true));
    }

    @Override
    public Completable deleteFiles(long uid, String orgId, long parentId, List<? extends BaseFileInfo> files) {
        // Same split as moveFiles: file ids first, folder ids second.
        return repository.deleteFiles(uid, orgId, parentId, ids(files, false), ids(files, true));
    }

    @Override
    public Completable markUploadEnd(long uid, long checkCode, boolean isSuccess) {
        return repository.markUploadEnd(uid, checkCode, isSuccess);
    }

    @Override
    public Completable rename(long uid, String orgId, long id, String name, boolean isDir) {
        // Folders and files are renamed through separate repository calls.
        return isDir ? repository.renameDir(uid, orgId, id, name) : repository.renameFile(uid, orgId, id, name);
    }

    @Override
    public Observable<String> getDownloadUrl(long uid, String orgId, long fileId) {
        return repository.getDownUrl2(uid, orgId, fileId);
    }

    /** Keeps the entry of a file on its way into the space. */
    @Override
    public Completable updateFileVo(GroupSpaceFileVo vo, boolean isShowNotify) {
        // fromAction defers the write, so nothing is stored until the Completable is subscribed.
        return Completable.fromAction(() -> {
            DaoSession session = CoreManager.getInstance().getDaoSession();
            if (session != null) {
                // insertOrReplace is keyed by vo.id, so saving the same file again overwrites its
                // row; the progress column starts at 0.
                session.getGroupSpaceFileEntityDao().insertOrReplace(
                        new GroupSpaceFileEntity(vo.id, vo.groupId, vo.dirId, vo.isDir, vo.name, vo.time, 0L, vo.status));
            }
        });
    }

    /** The upload task's stored progress of the group's file. */
    public Completable updateProgress(long groupId, long fileId, long progress) {
        return updateEntry(groupId, fileId, entity -> entity.progress = progress);
    }

    /** The upload task's stored state of the group's file, a DiskFileState value. */
    public Completable updateStatus(long groupId, long fileId, int status) {
        return updateEntry(groupId, fileId, entity -> entity.status = status);
    }

    /**
     * Loads the row by fileId and applies change only when the row belongs to groupId. No session,
     * no row, or another group's row leaves the table untouched; for example, a file 42 stored
     * under group 7 is not changed by updateProgress(8, 42, 50).
     */
    private Completable updateEntry(long groupId, long fileId, io.reactivex.functions.Consumer<GroupSpaceFileEntity> change) {
        return Completable.fromAction(() -> {
            DaoSession session = CoreManager.getInstance().getDaoSession();
            GroupSpaceFileEntity entity = session == null ? null : session.getGroupSpaceFileEntityDao().load(fileId);
            if (entity != null && entity.groupId == groupId) {
                change.accept(entity);
                // The whole changed row is written back after change has run.
                session.getGroupSpaceFileEntityDao().update(entity);
            }
        });
    }

    @Override
    public void removeFileVo(GroupSpaceFileVo vo) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            // The row is found by id alone and deleted at once, not deferred like the other
            // writes.
            session.getGroupSpaceFileEntityDao().deleteByKey(vo.id);
        }
    }

    @Override
    public Observable<List<GroupSpaceFileVo>> listFilesByNames(long uid, String orgId, long parentId, String[] names, boolean isIncludeDir) {
        // contains uses equals, so names match exactly and case counts.
        List<String> wanted = Arrays.asList(names);
        // The folder is listed with category 0, then filtered here.
        return listFiles(uid, orgId, parentId, 0).map(list -> {
            List<GroupSpaceFileVo> ret = new ArrayList<>();
            for (GroupSpaceFileVo vo : list) {
                // Folders pass only when isIncludeDir is set; with names {"a.txt"} and
                // isIncludeDir false, a folder named "a.txt" is left out.
                if (wanted.contains(vo.name) && (isIncludeDir || !vo.isDir)) {
                    ret.add(vo);
                }
            }
            return ret;
        });
    }

    @Override
    public Completable saveFileName(long uid, String orgId, long id, String name, boolean isDir) {
        return rename(uid, orgId, id, name, isDir);
    }

    @Override
    public Observable<List<GroupSpaceFileVo>> searchGroupFiles(long uid, String orgId, long parentId, int category) {
        return listFiles(uid, orgId, parentId, category);
    }

    @Override
    public Completable syncGroupFiles(long uid, String orgId, long targetId, long oldParentId, List<? extends BaseFileInfo> fileList) {
        // A sync is carried out as a move of the same selection.
        return moveFiles(uid, orgId, targetId, oldParentId, fileList);
    }

    /** Copies the file of another group (its id and token) into this group's folder dirId. */
    public Observable<Long> copyGroupFileToGroup(long groupId, String groupToken, long dirId, long fileId, long srcGroupId, String srcGroupToken) {
        return repository.uploadOtherFile2(groupId, groupToken, dirId, fileId, srcGroupId, srcGroupToken);
    }

    /**
     * Uploads the local file into the group's space: the content goes up only when the space
     * doesn't hold it yet, then the upload is marked ended.
     */
    public Observable<DiskUploadVo> upload(long groupId, String groupToken, String path) {
        // The local file is first described by ChunkReader, then registered in the space under
        // folder id 0.
        return ChunkReader.createUploadVo(path)
                .flatMap(vo -> repository.readyUploadOne(groupId, groupToken, 0L, vo))
                .flatMap(vo -> {
                    // When the space already holds the content, nothing is sent and markUploadEnd
                    // is not called.
                    if (vo.isExist) {
                        return Observable.just(vo);
                    }
                    // The content is sent inside the flatMap, before markUploadEnd is chained.
                    new FileUploadTask(vo.uploadUrl, vo.localPath, 0L).runUploadSync();
                    // The registered fileId is passed as the checkCode, and the upload is reported
                    // as successful.
                    return repository.markUploadEnd(groupId, vo.fileId, true).andThen(Observable.just(vo));
                });
    }

    /**
     * Keeps the ids whose isDir equals dirs, in list order; [file 1, folder 2, file 3] with dirs
     * false gives [1, 3].
     */
    private static ArrayList<Long> ids(List<? extends BaseFileInfo> files, boolean dirs) {
        ArrayList<Long> ids = new ArrayList<>();
        for (BaseFileInfo info : files) {
            if (info.isDir == dirs) {
                ids.add(info.id);
            }
        }
        return ids;
    }

    private static List<GroupSpaceFileVo> toVos(long groupId, String groupToken, List<GroupSpaceFileEntity> list) {
        List<GroupSpaceFileVo> ret = new ArrayList<>();
        for (GroupSpaceFileEntity entity : list) {
            ret.add(toVo(groupId, groupToken, entity));
        }
        return ret;
    }

    private static GroupSpaceFileVo toVo(long groupId, String groupToken, GroupSpaceFileEntity entity) {
        GroupSpaceFileVo vo = new GroupSpaceFileVo();
        // A row with no id yet maps to id 0.
        vo.id = entity.id != null ? entity.id : 0L;
        vo.groupId = groupId;
        vo.groupToken = groupToken;
        vo.dirId = entity.dirId;
        vo.isDir = entity.isDir;
        vo.name = entity.name;
        vo.time = entity.time;
        return vo;
    }
}
