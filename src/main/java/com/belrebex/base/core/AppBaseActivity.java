package com.belrebex.base.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.ProgressDialog;
import com.belrebex.component.thread.executor.BackgroundExecutor;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the app's screens. A screen that names its layout in getLayoutId gets it set and
 * bound; a screen that makes a presenter in createPresenter gets it attached to itself for its
 * lifetime. It shows loading, toasts and errors for its presenter. A screen that has onEvent*
 * methods and has not subscribed itself to the EventBus by the end of its creation is subscribed
 * then, until its destruction, as MBaseFragment does for fragments.
 */
public class AppBaseActivity extends AppCompatActivity implements BaseView, View.OnClickListener {

    /**
     * Set while the lock screen is up, and while the app is left on purpose (to send a message or
     * to open a system screen), so that coming back is not taken for a return to the app.
     */
    public static boolean isInLock;
    public static boolean isAutoSaveOff;

    protected BasePresenter2 mPresenter;
    /**
     * The work of the screen, ended with it; one set under the names the screens use.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected CompositeDisposable compositeDisposable = disposables;
    protected CompositeDisposable mDisposables = disposables;
    protected CompositeDisposable mCompositeSubscription = disposables;
    protected ProgressDialog progressDialog;
    private boolean requestingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        mPresenter = createPresenter();
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAutoSaveOff = false;
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Colours the status bar with the screen's getStatusBarColor.
     */
    protected void initWindow() {
        AppUtils.applyStatusBarStyle(this, getStatusBarColor());
    }

    /**
     * The colour of the status bar; the title bar's unless the screen says otherwise.
     */
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.title_background);
    }

    /**
     * Taps on the views that the screen hands itself to as listener; the screen overrides it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The layout of the screen, or 0 when the screen sets its own.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * The presenter of the screen, or null when it has none.
     */
    public BasePresenter2 createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public <P extends BasePresenter2> P getPresenter() {
        return (P) mPresenter;
    }

    @SuppressWarnings("unchecked")
    public <P extends BasePresenter2> P getAttachedPresenter() {
        return (P) mPresenter;
    }

    /**
     * Asks the screen for more items; a screen with a list that grows overrides it.
     */
    public void loadMore() {
    }

    public boolean isFinished() {
        return isFinishing() || isDestroyed();
    }

    public void hideKeyboard() {
        hideKeyboard(this, getCurrentFocus());
    }

    public void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The app is left for another app, such as the one that sends a text message.
     */
    public void setLeavingApp(boolean leaving) {
        isAutoSaveOff = leaving;
    }

    public void setLeavingForSystemPage(boolean leaving) {
        isAutoSaveOff = leaving;
    }

    /**
     * The view with id back closes the screen.
     */
    protected void initBack() {
        View back = backView = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void initBaseViews() {
        initBack();
    }

    protected void initBaseView() {
        initBack();
    }

    protected void initTitleBar() {
        initBack();
    }

    /**
     * Hides what the screen still shows over itself before it finishes.
     */
    protected void prepareFinish() {
        hideKeyboard();
        hideProgressDialog();
    }

    protected void beforeFinish() {
        prepareFinish();
    }

    protected void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    protected void bindClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    /**
     * A tap soon after another on the screen is dropped.
     */
    protected void bindDebouncedClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public boolean isRequestingPermission() {
        return requestingPermission;
    }

    public void setRequestingPermission(boolean requestingPermission) {
        this.requestingPermission = requestingPermission;
    }

    public void setPermissionRequesting(boolean requesting) {
        setRequestingPermission(requesting);
    }

    /**
     * Shows the loading state; the progress dialog unless the screen shows it otherwise.
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    public void setLoading(boolean loading) {
        setLoadingVisible(loading);
    }

    /**
     * The progress dialog, which the loading state of the screens shows.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.showDialog(this, null, getString(R.string.loading), true, true);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void showProgress(boolean show) {
        setLoadingVisible(show);
    }

    public void showLoading(String message) {
        showProgressDialog(message);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog();
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }

    public void showProgressDialog(String message) {
        showProgressDialog();
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    public void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showErrorToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public interface LoginStateListener {
        default void onLoginCancel() {
        }
    }

    public interface OnSearchClickListener {
        void openSearch();
    }

    public interface PageListener {
        void onPageShow();

        void onPageHide();

        void onTitleChanged(String title);
    }

    public interface BackPressHandler {
        boolean handleBack();
    }

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    public interface LoadingCallback {
    }

    public interface FragmentCallback {
    }

    public interface Callback {
    }

    public interface TabFragment {
    }

    public interface OnBackPressedListener {
    }

    public interface OnResultListener {
    }

    /**
     * The view with id back, as initBack found it.
     */
    protected View backView;

    /**
     * The presenter of the screen under the name some screens give it; the one createPresenter makes.
     */
    public BasePresenter2 providePresenter() {
        return createPresenter();
    }

    /**
     * Runs the task off the main thread, on a thread named after it.
     */
    public void runInBackground(String name, Runnable task) {
        BackgroundExecutor.create(task).name(name).start();
    }

    /**
     * The colour behind the screen's content; a screen with another one overrides it.
     */
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.activity_bg);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void toast(int resId) {
        showToast(resId);
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void showTip(String msg) {
        showToast(msg);
    }

    public void dismissLoading() {
        hideProgressDialog();
    }

    public void showProgressWithText(String message) {
        showProgressDialog(message);
    }

    public void showLoadingText(String message) {
        showProgressDialog(message);
    }

    /**
     * The frame that holds the screen's layout, which is its first child.
     */
    public ViewGroup getRootLayout() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public boolean isPageClosed() {
        return isFinished();
    }
}
