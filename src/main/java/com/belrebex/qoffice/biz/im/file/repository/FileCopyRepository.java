/*
 * Wraps blocking FileOptCenterClient calls in RxJava streams. These calls copy files between the
 * cloud disk, group spaces and local paths, and prepare and confirm uploads. Each public method
 * only builds an Observable or Completable whose subscribe action calls a private emit method, so
 * no request is sent until subscription and every subscription sends it again. Each emit method
 * first passes the inherited isThereInternetConnection check, then calls the client with fresh
 * holder objects that the client fills as output values. A return code of 0 becomes an item plus
 * completion (or completion alone), and any other code becomes an AceException carrying that code.
 * The class is a lazily created singleton and keeps no other state.
 */
package com.belrebex.qoffice.biz.im.file.repository;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.fileoptcenter.FileOptCenterClient;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.im.file.model.mapper.GroupSpaceMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class FileCopyRepository extends BaseService {
    /**
     * Kept volatile so a thread that sees a non-null reference in the unlocked first check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile FileCopyRepository instance;

    private FileCopyRepository() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check inside it stops two racing threads from each creating an instance.
     */
    public static FileCopyRepository getInstance() {
        if (instance == null) {
            synchronized (FileCopyRepository.class) {
                if (instance == null) {
                    instance = new FileCopyRepository();
                }
            }
        }
        return instance;
    }

    public Observable<Long> copyCDiskFileToGSpace(final long uid, final String orgId, final long sourceGroupId, final long sourceDirId, final long sourceFileId, final int sourceType, final long fileSize) {
        // The cast picks the ObservableOnSubscribe overload for the lambda; the emit body runs on
        // whatever thread subscribes, and the client call holds that thread until it returns its
        // code.
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            emitCopyCDiskFileToGSpace(uid, orgId, sourceGroupId, sourceDirId, sourceFileId, sourceType, fileSize, emitter);
        });
    }


    private void emitCopyCDiskFileToGSpace(long uid, String orgId, long sourceGroupId, long sourceDirId, long sourceFileId, int sourceType, long fileSize, ObservableEmitter emitter) throws Exception {
        // The client is called only when this check returns true; otherwise this method sends no
        // signal of its own to the emitter.
        if (isThereInternetConnection(emitter)) {
            LongResultListener holder = new LongResultListener();
            // sourceType is narrowed to a byte, so only its low eight bits reach the client; for
            // example 257 is sent as 1.
            int code = FileOptCenterClient.get().copyFileCDisk2GSpace(uid, orgId, sourceGroupId, sourceDirId, sourceFileId, (byte) sourceType, fileSize, holder);
            // 0 is the only success code, and the holder's value is read only on this branch,
            // after the client has filled it.
            if (code == 0) {
                emitter.onNext(holder.getValue());
                emitter.onComplete();
            } else {
                // The non-zero code travels inside the AceException, so subscribers can tell
                // failure kinds apart by code.
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<String> copyGSpaceFile2(final long uid, final String orgId, final long groupId) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitCopyGSpaceFile(uid, orgId, groupId, emitter);
        });
    }

    private void emitCopyGSpaceFile(long uid, String orgId, long groupId, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            KfUrlHolder holder = new KfUrlHolder();
            // The client fills the KfUrlHolder with a String, which becomes the single item of the
            // stream.
            int code = FileOptCenterClient.get().copyGSpaceFile(uid, orgId, groupId, holder);
            if (code == 0) {
                emitter.onNext(holder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<Long> copyFileToGSpace(final long uid, final String orgId, final long groupId, final String filePath, final String fileName) {
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            emitCopyFileToGSpace(uid, orgId, groupId, filePath, fileName, emitter);
        });
    }

    private void emitCopyFileToGSpace(long uid, String orgId, long groupId, String filePath, String fileName, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            LongResultListener holder = new LongResultListener();
            // filePath and fileName are passed through unchanged, and the Long filled into the
            // holder is what the stream emits.
            int code = FileOptCenterClient.get().copyFile2GSpace(uid, orgId, groupId, filePath, fileName, holder);
            if (code == 0) {
                emitter.onNext(holder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<String> copyCDiskFile2(final long uid, final int sourceType, final long sourceId, final long fileId) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitCopyCDiskFile(uid, sourceType, sourceId, fileId, emitter);
        });
    }

    private void emitCopyCDiskFile(long uid, int sourceType, long sourceId, long fileId, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            KfUrlHolder holder = new KfUrlHolder();
            int code = FileOptCenterClient.get().copyCDiskFile(uid, (byte) sourceType, sourceId, fileId, holder);
            if (code == 0) {
                emitter.onNext(holder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<String> copyFileAgain2(final String token, final String fileCode) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitCopyFileAgain(token, fileCode, emitter);
        });
    }

    private void emitCopyFileAgain(String token, String fileCode, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            KfUrlHolder holder = new KfUrlHolder();
            // token and fileCode go to the client exactly as given; nothing here checks them for
            // null or empty values.
            int code = FileOptCenterClient.get().copyFileAgain(token, fileCode, holder);
            if (code == 0) {
                emitter.onNext(holder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<String> getCopyDownUrl2(final String token, final String fileCode) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitCopyDownUrl(token, fileCode, emitter);
        });
    }

    private void emitCopyDownUrl(String token, String fileCode, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            KfUrlHolder holder = new KfUrlHolder();
            // Same shape as emitCopyFileAgain, but the emitted String comes from getCopyDownUrl on
            // the same token and fileCode pair.
            int code = FileOptCenterClient.get().getCopyDownUrl(token, fileCode, holder);
            if (code == 0) {
                emitter.onNext(holder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Observable<String> uploadSuccess(final String checkCode) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitUploadSuccess(checkCode, emitter);
        });
    }

    private void emitUploadSuccess(String checkCode, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            KfUrlHolder fileCodeHolder = new KfUrlHolder();
            KfUrlHolder downUrlHolder = new KfUrlHolder();
            // uploadSuc fills two holders, and the stream emits the value of fileCodeHolder;
            // FileSourceImpl.uploadIfNeeded stores it as the record's file code.
            int code = FileOptCenterClient.get().uploadSuc(checkCode, fileCodeHolder, downUrlHolder);
            if (code == 0) {
                emitter.onNext(fileCodeHolder.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    /**
     * Emits the same DiskUploadVo object it was given, with the server's reply written into it,
     * rather than a new object.
     */
    public Observable<DiskUploadVo> readyUpload2(final DiskUploadVo vo) {
        return Observable.create((ObservableOnSubscribe<DiskUploadVo>) emitter -> {
            emitReadyUpload(vo, emitter);
        });
    }

    private void emitReadyUpload(DiskUploadVo vo, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            NumberResultListener isExistListener = new NumberResultListener();
            KfUrlHolder checkCodeHolder = new KfUrlHolder();
            KfUrlHolder urlHolder = new KfUrlHolder();
            KfUrlHolder fileCodeHolder = new KfUrlHolder();
            // The mapper turns the upload record into the client's upload-info structure, and the
            // four holders receive the reply fields.
            int code = FileOptCenterClient.get().readyUpload(GroupSpaceMapper.INSTANCE.toUploadInfo(vo), isExistListener, checkCodeHolder, urlHolder, fileCodeHolder);
            if (code == 0) {
                // These writes mutate the caller's vo before it is emitted.
                // FileSourceImpl.uploadIfNeeded then reads isExist, uploadUrl and checkCode from
                // it, so this request must come before the upload.
                vo.isExist = isExistListener.getValue();
                vo.checkCode = checkCodeHolder.getValue();
                vo.uploadUrl = urlHolder.getValue();
                vo.fileCode = fileCodeHolder.getValue();
                emitter.onNext(vo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    /**
     * A Completable, because the client call here returns only a code and no value.
     */
    public Completable copyGSpaceFileToCDisk(final long uid, final int sourceType, final long sourceId, final long fileId, final long fileSize, final String orgId) {
        return Completable.create(emitter -> {
            emitCopyGSpaceFileToCDisk(uid, sourceType, sourceId, fileId, fileSize, orgId, emitter);
        });
    }

    private void emitCopyGSpaceFileToCDisk(long uid, int sourceType, long sourceId, long fileId, long fileSize, String orgId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // fileSize and orgId are forwarded as given, with the same byte narrowing of
            // sourceType as the other disk copies.
            int code = FileOptCenterClient.get().copyFileGSpace2CDisk(uid, (byte) sourceType, sourceId, fileId, fileSize, orgId);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }

    public Completable copyFileToCDisk(final long uid, final int sourceType, final long sourceId, final long fileId, final String filePath, final String fileName) {
        return Completable.create(emitter -> {
            emitCopyFileToCDisk(uid, sourceType, sourceId, fileId, filePath, fileName, emitter);
        });
    }

    private void emitCopyFileToCDisk(long uid, int sourceType, long sourceId, long fileId, String filePath, String fileName, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // On code 0 the stream completes without an item; a failed copy shows up only as the
            // AceException.
            int code = FileOptCenterClient.get().copyFile2CDisk(uid, (byte) sourceType, sourceId, fileId, filePath, fileName);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }
    }
}
