/*
 * Lists the branches and people of one department in a multi-select picker, using the orgId and
 * departmentId stored in the fragment arguments. onCreate starts a load from the contacts
 * repository, and the result, dropped if the activity is gone, is rebuilt into orgViewItems:
 * branches first, then users, then users of type 2. The adapter is constructed with that same list
 * and with the selection maps from setSelected, so setSelected should run before onCreateView.
 * onSelectionChanged refreshes the adapter and the select-all row.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.OrgViewAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectMultiFragment extends BaseFragment implements
        View.OnClickListener, SelectPersonActivity.SelectionListener {

  private ListView listView;
  private View checkboxLayout;
  private CheckBox selectAllBox;
  private OrgViewAdapter adapter;

  private long orgId;
  private long departmentId;

  private List<OrgViewItem> orgViewItems = new ArrayList<>();

  private List<UserVo> userList = new ArrayList<>();
  private List<BranchVo> branchList = new ArrayList<>();

  private Map<Long, IUserVo> selectedUsers;
  private Map<Long, IBranchVo> selectedBranches;

  /**
   * The ids travel in the arguments bundle and are read back in onCreate, where a missing key
   * becomes 0.
   */
  public static SelectMultiFragment newInstance(long orgId, long departmentId) {
    SelectMultiFragment fragment = new SelectMultiFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("orgId", orgId);
    bundle.putLong("departmentId", departmentId);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setSelected(Map<Long, IUserVo> selectedUsers,
      Map<Long, IBranchVo> selectedBranches) {
    this.selectedBranches = selectedBranches;
    this.selectedUsers = selectedUsers;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      orgId = getArguments().getLong("orgId", 0);
      departmentId = getArguments().getLong("departmentId", 0);
    }

    // The subscription is kept in the inherited disposables, and each loaded result goes to
    // onOrgItemsLoaded.
    disposables.add(DataRegistry.getInstance().getContactsRepository().getOrgItems(orgId, departmentId)
        .compose(RxSchedulers.mainThread())
        .subscribe(this::onOrgItemsLoaded));
  }

  private void onOrgItemsLoaded(EventQueryOrgItems data) throws Exception {
    // The result is ignored once the fragment has no activity or its activity is finishing.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    // If data arrives before onCreateView, the list is still filled, but onSelectionChanged skips
    // the refresh because adapter is null; the adapter created later starts from the filled list.
    showOrgItems(data);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_select_person, container, false);
    listView = (ListView) contentView.findViewById(R.id.listview);
    checkboxLayout = contentView.findViewById(R.id.checkbox_layout);
    selectAllBox = (CheckBox) contentView.findViewById(R.id.check_box);
    adapter = new OrgViewAdapter(getActivity(), orgViewItems, selectedUsers, selectedBranches,
            this);
    listView.setAdapter(adapter);

    selectAllBox.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        submitSelection();
      }
    });
    updateCheckboxVisibility();
    AppHelper.setVisibleIfMember(contentView.findViewById(R.id.water), orgId);

    return contentView;
  }

  private void submitSelection() {
    EventSelectPerson eventSelectPerson = new EventSelectPerson();
    List<UserVo> submitUserVos = new ArrayList<>();
    List<BranchVo> submitBranchVoList = new ArrayList<>();
    eventSelectPerson.orgId = orgId;
    selectAllBox.isChecked();
  }

  /**
   * The select-all row is hidden while the list is empty and shown once it has any branch or user.
   */
  public void updateCheckboxVisibility() {
    if (orgViewItems.size() == 0) {
      checkboxLayout.setVisibility(View.GONE);
    } else {
      checkboxLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Clears and rebuilds the shared lists in place. Branches become type 0 items in their given
   * order, then users as type 1 items. For example, branches B1, B2 and users A (type 1), V (type
   * 2), C (type 0) give B1, B2, A, C, V.
   */
  public void showOrgItems(EventQueryOrgItems data) {
    userList.clear();
    branchList.clear();
    orgViewItems.clear();
    if (data.branchVoList != null && data.branchVoList.size() > 0) {
      for (BranchVo vo : data.branchVoList) {
        OrgViewItem item = new OrgViewItem();
        item.type = 0;
        item.branchVo = vo;
        orgViewItems.add(item);
        branchList.add(vo);
      }
    }

    if (data.userVoList != null && data.userVoList.size() > 0) {
      List<UserVo> users = new ArrayList<>();
      List<UserVo> vcards = new ArrayList<>();
      for (UserVo vo : data.userVoList) {
        // Entries of type 2 are moved after all other users, keeping their relative order.
        if (vo.type != 2) {
          users.add(vo);
        } else {
          vcards.add(vo);
        }
      }
      addUserItems(users);
      addUserItems(vcards);
    }

    onSelectionChanged();
  }

  private void addUserItems(List<UserVo> users) {
    if (users.size() == 0) {
      return;
    }
    for (UserVo userVo : users) {
      OrgViewItem item = new OrgViewItem();
      item.type = 1;
      item.userVo = userVo;
      orgViewItems.add(item);
    }
  }

  /**
   * Also invoked from showOrgItems; without an adapter there are no views yet, so there is nothing
   * to refresh.
   */
  @Override
  public void onSelectionChanged() {
    if (adapter != null) {
      updateCheckboxVisibility();
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View v) {
    // The row position is read from the clicked view's tag stored under key R.id.item. Rows of
    // type 1 go to onUserSelected, and other rows fall through the switch without any action.
    Integer position = (Integer) v.getTag(R.id.item);
    OrgViewItem item = (OrgViewItem) adapter.getItem(position);
    if (item.type == 1) {
      onUserSelected(item.userVo);
      return;
    }
    switch (v.getId()) {
      default:
        break;
    }
  }

  private void onUserSelected(UserVo userVo) {
  }
}
