/*
 * Saves a memo from the edit screen, uploading a local voice recording first when its voice URL is
 * not an http address. After a successful upload, the local file is moved into the storage
 * directory under a digest of the returned key. The memo's voice URL is replaced by that key, and
 * saving goes on: mode 1 creates, any other mode updates. Both save paths hide loading and report
 * success or an error to the view. refreshMode picks edit mode for a positive memo id and create
 * mode otherwise.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.MemoService;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

import java.io.File;

public class MemoEditPresenter {

    private MemoEditContract.MemoEditView view;
    private MemoService memoRepo;
    private long memoId;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public MemoEditPresenter(MemoEditContract.MemoEditView view, long memoId) {
        this.view = view;
        this.memoId = memoId;
        this.disposables = RxUtil.ensureDisposables(disposables);
        memoRepo = DataRegistry.getInstance().getWorkbenchMenuRepository();
    }

    /**
     * The view is cast to Context for the upload callback and the storage directory, so a view
     * that is not a Context throws ClassCastException here.
     */
    public void saveMemo(MemoVO memo, int mode) {
        view.showLoading();
        // An empty voice URL, or one beginning with http (https included), skips the upload; any
        // other value is treated as a local file path and uploaded.
        if (!TextUtils.isEmpty(memo.getVoiceUrl()) && !memo.getVoiceUrl().startsWith("http")) {
            DataRegistry.getInstance().getFileRepository().upload(memo.getVoiceUrl(), false, new DataCallback2<String>((Context) view) {
                @Override
                public void onDataSuccess(String ossKey) {
                    // The local copy is renamed to a name derived from the upload key through
                    // EncryptUtils.digest.
                    File file = new File(FileUtils.getStorageDir((Context) view), EncryptUtils.digest(ossKey));
                    // renameTo's boolean result is not used; saving goes on whether or not the
                    // move succeeded.
                    new File(memo.getVoiceUrl()).renameTo(file);
                    // Mutates the caller's memo in place, so the saved record carries the key
                    // instead of the local path.
                    memo.setVoiceUrl(ossKey);
                    if (mode == 1) {
                        createMemo(memo);
                    } else {
                        updateMemo(memo);
                    }
                }

                @Override
                public void onException(int random, String errorMsg) {
                    // The base callback handles the exception first; then loading is hidden and
                    // the message shown.
                    super.onException(random, errorMsg);
                    view.hideLoading();
                    view.showError(errorMsg);
                }
            });
        } else {
            if (mode == 1) {
                createMemo(memo);
            } else {
                updateMemo(memo);
            }
        }
    }

    /**
     * Never calls showLoading itself; saveMemo shows it before reaching here, so a direct call
     * shows no indicator but still hides it on finish.
     */
    public void createMemo(MemoVO memoVO) {
        disposables.add(memoRepo.saveMemo(memoVO)
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long id) {
                        view.hideLoading();
                        view.onSaveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::showError);
                    }

                    private void showError(Integer code, String errorMsg) {
                        view.hideLoading();
                        view.showError(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void updateMemo(MemoVO memoVO) {
        // Same flow as createMemo, but through updateMemo.
        disposables.add(memoRepo.updateMemo(memoVO)
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long id) {
                        view.hideLoading();
                        view.onSaveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::showError);
                    }

                    private void showError(Integer code, String errorMsg) {
                        view.hideLoading();
                        view.showError(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * memoId is read only here; zero or a negative id means create mode.
     */
    public void refreshMode() {
        if (memoId > 0) {
            view.showEditMode();
        } else {
            view.showCreateMode();
        }
    }
}
