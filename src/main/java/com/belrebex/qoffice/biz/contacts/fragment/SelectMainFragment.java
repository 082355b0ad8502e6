/*
 * Builds the top page of a contact picker: a ListView of frequent users under a header that holds
 * entry rows, company cards with their department rows, and shared organizations. Each tap becomes
 * an EventSelectPerson and is handed to the inherited onPersonSelected. setSelectParams should run
 * before onCreateView, because applyVisibility reads displayFlags and selectType and the
 * department rows read selectedTags. While department rows are built, their checkboxes and name
 * views are recorded by branch tag in two maps, which onSelectionChanged uses to restyle rows in
 * place instead of rebuilding them.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.ContactsSelectAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IBranchVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectMainFragment extends SelectBaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

  ListView listView;
  LinearLayout companyLayout;
  LinearLayout shareCompanyLayout;
  View myFriendsView;
  View addressBookView;
  View rolodexView;
  View rolodexTopView;
  View myGroupView;
  View commonContactView;

  View selectMainTopView;
  View latestReceiverView;
  View tagReceiverView;
  View selectMyGroupView;

  TextView myGroupText;
  ContactsSelectAdapter adapter;

  /**
   * The adapter is constructed with this same instance, so refreshFrequentUsers clears and refills
   * it in place and then notifies the adapter; the field itself is never reassigned.
   */
  private List<UserVo> frequentUsers = new ArrayList<>();
  /**
   * Loaded in addCompanyItems and then offered to every company card, where only branches whose
   * orgId matches get a row; onSelectionChanged walks it again to restyle those rows.
   */
  private List<BranchVo> frequentBranchList;
  private List<OrgAndBranchVO> companyList;
  /**
   * Tags of the branches already chosen; AppHelper and both department click handlers test
   * membership with selectBranch.getTag().
   */
  private Set<String> selectedTags;

  /**
   * Bit mask read only by applyVisibility, for example 4 for the address book row and 16 for my
   * friends; left at 0 if setSelectParams is never called.
   */
  private int displayFlags;
  /**
   * Compared with 8 and 21 in applyVisibility to show extra top rows regardless of displayFlags.
   */
  private int selectType;

  public static SelectMainFragment newInstance() {
    return new SelectMainFragment();
  }

  /**
   * Both maps exist before any view is built, so addCompanyItems can clear them on its first run.
   */
  public SelectMainFragment() {
    checkBoxByTag = new HashMap<>();
    departmentViewByTag = new HashMap<>();
  }

  /**
   * Keyed by BranchVo.getTag(), one entry per department row. Because addDepartmentItems skips
   * tags already in departmentViewByTag, a branch that is both in a company's own list and in the
   * frequent list gets a single row, labelled as my department, since the own list is added first.
   */
  private Map<String, CheckBox> checkBoxByTag;
  private Map<String, View> departmentViewByTag;

  /**
   * Stores the references as given; the set is read again on every click and in
   * onSelectionChanged, so later changes the caller makes to it are seen there.
   */
  public void setSelectParams(Set<String> selectedTags, int displayFlags, int selectType) {
    this.selectedTags = selectedTags;
    this.displayFlags = displayFlags;
    this.selectType = selectType;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Order matters: initViews creates the views and adapter, and applyVisibility must run before
   * refreshFrequentUsers, which only loads data for the common contact and shared company sections
   * once they are visible.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_select_main, container, false);
    initViews(contentView);
    applyVisibility();
    refreshFrequentUsers();
    return contentView;
  }

  private void initViews(View contentView) {
    // The header is added at 106 as a non-selectable list header, so list positions seen in
    // onItemClick are offset by getHeaderViewsCount().
    LinearLayout topLayout =
        (LinearLayout) View.inflate(getActivity(), R.layout.contacts_select_head, null);

    companyLayout = (LinearLayout) topLayout.findViewById(R.id.company_layout);
    shareCompanyLayout = (LinearLayout) topLayout.findViewById(R.id.share_company_layout);

    listView = (ListView) contentView.findViewById(R.id.listview);
    // Except for frequentUsers, the values handed to the adapter are fields inherited from
    // SelectBaseFragment.
    adapter = new ContactsSelectAdapter(getActivity(), frequentUsers, usersByKey, selectedUsersByKey,
        selectMode, maxCount, flags);
    listView.addHeaderView(topLayout, null, false);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

    addressBookView = topLayout.findViewById(R.id.address_book_layout);
    addressBookView.setOnClickListener(this);

    rolodexView = topLayout.findViewById(R.id.rolodex_layout);
    rolodexView.setOnClickListener(this);

    rolodexTopView = topLayout.findViewById(R.id.rolodex_layout_top);
    rolodexTopView.setOnClickListener(this);

    myGroupView = topLayout.findViewById(R.id.my_group);
    myGroupText = (TextView) topLayout.findViewById(R.id.my_group_text);
    // Taps are taken on contacts_my_group, while myGroupView is only shown or hidden by
    // applyVisibility.
    topLayout.findViewById(R.id.contacts_my_group).setOnClickListener(this);

    myFriendsView = topLayout.findViewById(R.id.contacts_my_friends);
    myFriendsView.setOnClickListener(this);

    // No click listener here; its visibility, set from displayFlags bit 32, decides whether
    // refreshFrequentUsers loads frequent users.
    commonContactView = topLayout.findViewById(R.id.common_contact_layout);

    selectMainTopView = topLayout.findViewById(R.id.select_main_top);
    latestReceiverView = topLayout.findViewById(R.id.contacts_latest_receiver);
    latestReceiverView.setOnClickListener(this);
    tagReceiverView = topLayout.findViewById(R.id.tag_receiver);
    tagReceiverView.setOnClickListener(this);
    selectMyGroupView = topLayout.findViewById(R.id.select_my_group);
    selectMyGroupView.setOnClickListener(this);

    // The company list is read once while the views are built; with a null or empty list no
    // company cards are added.
    companyList = DataRegistry.getInstance().getContactsRepository().getCompanyList();
    if (null != companyList && companyList.size() > 0) {
      addCompanyItems(companyList);
    }

  }

  /**
   * Appends one row per organization from the CoreManager repository. Only the first row shows the
   * section header and only the last row hides its divider; with three organizations, row 0 shows
   * header and divider, row 1 divider only, row 2 neither.
   */
  private void addShareCompanyItems(LinearLayout shareCompanyLayout) {

    List<OrganizationVo> organizationVos =
        CoreManager.getInstance().getContactsRepository().getOrganizations();

    if (CollectionUtils.isEmpty(organizationVos)) {
      return;
    }
    int temp = organizationVos.size();

    for (int i = 0; i < organizationVos.size(); i++) {

      View v = LayoutInflater.from(getActivity())
          .inflate(R.layout.share_company_item, shareCompanyLayout, false);

      View header = v.findViewById(R.id.header_title);
      View divider = v.findViewById(R.id.divider);
      TextView companyName = (TextView) v.findViewById(R.id.company_tv);

      if (i == 0) {
        header.setVisibility(View.VISIBLE);
      } else {
        header.setVisibility(View.GONE);
      }

      if (i == temp - 1) {
        divider.setVisibility(View.GONE);
      } else {
        divider.setVisibility(View.VISIBLE);
      }

      final OrganizationVo organizationVo = organizationVos.get(i);
      companyName.setText(organizationVo.name);

      // organizationVo is a final local per iteration, so each row's listener sends its own
      // organization with isShare set.
      v.findViewById(R.id.share_company_item_layout).setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          selectShareOrganization(organizationVo);
        }
      });

      shareCompanyLayout.addView(v);
    }
  }

  /**
   * Clears both tag maps and companyLayout first so a rebuild leaves no stale rows, then inflates
   * one card per company. A card's department rows come from the company's own branches and then
   * from the frequent branches of the same organization.
   */
  private void addCompanyItems(List<OrgAndBranchVO> companyList) {

    frequentBranchList = DataRegistry.getInstance().getContactsRepository().getFrequentBranches();
    departmentViewByTag.clear();
    checkBoxByTag.clear();

    if (null != companyList && companyList.size() > 0) {
      companyLayout.removeAllViews();
      int pos = 0;
      for (final OrgAndBranchVO companyVo : companyList) {
        View convertView = View.inflate(getActivity(), R.layout.select_company_item, null);

        View clickView = convertView.findViewById(R.id.company_item_layout);
        // The company is stored as the view tag so onClick can read it back in the
        // company_item_layout case.
        clickView.setTag(companyVo);
        clickView.setOnClickListener(this);

        ((TextView) convertView.findViewById(R.id.company_tv)).setText(
            companyVo.organizationVo.getName());
        ViewGroup departmentLayout =
            (ViewGroup) convertView.findViewById(R.id.department_layout);
        List<BranchVo> tempList = new ArrayList<>();
        // Only BranchVo entries are kept, because addDepartmentItems takes a List<BranchVo>; other
        // IBranchVo kinds get no row.
        if (CollectionUtils.isNotEmpty(companyVo.branchVos)) {
          for (IBranchVo vo : companyVo.branchVos) {
            if (vo instanceof BranchVo) {
              tempList.add((BranchVo) vo);
            }
          }
        }
        if (tempList.size() > 0) {
          addDepartmentItems(departmentLayout, companyVo.organizationVo.getId(), tempList, false);
        }

        // The whole frequent list is passed for each company; addDepartmentItems keeps only
        // entries whose orgId equals this company's id.
        if (null != frequentBranchList && frequentBranchList.size() > 0) {
          addDepartmentItems(departmentLayout, companyVo.organizationVo.getId(), frequentBranchList,
              true);
        }

        companyLayout.addView(convertView);
        // pos counts cards added so far; with two companies it reaches 2 on the second card, equal
        // to the size, so only the last card hides its footer.
        pos++;
        if (pos == companyList.size()) {
          convertView.findViewById(R.id.footer).setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Runs once, from onCreateView. If the repository returns an empty list, the current
   * frequentUsers contents and the adapter are left untouched.
   */
  private void refreshFrequentUsers() {
    if (commonContactView.getVisibility() == View.VISIBLE) {
      DataRegistry instance = DataRegistry.getInstance();
      List<FrequentUserVo> vos =
          instance.getContactsDeptRepository().getFrequentUsers();

      if (vos.size() > 0) {
        frequentUsers.clear();
        for (FrequentUserVo vo : vos) {
          frequentUsers.add(vo.getUserVo());
        }
        adapter.notifyDataSetChanged();
      }
    }

    // Shared organization rows are added only when displayFlags bit 64 has made this layout
    // visible.
    if (shareCompanyLayout.getVisibility() == View.VISIBLE) {
      addShareCompanyItems(shareCompanyLayout);
    }
  }

  /**
   * Adds one row per branch of orgId that has no row yet, registers its name view and checkbox
   * under the branch tag, and sets their first state from selectedTags. isFrequent only changes
   * the description text.
   */
  private void addDepartmentItems(ViewGroup departmentLayout, long orgId,
      List<BranchVo> branchList, boolean isFrequent) {

    for (int i = 0; i < branchList.size(); i++) {
      final BranchVo branchVo = branchList.get(i);
      // Rows are created only for branches belonging to orgId that have no row yet; the others in
      // the list are skipped.
      if (branchVo.orgId == orgId && !departmentViewByTag.containsKey(branchVo.getTag())) {

        View convertView = View.inflate(getActivity(), R.layout.select_department_main, null);
        departmentLayout.addView(convertView);

        ((TextView) convertView.findViewById(R.id.department_tv)).setText(branchVo.name);
        TextView descView = (TextView) convertView.findViewById(R.id.department_desc);
        if (isFrequent) {
          descView.setText(getString(R.string.frequent_department));
        } else {
          descView.setText(getString(R.string.my_department));
        }

        View clickView = convertView.findViewById(R.id.department_next);
        clickView.setTag(branchVo);
        departmentViewByTag.put(branchVo.getTag(), clickView);
        AppHelper.setBranchNameColor(clickView, selectedTags, branchVo);
        // A tap on the name does nothing when the branch is already checked or its tag is already
        // in selectedTags; otherwise the branch goes out as eventSelectPerson.branchVo through
        // selectBranch.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            BranchVo selectBranch = (BranchVo) v.getTag();

            if (AppHelper.isBranchChecked(selectedTags, selectBranch)) {
              return;
            }
            if (selectedTags.contains(selectBranch.getTag())) {
              return;
            }
            selectBranch(selectBranch);
          }
        });

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
        checkBox.setTag(branchVo);
        checkBoxByTag.put(branchVo.getTag(), checkBox);
        // With selectMode 1 the checkbox is hidden and a single-choice icon is shown; the checkbox
        // handler below also ignores clicks in that mode.
        if (selectMode == 1) {
          convertView.findViewById(R.id.single_icon).setVisibility(View.VISIBLE);
          checkBox.setVisibility(View.GONE);
        }
        AppHelper.setBranchCheckState(checkBox, selectedTags, branchVo, selectMode);
        checkBox.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {

            if (selectMode == 1) {
              return;
            }

            BranchVo selectBranch = (BranchVo) v.getTag();
            if (AppHelper.isBranchChecked(selectedTags, selectBranch)) {
              return;
            }
            // Unlike a tap on the name, this sends the branch in selectBranch, with isAdd true
            // when its tag is not yet in selectedTags and false when it is.
            EventSelectPerson eventSelectPerson = new EventSelectPerson();
            eventSelectPerson.selectBranch = selectBranch;
            eventSelectPerson.isAdd = !selectedTags.contains(selectBranch.getTag());
            onPersonSelected(eventSelectPerson);
          }
        });
      }
    }
  }

  // Each bit of displayFlags enables one entry row of the header.
  private void applyVisibility() {
    // Only these five rows are reset to GONE. The shared company layout and the top rows keep
    // their layout visibility unless a flag or selectType below shows them. For example,
    // displayFlags 20 (4 | 16) shows the address book and my friends rows. Rolodex also needs
    // business feature "8".
    addressBookView.setVisibility(View.GONE);
    rolodexView.setVisibility(View.GONE);
    myFriendsView.setVisibility(View.GONE);
    commonContactView.setVisibility(View.GONE);
    myGroupView.setVisibility(View.GONE);

    if ((displayFlags & 4) == 4) {
      addressBookView.setVisibility(View.VISIBLE);
    }

    if ((displayFlags & 16) == 16) {
      myFriendsView.setVisibility(View.VISIBLE);
    }

    if ((displayFlags & 8) == 8) {
      if (DataRegistry.getInstance().getBusinessRepository().hasFeature("8")) {
        rolodexView.setVisibility(View.VISIBLE);
      }
    }

    if ((displayFlags & 32) == 32) {
      commonContactView.setVisibility(View.VISIBLE);
    }

    if ((displayFlags & 2) == 2) {
      myGroupView.setVisibility(View.VISIBLE);
    }

    if ((displayFlags & 64) == 64) {
      shareCompanyLayout.setVisibility(View.VISIBLE);
    }

    // Bits 128 and 256 each reveal the selectMainTopView container together with their own row, so
    // either one alone is enough to show that container.
    if ((displayFlags & 128) == 128) {
      selectMainTopView.setVisibility(View.VISIBLE);
      latestReceiverView.setVisibility(View.VISIBLE);
    }

    if ((displayFlags & 256) == 256) {
      selectMainTopView.setVisibility(View.VISIBLE);
      tagReceiverView.setVisibility(View.VISIBLE);
    }

    // These selectType checks do not depend on displayFlags; type 21 shows the top rolodex row
    // only when feature "8" is present.
    if (selectType == 8) {
      selectMainTopView.setVisibility(View.VISIBLE);
      selectMyGroupView.setVisibility(View.VISIBLE);
    }

    if (selectType == 21) {
      selectMainTopView.setVisibility(View.VISIBLE);
      tagReceiverView.setVisibility(View.VISIBLE);
      if (DataRegistry.getInstance().getBusinessRepository().hasFeature("8")) {
        rolodexTopView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Converts the list position to an index into frequentUsers; with one header, position 3 gives
   * index 2, and the header's position 0 gives -1 and is ignored.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    int p = position - listView.getHeaderViewsCount();
    if (p >= 0 && p < frequentUsers.size()) {
      UserVo userVo = frequentUsers.get(p);
      EventSelectPerson eventSelectPerson = new EventSelectPerson(userVo);
      onPersonSelected(eventSelectPerson);
    }
  }

  private void selectBranch(BranchVo branchVo) {
    EventSelectPerson eventSelectPerson = new EventSelectPerson();
    eventSelectPerson.branchVo = branchVo;
    onPersonSelected(eventSelectPerson);
  }

  /**
   * Reached from a company card tap; the shared variant below differs only by setting isShare.
   */
  private void selectOrganization(OrganizationVo vo) {
    EventSelectPerson eventSelectPerson = new EventSelectPerson();
    eventSelectPerson.orgVo = vo;
    onPersonSelected(eventSelectPerson);
  }

  private void selectShareOrganization(OrganizationVo vo) {
    EventSelectPerson eventSelectPerson = new EventSelectPerson();
    eventSelectPerson.orgVo = vo;
    eventSelectPerson.isShare = true;
    onPersonSelected(eventSelectPerson);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Each header row maps to one flag on a fresh EventSelectPerson; the two rolodex ids and the two
   * group ids each share one case.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.contacts_my_friends:
        EventSelectPerson myFriendEvent = new EventSelectPerson();
        myFriendEvent.isClickFriend = true;
        onPersonSelected(myFriendEvent);
        break;
      case R.id.address_book_layout:
        EventSelectPerson selectPerson = new EventSelectPerson();
        selectPerson.isClickPhone = true;
        onPersonSelected(selectPerson);
        break;
      case R.id.rolodex_layout:
      case R.id.rolodex_layout_top:
        EventSelectPerson eventSelectPerson = new EventSelectPerson();
        eventSelectPerson.isClickCard = true;
        onPersonSelected(eventSelectPerson);
        break;
      case R.id.contacts_my_group:
      case R.id.select_my_group:
        EventSelectPerson myGroupEvent = new EventSelectPerson();
        myGroupEvent.isClickGroup = true;
        onPersonSelected(myGroupEvent);
        break;
      case R.id.contacts_latest_receiver:
        EventSelectPerson latestReceiver = new EventSelectPerson();
        latestReceiver.isClickLatestReceiver = true;
        onPersonSelected(latestReceiver);
        break;
      case R.id.tag_receiver:
        EventSelectPerson tagReceiver = new EventSelectPerson();
        tagReceiver.isClickTagReceiver = true;
        onPersonSelected(tagReceiver);
        break;
      case R.id.company_item_layout:
        OrgAndBranchVO v1 = (OrgAndBranchVO) v.getTag();
        selectOrganization(v1.organizationVo);
        break;
      case R.layout.company_department_item:
        BranchVo branchVo = (BranchVo) v.getTag();
        selectBranch(branchVo);
        break;
      default:
        break;
    }
  }

  /**
   * Restyles every recorded row from the current selectedTags without rebuilding: for each company
   * branch and each frequent branch it looks up the checkbox and name view by tag, and tags that
   * have no row are skipped by the null checks. Then it refreshes the frequent-user list. The null
   * check on companyLayout skips the company part when the views are not built yet.
   */
  @Override public void onSelectionChanged() {
    if (null != companyLayout && null != companyList && companyList.size() > 0) {
      for (OrgAndBranchVO vo : companyList) {
        if (null != vo.branchVos && vo.branchVos.size() > 0) {
          for (IBranchVo branchVo : vo.branchVos) {
            String tag = branchVo.getTag();
            CheckBox box = checkBoxByTag.get(tag);
            if (null != box) {
              AppHelper.setBranchCheckState(box, selectedTags, (BranchVo) branchVo, selectMode);
            }
            View view = departmentViewByTag.get(tag);
            if (null != view) {
              AppHelper.setBranchNameColor(view, selectedTags, (BranchVo) branchVo);
            }
          }
        }
      }
    }
    if (null != frequentBranchList && frequentBranchList.size() > 0) {
      for (BranchVo branchVo : frequentBranchList) {
        String tag = branchVo.getTag();
        CheckBox box = checkBoxByTag.get(tag);
        if (null != box) {
          AppHelper.setBranchCheckState(box, selectedTags, branchVo, selectMode);
        }
        View view = departmentViewByTag.get(tag);
        if (null != view) {
          AppHelper.setBranchNameColor(view, selectedTags, branchVo);
        }
      }
    }
    if (null != adapter) {
      adapter.notifyDataSetChanged();
    }
  }
}
