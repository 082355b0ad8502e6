/*
 * Text view whose setStep shows a step count as formatted by StepCalculator.formatSteps. Only the
 * XML inflation constructor is provided.
 */
package com.belrebex.pedometer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belrebex.pedometer.StepCalculator;

public class PedometerScrollTxt extends AppCompatTextView {
    public PedometerScrollTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStep(int n) {
        String text = StepCalculator.formatSteps(n);
        setText(text);
    }
}
