/*
 * Shows one remote file's name and icon, fetches a download URL from one of several backends,
 * downloads the file to a local path and hands the result to a DownloadCallback. onCreate reads
 * the newInstance arguments, and onCreateView binds the views and creates the two services.
 * loadFile then runs at once when isMulti is false, otherwise from lazyLoad. startDownload picks
 * the URL source from fileInfo or, failing that, diskVo, and maps it into a DownLoadFileInfo. That
 * result is either served from an existing or cached file or streamed through DownloadTask. The
 * static sPendingId is shared by every instance, so starting one download cancels the one last
 * recorded by any page.
 */
package com.belrebex.qoffice.biz.clouddisk.download;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.function.BiConsumer;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.DownloadManager;
import com.belrebex.qoffice.biz.clouddisk.DownloadTask;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DownLoadFileInfo;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.im.file.repository.FileSourceImpl;
import com.belrebex.qoffice.biz.im.file.repository.GroupSpaceFileApi;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.widget.LazyLoadFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.SocketException;

import okhttp3.internal.framed.StreamResetException;

public class DownloadFragment extends LazyLoadFragment {

    @BindView(com.belrebex.base.R.id.file_type)
    FileIcon fileType;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(com.belrebex.didi.R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.file_size)
    TextView fileSize;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.download_tv)
    CustomizedButton downloadTv;
    @BindView(com.belrebex.base.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.stop_tv)
    CustomizedButton stopTv;
    @BindView(R.id.cancle_tv)
    CustomizedButton cancleTv;
    @BindView(R.id.download_layout)
    LinearLayout downloadLayout;

    /**
     * groupToken and groupId are only sent with group-space URL requests (fileInfo that is not a
     * DiskFileInfoVo, or diskVo type 2).
     */
    private String groupToken;
    private long  groupId;
    /**
     * Only one of fileInfo and diskVo is expected; when both are set, loadFile and startDownload
     * use fileInfo.
     */
    private BaseFileInfo  fileInfo;
    private DiskVo        diskVo;

    private CloudDiskService  cloudDiskService;
    private GroupSpaceFileApi groupSpaceFileApi;

    private DownloadCallback callback;

    /**
     * Static, so all DownloadFragment instances share it: it holds the URL of the download most
     * recently started through setPendingUrl.
     */
    private static String sPendingId;
    /**
     * The true default only survives when there are no arguments; onCreate otherwise reads the key
     * with default false, and the diskVo newInstance never writes it.
     */
    private boolean        isMulti = true;
    /** The URL this instance last recorded in sPendingId. */
    private String         mStartedId;

    /**
     * Called only from notifyCallback; fId is 0 for every file built from diskVo.
     */
    interface DownloadCallback {
        void onFileReady(long fId, String savePath, String fileName, long fileSize);
    }

    public DownloadFragment() {
    }

    /**
     * Values go in with putSerializable but onCreate reads them with getString, getLong and
     * getBoolean, which works because the stored objects are the boxed String, Long and Boolean.
     */
    public static DownloadFragment newInstance(String groupToken, long groupId,BaseFileInfo fileInfo, boolean isMulti) {
        Bundle bundle = new Bundle();
        DownloadFragment fragment = new DownloadFragment();
        bundle.putSerializable("groupToken", groupToken);
        bundle.putSerializable("groupId", groupId);
        bundle.putSerializable("data", fileInfo);
        bundle.putSerializable("isMulti", isMulti);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No isMulti key is written, so these fragments load eagerly from onCreateView.
     */
    public static DownloadFragment newInstance(String groupToken, long groupId,DiskVo diskVo) {
        Bundle bundle = new Bundle();
        DownloadFragment fragment = new DownloadFragment();
        bundle.putSerializable("groupToken", groupToken);
        bundle.putSerializable("groupId", groupId);
        bundle.putParcelable("diskVo", diskVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fileInfo and diskVo stay null; startDownload then only hides the
        // stop and cancel buttons.
        if (getArguments() == null) {
            return;
        }

        if (getArguments().getSerializable("data") != null) {
            fileInfo = (BaseFileInfo) getArguments().getSerializable("data");
        }
        if (getArguments().getParcelable("diskVo") != null) {
            diskVo = getArguments().getParcelable("diskVo");
        }

        groupToken = getArguments().getString("groupToken");
        groupId = getArguments().getLong("groupId");
        isMulti = getArguments().getBoolean("isMulti", false);
    }

    /**
     * Multi-page entry point; single-page fragments have already called loadFile from
     * onCreateView.
     */
    @Override
    public void lazyLoad() {
        loadFile();
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The services are created here, not in onCreate, so startDownload must not run before the
        // view exists.
        cloudDiskService = new CloudDiskManager();
        groupSpaceFileApi = new GroupFileRepositoryImpl();
        if (!isMulti) {
            loadFile();
        }
        return rootView;
    }

    private void loadFile() {
        String name = "";
        long size = 0L;
        if(fileInfo!=null){
            name = fileInfo.name;
            size = fileInfo.getFileSize();
        }else if(diskVo!=null){
            name = diskVo.getFileName();
            size = diskVo.getFileSize();
        }

        // A null view means the fragment is not bound yet or has been unbound; nothing is loaded
        // then.
        if (fileName == null)
            return;
        fileName.setText(name);
        FileIconUtils.setFileIcon(fileType, name, "");
        // When offline, no URL is requested; the user gets a toast and the manual download button
        // instead.
        if (NetworkUtils.isConnected()) {
            // Files over 10 MB are not fetched automatically unless NetworkUtils.isWifi() holds
            if (NetworkUtils.isWifi() || size <= 1024 * 1024 * 10) {
                startDownload();
            } else {
                downloadLayout.setVisibility(View.GONE);
                showDownloadButton();
            }
        } else {
            showToast(com.belrebex.base.R.string.net_not_work);
            showDownloadButton();
        }
    }

    /**
     * Copies id, name, size and hash from info; savePath comes from the fileInfo field, and every
     * caller passes that same object. An empty path leaves savePath unset, so onNext downloads
     * instead of looking for an existing file.
     */
    private DownLoadFileInfo toDownLoadFileInfo(BaseFileInfo info, String url) {
        DownLoadFileInfo downLoadFileInfo = new DownLoadFileInfo(info.id, info.name, info.fileSize, info.hashval, url);
        String savePath = fileInfo.getFilePath();
        if (!TextUtils.isEmpty(savePath)) {
            downLoadFileInfo.setSavePath(savePath);
        }
        return downLoadFileInfo;
    }

    private void startDownload() {
        if (fileInfo == null && diskVo == null) {
            stopTv.setVisibility(View.GONE);
            cancleTv.setVisibility(View.GONE);
            return;
        }


        // Every branch below only builds a cold Observable; nothing is requested until the
        // subscription further down.
        Observable<DownLoadFileInfo> downloadInfo;
        if (fileInfo != null) {
            if (fileInfo instanceof DiskFileInfoVo) {
                DiskFileInfoVo diskFileInfoVo = (DiskFileInfoVo) fileInfo;
                // shareType 1 asks getFileUrl for URL type 2 directly; other share types first
                // fetch a count pair that resolvePreview turns into a URL type.
                if (diskFileInfoVo.shareType == 1) {
                    downloadInfo = cloudDiskService.getFileUrl(diskFileInfoVo.orgId,
                            diskFileInfoVo.shareType,
                            diskFileInfoVo.shareId,
                            fileInfo.id,
                            2)
                            .map(url -> buildDiskFileInfo(diskFileInfoVo, url));
                } else {
                    downloadInfo = cloudDiskService 
                            .getFileCounts(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId, fileInfo.id).flatMap((Pair<Integer, Integer> pair) -> {
                                return resolvePreview(diskFileInfoVo, pair);
                            });
                }
            } else {
                downloadInfo = groupSpaceFileApi.getDownloadUrl(groupId,
                        groupToken,
                        fileInfo.id)
                        .map(url -> buildFileInfo(url));
            }
        } else {
            // Type 0, or any diskVo that already carries a URL, needs no network call.
            if (diskVo.getType() == 0 || !TextUtils.isEmpty(diskVo.getDownloadUrl())) {
                downloadInfo = Observable.just(diskVo)
                        .map(vo -> toDownLoadFileInfo(vo));
            } else if (diskVo.getType() == 1) {
                downloadInfo = new FileSourceImpl().getCopyDownUrl(diskVo.getUserId(), diskVo.getCode()).map(url -> buildUserDiskInfo(url));
            } else if (diskVo.getType() == 2) {
                downloadInfo = groupSpaceFileApi.getDownloadUrl(groupId,
                        groupToken,
                        diskVo.getLongFileId())
                        .map(url -> buildGroupFileInfo(url));
            } else {
                // Any type other than 0, 1 or 2 lands here; orgId stays 0 when the string is
                // empty.
                long orgId = 0;

                if (!TextUtils.isEmpty(diskVo.getOrgId()))
                    orgId = Long.valueOf(diskVo.getOrgId());

                long fileId;
                // A non-numeric file id stops here with an error toast and the retry button,
                // before any request is made.
                try {
                    fileId = Long.valueOf(diskVo.getFileId());
                } catch (NumberFormatException e) {
                    showToast(com.belrebex.base.R.string.disk_download_error);
                    e.printStackTrace();
                    showDownloadError();
                    return;
                }

                downloadInfo = cloudDiskService.createFolder(diskVo.getUserId(), orgId, fileId, 2, diskVo.getCode())
                        .map(url -> buildOrgDiskInfo(url));
            }
        }

        // Added to the inherited compositeDisposable, so disposing it drops the URL lookup; the
        // transfers started in onNext are not added to it.
        compositeDisposable.add(downloadInfo
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<DownLoadFileInfo>() {
                    @Override
                    public void onNext(DownLoadFileInfo downLoadFileInfo) {
                        // fileType 1 is set only by buildPreviewInfo when safeOptType is 1, and it
                        // routes the file through the hash-named cache.
                        if(downLoadFileInfo.fileType==1){
                            checkCachedFile(downLoadFileInfo);
                        }else if (downLoadFileInfo != null && !TextUtils.isEmpty(downLoadFileInfo.savePath)) {
                            File file = new File(downLoadFileInfo.savePath);
                            if (file.exists()) {
                                notifyCallback(fileInfo==null?0: fileInfo.id, downLoadFileInfo.savePath, downLoadFileInfo.name, downLoadFileInfo.fileSize);
                            } else
                                downloadFromUrl(downLoadFileInfo);
                        } else {
                            downloadFromUrl(downLoadFileInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A DownloadException (safeOptType 2 or 3) replaces the download UI with
                        // its message in tipTv and leaves no retry button.
                        if (e instanceof DownloadException) {
                            tipTv.setVisibility(View.VISIBLE);
                            downloadTv.setVisibility(View.GONE);
                            downloadLayout.setVisibility(View.GONE);
                            tipTv.setText((((DownloadException) e).message));
                        } else {
                            // Socket and other IO errors skip the toast but still restore the
                            // retry button.
                            if (e instanceof SocketException || e instanceof IOException) {
                            } else {
                                ErrorHandlers.handleCloudFileError(e, (integer, s) -> showToast(s));
                            }
                            showDownloadError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Stores the pair on the passed object and maps pair.second to a URL type. Example: (x, 1)
     * gives urlType 1 and fileType 1, so the file takes the cache path; (x, 4) falls to default
     * and gives urlType 2. Values 2 and 3 throw inside flatMap, so onError receives the
     * DownloadException.
     */
    private ObservableSource<DownLoadFileInfo> resolvePreview(DiskFileInfoVo fileInfo, Pair<Integer, Integer> pair) throws Exception {
        fileInfo.optType = pair.first;
        fileInfo.safeOptType = pair.second;
        int urlType = 1;
        switch (fileInfo.safeOptType) {
            case 1:
                urlType = 1;
                break;
            case 2:
                throw new DownloadException("文件大小超过限制，无法预览");
            case 3:
                throw new DownloadException("文件类型不支持预览");
            default:
                urlType = 2;
                break;
        }
        return cloudDiskService.getFileUrl(fileInfo.orgId, fileInfo.shareType, fileInfo.shareId, this.fileInfo.id, urlType)
                .map(url -> buildPreviewInfo(pair, url));
    }

    /**
     * No savePath is set; only fileType, copied from pair.second, steers how onNext handles the
     * result.
     */
    private DownLoadFileInfo buildPreviewInfo(Pair<Integer, Integer> pair, String url) throws Exception {
        DownLoadFileInfo downLoadFileInfo = new DownLoadFileInfo(fileInfo.id, fileInfo.name, fileInfo.fileSize, fileInfo.hashval, url);
        downLoadFileInfo.fileType = pair.second;
        return downLoadFileInfo;
    }

    /**
     * Besides building the result, it sets optType to 1 on the passed object.
     */
    private DownLoadFileInfo buildDiskFileInfo(DiskFileInfoVo fileInfo, String url) throws Exception {
        DownLoadFileInfo downLoadFileInfo = toDownLoadFileInfo(this.fileInfo, url);
        fileInfo.optType = 1;
        return downLoadFileInfo;
    }

    private DownLoadFileInfo buildFileInfo(String url) throws Exception {
        return toDownLoadFileInfo(fileInfo, url);
    }

    /**
     * savePath is derived from name and URL, so a file already written there is reused by onNext
     * instead of fetched again.
     */
    private static DownLoadFileInfo toDownLoadFileInfo(DiskVo vo) throws Exception {
        DownLoadFileInfo downLoadFileInfo = new DownLoadFileInfo(0L, vo.getFileName(), vo.getFileSize(), vo.getMd5(), vo.getDownloadUrl());
        String savePath = ChunkReader.getSavePath(vo.getFileName(), vo.getDownloadUrl());
        downLoadFileInfo.setSavePath(savePath);
        return downLoadFileInfo;
    }

    /**
     * buildUserDiskInfo, buildGroupFileInfo and buildOrgDiskInfo build the same object from diskVo
     * and the fetched URL, with fId 0 and no savePath.
     */
    private DownLoadFileInfo buildUserDiskInfo(String url) throws Exception {
        return new DownLoadFileInfo(0L, diskVo.getFileName(), diskVo.getFileSize(), diskVo.getMd5(), url);
    }

    private DownLoadFileInfo buildGroupFileInfo(String url) throws Exception {
        return new DownLoadFileInfo(0L, diskVo.getFileName(), diskVo.getFileSize(), diskVo.getMd5(), url);
    }

    private DownLoadFileInfo buildOrgDiskInfo(String url) throws Exception {
        return new DownLoadFileInfo(0L, diskVo.getFileName(), diskVo.getFileSize(), diskVo.getMd5(), url);
    }

    /**
     * Cancels whatever download sPendingId names, even one started by another instance. Calling it
     * again with the same URL cancels that transfer before the new one starts.
     */
    private void setPendingUrl(final String id) {
        if (!TextUtils.isEmpty(sPendingId)) {
            hideProgress();
            DownloadManager.getInstance().cancel(sPendingId);
        }
        sPendingId = id;
        mStartedId = id;
    }

    private void checkCachedFile(final DownLoadFileInfo info) {
        String url = info.url;
        String cleanUrl = url.split("\\?")[0];
        final String hashName = EncryptUtils.hash(cleanUrl);
        final String cacheDir = FileUtils.getCacheDirPath(AppContext.get());
        final File file = new File(cacheDir, EncryptUtils.hash(cleanUrl));
        // A null result fails the stream, which falls through to downloading the file
        Observable.just(cacheDir).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                File dir = new File(cacheDir);
                FileFilter filter = new PrefixFileFilter(hashName);
                File[] cacheFileList = dir.listFiles(filter);
                if (cacheFileList != null && cacheFileList.length > 0) {
                    String path = cacheFileList[0].getAbsolutePath();
                    // A match ending in .yb is rejected by throwing, which, like a miss, sends the
                    // error consumer into downloadFile.
                    if (TextUtils.isEmpty(path) || path.endsWith(".yb"))
                        throw new Exception("");
                    Log.d("aaaaaaa", cacheFileList[0].getAbsolutePath() + "  " + info.name + "  " + info.hashval);
                    return cacheFileList[0].getAbsolutePath();
                }
                return null;
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        notifyCallback(info.fId, path, info.name, info.fileSize);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        downloadFile(file, info);
                    }
                });
    }

    /**
     * Writes into the bare hash-named file in the cache directory, so PrefixFileFilter cannot
     * match it until renameDownloadedFile adds an extension. Only a spinner is shown, since onNext
     * ignores progress.
     */
    private void downloadFile(final File file, final DownLoadFileInfo info) {
        String url = info.url;
        setPendingUrl(info.url);
        showProgress();
        Observable.create(new DownloadTask(url, file.getAbsolutePath())).compose(RxSchedulers.applySchedulers())
                .subscribe(new DisposableObserver<DownLoadFileInfo>() {
                    @Override
                    public void onNext(DownLoadFileInfo downLoadFileInfo) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // Stream resets and IO errors are silent; other errors are passed to
                        // ErrorHandlers for a toast.
                        if (e instanceof StreamResetException || e instanceof IOException) {
                        } else {
                            ErrorHandlers.handleCloudFileError(e, new BiConsumer<Integer, String>() {
                                @Override
                                public void accept(Integer integer, String strings) {
                                    ToastUtils.show(getActivity(), strings);
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        renameDownloadedFile(info.fId, file, info.name, info.fileSize);
                    }
                });
    }

    /**
     * Appends the detected type as an extension, e.g. "<hash>" becomes "<hash>.pdf" when
     * detectFileType returns "pdf". That is the "prefix." form checkCachedFile looks for next
     * time.
     */
    private void renameDownloadedFile(final long fId, File _file, final String name, final long fileSize) {
        Observable.just(_file).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                String fileType = FileUtils.detectFileType(file);
                File tempFile = new File(file.getAbsolutePath() + "." + fileType);
                try {
                    file.renameTo(tempFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tempFile;
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File tempFile) throws Exception {
                notifyCallback(fId, tempFile.getAbsolutePath(), name, fileSize);
            }
        });
    }

    /**
     * Streams the file to info.savePath while showing byte progress. The onNext parameter shadows
     * info, but onComplete reads the outer info.
     */
    private void downloadFromUrl(final DownLoadFileInfo info) {
        downloadLayout.setVisibility(View.VISIBLE);
        final String url = info.url;
        setPendingUrl(info.url);
        downloadTv.setVisibility(View.GONE);
        Observable.create(new DownloadTask(url, info.savePath)).compose(RxSchedulers.applySchedulers()).subscribe(new DisposableObserver<DownLoadFileInfo>() {
            @Override
            public void onNext(DownLoadFileInfo info) {
                // Progress from a download that has since been replaced in sPendingId, possibly by
                // another page, is ignored so it cannot overwrite this bar.
                if (!sPendingId.equals(info.url))
                    return;
                int progress = info.currentProgress;
                if(progress!=progressBar.getProgress()){
                    progressBar.setProgress(progress);
                }
                     
                String downloadSize = FileUtils.formatSize(info.currentSize);
                // With a known total the label reads current and total joined by "/"; a total of 0
                // shows only the bytes received.
                if (info.fileSize != 0) {
                    downloadSize += "/" + FileUtils.formatSize(info.fileSize);
                }
                fileSize.setText(downloadSize);
            }

            @Override
            public void onError(Throwable e) {
                showDownloadError();
            }

            @Override
            public void onComplete() {
                notifyCallback(info.fId, info.savePath, info.name, info.fileSize);
            }
        });
    }

    /**
     * Drops the result when the activity is gone or finishing, or when there is no callback. In
     * multi mode only the page the user can see reports, as the && binds before ||.
     */
    private void notifyCallback(long fId, String path, String name, long fileSize) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (isMulti && !isUserVisible || callback == null) {
            return;
        }
        callback.onFileReady(fId, path, name, fileSize);
    }

    /**
     * The null check covers calls that arrive after onDestroyView has unbound the views.
     */
    private void showDownloadError() {
        if (downloadTv == null)
            return;
        downloadTv.setText(R.string.disk_file_download);
        showDownloadButton();
        downloadLayout.setVisibility(View.GONE);
    }

    /**
     * A click reruns the whole startDownload, including the URL lookup; DebouncingOnClickListener
     * blocks a rapid second tap.
     */
    private void showDownloadButton() {
        downloadTv.setVisibility(View.VISIBLE);
        downloadTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                downloadTv.setVisibility(View.GONE);
                startDownload();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops this page's own tracked download from reporting into views that
        // are about to be unbound.
        if (!TextUtils.isEmpty(sPendingId) && sPendingId.equals(mStartedId)) {
            DownloadManager.getInstance().cancel(sPendingId);
        }
        super.onDestroyView();
        // Unbinding comes after the cancel so the views are still there while the cancel runs.
        unbinder.unbind();
    }

    /**
     * Stop and cancel do the same thing: they cancel whatever sPendingId names and restore the
     * download button.
     */
    @OnClick({com.belrebex.didi.R.id.back, R.id.cancle_tv, R.id.stop_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.belrebex.didi.R.id.back:
                getActivity().finish();
                break;
            case R.id.cancle_tv:
            case R.id.stop_tv:
                if (!TextUtils.isEmpty(sPendingId)) {
                    DownloadManager.getInstance().cancel(sPendingId);
                }
                showDownloadError();
                break;
        }
    }

    /**
     * Must be set before a file becomes ready; notifyCallback silently drops results while it is
     * null.
     */
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Requiring a dot after the prefix matches only renamed files such as "<hash>.pdf", never the
     * bare "<hash>" file that is still being written.
     */
    public class PrefixFileFilter implements FileFilter {
        String prefix;

        PrefixFileFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean accept(File file) {
            return file.getName().startsWith(prefix + ".");
        }
    }

    /**
     * The message is kept in its own field and read directly by onError; getMessage() stays null
     * because the super constructor gets no text.
     */
    class DownloadException extends Exception {
        private String message;

        DownloadException(String message) {
            this.message = message;
        }
    }
}
