/*
 * A web view fragment without a fixed title, whose title bar overlays the page and fades in as the
 * page scrolls. onCreateView binds the views the base class works with, routes scroll changes to
 * updateTitleAlpha and loads the start URL. onMenusReceived turns the right button into a single
 * labeled action or an overflow icon, and showMenuDialog picks that button's background from the
 * menu count. titleHeight is the scroll distance at which the bar becomes fully opaque.
 */
package com.belrebex.core.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.base.core.common.jsbridge.BelrebexWebViewX5;
import com.belrebex.core.common.jsbridge.model.WebMenu;

import java.util.List;

public class NotitleWebViewX5Fragment extends BaseWebViewX5Fragment {

    /**
     * Scroll distance in pixels. A value set through setTitleHeight before onActivityCreated is
     * kept; otherwise twice the title_height dimension is used.
     */
    private int titleHeight;
    private View notitleTitleLayout;

    public static NotitleWebViewX5Fragment newInstance(String url) {
        NotitleWebViewX5Fragment fragment = new NotitleWebViewX5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (titleHeight <= 0) {
            titleHeight = getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.title_height) * 2;
        }
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views found here fill fields the base class reads, so every id must exist in this
        // layout.
        View view = inflater.inflate(com.belrebex.hbcy.R.layout.notitle_webviewx5_fragment, null);
        webView2 = (BelrebexWebViewX5) view.findViewById(com.belrebex.hbcy.R.id.common_webview);
        headerView = view.findViewById(com.belrebex.hbcy.R.id.webview_no_net);
        headerView.setOnClickListener(this);
        closeButtonText = (TextView) view.findViewById(com.belrebex.didi.R.id.close);
        closeButtonText.setOnClickListener(this);
        backButtonText = (TextView) view.findViewById(com.belrebex.didi.R.id.back);

        backButtonText.setOnClickListener(this);
        titleBar = view.findViewById(com.belrebex.hbcy.R.id.common_webview_title_layout);
        notitleTitleLayout = view.findViewById(com.belrebex.hbcy.R.id.notitle_webview_title_layout);
        titleView = (TextView) view.findViewById(com.belrebex.didi.R.id.title);
        progressBar = (ProgressBar) view.findViewById(com.belrebex.hbcy.R.id.webview_loading);
        anchorView = view.findViewById(com.belrebex.hbcy.R.id.common_webview_right);
        anchorView.setOnClickListener(this);
        rightButtonText = (TextView) view.findViewById(com.belrebex.hbcy.R.id.common_webview_right_icon);

        // Only the second value is used, as the vertical scroll distance.
        webView2.setOnScrollChangedCallback((l, t) -> updateTitleAlpha(l, t));

        if (fullScreen) {
            view.findViewById(com.belrebex.hbcy.R.id.water).setVisibility(View.VISIBLE);
        }
        applyStatusBarColor();
        loadInitialUrl();
        return view;
    }

    // 随页面滚动距离渐变标题栏：滚过 titleHeight 后完全显示，回到顶部时透明
    private void updateTitleAlpha(int l, int t) {

        // With titleHeight 200: at t 250 the bar is opaque with dark text and a visible title; at
        // t 50 the background shows at alpha 0.25 with white buttons; at t 0 the background is
        // transparent.
        if(t >= titleHeight){
            notitleTitleLayout.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color
                    .title_background));
            notitleTitleLayout.setAlpha(1.0f);
            closeButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            closeButtonText.setBackgroundResource(com.belrebex.didi.R.color.transparent);
            backButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            backButtonText.setBackgroundResource(com.belrebex.didi.R.color.transparent);
            rightButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            rightButtonText.setBackgroundResource(com.belrebex.didi.R.color.transparent);
            titleView.setVisibility(View.VISIBLE);

            // An empty listener consumes taps on the opaque bar so they do not reach the page
            // underneath.
            notitleTitleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 拦截点击，避免穿透到下方网页
                }
            });

        }else{

            titleView.setVisibility(View.GONE);

            closeButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color
                    .c_white));
            closeButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg);

            backButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color
                    .c_white));
            backButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg);
            rightButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color
                    .c_white));

            // Restores the right button background that the opaque branch replaced with
            // transparent.
            showMenuDialog();

            if(t <= 0){
                notitleTitleLayout.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.transparent));
                // Drops the tap-consuming listener set in the opaque state.
                notitleTitleLayout.setOnClickListener(null);
            }else{
                notitleTitleLayout.setBackgroundColor(getResources().getColor(com.belrebex.didi.R
                        .color.title_background));
                // Stays between 0 and 1 here because t is above 0 and below titleHeight.
                float alph = (float)t / titleHeight;
                notitleTitleLayout.setAlpha(alph);
            }
        }




    }


    @Override
    protected void onMenusReceived(List<WebMenu> menusReceived) {

        // Only the first menu is checked; an empty list or a first item missing a name or an
        // action hides the button.
        if (menusReceived == null || menusReceived.size() == 0) {
            anchorView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(menusReceived.get(0).getName()) || TextUtils.isEmpty(menusReceived.get(0).getAction())) {
            anchorView.setVisibility(View.GONE);
        } else {
            currentUrl = webView2.getUrl();
            anchorView.setVisibility(View.VISIBLE);
            menus = menusReceived;
            showMenuDialog();

            // One menu shows its name at text size 14. Several menus show the overflow icon glyph
            // at size 16.
            if (menusReceived.size() == 1) {
                rightButtonText.setText(menusReceived.get(0).getName());
                rightButtonText.setTextSize(14);
            } else {
                rightButtonText.setText(com.belrebex.base.R.string.icon_font_gengduo1);
                rightButtonText.setTextSize(16);
            }


        }

    }
    private void showMenuDialog() {
        // The web_title_bg2 background is used only for exactly one menu; no menus or several use
        // web_title_bg.
        if (menus != null && menus.size() == 1) {
            rightButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg2);

        } else {
            rightButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg);
        }
    }



}
