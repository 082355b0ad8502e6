/*
 * Shows the text passed to start as a QR code image that fills the screen width less a margin.
 */
package com.belrebex.qoffice.biz.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.hbcy.R;

public class InvoiceQrCodeActivity extends AppBaseActivity {

    @BindView(R.id.iv_code)
    ImageView mIvCode;

    public static void start(Context context, String codeInfo) {
        Intent intent = new Intent(context, InvoiceQrCodeActivity.class);
        // The code_info key must match the one read back in onCreate.
        intent.putExtra("code_info", codeInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        String codeInfo = getIntent().getStringExtra("code_info");
        // QR side in pixels: the screen width minus 80 converted by toPxWithAppContext.
        int size = AppUtils.getScreenWidth(this) - AppUtils.toPxWithAppContext(80);
        // The bitmap is built once, in onCreate on the main thread, from whatever string start
        // supplied.
        Bitmap mBitmap = AppUtils.createQrCode(codeInfo, size);
        mIvCode.setImageBitmap(mBitmap);
    }
}
