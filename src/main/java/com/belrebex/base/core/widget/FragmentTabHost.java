package com.belrebex.base.core.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's tab host of fragments. Each tab's fragment is added once, by its tab's tag, to the
 * container given to setup; a switch hides the other tabs' fragments and shows it, so a tab comes
 * back with its views and pages as the user left it. The tab shown is added when the host is
 * attached to the window.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private boolean attached;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(tag -> new View(context));
        // A tab restored with its activity takes its fragment back.
        tabs.add(new Tab(tabSpec.getTag(), fragmentClass, args, manager.findFragmentByTag(tabSpec.getTag())));
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        onTabChanged(getCurrentTabTag());
        manager.executePendingTransactions();
    }

    @Override
    public void onTabChanged(String tabId) {
        if (!attached) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Tab tab : tabs) {
            if (!tab.tag.equals(tabId)) {
                if (tab.fragment != null) {
                    transaction.hide(tab.fragment);
                }
            } else if (tab.fragment == null) {
                tab.fragment = Fragment.instantiate(context, tab.fragmentClass.getName(), tab.args);
                transaction.add(containerId, tab.fragment, tab.tag);
            } else {
                transaction.show(tab.fragment);
            }
        }
        transaction.commit();
    }

    private static class Tab {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        Tab(String tag, Class<?> fragmentClass, Bundle args, Fragment fragment) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.fragment = fragment;
        }
    }
}
