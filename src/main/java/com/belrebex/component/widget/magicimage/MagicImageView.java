package com.belrebex.component.widget.magicimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrebex.component.ComponentManager;
import com.belrebex.component.volley.VolleyError;
import com.belrebex.component.volley.cache.ImageLoader;

/**
 * An ImageView that loads a local picture, or a video's first frame, through the component's
 * image loader, showing a placeholder meanwhile and an error picture when loading fails.
 */
public class MagicImageView extends ImageView {
    private ImageLoader.ImageContainer container;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the image file at path, scaled to about size pixels. */
    public void loadImage(String path, int size, Drawable placeholder, Drawable error) {
        load(path, size, placeholder, error, null);
    }

    /** Loads the image, then runs onLoaded once it shows. */
    public void loadImageThen(String path, int size, Drawable placeholder, Runnable onLoaded) {
        load(path, size, placeholder, null, onLoaded);
    }

    /** Loads the first frame of the video file at path. */
    public void loadVideoThumbnail(String path, int size, Drawable placeholder, Drawable error) {
        load("video:" + path, size, placeholder, error, null);
    }

    private void load(final String key, int size, final Drawable placeholder, final Drawable error, final Runnable onLoaded) {
        if (container != null) {
            container.cancelRequest();
        }
        setImageDrawable(placeholder);
        container = ComponentManager.getInstance().getRequestQueue().get(key, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                if (error != null) {
                    setImageDrawable(error);
                }
            }
        }, size, size);
    }
}
