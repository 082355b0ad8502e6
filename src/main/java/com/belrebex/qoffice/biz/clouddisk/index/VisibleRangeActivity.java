/*
 * Lists the departments and users that make up a directory's visible range, and lets a caller with
 * edit rights add to it or remove from it. The lists arrive through the intent,
 * VisibleRangeAdapter shows them, and finish returns them to the caller. Adding goes through
 * SelectPersonNewActivity (request 1000) and addItems. Removing goes through edit mode, the
 * adapter's selection callback, a confirm dialog and removeItems. For a real directory each change
 * goes to CloudDiskService first and is applied locally only on success, while dirId -1 changes
 * only the local lists.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.index.adapter.VisibleRangeAdapter;
import com.belrebex.qoffice.biz.clouddisk.model.VisibleRangeItemVo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.SelectPersonNewActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VisibleRangeActivity extends SwipeBackActivity implements VisibleRangeAdapter.SelectionListener {

    @BindView(R.id.add_btn)
    TextView addBtn;

    @BindView(com.belrebex.hbcy.R.id.del_btn)
    CustomizedButton delBtn;
    @BindView(com.belrebex.hbcy.R.id.top_bar_layout)
    TitleTopBar topBarLayout;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.emptyview)
    StandardEmptyView emptyview;
    private VisibleRangeAdapter adapter;

    private ArrayList<VisibleRangeItemVo> deptList;
    private ArrayList<VisibleRangeItemVo> userList;
    /**
     * Current selection in edit mode; onSelectionChanged replaces it with the set the adapter
     * reports, and deleteSelected removes exactly these items.
     */
    public Set<VisibleRangeItemVo> selectedItems = new HashSet<>();
    /**
     * Display mode given to the adapter: 0 when editing is allowed, 1 for read-only.
     */
    private int listMode = 1;
    private boolean canEdit = false;
    private long orgId;
    private long dirId;
    private CloudDiskService diskSpaceService;

    /**
     * Request code 999 matches the visible-range case in SpaceSetting.onActivityResult.
     */
    public static void start(Activity activity, long orgId, long dirId, boolean canEdit, ArrayList<VisibleRangeItemVo> deptList, ArrayList<VisibleRangeItemVo> userList){
        Intent intent = new Intent(activity, VisibleRangeActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("canEdit", canEdit);
        intent.putExtra("deptList", deptList);
        intent.putExtra("userList", userList);
        activity.startActivityForResult(intent, 999);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.belrebex.hbcy.R.layout.activity_visible_range);
        ButterKnife.bind(this);
        diskSpaceService = new CloudDiskManager();

        canEdit = getIntent().getBooleanExtra("canEdit", false);
        deptList = (ArrayList<VisibleRangeItemVo>) getIntent().getSerializableExtra("deptList");
        userList = (ArrayList<VisibleRangeItemVo>) getIntent().getSerializableExtra("userList");
        orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        // A missing dirId becomes -1, which addItems and removeItems treat as local-only editing.
        dirId = getIntent().getLongExtra("dirId", -1);

        // Read-only callers never see the add button, the only control that calls
        // setEditMode(true).
        if(canEdit){
            listMode = 0;
            updateAddButton();
        }else {
            listMode = 1;
            addBtn.setVisibility(View.GONE);
        }

        adapter = new VisibleRangeAdapter(this, deptList, userList, listMode, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    /**
     * Shown only when at least one list has items; with both empty or null it is hidden.
     */
    private void updateAddButton() {
        if(CollectionUtils.isNotEmpty(deptList) || CollectionUtils.isNotEmpty(userList)){
            addBtn.setVisibility(View.VISIBLE);
        }else {
            addBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping this button switches the list into selection mode; removal then goes through the
     * delete button.
     */
    @OnClick(R.id.add_btn)
    public void onViewClicked() {
        setEditMode(true);
    }

    /**
     * Three of eight items selected shows "删除(3/8)"; with none selected the button is disabled.
     */
    public void updateDelButton(int size) {
        delBtn.setEnabled(size != 0);
        delBtn.setText("删除(" + size + "/" + adapter.getTotalCount() + ")");
    }

    @OnClick(com.belrebex.hbcy.R.id.del_btn)
    public void onDelClicked() {
        showDeleteConfirm();
    }

    /**
     * Removal happens only after the dialog's confirm action, which dismisses the dialog before
     * deleting.
     */
    public void showDeleteConfirm() {
        confirmDialog = new CommonDialog(this,
                new CommonDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        deleteSelected();
                    }
                });
        confirmDialog.setConfirmText(getString(R.string.confirm));
        confirmDialog.setCancelText(getString(R.string.cancel));
        confirmDialog.setTitleAndDesc("", getString(com.belrebex.hbcy.R.string.disk_rm_user));
        confirmDialog.show();
    }

    private CommonDialog confirmDialog;

    private void deleteSelected() {
        removeItems(selectedItems);
    }

    @OnClick(R.id.top_back_btn)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Each switch clears the selection. Entering shows the delete button at a count of 0; leaving
     * restores the add button according to the lists.
     */
    private void setEditMode(boolean editMode){
        selectedItems.clear();
        if(editMode){
            updateDelButton(0);
            addBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.VISIBLE);
        }else {
            updateAddButton();
            delBtn.setVisibility(View.GONE);
        }
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and closes the screen only when not editing; the top-bar
        // back button takes the same path.
        if(adapter.isEditMode()){
            setEditMode(false);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){

            switch (requestCode){
                // Maps the picker result into items: users by uid and name, departments by
                // department id and name; either list may be absent.
                case 1000:
                    List<IUserVo> list = (List<IUserVo>) IntentWrapper.getExtra(data,
                            "ret_data");
                    List<IBranchVo> retBranchList = (List<IBranchVo>) IntentWrapper.getExtra(data,
                            "retBranchList");

                    ArrayList<VisibleRangeItemVo> branch = new ArrayList<>();
                    ArrayList<VisibleRangeItemVo> user = new ArrayList<>();
                    if(CollectionUtils.isNotEmpty(list)){
                        for (IUserVo userVo : list) {
                            user.add(new VisibleRangeItemVo(userVo.getUid(), userVo.getName()));
                        }
                    }
                    if(CollectionUtils.isNotEmpty(retBranchList)){
                        for (IBranchVo branchVo : retBranchList) {
                            branch.add(new VisibleRangeItemVo(branchVo.getDepartmentId(), branchVo.getName()));
                        }
                    }

                    addItems(branch, user);
                    break;
            }

        }
    }

    /**
     * The new items are appended only after the service call completes, so on error the lists and
     * adapter stay as before and a toast shows the message.
     */
    private void addItems(ArrayList<VisibleRangeItemVo> depts, ArrayList<VisibleRangeItemVo> users) {
        // Without a directory id only the local lists change
        if(dirId == -1){
            deptList.addAll(depts);
            userList.addAll(users);
            updateAddButton();
            adapter.setItems(deptList, userList);
            adapter.notifyDataSetChanged();
            return;
        }

        showProgressDialog();
        ArrayList<String> addUids = new ArrayList<>();
        ArrayList<Long> addDepts = new ArrayList<>();
        // Ids are collected only when nothing is selected; with a selection, both id lists are
        // sent empty.
        if(CollectionUtils.isEmpty(selectedItems)){
            if(CollectionUtils.isNotEmpty(users)){
                for (VisibleRangeItemVo userVo : users) {
                    addUids.add(userVo.uid);
                }
            }
            if(CollectionUtils.isNotEmpty(depts)){
                for (VisibleRangeItemVo branchVo : depts) {
                    addDepts.add(branchVo.deptId);
                }
            }
        }
        disposables.add(diskSpaceService.deleteFilesByIds(orgId, dirId, addUids, addDepts)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        deptList.addAll(depts);
                        userList.addAll(users);
                        updateAddButton();
                        adapter.setItems(deptList, userList);
                        adapter.notifyDataSetChanged();
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandlers.handleCloudFileError(e,
                                (code, errMsg) -> VisibleRangeActivity.this.showToast(errMsg));
                    }
                }));
    }

    /**
     * Mirrors addItems: for dirId -1 only the local lists change; otherwise the lists shrink and
     * edit mode ends only after the service confirms.
     */
    private void removeItems(Set<VisibleRangeItemVo> items) {
        if(dirId == -1){
            deptList.removeAll(items);
            userList.removeAll(items);
            adapter.setItems(deptList, userList);
            adapter.notifyDataSetChanged();
            updateAddButton();
            setEditMode(false);
            return;
        }
        showProgressDialog();
        ArrayList<String> delUids = new ArrayList<>();
        ArrayList<Long> delDepts = new ArrayList<>();
        if(!CollectionUtils.isEmpty(items)){
            // Items of type 1 are sent as department ids, all others as user ids.
            for (VisibleRangeItemVo item : items) {
                if(item.type == 1){
                    delDepts.add(item.deptId);
                }else {
                    delUids.add(item.uid);
                }
            }
        }
        disposables.add(diskSpaceService.restoreFilesByIds(orgId, dirId, delUids, delDepts)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The whole set is removed from both lists; items absent from a list are
                        // simply skipped by removeAll.
                        deptList.removeAll(items);
                        userList.removeAll(items);
                        adapter.setItems(deptList, userList);
                        adapter.notifyDataSetChanged();
                        updateAddButton();
                        setEditMode(false);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandlers.handleCloudFileError(e,
                                (code, errMsg) -> VisibleRangeActivity.this.showToast(errMsg));
                    }
                }));
    }

    @Override
    public void finish() {
        Intent i = new Intent();
        i.putExtra("deptList", deptList);
        i.putExtra("userList", userList);
        setResult(RESULT_OK, i);
        super.finish();
    }

    @Override
    public void onSelectionChanged(Set<VisibleRangeItemVo> set) {
        // Called by the adapter through SelectionListener; the delete button count updates before
        // the set is stored.
        updateDelButton(set.size());
        selectedItems = set;
    }

    @Override
    public void selectPersons() {
        List<IUserVo> select = new ArrayList<>();
        List<IBranchVo> branch = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(userList)){
            for (VisibleRangeItemVo visibleRangeItemVo : userList) {
                select.add(new UserVo(Long.valueOf(visibleRangeItemVo.uid), visibleRangeItemVo.name));
            }
        }
        if(CollectionUtils.isNotEmpty(deptList)){
            for (VisibleRangeItemVo visibleRangeItemVo : deptList) {
                branch.add(new BranchVo(orgId, visibleRangeItemVo.deptId, visibleRangeItemVo.name));
            }
        }
        SelectPersonNewActivity.startWithSelection(this, 0, orgId, branch, select, 0, false, 1000);
    }
}
