/*
 * Loads, refreshes and acts on cloud-disk files for the select screen and pushes the results to a
 * SelectDirOrFileView. Listings come from two sources chained with Observable.concat, so the view
 * gets one list and then another, each filtered to finished files by listObserver. Sync and move
 * calls report through Completable observers, and all errors pass through
 * ErrorHandlers.handleCloudFileError into showErrorMessage. Every subscription is registered with
 * addDisposable, and the constructor attaches the view first so any callback's getView() has one.
 */
package com.belrebex.qoffice.biz.clouddisk.select;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.im.file.repository.FileSourceImpl;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.biz.im.file.repository.GroupSpaceFileApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SelectDirOrFilePresenter extends BasePresenter<SelectDirOrFileView> {

    private final int startOffset = 0;
    private CloudDiskService diskFileSource;
    private GroupSpaceFileApi fileSearchSource;

    public SelectDirOrFilePresenter(SelectDirOrFileView view) {
        attachView(view);
        diskFileSource = new CloudDiskManager();
        fileSearchSource = new GroupFileRepositoryImpl();
    }

    /**
     * A non-empty query searches unless mode is 3; otherwise the directory is listed. Both paths
     * emit the cached or local list first, and concat subscribes to the second source only once
     * the first completes.
     */
    public void loadFiles(String query, long orgId, long dirId, int shareType, long shareId, long companyId, int mode) {
        if (!TextUtils.isEmpty(query) && mode != 3) {
            Observable fileObservable;
            fileObservable = CoreManager.getInstance().getSearchApi().getCachedGroupFiles(orgId, companyId, 0);

            Observable diskCollectObservable;

            diskCollectObservable = fileSearchSource.searchGroupFiles(orgId, query, companyId, 0);

            addDisposable((io.reactivex.disposables.Disposable) Observable.concat(fileObservable, diskCollectObservable)
                    .compose(RxSchedulers.io())
                    .subscribeWith(listObserver()));
        } else {

            long currentDirId = dirId;

            // Share type 1 always lists from the root: with shareType 1 and dirId 42, currentDirId
            // becomes 0.
            if (shareType == 1) {
                currentDirId = 0;
            }

            Observable fileObservable;


            fileObservable = CoreManager.getInstance().getCloudDiskLocalStore().observeFileInfos(currentDirId, shareType, shareId, companyId, 0);


            Observable diskCollectObservable;

            // The remote call yields a Pair, and only its second element, the file list, reaches
            // the observer.
            diskCollectObservable = diskFileSource.getFileWithChildren(currentDirId, shareType, shareId, companyId, 0)
                    .map(pair -> extractFileList(pair));

            addDisposable((io.reactivex.disposables.Disposable) Observable.concat(fileObservable, diskCollectObservable)
                    .compose(RxSchedulers.io())
                    .subscribeWith(listObserver()));
        }

    }

    /**
     * An empty query syncs the directory listing; otherwise the search results are synced from
     * offset. Each path gets its own completeObserver().
     */
    public void reloadFiles(long orgId, int shareType, long shareId, long companyId, long dirId, String query, long offset, List<? extends BaseFileInfo> list) {
        // offset and query are used only by the search path, and orgId and shareType only by the
        // copy path.
        if (TextUtils.isEmpty(query)) {

            addDisposable(diskFileSource.copyFiles(orgId, shareType, shareId, dirId, companyId, list)
                    .compose(RxSchedulers.mainThread())
                    .subscribeWith(completeObserver()));
        } else {
            addDisposable(fileSearchSource.syncGroupFiles(offset, query, dirId, companyId, list)
                    .compose(RxSchedulers.mainThread())
                    .subscribeWith(completeObserver()));
        }

    }

    /**
     * Copies a single file into folder companyId of the caller's space. The file's own shareType,
     * orgId and shareId name its source.
     */
    public void deleteFile(int shareType, long shareId, long companyId, DiskFileInfoVo fileInfo) {
        List<Long> fileIds = new ArrayList<>();
        fileIds.add(fileInfo.id);


        // The cast holds because fileIds was created as an ArrayList.
        addDisposable(diskFileSource.moveFiles(shareType, shareId, companyId, fileInfo.shareType, fileInfo.orgId, fileInfo.shareId, (ArrayList<Long>) fileIds)
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Success is reported through onDeleteSuccess; a failure only shows an
                        // error message.
                        getView().onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleCloudFileError(e, SelectDirOrFilePresenter.this::showErrorMessage);
                    }
                }));
    }

    /**
     * The error code is dropped, and only the message reaches the view.
     */
    private void showErrorMessage(Integer code, String msg) {
        getView().showError(msg);
    }

    /**
     * Declared with throws Exception so it fits as the error Consumer in loadFileDetail's
     * subscribe calls.
     */
    private void handleError(Throwable throwable) throws Exception {
        ErrorHandlers.handleCloudFileError(throwable, this::showErrorMessage);
    }

    /**
     * Only pair.second is kept; pair.first is ignored.
     */
    private static List extractFileList(Pair pair) throws Exception {
        return (List) pair.second;
    }

    public void loadFileDetail(DiskFileInfoVo info, long orgId, String md5) {
        // With a nonzero orgId and an md5, the file is resolved to an id and the view gets an
        // empty path. Otherwise it is resolved to a path and the view gets id 0.
        if (orgId != 0 && !TextUtils.isEmpty(md5)) {
            addDisposable(new FileSourceImpl().queryFileId(orgId, md5, 0L, info.id, info.orgId, info.shareType, info.shareId)
                    .compose(RxSchedulers.io())
                    .subscribe(id -> showFileById(info, id), this::handleError));
        } else {
            addDisposable(new FileSourceImpl().queryFilePath(info.orgId, info.shareType, info.shareId, info.id)
                    .compose(RxSchedulers.io()).compose(RxSchedulers.io())
                    .subscribe(fileName -> showFile(info, fileName), this::handleError));
        }
    }

    private void showFile(DiskFileInfoVo info, String path) throws Exception {
        getView().showFile(info, path, 0);
    }

    private void showFileById(DiskFileInfoVo info, Long id) throws Exception {
        getView().showFile(info, "", id);
    }

    /**
     * Each list delivered here is filtered and passed to showFileList on its own. Each listing
     * gets its own observer: one that has been subscribed once takes no second stream.
     */
    private io.reactivex.observers.DisposableObserver listObserver() {
        return new io.reactivex.observers.DisposableObserver() {
        @Override
        public void onNext(Object result) {
            handleResult((List<BaseFileInfo>) result);
        }

        public void handleResult(List<BaseFileInfo> list) {
            // Entries that are not finished are collected first and removed afterwards, because
            // removing inside the for-each would throw ConcurrentModificationException. The list
            // is changed in place, so it must be mutable.
            List<BaseFileInfo> removeList = new ArrayList<>();
            for (BaseFileInfo f : list) {
                if (f.status != DiskFileState.FINISHED.value()) {
                    removeList.add(f);
                }
            }
            list.removeAll(removeList);
            // For example, with three files of which one is not FINISHED, the view gets a list of
            // two.
            getView().showFileList(list);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleCloudFileError(e, SelectDirOrFilePresenter.this::showErrorMessage);
        }

        @Override
        public void onComplete() {

        }
        };
    }

    /**
     * Used by both sync paths in reloadFiles, a new observer per call. Success only hides the loading indicator.
     */
    private io.reactivex.observers.DisposableCompletableObserver completeObserver() {
        return new io.reactivex.observers.DisposableCompletableObserver() {
        @Override
        public void onComplete() {
            getView().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandlers.handleCloudFileError(e, SelectDirOrFilePresenter.this::showErrorMessage);
        }
        };
    }

}
