/*
 * Shows the daily report screen: a department selector, a date picker and a tab pager with one
 * page per report type of the chosen department. On view creation it asks ReportDeptPresenter for
 * departments; showDepts picks the first one, and showDept builds a FormTypeAdapter from that
 * department's types and the current selectedDate. Picking a date stores it, hands it to the
 * current adapter and posts EventFormDateChanged on EventBus so list pages reload. Picking another
 * department clears the date back to 0 before the adapter is rebuilt. The presenter is attached in
 * onCreateView and detached in onDestroyView.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.eventbus.EventFormDateChanged;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.reportform.adapter.FormTypeAdapter;
import com.belrebex.qoffice.biz.reportform.presenter.DeptListView;
import com.belrebex.qoffice.biz.reportform.presenter.ReportDeptPresenter;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.qoffice.biz.reportform.model.ReportTypeVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 日报表
 */
public class DailyFormFragment extends MBaseFragment implements DeptListView {
    @BindView(R.id.tab_layout_daily)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager_daily)
    ViewPager mViewPager;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_dept_name)
    TextView mTvDeptName;
    @BindView(R.id.fi_arrow)
    FontIcon mFiArrow;
    @BindView(R.id.ll_dept_switch)
    LinearLayout mDeptSwitch;
    @BindView(R.id.rl_top_container)
    View mRlTopContainer;
    @BindView(R.id.sev_empty)
    View mEmptyView;
    @BindView(R.id.fl_container)
    View mFlContainer;

    /**
     * Created anew for each view and detached in onDestroyView, so it never outlives the views it
     * updates.
     */
    private ReportDeptPresenter presenter;
    private FormTypeAdapter typeAdapter;
    /**
     * Departments from the presenter, in the order shown by the picker dialog.
     */
    private List<ReportDeptVo> depts;
    /**
     * Timestamp of the picked date; 0 means none has been picked and is passed to new adapters as
     * such.
     */
    private long selectedDate = 0;

    public static DailyFormFragment newInstance() {
        return new DailyFormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_form, container, false);
        ButterKnife.bind(this, view);
        initTabs();
        presenter = new ReportDeptPresenter();
        presenter.attachView(this);
        presenter.loadDepts();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    private void initTabs() {
        // Keeps up to three pages on each side alive, so moving between nearby tabs does not
        // rebuild their list fragments.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick({R.id.ll_dept_switch, R.id.fi_select_date})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.fi_select_date:
                // The picker always opens at the current time rather than at selectedDate, and
                // reports the chosen value through showDate.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this::showDate, "yyyy-MM-dd");
                datePickerDialog.setTime(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            case R.id.ll_dept_switch:
                // Until departments have loaded, or when there are none, clicking the switcher
                // does nothing.
                if (!CollectionUtils.isEmpty(depts)) {
                    List<String> deptNames = new ArrayList<>();
                    for (ReportDeptVo dept : depts) {
                        deptNames.add(dept.getDeptName());
                    }
                    ListDialog dialog = new ListDialog(getActivity(), deptNames);
                    // The dialog is passed along so onDeptPicked can dismiss it.
                    dialog.setOnItemClickListener((adapterView, view, i, l) -> onDeptPicked(dialog, adapterView, view, i, l));
                    dialog.show();
                }
                break;
        }
    }

    private void showDate(long date) {
        selectedDate = date;
        String dateFormat = DateUtils.dateFormat.format(new Date(date));
        mTvDate.setText(dateFormat);
        if (typeAdapter != null) {
            // Keeps the date for pages the adapter creates later.
            typeAdapter.setReportDate(date);
        }
        // Pages already created receive the change through this event; FormListFragment handles it
        // in onEventMainThread and reloads.
        EventBus.getDefault().post(new EventFormDateChanged(date));
    }

    private void onDeptPicked(ListDialog dialog, AdapterView<?> adapterView, View view, int i, long l) {
        dialog.dismiss();
        // Switching department drops the picked date, so the new adapter starts with selectedDate
        // 0.
        mTvDate.setText("");
        selectedDate = 0;

        // i is the clicked position, and names were added in the same order as depts, so it
        // indexes the matching department.
        ReportDeptVo dept = depts.get(i);
        mTvDeptName.setText(dept.getDeptName());
        showDept(dept);
    }

    @Override
    public void showError(String errorString) {
        ToastUtils.show(getContext(), errorString);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * A fresh adapter replaces the old one each time, so every page is rebuilt for the new
     * department id and type list.
     */
    public void showDept(ReportDeptVo dept) {
        List<ReportTypeVo> types = dept.getTypeList();
        if (CollectionUtils.isEmpty(types)) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        // Called after setViewState in showDepts, so the tab bar hidden here for an empty type
        // list stays hidden.
        typeAdapter = new FormTypeAdapter(getFragmentManager(), dept.getDeptId(), types, selectedDate);
        mViewPager.setAdapter(typeAdapter);
    }

    @Override
    public void showDepts(List<ReportDeptVo> depts) {
        this.depts = depts;
        if (CollectionUtils.isEmpty(this.depts)) {
            // 1 selects the empty state, and any other value shows the content.
            setViewState(1);
        } else {
            setViewState(2);
            ReportDeptVo dept = this.depts.get(0);
            mTvDeptName.setText(dept.getDeptName());
            // With a single department the arrow is hidden and the switcher made unclickable, so
            // the picker cannot open.
            if (this.depts.size() == 1) {
                mFiArrow.setVisibility(View.GONE);
                mDeptSwitch.setClickable(false);
            } else {
                mFiArrow.setVisibility(View.VISIBLE);
                mDeptSwitch.setClickable(true);
            }
            showDept(dept);
        }
    }

    /**
     * Type 1 shows only the empty view; any other value hides the empty view and shows the header,
     * tabs, pager and container together.
     */
    private void setViewState(int type) {
        if (type == 1) {
            mRlTopContainer.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mFlContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRlTopContainer.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mFlContainer.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }
}
