/*
 * Lets the user pick the departments and members who can see a shortcut, then returns the shortcut
 * with its new visibility setting. The shortcut arrives as a Parcelable extra; if one is present,
 * the presenter is asked to load its current visibility, which comes back through
 * renderVisibility. Taps on the department and member rows open pickers whose results return
 * through onActivityResult under request codes 1000 and 1001. Every change to selectedDeps or
 * selectedUsers is followed by refreshDepartments, which redraws both rows. Confirm turns the two
 * selections into a VisibleVo type code and finishes with RESULT_OK.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.home.VisibilityPresenter;
import com.belrebex.qoffice.biz.work.home.VisibilityView;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.router.model.IBranchVo;

import java.util.ArrayList;
import java.util.List;

public class SelectDepAndUserActivity extends AppBaseActivity implements View.OnClickListener, VisibilityView {
    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.hbcy.R.id.deps_name_tv)
    TextView depsNameTv;
    @BindView(com.belrebex.hbcy.R.id.deps_num_tv)
    TextView depsNumTv;
    @BindView(com.belrebex.hbcy.R.id.dep_select_layout)
    LinearLayout depSelectLayout;
    @BindView(R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(com.belrebex.hbcy.R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(com.belrebex.hbcy.R.id.members_select_layout)
    LinearLayout membersSelectLayout;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Null when the screen is started without a shortcut extra; confirm then returns an intent
     * that carries no shortcut.
     */
    private Shortcut shortcut;
    /**
     * Current department selection, always replaced as a whole by a picker result or
     * renderVisibility, never appended to.
     */
    private ArrayList<IBranchVo> selectedDeps = new ArrayList<>();
    /**
     * Current member selection, replaced as a whole in the same way as selectedDeps.
     */
    private ArrayList<UserVo> selectedUsers = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_selectorgandperson;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // Returns a VisibilityPresenter, which the cast in onCreate relies on.
        return newPresenter();
    }

    public static void start(Activity activity, Shortcut shortcut, int requestCode) {
        Intent intent = new Intent(activity, SelectDepAndUserActivity.class);
        // The cast picks the Parcelable overload of putExtra, matching the getParcelableExtra read
        // in onCreate.
        intent.putExtra("shortcut", (Parcelable) shortcut);
        activity.startActivityForResult(intent, requestCode);
    }

    public VisibilityPresenter newPresenter() {
        return new VisibilityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        depSelectLayout.setOnClickListener(this);
        membersSelectLayout.setOnClickListener(this);
        // Hides the department text and every member widget until a selection is drawn, so layout
        // placeholders never show before renderVisibility or a picker result.
        depsNameTv.setVisibility(View.INVISIBLE);
        depsNumTv.setVisibility(View.GONE);
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);
        shortcut = getIntent().getParcelableExtra("shortcut");
        // Without a shortcut nothing is loaded, both selections stay empty and the rows stay
        // hidden until a picker returns.
        if (shortcut != null) {
            ((VisibilityPresenter) mPresenter).updateVisibility(shortcut);
        }
    }

    /**
     * Redraws the department row, then always the member row. An empty selection, which confirm
     * saves as type 4, shows the organisation name.
     */
    private void refreshDepartments() {
        if (CollectionUtils.isEmpty(selectedDeps) && CollectionUtils.isEmpty(selectedUsers)) {
            depsNameTv.setVisibility(View.VISIBLE);
            depsNameTv.setText(AccountManager.getInstance().getCurrentOrgName());
            depsNumTv.setVisibility(View.GONE);
            refreshMembers();
            return;
        }
        if (!CollectionUtils.isEmpty(selectedDeps)) {
            // Several departments: names are joined with commas and a count line is shown, e.g.
            // departments A, B and C give "A,B,C" and the count string formatted with 3.
            if (selectedDeps.size() > 1) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selectedDeps.size(); i++) {
                    stringBuilder.append(selectedDeps.get(i).getName());
                    // Skips the comma after the last name.
                    if (i < selectedDeps.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                depsNameTv.setVisibility(View.VISIBLE);
                depsNumTv.setVisibility(View.VISIBLE);
                depsNameTv.setText(stringBuilder.toString());
                depsNumTv.setText(getString(com.belrebex.hbcy.R.string.work_manager_depart_num, selectedDeps.size()));
            } else {
                depsNameTv.setText(selectedDeps.get(0).getName());
                depsNameTv.setVisibility(View.VISIBLE);
                depsNumTv.setVisibility(View.GONE);
            }
        } else {
            // Only members selected: the department text is made INVISIBLE rather than GONE, so it
            // keeps its space in the row.
            depsNameTv.setVisibility(View.INVISIBLE);
            depsNumTv.setVisibility(View.GONE);
        }
        refreshMembers();
    }

    private void refreshMembers() {
        // Resets every member widget first, so a shrinking selection, say from four users to one,
        // leaves no old avatar or count visible.
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);
        List<UserVo> userVos = selectedUsers;
        // Up to three avatars are shown in list order; the count text appears only when there are
        // more than three users.
        if (!CollectionUtils.isEmpty(userVos)) {
            switch (userVos.size()) {
                case 1:
                    // The user id is appended to an empty string so it is passed as a String.
                    member1AvatarView.setUserAvatar(userVos.get(0).getName(), userVos.get(0).getUserId() + "");
                    member1AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    member1AvatarView.setUserAvatar(userVos.get(0).getName(), userVos.get(0).getUserId() + "");
                    member2AvatarView.setUserAvatar(userVos.get(1).getName(), userVos.get(1).getUserId() + "");
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    member1AvatarView.setUserAvatar(userVos.get(0).getName(), userVos.get(0).getUserId() + "");
                    member2AvatarView.setUserAvatar(userVos.get(1).getName(), userVos.get(1).getUserId() + "");
                    member3AvatarView.setUserAvatar(userVos.get(2).getName(), userVos.get(2).getUserId() + "");
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    break;
                // Four or more users: the first three get avatars and task_member_more is
                // formatted with the full size, e.g. 5 for five users, not with the number left
                // out.
                default:
                    member1AvatarView.setUserAvatar(userVos.get(0).getName(), userVos.get(0).getUserId() + "");
                    member2AvatarView.setUserAvatar(userVos.get(1).getName(), userVos.get(1).getUserId() + "");
                    member3AvatarView.setUserAvatar(userVos.get(2).getName(), userVos.get(2).getUserId() + "");
                    membersCountTv.setText(String.format(getString(com.belrebex.hbcy.R.string.task_member_more), userVos.size()));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    membersCountTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves both selections untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 1000:
                // The extra key is userList for department results too; the unchecked cast assumes
                // the picker put a list of BranchVo there.
                List<BranchVo> selectedBranchVo = (List<BranchVo>) IntentWrapper.getExtra(data, "userList");
                // Cleared before adding, so an empty or missing list from the picker clears the
                // department selection.
                selectedDeps.clear();
                if (!CollectionUtils.isEmpty(selectedBranchVo)) {
                    selectedDeps.addAll(selectedBranchVo);
                }
                refreshDepartments();
                break;
            case 1001:
                List<UserVo> selectedUserVoList = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                // Same replace-not-merge rule for the member selection.
                selectedUsers.clear();
                if (!CollectionUtils.isEmpty(selectedUserVoList)) {
                    selectedUsers.addAll(selectedUserVoList);
                }
                refreshDepartments();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.confirm_tv) {
            // 4: whole organisation, 3: departments and members, 2: departments only, 1: members only
            VisibleVo visibleVo = new VisibleVo();
            // The type follows from which lists are non-empty; e.g. two departments and no users
            // give type 2 with only deptIds set.
            if (CollectionUtils.isEmpty(selectedDeps) && CollectionUtils.isEmpty(selectedUsers)) {
                visibleVo.setType(4);
            } else if (!CollectionUtils.isEmpty(selectedDeps) && !CollectionUtils.isEmpty(selectedUsers)) {
                visibleVo.setType(3);
                visibleVo.setDeptIds(collectDeptIds());
                visibleVo.setUids(collectUserIds());
            } else if (!CollectionUtils.isEmpty(selectedDeps)) {
                visibleVo.setType(2);
                visibleVo.setDeptIds(collectDeptIds());
            } else {
                visibleVo.setType(1);
                visibleVo.setUids(collectUserIds());
            }
            Intent intent = new Intent();
            // The result is RESULT_OK even without a shortcut, but then it carries no extra.
            if (shortcut != null) {
                shortcut.setVisibleSetting(visibleVo);
                // Flags the visibility as modified before the shortcut is put back into the
                // result.
                shortcut.setIsVisibleModified(1);
                intent.putExtra("shortcut", (Parcelable) shortcut);
            }
            setResult(RESULT_OK, intent);
            SelectDepAndUserActivity.this.finish();
        } else if (id == com.belrebex.hbcy.R.id.dep_select_layout) {
            // Passes the current department selection and org id; the answer is read in
            // onActivityResult under request code 1000.
            SelectDepartActivity.start(SelectDepAndUserActivity.this, AccountManager.getInstance().resolveCurrentOrgId(),
                    selectedDeps, 0, 1000);
        } else if (id == com.belrebex.hbcy.R.id.members_select_layout) {
            // With members already chosen, the receiver picker gets the current list; otherwise
            // the person picker opens with null in its place. Both answers are read under request
            // code 1001.
            if (!CollectionUtils.isEmpty(selectedUsers)) {
                SelectReceiverActivity.startForResultWithOrg(SelectDepAndUserActivity.this, 1, 1000, 0, AccountManager.getInstance()
                        .resolveCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(), 1, selectedUsers, 1001);
            } else {
                SelectPersonActivity.startForResultWithOrg(SelectDepAndUserActivity.this, 1, 1000, 0, AccountManager
                        .getInstance().resolveCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(),
                        1, null, 1001);
            }
        }
    }

    private List<String> collectUserIds() {
        // Presized to the selection; ids are turned into strings here, while collectDeptIds keeps
        // them as Long.
        List<String> uids = new ArrayList<>(selectedUsers.size());
        for (UserVo userVo : selectedUsers) {
            uids.add(userVo.getUserId() + "");
        }
        return uids;
    }

    private List<Long> collectDeptIds() {
        List<Long> deptIds = new ArrayList<>(selectedDeps.size());
        // Reads ids through IBranchVo, the element type of selectedDeps, so both picker and loaded
        // entries work.
        for (IBranchVo dep : selectedDeps) {
            deptIds.add(dep.getDepartmentId());
        }
        return deptIds;
    }

    @Override
    public void renderVisibility(List<BranchVo> deptList, List<UserVo> userList) {
        // Replaces both selections with the loaded ones; a null or empty list leaves that
        // selection empty.
        selectedDeps.clear();
        selectedUsers.clear();
        if (!CollectionUtils.isEmpty(deptList)) {
            selectedDeps.addAll(deptList);
        }
        if (!CollectionUtils.isEmpty(userList)) {
            selectedUsers.addAll(userList);
        }
        refreshDepartments();
    }
}
