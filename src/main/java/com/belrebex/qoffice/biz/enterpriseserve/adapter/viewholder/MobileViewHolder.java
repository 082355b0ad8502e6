/*
 * Shows a card with three balance figures and a paged strip of app shortcuts, four per page. The
 * card appears only when AppUtils.isCaiyunVersion() is true and the current account isSpecialArea;
 * otherwise it is hidden. bindContent asks the presenter for the balance, which comes back through
 * refreshBalance into showBalance, then rebuilds the pages. Each page is a horizontal row of four
 * weighted cells, with Space fillers after the last app. With two or more pages, showHint adds a
 * dot indicator to content_layout, and the page-change listener from the constructor keeps its
 * current dot in step with the ViewPager.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.CtResourceVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class MobileViewHolder extends BaseViewHolder {
    @BindView(R.id.call_tv)
    GeekTextView callTv;
    @BindView(R.id.flow_tv)
    GeekTextView flowTv;
    @BindView(R.id.bill_tv)
    GeekTextView billTv;

    private Context context;

    private List<AppInfoVo> appInfos;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    /**
     * A value equal to the literal "string" is treated like null or empty and shown as "--".
     */
    private final String emptyValue = "string";
    /**
     * Created by showHint only when there are at least two pages; the page listener checks for
     * null because it may never be set.
     */
    private ShapeHintView hintView;
    /**
     * Container that holds the hint view; it is cleared on each bind so an earlier indicator does
     * not stay.
     */
    @BindView(com.belrebex.didi.R.id.content_layout)
    LinearLayout layout;
    private EnterpriseServePresenter loader;

    public MobileViewHolder(EnterpriseServiceFragment fragment, View itemView) {
        super(itemView);
        context = fragment.getContext();
        ButterKnife.bind(this, itemView);

        loader = new EnterpriseServePresenter(fragment);

        // Registered once here, not per bind, so rebinding never stacks listeners; only
        // onPageSelected does any work.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each of the three figures is handled on its own. An empty or sentinel value, or one that
     * fails to parse, shows "--" without affecting the others.
     */
    public void showBalance(CtResourceVO ctResourceVO) {
        if (isEmptyValue(ctResourceVO.getRemainMoney())) {
            billTv.setText("--");
        } else {
            try {
                // Parsed and divided by 100, so "1234" shows 12.34 and "100" shows 1.0, since the
                // float is printed by its plain toString.
                float remainMoney = Float.parseFloat(ctResourceVO.getRemainMoney()) / 100f;
                billTv.setText(remainMoney + "");
            } catch (Exception e) {
                billTv.setText("--");
            }
        }
        if (isEmptyValue(ctResourceVO.getRemainFlow())) {
            flowTv.setText("--");
        } else {
            try {
                // Divided by 1024 twice and shown with two decimals, so "5242880" shows 5.00.
                // String.format uses the default locale, so the decimal separator can differ.
                float remainFlow = Float.parseFloat(ctResourceVO.getRemainFlow()) / 1024 / 1024;
                flowTv.setText(String.format("%.2f", remainFlow) + "");
            } catch (Exception e) {
                flowTv.setText("--");
            }
        }
        if (isEmptyValue(ctResourceVO.getRemainTel())) {
            callTv.setText("--");
        } else {
            try {
                // Must be a whole number: "12.5" fails parseInt and shows "--".
                int remainTel = Integer.parseInt(ctResourceVO.getRemainTel());
                callTv.setText(remainTel + "");
            } catch (Exception e) {
                callTv.setText("--");
            }
        }
    }

    /**
     * Checks the sentinel first. equals with a null argument returns false, so a null value falls
     * through to TextUtils.isEmpty and counts as empty.
     */
    private boolean isEmptyValue(String value) {
        return emptyValue.equals(value) || TextUtils.isEmpty(value);
    }


    @Override
    public void bindContent(MyCardVO myCardVO) {
        // Both conditions must hold; otherwise hideItem runs and no balance request is made.
        if (AppUtils.isCaiyunVersion() && AccountManager.getInstance().isSpecialArea()) {
            showItem();
            // The request is issued on every bind, and its result updates the three figures
            // through refreshBalance.
            loader.loadCtResource(this::refreshBalance);

            // Stored in a field, unlike in the other holders; each bind overwrites it.
            appInfos = myCardVO.getAppList();
            List<View> views = new ArrayList<>();
            // Clears the old indicator before anything else, so it is also gone when the new list
            // is empty.
            layout.removeAllViews();
            if (!CollectionUtils.isEmpty(appInfos)) {
                viewPager.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                // Pager height follows screen width: a 1080 px wide screen gives (int) 241.92 =
                // 241 px.
                layoutParams.height = (int) (AppContext.getContext().getResources().getDisplayMetrics().widthPixels * 0.224f);
                viewPager.setLayoutParams(layoutParams);

                // Page count for the indicator: 6 apps give ceil(1.5) = 2 pages, while 4 apps give
                // 1 page and no indicator.
                int size = (int) Math.ceil(appInfos.size() / 4f);
                // One weighted params object is shared by every filler, so a Space takes the same
                // share of the row as an app cell.
                LinearLayout.LayoutParams space = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                // Steps four apps at a time, one page per step. With 6 apps, page two holds apps 4
                // and 5 followed by two Space fillers.
                for (int i = 0; i < appInfos.size(); i += 4) {
                    // This local shadows the layout field; showHint still adds the hint to the
                    // field.
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The first cell is always an app, because i is below the list size.
                    layout.addView(createAppItem(appInfos.get(i), layout));
                    if (i + 1 < appInfos.size()) {
                        layout.addView(createAppItem(appInfos.get(i + 1), layout));
                    } else {
                        Space space1 = new Space(context);
                        space1.setLayoutParams(space);
                        layout.addView(space1);
                    }
                    if (i + 2 < appInfos.size()) {
                        layout.addView(createAppItem(appInfos.get(i + 2), layout));
                    } else {
                        Space space1 = new Space(context);
                        space1.setLayoutParams(space);
                        layout.addView(space1);
                    }
                    if (i + 3 < appInfos.size()) {
                        layout.addView(createAppItem(appInfos.get(i + 3), layout));
                    } else {
                        Space space1 = new Space(context);
                        space1.setLayoutParams(space);
                        layout.addView(space1);
                    }
                    views.add(layout);
                }
                // The adapter gets the finished page list, and its positions 0 to size-1 match the
                // indicator dots.
                MViewPageAdapter adapter = new MViewPageAdapter(views);
                viewPager.setAdapter(adapter);
                // Starts on the first page, so the indicator, which reads getCurrentItem, marks
                // dot 0.
                viewPager.setCurrentItem(0);
                showHint(size);
            } else {
                viewPager.setVisibility(View.GONE);
            }
        } else {
            hideItem();
        }

    }

    /**
     * Callback target for the presenter; it forwards to showBalance.
     */
    private void refreshBalance(CtResourceVO ctResource) {
        showBalance(ctResource);
    }

    /**
     * 显示分页指示器
     */
    private void showHint(int size) {
        // A single page gets no indicator, and hintView keeps whatever value it had before.
        if (size < 2) {
            return;
        }
        // The anonymous subclass supplies the focused and normal dot drawables.
        hintView = new ShapeHintView(context) {
            @Override
            public Drawable createFocusDrawable() {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
            }

            @Override
            public Drawable createNormalDrawable() {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
            }
        };
        // 15 is converted to pixels and used as bottom padding under the dots.
        hintView.setPadding(0, 0, 0, AppUtils.toPxWithAppContext(15));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintView.setLayoutParams(layoutParams);
        // One dot per page; the second argument is passed to initHints as given.
        hintView.initHints(size, 1);
        layout.addView(hintView);
        // Synced right away, since no page-change event fires for the initial page.
        int currentItem = viewPager.getCurrentItem();
        hintView.setCurrent(currentItem);
    }

    /**
     * 添加应用条目
     *
     * @param itemInfo 信息
     */
    private View createAppItem(final AppInfoVo itemInfo, ViewGroup parent) {
        // Inflated with the row as parent for layout params but not attached; the caller adds it.
        View convertView = LayoutInflater.from(context).inflate(R.layout.fragment_service_business_hall_item, parent, false);
        SimpleDraweeView logo = (SimpleDraweeView) convertView.findViewById(R.id.icon_img);

        ViewGroup.LayoutParams imgParams = logo.getLayoutParams();
        // Square icon sized from screen width: a 1080 px screen gives (int) 115.2 = 115 px on each
        // side.
        imgParams.width = (int) (AppContext.getContext().getResources().getDisplayMetrics().widthPixels * 0.10666667f);
        imgParams.height = imgParams.width;
        logo.setLayoutParams(imgParams);

        // A failure while setting the icon is printed and skipped, so the cell still gets its name
        // and click handler.
        try {
            logo.setImageURI(itemInfo.getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView name = (TextView) convertView.findViewById(com.belrebex.didi.R.id.name_tv);
        name.setText(itemInfo.getName());

        // Clicks are taken on item_layout; each one logs the AS event before opening the app
        // described by itemInfo.
        convertView.findViewById(R.id.item_layout).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.AS);
                AppHelper.openApp(context, itemInfo);
            }
        });
        return convertView;
    }
}
