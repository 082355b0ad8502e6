package com.belrebex.qoffice.biz.persondetail.fragment;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's card in one organization, on MySelfDetailActivity: a row for each field
 * that the user has in each of their departments.
 */
public class MyselfFragment extends Fragment {

    private List<UserVo> userList;
    private ArrayList<CustomUpdateDo> customUpdates;

    public static MyselfFragment newInstance() {
        return new MyselfFragment();
    }

    public void setData(List<UserVo> users, ArrayList<CustomUpdateDo> customUpdates) {
        this.userList = users;
        this.customUpdates = customUpdates;
    }

    public List<UserVo> getUserList() {
        return userList;
    }

    public long getOrgId() {
        return userList == null || userList.isEmpty() ? 0 : userList.get(0).orgId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (userList != null) {
            for (UserVo user : userList) {
                addRow(inflater, layout, R.string.organization, user.orgName);
                addRow(inflater, layout, R.string.department_title, user.departName);
                addRow(inflater, layout, R.string.position, user.title);
                addRow(inflater, layout, R.string.work_mobile, user.mobile);
                addRow(inflater, layout, R.string.email, user.email);
            }
        }
        return layout;
    }

    static void addRow(LayoutInflater inflater, ViewGroup layout, int title, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        View row = inflater.inflate(R.layout.person_info_item, layout, false);
        ((TextView) row.findViewById(R.id.title_tv)).setText(title);
        ((TextView) row.findViewById(R.id.value_tv)).setText(value);
        layout.addView(row);
    }
}
