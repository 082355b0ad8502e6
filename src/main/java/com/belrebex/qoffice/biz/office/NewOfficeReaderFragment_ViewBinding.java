/*
 * Holds the ButterKnife binding for NewOfficeReaderFragment: it looks up the reader view when
 * created and clears the field again on unbind.
 */
package com.belrebex.qoffice.biz.office;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class NewOfficeReaderFragment_ViewBinding implements Unbinder {
    private NewOfficeReaderFragment target;

    public NewOfficeReaderFragment_ViewBinding(NewOfficeReaderFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks mSuperFileView or if that view is not a ReaderView.
        target.mSuperFileView = Utils.findRequiredViewAsType(source, R.id.mSuperFileView, "field 'mSuperFileView'", ReaderView.class);
    }

    @Override
    public void unbind() {
        NewOfficeReaderFragment target = this.target;
        // A second unbind call fails here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuperFileView = null;
    }
}
