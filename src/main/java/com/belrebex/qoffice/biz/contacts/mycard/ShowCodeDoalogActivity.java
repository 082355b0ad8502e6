/*
 * A dialog-style screen that shows the user's QR code with avatar, phone and organisation, plus
 * two actions. Download renders a separate 750-pixel code with the app logo in its centre, saves
 * it as a PNG in the image directory and registers it through AppUtils.insertImage. Scan opens
 * QrcodeActivity and closes this screen. The displayed bitmap and the Unbinder are released in
 * onDestroy.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.uban.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 个人二维码
 */
public class ShowCodeDoalogActivity extends AppBaseActivity {

    @BindView(com.belrebex.hbcy.R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.img_avatar)
    AvatarImageView mImgAvatar;

    @BindView(com.belrebex.didi.R.id.name)
    TextView nameTv;
    @BindView(com.belrebex.hbcy.R.id.orgname)
    TextView orgnameTv;

    /**
     * Only the on-screen code; saveQrCode builds its own larger bitmaps and does not reuse this
     * one.
     */
    private Bitmap qrBitmap;

    private Unbinder unbinder;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShowCodeDoalogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_qrcodedialog);
        unbinder = ButterKnife.bind(this);

        qrBitmap = AppUtils.createQrCode(UrlConfig.shareUserUrl + AccountManager.getInstance().getUserId(),
                getResources().getDimensionPixelSize(R.dimen.code_big_size));
        mImgCode.setImageBitmap(qrBitmap);

        mImgAvatar.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());
        nameTv.setText(AccountManager.getInstance().getPhone());
        orgnameTv.setText(AccountManager.getInstance().getCurrentOrgName());
    }

    /**
     * The screen closes only when saving succeeds; on failure a toast is shown and it stays open.
     */
    @OnClick(com.belrebex.hbcy.R.id.download)
    void download() {
        saveQrCode();
    }

    @OnClick(com.belrebex.hbcy.R.id.scan)
    void scan() {
        // Finishing after the start means pressing back from the scanner does not return to this
        // screen.
        QrcodeActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    private void saveQrCode() {
        try {
            // The fixed 750-pixel size does not depend on the on-screen dimension, so the saved
            // image has a known size.
            Bitmap qrCodeBitmap = AppUtils.createQrCode(UrlConfig.shareUserUrl + AccountManager.getInstance().getUserId(), 750);
            Bitmap logoBitmap = BitmapUtil.scaleBitmap(BitmapFactory.decodeResource(getResources(), com.belrebex.didi.R.mipmap.logo), 160, 160);
            // A blank bitmap with the code's size and config; the code and logo are drawn onto it,
            // which leaves qrCodeBitmap itself unchanged.
            Bitmap noW =
                    Bitmap.createBitmap(qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), qrCodeBitmap.getConfig());
            Canvas canvas = new Canvas(noW);
            canvas.drawBitmap(qrCodeBitmap, new Matrix(), null);
            // With a 750-pixel code, (750 − 160) / 2 = 295 on both axes centres the 160-pixel
            // logo.
            canvas.drawBitmap(logoBitmap, 295, 295, null);
            String path = FileSizeUtils.getImageDir();
            // A random UUID name means each save writes a new file instead of replacing an earlier
            // one.
            String fileName = UUID.randomUUID().toString() + ".png";
            FileOutputStream fos = new FileOutputStream(path + File.separator + fileName);
            // The stream is closed in finally even if compress throws.
            try {
                noW.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
            // Runs only after the file has been written and closed.
            AppUtils.insertImage(this, path, fileName);
            ToastUtils.show((Context) this, R.string.save_image_success);
            finish();
        } catch (Exception e) {
            ToastUtils.show((Context) this, R.string.save_image_fail);
        }
    }
}
