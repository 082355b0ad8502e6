/*
 * Decides whether to show a file reader or a download screen for a cloud-disk, chat, URL or local
 * file, and hosts whichever one it picks. The static start methods pack intent extras plus a
 * "launch" code: 11 for DiskVo entries, 12 for BaseFileInfo entries and 21 for a local path;
 * onCreate reads those extras back into fields. A non-empty file list gives a ViewPager backed by
 * MultiDownloadAdapter, and otherwise chooseFragment places one ReaderFragment or DownloadFragment
 * in the container. When a DownloadFragment finishes, it calls onFileReady. Outside pager mode,
 * onFileReady stores the path and runs chooseFragment again so the reader replaces the download
 * screen. Activity results are handled here first and then passed to the current fragment.
 */
package com.belrebex.qoffice.biz.clouddisk.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.adapter.MultiDownloadAdapter;
import com.belrebex.qoffice.biz.clouddisk.model.BaseFileInfo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.File;
import java.util.ArrayList;

public class DownloadFileActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener, DownloadFragment.DownloadCallback {

    /**
     * Opens a file already on the device: launch 21 makes chooseFragment show the reader directly,
     * without checking that the path exists.
     */
    public static void startWithFile(Context context, String filePath, String fileName, long fileSize) {
        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("launch", 21);
        i.putExtra("filePath", filePath);
        i.putExtra("fileName", fileName);
        i.putExtra("fileSize", fileSize);
        context.startActivity(i);
    }

