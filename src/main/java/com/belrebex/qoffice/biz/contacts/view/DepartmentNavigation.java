/*
 * Shows the current department path as a horizontal row of (id, name) crumbs held in pathStack,
 * with a root entry of id -1 always first. showPath rebuilds the path from one of three department
 * sources chosen by type, and pushDepartment and truncatePath change the list, each followed by
 * notifyDataSetChanged and a scroll to the end. Clicking the root asks the NavigationListener to
 * go back; clicking an earlier crumb cuts the path back to it and reports the chosen department;
 * clicking the last crumb does nothing.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.db.entity.ShareDepartment;
import com.belrebex.base.core.db.generator.Department;
import com.belrebex.base.core.db.generator.EDUDepartment;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DepartmentNavigation extends LinearLayout implements CommonAdapter.OnItemClickListener<Pair<Long, String>> {

    private Context context;

    @BindView(R.id.departmentList)
    RecyclerView departmentList;

    private DepartmentNavigationAdapter adapter;
    private long orgId;
    /**
     * Handed to the adapter in setupRecycler; later changes mutate this same list rather than
     * replacing it, so the adapter's reference stays current.
     */
    private LinkedList<Pair<Long, String>> pathStack = new LinkedList<>();
    private NavigationListener navigationListener;

    public DepartmentNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The other constructors delegate here, so the views are bound and the list set up on
        // every path.
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.activity_org_struct_department_navigation, this));
        setupRecycler();
    }

    public DepartmentNavigation(Context context) {
        this(context, null);
    }

    public DepartmentNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clears the path and puts the root entry first. A deptId of 0 adds only (0, deptName); any
     * other id adds the organization entry with id 0 followed by the parent departments in the
     * order the source returns them.
     */
    public void showPath(long orgId, long deptId, String deptName, int type) {
        this.orgId = orgId;
        if (pathStack != null) {
            pathStack.clear();
        }
        pathStack.add(0, new Pair(-1L, "通讯录"));
        if (deptId != 0) {
            List<DepartmentItem> departmentItems = loadDepartments(deptId, type);
            for (DepartmentItem departmentItem : departmentItems) {
                pushDepartment(departmentItem.departmentId, departmentItem.name);
            }
        } else {
            pushDepartment(deptId, deptName);
        }
    }

    /**
     * type 0 reads the regular contacts store, 1 the shared-organization store and 2 the education
     * store; each list starts with (0, organization name), using "" when the organization is not
     * found. Any other type returns an empty list, leaving only the root.
     */
    private List<DepartmentItem> loadDepartments(long deptId, int type) {
        List<DepartmentItem> items = new ArrayList<>();
        if (type == 0) {
            OrganizationVo organizationVo = CoreManager.getInstance().getContactManager().getOrganization(orgId);
            List<Department> departments = CoreManager.getInstance().getContactsRepository().getParentDepartments(orgId, deptId);
            items.add(new DepartmentItem(0, organizationVo == null ? "" : organizationVo.name));
            if (CollectionUtils.isNotEmpty(departments)) {
                for (Department department : departments) {
                    items.add(new DepartmentItem(department.getDepartmentId(), department.getName()));
                }
            }
        } else if (type == 1) {
            OrganizationVo organizationVo = CoreManager.getInstance().getShareOrgManager().loadOrganization(orgId);
            List<ShareDepartment> departments = CoreManager.getInstance().getShareOrgManager().loadParentDepartments(orgId, deptId);
            items.add(new DepartmentItem(0, organizationVo == null ? "" : organizationVo.name));
            if (CollectionUtils.isNotEmpty(departments)) {
                for (ShareDepartment department : departments) {
                    items.add(new DepartmentItem(department.getDepartmentId(), department.getName()));
                }
            }
        } else if (type == 2) {
            OrganizationVo organizationVo = CoreManager.getInstance().getEduContactManager().getOrganization(orgId);
            List<EDUDepartment> departments = CoreManager.getInstance().getEduContactManager().getParentDepartments(orgId, deptId);
            items.add(new DepartmentItem(0, organizationVo == null ? "" : organizationVo.name));
            if (CollectionUtils.isNotEmpty(departments)) {
                for (EDUDepartment department : departments) {
                    items.add(new DepartmentItem(department.getDepartmentId(), department.getName()));
                }
            }
        }
        return items;
    }

    private void setupRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Stacking from the end keeps the newest crumb at the right edge when the path is wider
        // than the view.
        mLayoutManager.setStackFromEnd(true);
        departmentList.setLayoutManager(mLayoutManager);

        adapter = new DepartmentNavigationAdapter(context, pathStack);
        departmentList.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(CommonAdapter.OnItemClickListener<Pair<Long, String>> listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Pair.equals compares both id and name, so an entry with the same id and name already on the
     * path is not added again and nothing is refreshed.
     */
    public void pushDepartment(long departmentId, String departmentName) {
        Pair<Long, String> pair = new Pair<>(departmentId, departmentName);
        if (!pathStack.contains(pair)) {
            pathStack.add(new Pair(departmentId, departmentName));
            adapter.notifyDataSetChanged();
            departmentList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public int getCount() {
        return adapter.getItemCount();
    }

    /**
     * Logs the click event, cuts the path, then refreshes and scrolls so the new last crumb is
     * visible; it returns the crumb now at the end.
     */
    public Pair<Long, String> popToDepartment(long departmentId) {
        Analytics.onEvent(AnalyticsEvents.DEPARTMENT_NAVIGATION_POP);

        Pair<Long, String> lastDepartment = truncatePath(departmentId);

        adapter.notifyDataSetChanged();
        departmentList.scrollToPosition(adapter.getItemCount() - 1);

        return lastDepartment;
    }

    /**
     * An id of -1 drops the last entry and returns the new last one, or null if nothing is left.
     * Any other id keeps the entries up to the first one with that id. For example, with [(-1,
     * root), (0, Org), (5, A), (9, B)], truncatePath(5) keeps three entries and returns (5, A). If
     * no id matches, index stays 0 and only the root is kept.
     */
    public Pair<Long, String> truncatePath(long departmentId) {
        if (departmentId == -1) {
            pathStack.remove(pathStack.size() - 1);
            if (CollectionUtils.isEmpty(pathStack)) {
                return null;
            }
            return pathStack.getLast();
        } else {
            int index = 0;
            int size = pathStack.size();
            for (int i = 0; i < size; i++) {
                Pair<Long, String> pair = pathStack.get(i);
                if (pair.first == departmentId) {
                    index = i;
                    break;
                }
            }

            // subList is a view backed by pathStack, so it is copied into a new list before
            // clear(); otherwise clearing would also empty the view.
            List<Pair<Long, String>> subList = pathStack.subList(0, index + 1);
            List<Pair<Long, String>> removeList = new LinkedList(subList);

            pathStack.clear();
            pathStack.addAll(removeList);

            return pathStack.getLast();
        }
    }

    /**
     * 获取当前item类型
     *
     * @return 1代表可选item，2代表非选项item，3代表最后一个元素
     */
    public int getItemType(long departmentId) {
        // LinkedList.getLast throws NoSuchElementException on an empty list, so this relies on the
        // root entry being present.
        if (pathStack.getLast() != null) {
            if (pathStack.getLast().first == departmentId) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Pair<Long, String> data, int position) {
        return false;
    }

    /**
     * The root (-1) only triggers onBack and leaves the path as it is. A click on the last crumb
     * returns without a callback; any other crumb is handled by popToDepartment or pushDepartment
     * before onDepartmentChosen reports it.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Pair<Long, String> data, int position) {
        Analytics.onEvent(AnalyticsEvents.DEPARTMENT_NAVIGATION_CLICK);
        if (data.first == -1) {
            if (navigationListener != null) {
                navigationListener.onBack();
            }
            return;
        }

        int type = getItemType(data.first);
        switch (type) {
            case 3:
                return;
            case 1:
                popToDepartment(data.first);
                break;
            case 2:
                pushDepartment(data.first, data.second);
                break;
        }

        if (navigationListener != null) {
            navigationListener.onDepartmentChosen(orgId, data.first, data.second);
        }
    }

    public void setNavigationAction(NavigationListener listener) {
        navigationListener = listener;
    }

    public interface NavigationListener {
        void onBack();

        void onDepartmentChosen(long orgId, long deptId, String deptName);
    }

    /**
     * peekLast returns null on an empty path, whereas getLast would throw.
     */
    public Pair<Long, String> getLastData() {
        if (pathStack != null) {
            return pathStack.peekLast();
        }
        return null;
    }

    /**
     * Holds one (id, name) step produced by loadDepartments for showPath to push.
     */
    class DepartmentItem {
        public long departmentId;
        public String name;

        public DepartmentItem(long departmentId, String name) {
            this.departmentId = departmentId;
            this.name = name;
        }
    }
}
