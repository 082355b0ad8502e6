/*
 * Shows one page of selectable people as a vertical RecyclerView backed by a SelectAdapter and a
 * SelectPersonPresenter. onCreateView builds the adapter over the selectVos list, then loadData
 * either asks the presenter for the page data or, when already loaded, just redraws.
 * showSelectItems refills that same list and notifies the adapter. In search mode a touch on the
 * list hides the keyboard, and on type 9 pages the watermark view depends on the branch org.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.viewpagerheader.ViewPagerHeaderAdapter;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.selectperson.SelectPersonUtils;
import com.belrebex.qoffice.biz.contacts.selectperson.presenter.SelectPersonPresenter;
import com.belrebex.qoffice.biz.contacts.selectperson.presenter.SelectPersonView;
import com.belrebex.qoffice.biz.contacts.selectperson.adapter.SelectAdapter;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectFragmentVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选人Fragment
 */
public class SelectCommonFragment extends
        SelectBaseFragment implements ViewPagerHeaderAdapter.ScrollableChild,SelectPersonView{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.water_view)
    ChatBgView waterView;

    /**
     * This list instance is handed to the adapter in onCreateView, so it is only cleared and
     * refilled, never replaced.
     */
    protected List<SelectVO>      selectVos = new ArrayList<>();
    protected SelectAdapter adapter;
    /**
     * Set as soon as the load is requested, not when data arrives.
     */
    protected boolean             loaded    = false;

    @Override
    public BasePresenter2 createPresenter() {
        // getPresenter is cast to SelectPersonPresenter throughout, so the presenter must come
        // from newPresenter, whose return type keeps overrides compatible.
        return newPresenter();
    }

    public static SelectCommonFragment newInstance(SelectFragmentVO fragmentVo, SelectRuleVO ruleVo, SelectCallback callback) {
        SelectCommonFragment selectBaseFragment = new SelectCommonFragment();
        selectBaseFragment.init(fragmentVo, ruleVo, callback);
        return selectBaseFragment;
    }

    public SelectPersonPresenter newPresenter() {
        return new SelectPersonPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before loadData runs, because refresh and showSelectItems use it,
        // and showSelectItems has no null check.
        adapter = new SelectAdapter(getActivity(), selectVos, fragmentVo, ruleVo, callback, (SelectPersonPresenter) getPresenter());
        recyclerView.setAdapter(adapter);
        if (isSearchMode()) {
           // Only search-mode pages install the touch listener.
           recyclerView.setOnTouchListener((v,event)->{
               return onTouch(v, event);
           });
        }
        loadData();
        BranchVo branch = fragmentVo.getRealData(BranchVo.class);
        // Pages that are not type 9, or have no BranchVo, hide the watermark; otherwise
        // setVisibleIfMember decides from the branch orgId.
        if (isOrgType() && branch != null) {
            AppHelper.setVisibleIfMember(waterView, branch.orgId);
        } else {
            waterView.setVisibility(View.GONE);
        }
        return view;
    }

    private boolean onTouch(View view, MotionEvent event) {
        // Casting requires the host activity to be an AppBaseActivity. Returning false leaves the
        // event to the RecyclerView, so scrolling still works after the keyboard is hidden.
        if (getActivity() != null) {
            ((AppBaseActivity) getActivity()).hideKeyboard();
        }
        return false;
    }

    /**
     * 是否组织架构type
     *
     * @return true：组织架构  false：非组织架构
     */
    private boolean isOrgType() {
        return fragmentVo.getFragmentType() == 9;
    }

    protected void loadData() {
        if (needsLoad()) {
            ((SelectPersonPresenter) getPresenter()).loadFragmentData(fragmentVo, ruleVo);
            loaded = true;
        } else {
            // Pages that are already loaded only redraw the items they hold.
            refresh();
        }
    }

    protected boolean needsLoad() {
        // Type 9 pages reload when the org-struct membership check disagrees with showAllUser and
        // the data view type is 4. For example, membership true with showAllUser false flips the
        // flag to true and returns true, so the page reloads even though loaded is set. In every
        // other case only the first call loads.
        if (fragmentVo.getFragmentType() == 9 && SelectPersonUtils.isOrgStructMember() !=
                fragmentVo.getShowAllUser()) {
            if (fragmentVo.getData() != null && fragmentVo.getData().getViewType() == 4) {
                fragmentVo.setShowAllUser(!fragmentVo.getShowAllUser());
                return true;
            }
        }
        return !loaded;
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.fragment_select_common;
    }

    @Override
    public void showSelectItems(List<SelectVO> items) {
        // A null or empty result leaves the list empty, so the adapter shows no rows.
        selectVos.clear();
        if (CollectionUtils.isNotEmpty(items)) {
            selectVos.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Guards calls that arrive before onCreateView has built the adapter, such as from
        // SelectMainFragment.refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataChanged() {
        ((SelectPersonPresenter) getPresenter()).loadFragmentData(fragmentVo, ruleVo);
    }

    @Override
    public View getScrollableView(){
        return recyclerView;
    };
}
