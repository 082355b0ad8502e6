/*
 * Captures a handwritten signature and returns it to the caller as an uploaded file URL. The
 * caller starts it for a result. The drawing view reports the first stroke, which hides the
 * placeholder image and enables the complete button, and clear reverses both. Completing writes
 * the drawn bitmap to an image file on a background thread, uploads it through the file
 * repository, and finishes with RESULT_OK. Upload errors go to the general error handler and are
 * shown as a toast, and cancel finishes without setting a result.
 */
package com.belrebex.qoffice.biz.autograph;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.graffitiview.AutographListener;
import com.belrebex.base.core.widget.graffitiview.AutographView;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

import java.util.HashMap;

public class AutographActivity extends AppBaseActivity implements
        AutographListener {


    @BindView(R.id.iv_autograph)
    ImageView mIvAutograph;
    @BindView(R.id.av_sign)
    AutographView mAvSign;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    /**
     * The caller gets requestCode back in onActivityResult. The result is RESULT_OK only after a
     * successful upload; cancel leaves the default cancelled result.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AutographActivity.class), requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.initWindow(this);
        super.onCreate(savedInstanceState);
        // mAvSign is read right after super.onCreate, so the views must already be bound by the
        // time the base class returns.
        mAvSign.setAutographListener(this);
    }


    @Override
    public void onStrokeStarted() {
        // Clear disables the complete button again, so after a clear a new stroke is needed before
        // the signature can be submitted.
        mIvAutograph.setVisibility(View.GONE);
        mTvComplete.setEnabled(true);
    }

    /**
     * tv_cancel comes from the base module's resources while the other two ids come from this
     * app's R, so the switch uses the same qualified id.
     */
    @OnClick({com.belrebex.base.R.id.tv_cancel, R.id.tv_clear, R.id.tv_complete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                mAvSign.clear();
                mIvAutograph.setVisibility(View.VISIBLE);
                mTvComplete.setEnabled(false);
                break;
            case R.id.tv_complete:
                saveSignature();
                break;
            case com.belrebex.base.R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Writing the image file runs off the main thread. The upload is posted back to the main
     * thread because it adds to disposables and ends in UI calls. If saveBitmap reports failure,
     * no upload is started and the progress is hidden.
     */
    public void saveSignature() {
        showProgress();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on AsyncTask's background thread. path is final so the posted runnable
                // can read it, and the bitmap is saved at quality 100.
                final String path = FileUtils.createImageFile(AutographActivity.this).getAbsolutePath();
                if (BitmapUtil.saveBitmap(path, mAvSign.get480Bitmap(), 100)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadSignature(path);
                        }
                    });
                } else {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });
                }
            }
        });
    }

    private void uploadSignature(String path) {
        // The subscription is kept in disposables. Success goes to finishWithResult and failure to
        // showError, and both hide the progress shown in saveSignature.
        disposables.add(DataRegistry.getInstance().getFileRepository().upload(path, false)
                        .compose(RxSchedulers.applySchedulers()).subscribe(url -> finishWithResult(url), error -> showError(error)));
    }

    private void finishWithResult(String url) throws Exception {
        hideProgress();
        Intent intent = new Intent();
        // The caller reads the extra "autographResult" as a HashMap and takes the uploaded address
        // from its "url" key.
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        intent.putExtra("autographResult", map);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showError(Throwable error) throws Exception {
        hideProgress();
        // The handler supplies a code and a message, but only the message is shown.
        ErrorHandlers.handleGeneralError(error, (code, message) -> showMessage(code, message));
    }

    private void showMessage(Integer code, String message) {
        ToastUtils.show(this, message);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_autographa;
    }
}
