/*
 * Shows and changes whether members may speak in a group. onCreate sets the switch from the
 * locally stored group. Each user toggle then sends setGroupMute for the group id from the "cid"
 * extra, and a false result or an error flips the switch back. showGag writes the switch without
 * sending a request.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.GroupVo;

/**
 * The group admin's "no speaking" setting: while it is on, members cannot send to the group, and
 * the chat screen hides their input bar.
 */
public class ChatSpeakActivity extends SwipeBackActivity {

    private CompoundButton gagSwitch;

    /**
     * The checked value is captured, so a failure reverts to its opposite. For example, turning
     * the switch on and getting false puts it back off.
     */
    private final CompoundButton.OnCheckedChangeListener gagListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            disposables.add(DataRegistry.getInstance().getImRepository().setGroupMute(groupId(), isChecked)
                    .compose(RxSchedulers.<Boolean>applySchedulers())
                    .subscribe(done -> {
                        if (!done) {
                            showGag(!isChecked);
                        }
                    }, e -> showGag(!isChecked)));
        }
    };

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
        gagSwitch = (CompoundButton) findViewById(R.id.chat_speak_switch);
        gagSwitch.setOnCheckedChangeListener(gagListener);
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId());
        // An unknown group shows the switch off.
        showGag(group != null && group.gag);
    }

    private long groupId() {
        // The extra is read on every call; a missing "cid" gives group 0.
        return getIntent().getLongExtra("cid", 0L);
    }

    /** Shows the state without setting it again. */
    private void showGag(boolean gagged) {
        // Detaching the listener keeps this setChecked from sending another setGroupMute; it is
        // attached again right after.
        gagSwitch.setOnCheckedChangeListener(null);
        gagSwitch.setChecked(gagged);
        gagSwitch.setOnCheckedChangeListener(gagListener);
    }
}
