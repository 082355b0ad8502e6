/*
 * Lists the phone's videos in the inherited picker grid and hands the chosen paths back as a
 * string array under "VideoUrls". Selection, the limit check and finishing all run in the parent;
 * this class swaps only the item source, the adapter and the result key.
 */
package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.belrebex.qoffice.biz.selector.adapter.SelectedVideoAdapter;
import com.belrebex.qoffice.biz.selector.media.MediaScanner;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks videos of the phone, up to a limit, and hands their paths back as "VideoUrls".
 */
public class MultiVideoSelectorActivity extends MultiPictureSelectorActivity {

    /**
     * max goes in as given, with nothing already-picked subtracted. No "paths" extra is sent, so
     * onCreate starts with nothing picked. A max of 1 makes a tap finish at once.
     */
    public static void startForResult(Activity activity, int requestCode, int max) {
        Intent intent = new Intent(activity, MultiVideoSelectorActivity.class);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected List<MultiItem> loadItems(boolean showVideo) {
        // The showVideo flag is ignored here, since this list is always videos.
        return MediaScanner.getInstance().loadVideos(this);
    }

    /** Each video with its frame and length; a picked one shows ticked. */
    @Override
    protected BaseAdapter createAdapter(List<MultiItem> items, ArrayList<MultiItem> selectedItems,
                                        View.OnClickListener checkListener, View.OnClickListener itemClickListener, int selectionMode) {
        SelectedVideoAdapter adapter = new SelectedVideoAdapter(this, items, checkListener, itemClickListener, selectionMode);
        // A video shows ticked exactly when onCheck has set its type to 1, so the checker replaces
        // the selectedItems list the parent hands in.
        adapter.setChecker(item -> item.getType() == 1);
        return adapter;
    }

    @Override
    protected String resultKey() {
        return "VideoUrls";
    }
}
