/*
 * Loads each grid cell's picture from the matching ImageVO URL once NineGridView reports the cell
 * layout.
 */
package com.belrebex.qoffice.biz.circle.widget;

import android.content.Context;
import android.net.Uri;

import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Fills the cells of a NineGridView with the feed's pictures, in order.
 */
public class NineGridImageAdapter extends BaseImageGrid {

    public NineGridImageAdapter(Context context, List<ImageVO> images) {
        super(context, images);
    }

    @Override
    protected void onImagesReady(Context context, NineGridView nineGridView, int height, List<ImageVO> imageVOS) {
        // Cell i takes picture i; NineGridView made min(images, 9) cells, so i stays within the
        // list, and a null URL leaves that cell untouched. Each cell is cast to SimpleDraweeView,
        // so createImageView must make that type.
        for (int i = 0; i < nineGridView.getChildCount(); i++) {
            String url = imageVOS.get(i).getUrl();
            if (url != null) {
                ((SimpleDraweeView) nineGridView.getChildAt(i)).setImageURI(Uri.parse(url));
            }
        }
    }
}
