/*
 * Binds InvoiceQrCodeActivity's single image view from the layout into mIvCode. unbind clears it
 * and throws IllegalStateException if called a second time.
 */
package com.belrebex.qoffice.biz.invoice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class InvoiceQrCodeActivity_ViewBinding implements Unbinder {
    private InvoiceQrCodeActivity target;

    public InvoiceQrCodeActivity_ViewBinding(InvoiceQrCodeActivity target, View source) {
        this.target = target;

        // If the layout has no iv_code view, this fails at bind time rather than later when the
        // image is set.
        target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        InvoiceQrCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCode = null;
    }
}
