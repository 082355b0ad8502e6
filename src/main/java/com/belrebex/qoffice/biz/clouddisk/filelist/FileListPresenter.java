/*
 * Backs a cloud-disk folder view: the constructor works out whether safe mode applies, and each
 * public method then subscribes to a repository or local-store stream and reports the outcome
 * through the view callback. The four ids given at construction (space, file type, parent, folder)
 * are passed unchanged to every query, so one presenter always serves one folder. Every
 * subscription goes into a single CompositeDisposable. Network loads refresh the safe flag from
 * the folder's own record, while safeOpened is fixed once at construction. Item actions (safe
 * toggle, upload preparation, starring) change the caller's DiskFileInfoVo in place or ask the
 * view to redraw it.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist;

import android.support.v4.util.Pair;

import com.google.common.base.Preconditions;
import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.filelist.adapter.FileViewHolder;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class FileListPresenter {
    private FileListContract.FileListCallback view;

    /**
     * Taken from the folder record on each network load; it stays false until the first load
     * arrives.
     */
    private boolean safe;
    /**
     * Computed only in the constructor and read through isSafeOpened; later loads do not change
     * it.
     */
    private boolean safeOpened = false;
    private long spaceId;
    private long parentId;
    private int fileType;
    private long fileId;
    /**
     * The fully qualified db-package CloudDiskManager, a different class from the imported
     * biz-level CloudDiskManager that searchFiles and prepareUpload use for caching.
     */
    private CloudDiskService repository = new com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager();
    /**
     * Every subscription made by this presenter is added here, so the whole set can be released
     * through one object.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The view must be non-null, otherwise checkNotNull throws before any field is set.
     */
    FileListPresenter(FileListContract.FileListCallback view, long spaceId, int fileType, long parentId, long fileId) {
        this.view = Preconditions.checkNotNull(view, "tasksView cannot be null!");
        this.spaceId = spaceId;
        this.fileType = fileType;
        this.fileId = fileId;
        this.parentId = parentId;

        // Safe mode on the whole space wins; otherwise take it from the current folder entity
        CloudDiskSpaceEntity space = CoreManager.getInstance().getCloudDiskLocalStore().findSpace(spaceId, 2, 0L);
        if (space != null && space.openSafe) {
            safeOpened = true;
        } else {
            safeOpened = false;
            // A fileId of 0 skips the folder lookup. Example: a space without safe mode and fileId
            // 0 leaves safeOpened false; a missing folder entity gives false as well.
            if (fileId != 0) {
                CloudDiskFileEntity fileEntity = CoreManager.getInstance().getCloudDiskLocalStore().findDirectory(spaceId, fileType, parentId, fileId);
                if (fileEntity != null) {
                    safeOpened = fileEntity.isSafe;
                }
            }
        }
    }

    /**
     * With net false it hands off to the local-store observer and returns. Otherwise it asks the
     * repository for the folder together with its children, sorted by the view's current sort
     * type.
     */
    public void loadFiles(boolean net) {
        if (!net) {
            loadLocalFiles();
            return;
        }
        int sortType = view.getSortType();
        Observable<Pair<DiskFileInfoVo, List<DiskFileInfoVo>>> dataObserable = repository.getFileWithChildren(spaceId, fileType, parentId, fileId, sortType);
        DisposableObserver<Pair<DiskFileInfoVo, List<DiskFileInfoVo>>> observer = new DisposableObserver<Pair<DiskFileInfoVo, List<DiskFileInfoVo>>>() {
            @Override
            public void onNext(Pair<DiskFileInfoVo, List<DiskFileInfoVo>> result) {
                // result.first is the folder itself: its isSafe goes into the field and its
                // optType goes to the view, while result.second holds the children, which are
                // converted for the logged-in user.
                safe = result.first.isSafe;
                view.onFilesLoaded(safe, result.first.optType, ChunkReader.convertList(result.second, view.getLoginUserId()));
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCloudFileError(e, (code, msg) -> {
                    view.showError(msg);
                    // Code 1008 also asks the view to log in again; for every other code only the
                    // message is shown.
                    if (code == 1008) {
                        view.showRelogin();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        };
        disposables.add(dataObserable.compose(RxSchedulers.io()).subscribeWith(observer));
    }

    public boolean isSafeOpened() {
        return safeOpened;
    }

    /**
     * Unlike the network path, each emitted list goes to onFilesUpdated with no safe flag or
     * optType, and errors only show a message without the re-login branch.
     */
    public void loadLocalFiles() {
        int sortType = view.getSortType();
        disposables.add(CoreManager.getInstance().getCloudDiskLocalStore().observeFileInfos(spaceId, fileType, parentId, fileId, sortType)
                .compose(RxSchedulers.io())
                .subscribeWith(new DisposableObserver<List<DiskFileInfoVo>>() {
                    @Override
                    public void onNext(List<DiskFileInfoVo> files) {
                        view.onFilesUpdated(ChunkReader.convertList(files, view.getLoginUserId()));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandlers.handleCloudFileError(t, (code, msg) -> {
                            view.showError(msg);
                        });
                    }
                }));
    }


    /**
     * Shows the loading indicator, then asks the repository to set the safe flag of one item,
     * identified by fileInfo.id, inside the current folder.
     */
    public void changeSafeState(boolean opened, DiskFileInfoVo fileInfo, FileViewHolder holder) {
        view.showLoading();
        disposables.add(repository.updateFileShareWithParent(spaceId, fileType, parentId, opened, fileId, fileInfo.id)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The caller's object changes only after the server call succeeds, so a
                        // failure leaves the row's safe state as it was.
                        fileInfo.isSafe = opened;
                        fileInfo.safeOptType = opened ? 1 : 0;
                        holder.updateSafeIcon();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandlers.handleCloudFileError(t, (code, msg) -> {
                            view.showError(msg);
                        });
                        // The indicator is hidden on both outcomes, so a failed toggle does not
                        // leave the loading view up.
                        view.hideLoading();
                    }
                })
        );
    }


    /**
     * The keyword array goes to repository.uploadFiles for the current folder. refresh controls
     * both showLoading and the matching hideLoading, so a silent search never touches the
     * indicator.
     */
    public void searchFiles(String[] keyword, boolean refresh) {
        if (refresh) {
            view.showLoading();
        }
        disposables.add(
                repository.uploadFiles(spaceId, fileType, parentId, fileId, keyword)
                        .compose(RxSchedulers.io()).subscribeWith(new DisposableObserver<List<DiskFileInfoVo>>() {
                    @Override
                    public void onNext(List<DiskFileInfoVo> fileInfoList) {
                        // Results go into the biz-level cache before the converted list reaches
                        // onFilesChanged.
                        CloudDiskManager.getInstance().cacheFiles(fileInfoList);
                        view.onFilesChanged(ChunkReader.convertList(fileInfoList, view.getLoginUserId()));
                        if (refresh) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandlers.handleCloudFileError(t, (code, msg) -> {
                            view.showError(msg);
                        });
                        if (refresh) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Asks the repository for server-side info about a pending upload. Instead of swapping in the
     * returned object, it copies uploadUrl and id onto the caller's instance.
     */
    public void prepareUpload(DiskFileInfoVo fileInfo, FileViewHolder holder) {
        disposables.add(repository.uploadFileInfo(fileInfo)
                .compose(RxSchedulers.io()).subscribeWith(new DisposableObserver<DiskFileInfoVo>() {
                    @Override
                    public void onNext(DiskFileInfoVo diskFileInfoVo) {
                        CloudDiskManager.getInstance().cacheFile(diskFileInfoVo);
                        fileInfo.uploadUrl = diskFileInfoVo.uploadUrl;
                        fileInfo.id = diskFileInfoVo.id;
                        // The view gets back the same instance it passed in, now holding the
                        // server id and upload URL.
                        view.onFileStateChanged(fileInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandlers.handleCloudFileError(t, (code, msg) -> {
                            view.showError(msg);
                        });
                        // After the message is shown, the original item goes to onUploadFailed so
                        // the view can mark that row.
                        view.onUploadFailed(fileInfo);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }


    /**
     * The view is told only after the repository completes: beginDelete, then onFilesDeleted with
     * the same list that was passed in, then hideLoading. On error only the message is shown.
     */
    public void deleteFiles(List<DiskFileInfoVo> files) {
        disposables.add(repository.deleteFiles(spaceId, fileType, parentId, fileId, files)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.beginDelete();
                        view.onFilesDeleted(files);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorHandlers.handleCloudFileError(t, (code, msg) -> {
                            view.showError(msg);
                        });
                    }
                })
        );
    }

    /**
     * On success after starring, only that item is redrawn through onFileStateChanged; after
     * unstarring, the whole adapter is notified instead.
     */
    public void setFileStarred(DiskFileInfoVo fileInfoVo, boolean isStar) {
        disposables.add(repository.uploadFile(fileInfoVo, isStar)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isStar) {
                            view.onFileStateChanged(fileInfoVo);
                        } else {
                            view.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        ErrorHandlers.handleCloudFileError(t, (code, msg) -> {
                            view.showError(msg);
                        });
                    }
                }));
    }


}
