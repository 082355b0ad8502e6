/*
 * Group admin settings screen. onCreate loads the group for the "cid" extra from the contacts
 * group repository and closes at once if none is found. For department groups it hides the
 * admin-only, join-approval and permission-transfer rows, then sets five switches from the group's
 * stored flags. The switches are set before setListeners attaches listeners, so the initial values
 * send no requests. Each listener does nothing when the new state equals the stored flag;
 * otherwise it sends the change to the IM repository and, on failure, puts the switch back to the
 * stored flag. The EventBus registration lasts from onCreate to onDestroy, so a creator change can
 * close the screen.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

/**
 * 设置群管理 Activity
 */
public class GroupDetailAdminActivity extends SwipeBackActivity {
    /**
     * Request code given to SelectMemberActivity when transferring permissions.
     */
    private static final int SELECT_MEMBERS = 4;
    /**
     * Set once in onCreate. The listeners compare each toggle with its flags and restore the
     * switches from them on failure, but nothing in this class writes the flags.
     */
    private GroupVo groupVo;
    @BindView(R.id.enter_auth)
    SwitchButton mJoinAuth;
    @BindView(R.id.msg_shadow)
    SwitchButton mShadowView;
    @BindView(R.id.only_admin_manager)
    SwitchButton mOnlyAdminManageBt;
    @BindView(R.id.msg_bida)
    SwitchButton mBida;
    @BindView(R.id.at_buttom)
    SwitchButton mAtView;
    @BindView(R.id.at_text)
    TextView atTextView;

    /**
     * Opens the screen for group id cid; onCreate reads it back under the same "cid" key.
     */
    public static void start(Context context, long cid) {
        Intent intent = new Intent(context, GroupDetailAdminActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the group lookup; if the group is missing, finish still leads
        // to onDestroy, which unregisters.
        EventBus.getDefault().register(this);
        // A missing extra yields 0, which is then looked up like any other id.
        long cid = getIntent().getLongExtra("cid", 0);
        groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(cid);
        if (groupVo == null) {
            finish();
            return;
        }

        // Department groups lose the join and transfer rows and get a different caption for the @
        // switch.
        if (groupVo.isDepartmentGroup()) {
            findViewById(R.id.only_admin_manager_layout).setVisibility(View.GONE);
            findViewById(R.id.only_admin_manager_divider).setVisibility(View.GONE);
            findViewById(R.id.enter_autu_layout).setVisibility(View.GONE);
            findViewById(R.id.enter_autu_divider).setVisibility(View.GONE);
            findViewById(R.id.permission_move_layout).setVisibility(View.GONE);
            atTextView.setText(com.belrebex.base.R.string.group_at_admin_set);
        }

        mShadowView.setChecked(groupVo.backMask);
        mOnlyAdminManageBt.setChecked(groupVo.joinOnlyAdmin);
        mJoinAuth.setChecked(groupVo.joinAuth);
        mBida.setChecked(groupVo.canSendBida);
        // canUseAt true shows the switch off; false shows it on.
        mAtView.setChecked(!groupVo.canUseAt);
        setListeners();
        initBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. An event flagged isBackMask takes the first branch and changes
     * nothing here; one flagged only isModifyCreator closes the screen.
     */
    public void onEventMainThread(EventConversationChange conversationChange) {
        if (conversationChange.isBackMask) {
        } else if (conversationChange.isModifyCreator) {
            finish();
        }
    }

    protected void setListeners() {
        mShadowView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // The failure path calls setChecked with the stored value, which fires this
                // listener again; this equality check keeps that second call from sending another
                // request.
                if (groupVo.backMask == isChecked) {
                    return;
                }
                // Logged only for real changes, after the guard.
                Analytics.onEvent(AnalyticsEvents.GROUP_SHADOW_EVENT);
                // A callback-style call, unlike the Rx calls of the next two switches. onException
                // lets the base callback handle the error first, then restores the switch.
                DataRegistry.getInstance().getImRepository().setBackMask( groupVo.cid, isChecked, new DataCallback2<Void>(GroupDetailAdminActivity.this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        super.onException(errorCode, errorMsg);
                        mShadowView.setChecked(groupVo.backMask);
                    }
                });
            }
        });
        mOnlyAdminManageBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // The same guard, written as an inequality; the revert in onError re-enters here
                // and stops.
                if (groupVo.joinOnlyAdmin != isChecked) {

                    // The subscription goes into the inherited disposables. onNext and onComplete
                    // do nothing, so on success the switch stays as the user set it.
                    disposables.add(DataRegistry.getInstance().getImRepository().setJoinOnlyAdmin(groupVo.cid, isChecked).subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mOnlyAdminManageBt.setChecked(groupVo.joinOnlyAdmin);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));

                }
            }
        });

        mJoinAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // Same pattern as the admin-only switch, applied to the join-approval flag.
                if (groupVo.joinAuth != isChecked) {
                    disposables.add(DataRegistry.getInstance().getImRepository().setJoinAuth(groupVo.cid, isChecked).subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mJoinAuth.setChecked(groupVo.joinAuth);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));

                }
            }
        });
        mBida.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // Like the other switches, this callback resets the switch to the stored value on
                // failure.
                if (isChecked == groupVo.canSendBida) {
                    return;
                }
                // Callback-style like the shadow switch; success changes nothing locally.
                DataRegistry.getInstance().getImRepository().setCanSendBida(groupVo.cid, isChecked, new DataCallback2<Void>(GroupDetailAdminActivity.this) {
                    @Override
                    protected void onDataSuccess(Void data) {

                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        super.onException(errorCode, errorMsg);
                        mBida.setChecked(groupVo.canSendBida);
                    }
                });
            }
        });
        // A checked switch means @ mentions are disabled
        mAtView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {

                // The switch state is negated before use. Checking it (isChecked true) requests
                // canUseAt false, and no request is sent if canUseAt is already false.
                if (groupVo.canUseAt != !isChecked) {
                    disposables.add(DataRegistry.getInstance().getImRepository().setCanUseAt(groupVo.cid, !isChecked).subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Restores the inverted state, so the switch again shows the negation
                            // of canUseAt.
                            mAtView.setChecked(!groupVo.canUseAt);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));

                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_group_admin;
    }

    @OnClick(R.id.permission_move)
    void permission_move() {
        // Logs the event, then opens member selection for this group, passing the id as a string
        // and SELECT_MEMBERS as the request code.
        Analytics.onEvent(AnalyticsEvents.GROUP_PERMISSION_MOVE_EVENT);
        SelectMemberActivity.launch(this, String.valueOf(groupVo.cid), SELECT_MEMBERS);
    }

    @OnClick(R.id.no_speak_layout)
    void setNoSpeak() {
        // Opens ChatSpeakActivity for this group's cid.
        ChatSpeakActivity.start(this, groupVo.cid);
    }

}
