/*
 * Configures a two-column OptionPickerDialog either from two fixed lists or from a CascadeVo tree.
 * In cascade mode the first column lists the top-level texts, and the second lists the children of
 * whatever the first column has selected; the second column is rebuilt each time the first one
 * changes. With fixed lists the cascade stays null, so the columns change independently. On
 * confirm the two selected texts go to the listener.
 */
package com.belrebex.base.core.widget.timepicker;

import android.content.Context;

import com.belrebex.base.core.widget.timepicker.model.CascadeVo;

import java.util.List;

/**
 * Picks two texts on two wheels: from two lists, or from a cascade, where the second wheel holds
 * the options under the first's choice. See OptionPickerDialog.
 */
public class TwoLevelPickerDialog extends OptionPickerDialog {

    public interface OnSelectedListener {
        void onSelected(String option1, String option2);
    }

    private final OnSelectedListener listener;
    private List<CascadeVo> cascade;

    public TwoLevelPickerDialog(Context context, List<CascadeVo> cascade, String selected1, String selected2,
                                OnSelectedListener listener) {
        super(context, 2);
        this.listener = listener;
        this.cascade = cascade;
        setColumn(0, CascadeVo.transformCascadeText(cascade), selected1);
        // Built after column 0 is set, from the inherited selected entry for column 0; a text with
        // no match in the cascade yields an empty second column.
        setColumn(1, CascadeVo.transformCascadeText(CascadeVo.childrenOf(cascade, selected.get(0))), selected2);
    }

    public TwoLevelPickerDialog(Context context, List<String> list1, List<String> list2, String selected1, String selected2,
                                OnSelectedListener listener) {
        super(context, 2);
        this.listener = listener;
        setColumn(0, list1, selected1);
        setColumn(1, list2, selected2);
    }

    @Override
    protected void onColumnChanged(int column) {
        if (cascade != null && column == 0) {
            setColumn(1, CascadeVo.transformCascadeText(CascadeVo.childrenOf(cascade, selected.get(0))), null);
        }
    }

    @Override
    protected void onConfirm(List<String> values) {
        if (listener != null) {
            listener.onSelected(values.get(0), values.get(1));
        }
    }
}
