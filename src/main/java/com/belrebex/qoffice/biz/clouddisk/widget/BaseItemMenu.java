package com.belrebex.qoffice.biz.clouddisk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

/**
 * One entry of the cloud disk's index: an icon, a title (from the layout's menuTitle, or set) with
 * a subtitle or the space used, the secure-mode mark and a settings button; views that the layout
 * nests in it follow.
 */
public class BaseItemMenu extends LinearLayout {

    private final FontIcon icon;
    private final TextView title;
    private final TextView subTitle;
    private final TextView secureIcon;
    private final TextView settingBtn;
    private final int padding;

    public BaseItemMenu(Context context) {
        this(context, null);
    }

    public BaseItemMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        icon = new FontIcon(context);
        addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        title = new TextView(context);
        subTitle = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseItemMenu);
        title.setText(a.getString(R.styleable.BaseItemMenu_menuTitle));
        a.recycle();
        texts.addView(title);
        texts.addView(subTitle);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        secureIcon = new TextView(context);
        secureIcon.setText("\uD83D\uDD12");
        secureIcon.setVisibility(GONE);
        addView(secureIcon);
        settingBtn = new TextView(context);
        settingBtn.setText("\u2699");
        settingBtn.setPadding(padding, 0, 0, 0);
        // A finger's width (48dp), as the other tapped icons have.
        settingBtn.setMinWidth(4 * padding);
        settingBtn.setVisibility(GONE);
        addView(settingBtn);
    }

    public void setIcon(int textRes) {
        icon.setText(textRes);
    }

    public void setIconColor(int colorRes) {
        icon.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** With a background the icon stands on a light round mark. */
    public void setHaveBg(boolean haveBg) {
        icon.setBackgroundColor(haveBg ? 0xFFE8F0FE : 0);
    }

    public void setTitle(int textRes) {
        title.setText(textRes);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setSizeTv(CharSequence size) {
        subTitle.setText(size);
    }

    public View getSecureIcon() {
        return secureIcon;
    }

    public View getSettingBtn() {
        return settingBtn;
    }
}
