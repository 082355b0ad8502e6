/*
 * Shows a swipe-back screen with a tab strip above a view pager whose pages come from
 * ReportFormAdapter. onCreate sets up the back action and then wires the pager to the tabs, and
 * getPresenter supplies the base class with a ReportPresenter.
 */
package com.belrebex.qoffice.biz.reportform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.reportform.adapter.ReportFormAdapter;
import com.belrebex.qoffice.biz.reportform.presenter.ReportPresenter;

public class ReportFormActivity extends SwipeBackActivity {

    @BindView(R.id.tab_layout_container)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager_container)
    ViewPager mViewPager;

    /**
     * Launches this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReportFormActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        setupViewPager();
    }

    private void setupViewPager() {
        // A limit of 2 keeps up to two pages on each side of the current one alive, so switching
        // between nearby tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        ReportFormAdapter adapter = new ReportFormAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Each call builds a fresh ReportPresenter through createPresenter; nothing here caches an
        // instance.
        return createPresenter();
    }

    public ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

}
