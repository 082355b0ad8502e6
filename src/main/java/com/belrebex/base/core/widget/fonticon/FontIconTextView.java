/*
 * Compound view pairing a FontIcon glyph with a label, plus a red dot and a numeric badge. The
 * constructor inflates its layout into itself and reads the icon and label text, colours and sizes
 * from XML attributes. applyStyles then pushes these to the children, hiding any part whose text
 * is empty. Afterwards the setters change the children directly. showRedDot and setDotCount each
 * hide the other indicator, so after either call at most one of the dot and the badge is visible.
 */
package com.belrebex.base.core.widget.fonticon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;

/**
 * 由FontIcon跟TextView组合
 * 
 */
public class FontIconTextView extends LinearLayout {

    private String iconText;
    private int iconTextColor;
    private float iconTextSize;
    
    private String text;
    private int textColor;
    private float textSize;
    
    private FontIcon fontIcon;
    private TextView textView;
    private ImageView redDot;
    private TextView dotText;
    
    public FontIconTextView(Context context) {
        this(context, null);
    }
    
    public FontIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public FontIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout's views as children of this
        // LinearLayout.
        View rootview = LayoutInflater.from(context).inflate(R.layout.layout_fonticon_textview, this);
        fontIcon = (FontIcon) rootview.findViewById(R.id.font_icon);
        textView = (TextView) rootview.findViewById(R.id.text_view);
        redDot = (ImageView) rootview.findViewById(R.id.red_dot);
        dotText = (TextView) rootview.findViewById(R.id.dot_tv);
        
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontIconTextView);
        iconText = ta.getString(R.styleable.FontIconTextView_iconText);
        // Colours fall back to a gray resource and sizes to 16sp for the icon and 10sp for the
        // label, converted to pixels.
        iconTextColor = ta.getColor(R.styleable.FontIconTextView_iconTextColor, getResources().getColor(R.color.c_gray5));
        iconTextSize = ta.getDimension(R.styleable.FontIconTextView_iconTextSize, AppUtils.spToPx(context, 16));
        
        text = ta.getString(R.styleable.FontIconTextView_strText);
        textColor = ta.getColor(R.styleable.FontIconTextView_strTextColor, getResources().getColor(R.color.c_gray5));
        textSize = ta.getDimension(R.styleable.FontIconTextView_strTextSize, AppUtils.spToPx(context, 10));
        ta.recycle();

        applyStyles();
    }

    private void applyStyles() {
        fontIcon.setTextColor(iconTextColor);
        // Sizes are stored in pixels, so COMPLEX_UNIT_PX keeps them from being scaled a second
        // time.
        fontIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
        
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        
        if (TextUtils.isEmpty(iconText)) {
            fontIcon.setVisibility(GONE);
        } else {
            fontIcon.setVisibility(VISIBLE);
            fontIcon.setText(iconText);
        }
        
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }
    
    /**
     * iconId is a string resource holding the glyph; both parts are forced visible even if
     * applyStyles hid them.
     */
    public void setIconAndText(int iconId, String text) {
        fontIcon.setVisibility(VISIBLE);
        fontIcon.setText(iconId);
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    public void setIconTextColor(int color) {
        fontIcon.setTextColor(color);
        textView.setTextColor(color);
    }

    public void showRedDot(boolean show) {
        dotText.setVisibility(View.GONE);
    	redDot.setVisibility(show ? VISIBLE : GONE);
    }
    
    /**
     * Counts 1 to 98 show as digits and 99 or more as "99+": 5 shows "5", 99 shows "99+", and 0 or
     * a negative count hides the badge. The red dot is hidden in every case.
     */
    public void setDotCount(int dotCount) {
    	redDot.setVisibility(View.GONE);
    	if (dotCount > 0) {
    		dotText.setVisibility(View.VISIBLE);
    		String text;
    		if(dotCount < 99) {
    			text = String.valueOf(dotCount);
    		}else{
    			text = "99+";
    		}
    		dotText.setText(text);
    	} else
    		dotText.setVisibility(View.GONE);
    }
    
    /**
     * Only the badge is checked, and isShown also needs every ancestor to be visible, so a dot
     * shown by showRedDot reports false.
     */
    public boolean isDotShown() {
        return dotText.isShown();
    }
}
