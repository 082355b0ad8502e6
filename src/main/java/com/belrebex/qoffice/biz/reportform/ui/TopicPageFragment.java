/*
 * Hosts report topics as tabs, one page per report type of the selected department. On view
 * creation it links the tabs to the pager and fetches the department list. An empty list shows the
 * empty view; otherwise the first department is shown, and the switcher is enabled only when there
 * is more than one. The first load and a choice from the dialog both go through showDept, which
 * builds a new TopicTypeAdapter, and the search button opens TopicSearchActivity.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.reportform.TopicSearchActivity;
import com.belrebex.qoffice.biz.reportform.adapter.TopicTypeAdapter;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.qoffice.biz.reportform.model.ReportTypeVo;
import com.belrebex.qoffice.biz.reportform.repository.ReportApiImpl;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class TopicPageFragment extends BaseFragment {

    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(com.belrebex.base.R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.rl_top_container)
    View mRlTopContainer;
    @BindView(R.id.sev_empty)
    View mEmptyView;

    @BindView(R.id.tv_dept_name)
    TextView mTvDeptName;
    @BindView(R.id.ll_dept_switch)
    LinearLayout mDeptSwitch;
    @BindView(R.id.fi_arrow)
    FontIcon mFiArrow;
    @BindView(R.id.search)
    TextView mSearchView;

    private TopicTypeAdapter typeAdapter;
    /**
     * Departments from the last successful load; null before it arrives, which the switch click
     * guards against.
     */
    private List<ReportDeptVo> depts;

    public static TopicPageFragment newInstance() {
        return new TopicPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_page, container, false);
        ButterKnife.bind(this, view);
        setupTabs();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupTabs() {
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // type tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        // The subscription is added to mCompositeDisposable, shared with the base fragment, so it
        // is tracked there.
        mCompositeDisposable.add(ReportApiImpl.getInstance().getReportDepts(2)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer is raw, so the item is cast to the expected list type here.
                        handleDepts((List<ReportDeptVo>) o);
                    }

                    public void handleDepts(List<ReportDeptVo> list) {
                        if (list == null || list.size() <= 0) {
                            setViewState(1);
                        } else {
                            // setViewState makes the tabs visible first, and showDept then hides
                            // them when the department has at most one type, so this order decides
                            // the final tab visibility.
                            setViewState(2);
                            depts = list;
                            showDept(list.get(0));
                            if (depts.size() == 1) {
                                mFiArrow.setVisibility(View.GONE);
                                // With a single department there is nothing to switch to, so the
                                // arrow is hidden and the row stops responding to taps.
                                mDeptSwitch.setClickable(false);
                            } else {
                                mFiArrow.setVisibility(View.VISIBLE);
                                mDeptSwitch.setClickable(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler's callback supplies a code and a message; only the message
                        // is shown as a toast.
                        ErrorHandlers.handleGeneralError(e, (integer, message) -> {
                            showErrorMessage(integer, message);
                        });
                    }

                    private void showErrorMessage(Integer integer, String message) {
                        ToastUtils.show(getActivity(), message);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @OnClick({R.id.ll_dept_switch, R.id.search})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                TopicSearchActivity.start(getActivity());
                break;
            case R.id.ll_dept_switch:
                // A tap before the departments load, or after an empty result, does nothing.
                if (CollectionUtils.isEmpty(depts)) {
                    break;
                }
                // Dialog rows follow the order of depts, so the clicked position indexes straight
                // back into that list.
                List<String> list = new ArrayList<>();
                for (ReportDeptVo vo : depts) {
                    list.add(vo.getDeptName());
                }
                ListDialog dialog = new ListDialog(getActivity(), list);
                dialog.setOnItemClickListener((parent, view1, pos, id) -> {
                    onDeptSelected(dialog, parent, view1, pos, id);
                });
                dialog.show();
                break;
        }
    }

    private void onDeptSelected(ListDialog dialog, AdapterView parent, View view1, int pos, long id) {
        dialog.dismiss();
        ReportDeptVo vo = depts.get(pos);
        mTvDeptName.setText(vo.getDeptName());
        showDept(vo);
    }

    public void showDept(ReportDeptVo vo) {
        mTvDeptName.setText(vo.getDeptName());
        List<ReportTypeVo> tempList = vo.getTypeList();
        // Tabs appear only for two or more types; with one type, none or a null list, the tab
        // strip is hidden.
        if (tempList != null && tempList.size() > 1) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on every department change, built from that
        // department's id and type list.
        typeAdapter = new TopicTypeAdapter(getFragmentManager(), vo.getDeptId(), tempList);
        mViewPager.setAdapter(typeAdapter);
    }

    // 1 shows the empty view, any other state shows the content
    private void setViewState(int state) {
        // The empty state also hides the department row, so no switcher is offered.
        if (state == 1) {
            mRlTopContainer.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRlTopContainer.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }
}
