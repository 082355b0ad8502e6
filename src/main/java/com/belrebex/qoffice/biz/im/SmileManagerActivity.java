package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.fragment.SmileManagerFragment;

/**
 * Opened from the smile panel's add button: the smile sets the user has added and those he can
 * add, with the entry to his own smiles.
 */
public class SmileManagerActivity extends SwipeBackActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SmileManagerActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smile_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.smile_manager_container, new SmileManagerFragment()).commit();
        }
    }
}
