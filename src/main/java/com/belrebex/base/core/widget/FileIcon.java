package com.belrebex.base.core.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The picture of a file in a list: the file's own thumbnail when it has one, else a rounded square
 * in the colour of its kind (see FileIconUtils).
 */
public class FileIcon extends SimpleDraweeView {

    public FileIcon(Context context) {
        super(context);
    }

    public FileIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the kind's colour in place of a thumbnail.
     */
    public void showKind(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setImageURI((String) null);
        getHierarchy().setPlaceholderImage(drawable);
    }
}
