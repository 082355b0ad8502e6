package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;

/**
 * Opened from the "network unavailable" bar of the message and work tabs: what to check when the
 * app cannot reach its server.
 */
public class ImCheckNetHelpActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImCheckNetHelpActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_check_net_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
    }
}
