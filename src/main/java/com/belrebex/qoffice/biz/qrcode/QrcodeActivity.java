/*
 * The album button opens MultiPictureSelectorActivity under REQUEST_ALBUM; its result carries the
 * chosen paths in "bitmapUrls", and only the first is decoded. A failed decode shows a toast and
 * keeps the screen open. Otherwise the "forResult" extra, set only by startForResult, decides
 * between returning the text and passing it to QrcodeResultHandler.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads a QR code and acts on it (QrcodeResultHandler), or, when started for a result, hands its
 * text back as "data". The code is read from a picture of the albums; the camera preview is the
 * device's and is not driven here.
 */
public class QrcodeActivity extends AppBaseActivity {

    private static final int REQUEST_ALBUM = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QrcodeActivity.class));
    }

    public static void start(Context context, int requestCode) {
        // The context must be an Activity; any other context fails this cast with
        // ClassCastException.
        startForResult((Activity) context, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, QrcodeActivity.class);
        intent.putExtra("forResult", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.qrcode_album).setOnClickListener(v -> MultiPictureSelectorActivity.start(this, REQUEST_ALBUM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        String[] paths = data.getStringArrayExtra("bitmapUrls");
        // A missing or empty path list is treated the same as a picture with no code.
        String text = paths == null || paths.length == 0 ? null : decode(paths[0]);
        if (text == null) {
            ToastUtils.show(this, getString(R.string.qrcode_not_found));
        } else if (getIntent().getBooleanExtra("forResult", false)) {
            // The text goes back under "data" and the activity closes, so QrcodeResultHandler is
            // not called.
            setResult(RESULT_OK, new Intent().putExtra("data", text));
            finish();
        } else {
            new QrcodeResultHandler(this).handleResult(text, true);
        }
    }

    /**
     * The text of the code in the picture, or null when the picture holds none.
     */
    static String decode(String path) {
        // decodeFile returns null for a path that is missing or is not an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 1080 by 1920 picture takes 2,073,600 ints, about 8 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // MultiFormatReader tries every barcode format it supports, so text from other code
            // types is returned too; any exception it throws becomes null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
