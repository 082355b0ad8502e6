package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

/**
 * The group admin's "no speaking" setting: while it is on, members cannot send to the group.
 */
public class ChatSpeakActivity extends SwipeBackActivity {

    public static void start(Activity activity, long cid) {
        Intent intent = new Intent(activity, ChatSpeakActivity.class);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_speak;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        final String cid = String.valueOf(getIntent().getLongExtra("cid", 0L));
        final CompoundButton muteSwitch = (CompoundButton) findViewById(R.id.chat_speak_switch);
        muteSwitch.setChecked(DataRegistry.getInstance().getImRepository().isSessionMuted(cid));
        muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final CompoundButton.OnCheckedChangeListener listener = this;
                DataRegistry.getInstance().getImRepository().setSessionMuted(cid, isChecked, new DataCallback2<Void>(ChatSpeakActivity.this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                    }

                    // A refused change puts the switch back without asking the server again.
                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(!isChecked);
                        buttonView.setOnCheckedChangeListener(listener);
                        super.onException(errorCode, errorMsg);
                    }
                });
            }
        });
    }
}
