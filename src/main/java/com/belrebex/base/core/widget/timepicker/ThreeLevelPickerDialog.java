/*
 * Picks three texts on three wheels. The wheels are filled either from three fixed lists or from a
 * cascade tree, where each wheel holds the children of the entry chosen on the wheel to its left.
 * In cascade mode, a change on one wheel refills the wheels to its right through onColumnChanged.
 * On confirm, the three choices go to this class's own listener.
 */
package com.belrebex.base.core.widget.timepicker;

import android.content.Context;

import com.belrebex.base.core.widget.timepicker.model.CascadeVo;

import java.util.List;

/**
 * Picks three texts on three wheels: from three lists, or from a cascade, where each wheel holds
 * the options under the choice left of it. See OptionPickerDialog.
 */
public class ThreeLevelPickerDialog extends OptionPickerDialog {

    public interface OnSelectedListener {
        void onSelected(String option1, String option2, String option3);
    }

    /**
     * This listener is separate from the parent's, which stays null; onConfirm is overridden to
     * call this one.
     */
    private final OnSelectedListener listener;
    private List<CascadeVo> cascade;

    public ThreeLevelPickerDialog(Context context, List<CascadeVo> cascade, String selected1, String selected2,
                                  String selected3, OnSelectedListener listener) {
        super(context, 3);
        this.listener = listener;
        // Set before the columns, because second() reads it.
        this.cascade = cascade;
        // The order matters: each column is filled from the choice already stored for the column
        // before it.
        setColumn(0, CascadeVo.transformCascadeText(cascade), selected1);
        setColumn(1, CascadeVo.transformCascadeText(second()), selected2);
        setColumn(2, CascadeVo.transformCascadeText(CascadeVo.childrenOf(second(), selected.get(1))), selected3);
    }

    public ThreeLevelPickerDialog(Context context, List<String> list1, List<String> list2, List<String> list3,
                                  String selected1, String selected2, String selected3, OnSelectedListener listener) {
        // No cascade is set here, so onColumnChanged returns early and the three lists stay
        // independent.
        super(context, 3);
        this.listener = listener;
        setColumn(0, list1, selected1);
        setColumn(1, list2, selected2);
        setColumn(2, list3, selected3);
    }

    private List<CascadeVo> second() {
        // The entries under the first wheel's current choice.
        return CascadeVo.childrenOf(cascade, selected.get(0));
    }

    @Override
    protected void onColumnChanged(int column) {
        if (cascade == null) {
            return;
        }
        if (column == 0) {
            // A new first choice refills the second wheel, with its choice reset to the first
            // option.
            setColumn(1, CascadeVo.transformCascadeText(second()), null);
        }
        if (column <= 1) {
            // A change on either of the first two wheels refills the third wheel from the second
            // wheel's current choice.
            setColumn(2, CascadeVo.transformCascadeText(CascadeVo.childrenOf(second(), selected.get(1))), null);
        }
    }

    @Override
    protected void onConfirm(List<String> values) {
        if (listener != null) {
            listener.onSelected(values.get(0), values.get(1), values.get(2));
        }
    }
}
