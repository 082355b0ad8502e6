/*
 * Drives the memo detail screen by loading one memo by id and clearing memos through the memo
 * service taken from the data registry. Each request calls showLoading first, and the view hears
 * the result through showMemo, onActionSuccess or showError. Both error paths hide loading before
 * showing the message. Both subscriptions are added to one composite disposable.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.workbench.dao.MemoService;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

public class MemoDetailPresenter {

    private MemoDetailContract.MemoDetailView view;
    private MemoService memoRepo;
    /**
     * Read only by loadMemo; setMemoId changes which memo the next load fetches.
     */
    private long memoId;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public MemoDetailPresenter(MemoDetailContract.MemoDetailView view, long memoId) {
        this.view = view;
        this.memoId = memoId;
        this.disposables = RxUtil.ensureDisposables(disposables);
        memoRepo = DataRegistry.getInstance().getWorkbenchMenuRepository();
    }

    public void setMemoId(long memoId) {
        this.memoId = memoId;
    }

    /**
     * to and from go straight to clearMemos; memoId is not used here.
     */
    public void deleteMemo(long to, long from) {
        view.showLoading();
        disposables.add(memoRepo.clearMemos(to, from)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onActionSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The local showError receives a code and a message; only the message
                        // reaches the view.
                        ErrorHandlers.handleResourceError(e, this::showError);
                    }

                    private void showError(Integer code, String errorMsg) {
                        view.hideLoading();
                        view.showError(errorMsg);
                    }
                }));
    }

    public void loadMemo() {
        view.showLoading();
        // No scheduler transformer is composed here, unlike deleteMemo, so onNext runs on whatever
        // thread getMemo emits on.
        disposables.add(memoRepo.getMemo(memoId)
                .subscribeWith(new io.reactivex.observers.DisposableObserver<MemoVO>() {
                    @Override
                    public void onNext(MemoVO memoVO) {
                        // The memo is shown before the loading indicator is hidden.
                        view.showMemo(memoVO);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::showError);
                    }

                    private void showError(Integer code, String errorMsg) {
                        view.hideLoading();
                        view.showError(errorMsg);
                    }

                    // Completion does nothing; loading is hidden only in onNext or onError.
                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
