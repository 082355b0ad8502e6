/*
 * Lets the user walk the folders of one cloud disk space and, depending on the mode, hand back a
 * tapped file, hand back the folder on screen, or move the given files into it. The static
 * starters put the mode and space into the intent that onCreate reads, and each folder listing is
 * asked of the presenter, which calls back showFileList. Entering a folder pushes the current
 * folder id onto parents, and back pops it, so dirId tracks the folder on screen. A tapped file
 * goes through loadFileDetail to showFile, which builds the result; a move ends when hideLoading
 * is called back.
 */
package com.belrebex.qoffice.biz.clouddisk.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Browses the folders of a cloud disk space to pick a file (which is handed back), to pick a
 * folder (handed back as "diskFileInfoVo"), or to move or copy the given files into the picked folder.
 */
public class DiskSelectDirOrFileActivity extends SwipeBackActivity implements SelectDirOrFileView,
        SelectDirOrFileAdapter.ItemSelectListener {

    /**
     * Modes carried in the "mode" extra; onCreate falls back to MODE_PICK_FILE when the extra is
     * absent.
     */
    private static final int MODE_PICK_FILE = 1;
    private static final int MODE_PICK_DIR = 2;
    private static final int MODE_MOVE = 3;
    private static final int MODE_MOVE_GROUP = 4;
    private static final int MODE_COPY = 5;

    /**
     * Intent state read once in onCreate; only dirId changes afterwards, as the user goes in and
     * out of folders.
     */
    private int mode;
    private long orgId;
    private int shareType;
    private long shareId;
    private long dirId;
    private String groupToken;
    private long groupId;
    /**
     * The files to move or copy, from the "datas" extra; null when the starter gave none.
     */
    private ArrayList<BaseFileInfo> movingFiles;
    /**
     * Ids of the folders above the one shown, nearest on top. For example, opening folder 7 from
     * the root 0 pushes 0, and back pops it and lists 0 again.
     */
    private final Deque<Long> parents = new ArrayDeque<>();
    /**
     * The adapter holds this same list, so showFileList refills it in place and only has to
     * notify.
     */
    private final List<BaseFileInfo> files = new ArrayList<>();

    private SelectDirOrFilePresenter presenter;
    private SelectDirOrFileAdapter adapter;

    /** Picks a file of the user's own space, handed back as "info" and "content". */
    public static void startForMove(Context context, int requestCode) {
        // Share type 1 with space 0 and folder 0 starts at the root of the current organization's
        // own space.
        Intent intent = intent(context, MODE_PICK_FILE, AccountManager.getInstance().getCurrentOrgId(), 1, 0L, 0L);
        startFor(context, intent, requestCode);
    }

    /** Picks a file of the user's own space, handed back as "diskFileInfoVo". */
    public static void startForResult(Activity activity, int requestCode) {
        startForMove(activity, requestCode);
    }

    public static void startForResult(Activity activity, int selectType, long orgId, String groupToken, long groupId, int shareType,
                                      long shareId, long dirId, ArrayList<? extends BaseFileInfo> fileInfos, int requestCode) {
        // Select type 6 copies the given files into the folder picked.
        Intent intent = intent(activity, selectType == 6 ? MODE_COPY : MODE_PICK_FILE, orgId, shareType, shareId, Math.max(dirId, 0L));
        // The group token and id travel as extras that onCreate reads; they are later handed to
        // loadFileDetail when a file is tapped.
        intent.putExtra("selectType", selectType);
        intent.putExtra("groupToken", groupToken);
        intent.putExtra("groupId", groupId);
        intent.putExtra("datas", fileInfos);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks a folder of the user's own space to save into. */
    public static void startForCopyFromFragment(Fragment fragment, int requestCode) {
        // Starting through the fragment sends the result back to that fragment's onActivityResult.
        Intent intent = intent(fragment.getContext(), MODE_PICK_DIR, AccountManager.getInstance().getCurrentOrgId(), 1, 0L, 0L);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Moves fileInfos, which lie in dirId of the space, into the folder picked. */
    public static void startForShare(Context context, long orgId, int shareType, long shareId, long dirId,
                                     ArrayList<? extends BaseFileInfo> fileInfos) {
        // Browsing starts at the space's root, folder 0, while the folder the files came from goes
        // separately as fromDirId, which confirmDir hands to the move.
        Intent intent = intent(context, MODE_MOVE, orgId, shareType, shareId, 0L);
        intent.putExtra("fromDirId", dirId);
        intent.putExtra("datas", fileInfos);
        context.startActivity(intent);
    }

    /** Moves group files, which lie in dirId of the group's space, into the folder picked. */
    public static void startForGroup(Context context, String groupToken, long groupId, long dirId,
                                     ArrayList<? extends BaseFileInfo> fileInfos, boolean exitAllowed) {
        // A group move names no organization or space; load and the move use the group token and
        // id instead.
        Intent intent = intent(context, MODE_MOVE_GROUP, 0L, 0, 0L, 0L);
        intent.putExtra("groupToken", groupToken);
        intent.putExtra("groupId", groupId);
        intent.putExtra("fromDirId", dirId);
        intent.putExtra("datas", fileInfos);
        intent.putExtra("exitAllowed", exitAllowed);
        context.startActivity(intent);
    }

    /**
     * Every starter goes through here, so these five extras are always present; the group and move
     * extras are added by the callers that need them.
     */
    private static Intent intent(Context context, int mode, long orgId, int shareType, long shareId, long dirId) {
        Intent intent = new Intent(context, DiskSelectDirOrFileActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("dirId", dirId);
        return intent;
    }

    private static void startFor(Context context, Intent intent, int requestCode) {
        // Only an activity can get a result back. From any other context Android requires
        // FLAG_ACTIVITY_NEW_TASK, and the pick then returns nothing to the caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_select);
        Intent intent = getIntent();
        // The defaults match a plain file pick in the user's own space, which is share type 1.
        mode = intent.getIntExtra("mode", MODE_PICK_FILE);
        orgId = intent.getLongExtra("orgId", 0L);
        shareType = intent.getIntExtra("shareType", 1);
        shareId = intent.getLongExtra("shareId", 0L);
        dirId = intent.getLongExtra("dirId", 0L);
        groupToken = intent.getStringExtra("groupToken");
        groupId = intent.getLongExtra("groupId", 0L);
        // Unchecked cast: the starters put an ArrayList of BaseFileInfo here, and a missing extra
        // gives null.
        movingFiles = (ArrayList<BaseFileInfo>) intent.getSerializableExtra("datas");

        TextView confirm = findViewById(R.id.btnRight);
        // In file-pick mode the tap itself makes the choice, so there is nothing to confirm.
        confirm.setVisibility(mode == MODE_PICK_FILE ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(v -> confirmDir());

        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDirOrFileAdapter(this, this, mode == MODE_MOVE_GROUP ? 1 : 2, files);
        // Where a folder is wanted, only folders can be picked.
        adapter.setSelectable(mode != MODE_PICK_FILE);
        list.setAdapter(adapter);

        presenter = new SelectDirOrFilePresenter(this);
        // The first listing is of dirId from the intent, which is the root unless the
        // multi-argument startForResult gave a folder.
        load();
    }

    private void load() {
        // The listing takes the space's organisation (none for the user's own space) before the
        // folder; a group search takes the group.
        presenter.loadFiles(mode == MODE_MOVE_GROUP ? groupToken : null, orgId, orgId, shareType, shareId,
                mode == MODE_MOVE_GROUP ? groupId : dirId, mode == MODE_MOVE_GROUP ? 4 : 3);
    }

    @Override
    public void onFileSelected(BaseFileInfo info) {
        // Folders are entered rather than returned; the current id is pushed first so that back
        // can return to it.
        if (info.isDir) {
            parents.push(dirId);
            dirId = info.id;
            load();
        } else if (info instanceof DiskFileInfoVo) {
            // For a group chat the file is copied into the group's files (its id comes back);
            // otherwise into my chat files (its code comes back), as ChatConversation copies.
            presenter.loadFileDetail((DiskFileInfoVo) info, groupId, groupToken);
        }
    }

    private void confirmDir() {
        // The folder picked is the one on screen: a DiskFileInfoVo built from this space and the
        // current dirId goes back as the result.
        if (mode == MODE_PICK_DIR) {
            DiskFileInfoVo target = new DiskFileInfoVo(orgId, shareType, shareId, dirId);
            setResult(RESULT_OK, new Intent().putExtra("diskFileInfoVo", target));
            finish();
            return;
        }
        if (mode == MODE_COPY) {
            for (BaseFileInfo file : movingFiles) {
                presenter.deleteFile(shareType, shareId, dirId, (DiskFileInfoVo) file);
            }
            return;
        }
        // The presenter ends this loading through hideLoading, which in the move modes sets
        // RESULT_OK and finishes.
        showLoading();
        // Reads 0 when the starter gave no source folder.
        long fromDirId = getIntent().getLongExtra("fromDirId", 0L);
        // A plain move sends no group token and 0 as the last id; a group move passes the group id
        // and token along with the folder ids.
        if (mode == MODE_MOVE) {
            presenter.reloadFiles(orgId, shareType, shareId, dirId, fromDirId, null, 0L, movingFiles);
        } else {
            presenter.reloadFiles(orgId, shareType, shareId, groupId, dirId, groupToken, fromDirId, movingFiles);
        }
    }

    @Override
    public void onBackPressed() {
        // At the top folder, back leaves the screen; below it, back goes up one level and lists
        // that folder again.
        if (parents.isEmpty()) {
            super.onBackPressed();
        } else {
            dirId = parents.pop();
            load();
        }
    }

    @Override
    public void showFileList(List<BaseFileInfo> list) {
        files.clear();
        files.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the result for a picked file. A non-zero id becomes the file id with type 2. With id
     * 0 the disk file's own id is used with type 1, and path is also set as the code, together
     * with the current user id. For example, id 0 and info.id 42 give the file id "42". The result
     * carries this as "info", the name as "content" and the disk file as "diskFileInfoVo".
     */
    @Override
    public void showFile(DiskFileInfoVo info, String path, long id) {
        DiskVo diskVo = new DiskVo();
        diskVo.setFileName(info.name);
        diskVo.setFileSize(info.fileSize);
        diskVo.setMd5(info.hashval);
        diskVo.setFileId(String.valueOf(id != 0 ? id : info.id));
        diskVo.setFilePath(path);
        if (id != 0) {
            diskVo.setType(2);
        } else {
            diskVo.setType(1);
            diskVo.setCode(path);
            diskVo.setUserId(AccountManager.getInstance().getUserId());
        }
        diskVo.setOrgId(String.valueOf(info.orgId));
        diskVo.setSrcShareType(info.shareType);
        diskVo.setSrcShareId(info.shareId);
        Intent data = new Intent();
        data.putExtra("info", diskVo);
        data.putExtra("content", info.name);
        data.putExtra("diskFileInfoVo", info);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void hideLoading() {
        // The base class hides the loading first, so it is gone before a move screen finishes.
        super.hideLoading();
        if (mode == MODE_MOVE || mode == MODE_MOVE_GROUP) {
            // Only a finished move hides the loading of this screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDeleteSuccess() {
        load();
    }
}
