/*
 * Lets the user choose an organization for a group, in one of two modes set by how the screen was
 * started. When started with a user list, it splits those users into members of the tapped
 * organization and the rest, and confirms removal of the rest before returning. When started with
 * a group id, it asks the IM repository for members outside the organization, confirms their
 * removal and requests the group upgrade. Both modes end in returnResult, which finishes with
 * RESULT_OK and the chosen "orgId".
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.organization.OrganizationAdapter;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCreateGroupOrgActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.select_list)
    ListView selectList;
    /**
     * organizations backs the adapter. selectedUsers, read from the "user" extra, picks the branch
     * a tap takes by being non-null. allUsers is a separate copy, so clearing selectedUsers does
     * not empty the list that the next tap classifies.
     */
    private List<OrganizationVo> organizations;
    private List<UserVo> selectedUsers;
    private List<UserVo> allUsers = new ArrayList<>();
    private OrganizationAdapter adapter;
    /**
     * groupId stays 0 when the screen is started through startWithUsers, because that path sets no
     * "groupId" extra.
     */
    private long groupId;

    /**
     * 创建群时
     */
    public static void startWithUsers(Activity activity, List<OrganizationVo> vos, List<UserVo> uesrVos, int requestCode) {
        // In create-group mode the organizations and the chosen users are passed in, and the
        // caller receives the picked orgId in its activity result.
        Intent intent = new Intent(activity, SelectCreateGroupOrgActivity.class);
        IntentWrapper.putExtra(intent, "data", vos);
        IntentWrapper.putExtra(intent, "user", uesrVos);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 群升级时
     */
    public static void startWithGroup(Activity activity, List<OrganizationVo> vos, long groupId, int requestCode) {
        // In upgrade mode the organizations and the group to upgrade are passed in, with no user
        // list.
        Intent intent = new Intent(activity, SelectCreateGroupOrgActivity.class);
        IntentWrapper.putExtra(intent, "data", vos);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        organizations = (List<OrganizationVo>) IntentWrapper.getExtra(getIntent(), "data");
        selectedUsers = (List<UserVo>) IntentWrapper.getExtra(getIntent(), "user");
        groupId = getIntent().getLongExtra("groupId",0);
        if (selectedUsers != null) {
            allUsers.addAll(selectedUsers);
        }

        adapter = new OrganizationAdapter(this, organizations);
        selectList.setAdapter(adapter);
        selectList.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_select_create_org;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the organization list are ignored, so a tap outside the data rows does
        // nothing.
        if (position < 0 || position >= organizations.size()) {
            return;
        }
        OrganizationVo oVo = organizations.get(position);
        final long orgId = oVo.id;
        if (selectedUsers != null) {
            /**
             * 创建群时
             */
            final List<Long> otherUids = new ArrayList<>();
            final Set<Long> sameOrgUids = new HashSet<>();
            // Users already known to belong to the tapped organization go to sameOrgUids, and so
            // does the signed-in user, whatever their organization. The rest are queued for a
            // lookup that may still place them there. Example: with me in org 2, A and B in org 3
            // and C in org 7, tapping org 3 gives sameOrgUids {me, A, B} and otherUids [C].
            for (UserVo user : allUsers) {
                if (user.uid == Long.valueOf(AccountManager.getInstance().getUserId())) {
                    sameOrgUids.add(user.uid);
                } else if (user.orgId != orgId) {
                    otherUids.add(user.uid);
                } else {
                    sameOrgUids.add(user.uid);
                }
            }
            showLoading();
            // The contact query runs on an AsyncTask thread, and its results come back to the UI
            // through MainThread.post.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Any returned user whose orgId equals the tapped org joins sameOrgUids. In
                    // the example, C stays out unless the query reports C under org 3.
                    List<UserVo> users = CoreManager.getInstance().getContactManager().queryUsers(otherUids,orgId);
                    if(users!=null&&users.size()>0){
                        for (UserVo vo : users){
                            if (vo.orgId == orgId){
                                sameOrgUids.add(vo.uid);
                            }
                        }
                    }

                    // Every original user is partitioned, and the unmatched ones are those that
                    // will be removed if the user confirms.
                    final List<UserVo> unmatched = new ArrayList<>();
                    final List<UserVo> matched = new ArrayList<>();
                    for (UserVo user : allUsers) {
                        if (!sameOrgUids.contains(user.uid)) {
                            unmatched.add(user);
                        } else {
                            matched.add(user);
                        }
                    }
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With nothing to remove, the result returns at once. Otherwise
                            // selectedUsers is replaced with the matched users and the result
                            // returns only from the dialog's confirm.
                            if (unmatched.size() > 0) {
                                showUpgradeDialog(unmatched, new CommonDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        selectedUsers.clear();
                                        selectedUsers.addAll(matched);
                                        returnResult(orgId);
                                    }
                                });
                            } else {
                                selectedUsers.clear();
                                selectedUsers.addAll(matched);
                                returnResult(orgId);
                            }

                        }
                    });

                }
            });
        } else {
            /**
             * 升级时
             */
            showLoading();
            // The subscription is kept in disposables. Loading is hidden when the list arrives or
            // on error, and errors are shown as a toast through ErrorHandlers.
            disposables.add(DataRegistry.getInstance().getImRepository().getMembersOutsideOrg(groupId,orgId).compose(RxSchedulers.observableSchedulers()).subscribeWith(new io.reactivex.observers.DisposableObserver<List<GroupUser>>() {
                @Override
                public void onNext(List<GroupUser> list) {
                    hideLoading();
                    if (list != null && list.size() > 0) {

                        List<UserVo> users = new ArrayList<>();
                        for (GroupUser user : list) {
                            // Only uid and name are copied, which is enough for the dialog's
                            // avatars and names.
                            UserVo userVo = new UserVo();
                            userVo.uid = Long.valueOf(user.getUserId());
                            userVo.name = user.getUserName();
                            users.add(userVo);
                        }
                        showUpgradeDialog(users, new CommonDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                requestUpgrade(orgId, list);
                            }
                        });
                    } else {
                        // A null or empty list skips the dialog and upgrades with nothing to
                        // remove.
                        requestUpgrade(orgId, list);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    ErrorHandlers.handleGeneralError(e, this::showError);
                }

                private void showError(Integer code, String message) {
                    showToast(message);
                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    /**
     * Builds a non-cancelable confirmation that states how many people will be removed. Tapping
     * the custom view opens SelectAllMemberActivity with the full list, while the inline row shows
     * only a few avatars.
     */
    private void showUpgradeDialog(final List<UserVo> users, final CommonDialog.OnConfirmListener listener) {
        int personNum = users.size();
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleAndDesc("升级为内部群", "升级为内部群，将移除群内不属于所选企业的" + personNum + "人");
        View customView = View.inflate(this, com.belrebex.hbcy.R.layout.remove_person, null);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAllMemberActivity.start(SelectCreateGroupOrgActivity.this,users);
            }
        });
        LinearLayout layout = customView.findViewById(com.belrebex.didi.R.id.layout);
        for (int i = 0; i < personNum; i++) {
            UserVo vo = users.get(i);
            View itemView = View.inflate(this, com.belrebex.hbcy.R.layout.remove_avatar_item, null);
            AvatarImageView imageView = itemView.findViewById(R.id.user_avatar);
            TextView textView = itemView.findViewById(R.id.user_name);
            imageView.setUserAvatar(vo.getName(), vo.getUid());
            textView.setText(vo.getName());
            layout.addView(itemView);
            // The check runs after each avatar is added, so indices 0 through 6 are shown: seven
            // avatars at most.
            if (i >= 6) {
                break;
            }
        }
        dialog.setCustomViewWithMargin(customView, 0);
        dialog.setCancelable(false);
        dialog.setConfirmText("确定移除");
        dialog.setConfirmListener(listener);
        dialog.show();
    }


    /**
     * Only orgId is put in the result intent.
     */
    private void returnResult(long orgId) {
        Intent intent = new Intent();
        intent.putExtra("orgId", orgId);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * Turns the outside members into user ids, or an empty list when there are none. It then calls
     * upgradeGroup with the group, the fixed value 5 and the chosen org. Completion returns the
     * result; an error shows a toast and keeps the screen open.
     */
    private void requestUpgrade(final long orgId, final List<GroupUser> list) {
        final List<String> removeList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (GroupUser user : list) {
                removeList.add(user.getUserId());
            }
        }
        // This shows its own loading indicator, because the caller already hid one in onNext.
        showLoading();
        disposables.add(DataRegistry.getInstance().getImRepository().upgradeGroup(groupId, 5, orgId, removeList).compose(RxSchedulers.completableSchedulers()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                hideLoading();
                returnResult(orgId);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String message) {
                showToast(message);
            }
        }));
    }
}
