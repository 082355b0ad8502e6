package com.belrebex.core.widget.dialog;

import android.content.Context;

import java.util.List;

/**
 * A SelectDialog in its multiple mode whose answer is the list of ticked items, or a cancel when
 * the user leaves it.
 */
public class MultiSelectDialog extends SelectDialog {

    public MultiSelectDialog(Context context, List<String> items, List<String> selectedItems, MultiSelectListener listener) {
        super(context, null, items, selectedItems, 1, listener::onConfirm);
        setOnCancelListener(dialog -> listener.onCancel());
    }

    public interface MultiSelectListener {
        void onConfirm(List<String> selectedList);

        void onCancel();
    }
}
