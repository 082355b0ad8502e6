/*
 * Shows and edits the settings of the shared space (share type 2, share id 0) or of one directory
 * in it: the safe-mode switch, the administrator count and, for directories, the visible range.
 * onCreate reads orgId and dirId from the intent and builds diskFileInfo from the local store. It
 * then starts two asynchronous loads that fill adminUsers, isAdminAll, deptList and userList. The
 * administrator and visible-range screens open from clicks and report back through
 * onActivityResult, which drops their results unless hasAdminPermission holds. finish always hands
 * diskFileInfo, as last confirmed, back to the caller.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.CloudDiskFileEntity;
import com.belrebex.base.core.db.entity.CloudDiskSpaceEntity;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.clouddisk.model.VisibleRangeItemVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class SpaceSetting extends SwipeBackActivity {
    @BindView(R.id.safe_btn)
    SwitchButton safeBtn;
    @BindView(R.id.admin_size_tv)
    TextView adminSizeTv;
    @BindView(R.id.dir_name_tv)
    TextView dirNameTv;
    @BindView(R.id.visible_range_layout)
    View visibleRangeLayout;
    @BindView(R.id.file_icon)
    FontIcon fontIcon;
    @BindView(R.id.select_tv)
    TextView selectTv;
    @BindView(R.id.mask_layout)
    View maskLayout;
    /**
     * Backend for the safe toggle and both asynchronous loads; it is created in onCreate before
     * any of them run.
     */
    private CloudDiskService diskSpaceService;

    /**
     * Built by loadDirInfo and changed by setSafe; this is the object that finish returns to the
     * caller.
     */
    private DiskFileInfoVo diskFileInfo;
    private long orgId;
    /**
     * 0 selects the space root and any other value a directory inside it; most branches below
     * split on this.
     */
    private long dirId;
    /**
     * The visible-range lists stay null until loadVisibleRange or a visible-range result fills
     * them, and they are passed on unchanged to VisibleRangeActivity.
     */
    private ArrayList<VisibleRangeItemVo> deptList;
    private ArrayList<VisibleRangeItemVo> userList;

    private ArrayList<ShareGroupUserVo> adminUsers = new ArrayList<>();
    /**
     * Admin right on the space root, taken from the member-list response; it stays false until
     * that response arrives, so hasAdminPermission reports no right before then.
     */
    private boolean isAdminAll = false;

    /**
     * Launches with request code 1001 so the caller can read the diskFileInfoVo extra that finish
     * puts in the result.
     */
    public static void start(Activity activity, long orgId, long dirId){
        Intent intent =new Intent(activity, SpaceSetting.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("dirId", dirId);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_setting);
        ButterKnife.bind(this);
        initBack();
        diskSpaceService = new CloudDiskManager();
        // Without an orgId extra, the current account's organisation is used; a missing dirId
        // falls back to 0, the space root.
        orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        dirId = getIntent().getLongExtra("dirId", 0);
        // loadDirInfo must run first because initSafeSwitch and the click handlers read
        // diskFileInfo.
        loadDirInfo();
        loadAdmins();
        loadVisibleRange();
    }

    private void loadDirInfo() {
        // The space-level identity (share type 2, share id 0) is fixed; only id, name, optType and
        // the flags vary with dirId.
        diskFileInfo = new DiskFileInfoVo();
        diskFileInfo.setShareType(2);
        diskFileInfo.setShareId(0L);
        diskFileInfo.setOrgId(orgId);
        diskFileInfo.setIsDir(true);

        if(dirId == 0){
            // For the root, the name comes from a string resource and safe mode from the space
            // entity; a missing entity leaves optType unset and isSafe false.
            CloudDiskSpaceEntity entity = CoreManager.getInstance().getCloudDiskLocalStore().findSpace(orgId, 2, 0L);
            if(entity != null){
                diskFileInfo.optType = entity.optType;
            }
            diskFileInfo.setId(0L);
            diskFileInfo.name = YbApplication.getInstance().getString(R.string.disk_public_item);
            diskFileInfo.isSafe = entity != null && entity.openSafe;

        }else {
            // If the directory is not in the local store, only the id is set, so name and isAdmin
            // keep their constructed defaults.
            CloudDiskFileEntity fileInfo = CoreManager.getInstance().getCloudDiskLocalStore().findDirectory(orgId, 2, 0L, dirId);
            diskFileInfo.id = dirId;
            if(fileInfo != null){
                diskFileInfo.optType = fileInfo.optType;
                diskFileInfo.name = fileInfo.name;
                diskFileInfo.isSafe = fileInfo.isSafe;
                diskFileInfo.isAdmin = fileInfo.isAdmin;
            }
        }
        initSafeSwitch();

        // Visible range applies only to directories, so its row is hidden for the root; the icon
        // colour also tells root and directory apart.
        if(dirId == 0){
            visibleRangeLayout.setVisibility(View.GONE);
            fontIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_a_blue));
        }else {
            visibleRangeLayout.setVisibility(View.VISIBLE);
            fontIcon.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_a_yellow));
        }

        dirNameTv.setText(diskFileInfo.name);
    }

    /**
     * Reads the space entity because a space with safe mode on overrides each directory's own
     * flag.
     */
    private void initSafeSwitch() {
        CloudDiskSpaceEntity spaceEntity = CoreManager.getInstance().getCloudDiskLocalStore().findSpace(orgId, 2, 0L);
        // The root switch mirrors the space entity and is off when none is stored.
        if(dirId == 0){
            safeBtn.setEnabled(true);
            if(spaceEntity != null){
                safeBtn.setChecked(spaceEntity.openSafe);
            }else {
                safeBtn.setChecked(false);
            }
        }else {
            // A space-wide safe mode locks the switch for its directories
            if(spaceEntity!= null && spaceEntity.openSafe){
                safeBtn.setEnabled(false);
                maskLayout.setVisibility(View.VISIBLE);
                safeBtn.setChecked(true);
            }else {
                safeBtn.setEnabled(true);
                safeBtn.setChecked(diskFileInfo.isSafe);
            }
        }

        // The listener is attached after the initial setChecked calls, so loading the stored state
        // sends no update.
        safeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSafe(isChecked);
            }
        });
    }

    /**
     * Sends the new safe value; diskFileInfo.isSafe changes only after the call completes, so it
     * holds the last confirmed state.
     */
    private void setSafe(boolean isChecked) {
        showProgressDialog();
        disposables.add(
                diskSpaceService.updateFileShare(diskFileInfo.orgId, diskFileInfo.shareType, diskFileInfo.shareId, isChecked, diskFileInfo.id)
                        .compose(RxSchedulers.applyCompletableSchedulers())
                        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                hideProgressDialog();
                                diskFileInfo.isSafe = isChecked;
                                safeBtn.setChecked(isChecked);
                                setResult(Activity.RESULT_OK);
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgressDialog();
                                // On failure, the switch goes back to that last confirmed value.
                                safeBtn.setCheckedNoEvent(diskFileInfo.isSafe);
                                ErrorHandlers.handleCloudFileError(e,
                                        (code, msg) -> {
                                            SpaceSetting.this.showToast(msg);
                                        });
                            }
                        }));
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK with diskFileInfo, replacing any result set earlier, so the
        // caller gets isSafe as last confirmed.
        Intent i = new Intent();
        i.putExtra("diskFileInfoVo", diskFileInfo);
        setResult(RESULT_OK, i);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sub-screen results are dropped for users without admin rights, so the shown lists and
        // count change only for admins.
        if(!hasAdminPermission()){
            return;
        }
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 999://visible range
                    // VisibleRangeActivity.finish puts both lists on its RESULT_OK intent.
                    deptList = (ArrayList<VisibleRangeItemVo>) data.getSerializableExtra("deptList");
                    userList = (ArrayList<VisibleRangeItemVo>) data.getSerializableExtra("userList");
                    updateSelectText(deptList, userList);
                    break;

                case 997://edit admin
                    ArrayList<ShareGroupUserVo> users = (ArrayList<ShareGroupUserVo>) data.getSerializableExtra("users");
                    // The returned users replace the current admin list rather than being merged
                    // into it.
                    adminUsers.clear();
                    adminUsers.addAll(users);
                    updateAdminCount();
                    break;
            }
        }

    }

    /**
     * Builds a summary such as "2部门、3人" for two departments and three users. The separator is
     * added only after a department part, so users alone give "3人". Two empty or null lists give
     * an empty text.
     */
    private void updateSelectText(ArrayList<VisibleRangeItemVo> deptList, ArrayList<VisibleRangeItemVo> userList) {
        String s = "";
        if(CollectionUtils.isNotEmpty(deptList)){
            s = deptList.size() + "部门";
        }
        if(CollectionUtils.isNotEmpty(userList)){
            if(!TextUtils.isEmpty(s)){
                s += "、";
            }
            s += (userList.size() +"人");
        }
        selectTv.setText(s);
    }

    /**
     * Fetches the admins of the space or directory as a pair of the all-space admin flag and the
     * admin users. Errors are ignored, so the count text is left unchanged.
     */
    private void loadAdmins() {
        io.reactivex.observers.DisposableObserver d = new io.reactivex.observers.DisposableObserver() {

            @Override
            public void onNext(Object o) {
                Pair<Boolean, List<ShareGroupUserVo>> pair = (Pair<Boolean, List<ShareGroupUserVo>>) o;

                isAdminAll = pair.first;
                adminUsers.clear();
                // A null or empty user list leaves adminUsers empty, and the count shows "0人".
                if(CollectionUtils.isNotEmpty(pair.second)){
                    adminUsers.addAll(pair.second);
                }
                updateAdminCount();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        disposables.add(diskSpaceService.getMemberList(orgId, dirId).compose(RxSchedulers.applySchedulers()).subscribeWith(d));
    }

    private void loadVisibleRange() {
        // The root has no visible range and its row is hidden, so nothing is requested.
        if(dirId == 0){
            return;
        }
        io.reactivex.observers.DisposableObserver d = new io.reactivex.observers.DisposableObserver(){
            @Override
            public void onNext(Object o) {
                // The response pair holds departments first and users second, the order
                // updateSelectText takes.
                Pair<ArrayList<VisibleRangeItemVo>, ArrayList<VisibleRangeItemVo>> pair = (Pair<ArrayList<VisibleRangeItemVo>, ArrayList<VisibleRangeItemVo>>) o;
                deptList = pair.first;
                userList = pair.second;
                updateSelectText(deptList, userList);
            }

            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onComplete() {

            }
        };
        disposables.add(diskSpaceService.getVisibleRanges(orgId, dirId).compose(RxSchedulers.applySchedulers()).subscribeWith(d));
    }

    private void updateAdminCount() {
        // Five admins show as "5人".
        adminSizeTv.setText(String.format("%s人", adminUsers.size()));
    }

    @OnClick(R.id.user_layout)
    public void onViewClicked() {
        // Passes the permission result and the current admin list to the admin editor as its
        // starting state.
        EditDiskAdminActivity.start(this, diskFileInfo.orgId, dirId, hasAdminPermission(), adminUsers);
    }

    /**
     * For the root, the right comes from the member-list response; for a directory, it comes from
     * the local store's isAdmin flag read in loadDirInfo.
     */
    private boolean hasAdminPermission() {
        if(dirId == 0){
            return isAdminAll;
        }
        return diskFileInfo.isAdmin;
    }

    @OnClick(R.id.visible_range_layout)
    public void onVisibleRangeClicked() {
        // The lists may still be null if loadVisibleRange has not answered yet.
        VisibleRangeActivity.start(this, orgId, dirId, hasAdminPermission(), deptList, userList);
    }
}
