/*
 * Passes the paths and both flags unchanged to AppHelper.loadPicturesWithOptions, which delivers
 * the prepared PictureVo list through the callback.
 */
package com.belrebex.core.error;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.im.model.PictureVo;

import java.util.List;

/**
 * Prepares pictures for sending (AppHelper.loadPicturesWithOptions).
 */
public class ImageHelper {

    public static void compress(String[] paths, boolean isSendOriginPictures, boolean isCompression, DataCallback<List<PictureVo>> callback) {
        AppHelper.loadPicturesWithOptions(paths, isSendOriginPictures, isCompression, callback);
    }
}
