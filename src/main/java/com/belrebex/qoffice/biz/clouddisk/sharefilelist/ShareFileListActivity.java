/*
 * Lists the shared spaces of one organization by name and opens the one tapped. With no
 * selectType, as from the two-argument start, a tap opens the space's file list. With a selectType
 * above 0, a tap starts DiskSelectDirOrFileActivity on that space, passing on the group and file
 * extras this screen was given, and relays that screen's result to this screen's own caller.
 * spaces and the adapter's labels are rebuilt together, so a tap position maps to its space.
 */
package com.belrebex.qoffice.biz.clouddisk.sharefilelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared spaces of an organization; a space tapped opens its files, or, when files are being
 * selected, lets the user pick one of them.
 */
public class ShareFileListActivity extends SwipeBackActivity {

    /**
     * The share type given for every space opened from this list.
     */
    private static final int SHARE_TYPE = 4;

    private final List<CloudDiskSpaceVo> spaces = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private long orgId;
    /**
     * Above 0 only when started through the for-result starter; 0 means browse.
     */
    private int selectType;

    public static void start(Context context, long orgId) {
        Intent intent = new Intent(context, ShareFileListActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * The group and file extras are read back only in open, which forwards them unchanged to the
     * selection screen.
     */
    public static void start(Activity activity, long orgId, String groupToken, long groupId, int selectType, int requestCode,
                             ArrayList<? extends BaseFileInfo> fileInfos) {
        Intent intent = new Intent(activity, ShareFileListActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("groupToken", groupToken);
        intent.putExtra("groupId", groupId);
        intent.putExtra("selectType", selectType);
        intent.putExtra("datas", fileInfos);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_file_list);
        orgId = getIntent().getLongExtra("orgId", 0L);
        selectType = getIntent().getIntExtra("selectType", 0);

        ListView listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(spaces.get(position)));

        // The spaces load as soon as the screen opens; a failure is toasted through the cloud-file
        // error handler and leaves the list empty.
        disposables.add(new CloudDiskManager().listSpaces(orgId)
                .compose(RxSchedulers.io())
                .subscribe(this::showSpaces, e -> ErrorHandlers.handleCloudFileError(e, (code, msg) -> showToast(msg))));
    }

    private void showSpaces(List<CloudDiskSpaceVo> list) {
        // Refilled in place, so the tap listener indexes the same list the names were built from.
        spaces.clear();
        spaces.addAll(list);
        List<String> names = new ArrayList<>();
        for (CloudDiskSpaceVo space : list) {
            names.add(space.name);
        }
        adapter.clear();
        adapter.addAll(names);
        if (list.isEmpty()) {
            showToast(getString(R.string.disk_public_share_empty));
        }
    }

    private void open(CloudDiskSpaceVo space) {
        // Starts at folder -1, which the selection screen turns into the space's root, with
        // request code 1000, which onActivityResult waits for.
        if (selectType > 0) {
            DiskSelectDirOrFileActivity.startForResult(this, selectType, orgId, getIntent().getStringExtra("groupToken"),
                    getIntent().getLongExtra("groupId", 0L), SHARE_TYPE, space.shareId, -1L,
                    (ArrayList<? extends BaseFileInfo>) getIntent().getSerializableExtra("datas"), 1000);
        } else {
            // Folder id 0 opens the space at its top.
            FileListActivity.startForDir(this, space.name, orgId, 0L, space.shareId, SHARE_TYPE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A file picked in a space is the answer of this screen too.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The picked file's data goes up unchanged, so the caller reads the same extras the
            // selection screen set; a cancel or any other request code leaves this screen open.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
