package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.selector.adapter.SelectedMediaAdapter;
import com.belrebex.qoffice.biz.selector.media.MediaScanner;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures and videos for a chat and hands the chosen items back as "bitmapUrls", with
 * "isOrigin" true when the user ticked 原图 (offered only with enableOriginal): the pictures are
 * then sent as they are, else shrunk.
 */
public class MultiSelectorActivity extends MultiPictureSelectorActivity {

    public static void startForResult(Activity activity, int selected, int max, boolean enableOriginal, int requestCode) {
        Intent intent = new Intent(activity, MultiSelectorActivity.class);
        intent.putExtra("max", Math.max(max - selected, 1));
        intent.putExtra("showVideo", true);
        intent.putExtra("enableOriginal", enableOriginal);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.picture_origin).setVisibility(getIntent().getBooleanExtra("enableOriginal", false) ? View.VISIBLE : View.GONE);
    }

    /** Pictures and videos, a video with its frame and length. */
    @Override
    protected BaseAdapter createAdapter(List<MultiItem> items, ArrayList<MultiItem> selectedItems,
                                        View.OnClickListener checkListener, View.OnClickListener itemClickListener, int selectionMode) {
        return new SelectedMediaAdapter(this, items, selectedItems, checkListener, itemClickListener, selectionMode);
    }

    @Override
    protected void putResult(Intent data, ArrayList<String> paths) {
        ArrayList<MultiItem> items = new ArrayList<>();
        for (String path : paths) {
            items.add(MediaScanner.getInstance().getItem(path));
        }
        data.putParcelableArrayListExtra("bitmapUrls", items);
        data.putExtra("isOrigin", ((CheckBox) findViewById(R.id.picture_origin)).isChecked());
    }
}
