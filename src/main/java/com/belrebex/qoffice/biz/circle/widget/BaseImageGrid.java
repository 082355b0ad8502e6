/*
 * Holds the context and image list for a grid of pictures. Subclasses can override onImagesReady,
 * whose base body does nothing, and can use createImageView to get a Fresco drawee view that
 * center-crops its image over a placeholder background.
 */
package com.belrebex.qoffice.biz.circle.widget;

import android.content.Context;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.model.ImageVO;

import java.io.Serializable;
import java.util.List;

public abstract class BaseImageGrid implements Serializable {
    protected Context context;
    private List<ImageVO> images;

    public BaseImageGrid(Context context, List<ImageVO> images) {
        this.context = context;
        this.images = images;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    /**
     * Empty hook; a subclass receives the grid view, a height and the images to lay out.
     */
    protected void onImagesReady(Context context, NineGridView nineGridView, int height, List<ImageVO> imageVOS) {

    }

    protected SimpleDraweeView createImageView(Context context) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        // The placeholder is set after build and is shown until the real image has loaded.
        hierarchy.setPlaceholderImage(context.getResources().getDrawable(R.drawable.circle_img_bg));
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setHierarchy(hierarchy);
        return imageView;
    }
}
