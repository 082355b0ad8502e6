/*
 * Sits between a web page and the recorder. It keeps the upload address from its intent and starts
 * VedioActivity once. When a recording comes back, it uploads the file through the file repository
 * under a progress dialog. It then answers its caller with a map built from the uploaded url and
 * the local file. A cancelled recording or a failed upload just finishes the screen.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.qoffice.app.DataRegistry;

import java.io.File;
import java.util.HashMap;

/**
 * Records a video for a web page: VedioActivity records it, this screen uploads it to the page's
 * address and answers with "video_result", a map of the uploaded file's url, name, size, type and
 * length in seconds.
 */
public class CameraActivity extends AppBaseActivity {

    /**
     * Read from the "upload_url" extra that start puts in; it is only used when the recording
     * comes back.
     */
    private String uploadUrl;

    public static void start(Activity activity, String uploadUrl, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("upload_url", uploadUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadUrl = getIntent().getStringExtra("upload_url");
        // A recreated screen already has its recorder running and still gets that result, so the
        // recorder is only started on a fresh create.
        if (savedInstanceState == null) {
            VedioActivity.start(this, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        final String path = data.getStringExtra("vediopath");
        // The path and length come from the recorder's reply; a missing duration becomes 0.
        final int duration = data.getIntExtra("duration", 0);
        showProgressDialog(getString(R.string.uploading));
        DataRegistry.getInstance().getFileRepository().upload(uploadUrl, path, false, new DataCallback<String>() {
            @Override
            public void onDataReceived(String url) {
                hideProgressDialog();
                File file = new File(path);
                HashMap<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("videoName", file.getName());
                // File.length gives 0 when the file is gone, so the size is never left out.
                map.put("videoSize", file.length());
                map.put("videoType", FileUtils.getFileType(path));
                map.put("videoTime", duration);
                // The map is a HashMap, which is Serializable, so it travels whole as one extra.
                setResult(RESULT_OK, new Intent().putExtra("video_result", map));
                finish();
            }

            @Override
            public void onException(int errorCode, String reason) {
                hideProgressDialog();
                // A failed upload also finishes without a result, so the page sees a cancel after
                // the toast.
                showToast(getString(R.string.disk_upload_error));
                finish();
            }
        });
    }
}
