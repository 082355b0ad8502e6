/*
 * Lets the user check files of one folder and delete them, with a bar that shows the count,
 * toggles select all or none, and enables delete. The folder's ids arrive as intent extras,
 * written by start and read in onCreate. files is one list shared with the adapter: loadFiles
 * fills it, and deleteSelected removes what the server deleted. Loads and deletes run through
 * RxJava. They go on the main thread, are held in disposables, and share onError.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.filelist.adapter.FileEditListAdapter;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the files of a folder of the disk together: they are checked, all at once or one by one,
 * and the checked ones are deleted. The file of fileId, when it is not 0, comes checked.
 */
public class FileEditActivity extends AppBaseActivity implements FileEditListAdapter.SelectionListener {

    /**
     * The space (orgId, shareType, shareId) and folder whose files are listed; each falls back to
     * 0 when the extra is absent.
     */
    private long orgId;
    private int shareType;
    private long shareId;
    private long dirId;
    private long fileId;
    /**
     * The adapter gets this same list, so changing it and notifying the adapter is how the screen
     * updates.
     */
    private final List<BaseFileInfo> files = new ArrayList<>();
    private final CloudDiskService repository = new CloudDiskManager();
    private FileEditListAdapter adapter;
    private TextView mTvSelected;
    private TextView mTvSelectAll;
    private TextView mTvDelete;

    /**
     * The extra keys here must match those read in onCreate. A fileId of 0 means nothing comes
     * pre-checked.
     */
    public static void start(Activity activity, long orgId, int shareType, long shareId, long dirId, long fileId) {
        Intent intent = new Intent(activity, FileEditActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("fileId", fileId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        Intent intent = getIntent();
        orgId = intent.getLongExtra("orgId", 0);
        shareType = intent.getIntExtra("shareType", 0);
        shareId = intent.getLongExtra("shareId", 0);
        dirId = intent.getLongExtra("dirId", 0);
        fileId = intent.getLongExtra("fileId", 0);

        mTvSelected = findViewById(R.id.tv_selected);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mTvDelete = findViewById(R.id.tv_delete);
        RecyclerView recyclerView = findViewById(R.id.rv_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the adapter's SelectionListener, and edit mode is turned on
        // before the adapter is attached.
        adapter = new FileEditListAdapter(this, this, files);
        adapter.setEditMode(true);
        recyclerView.setAdapter(adapter);

        // Acts as a toggle: when every file is checked it unchecks all, otherwise it checks all.
        mTvSelectAll.setOnClickListener(v -> {
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
        });
        mTvDelete.setOnClickListener(v -> deleteSelected());
        // Sets the bar for zero checked before any data arrives, which leaves delete disabled.
        onSelectedCountChanged(0);
        loadFiles();
    }

    private void loadFiles() {
        showLoading();
        // Lists the folder's children; the trailing 0 is passed as is. Only result.second is used.
        disposables.add(repository.getFileWithChildren(orgId, shareType, shareId, dirId, 0)
                .compose(RxSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // Clearing first makes a reload replace the list instead of appending to it.
                    files.clear();
                    files.addAll(ChunkReader.convertList(result.second, AccountManager.getInstance().getUserId()));
                    adapter.notifyDataSetChanged();
                    // The pre-check comes after the data is set and notified, so the adapter can
                    // find the item with that id.
                    if (fileId != 0) {
                        adapter.selectItem(fileId);
                    }
                }, this::onError));
    }

    private void deleteSelected() {
        ArrayList<BaseFileInfo> selected = adapter.getSelectedFiles();
        // With nothing checked no request is sent and no loading indicator is shown.
        if (selected.isEmpty()) {
            return;
        }
        showLoading();
        disposables.add(repository.deleteFiles(orgId, shareType, shareId, dirId, selected)
                .compose(RxSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    // removeAll matches by equals, which BaseFileInfo does not override, so it
                    // matches by identity.
                    files.removeAll(selected);
                    adapter.clearSelection();
                    // RESULT_OK tells the caller that at least one file was deleted.
                    setResult(RESULT_OK);
                }, this::onError));
    }

    /**
     * Hides loading for either request and shows the message that ErrorHandlers extracts; the code
     * it passes is ignored.
     */
    private void onError(Throwable e) {
        hideLoading();
        ErrorHandlers.handleCloudFileError(e, (code, msg) -> showError(msg));
    }

    /**
     * Receives the number of checked files and refreshes only the three bar views.
     */
    @Override
    public void onSelectedCountChanged(int selectedCount) {
        mTvSelected.setText(getString(R.string.disk_edit_selected, selectedCount));
        // The count check makes zero checked always show the select-all label, whatever
        // isAllSelected returns.
        mTvSelectAll.setText(selectedCount > 0 && adapter.isAllSelected() ? R.string.disk_edit_select_none : R.string.disk_edit_select_all);
        // Delete is enabled only while something is checked; deleteSelected still guards the empty
        // case.
        mTvDelete.setEnabled(selectedCount > 0);
    }
}
