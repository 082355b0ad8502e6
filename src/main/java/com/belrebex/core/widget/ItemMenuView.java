package com.belrebex.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belrebex.hbcy.R;

/**
 * A settings row: its title (android:text in the layout), a tip count, and on the right a
 * value with an optional arrow, an edit box, or a switch.
 */
public class ItemMenuView extends LinearLayout {

    /** Edit mode that takes numbers only. */
    public static final int EDIT_MODE_NUMBER = 2;

    private final TextView titleTv;
    private final TextView tipTv;
    private final TextView rightTv;
    private final TextView arrowTv;
    private final EditText editText;
    private final Switch switchBtn;
    private OnSwitchClickListener switchClickListener;

    public ItemMenuView(Context context) {
        this(context, null);
    }

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        titleTv = new TextView(context);
        titleTv.setText(title);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipTv = new TextView(context);
        tipTv.setVisibility(GONE);
        addView(tipTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setVisibility(GONE);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(rightTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        arrowTv = new TextView(context);
        arrowTv.setText(">");
        arrowTv.setVisibility(GONE);
        addView(arrowTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchBtn = new Switch(context);
        switchBtn.setVisibility(GONE);
        // The switch says what it switches: the row's title.
        switchBtn.setContentDescription(title);
        switchBtn.setOnClickListener(v -> {
            if (switchClickListener != null) {
                switchClickListener.onSwitchClick(switchBtn.isChecked());
            }
        });
        addView(switchBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        a = context.obtainStyledAttributes(attrs, R.styleable.ItemMenuView);
        if (a.getBoolean(R.styleable.ItemMenuView_haveBtn, false)) {
            setHaveBtn(true);
        }
        a.recycle();
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public EditText getEditText() {
        return editText;
    }

    public CompoundButton getSwitchBtn() {
        return switchBtn;
    }

    /** Shows value on the right, with the arrow of a row that opens something when arrow. */
    public void setValue(String value, boolean arrow) {
        rightTv.setText(value);
        arrowTv.setVisibility(arrow ? VISIBLE : GONE);
    }

    /** Shows the tip (such as a count) beside the title, or hides it. */
    public void setTipText(String tip, boolean show) {
        tipTv.setText(tip);
        tipTv.setVisibility(show ? VISIBLE : GONE);
    }

    /** Turns the value into an edit box; EDIT_MODE_NUMBER takes numbers only. */
    public void setEditTextMode(int mode) {
        editText.setVisibility(VISIBLE);
        rightTv.setVisibility(GONE);
        editText.setInputType(mode == EDIT_MODE_NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    /** Shows the switch in place of the value, or the value in place of the switch. */
    public void setHaveBtn(boolean haveBtn) {
        switchBtn.setVisibility(haveBtn ? VISIBLE : GONE);
        rightTv.setVisibility(haveBtn ? GONE : VISIBLE);
    }

    public void setSwitchButtonClickListener(OnSwitchClickListener listener) {
        switchClickListener = listener;
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(boolean isChecked);
    }
}
