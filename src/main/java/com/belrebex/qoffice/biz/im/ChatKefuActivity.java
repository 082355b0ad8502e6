/*
 * Hosts a MessageBoxFragment for conversation "19" with type 2 in the message box container.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.fragment.MessageBoxFragment;

/**
 * The service box (conversation "19"): the messages of the system and service accounts gathered
 * in one list.
 */
public class ChatKefuActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatKefuActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it already holds; adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_box_container, MessageBoxFragment.newInstance("19", 2))
                    .commit();
        }
    }
}
