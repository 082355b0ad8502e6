package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.selector.media.MediaScanner;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.util.ArrayList;

/**
 * Picks pictures and videos for a chat and hands the chosen items back as "bitmapUrls", with
 * "isOrigin" false: the pictures are sent shrunk.
 */
public class MultiSelectorActivity extends MultiPictureSelectorActivity {

    public static void startForResult(Activity activity, int selected, int max, boolean enableOriginal, int requestCode) {
        Intent intent = new Intent(activity, MultiSelectorActivity.class);
        intent.putExtra("max", Math.max(max - selected, 1));
        intent.putExtra("showVideo", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void putResult(Intent data, ArrayList<String> paths) {
        ArrayList<MultiItem> items = new ArrayList<>();
        for (String path : paths) {
            items.add(MediaScanner.getInstance().getItem(path));
        }
        data.putParcelableArrayListExtra("bitmapUrls", items);
        data.putExtra("isOrigin", false);
    }
}
