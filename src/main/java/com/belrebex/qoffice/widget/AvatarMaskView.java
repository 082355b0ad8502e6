/*
 * Paints a frame over whatever lies below: the area outside a rounded rectangle is filled with
 * roundColor, or white when roundColor is unset, and the inside is left transparent. The corner
 * radius is 10% of the width. For each color and width, two bitmaps (a solid fill and a rounded
 * shape) are built once and kept in a static cache shared by all instances.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class AvatarMaskView extends View {
    public AvatarMaskView(Context context) {
        super(context);
    }

    public AvatarMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int roundColor;
    /**
     * Keys join the color, a letter for the bitmap kind and the width. For example, color -1 and
     * width 120 give "-1s120" and "-1d120". Height is not part of the key, so views of equal width
     * share bitmaps, and entries are never removed.
     */
    static Map<String, Bitmap> bitmapCache = new HashMap<>();

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Bitmap clip, bitmap;
        clip = bitmapCache.get(roundColor + "s" + w);
        bitmap = bitmapCache.get(roundColor + "d" + w);
        if (clip == null) {
            clip = createSolidBitmap(w, h);
            bitmapCache.put(roundColor + "s" + w, clip);
        }
        if (bitmap == null) {
            bitmap = createCornerMask(w, h);
            bitmapCache.put(roundColor + "d" + w, bitmap);
        }

        // Fill only the area outside the rounded rectangle with the round color
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(false);
        // The offscreen layer makes SRC_OUT combine only these two bitmaps and not the pixels
        // already on the canvas; restoreToCount then draws the result back normally.
        int layerId = canvas.saveLayer(0, 0, w, h, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // SRC_OUT keeps solid pixels only where the rounded shape drawn first is transparent,
        // which leaves colour outside the corners; the anti-aliased edge blends partially.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(clip, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    private Bitmap createCornerMask(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only this shape's alpha affects the SRC_OUT result, so its color never appears on
        // screen.
        paint.setColor(-13244);
        RectF rectF = new RectF();
        rectF.right = w;
        rectF.bottom = h;
        // For example, a width of 120 gives a radius of 12 px, used on both axes.
        int corner = (int) (w * 0.1F);
        canvas.drawRoundRect(rectF, corner, corner, paint);
        return bitmap;
    }

    private Bitmap createSolidBitmap(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A value of 0 counts as unset, so a fully transparent color falls back to white.
        if (roundColor != 0) {
            paint.setColor(roundColor);
        } else {
            paint.setColor(Color.WHITE);
        }
        canvas.drawRect(0, 0, w, h, paint);
        return bitmap;
    }
}
