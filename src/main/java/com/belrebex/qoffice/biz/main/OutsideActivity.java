/*
 * Shows the contacts tab or the workbench container alone in a swipe-back activity, outside the
 * main tab screen. start() passes the wanted tab as an int extra. onCreate reads that extra and
 * adds the matching fragment, with its back button turned on, into the layout's fragment
 * container.
 */
package com.belrebex.qoffice.biz.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belrebex.base.R;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.workbench.main.SdContainerFragment;

/**
 * 单独打开通讯录或工作台页面
 */

public class OutsideActivity extends SwipeBackActivity {


    /**
     * The tab value is 0 for contacts; any other value opens the workbench.
     */
    public static void start(Context context,int tab) {
        Intent intent = new Intent(context, OutsideActivity.class);
        intent.putExtra("tab",tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared web view activity layout is reused only for its fragment container,
        // common_webview_fragment.
        setContentView(R.layout.common_webview_activity);
        //0 通讯录 1 工作台
        int tab = getIntent().getIntExtra("tab",0);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        BaseFragment fragment;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // A missing extra defaults to 0, so the contacts tab is shown. For example, tab 1, or any
        // nonzero value such as 5, falls to the else branch.
        if(tab==0){
            fragment = new ContactsTab();
            ((ContactsTab)fragment).setShowBack(true);
        }else{
            fragment = SdContainerFragment.newInstance();
            ((SdContainerFragment)fragment).setShowBack(true);
        }
        // The fragment is added, not replaced, into the container, and the transaction is
        // committed at once during onCreate.
        transaction.add(R.id.common_webview_fragment, fragment);
        transaction.commit();
    }
}
