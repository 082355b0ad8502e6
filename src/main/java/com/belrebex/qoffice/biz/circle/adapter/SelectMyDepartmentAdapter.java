/*
 * Presents departments as a single-choice list inside an activity; tapping a row returns the
 * choice to the caller and closes the activity. A null entry in the list stands for the option of
 * not showing a department and is matched by a selected id of -1. The selected id is fixed at
 * construction and only controls which row shows the check icon.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;

import java.util.List;

public class SelectMyDepartmentAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<BranchVo> departments;
    /**
     * Id of the department to mark as checked; -1 marks the null entry.
     */
    private long selectedDepartmentId;

    public SelectMyDepartmentAdapter(Activity act, List<BranchVo> departments, long selectedDepartmentId) {
        this.activity = act;
        this.departments = departments;
        this.selectedDepartmentId = selectedDepartmentId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DepartmentViewHolder(LayoutInflater.from(activity).inflate(R.layout.select_dept_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof DepartmentViewHolder)) {
            return;
        }
        BranchVo departmentVo = departments.get(position);

        ((DepartmentViewHolder) holder).bind(departmentVo);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(departments) ? 0 : departments.size();
    }

    private class DepartmentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private FontIcon checkIcon;
        private View divider;

        DepartmentViewHolder(View root) {
            super(root);
            nameView = (TextView) root.findViewById(com.belrebex.didi.R.id.name);
            checkIcon = (FontIcon) root.findViewById(com.belrebex.base.R.id.select_iv);
            divider = root.findViewById(com.belrebex.didi.R.id.line);
            root.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The tag set in bind says which department this row holds; null means the
                    // option of not showing one.
                    BranchVo departmentVo = (BranchVo) root.getTag();
                    Intent intent = new Intent();
                    // The null entry returns only a departmentId of -1; a real department returns
                    // its id and name.
                    if(null==departmentVo){
                        intent.putExtra("departmentId",-1);
                    }else {
                        intent.putExtra("departmentId", departmentVo.departmentId);
                        intent.putExtra("departmentName", departmentVo.name);
                    }
                    // The result is set before finish, so the calling activity receives it in
                    // onActivityResult.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        void bind(BranchVo departmentVo) {
            // The tag is stored first, including null, so a tap always reads the entry this row
            // was last bound to.
            itemView.setTag(departmentVo);
            if (departmentVo == null) {
                nameView.setText(R.string.circle_not_show_department);

                // Example: a selectedDepartmentId of -1 checks this row.
                if (selectedDepartmentId == -1) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
                if (CollectionUtils.isEmpty(departments)) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                return;
            }
            nameView.setText(departmentVo.name);
            // Ids are compared with ==, so a department is checked only when its id equals the one
            // passed in.
            if (selectedDepartmentId == departmentVo.departmentId) {
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(View.GONE);
            }
            if (getAdapterPosition() >= departments.size()) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
