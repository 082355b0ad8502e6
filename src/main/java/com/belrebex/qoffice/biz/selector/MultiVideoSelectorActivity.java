package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.selector.media.MediaScanner;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.util.List;

/**
 * Picks videos of the phone, up to a limit, and hands their paths back as "VideoUrls".
 */
public class MultiVideoSelectorActivity extends MultiPictureSelectorActivity {

    public static void startForResult(Activity activity, int requestCode, int max) {
        Intent intent = new Intent(activity, MultiVideoSelectorActivity.class);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected List<MultiItem> loadItems(boolean showVideo) {
        return MediaScanner.getInstance().loadVideos(this);
    }

    @Override
    protected String resultKey() {
        return "VideoUrls";
    }
}
