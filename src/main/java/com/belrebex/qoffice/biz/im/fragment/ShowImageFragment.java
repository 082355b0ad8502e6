/*
 * Shows one chat or vote image full screen. Small images go into a Fresco zoomable view, and large
 * or very tall ones go into a subsampling view fed from a local file. The factory methods and
 * setImageData supply the data, and onCreate reads it back. onCreateView resolves a Uri through
 * resolveImageUri, checks for a cached original and calls loadImage, which may hand off to
 * loadCachedImage. A tap closes the activity. A long press builds an action menu, starts a
 * background QR decode that can add an item to the open menu, and routes choices to forwarding,
 * collecting, saving or a disk upload that finishes in onActivityResult.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.Result;
import com.belrebex.base.R;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.zoomimage.ZoomableDraweeView;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.DownloadTask;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DownLoadFileInfo;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 显示聊天图片等
 */
public class ShowImageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fresco-backed zoomable view for normal-sized images; every path that shows originImageView
     * hides this one.
     */
    private ZoomableDraweeView zoomImageView;
    /**
     * Subsampling view for large or very tall images, always fed from a local file.
     */
    private SubsamplingScaleImageView originImageView;
    private ProgressBar progressBar;
    /**
     * Remote URL or local path; resolveImageUri may append a size query to it, which also changes
     * the cache name used by loadCachedImage.
     */
    private String imageUrl;
    private String imagePath;
    /**
     * Pixel size from the arguments; zero for vote instances or when not supplied, in which case
     * prefetchImageSize may fill it from the decoded bitmap.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * When true, neither image view gets a long-press listener.
     */
    private boolean isSecurity;
    /**
     * Read with a default of true; newVoteInstance stores false explicitly.
     */
    private boolean needToken;
    /**
     * Supplied through setImageData, not the arguments; onCreateView reads it, so it must be set
     * before the view is created for the original-image handling to apply.
     */
    private List<ImageMessageVo> imageList;
    private int imageIndex;
    /**
     * View-original label; after a finished download it shows the has_complete text, which
     * downloadOrigin compares against to refuse a second download.
     */
    private TextView lookOriginView;
    private boolean isGif;
    private QrcodeResultHandler qrCodeHandler;
    private View originProgressLayout;
    private ProgressBar originProgress;
    private TextView originProgressText;
    /**
     * Byte size of the current PictureVo; stays zero without an image list, so loadImage's size
     * limits then depend only on the dimensions.
     */
    private long originFileSize;
    /**
     * Created on the first long press and reused for later ones.
     */
    private ListDialog actionDialog;
    /**
     * Last text decoded from a QR code in this image, consumed by the QR menu action.
     */
    private String qrCodeText;

    private boolean isForVote = false;
    /**
     * Together with !isSecurity decides whether long press is wired at all.
     */
    private boolean canLongClick = true;

    /**
     * Values go into the arguments Bundle so they survive recreation; mIsForVote and canLongClick
     * are not written, so onCreate falls back to false and true.
     */
    public static ShowImageFragment newInstance(String imageUrl, String imagePath, int width, int height, boolean isSecurity, boolean needToken, boolean isGif) {
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", imageUrl);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putString("path", imagePath);
        bundle.putBoolean("isSecurity", isSecurity);
        bundle.putBoolean("needToken", needToken);
        bundle.putBoolean("isGif", isGif);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No width or height is stored, so both read back as zero and the layout is corrected from the
     * decoded image in handleFinalImage.
     */
    public static ShowImageFragment newVoteInstance(String imageUrl, String imagePath, boolean canLongClick, boolean isForVote){
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", imageUrl);
        bundle.putString("path", imagePath);
        bundle.putBoolean("isSecurity", false);
        bundle.putBoolean("needToken", false);
        bundle.putBoolean("isGif", false);
        bundle.putBoolean("mIsForVote", isForVote);
        bundle.putBoolean("canLongClick", canLongClick);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These are plain fields, not arguments, so after the system recreates the fragment they stay
     * null or zero unless the caller sets them again.
     */
    public void setImageData(int imageIndex, List<ImageMessageVo> list, QrcodeResultHandler qrCodeHandler) {
        this.imageIndex = imageIndex;
        this.imageList = list;
        this.qrCodeHandler = qrCodeHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : "";
        imagePath = getArguments() != null ? getArguments().getString("path") : "";
        imageWidth = getArguments().getInt("width");
        imageHeight = getArguments().getInt("height");
        isSecurity = getArguments().getBoolean("isSecurity", false);
        // needToken defaults to true while isSecurity, isGif and mIsForVote default to false.
        needToken = getArguments().getBoolean("needToken", true);
        isGif = getArguments().getBoolean("isGif", false);
        isForVote = getArguments().getBoolean("mIsForVote", false);
        canLongClick = getArguments().getBoolean("canLongClick", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(com.belrebex.hbcy.R.layout.show_goods_image_item, container, false);

        zoomImageView = (ZoomableDraweeView) rootView.findViewById(com.belrebex.hbcy.R.id.show_goods_image);

        originImageView = (SubsamplingScaleImageView) rootView.findViewById(com.belrebex.hbcy.R.id.show_goods_image_origin);
        originImageView.setEnabled(true);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_image));

        lookOriginView = (TextView) rootView.findViewById(com.belrebex.hbcy.R.id.look_origin);
        lookOriginView.setVisibility(View.GONE);

        originProgressLayout = rootView.findViewById(com.belrebex.hbcy.R.id.origin_progress_layout);
        originProgress = (ProgressBar) rootView.findViewById(com.belrebex.hbcy.R.id.origin_progress);
        originProgress.setMax(100);
        originProgressText = (TextView) rootView.findViewById(com.belrebex.hbcy.R.id.origin_progress_text);

        // Local files are tried first, then the remote URL; a null result means nothing can be
        // shown, so an empty placeholder is added and no click handlers are attached.
        Uri uri = resolveImageUri();
        if (uri == null) {
            progressBar.setVisibility(View.GONE);
            View view = inflater.inflate(com.belrebex.hbcy.R.layout.empty_vote_image_view, rootView, false);
            rootView.addView(view);
            return rootView;
        } else {
            progressBar.setVisibility(View.VISIBLE);
            zoomImageView.setVisibility(View.VISIBLE);
            originImageView.setVisibility(View.GONE);
        }

        // 显示默认由fresco来显示，如果有缓存原图，容量小，就用原图
        boolean showOrigin = false;
        PictureVo picture;
        // The original-image logic runs only when the list reaches imageIndex and that entry has a
        // picture.
        if (imageList != null && imageList.size() > imageIndex && (picture = imageList.get(imageIndex).picture) != null) {
            originFileSize = picture.getSize();

            // A stored originPath counts only if the file still exists, and then uri is switched
            // to it; with no stored path, the cache file named from the MD5 of url plus "origin"
            // is checked and its path saved back. A stored path whose file is gone leaves
            // originFile null without checking the cache name.
            if (picture.isOrigin()) {
                // 显示原图查看入口
                String originPath;
                File originFile = null;
                if (!TextUtils.isEmpty(picture.getOriginPath())) {
                    File tmpFile = new File(picture.getOriginPath());
                    if (tmpFile.exists()) {
                        originFile = tmpFile;
                        uri = Uri.fromFile(originFile);
                    }
                } else {
                    originPath = FileUtils.getCacheDirectory(getActivity()) + File.separator + EncryptUtils.md5(picture.getUrl() + "origin");
                    File tmpFile = new File(originPath);
                    if (tmpFile.exists()) {
                        originFile = tmpFile;
                        picture.setOriginPath(originPath);
                    }
                }
                // No local original, so the label shows the formatted size and a click reaches
                // downloadOrigin through onClick.
                if (originFile == null) {
                    lookOriginView.setVisibility(View.VISIBLE);
                    String originSize = FileUtils.formatFileSize(picture.getSize());
                    lookOriginView.setText(getString(R.string.look_origin, originSize));
                    lookOriginView.setOnClickListener(this);
                } else {
                    showOrigin = true;
                    // Example: a 600 KB original of 1500x1800 goes through loadImage, whose own
                    // size checks may still divert it; a 900 KB file or a side of 2500 pixels goes
                    // straight to the subsampling view and the spinner is hidden at once.
                    if (originFile.length() < 800 * 1024 && picture.getHeight() < 2000 && picture.getWidth() < 2000) {
                        loadImage(Uri.fromFile(originFile));
                    } else {
                        originImageView.setVisibility(View.VISIBLE);
                        zoomImageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        originImageView.setImage(ImageSource.uri(Uri.fromFile(originFile)));
                    }
                }
            }
        }

        // showOrigin stops a second load over the original already shown; otherwise uri, possibly
        // the stored original file, goes through loadImage.
        if (uri != null && !showOrigin) {
            loadImage(uri);
        }

        // 单击关闭
        zoomImageView.setClickListeners(clickListener, canLongClick && !isSecurity ? longClickListener : null);
        originImageView.setOnClickListener(clickListener);
        // Same rule for the subsampling view, which gets an explicit null listener otherwise.
        if(canLongClick && !isSecurity)
            originImageView.setOnLongClickListener(longClickListener);
        else
            originImageView.setOnLongClickListener(null);
        // Taps on the area around the image close the activity too.
        rootView.setOnClickListener(clickListener);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the view-original label is registered with this listener.
        int viewId = v.getId();
        if(viewId == com.belrebex.hbcy.R.id.look_origin) {
            downloadOrigin();
        }
    }

    /**
     * Shows a remote image in the subsampling view from a cache file named by the MD5 of imageUrl,
     * downloading it first if missing.
     */
    private void loadCachedImage() {

        final String filename = EncryptUtils.md5(imageUrl);
        final String localPath;
        final String path = FileUtils.getCacheDirectory(getActivity());
        File file = new File(path, filename);
        localPath = file.getAbsolutePath();
        // Cached file present: views are swapped synchronously and the spinner hidden.
        if (file.exists()) {
            originImageView.setVisibility(View.VISIBLE);
            zoomImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            originImageView.setImage(ImageSource.uri(Uri.fromFile(file)));
        } else {

            // The file repository downloads into the cache directory. The callback shows the file
            // only when the reported path equals the expected cache path and the file exists; any
            // other path leaves the spinner showing.
            DataRegistry.getInstance().getFileRepository().download(imageUrl, path, new DataCallback2<String>(getActivity()) {
                @Override
                protected void onDataSuccess(String filePath) {
                    onFileReady(filePath);
                }

                protected void onFileReady(String filePath) {

                    if (localPath.equals(filePath)) {
                        File file = new File(filePath);
                        if (file != null && file.exists()) {
                            originImageView.setVisibility(View.VISIBLE);
                            zoomImageView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            originImageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                        }
                    }
                }
            });

        }
    }

    /**
     * Picks a scale type and loads uri into the Fresco view, or hands off to loadCachedImage for
     * big remote images. Decisions use imageWidth, imageHeight and originFileSize, not the size of
     * the content behind uri.
     */
    private void loadImage(Uri uri) {

        final GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());

        // GIFs never divert: over 720 pixels on either side they shrink to fit, otherwise they are
        // drawn unscaled and centred.
        if (isGif) {
            if (imageWidth > 720 || imageHeight > 720) {
                builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            } else {
                builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
            }
        } else {
            // Integer division, so an image counts as tall only when its height is at least three
            // times its width: 1000x3100 gives 3, while 1000x2900 gives 2 and is treated as
            // normal. A zero width skips the division.
            if (imageWidth > 0 && imageHeight / imageWidth > 2) {
                // Tall images over 800 KB or 2000 pixels on a side use the subsampling path;
                // smaller tall ones are scaled to the view width through FixedHeightScaleType.
                if (((originFileSize > 800 * 1024 || imageWidth > 2000 || imageHeight > 2000))
                        && !TextUtils.isEmpty(imageUrl)) {
                    loadCachedImage();
                    return;
                } else {
                    FixedHeightScaleType scaleType = new FixedHeightScaleType(imageHeight);
                    builder.setActualImageScaleType(scaleType);
                }
            } else {
                // Normal images have a lower 300 KB limit; a 500 KB 1080x1920 photo with a URL
                // goes to loadCachedImage. With an empty imageUrl the image always stays in
                // Fresco, because the cache name derives from the URL.
                if (((originFileSize > 300 * 1024 || imageWidth > 2000 || imageHeight > 2000))
                        && !TextUtils.isEmpty(imageUrl)) {
                    loadCachedImage();
                    return;
                } else {
                    builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
            }
        }

        try {
            // setOldController lets the view reuse its current controller, and autoplay starts
            // animations once decoded.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setOldController(zoomImageView.getController())
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new ControllerListener() {

                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                            ImageInfo info = (ImageInfo) imageInfo;
                            handleFinalImage(id, info, anim);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, Object imageInfo) {
                            ImageInfo info = (ImageInfo) imageInfo;
                            handleIntermediateImage(id, info);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        public void handleFinalImage(String id, ImageInfo info, Animatable anim) {
                            progressBar.setVisibility(View.GONE);
                            if(isForVote) {
                                applyScaleType(info.getWidth(), info.getHeight());
                            }
                        }

                        public void handleIntermediateImage(String id, ImageInfo info) {

                        }
                    })
                    .build();
            // An image already on screen, such as the preview before the original, becomes the
            // placeholder so the view does not go blank while the new one loads.
            if(zoomImageView.getDrawable() != null){
                builder.setPlaceholderImage(zoomImageView.getDrawable());
                builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }
            zoomImageView.setHierarchy(builder.build());
            zoomImageView.setController(controller);
        } catch (Exception e) {
        }
    }

    /**
     * Applies loadImage's tall-image rule (integer height/width above 2) to the decoded size and
     * updates the existing hierarchy in place.
     */
    private void applyScaleType(int width, int height) {
        GenericDraweeHierarchy hierarchy = zoomImageView.getHierarchy();
        if (width > 0 && height / width > 2) {
            FixedHeightScaleType scaleType = new FixedHeightScaleType(height);
            hierarchy.setActualImageScaleType(scaleType);
        } else {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Scales uniformly by the horizontal factor so the image always fills the parent's width,
     * pinned to the parent's top-left corner.
     */
    private static class FixedHeightScaleType extends ScalingUtils.AbstractScaleType {

        /**
         * Image height in pixels, used to size parentRect.
         */
        int height;

        public FixedHeightScaleType(int height) {
            this.height = height;
        }

        @Override
        public void getTransformImpl(Matrix outTransform, final Rect parentRect, int childWidth, int childHeight,
                float focusX, float focusY, float scaleX, float scaleY) {
            float adjustX = parentRect.left;
            float adjustY = parentRect.top;
            // Overwrites the passed rect's bottom with the scaled image height; with scaleX 2 and
            // height 3000 the bottom becomes 6000. The final parameter only fixes the reference,
            // so the caller's Rect is changed.
            parentRect.bottom = (int) (height * scaleX);
            // Using scaleX for both axes keeps the aspect ratio; scaleY is ignored.
            outTransform.setScale(scaleX, scaleX);
            // Offsets are rounded to whole pixels by adding 0.5 and truncating.
            outTransform.postTranslate((int) (adjustX + 0.5f), (int) (adjustY + 0.5f));
        }
    }

    /**
     * Downloads the original of the current list entry into the cache file that onCreateView
     * checks, showing progress, and then displays it. Requires imageList and imageIndex from
     * setImageData.
     */
    private void downloadOrigin() {
        // After a successful download the label reads has_complete, so comparing its text prevents
        // a restart.
        if(lookOriginView.getText().toString().equals(getString(R.string.has_complete))) {
            return;
        }

        final ImageMessageVo imageMessageVo = imageList.get(imageIndex);
        final PictureVo picture = imageMessageVo.picture;
        final String filename = EncryptUtils.md5(picture.getUrl() + "origin");
        final String name = picture.getUrl();
        // Same name scheme as onCreateView, saveToAlbum and uploadToDisk (MD5 of url plus
        // "origin"), so later viewings find this file.
        final String originPath = FileUtils.getCacheDirectory(getActivity()) + File.separator + filename;

        lookOriginView.setVisibility(View.GONE);
        originProgressLayout.setVisibility(View.VISIBLE);
        originProgress.setProgress(0);
        originProgressText.setText("0/" + FileUtils.formatFileSize(originFileSize));
        // DownloadTask gets the URL after AppHelper.appendFileTypeTwo and the target path; each
        // emitted item is cast to DownLoadFileInfo.
        Observable.create(new DownloadTask(AppHelper.appendFileTypeTwo(name), originPath))
                .compose(RxSchedulers.io())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {

                    @Override
                    public void onNext(Object o) {
                        DownLoadFileInfo fileInfo = (DownLoadFileInfo) o;

                        showProgress(fileInfo);
                    }

                    public void showProgress(DownLoadFileInfo fileInfo) {
                        int currentProgress = fileInfo.currentProgress;
                        originProgress.setProgress(currentProgress);
                        originProgressText.setText(FileUtils.formatFileSize(fileInfo.currentSize) + "/" + FileUtils.formatFileSize(originFileSize));

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A detached fragment has no activity; returning early avoids touching its
                        // resources.
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.disk_download_error));
                        lookOriginView.setVisibility(View.VISIBLE);
                        originProgressLayout.setVisibility(View.GONE);
                    }


                    @Override
                    public void onComplete() {
                        if (getActivity() == null) {
                            return;
                        }


                        // Completion alone is not enough: the file must exist at originPath,
                        // otherwise the error toast appears and the label returns.
                        File file = new File(originPath);
                        if(file.exists()) {
                            originProgressLayout.setVisibility(View.GONE);

                            // Records the path on the PictureVo, then passes the message to the
                            // conversation's revokeMessage; the cast assumes a ChatConversation.
                            picture.setOriginPath(file.getAbsolutePath());
                            MessageDataSource dataSource =  DataRegistry.getInstance().getImRepository().getConversation(imageMessageVo.cid);
                            ((ChatConversation)dataSource).revokeMessage(imageMessageVo);

                            lookOriginView.setVisibility(View.VISIBLE);
                            lookOriginView.setText(getString(R.string.has_complete));
                            // Limits here are 800 KB and under 1000 pixels per side, against 2000
                            // in onCreateView; a 600 KB 1500x1200 original goes to the subsampling
                            // view now but through loadImage on the next opening.
                            if(file.length() < 800 * 1024 && picture.getHeight() < 1000 && picture.getWidth() < 1000) {
                                loadImage(Uri.fromFile(file));
                            } else {
                                originImageView.setVisibility(View.VISIBLE);
                                zoomImageView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                originImageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                            }
                            // The completed label is hidden after 2000 ms unless the fragment has
                            // been detached by then.
                            lookOriginView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!isDetached())
                                        lookOriginView.setVisibility(View.GONE);
                                }
                            }, 2000);
                        } else {
                            ToastUtils.show(getActivity(), getActivity().getString(R.string.disk_download_error));
                            lookOriginView.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * Order is imagePath as an existing local file, then imageUrl as a local file, then imageUrl
     * as a remote address. A missing file falls through to the next candidate, and a value
     * starting with "http" is never treated as a file.
     */
    private Uri resolveImageUri() {
        Uri uri = null;
        if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
            File file = new File(imagePath);
            if (file.exists()) {
                uri = Uri.parse("file://" + imagePath);
            }
        }

        if (uri == null && !TextUtils.isEmpty(imageUrl)) {
            if (!imageUrl.startsWith("http")) {
                File file = new File(imageUrl);
                if (file.exists()) {
                    uri = Uri.parse("file://" + imageUrl);
                }
            }

            if (uri == null) {
                // For URLs containing this host, a query with the computed size is appended when
                // none is present. The width limit applies first, then the height limit recomputes
                // from the original size. On a 1080x2340 screen, 3000x2000 gives width 1620 and
                // height 2000*1620/3000 = 1080; 2000 is under 2340, so 1620x1080 is requested.
                if (imageUrl.contains("qiniucdn.com")) {
                    int width = imageWidth;
                    int height = imageHeight;
                    if (imageWidth > getActivity().getResources().getDisplayMetrics().widthPixels) {
                        width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 1.5);
                        height = imageHeight * width / imageWidth;
                    }
                    if (imageHeight > getActivity().getResources().getDisplayMetrics().heightPixels) {
                        height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 1.5);
                        width = imageWidth * height / imageHeight;
                    }
                    // imageUrl itself is modified, so later calls from prefetchImageSize and
                    // decodeQrCode see the "?" and do not append again.
                    if (!imageUrl.contains("?")) {
                        imageUrl += "?imageView2/2/w/" + width + "/h/" + height + "/q/75";
                    }
                }

                // Token parameters go only into the returned Uri, never into imageUrl.
                if (needToken) {
                    uri = Uri.parse(AppHelper.appendAuthParams(imageUrl));
                } else {
                    uri = Uri.parse(imageUrl);
                }
            }
        }
        return uri;
    }

    private View.OnClickListener clickListener = v -> onFinishClick(v);

    /**
     * Builds the menu from the image's source and the host's settings, shows it at once, and
     * starts a QR decode that may add one more item later.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {

            if (getActivity() == null || getActivity().isFinishing()) {
                return false  ;
            }

            final List<String> menuItems = new ArrayList<>();
            // Forward or send entries need a remote URL, because forwardToChat sends imageUrl
            // itself.
            if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {

                if((imageList != null && imageList.size() > 0) || isForVote) {
                    menuItems.add(getString(R.string.forward));
                } else {
                    menuItems.add(getString(R.string.send_to_chat));
                }
            }

            // Vote images offer disk saving only when the business feature check passes and
            // OrgTypeManager reports no orgs; chat images need only the feature check.
            if(isForVote) {
                if(DataRegistry.getInstance().getBusinessRepository().isSupported("1") && !OrgTypeManager.getInstance().hasOrgs())
                    menuItems.add(getString(R.string.save_to_disk));
                menuItems.add(getString(R.string.save_to_phone));
            } else {
                if ((imageList != null && imageList.size() > 0)) {
                    menuItems.add(getString(com.belrebex.hbcy.R.string.collection));
                    menuItems.add(getString(R.string.save_to_album));
                } else {
                    menuItems.add(getString(R.string.save_to_phone));
                }

                if(DataRegistry.getInstance().getBusinessRepository().isSupported("1"))
                    menuItems.add(getString(R.string.save_to_disk));
            }

            // The decode finishes asynchronously. Its callback appends the QR item to this same
            // list and calls showActionMenu again, so an open menu is refreshed. When no code is
            // found, the callback never runs.
            decodeQrCode(new DataCallback<String>() {
                @Override
                public void onDataReceived(String s) {
                    onResultReady(s);
                }

                @Override
                public void onException(int errno, String errstr) {

                }

                public void onResultReady(String text) {
                    qrCodeText = text;
                    menuItems.add(getString(R.string.image_qrcode));
                    showActionMenu(menuItems);
                }
            });

            // Shown immediately with the items known so far.
            showActionMenu(menuItems);

            // Returns false, so the long press is not reported as consumed.
            return false;
        }
    };

    private void onFinishClick(View v) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return ;
        }
        getActivity().finish();
    }

    /**
     * The dialog is built once, and its item listener looks up the tapped text in the list given
     * at creation. An open dialog gets updateItems; a closed one is shown, so a late QR result
     * reopens a dismissed menu.
     */
    private void showActionMenu(final List<String> menuItems) {

        if (actionDialog  == null) {
            actionDialog = new ListDialog(getActivity(), menuItems);
            actionDialog.setOnItemClickListener((parent, view, position, id) -> {
                handleMenuAction(menuItems.get(position));
                actionDialog.dismiss();
            });
        }

        if (actionDialog.isShowing()) {
            actionDialog.updateItems(menuItems);
        } else {
            actionDialog.show();
        }


    }

    /**
     * Fills missing dimensions by decoding the image through the Fresco pipeline; the fetch is
     * asynchronous, so the fields change only when the callback runs. Nothing happens when both
     * sizes are already known or no Uri resolves.
     */
    private void prefetchImageSize() {
        if(imageWidth == 0 || imageHeight == 0) {
            Uri uri = resolveImageUri();
            if (uri != null) {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                DataSource<CloseableReference<CloseableImage>>
                        dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

                dataSource.subscribe(new BaseBitmapDataSubscriber() {

                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        if (bitmap != null) {
                            imageWidth = bitmap.getWidth();
                            imageHeight = bitmap.getHeight();
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // No cleanup required here
                    }
                }, CallerThreadExecutor.getInstance());
            }
        }
    }

    /**
     * Actions are matched by their displayed label, so these must be the same string resources
     * used to build the menu.
     */
    private void handleMenuAction(String menuItem) {
        if(menuItem.equals(getString(R.string.forward)) || menuItem.equals(getString(R.string.send_to_chat))) {
            prefetchImageSize();
            forwardToChat();
        } else if(menuItem.equals(getString(com.belrebex.hbcy.R.string.collection))) {
            prefetchImageSize();
            addToCollection();
        } else if(menuItem.equals(getString(R.string.save_to_album)) || menuItem.equals(getString(R.string.save_to_phone))) {
            saveToAlbum();
        } else if(menuItem.equals(getString(R.string.save_to_disk))) {
            // Disk saving waits until the stored preference flag "firstasyncsuccess" is true;
            // until then a preparing toast is shown.
            if (PreferenceHelper.getInstance().getBooleanOrFalse("firstasyncsuccess")) {
                saveToDisk();
            } else {
                ToastUtils.show(getActivity(), getResources().getString(R.string.disk_is_preparing));
            }
        } else if(menuItem.equals(getString(R.string.image_qrcode))) {
            // qrCodeHandler comes from setImageData; the action runs only when decoded text
            // exists.
            if (!TextUtils.isEmpty(qrCodeText)) {
                qrCodeHandler.handleResult(qrCodeText, false);
            }
        }
    }

    /**
     * Builds a picture forward message from imageUrl and the current size fields and opens chat
     * selection.
     */
    private void forwardToChat() {
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        PictureVo pictureVo = new PictureVo();
        pictureVo.setHeight(imageHeight);
        pictureVo.setWidth(imageWidth);
        pictureVo.setUrl(imageUrl);
        forwardMessageVo.setPicture(pictureVo);
        forwardMessageVo.setContent(imageUrl);
        forwardMessageVo.setType(2);
        SelectChatActivity.start(getActivity(), forwardMessageVo);
    }

    /**
     * Adds the current list entry to the collections; without a list or a known conversation it
     * does nothing.
     */
    private void addToCollection() {
        CollectionVo vo = new CollectionVo();
        if (imageList != null && imageList.size() > 0) {
            ImageMessageVo imageMessageVo = imageList.get(imageIndex);
            String cid = imageMessageVo.cid;
            MessageDataSource dataSource = DataRegistry.getInstance().getImRepository().getConversation(cid);
            if (dataSource != null) {
                long maxSequence = dataSource.getMessageCount();
                // The unique ID is the conversation's message count, "_" and the message ID; a
                // count of 42 and ID m7 give "42_m7". The name is set only when the count equals
                // 2.
                vo.setUniqueId(maxSequence + "_" + imageMessageVo.getMessageId());
                vo.setUid(imageMessageVo.sendId);
                if (dataSource.getMessageCount() == 2) {
                    vo.setName(imageMessageVo.name + " - " + dataSource.getSessionId());
                }
                vo.setCollectTime(AccountManager.getInstance().getServerTime());
                vo.setContentType(2);
                vo.setPictureVo(imageMessageVo.picture);

                // Results come back on the main thread: success shows a toast, and errors pass
                // through ErrorHandlers, whose message is toasted.
                DataRegistry.getInstance().getCollectionRepository().addCollection(vo)
                        .compose(RxSchedulers.mainThread())
                        .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                ShowImageFragment.this.showShortToast(getString(R.string.chat_collect_success));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandlers.handleCommonError(e, (type, data) -> showError(type, data));
                            }

                            private void showError(Integer type, String msg) {
                                ShowImageFragment.this.showShortToast(msg);
                            }
                        });
            }
        }
    }

    private void saveToDisk() {
        // 1000 is the request code onActivityResult matches to receive the chosen folder.
        DiskSelectDirOrFileActivity.startForCopyFromFragment(this, 1000);
    }

    /**
     * Prefers copying a local original into the album under a random UUID name ending in ".jpg";
     * otherwise it fetches the encoded bytes of imageUrl through Fresco and saves them.
     */
    private void saveToAlbum() {
        if (imageList != null && imageList.size() > imageIndex) {
            PictureVo pictureVo = imageList.get(imageIndex).picture;
            if (pictureVo.isOrigin()) {
                String originPath;
                boolean originExists = false;
                if (!TextUtils.isEmpty(pictureVo.getOriginPath())) {
                    originPath = pictureVo.getOriginPath();
                    originExists = new File(originPath).exists();
                } else {
                    originPath = FileUtils.getCacheDirectory(getActivity()) + File.separator + EncryptUtils.md5(pictureVo.getUrl() + "origin");
                    File tmpFile = new File(originPath);
                    if (tmpFile.exists()) {
                        originExists = true;
                    }
                }
                if (originExists) {
                    File file = new File(originPath);
                    String localPhotoName = UUID.randomUUID() + ".jpg";
                    String alubmDir = FileSizeUtils.getAlbumDir();
                    File toPath = new File(alubmDir, localPhotoName);
                    FileUtils.copyFile(file, toPath);
                    AppUtils.insertImage(getActivity(), alubmDir, localPhotoName);
                    ToastUtils.show(getActivity(), R.string.save_image_success);
                    return;
                }
            }
        }

        Uri uri;
        // Values not starting with "http" are treated as local paths; remote ones always get auth
        // parameters, whatever needToken says.
        if (!imageUrl.startsWith("http")) {
            uri = Uri.parse("file://" + imageUrl);
        } else {
            uri = Uri.parse(AppHelper.appendAuthParams(imageUrl));
        }

        ImageRequest imageRequest = ImageRequest.fromUri(uri);

        // Fetches the encoded bytes rather than a decoded bitmap, so the saved data keeps the
        // image's own encoding.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, getActivity());
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                try {
                    // The pooled reference and the data source are closed in finally blocks, so
                    // the buffer is released even when saving throws.
                    CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                    if (imageReference != null) {
                        try {
                            PooledByteBuffer byteBuffer = imageReference.get();
                            byte[] bytes = new byte[byteBuffer.size()];
                            byteBuffer.read(0, bytes, 0, bytes.length);
                            AppHelper.saveBytesToAlbum(getActivity(), bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            CloseableReference.closeSafely(imageReference);
                        }
                    }
                } finally {
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An upload starts only for a successful result with request code 1000 and a non-null
        // DiskFileInfoVo extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if(data.hasExtra("diskFileInfoVo")) {
                        DiskFileInfoVo diskFileInfoVo = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
                        if(diskFileInfoVo != null) {
                            uploadToDisk(diskFileInfoVo);

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the current image to the chosen disk folder. A local original is uploaded directly;
     * otherwise Fresco's encoded bytes are written to a temp file and that file is uploaded.
     * Without a list reaching imageIndex nothing happens, not even the toast.
     */
    private void uploadToDisk(DiskFileInfoVo diskFileInfoVo) {
        if (imageList != null && imageList.size() > imageIndex) {
            PictureVo pictureVo = imageList.get(imageIndex).picture;
            ToastUtils.show(getActivity(), R.string.file_uploading);
            String originPath = pictureVo.getOriginPath();
            String name = "";
            boolean originExists = false;

            if (!TextUtils.isEmpty(originPath)) {
                File file = new File(originPath);
                if (file.exists()) {
                    originExists = true;
                    // The upload name is the file's own name plus ".jpg", which for the cache file
                    // is the MD5-based name.
                    name = file.getName();
                }
            } else {
                originPath = FileUtils.getCacheDirectory(getActivity()) + File.separator + EncryptUtils.md5(pictureVo.getUrl() + "origin");
                File tmpFile = new File(originPath);
                if (tmpFile.exists()) {
                    originExists = true;
                    name = tmpFile.getName();
                }
            }
            if (originExists) {
                CloudDiskManager.getInstance().upload(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId, diskFileInfoVo.id, name + ".jpg", originPath, diskFileInfoVo.isSafe);
                return;
            }

            Uri uri;
            if (!imageUrl.startsWith("http")) {
                uri = Uri.parse("file://" + imageUrl);
            } else {
                uri = Uri.parse(AppHelper.appendAuthParams(imageUrl));
            }

            ImageRequest imageRequest = ImageRequest.fromUri(uri);

            DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, getActivity());
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    try {
                        CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                        if (imageReference != null) {
                            try {
                                PooledByteBuffer byteBuffer = imageReference.get();
                                byte[] bytes = new byte[byteBuffer.size()];
                                byteBuffer.read(0, bytes, 0, bytes.length);
                                File file = FileUtils.getTempFile(getActivity());
                                FileUtils.writeBytes(bytes, file);
                                // The temp-file upload passes an empty name.
                                CloudDiskManager.getInstance().upload(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId, diskFileInfoVo.id, "", file.getAbsolutePath(), diskFileInfoVo.isSafe);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                CloseableReference.closeSafely(imageReference);
                            }
                        }
                    } finally {
                        dataSource.close();
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                }

                @Override
                public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }


    /**
     * Decodes the image behind resolveImageUri through Fresco and scans it for a QR code; does
     * nothing when no Uri resolves.
     */
    private void decodeQrCode(DataCallback<String> callback) {
        Uri uri = resolveImageUri();
        if (uri != null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        // The pipeline may release its bitmap once this callback returns, so QR
                        // decoding runs on a copy, on a background thread. The result is posted to
                        // the main thread, and only when it is non-empty.
                        final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Result result = AppHelper.decodeQrCode(copy);
                                if (result == null || TextUtils.isEmpty(result.getText())) {
                                    return;
                                }
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDataReceived(result.getText());
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // No cleanup required here
                }
            }, CallerThreadExecutor.getInstance());
        }
    }
}
