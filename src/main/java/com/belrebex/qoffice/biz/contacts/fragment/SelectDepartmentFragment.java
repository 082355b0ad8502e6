package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventSelectBranch;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.router.model.IBranchVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the department picker: the sub-departments of a department (at the root, the
 * appointed departments when the screen names them). A tap selects or unselects a department, a
 * long press opens its sub-departments; both go to the picker screen as EventSelectBranch.
 */
public class SelectDepartmentFragment extends Fragment implements SelectPersonActivity.SelectionListener {

    private long orgId;
    private long departmentId;
    private List<IBranchVo> selected = new ArrayList<>();
    private List<Long> departmentIds;
    private final List<BranchVo> branches = new ArrayList<>();
    private ListView listView;

    public static SelectDepartmentFragment newInstance(long orgId, long departmentId, int selectMode, int bizType) {
        SelectDepartmentFragment fragment = new SelectDepartmentFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("departmentId", departmentId);
        args.putInt("selectMode", selectMode);
        args.putInt("bizType", bizType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The picked departments (shared with the screen) and, at the root, the departments the
     * screen is limited to.
     */
    public void setData(List<IBranchVo> selected, List<Long> departmentIds, boolean selectedAll, boolean haveRootDept) {
        this.selected = selected;
        this.departmentIds = departmentIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orgId = getArguments().getLong("orgId");
        departmentId = getArguments().getLong("departmentId");
        branches.clear();
        if (departmentIds != null && !departmentIds.isEmpty()) {
            branches.addAll(CoreManager.getInstance().getContactManager().getBranchesByIds(orgId, departmentIds));
        } else {
            branches.addAll(CoreManager.getInstance().getContactManager().getSubBranches(orgId, departmentId));
        }
        List<String> names = new ArrayList<>();
        for (BranchVo branch : branches) {
            names.add(branch.name);
        }
        listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> post(branches.get(position), false));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            post(branches.get(position), true);
            return true;
        });
        onSelectionChanged();
        return listView;
    }

    private static void post(BranchVo branch, boolean next) {
        EventSelectBranch event = new EventSelectBranch();
        event.branchVo = branch;
        event.isNext = next;
        EventBus.getDefault().post(event);
    }

    /**
     * Checks the rows of the departments the screen holds as picked (matched by department id, as
     * the screen matches them).
     */
    @Override
    public void onSelectionChanged() {
        if (listView == null) {
            return;
        }
        for (int i = 0; i < branches.size(); i++) {
            listView.setItemChecked(i, AppHelper.containsBranch(selected, branches.get(i)));
        }
    }
}
