/*
 * Hosts the tag list fragment full-screen with its own title.
 */
package com.belrebex.qoffice.biz.tag.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrebex.base.core.AppBaseActivity;

/**
 * The organization's tags on a screen of their own.
 */
public class TagListActivity extends AppBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TagListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id for the fragment transaction to target.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // Only on the first creation: after a re-creation the fragment manager restores the
        // fragment itself, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), TagListFragment.newInstance(true)).commit();
        }
    }
}
