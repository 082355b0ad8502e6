package com.belrebex.base.core.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Facts of recorded sound files.
 */
public class AudioUtils {

    /**
     * The length of the recording in whole seconds; 0 when it cannot be read.
     */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
