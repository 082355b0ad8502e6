/*
 * Shows and edits the list of cloud-disk administrators for a directory, then returns the
 * resulting list to the caller. start passes the org, directory, edit flag and users in the
 * intent, and onCreate copies the users into users (the list the adapter shows) and originalUsers
 * (the committed list). Edit mode strips type-0 users from users and lets the rest be checked into
 * selectedUids; confirming the dialog removes them, while the add row opens a person picker whose
 * result arrives in onActivityResult and is appended. When dirId is -1 changes stay local;
 * otherwise they go to CloudDiskService first and are applied on completion. finish returns
 * originalUsers with RESULT_OK.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.db.CloudDiskService;
import com.belrebex.qoffice.biz.clouddisk.model.ShareGroupUserVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 云盘管理员管理
 */
public class EditDiskAdminActivity extends SwipeBackActivity {
    @BindView(R.id.list_view)
    RecyclerView listView;
    private long currentUserId;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(com.belrebex.hbcy.R.id.del_btn)
    TextView delBtn;
    @BindView(com.belrebex.hbcy.R.id.top_bar_layout)
    TitleTopBar titleTopBar;
    private CloudDiskService diskService;
    private long orgId;
    private long dirId;
    /**
     * Upper bound on how many people the picker started from the add row may select.
     */
    private int maxCount = 10;
    private CommonDialog commonDialog;
    private boolean canEdit = false;
    /**
     * This same list object is handed to UserAdapter, so every add, remove or clear here changes
     * what the adapter draws. While editing it lacks the type-0 users.
     */
    private ArrayList<ShareGroupUserVo> users = new ArrayList<>();

    private UserAdapter adapter;
    /**
     * Committed set of administrators. Leaving edit mode rebuilds users from it, and finish
     * returns it to the caller.
     */
    private ArrayList<ShareGroupUserVo> originalUsers = new ArrayList<>();
    // 1: the list starts with an "add" row when not editing; 0: read only
    int mode = 0;

    /**
     * Starts the screen with request code 997. The users list travels as a Serializable extra, and
     * the caller receives the final list in the "users" extra of the result.
     */
    public static void start(Activity activity, long orgId, long dirId, boolean canEdit, ArrayList<ShareGroupUserVo> users) {
        Intent intent = new Intent(activity, EditDiskAdminActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("users", users);
        intent.putExtra("canEdit", canEdit);
        activity.startActivityForResult(intent, 997);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_member_list);
        ButterKnife.bind(this);
        currentUserId = Long.valueOf(AccountManager.getInstance().getUserId());
        diskService = new CloudDiskManager();
        // Missing extras fall back to the current org, to false for canEdit and to -1 for dirId; a
        // dirId of -1 later makes add and remove purely local.
        orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        dirId = getIntent().getLongExtra("dirId", -1);
        users = (ArrayList) getIntent().getSerializableExtra("users");
        if (users == null) {
            users = new ArrayList<>();
        }
        // Snapshot taken before any editing so that setEditMode(false) can rebuild users from it.
        originalUsers.addAll(users);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Editable screens get the leading add row (mode 1). The add button shows only when
        // originalUsers is non-empty, so an empty list relies on the add row alone.
        if (canEdit) {
            mode = 1;
            updateAddButton();
        } else {
            mode = 0;
            addBtn.setVisibility(View.GONE);
        }
        adapter = new UserAdapter(this, users, mode);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.add_btn)
    public void onViewClicked() {
        setEditMode(true);
    }

    /**
     * Delete is enabled only with at least one selection. The denominator is users.size(), which
     * during editing excludes system administrators; for example, 2 checked of 5 remaining gives
     * "删除(2/5)".
     */
    public void updateDeleteButton(int size) {
        delBtn.setEnabled(size != 0);
        delBtn.setText("删除(" + size + "/" + users.size() + ")");
    }

    @OnClick(com.belrebex.hbcy.R.id.del_btn)
    public void onDelClicked() {
        showDeleteDialog();
    }