    /**
     * With "data" and no "datas", onCreate takes the single-fragment path. filePath starts null
     * there, so case 12 shows the download fragment first.
     */
    public static void startForResultWithInfo(Activity context, long orgId, int shareType, long shareId, BaseFileInfo fileInfo, int requestCode) {
        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("data", fileInfo);
        i.putExtra("orgId", orgId);
        i.putExtra("shareType", shareType);
        i.putExtra("shareId", shareId);
        i.putExtra("launch", 12);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Group variant of the single entry; orgId, shareType and shareId are not sent, so onCreate
     * reads them as 0.
     */
    public static void startForResultGroupInfo(Activity context, String groupToken, long groupId, BaseFileInfo fileInfo, int requestCode) {
        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("data", fileInfo);
        i.putExtra("launch", 12);

        i.putExtra("groupToken", groupToken);
        i.putExtra("groupId", groupId);

        context.startActivityForResult(i, requestCode);
    }

    /**
     * A non-empty list puts onCreate in pager mode, opening at position. position must be a valid
     * index, because onCreate reads fileInfos.get(position) at once.
     */
    public static void startForResultList(Activity context, long orgId, int shareType, long shareId, ArrayList<? extends BaseFileInfo> fileInfos, int position, int requestCode) {
        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("datas", fileInfos);
        i.putExtra("position", position);
        i.putExtra("orgId", orgId);
        i.putExtra("shareType", shareType);
        i.putExtra("shareId", shareId);
        i.putExtra("launch", 12);
        context.startActivityForResult(i, requestCode);
    }

    //群组
    public static void startForResultGroupList(Activity context, String groupToken, long groupId, ArrayList<? extends BaseFileInfo> fileInfos, int position, int requestCode) {
        // Group variant of the list entry; as in startForResultGroupInfo, the org and share values
        // default to 0.
        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("datas", fileInfos);
        i.putExtra("position", position);
        i.putExtra("launch", 12);

        i.putExtra("groupToken", groupToken);
        i.putExtra("groupId", groupId);

        context.startActivityForResult(i, requestCode);
    }

    /**
     * No "isHide" extra is sent, so showFragment leaves reader operations allowed.
     */
    public static void startWithDisk(Context context, DiskVo diskVo) {
        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("diskVo", diskVo);
        i.putExtra("launch", 11);
        context.startActivity(i);
    }

    //禁用部分操作的界面
    public static void startWithDiskHidden(Context context, DiskVo diskVo, boolean isHide) {
        // isHide reaches only a ReaderFragment, through showFragment; a DownloadFragment ignores
        // it.
        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("diskVo", diskVo);
        i.putExtra("launch", 11);
        i.putExtra("isHide", isHide);
        context.startActivity(i);
    }

    public static void startWithUrlHidden(Context context, String url, String fileName, long fileSize, boolean isHide) {
        // Wraps a bare URL in a DiskVo so the launch-11 branch can handle it, with no fileId, md5
        // or code set here.
        DiskVo diskVo = new DiskVo();
        diskVo.setDownloadUrl(url);
        diskVo.setFileName(fileName);
        diskVo.setFileSize(fileSize);

        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("diskVo", diskVo);
        i.putExtra("launch", 11);
        i.putExtra("isHide", isHide);
        context.startActivity(i);

    }

    public static void startWithMessage(Context context, DiskMessageVo diskMessageVo, GroupVo group) {
        Intent i = new Intent(context, DownloadFileActivity.class);
        // diskMessageVo must be non-null. With a null group, no group extras are sent and onCreate
        // falls back to the current account org for diskOrgId.
        i.putExtra("diskVo", diskMessageVo.disk);
        if (group != null) {
            // Only group types 2 and 5 send "mOrgId"; for other types onCreate uses the current
            // org from AccountManager.
            if (group.type == 2 || group.type == 5) {
                i.putExtra("mOrgId", group.orgId);
            }
            i.putExtra("groupToken", group.groupToken);
            i.putExtra("groupId", group.cid);
        }
        i.putExtra("launch", 11);
        context.startActivity(i);
    }

    public static void startWithUrl(Context context, String url, String fileName, long fileSize) {
        DiskVo diskVo = new DiskVo();
        diskVo.setDownloadUrl(url);
        diskVo.setFileName(fileName);
        diskVo.setFileSize(fileSize);

        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("diskVo", diskVo);
        i.putExtra("launch", 11);
        context.startActivity(i);
    }

    /** A mail or message attachment: the same as startWithUrl. */
    public static void startDownload(Context context, String url, String fileName, long fileSize) {
        startWithUrl(context, url, fileName, fileSize);
    }

    /**
     * isForce matters only in case 11, when a copy already sits at the URL save path: that copy is
     * deleted and downloaded again instead of being opened.
     */
    public static void startForced(Context context, String url, String fileName, long fileSize, boolean isForce) {
        DiskVo diskVo = new DiskVo();
        diskVo.setDownloadUrl(url);
        diskVo.setFileName(fileName);
        diskVo.setFileSize(fileSize);

        Intent i = new Intent(context, DownloadFileActivity.class);
        i.putExtra("diskVo", diskVo);
        i.putExtra("isForce", isForce);
        i.putExtra("launch", 11);
        context.startActivity(i);
    }

    /**
     * Bound in onCreate by ButterKnife; it gets an adapter only in pager mode.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private int launchMode;
    private DiskVo diskVo;
    private long diskOrgId = 0;

    private BaseFileInfo fileInfo;
    private String groupToken;//群组
    private long groupId;//群组
    private long orgId;
    private long shareId;
    private int shareType;
    private ArrayList<? extends BaseFileInfo> fileInfos;
    private int position;
    /**
     * Last fragment placed by showFragment. It stays null in pager mode, so no results are
     * forwarded there.
     */
    private Fragment currentFragment;
    /**
     * Set by the "filePath" extra, by onFileReady, or computed in case 11. chooseFragment tests it
     * to pick the reader over the download screen.
     */
    private String filePath;
    private String fileName;
    private long fileSize;


    /**
     * Non-null only in pager mode; onFileReady and onActivityResult use it to tell the two modes
     * apart.
     */
    private MultiDownloadAdapter adapter;

    private CloudDiskService diskPresenter;

    private boolean forceDownload=false;//是否强制下载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_download_file);
        ButterKnife.bind(this);

        diskPresenter = new CloudDiskManager();

        // With no extra, launch code 11 (the DiskVo path) is assumed.
        launchMode = getIntent().getIntExtra("launch", 11);
        diskVo = getIntent().getParcelableExtra("diskVo");
        diskOrgId = getIntent().getLongExtra("mOrgId", AccountManager.getInstance().getCurrentOrgId());
        forceDownload=getIntent().getBooleanExtra("isForce",false);

        position = getIntent().getIntExtra("position", 0);

        orgId = getIntent().getLongExtra("orgId", 0);
        shareId = getIntent().getLongExtra("shareId", 0);
        shareType = getIntent().getIntExtra("shareType", 0);
        groupToken = getIntent().getStringExtra("groupToken");
        groupId = getIntent().getLongExtra("groupId", 0);

        if (getIntent().getSerializableExtra("data") != null) {
            fileInfo = (BaseFileInfo) getIntent().getSerializableExtra("data");
        }

        // "datas" is read after "data", so a list entry overrides a single one and sets fileInfo
        // to the opening page.
        if (getIntent().getSerializableExtra("datas") != null) {
            fileInfos = (ArrayList<? extends BaseFileInfo>) getIntent().getSerializableExtra("datas");
            fileInfo = fileInfos.get(position);
        }

        // Pager mode hands every page to the adapter. chooseFragment, which would otherwise build
        // the single view, returns early when a list is present.
        if (CollectionUtils.isNotEmpty(fileInfos)) {
            adapter = new MultiDownloadAdapter(groupToken, groupId, orgId, shareType, shareId, getSupportFragmentManager(), fileInfos);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(this);
        } else {
            // Only startWithFile sends these extras. Every other launch leaves filePath null, so
            // the first pass of chooseFragment finds no file at that path.
            filePath = getIntent().getStringExtra("filePath");
            fileName = getIntent().getStringExtra("fileName");
            fileSize = getIntent().getLongExtra("fileSize", 0);
            chooseFragment();
        }
    }


