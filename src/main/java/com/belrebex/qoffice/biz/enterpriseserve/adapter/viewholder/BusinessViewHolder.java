/*
 * Renders one enterprise service card in two parts: a row of up to four data tiles whose counts
 * arrive asynchronously, and a business area with three fixed app slots plus a paged strip for the
 * remaining apps. bindContent drives everything. It passes the data ids to the presenter, whose
 * callback feeds fillCounts. It also builds the ViewPager pages through createAppItemView and then
 * has showIndicator attach a page indicator to the content layout. The constructor's page-change
 * listener and showIndicator share hintView, so the indicator highlight follows swipes.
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
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.presenter.EnterpriseServePresenter;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BusinessViewHolder extends BaseViewHolder {

    @BindView(R.id.sdv_icon0)
    SimpleDraweeView sdvIcon0;
    @BindView(R.id.tv_app_name0)
    TextView tvAppName0;
    @BindView(R.id.linear_business0)
    LinearLayout linearBusiness0;
    @BindView(R.id.sdv_icon1)
    SimpleDraweeView sdvIcon1;
    @BindView(R.id.tv_app_name1)
    TextView tvAppName1;
    @BindView(R.id.linear_business1)
    LinearLayout linearBusiness1;
    @BindView(R.id.sdv_icon2)
    SimpleDraweeView sdvIcon2;
    @BindView(R.id.tv_app_name2)
    TextView tvAppName2;
    @BindView(R.id.linear_business2)
    LinearLayout linearBusiness2;
    @BindView(R.id.linear_business)
    LinearLayout linearBusiness;
    @BindView(R.id.tv_data0)
    GeekTextView tvData0;
    @BindView(R.id.tv_name0)
    TextView tvName0;
    @BindView(R.id.linear_data0)
    LinearLayout linearData0;
    @BindView(R.id.tv_data1)
    GeekTextView tvData1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.linear_data1)
    LinearLayout linearData1;
    @BindView(R.id.tv_data2)
    GeekTextView tvData2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.linear_data2)
    LinearLayout linearData2;
    @BindView(R.id.tv_data3)
    GeekTextView tvData3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.linear_data3)
    LinearLayout linearData3;
    @BindView(R.id.linear_data)
    LinearLayout linearData;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(com.belrebex.didi.R.id.content_layout)
    LinearLayout layout;
    /**
     * Indicator for the app pages. showIndicator replaces it only when it builds one for two or
     * more pages, and the page-change listener set in the constructor reads it.
     */
    private ShapeHintView hintView;

    private Context context;
    /**
     * Apps after the first three, kept as a subList view backed by the list given to bindContent;
     * null when there are three or fewer apps.
     */
    private List<AppInfoVo> otherApps;
    /**
     * Built from the fragment in the constructor; bindContent uses it to fetch the counts for the
     * data tiles.
     */
    private EnterpriseServePresenter dataLoader;

    public BusinessViewHolder(final EnterpriseServiceFragment fragment, View itemView) {
        super(itemView);
        context = fragment.getContext();
        // This must run before the listener is added, because it fills viewPager and every other
        // @BindView field through the matching _ViewBinding class.
        ButterKnife.bind(this, itemView);
        dataLoader = new EnterpriseServePresenter(fragment);
        // Only page selection is handled: it moves the indicator highlight. The null check covers
        // swipes that happen before any indicator has been built.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                if (hintView != null) {
                    hintView.setCurrent(index);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void bindContent(MyCardVO data) {
        //data
        ArrayList<DataVo> datas = data.getDatas();
        // Data tiles: the whole row is hidden when the card has no data entries.
        if (CollectionUtils.isNotEmpty(datas)) {
            linearData.setVisibility(View.VISIBLE);

            // The three arrays line up by slot index. names holds the tvData views that later
            // receive counts, and dataNames holds the tvName views that receive labels.
            LinearLayout[] layouts = {linearData0, linearData1, linearData2, linearData3};
            TextView[] names = {tvData0, tvData1, tvData2, tvData3};
            TextView[] dataNames = {tvName0, tvName1, tvName2, tvName3};

            // Slots past datas.size() are hidden. With two entries, slots 0 and 1 show and slots 2
            // and 3 go GONE. Entries past the fourth get no slot.
            for (int i = 0; i < layouts.length; i++) {
                if (i < datas.size()) {
                    final String target = datas.get(i).getTarget();
                    layouts[i].setVisibility(View.VISIBLE);
                    layouts[i].setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // An empty target leaves the tile inert instead of launching a
                            // redirect.
                            if (!TextUtils.isEmpty(target)) {
                                CommonRedirectActivity.launch(context, target);
                            }
                        }
                    });
                    dataNames[i].setText(datas.get(i).getName());
                } else {
                    layouts[i].setVisibility(View.GONE);
                }
            }
            // The ids of every entry, including any past the fourth, go to the presenter.
            // fillCounts then writes only into slots that exist.
            ArrayList<Integer> list = new ArrayList<>();
            for (DataVo dataVo : datas) {
                list.add(dataVo.getDataId());
            }
            // Counts are set in the callback, so tiles show their labels first and their numbers
            // once the presenter answers.
            dataLoader.loadDataNums(list, workNumsMap -> fillCounts(datas, names, workNumsMap));
        } else {
            linearData.setVisibility(View.GONE);
        }

        //business
        List<AppInfoVo> apps = data.getAppList();
        if (CollectionUtils.isEmpty(apps)) {
            linearBusiness.setVisibility(View.GONE);
        } else {
            linearBusiness.setVisibility(View.VISIBLE);
            // Apps 0 to 2 go to the fixed slots. bindAppItem hides any slot whose index is past
            // the end of the list.
            bindAppItem(apps, 0, linearBusiness0, sdvIcon0, tvAppName0);
            bindAppItem(apps, 1, linearBusiness1, sdvIcon1, tvAppName1);
            bindAppItem(apps, 2, linearBusiness2, sdvIcon2, tvAppName2);

            // With five apps, otherApps holds apps 3 and 4.
            if (apps.size() > 3) {
                otherApps = apps.subList(3, apps.size());
            } else {
                otherApps = null;
            }
            List<View> viewpagerViews = new ArrayList<>();
            // The indicator container is emptied first so a previous bind's indicator does not
            // pile up when the holder is reused.
            layout.removeAllViews();
            if (!CollectionUtils.isEmpty(otherApps)) {
                viewPager.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                int width = AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
                // Pager height scales with screen width. For example, a 1080 px wide screen gives
                // (int) 241.92 = 241 px.
                params.height = (int) (width * 0.224f);
                viewPager.setLayoutParams(params);
                int size = otherApps.size();
                // Pages hold four apps each. Six extra apps give ceil(6/4f) = 2 pages, and the
                // second page holds two apps and two spacers.
                int pageCount = (int) Math.ceil(size / 4f);

                // These weight-1 params are shared by all spacers, so each spacer takes one
                // weighted share of the row.
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                // i steps through page starts 0, 4, 8 and so on; j fills the four slots of one
                // page.
                for (int i = 0; i < size; i += 4) {
                    LinearLayout ll = new LinearLayout(context);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    for (int j = 0; j < 4; j++) {
                        if ((i + j) < size) {
                            View userView = createAppItemView(otherApps.get(i + j), ll);
                            ll.addView(userView);
                        } else {
                            //不足4个的用空view 占位置
                            Space space = new Space(context);
                            space.setLayoutParams(pp);
                            ll.addView(space);
                        }
                    }
                    viewpagerViews.add(ll);
                }
                // A new adapter is set on every bind, and the pager is reset to page 0 before
                // showIndicator reads the current item.
                viewPager.setAdapter(new MViewPageAdapter(viewpagerViews));
                viewPager.setCurrentItem(0);
                showIndicator(pageCount);
            } else {
                viewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes counts into the first min(datas, names) views. An empty map shows "0" in each of
     * them. Otherwise ids found in the map show their count, and the rest show "0".
     */
    private static void fillCounts(ArrayList<DataVo> datas, TextView[] names, TreeMap<Integer, WorkNumText> workNumsMap) {
        if (CollectionUtils.isEmpty(workNumsMap)) {
            for (int i = 0; i < datas.size() && i < names.length; i++) {
                names[i].setText("0");
            }
        } else {
            for (int i = 0; i < datas.size() && i < names.length; i++) {
                if (workNumsMap.containsKey(datas.get(i).getDataId())) {
                    WorkNumText vo = workNumsMap.get(datas.get(i).getDataId());
                    names[i].setText(vo.getNum());
                } else {
                    names[i].setText("0");
                }
            }
        }
    }

    /**
     * Shows the app at index in the given slot, or hides the slot when the list is too short. The
     * click listener calls appList.get(index) only when tapped, so it opens whatever the list
     * holds at that position at click time.
     */
    private void bindAppItem(final List<AppInfoVo> appList, final int index, LinearLayout layout, SimpleDraweeView sdvIcon, TextView appName) {
        if (appList.size() > index) {
            layout.setVisibility(View.VISIBLE);

            sdvIcon.setImageURI(appList.get(index).getIcon());

            appName.setText(appList.get(index).getName());
            layout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    AppHelper.openApp(context, appList.get(index));
                }

            });
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * A single page needs no indicator, so the container is hidden and hintView is left as it was.
     * Otherwise a new ShapeHintView that uses the work-style focus and normal drawables is aligned
     * to the parent's bottom and added to the container.
     */
    private void showIndicator(int pages) {
        if (pages < 2) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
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
        hintView.setPadding(0, 0, 0, AppUtils.toPxWithAppContext(15));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintView.setLayoutParams(params);
        hintView.initHints(pages, 1);
        layout.addView(hintView);
        // Syncs the highlight to the page already selected, which bindContent has just set to 0.
        hintView.setCurrent(viewPager.getCurrentItem());
    }

    /**
     * Inflates one pager item against the row so its layout params resolve, but leaves attaching
     * it to the caller. The icon is made square at about 10.7% of screen width, which is (int)
     * 115.2 = 115 px on a 1080 px wide screen.
     */
    private View createAppItemView(final AppInfoVo appInfo, ViewGroup viewGroup) {
        View userView = LayoutInflater.from(context).inflate(R.layout.fragment_service_business_hall_item, viewGroup, false);
        SimpleDraweeView iconImg = (SimpleDraweeView) userView.findViewById(R.id.icon_img);
        ViewGroup.LayoutParams layoutParams = iconImg.getLayoutParams();
        int width = AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = (int) (width * 0.10666667F);
        layoutParams.height = layoutParams.width;
        iconImg.setLayoutParams(layoutParams);

        // A failure while setting the icon is printed, and building the item continues.
        try {
            iconImg.setImageURI(appInfo.getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView bubbleTv = (TextView) userView.findViewById(R.id.tv_bubble);
        // The bubble badge is shown only when the bubble text is non-empty.
        if (TextUtils.isEmpty(appInfo.getBubbleName())) {
            bubbleTv.setVisibility(View.GONE);
        } else {
            bubbleTv.setVisibility(View.VISIBLE);
            bubbleTv.setText(appInfo.getBubbleName());
        }

        TextView nameTv = (TextView) userView.findViewById(com.belrebex.didi.R.id.name_tv);
        nameTv.setText(appInfo.getName());
        View layout = userView.findViewById(R.id.item_layout);
        layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppHelper.openApp(context, appInfo);
            }
        });

        return userView;
    }
}
