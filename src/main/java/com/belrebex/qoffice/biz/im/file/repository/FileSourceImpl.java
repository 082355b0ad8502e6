/*
 * Exposes the file copy and upload operations by forwarding each call to the FileCopyRepository
 * singleton and returning that repository's stream unchanged. Some methods are second names that
 * forward to other methods of this class with the same arguments. uploadDiskFile chains three
 * steps. First, ChunkReader builds an upload record from a local path. Next, readyUpload2 fills in
 * the server's reply. Finally, uploadIfNeeded either passes the record through or uploads the
 * content and confirms it with uploadSuccess. No state is kept here; each method fetches the
 * repository instance on every call.
 */
package com.belrebex.qoffice.biz.im.file.repository;

import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.model.DiskUploadVo;
import com.belrebex.qoffice.biz.clouddisk.upload.FileUploadTask;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class FileSourceImpl implements FileSource {

    public Observable<Long> copyCDiskFileToGSpace(final long uid, final String orgId, final long sourceGroupId, final long sourceDirId, final long sourceFileId, final int sourceType, final long fileSize) {
        return FileCopyRepository.getInstance().copyCDiskFileToGSpace(uid, orgId, sourceGroupId, sourceDirId, sourceFileId, sourceType, fileSize);
    }

    public Completable copyGSpaceFileToCDisk(final long uid, final int sourceType, final long sourceId, final long fileId, final long fileSize, final String orgId) {
        return FileCopyRepository.getInstance().copyGSpaceFileToCDisk(uid, sourceType, sourceId, fileId, fileSize, orgId);
    }

    public Observable<String> copyGSpaceFile(final long uid, final String orgId, final long groupId) {
        return FileCopyRepository.getInstance().copyGSpaceFile2(uid, orgId, groupId);
    }

    public Completable copyFileToCDisk(final long uid, final int sourceType, final long sourceId, final long fileId, final String filePath, final String fileName) {
        return FileCopyRepository.getInstance().copyFileToCDisk(uid, sourceType, sourceId, fileId, filePath, fileName);
    }

    public Observable<Long> copyFileToGSpace(final long uid, final String orgId, final long groupId, final String filePath, final String fileName) {
        return FileCopyRepository.getInstance().copyFileToGSpace(uid, orgId, groupId, filePath, fileName);
    }

    public Observable<String> copyCDiskFile(final long uid, final int sourceType, final long sourceId, final long fileId) {
        return FileCopyRepository.getInstance().copyCDiskFile2(uid, sourceType, sourceId, fileId);
    }

    public Observable<String> copyFileAgain(final String token, final String fileCode) {
        return FileCopyRepository.getInstance().copyFileAgain2(token, fileCode);
    }

    public Observable<String> getCopyDownUrl(final String token, final String fileCode) {
        return FileCopyRepository.getInstance().getCopyDownUrl2(token, fileCode);
    }

    /** The cloud disk's names for the copies above. */
    public Observable<Long> queryFileId(final long uid, final String orgId, final long sourceGroupId, final long sourceDirId, final long sourceFileId, final int sourceType, final long fileSize) {
        // Returns exactly the stream of copyCDiskFileToGSpace, so the Long emitted is the result
        // of that copy request, sent on subscription.
        return copyCDiskFileToGSpace(uid, orgId, sourceGroupId, sourceDirId, sourceFileId, sourceType, fileSize);
    }

    public Observable<String> queryFilePath(final long uid, final int sourceType, final long sourceId, final long fileId) {
        // Same stream as copyCDiskFile: subscribing sends that copy request and emits its String
        // result.
        return copyCDiskFile(uid, sourceType, sourceId, fileId);
    }

    public Completable saveConversationFileToDisk(final long uid, final int sourceType, final long sourceId, final long fileId, final String filePath, final String fileName) {
        // Same Completable as copyFileToCDisk, with the arguments in the same order.
        return copyFileToCDisk(uid, sourceType, sourceId, fileId, filePath, fileName);
    }

    /** The group file fileId, under the group's token, into the disk folder dirId; the token names the group. */
    public Completable saveGroupFileToDisk(final long orgId, final int shareType, final long shareId, final long dirId, final long fileId, final long groupId, final String groupToken) {
        return copyGSpaceFileToCDisk(orgId, shareType, shareId, dirId, fileId, groupToken);
    }

    public Observable<DiskUploadVo> uploadDiskFile(final String filePath) {
        // Each flatMap calls its mapper once per record emitted upstream, so every record from
        // createUploadVo is prepared and then uploaded, in that order, before it reaches the
        // subscriber.
        return ChunkReader.createUploadVo(filePath)
                .flatMap((Function) (Function<DiskUploadVo, ObservableSource>) FileSourceImpl::prepareUpload)
                .flatMap((Function<DiskUploadVo, ObservableSource<? extends DiskUploadVo>>) FileSourceImpl::uploadIfNeeded);
    }

    /**
     * The returned stream fills isExist, checkCode, uploadUrl and fileCode on this same vo, which
     * uploadIfNeeded relies on.
     */
    private static ObservableSource prepareUpload(final DiskUploadVo vo) throws Exception {
        return FileCopyRepository.getInstance().readyUpload2(vo);
    }

    // Uploads the content only when the server does not already hold the file
    private static ObservableSource uploadIfNeeded(final DiskUploadVo vo) throws Exception {
        if (vo.isExist) {
            return Observable.just(vo);
        } else {
            // runUploadSync is called directly when this mapper runs, on the thread executing the
            // chain, and the uploadSuccess stream is built only after it returns.
            new FileUploadTask(vo.uploadUrl, vo.localPath, 0L).runUploadSync();
            // The String emitted by uploadSuccess becomes the vo's file code, and the stream then
            // emits that same vo object.
            return FileCopyRepository.getInstance().uploadSuccess(vo.checkCode).map(s -> withFileCode(vo, s));
        }
    }

    private static DiskUploadVo withFileCode(final DiskUploadVo vo, final String s) throws Exception {
        vo.setFileCode(s);
        return vo;
    }
}
