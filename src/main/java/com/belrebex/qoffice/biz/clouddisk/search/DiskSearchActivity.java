/*
 * Runs a name search over the cloud disk and lists the matches by name. The intent picks the
 * scope. A shareType of 0, which is what startWithOrgId sends, searches the whole organization.
 * Any other share type lists the matching files of that one space. results and the adapter's
 * labels are rebuilt together from each answer, so a tapped position maps straight back to its
 * file, which then opens as a folder listing or a download screen.
 */
package com.belrebex.qoffice.biz.clouddisk.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the cloud disk by file name, in one space or, without a space, in the organization,
 * and opens the file or folder tapped.
 */
public class DiskSearchActivity extends SwipeBackActivity {

    /**
     * Files of the last answer, in the same order as their names in the adapter; the tap listener
     * indexes into this list by position.
     */
    private final List<DiskFileInfoVo> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CloudDiskService diskService;
    private long orgId;
    private long shareId;
    private int shareType;

    /**
     * Puts the scope into the extras that onCreate reads; a shareType of 0 makes search go
     * organization-wide.
     */
    public static void start(Context context, long shareId, int shareType, long orgId) {
        Intent intent = new Intent(context, DiskSearchActivity.class);
        intent.putExtra("shareId", shareId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    public static void startWithOrgId(Context context, long orgId) {
        start(context, 0L, 0, orgId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_search);
        // Absent extras read as 0, which for shareType means the organization-wide search.
        orgId = getIntent().getLongExtra("orgId", 0L);
        shareId = getIntent().getLongExtra("shareId", 0L);
        shareType = getIntent().getIntExtra("shareType", 0);
        diskService = new CloudDiskManager();

        ListView listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(results.get(position)));

        EditText searchEt = findViewById(R.id.et_name);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard's search action or on an Enter key event; for editor actions
            // the event can be null, hence the null check before reading its key code.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(v.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    void search(String name) {
        // A blank query, including one of only spaces after the trim, sends no request and leaves
        // the current results on screen.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // For example, shareType 0 with name "plan" calls searchFiles("plan", orgId), while
        // shareType 4 calls listFiles with this space's id and type and the same name. A failure
        // goes to the cloud-file error handler, whose message is toasted, and the old list stays.
        disposables.add((shareType == 0 ? diskService.searchFiles(name, orgId) : diskService.listFiles(orgId, shareId, shareType, name))
                .compose(RxSchedulers.io())
                .subscribe(this::showResults, e -> ErrorHandlers.handleCloudFileError(e, (code, msg) -> showToast(msg))));
    }

    private void showResults(List<DiskFileInfoVo> files) {
        // Clears and refills rather than reassigning, so the tap listener keeps reading the same
        // list object.
        results.clear();
        results.addAll(files);
        List<String> names = new ArrayList<>();
        for (DiskFileInfoVo file : files) {
            names.add(file.name);
        }
        adapter.clear();
        adapter.addAll(names);
        // An empty answer clears the list and says so in a toast.
        if (files.isEmpty()) {
            showToast(getString(R.string.disk_list_empty));
        }
    }

    private void open(DiskFileInfoVo file) {
        // Folders open in the file list at that folder; other files go to the download screen with
        // request code 500. Both use the file's own org, space and type rather than this screen's,
        // since an organization search can return files from different spaces.
        if (file.isDir) {
            FileListActivity.startForDir(this, file.name, file.orgId, file.id, file.shareId, file.shareType);
        } else {
            DownloadFileActivity.startForResultWithInfo(this, file.orgId, file.shareType, file.shareId, file, 500);
        }
    }
}