    /**
     * Maps uid to user so each selected id resolves in one lookup, and ids no longer present in
     * users are skipped. Edit mode is left afterwards even when nothing was selected.
     */
    private void deleteSelectedUsers() {
        if (CollectionUtils.isNotEmpty(users) && CollectionUtils.isNotEmpty(selectedUids)) {
            Map<String, ShareGroupUserVo> map = new HashMap<>();
            ArrayList<ShareGroupUserVo> removeUsers = new ArrayList<>();
            for (ShareGroupUserVo userVo : users) {
                map.put(userVo.uid, userVo);
            }
            for (String selectedId : selectedUids) {
                if (map.get(selectedId) != null) {
                    removeUsers.add(map.get(selectedId));
                }
            }
            removeUsers(removeUsers);
        }
        // With dirId -1 the removal has already reached originalUsers, so restoring users from it
        // keeps the deletion. With a real directory the list is restored first, and the removal is
        // applied when the request completes.
        setEditMode(false);
    }

    @OnClick(com.belrebex.didi.R.id.back)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Clears selections first so checks from an earlier session never carry over.
     */
    private void setEditMode(boolean editMode) {
        selectedUids.clear();
        if (editMode) {
            // Type-0 users, labelled as system administrators in the rows, are taken out of the
            // shown list so they cannot be checked. Leaving edit mode brings them back from
            // originalUsers.
            List<ShareGroupUserVo> ownerList = new ArrayList<>();
            for (ShareGroupUserVo userVo : users) {
                if (userVo.type == 0) {
                    ownerList.add(userVo);
                }
            }
            users.removeAll(ownerList);
            updateDeleteButton(0);
            addBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.VISIBLE);
        } else {
            users.clear();
            users.addAll(originalUsers);
            addBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.GONE);
        }

        adapter.setEditing(editMode);
        if (adapter != null) {
            // Users whose type is not 1 get disabled check boxes in the adapter.
            adapter.setExcludedUsers(buildUserVoList());
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves editing instead of closing the screen.
        if (adapter.isEditing()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<UserVo> newUsers = new ArrayList<>();
        // 994 is the request code the add row uses for the person picker. Each picked UserVo
        // becomes a type-1 ShareGroupUserVo, and a null or empty pick still reaches addUsers as an
        // empty list.
        if (requestCode == 994) {
            ArrayList<UserVo> users = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
            ArrayList<String> selectedIds = new ArrayList<>();
            ArrayList<ShareGroupUserVo> newVos = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(users)) {
                for (UserVo user : users) {
                    selectedIds.add(String.valueOf(user.uid));
                    ShareGroupUserVo shareGroupUserVo = new ShareGroupUserVo();
                    shareGroupUserVo.setType(1);
                    shareGroupUserVo.setUid(user.getUid());
                    shareGroupUserVo.setName(user.getName());
                    newVos.add(shareGroupUserVo);
                }
            }
            addUsers(newVos);
        }
    }

    private void addUsers(ArrayList<ShareGroupUserVo> newUsers) {
        // With dirId -1 the new users go straight into both lists and nothing is sent.
        if (dirId == -1) {
            users.addAll(newUsers);
            originalUsers.addAll(newUsers);
            adapter.notifyDataSetChanged();
            updateAddButton();
            return;
        }
        showLoading();
        // Type-0 users are left out of the uids sent to the service, yet all of newUsers is
        // appended on success.
        ArrayList<String> addUids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(newUsers)) {
            for (ShareGroupUserVo userVo : newUsers) {
                if (userVo.type != 0) {
                    addUids.add(String.valueOf(userVo.uid));
                }
            }
        }


        // Both lists change only in onComplete, on the main thread via io2main. A failed request
        // therefore leaves them as they were and shows the error text as a toast. The subscription
        // is kept in disposables.
        disposables.add(diskService.deleteFileIds(orgId, dirId, addUids)
                .compose(RxSchedulers.io2main())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideLoading();
                        users.addAll(newUsers);
                        originalUsers.addAll(newUsers);
                        adapter.notifyDataSetChanged();
                        updateAddButton();
                    }

                    private void showErrorMessage(Integer errorResId, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // handleCloudFileError reports through showErrorMessage, which ignores the
                        // resource id and toasts only the message.
                        ErrorHandlers.handleCloudFileError(e, this::showErrorMessage);
                    }
                }));
    }



    /**
     * Mirrors addUsers. With dirId -1 the removal is local and immediate; otherwise only
     * non-type-0 uids are sent, and both lists shrink on completion.
     */
    private  void removeUsers(ArrayList<ShareGroupUserVo> removeUsers) {
        if (dirId == -1) {
            users.removeAll(removeUsers);
            originalUsers.removeAll(removeUsers);
            adapter.notifyDataSetChanged();
            return;
        }
        showLoading();
        ArrayList<String> uids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(removeUsers)) {
            for (ShareGroupUserVo user : removeUsers) {
                if (user.type != 0) {
                    uids.add(String.valueOf(user.uid));
                }
            }
        }

        disposables.add(diskService.restoreFiles(orgId, dirId, uids)
                .compose(RxSchedulers.io2main())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideLoading();
                        ArrayList<String> uids = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(removeUsers)) {
                            for (ShareGroupUserVo user : removeUsers) {
                                uids.add(String.valueOf(user.uid));
                            }
                        }
                        users.removeAll(removeUsers);
                        originalUsers.removeAll(removeUsers);
                        adapter.notifyDataSetChanged();
                    }

                    private void showErrorMessage(Integer errorResId, String errorMsg) {
                        showToast(errorMsg);
                    }
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ErrorHandlers.handleCloudFileError(e,  this::showErrorMessage);
                    }
                }));
    }

    /**
     * Called after each add so the button appears once the committed list has someone in it.
     */
    private void updateAddButton() {
        addBtn.setVisibility(CollectionUtils.isNotEmpty(originalUsers) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("users", originalUsers);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    /**
     * Converts every user whose type is not 1 to a UserVo, parsing the uid to long. The result
     * serves both as the adapter's disabled set and as a list handed to the picker.
     */
    private ArrayList<UserVo> buildUserVoList(){
        ArrayList<UserVo> tmpUsers = new ArrayList<>();
        for (ShareGroupUserVo shareGroup : users) {
            if(shareGroup.type!=1){
                tmpUsers.add(new UserVo(Long.valueOf(shareGroup.uid),shareGroup.name));
            }
        }
        return tmpUsers;
    }

    /**
     * Converts only type-1 users, parsing each uid to long, for the picker alongside
     * buildUserVoList.
     */
    public ArrayList<UserVo> toNewUserVos(List<ShareGroupUserVo> oldUsers) {
        ArrayList<UserVo> tmpUsers = new ArrayList<>();
        for (ShareGroupUserVo shareGroup : oldUsers) {
            if(shareGroup.type==1){
                UserVo tmpUser = new UserVo();
                tmpUser.uid = Long.valueOf(shareGroup.uid);
                tmpUser.name = shareGroup.name;
                tmpUsers.add(tmpUser);
            }
        }
        return tmpUsers;
    }


    /**
     * Renders users with an optional leading add row. It shares users with the activity and reads
     * and writes the activity's selectedUids.
     */
    public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<ShareGroupUserVo> users;
        private int mode;
        /**
         * Keyed by uid as Long while rows carry String uids, so each lookup parses the row uid
         * first.
         */
        private Map<Long, UserVo> excludedUsers = new HashMap<>();
        private boolean editing = false;
        private String currentUid;

        public UserAdapter(Context context, List<ShareGroupUserVo> users, int mode) {
            this.context = context;
            this.users = users;
            this.mode = mode;
            currentUid = AccountManager.getInstance().getUserId();
        }

        public boolean isEditing() {
            return editing;
        }

        /**
         * Selections are dropped and all rows are rebound, because the row count and the row types
         * depend on editing.
         */
        public void setEditing(boolean editing) {
            this.editing = editing;
            selectedUids.clear();
            notifyDataSetChanged();
        }

        public void setExcludedUsers(ArrayList<UserVo> excludes) {
            excludedUsers.clear();
            if (CollectionUtils.isNotEmpty(excludes)) {
                for (UserVo exclude : excludes) {
                    excludedUsers.put(exclude.uid, exclude);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0, in mode 1 and outside editing, is the add row (type 0); every other
            // position is a user row.
            if (!editing && mode == 1 && position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                holder = new AddViewHolder(LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.list_add_tag_header, parent, false));
            } else {
                holder = new NormalViewHolder(LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.attributes_user_item, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof AddViewHolder) {
                AddViewHolder holder = (AddViewHolder) viewHolder;
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                // The listener is cleared before setChecked so a listener left by an earlier bind
                // cannot fire.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(false);
                holder.titleTv.setText(com.belrebex.base.R.string.add);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the picker with request code 994 and maxCount. The current type-1
                        // users and all other users are passed as two separate lists.
                        SelectPersonActivity.startForResultWithOrgUnable(EditDiskAdminActivity.this,
                                1, maxCount, 1, orgId,
                                AccountManager.getInstance().getOrgDisplayName(orgId),
                                1, toNewUserVos(users), buildUserVoList(),
                                994);
                    }
                });
            } else {
                // Shifts past the add row when it is present. With mode 1 and not editing,
                // position 3 reads users.get(2); while editing, position 3 reads users.get(3).
                int index = mode != 0 && !editing ? position - 1 : position;
                ShareGroupUserVo user = users.get(index);
                NormalViewHolder holder = (NormalViewHolder) viewHolder;
                holder.avatar.setUserAvatar(user.name, String.valueOf(user.uid));
                holder.nametv.setText(user.name);
                if (user.type == 0) {
                    holder.sysAdminTv.setText("系统管理员");
                    holder.sysAdminTv.setVisibility(View.VISIBLE);
                } else {
                    holder.sysAdminTv.setVisibility(View.GONE);
                }
                if (!editing) {
                    holder.checkBox.setVisibility(View.GONE);
                    viewHolder.itemView.setOnClickListener(null);
                } else {
                    holder.changeRoleBtn.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // Cleared first because the holder may be recycled from another user;
                    // otherwise setChecked would fire the old listener and add or drop that other
                    // user's uid.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    holder.checkBox.setChecked(selectedUids.contains(user.uid));
                    // Each toggle updates selectedUids and refreshes the delete button count.
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectedUids.add(user.uid);
                            } else {
                                selectedUids.remove(user.uid);
                            }
                            updateDeleteButton(selectedUids.size());
                        }
                    });
                    // The signed-in user and excluded users cannot be checked, and taps on their
                    // rows are ignored.
                    if (currentUid.equals(user.uid) || (CollectionUtils.isNotEmpty(excludedUsers) && excludedUsers.get(Long.valueOf(user.uid)) != null)) {
                        holder.checkBox.setEnabled(false);
                        viewHolder.itemView.setOnClickListener(null);
                    } else {
                        holder.checkBox.setEnabled(true);
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggling through setChecked runs the listener above, so a row
                                // tap keeps the box, selectedUids and the delete count in step.
                                holder.checkBox.setChecked(!selectedUids.contains(user.uid));
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Mode 1 outside editing adds one row for the add row, so an empty list still shows
            // it: 0 users gives 1 row and 4 users give 5. While editing, the count is
            // users.size().
            if (CollectionUtils.isEmpty(users)) {
                return mode == 1 && !editing ? 1 : 0;
            } else {
                return mode == 1 && !editing ?  users.size()+1 : users.size();
            }
        }

        class AddViewHolder extends RecyclerView.ViewHolder {
            @BindView(com.belrebex.didi.R.id.title_tv)
            TextView titleTv;
            @BindView(R.id.add_layout)
            LinearLayout addLayout;
            @BindView(R.id.check_box)
            CheckBox checkBox;
            @BindView(com.belrebex.hbcy.R.id.add_icon)
            View addIcon;

            AddViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        class NormalViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_avatar)
            AvatarImageView avatar;
            @BindView(com.belrebex.didi.R.id.name_tv)
            TextView nametv;
            @BindView(com.belrebex.hbcy.R.id.role_tv)
            View roleTv;
            @BindView(com.belrebex.hbcy.R.id.change_role)
            View changeRoleBtn;
            @BindView(com.belrebex.hbcy.R.id.tv_system)
            TextView sysAdminTv;
            @BindView(R.id.check_box)
            CheckBox checkBox;

            public NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Uids of the checked rows. It is cleared on every edit-mode change and read by
     * deleteSelectedUsers.
     */
    public Set<String> selectedUids = new HashSet<>();

    /**
     * Removal runs only from the confirm callback, after the dialog is dismissed.
     */
    public void showDeleteDialog() {
        commonDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                commonDialog.dismiss();
                deleteSelectedUsers();

            }
        });
        commonDialog.setConfirmText(this.getString(R.string.confirm));
        commonDialog.setCancelText(this.getString(R.string.cancel));
        commonDialog.setTitleAndDesc("", getString(com.belrebex.hbcy.R.string.disk_rm_user));
        commonDialog.show();
    }
}
