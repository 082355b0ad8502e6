/*
 * Browses external storage folder by folder and keeps a set of checked file paths across folders.
 * showDir rebuilds the list for a folder and restores the checks from selectedPaths. onEntryClick
 * toggles a file within maxCount, and confirm returns the paths as the result. The confirm
 * button's count and enabled state follow selectedPaths after each change.
 */
package com.belrebex.qoffice.biz.selectfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.hbcy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks files of the phone's storage to upload: a tap opens a folder or checks a file, back goes
 * up a folder, and confirm gives the checked files' paths under "paths". A count of 0 sets no
 * limit.
 */
public class DiskUploadSelectActivity extends AppBaseActivity {

    private static final String EXTRA_MAX_COUNT = "maxCount";

    private int maxCount;
    private File currentDir;
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private ListView mListView;
    private TextView mTvPath;
    private TextView mTvConfirm;

    public static void start(Activity activity, int maxCount, int requestCode) {
        startForResult(activity, maxCount, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        // Without a count, the limit is 9 files.
        startForResult(activity, 9, requestCode);
    }

    public static void startForResult(Activity activity, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, DiskUploadSelectActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disk_upload_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // A missing extra reads as 0, which sets no limit.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        mTvPath = findViewById(R.id.tv_path);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mListView = findViewById(R.id.lv_files);
        // Multiple-choice mode makes the list draw a check on each row; the checks are kept in
        // step with selectedPaths by hand.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(position));
        mTvConfirm.setOnClickListener(v -> confirm());
        showDir(Environment.getExternalStorageDirectory());
    }

    private void showDir(File dir) {
        currentDir = dir;
        entries.clear();
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder, which is then shown empty.
        if (files != null) {
            // Folders come first, then each kind is sorted by name ignoring case, e.g. docs/,
            // Music/, a.txt, B.pdf.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            entries.addAll(Arrays.asList(files));
        }
        List<String> names = new ArrayList<>();
        for (File file : entries) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // A new adapter starts with no rows checked, so a file picked earlier in this folder is
        // checked again from its path.
        for (int i = 0; i < entries.size(); i++) {
            mListView.setItemChecked(i, selectedPaths.contains(entries.get(i).getAbsolutePath()));
        }
        mTvPath.setText(dir.getAbsolutePath());
        updateConfirm();
    }

    private void onEntryClick(int position) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            showDir(file);
            return;
        }
        String path = file.getAbsolutePath();
        // A checked file is unchecked and dropped. Otherwise it is added only while below the
        // limit, e.g. with maxCount 9 the tenth pick is refused.
        if (selectedPaths.remove(path)) {
            mListView.setItemChecked(position, false);
        } else if (maxCount <= 0 || selectedPaths.size() < maxCount) {
            selectedPaths.add(path);
            mListView.setItemChecked(position, true);
        } else {
            // In multiple-choice mode the list has already toggled the row on tap, so the refused
            // row is unchecked again before the toast.
            mListView.setItemChecked(position, false);
            showToast(getString(R.string.disk_upload_select_max, maxCount));
        }
        updateConfirm();
    }

    private void updateConfirm() {
        mTvConfirm.setText(getString(R.string.disk_upload_select_confirm, selectedPaths.size()));
        // Confirm stays disabled until something is checked, so confirm is not reached with no
        // paths.
        mTvConfirm.setEnabled(!selectedPaths.isEmpty());
    }

    private void confirm() {
        Intent data = new Intent();
        data.putExtra("paths", selectedPaths.toArray(new String[0]));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        File root = Environment.getExternalStorageDirectory();
        // Back climbs one folder at a time up to the storage root, then leaves the screen as usual
        // without setting a result.
        if (currentDir != null && !currentDir.equals(root) && currentDir.getParentFile() != null) {
            showDir(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
