/*
 * Shows the same titled page as the X5 variant, but on the system web view held in webView3.
 * onCreateView finds the title bar controls, loads the first url and applies showBack, helpType
 * and fullScreen. If any step throws, it finishes the host activity and returns no view.
 * onMenusReceived drives the right-hand title button from the page's menu list, and onUrlRequested
 * reveals the help view tagged with the current url.
 */
package com.belrebex.core.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.common.jsbridge.BelrebexWebview;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.common.jsbridge.model.WebMenu;

import java.util.List;

@SuppressLint("NewApi")
public class CommonWebviewFragment extends BaseWebviewFragment {

    /**
     * Keeps the url in the arguments bundle so it is still there after the fragment is recreated.
     */
    public static CommonWebviewFragment newInstance(String url) {
        CommonWebviewFragment fragment = new CommonWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    /** Without its title the page shows no title bar. */
    public void setShowTitle(boolean showTitle) {
        // Delegates to setShowBack, whose value onCreateView checks when deciding whether to hide
        // the title bar.
        setShowBack(showTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset to null on failure so a single check below covers both returning the view and
        // handling the error.
        View rootView = null;
        try {
            rootView = inflater.inflate(com.belrebex.hbcy.R.layout.common_webview_fragment, null);

            webView3 = (BelrebexWebview) rootView.findViewById(com.belrebex.hbcy.R.id.common_webview);

            headerView = rootView.findViewById(com.belrebex.hbcy.R.id.webview_no_net);
            headerView.setOnClickListener(this);
            titleBar = rootView.findViewById(com.belrebex.hbcy.R.id.common_webview_title_layout);
            titleBar.setOnClickListener(this);
            titleView = (TextView) rootView.findViewById(com.belrebex.didi.R.id.title);
            backButtonText = (TextView) rootView.findViewById(com.belrebex.didi.R.id.back);
            backButtonText.setOnClickListener(this);
            closeButtonText = (TextView) rootView.findViewById(com.belrebex.didi.R.id.close);
            closeButtonText.setOnClickListener(this);
            tipView = rootView.findViewById(com.belrebex.hbcy.R.id.common_webview_right_dot);
            progressBar = (ProgressBar) rootView.findViewById(com.belrebex.hbcy.R.id.webview_loading);
            anchorView = rootView.findViewById(com.belrebex.hbcy.R.id.common_webview_right);
            anchorView.setOnClickListener(this);
            rightButtonText = (TextView) rootView.findViewById(com.belrebex.hbcy.R.id.common_webview_right_icon);

            subtitleView = (TextView) rootView.findViewById(com.belrebex.didi.R.id.help_iv);
            subtitleView.setOnClickListener(this);

            loadingView = rootView.findViewById(com.belrebex.hbcy.R.id.webview_gif_layout);
            placeholderImage = (SimpleDraweeView) rootView.findViewById(com.belrebex.hbcy.R.id.webview_gif);

            loadInitialUrl();

            if (!showBack) {
                titleBar.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(helpType)) {
                // The help view is visible only in the branded regional edition and only for one
                // of the four listed help ids. Every other non-empty helpType hides it.
                if (AppUtils.isBrandedEdition() && AppUtils.isRegionalEdition() && (helpType.equals("4") || helpType.equals("5") || helpType.equals("93199718") || helpType.equals("39317120"))) {
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }

                // This id switches the title texts to white over redpacket_bg, removes the divider
                // and tints the status bar to match.
                if (helpType.equals("61801621")) {
                    backButtonText.setTextColor(Color.WHITE);
                    closeButtonText.setTextColor(Color.WHITE);
                    titleView.setTextColor(Color.WHITE);
                    titleBar.setBackgroundColor(getActivity().getResources().getColor(com.belrebex.base.R.color.redpacket_bg));
                    rightButtonText.setTextColor(Color.WHITE);
                    subtitleView.setTextColor(Color.WHITE);
                    rootView.findViewById(com.belrebex.didi.R.id.divider).setVisibility(View.GONE);
                    AppUtils.applyStatusBarStyle(getActivity(), getActivity().getResources().getColor(com.belrebex.base.R.color.redpacket_bg));
                }
            }

            // Here fullScreen only reveals the water overlay view.
            if (fullScreen) {
                rootView.findViewById(com.belrebex.hbcy.R.id.water).setVisibility(View.VISIBLE);
            }

            showLoadingAnimation();
            applyTitleBarStyle(rootView);
        }catch (Exception e){
            // A half set-up view is not shown; the activity is finished below
            rootView = null;
        }
        if (rootView != null) {
            return rootView;
        } else {
            // Reached only when setup threw: the host closes and the framework gets no view.
            getActivity().finish();
            return null;
        }
    }


    @Override
    protected void onUrlRequested(String currentUrl) {
        super.onUrlRequested(currentUrl);
        // Shown on every url request, overriding any hiding done by the helpType check. The tag
        // holds the url that was just requested.
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setTag(currentUrl);
    }

    @Override
    protected void onMenusReceived(List<WebMenu> menuList) {
        // Cleared first so an unread dot from an earlier list never stays after the menus change.
        tipView.setVisibility(View.GONE);
        // An empty or null list hides the button. Otherwise only the first entry is judged, and a
        // missing name or action hides the button for the whole list.
        if(menuList == null || menuList.size() == 0){
            anchorView.setVisibility(View.GONE);
        }else if (TextUtils.isEmpty(menuList.get(0).getName()) || TextUtils.isEmpty(menuList.get(0).getAction())) {
            anchorView.setVisibility(View.GONE);
        } else {
            anchorView.setVisibility(View.VISIBLE);
            menus = menuList;
            // pageUrl pairs the stored menus with the page they came from.
            pageUrl = webView3.getUrl();
            // A single menu shows its name at 14sp plus the dot when it has unread items. Longer
            // lists show the "more" glyph at 19sp.
            if (menuList.size() == 1) {
                WebMenu menu = menuList.get(0);
                rightButtonText.setText(menuList.get(0).getName());
                rightButtonText.setTextSize(14);
                if (menu.getUnreadCount() > 0) {
                    tipView.setVisibility(View.VISIBLE);
                }
            } else {
                rightButtonText.setText(com.belrebex.base.R.string.icon_font_gengduo1);
                rightButtonText.setTextSize(19);
            }
        }
    }
}
