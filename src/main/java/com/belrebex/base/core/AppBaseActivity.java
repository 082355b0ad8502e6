package com.belrebex.base.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.ProgressDialog;

import butterknife.ButterKnife;

/**
 * The base of the app's screens. A screen that names its layout in getLayoutId gets it set and
 * bound; a screen that makes a presenter in createPresenter gets it attached to itself for its
 * lifetime. It shows loading, toasts and errors for its presenter.
 */
public class AppBaseActivity extends AppCompatActivity implements BaseView {

    protected BasePresenter2 mPresenter;
    private ProgressDialog progressDialog;
    private boolean requestingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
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

    /**
     * The view with id back closes the screen.
     */
    protected void initBack() {
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public boolean isRequestingPermission() {
        return requestingPermission;
    }

    public void setRequestingPermission(boolean requestingPermission) {
        this.requestingPermission = requestingPermission;
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.showDialog(this, null, getString(R.string.loading), true, true);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
