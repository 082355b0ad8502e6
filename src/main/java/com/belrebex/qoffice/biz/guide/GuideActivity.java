/*
 * Shows a two-page swipeable introduction with a dot indicator, then sends the user on according
 * to login state and whether the guide was opened from settings. onCreate wires the views, picks
 * the visible buttons from the stored login token, and builds the pager; the fromSetting flag is
 * read last and is used only when a click is handled. With no token, the login and register
 * buttons show; with a token, only the enter button shows. Every handled button press finishes
 * this activity.
 */
package com.belrebex.qoffice.biz.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.component.widget.rollviewpager.hintview.CommonHintView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :app引导页
 */


public class GuideActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Dot indicator kept in step with the pager's selected page.
     */
    private CommonHintView hintView;
    private ViewPager viewPager;
    /**
     * Shown only when no login token is stored.
     */
    private View loginButton, pswButton;
    /**
     * Shown only when a login token exists.
     */
    private CustomizedButton enterButton;

    private List<View> pages;
    /**
     * True when started from settings; login and enter then just close the guide instead of
     * opening another screen.
     */
    private boolean fromSetting;

    /**
     * Use this launcher to pass fromSetting; any other launch leaves the extra unset, so it reads
     * as false.
     */
    public static void start(Context context, boolean fromSetting) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("fromSetting", fromSetting);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initViews();
        updateButtons();
        setupPager();

        // Clicks are delivered on the main thread only after onCreate returns, so onClick always
        // sees this value even though it is read last.
        fromSetting = getIntent().getBooleanExtra("fromSetting", false);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.belrebex.didi.R.color.activity_bg);
    }

    private void initViews() {
        hintView = (CommonHintView) findViewById(R.id.chv_hint);
        enterButton = (CustomizedButton) findViewById(R.id.ag_enter);

        // The label joins the enter prompt with the app name, which come from two different
        // resource modules.
        enterButton.setText(getString(com.belrebex.base.R.string.guide_enter_app) + getString(com.belrebex.didi.R.string.app_name));

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        loginButton = findViewById(R.id.btnLogin);
        pswButton = findViewById(R.id.btnPsw);

        loginButton.setOnClickListener(this);
        pswButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    private void updateButtons() {
        // TextUtils.isEmpty treats both null and "" as not logged in. Hidden buttons use GONE and
        // collapse, while a hidden enter button uses INVISIBLE and keeps its space.
        if (TextUtils.isEmpty(AccountManager.getInstance().getLoginToken())) {
            enterButton.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            pswButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            pswButton.setVisibility(View.GONE);
        }
    }

    private void setupPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against the indicator being absent from the layout.
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both pages are built once and kept; the adapter adds and removes these same view
        // instances rather than inflating new ones on each swipe.
        pages = new ArrayList<>();
        pages.add(createPage(R.drawable.back01, R.drawable.image01));
        pages.add(createPage(R.drawable.back02, R.drawable.image02));

        // Sized to the two pages and starts on the first, matching the pager's initial position.
        hintView.initView(pages.size(), 1);
        hintView.setCurrent(0);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is returned as the key object, which isViewFromObject
                // matches by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the kept view so it can be added again when the user swipes back.
                container.removeView(pages.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
    }

    private ViewGroup createPage(int background, int image) {
        // Inflated without a parent; the pager attaches it later in instantiateItem.
        ViewGroup page = (ViewGroup) getLayoutInflater().inflate(R.layout.page_item, null);
        ((ImageView) page.findViewById(R.id.iv_back)).setImageResource(background);
        ((ImageView) page.findViewById(R.id.iv_image)).setImageResource(image);

        return page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // From settings, just closes the guide; otherwise it opens login first and then
                // closes.
                if (fromSetting) {
                    finish();
                } else {
                    LoginActivity.start(this);
                    finish();
                }
                break;
            // Registration opens whether or not the guide came from settings.
            case R.id.btnPsw:
                LoginActivity.startRegister(this);
                finish();
                break;
            case R.id.ag_enter:
                // From settings, just closes; otherwise it opens the main screen and then closes.
                if  (fromSetting) {
                    finish();
                } else {
                    MainActivity.start(this);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
