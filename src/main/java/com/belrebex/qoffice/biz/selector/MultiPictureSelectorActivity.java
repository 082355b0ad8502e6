package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.selector.adapter.SelectedPhotoAdapter;
import com.belrebex.qoffice.biz.selector.media.MediaScanner;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the phone's albums, up to a limit less those already chosen, and hands
 * their paths back as "bitmapUrls". Started with only a request code it picks one picture.
 */
public class MultiPictureSelectorActivity extends AppBaseActivity {

    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_SHOW_VIDEO = "showVideo";
    private static final String EXTRA_PATHS = "paths";

    private final ArrayList<String> selectedPaths = new ArrayList<>();
    /** The same picks as items, in the order picked, for the grid that numbers them by item. */
    private final ArrayList<MultiItem> selectedItems = new ArrayList<>();
    private List<MultiItem> items;
    private BaseAdapter adapter;
    private int max;

    public static void start(Activity activity, int requestCode) {
        open(activity, 0, requestCode, 1, false, null);
    }

    public static void startForResult(Activity activity, int requestCode) {
        open(activity, 0, requestCode, 1, false, null);
    }

    public static void start(Context context, int selected, int requestCode, int max) {
        open((Activity) context, selected, requestCode, max, false, null);
    }

    public static void start(Context context, int selected, int requestCode, int max, boolean showVideo) {
        open((Activity) context, selected, requestCode, max, showVideo, null);
    }

    public static void startForResult(Activity activity, int selected, int requestCode, int max) {
        open(activity, selected, requestCode, max, false, null);
    }

    /**
     * @param paths the pictures already chosen, which the picker shows as selected
     */
    public static void startForResult(Activity activity, int selected, int requestCode, int max, boolean showVideo, ArrayList<String> paths) {
        open(activity, selected, requestCode, max, showVideo, paths);
    }

    public static void startMultiSelect(Activity activity, int selected, int requestCode, int max, boolean showVideo) {
        open(activity, selected, requestCode, max, showVideo, null);
    }

    public static void startSelect(Activity activity, int selected, int requestCode, int max, boolean showVideo) {
        open(activity, selected, requestCode, max, showVideo, null);
    }

    private static void open(Activity activity, int selected, int requestCode, int max, boolean showVideo, ArrayList<String> paths) {
        Intent intent = new Intent(activity, MultiPictureSelectorActivity.class);
        intent.putExtra(EXTRA_MAX, Math.max(max - selected, 1));
        intent.putExtra(EXTRA_SHOW_VIDEO, showVideo);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_picture_selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        items = loadItems(getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, false));
        for (MultiItem item : items) {
            // The scanner keeps its items between pickers: only the paths handed in start picked.
            item.setType(paths != null && paths.contains(item.getName()) && selectedPaths.size() < max ? 1 : 0);
            if (item.getType() == 1) {
                selectedPaths.add(item.getName());
                selectedItems.add(item);
            }
        }
        adapter = createAdapter(items, selectedItems, this::onCheck, this::onItemClick, max == 1 ? 1 : 0);
        ((GridView) findViewById(R.id.picture_grid)).setAdapter(adapter);
        findViewById(R.id.picture_done).setOnClickListener(v -> finishWithSelection());
    }

    protected List<MultiItem> loadItems(boolean showVideo) {
        return MediaScanner.getInstance().loadImages(this, showVideo, false);
    }

    /** The grid's adapter, which draws pictures; the pickers that list videos give theirs. */
    protected BaseAdapter createAdapter(List<MultiItem> items, ArrayList<MultiItem> selectedItems,
                                        View.OnClickListener checkListener, View.OnClickListener itemClickListener, int selectionMode) {
        return new SelectedPhotoAdapter(this, items, selectedPaths, checkListener, itemClickListener, selectionMode);
    }

    /** The extra that the chosen paths are handed back under. */
    protected String resultKey() {
        return "bitmapUrls";
    }

    /** A tap on a picture picks it at once when only one is asked for, else toggles it. */
    private void onItemClick(View view) {
        if (max == 1) {
            selectedPaths.clear();
            selectedPaths.add(items.get((Integer) view.getTag()).getName());
            finishWithSelection();
        } else {
            onCheck(view);
        }
    }

    private void onCheck(View view) {
        MultiItem item = items.get((Integer) view.getTag());
        if (item.getType() == 1) {
            item.setType(0);
            selectedPaths.remove(item.getName());
            selectedItems.remove(item);
        } else if (selectedPaths.size() >= max) {
            ToastUtils.show(this, getString(R.string.picture_max, max));
            return;
        } else {
            item.setType(1);
            selectedPaths.add(item.getName());
            selectedItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        putResult(data, selectedPaths);
        // Nothing picked where nothing was handed in changes nothing: no OK result, as back gives none.
        ArrayList<String> handedIn = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        setResult(selectedPaths.isEmpty() && (handedIn == null || handedIn.isEmpty()) ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    /** Hands back the chosen paths under resultKey(). */
    protected void putResult(Intent data, ArrayList<String> paths) {
        data.putExtra(resultKey(), paths.toArray(new String[0]));
    }
}
