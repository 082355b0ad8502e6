/*
 * Publishes a free-speech post in two stages. submit first uploads every image whose URL is a
 * local path, then publishes the post. Each upload rewrites its ImageVO's URL in place with the
 * uploaded address before publish runs, so the request built afterwards carries the new URLs. If
 * any upload fails, the view gets hideLoading and a toast, and the publish callback is never run.
 */
package com.belrebex.qoffice.biz.circle.feed;

import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.ImageCacheHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.circle.data.CircleApi;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SpeakFreePresenter extends BasePresenter<SpeakFreeView> {
    private CircleApi circleApi;

    public SpeakFreePresenter() {
        circleApi = CircleRepository2.getInstance();
    }

    /**
     * The runnable runs once: right away if there is nothing to upload, or after every upload has
     * completed.
     */
    private void uploadImages(List<ImageVO> images, Runnable runnable) {
        getView().showLoading();
        if (CollectionUtils.isEmpty(images)) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        // Only images that are not remote yet need uploading
        List<ImageVO> imageVOList = new ArrayList<>();
        for (ImageVO image : images) {
            // Empty URLs are skipped, and anything starting with "http" (which includes "https")
            // counts as already remote.
            if (!TextUtils.isEmpty(image.getUrl()) && !image.getUrl().startsWith("http")) {
                imageVOList.add(image);
            }
        }
        if (CollectionUtils.isEmpty(imageVOList)) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        List<Observable<String>> observables = new ArrayList<>();
        for (int i = 0; i < imageVOList.size(); i++) {
            ImageVO imageVO = imageVOList.get(i);
            // Each upload rewrites its ImageVO as soon as its URL arrives and runs on the io
            // scheduler.
            observables.add(DataRegistry.getInstance().getFileRepository().uploadFile(imageVO.getUrl()
                    , false).doOnNext(url -> replaceImageUrl(imageVO, url)).compose(RxSchedulers.ioScheduler()));
        }

        // The maximum concurrency equals the number of uploads, so all of them run at once.
        // Results are delivered on the main thread, and onComplete fires only after every upload
        // has finished.
        disposables.add(Observable.fromIterable(observables).flatMap(io.reactivex.internal.functions.Functions.identity(), observables.size())
                .compose(RxSchedulers.mainScheduler())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        onUrl((String) value);
                    }

                    public void onUrl(String url) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A single failure ends the whole stream, so onComplete, and with it the
                        // publish step, does not run.
                        ErrorHandlers.handleResourceError(e, this::handleError);
                    }

                    private void handleError(Integer errorCode, String errorMessage) {
                        getView().hideLoading();
                        getView().showToast(errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }));
    }

    /**
     * Swaps in the uploaded URL and passes both the new URL and the previous local path to
     * ImageCacheHelper.
     */
    private static void replaceImageUrl(ImageVO imageVO, String url) throws Exception {
        String originalUrl = imageVO.getUrl();
        imageVO.setUrl(url);
        ImageCacheHelper.cacheImageIfMissing(url, originalUrl, ImageRequest.CacheChoice.DEFAULT);
    }

    private void publish(SpeakFreeVO speakFreeVO) {
        request(circleApi.addSpeakFree(speakFreeVO), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                getView().onPublished();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleCircleError(e, this::showError);
            }

            private void showError(Integer errorCode, String errorMessage) {
                getView().showToast(errorMessage);
            }
        });
    }

    private void publishAfterUpload(SpeakFreeVO speakFreeVO) {
        publish(speakFreeVO);
    }

    /**
     * The ImageVO objects returned by getImages are updated in place before publish is called.
     */
    public void submit(SpeakFreeVO speakFreeVO) {
        uploadImages(speakFreeVO.getImages(), () -> publishAfterUpload(speakFreeVO));
    }
}
