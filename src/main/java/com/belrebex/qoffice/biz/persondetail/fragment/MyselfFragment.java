/*
 * Turns the user records and custom profile fields given by setData into rows of one vertical
 * layout. showRows rebuilds that layout from scratch and runs from onCreateView, from setData once
 * the view exists, and after a field is saved. setData may come before or after the view is made,
 * since onCreateView reads the same fields. The static addRow is also used by CloudContactFragment
 * and MailPersonDetailFragment.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.protocol.entsrv.CustomUpdateDo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.persondetail.activity.CustomFieldActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's card in one organization, on MySelfDetailActivity: a row for each field
 * that the user has in each of their departments, then the organization's profile fields, each
 * opening CustomFieldActivity.
 */
public class MyselfFragment extends Fragment {

    private List<UserVo> userList;
    private ArrayList<CustomUpdateDo> customUpdates;
    /**
     * Null until onCreateView; setData and onActivityResult check it, so data given earlier is
     * only stored and is shown when the view is made.
     */
    private LinearLayout layout;

    public static MyselfFragment newInstance() {
        return new MyselfFragment();
    }

    /** Shown at once when the card is already on screen. */
    public void setData(List<UserVo> users, ArrayList<CustomUpdateDo> customUpdates) {
        this.userList = users;
        this.customUpdates = customUpdates;
        if (layout != null) {
            showRows(LayoutInflater.from(layout.getContext()));
        }
    }

    public List<UserVo> getUserList() {
        return userList;
    }

    public long getOrgId() {
        // 0 stands for no users; the organization comes from the first user only.
        return userList == null || userList.isEmpty() ? 0 : userList.get(0).orgId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        showRows(inflater);
        return layout;
    }

    private void showRows(LayoutInflater inflater) {
        // Clearing first keeps a repeated call from adding each row twice.
        layout.removeAllViews();
        if (userList != null) {
            for (UserVo user : userList) {
                addRow(inflater, layout, R.string.organization, user.orgName);
                addRow(inflater, layout, R.string.department, user.departName);
                addRow(inflater, layout, R.string.position, user.title);
                addRow(inflater, layout, R.string.work_mobile, user.mobile);
                addRow(inflater, layout, R.string.email, user.email);
            }
        }
        // A nonzero org id also proves that userList is non-null and non-empty, which the next
        // line relies on; with no users the custom fields are hidden.
        if (customUpdates != null && getOrgId() != 0) {
            // Every custom field uses the department of the first user, even when the user is in
            // several departments.
            long deptId = userList.get(0).departmentId;
            for (CustomUpdateDo field : customUpdates) {
                View row = inflater.inflate(R.layout.person_info_item, layout, false);
                ((TextView) row.findViewById(R.id.title_tv)).setText(field.getName());
                ((TextView) row.findViewById(R.id.value_tv)).setText(field.getValue());
                // The org id is read at tap time, while deptId was fixed when the rows were built.
                row.setOnClickListener(v -> CustomFieldActivity.startForResult(getActivity(), getOrgId(), deptId,
                        field.getName(), field.getValue(), field.getId(), field.isEditable()));
                layout.addView(row);
            }
        }
    }

    /** A field saved in CustomFieldActivity (request 1000) shows its new value. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1000 || resultCode != Activity.RESULT_OK || customUpdates == null) {
            return;
        }
        for (CustomUpdateDo field : customUpdates) {
            // Fields are matched by name, so every field with the returned name takes the new
            // value.
            if (TextUtils.equals(field.getName(), data.getStringExtra("customName"))) {
                field.setValue(data.getStringExtra("customValue"));
            }
        }
        if (layout != null) {
            showRows(LayoutInflater.from(layout.getContext()));
        }
    }

    static void addRow(LayoutInflater inflater, ViewGroup layout, int title, String value) {
        // Null or empty values add no row, so a caller that needs the new row must check the value
        // first, as CloudContactFragment does.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        View row = inflater.inflate(R.layout.person_info_item, layout, false);
        ((TextView) row.findViewById(R.id.title_tv)).setText(title);
        ((TextView) row.findViewById(R.id.value_tv)).setText(value);
        layout.addView(row);
    }
}
