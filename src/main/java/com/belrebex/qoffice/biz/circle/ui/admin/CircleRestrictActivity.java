/*
 * Manages the users and departments held in the circle's shield settings. onCreate asks
 * ShieldPresenter for the saved settings, and showShieldList turns the reply into rows while also
 * filling selectedUsers and selectedDepts. The picker results and the tap-to-delete dialog edit
 * those two lists, then save both together through the presenter. onShieldChanged then rebuilds
 * the rows from the lists, so after each save the screen shows the in-memory selection.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.circle.feed.ShieldPresenter;
import com.belrebex.qoffice.biz.circle.feed.ShieldView;
import com.belrebex.qoffice.biz.circle.adapter.RestrictAdapter;
import com.belrebex.qoffice.biz.circle.model.RestrictVO;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IBranchVo;

import java.util.ArrayList;
import java.util.List;

public class CircleRestrictActivity extends AppBaseActivity implements ShieldView {

    private RestrictAdapter     adapter;
    private CommonDialog confirmDialog;
    /**
     * Current department selection. It is sent whole with selectedUsers on every save and passed
     * to the department picker as its preselection.
     */
    private ArrayList<IBranchVo> selectedDepts = new ArrayList<>();
    /**
     * Current user selection. When it is not empty, it goes to SelectReceiverActivity as the
     * preselected list.
     */
    private ArrayList<UserVo>    selectedUsers = new ArrayList<>();
    /**
     * Rows shown by the adapter. Each load or save builds a new list, stores it here and passes it
     * through setData.
     */
    private List<RestrictVO> restrictList = new ArrayList<>();
    @BindView(R.id.rv_restrict)
    RecyclerView mRvRestrict;

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleRestrictActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ShieldPresenter createPresenter() {
        return new ShieldPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_restrict);
        ButterKnife.bind(this);
        initBack();
        mRvRestrict.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list. Rows appear only after the presenter answers
        // loadShieldSettings.
        adapter = new RestrictAdapter(this, R.layout.item_restrict, restrictList);
        mRvRestrict.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<RestrictVO>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, RestrictVO restrictVO, int position) {
                confirmDialog = new CommonDialog(CircleRestrictActivity.this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // type 2 is a department, otherwise a user
                        if (restrictVO.getType() == 2) {
                            // Builds a BranchVo from the row for remove(Object). An entry is
                            // dropped only if a stored element equals this new object.
                            BranchVo branchVo = new BranchVo(AccountManager.getInstance().getCurrentOrgId(), restrictVO.getDeptId(), restrictVO.getName());
                            selectedDepts.remove(branchVo);
                        } else {
                            // Long.valueOf throws NumberFormatException if the row's uid is not a
                            // decimal number.
                            UserVo userVo = new UserVo(Long.valueOf(restrictVO.getUid()), restrictVO.getName());
                            selectedUsers.remove(userVo);
                        }
                        ((ShieldPresenter) getPresenter()).saveShieldSettings(selectedUsers, selectedDepts);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setTitle(getString(R.string.del_filter_word_hint));
                confirmDialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, RestrictVO restrictVO, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        ((ShieldPresenter) getPresenter()).loadShieldSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a missing result leaves both lists and the saved settings
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 1000 is the request code that addDepts passes to SelectDepartActivity, so this
                // branch reads departments under the "userList" key.
                case 1000:
                    List<IBranchVo> branchList = IntentWrapper.getExtra(data, "userList");
                    // Clearing before addAll makes the picker's result the whole new selection. An
                    // empty result removes every department.
                    selectedDepts.clear();
                    if (!CollectionUtils.isEmpty(branchList)) {
                        selectedDepts.addAll(branchList);
                    }
                    ((ShieldPresenter) getPresenter()).saveShieldSettings(selectedUsers, selectedDepts);
                    break;
                // 1001 is the last argument in both picker calls in addUsers.
                case 1001:
                    List<UserVo> userList = IntentWrapper.getExtra(data, "userList");
                    selectedUsers.clear();
                    if (!CollectionUtils.isEmpty(userList)) {
                        selectedUsers.addAll(userList);
                    }
                    ((ShieldPresenter) getPresenter()).saveShieldSettings(selectedUsers, selectedDepts);
                    break;
            }
        }
    }

    @OnClick(R.id.add_user_layout)
    public void addUsers() {
        if (CollectionUtils.isEmpty(selectedUsers)) {
            // With no users selected, the person picker opens with null. Otherwise the receiver
            // picker gets selectedUsers to preselect. Both report back under request code 1001.
            SelectPersonActivity.startForResult(this, 1, 1000, 0, AccountManager.getInstance().getCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(),
                    1, null, 1001);
        } else {
            SelectReceiverActivity.startForResult(this, 1, 1000, 0, AccountManager.getInstance().getCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(),
                    1, selectedUsers, 1001);
        }
    }

    @OnClick(R.id.add_dept_layout)
    public void addDepts() {
        // Passes the current department selection and request code 1000, which onActivityResult
        // handles.
        SelectDepartActivity.start(this, AccountManager.getInstance().getCurrentOrgId(), selectedDepts, 0, 1000);
    }

    @Override
    public void showShieldList(Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>> pair) {
        // pair.first holds the users and pair.second the departments.
        List<WQShieldUserInfo> userList = pair.first;
        List<WQShieldDeptInfo> deptList = pair.second;
        List<RestrictVO> list = new ArrayList<>();
        // Departments are listed first with type 2, then users with type 1. This matches the type
        // check in the delete dialog.
        if (CollectionUtils.isNotEmpty(deptList)) {
            for (WQShieldDeptInfo dept : deptList) {
                RestrictVO vo = new RestrictVO();
                vo.setType(2);
                vo.setDeptId(dept.getDeptId());
                vo.setName(dept.getName());
                list.add(vo);
                BranchVo branchVo = new BranchVo(AccountManager.getInstance().getCurrentOrgId(), dept.getDeptId(), dept.getName());
                // Copies each loaded entry into the selection, so later saves send the stored
                // settings plus any edits.
                selectedDepts.add(branchVo);
            }
        }
        if (CollectionUtils.isNotEmpty(userList)) {
            for (WQShieldUserInfo user : userList) {
                RestrictVO vo = new RestrictVO();
                vo.setType(1);
                vo.setUid(user.getUid());
                vo.setName(user.getName());
                list.add(vo);
                // Uses the same numeric-uid parse as the delete dialog, and throws on a
                // non-numeric uid.
                UserVo userVo = new UserVo(Long.valueOf(user.getUid()), user.getName());
                selectedUsers.add(userVo);
            }
        }
        restrictList = list;
        adapter.setData(restrictList);
    }

    @Override
    public void onShieldChanged() {
        // Rebuilds the rows from the in-memory selection instead of reloading. It keeps the
        // department-then-user order of showShieldList.
        List<RestrictVO> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedDepts)) {
            for (IBranchVo dept : selectedDepts) {
                RestrictVO vo = new RestrictVO();
                vo.setType(2);
                vo.setDeptId(dept.getDepartmentId());
                vo.setName(dept.getName());
                list.add(vo);
            }
        }
        if (CollectionUtils.isNotEmpty(selectedUsers)) {
            for (UserVo user : selectedUsers) {
                RestrictVO vo = new RestrictVO();
                vo.setType(1);
                // Converts the numeric uid back to a string, the form that showShieldList copies
                // from WQShieldUserInfo.
                vo.setUid(String.valueOf(user.uid));
                vo.setName(user.name);
                list.add(vo);
            }
        }
        restrictList = list;
        adapter.setData(restrictList);
    }
}
