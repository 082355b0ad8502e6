/*
 * Settings screen for one system chat session. It shows the session's avatar and name and lets the
 * user switch notification, pinning and, for one session only, receiving. start passes the session
 * id as the cid extra. onCreate opens the session through the IM repository, reads the stored
 * setting flags, sets each switch, and only then attaches listeners. The notification and receive
 * switches both call updateSessionSettings with both flags, so each one sends its new value
 * together with the other's current field value. The accepted fields keep what the server last
 * confirmed, so a failed call can revert the switch.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.app.DataRegistry;

public class SystemDetailActivity extends SwipeBackActivity {


    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, SystemDetailActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @BindView(R.id.head_image)
    AvatarImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(com.belrebex.hbcy.R.id.msg_not_notify)
    SwitchButton mNotification;
    @BindView(com.belrebex.hbcy.R.id.set_top)
    SwitchButton mTop;
    @BindView(com.belrebex.hbcy.R.id.set_to_receive)
    SwitchButton mToReceive;
    @BindView(com.belrebex.hbcy.R.id.ll_not_receive)
    LinearLayout mLlNotReceive;
    @BindView(com.belrebex.hbcy.R.id.divider_top)
    View mDividerTop;
    @BindView(com.belrebex.hbcy.R.id.msg_not_notify_layout)
    View mNotiView;
    private GroupDataSource dataManager;
    /**
     * Stored settings for the session, read once in onCreate for the starting switch values.
     */
    private Single setting;
    MessageDataSource systemItem;

    /**
     * Current switch values, updated before the server answers. The accepted pair below changes
     * only on success.
     */
    private boolean toReceive = true;
    private boolean notification = false;
    private boolean acceptedToReceive = true;
    private boolean acceptedNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.chat_system_detail);
		ButterKnife.bind(this);
        initBack();

        String cid = getIntent().getStringExtra("cid");

        // An empty or absent cid closes the screen before any data access.
        if (TextUtils.isEmpty(cid)) {
            //传进来的cid为空
            finish();
            return;
        }

        dataManager = DataRegistry.getInstance().getImRepository();
        systemItem = dataManager.openChat(cid);

        // The screen also closes when the repository has no session for this cid.
        if (systemItem == null) {
            finish();
            return;
        }
        
        if("19999".equals(systemItem.getDraft())) {
        	mDividerTop.setVisibility(View.GONE);
        	mNotiView.setVisibility(View.GONE);
        }

        // The name and avatar are keyed by the session id. The draft value is also passed to the
        // avatar and is later used as the id for the update and analytics calls.
        mName.setText(systemItem.getSessionId());
        mAvatar.setUserAvatar(systemItem.getSessionId(), systemItem.getDraft());
        setting = dataManager.findGroupBySession(cid);
        // A null stored flag means notification off and receive on. The revert paths below go back
        // to the last accepted values, which start from these.
        notification = setting.getIsNotification() == null ? false : setting.getIsNotification();
        toReceive = setting.getIsToReceive() == null ? true : setting.getIsToReceive();
        acceptedNotification = notification;
        acceptedToReceive = toReceive;
        // Initial values are set before the listeners are attached, so they do not trigger update
        // calls.
        mNotification.setChecked(notification);
        mTop.setChecked(systemItem.isLoading());
        mNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is set first, so the receive switch sends this value even before the
                // server confirms it.
                notification = isChecked;
                dataManager.updateSessionSettings(systemItem.getDraft(), isChecked, toReceive, new DataCallback2<Void>(SystemDetailActivity.this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        acceptedNotification = isChecked;
                        // Analytics fire only when the switch is turned on, and only for the three
                        // listed draft values; others log nothing.
                        if (isChecked) {
                            if(systemItem.getDraft().equals("10001")) {
                                Analytics.onEvent(AnalyticsEvents.NOT_NOTIFY_10001);
                            } else if(systemItem.getDraft().equals("10100")) {
                                Analytics.onEvent(AnalyticsEvents.NOT_NOTIFY_10100);
                            } else if(systemItem.getDraft().equals("10102")) {
                                Analytics.onEvent(AnalyticsEvents.NOT_NOTIFY_10102);
                            }
                        }
                    }

                    @Override
                    public void onException(int errCode, String errMsg) {
                        super.onException(errCode, errMsg);
                        // On failure the switch goes back to the last value the server accepted.
                        mNotification.setChecked(acceptedNotification);
                    }
                });
            }
        });
        mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pinning is written with no callback, so this switch is never reverted.
                dataManager.updateSessionFlag(systemItem.getDraft(), systemItem.getSessionId(), isChecked);
                if (isChecked) {
                    if(systemItem.getDraft().equals("10001")) {
                        Analytics.onEvent(AnalyticsEvents.SET_TOP_10001);
                    } else if(systemItem.getDraft().equals("10100")) {
                        Analytics.onEvent(AnalyticsEvents.SET_TOP_10100);
                    } else if(systemItem.getDraft().equals("10102")) {
                        Analytics.onEvent(AnalyticsEvents.SET_TOP_10102);
                    }
                }
            }
        });
        
        // The receive row stays hidden unless cid is exactly 10104. Its switch follows the same
        // confirm-or-revert rule as the notification switch.
        if(cid.equals("10104")) {
            mLlNotReceive.setVisibility(View.VISIBLE);
            mToReceive.setChecked(toReceive);
            mToReceive.setOnCheckedChangeListener((buttonView,checked)->{
                this.toReceive = checked;
                dataManager.updateSessionSettings(systemItem.getDraft(), notification, checked, new DataCallback2<Void>(this){
                    @Override
                    protected void onDataSuccess(Void data) {
                        acceptedToReceive = checked;
                    }

                    @Override
                    public void onException(int errCode, String errMsg) {
                        super.onException(errCode, errMsg);
                        mToReceive.setChecked(acceptedToReceive);
                    }
                });
            });


        }

    }
}
