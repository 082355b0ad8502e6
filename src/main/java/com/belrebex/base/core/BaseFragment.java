/*
 * Gives fragments a shared lifecycle. onCreate makes and attaches the presenter, onCreateView
 * inflates and binds the layout, onDestroyView undoes the binding, and onDestroy detaches the
 * presenter and clears the disposables. Progress, loading and keyboard calls go to the host screen
 * only when it is an AppBaseActivity, and do nothing otherwise. Toasts are shown on the fragment's
 * own context.
 */
package com.belrebex.base.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the app's fragments. A fragment that names its layout in getLayoutId gets it
 * inflated and bound; one that makes a presenter in initPresenter (by default createPresenter)
 * gets it attached to itself for its lifetime. Loading shows in the hosting screen.
 */
public class BaseFragment<P extends BasePresenter2> extends Fragment implements BaseView {

    protected BasePresenter2 mPresenter;
    /**
     * Work the fragment starts. It is cleared in onDestroy, not onDestroyView, so it outlives a
     * view that is torn down and rebuilt. mCompositeDisposable is the same set under a second
     * name.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected CompositeDisposable mCompositeDisposable = disposables;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made in onCreate, before any view exists, so it is attached while the
        // view is still absent. A null presenter leaves mPresenter null, and the later calls skip
        // it.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When layoutId is 0 this returns null, so a subclass that builds its own view must
        // override this method.
        View view = null;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The unbinder is set to null after unbinding. A second onDestroyView, or one after a view
        // that was never bound, then does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaching first makes the presenter drop its view and end its own requests before the
        // fragment's disposables are cleared.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        disposables.clear();
        super.onDestroy();
    }

    protected void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * The layout of the fragment, or 0 when it inflates its own.
     */
    public int getLayoutId() {
        return 0;
    }

    public BasePresenter2 initPresenter() {
        return createPresenter();
    }

    /**
     * The presenter of the fragment, or null when it has none.
     */
    public BasePresenter2 createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // Unchecked cast: a presenter of a type other than P fails only where the caller uses the
        // result as P.
        return (P) mPresenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    public void showProgressDialog() {
        // getActivity is null while the fragment is detached, and instanceof is false for null, so
        // the call is skipped rather than failing.
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void showProgressDialog(boolean cancelable) {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).showProgressDialog(cancelable);
        }
    }

    public void showProgressDialog(String message) {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).showProgressDialog(message);
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public void hideKeyboard() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).hideKeyboard();
        }
    }

    @Override
    public void showToast(String msg) {
        // The context is checked because a detached fragment has none; a null or empty message
        // shows nothing.
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    public void showToast(int resId) {
        // getString throws while the fragment is detached, so the resource is looked up only when
        // a context exists.
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void toast(String msg) {
        showToast(msg);
    }

    public void toast(int resId) {
        showToast(resId);
    }

    public void showShortToast(String msg) {
        showToast(msg);
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        hideProgressDialog();
    }

}