    /**
     * Picks one fragment by launchMode and hands it to showFragment. An unknown launch code, or a
     * case whose test fails, shows nothing.
     */
    private void chooseFragment() {

        // In pager mode the single-fragment path never runs, even when onFileReady calls back
        // here.
        if (CollectionUtils.isNotEmpty(fileInfos)) {
            return;
        }
        switch (launchMode) {
            case 11:
                // Launch 11 cannot proceed without a DiskVo, so the screen closes.
                if (diskVo == null) {
                    finish();
                    return;
                }
                String tmpFilePath = diskVo.getFilePath();
                File file = null;
                // A literal "null" string is treated the same as an empty path.
                if (!TextUtils.isEmpty(tmpFilePath) && !"null".equals(tmpFilePath)) {
                    file = new File(tmpFilePath);
                }
                //之前下载过
                if (file != null && file.exists()) {
                    currentFragment = ReaderFragment.createFromDisk(groupId, groupToken, tmpFilePath, diskVo);
                    showFragment(currentFragment);
                    break;
                }
                // For types 1 and 2, filePath is set only by the "filePath" extra or by
                // onFileReady. After a download completes, this branch runs again and opens
                // the reader.
                if (diskVo.getType() == 1 ||
                        diskVo.getType() == 2) {
                    file = null;
                    // Example: on the first pass filePath is null, so the download fragment shows;
                    // onFileReady then sets filePath to an existing file, and this pass opens the
                    // reader.
                    if (!TextUtils.isEmpty(filePath)) {
                        file = new File(filePath);
                    }
                    //文件存在静态文件中，直接读取
                    if (file != null && file.exists()) {
                        currentFragment = ReaderFragment.createFromDisk(groupId, groupToken, file.getAbsolutePath(), diskVo);
                        showFragment(currentFragment);
                        break;
                    }
                    currentFragment = DownloadFragment.newInstance(groupToken, groupId, diskVo);
                    showFragment(currentFragment);
                    break;
                }
                // Other non-zero types with no download URL use a local chunk path built from md5,
                // code and fileId.
                if (diskVo.getType() != 0 && TextUtils.isEmpty(diskVo.getDownloadUrl())) {
                    if (TextUtils.isEmpty(diskVo.getCode())) {
                        // When code is empty, md5 is set to the MD5 of fileId before the chunk
                        // name is built.
                        diskVo.setMd5(EncryptUtils.md5(diskVo.getFileId()));
                    }

                    filePath = ChunkReader.buildFilePath(diskVo.getFileName(), ChunkReader.buildChunkName(diskVo.getMd5(), diskVo.getCode(), diskVo.getFileId()));
                    //文件存在静态文件中，直接读取
                    if (new File(filePath).exists()) {
                        currentFragment = ReaderFragment.createFromDisk(groupId, groupToken, filePath, diskVo);
                        showFragment(currentFragment);
                        break;
                    }
                    currentFragment = DownloadFragment.newInstance(groupToken, groupId, diskVo);
                    showFragment(currentFragment);
                    break;
                }
                // Reached by type 0 or by entries with a URL. filePath is non-empty here only
                // after onFileReady (or the "filePath" extra), so a finished download opens before
                // the forced-delete check below. That keeps isForce from deleting the file again.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    currentFragment = ReaderFragment.createFromUrl(diskVo.getDownloadUrl(), filePath, diskVo.getFileName(), diskVo.getFileSize());
                    showFragment(currentFragment);
                    break;
                }
                //如果路径不存在，直接下载
                String urlFilePath = ChunkReader.getSavePath(diskVo.getFileName(), diskVo.getDownloadUrl());
                File f = new File(urlFilePath);
                if (f.exists()) {
                    // Forced mode discards the existing copy and shows the download screen rather
                    // than opening stale content.
                    if (forceDownload){
                        f.delete();
                        currentFragment = DownloadFragment.newInstance(groupToken, groupId, diskVo);
                        showFragment(currentFragment);
                        break;
                    }
                    currentFragment = ReaderFragment.createFromUrl(diskVo.getDownloadUrl(), urlFilePath, diskVo.getFileName(), diskVo.getFileSize());
                    showFragment(currentFragment);
                    break;
                }
                currentFragment = DownloadFragment.newInstance(groupToken, groupId, diskVo);
                showFragment(currentFragment);
                break;

            // Without a list, fileInfo comes from "data". filePath starts unset, so the download
            // fragment comes first and the reader follows after onFileReady.
            case 12:
                // With no fileInfo nothing is shown and the container stays empty.
                if (fileInfo != null) {
                    if (fileExists(filePath)) {
                        currentFragment = ReaderFragment.createFromGroup(groupToken, groupId, orgId, shareType, shareId, filePath, fileInfo);
                        showFragment(currentFragment);
                        break;
                    }

                    currentFragment = DownloadFragment.newInstance(groupToken, groupId, fileInfo, false);
                    showFragment(currentFragment);
                }
                break;

            // Shows the reader only when the file at filePath exists; otherwise nothing is shown.
            case 13:
                if (fileExists(filePath)) {
                    currentFragment = ReaderFragment.createFromUrl("", filePath, fileName, fileSize);
                    showFragment(currentFragment);
                }
                break;

            // No existence check here; the reader gets the path from startWithFile as it is.
            case 21:
                currentFragment = ReaderFragment.createFromUrl("", filePath, fileName, fileSize);
                showFragment(currentFragment);
                break;
        }
    }

    /**
     * Applies the isHide flag to readers (false when the extra is absent) and replaces the
     * container contents. commitAllowingStateLoss lets onFileReady swap fragments even after the
     * state is saved, where commit would throw; the cost is that the change can be lost if that
     * state is restored.
     */
    private void showFragment(Fragment fragment) {
        //设置是否隐藏按钮
        if (fragment instanceof ReaderFragment) {
            ((ReaderFragment) fragment).setForbidOperations(getIntent().hasExtra("isHide") ? getIntent().getBooleanExtra("isHide", false) : false);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(com.belrebex.hbcy.R.id.fl_container, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * A null or empty path counts as not existing, so callers need no null check of their own.
     */
    private boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Acts only on RESULT_OK for the request codes it knows. It then forwards every result,
     * whatever its code, to currentFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 113:
                        // data must be non-null for these request codes, since it is read without
                        // a check.
                        BaseFileInfo baseFileInfo = (BaseFileInfo) data.getSerializableExtra("diskFileInfoVo");
                        if (fileInfo != null && baseFileInfo != null) {
                            // Puts the returned folder's id into the current file's dirId. The
                            // caller gets RESULT_OK without data.
                            fileInfo.dirId = baseFileInfo.id;
                        }
                        setResult(Activity.RESULT_OK);
                        break;
                    case 995:
                    case 998:
                        BaseFileInfo diskFileInfoVo = (BaseFileInfo) data.getSerializableExtra("diskFileInfoVo");
                        // A rename reaches the single reader here, or the page at the current
                        // pager item below.
                        if (currentFragment != null && currentFragment instanceof ReaderFragment) {
                            //设置新的名称
                            ((ReaderFragment) currentFragment).setFileName(diskFileInfoVo.name);
                        }
                        if (adapter != null && viewPager != null) {
                            int presentPosition = viewPager.getCurrentItem();
                            //设置新的名称
                            ReaderFragment fragme = (ReaderFragment) adapter.getItem(presentPosition);
                            fragme.setFileName(diskFileInfoVo.name);
                        }
                        // Passes data back unchanged so the caller also receives the renamed
                        // entry.
                        setResult(Activity.RESULT_OK, data);
                        break;
                }
                break;
        }
        // Forwarded after this activity's own handling, so the fragment sees the result after any
        // rename has been applied.
        if (currentFragment != null) {
            dispatchFragmentResult(currentFragment, requestCode, resultCode, data);
        }
    }

    /**
     * Hands a result of a screen that the fragment opened through this activity on to it.
     */
    private void dispatchFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean exitAllowed = false;

    public boolean isExitAllowed() {
        return exitAllowed;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps position and fileInfo on the visible page, so a later request 113 updates that
        // page's dirId.
        position = i;
        fileInfo = fileInfos.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The callback is set at attach time, so it also reaches fragments recreated by the system
        // and pager pages, because the adapter uses this activity's fragment manager.
        if (fragment instanceof DownloadFragment) {
            ((DownloadFragment) fragment).setCallback(this);
        }
    }

    @Override
    public void onFileReady(long fileId, String filePath, String fileName, long fileSize) {
        // In pager mode only the adapter page at the current item is updated and no fragment is
        // swapped. Otherwise the values are stored and chooseFragment runs again. For example,
        // launch 12 first shows the download fragment; the returned path then passes fileExists,
        // and the group reader opens.
        if (adapter != null) {
            adapter.updateFilePath(fileId, viewPager.getCurrentItem(), filePath);
        } else {
            this.filePath = filePath;
            this.fileName = fileName;
            this.fileSize = fileSize;
            chooseFragment();
        }
    }
}
