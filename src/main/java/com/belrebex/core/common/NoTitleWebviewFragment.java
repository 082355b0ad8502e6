/*
 * Shows a page with a title bar laid over it that fades in as the page scrolls. The host sets
 * titleHeight through setTitleHeight before the view exists, and onActivityCreated substitutes a
 * default when that value is not positive. The web view's scroll callback feeds
 * updateTitleByScroll, which compares the vertical offset with titleHeight. At the top the bar is
 * transparent with light buttons on rounded backgrounds; part way down it is partly opaque; past
 * the threshold it is fully opaque with dark text and the title shown. onMenusReceived and
 * showMenuDialog keep the right button's label and background in step with the menu list.
 */
package com.belrebex.core.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.base.core.common.jsbridge.BelrebexWebview;
import com.belrebex.core.common.jsbridge.model.WebMenu;

import java.util.List;

@SuppressLint("NewApi")
public class NoTitleWebviewFragment extends BaseWebviewFragment {

    /**
     * The bar whose background and alpha follow the scroll position.
     */
    private View titleLayout;
    /**
     * Scroll distance in pixels at which the bar becomes fully opaque; 0 or less means use the
     * default.
     */
    private int titleHeight;

    public static NoTitleWebviewFragment newInstance(String url){
        NoTitleWebviewFragment fragment = new NoTitleWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no height query parameter the host passes 0, so the threshold becomes twice the
        // title_height dimension.
        if (titleHeight <= 0) {
            titleHeight = getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.title_height) * 2;
        }
    }

    public void setTitleHeight(int height) {
        titleHeight = height;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.belrebex.hbcy.R.layout.notitle_webview_fragment, null);

        webView3 = (BelrebexWebview) rootView.findViewById(com.belrebex.hbcy.R.id.common_webview);

        headerView = rootView.findViewById(com.belrebex.hbcy.R.id.webview_no_net);
        headerView.setOnClickListener(this);
        closeButtonText = (TextView) rootView.findViewById(com.belrebex.didi.R.id.close);
        closeButtonText.setOnClickListener(this);
        titleBar = rootView.findViewById(com.belrebex.hbcy.R.id.common_webview_title_layout);
        titleView = (TextView) rootView.findViewById(com.belrebex.didi.R.id.title);
        titleLayout =  rootView.findViewById(com.belrebex.hbcy.R.id.notitle_webview_title_layout);
        backButtonText = (TextView) rootView.findViewById(com.belrebex.didi.R.id.back);
        backButtonText.setOnClickListener(this);

        progressBar = (ProgressBar) rootView.findViewById(com.belrebex.hbcy.R.id.webview_loading);
        anchorView = rootView.findViewById(com.belrebex.hbcy.R.id.common_webview_right);
        anchorView.setOnClickListener(this);
        rightButtonText = (TextView) rootView.findViewById(com.belrebex.hbcy.R.id.common_webview_right_icon);

        // Each scroll reports two values, and the second one, t, is the vertical offset that
        // drives the fade.
        webView3.setOnScrollChangedCallback(((l, t) ->
                updateTitleByScroll(l, t)));

        if (fullScreen) {
            rootView.findViewById(com.belrebex.hbcy.R.id.water).setVisibility(View.VISIBLE);
        }
        applyStatusBarColor();
        loadInitialUrl();
        return rootView;
    }

    private void updateTitleByScroll(int l, int t) {
        // With titleHeight 200, t = 250 gives an opaque bar, t = 50 gives alpha 0.25, and t = 0
        // gives a transparent bar.
        if (t >= titleHeight) {
            titleLayout.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.title_background));
            closeButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            closeButtonText.setBackgroundResource(com.belrebex.didi.R.color.transparent);
            backButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            backButtonText.setBackgroundResource(com.belrebex.didi.R.color.transparent);
            rightButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            rightButtonText.setBackgroundResource(com.belrebex.didi.R.color.transparent);

            titleLayout.setAlpha(1f);
            // The no-op listener makes the opaque bar consume taps so they do not reach the page
            // beneath it.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swallows taps on the opaque title bar
                }
            });
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            closeButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
            closeButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg);
            backButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
            backButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg);
            rightButtonText.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
            // Restores the right button's rounded background, which the opaque branch replaced
            // with a transparent one.
            showMenuDialog();
            // At the very top the listener is cleared so taps pass through the transparent bar to
            // the page.
            if (t <= 0) {
                titleLayout.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.transparent));
                titleLayout.setOnClickListener(null);
            } else {
                titleLayout.setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.title_background));
                // Dividing as a float keeps the fraction; integer division would give 0 for every
                // t below titleHeight.
                float alpha = t / (float) titleHeight;
                titleLayout.setAlpha(alpha);
            }
        }
    }

    @Override
    protected void onMenusReceived(List<WebMenu> menuList) {
        // Follows the same first-entry rule as the titled fragments, but this variant has no
        // unread dot.
        if (menuList == null || menuList.size() == 0) {
            anchorView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(menuList.get(0).getName())
                || TextUtils.isEmpty(menuList.get(0)
                .getAction())
                ) {
            anchorView.setVisibility(View.GONE);
        } else {
            pageUrl = webView3.getUrl();
            anchorView.setVisibility(View.VISIBLE);
            menus = menuList;
            // Sets the background for the new list size right away instead of waiting for the next
            // scroll.
            showMenuDialog();
            if (menuList.size() == 1) {
                rightButtonText.setText(menuList.get(0).getName());
                rightButtonText.setTextSize(14);
            } else {
                // Two or more menus show the "more" glyph at 16sp, smaller than the 19sp used by
                // the titled fragments.
                rightButtonText.setText(com.belrebex.base.R.string.icon_font_gengduo1);
                rightButtonText.setTextSize(16);
            }
        }
    }

    /**
     * Only sets the right button's background: web_title_bg2 for exactly one menu, and
     * web_title_bg for none or several.
     */
    private void showMenuDialog() {
        if(menus != null && menus.size() == 1){
            rightButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg2);
        }else{
            rightButtonText.setBackgroundResource(com.belrebex.base.R.drawable.web_title_bg);
        }
    }


}
