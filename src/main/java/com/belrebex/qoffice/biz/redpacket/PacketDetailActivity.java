package com.belrebex.qoffice.biz.redpacket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.auth.AuthManager;
import com.belrebex.base.core.auth.AuthResult;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.eventbus.EventPacketUserInfoChange;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.login.RegisterActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.adapter.PacketDetailAdapter;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketInfoPresenter;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketInfoView;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;

import de.greenrobot.event.EventBus;

/**
 * Red packet detail screen. It opens either with an id and type, which it loads, or with a full
 * detail object, which it shows as is. Whether a payment account is bound decides what happens on
 * back.
 */
public class PacketDetailActivity extends SwipeBackActivity implements RedPacketInfoView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.belrebex.hbcy.R.id.head_title_bar)
    TitleTopBar titleTopBar;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;

    private PacketDetailAdapter adapter;
    private AliInfoVO aliInfo;
    private String orderId;
    private RedPacketDetailVO packetDetail;

    @Override
    public BasePresenter buildPresenter() {
        return createPresenter();
    }

    public RedPacketInfoPresenter createPresenter() {
        return new RedPacketInfoPresenter();
    }

    /**
     * Id-based entry: the presenter fetches the detail in onCreate.
     */
    public static void start(Context context, long id, int type) {
        Intent intent = new Intent(context, PacketDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Object-based entry: no detail request is made, and id and type are read from the object.
     */
    public static void start(Context context, RedPacketDetailVO redPacketDetailVO) {
        Intent intent = new Intent(context, PacketDetailActivity.class);
        IntentWrapper.putExtra(intent, "detailVO", redPacketDetailVO);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_packet_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early finish below. onDestroy still runs after finish(), so the
        // unregister there always pairs with this call.
        EventBus.getDefault().register(this);

        long id = getIntent().getLongExtra("id", -1);
        int type = getIntent().getIntExtra("type", -1);
        packetDetail = (RedPacketDetailVO) IntentWrapper.getExtra(getIntent(), "detailVO");
        // The extras fall back to -1 and null, so a launch with neither exits before any view
        // setup.
        if (id <= 0 && packetDetail == null) {
            finish();
            return;
        }

        if (packetDetail != null) {
            id = packetDetail.getId();
            type = packetDetail.getType();
        }

        titleTopBar.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
        rightTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
        titleTopBar.setContentBackground(R.drawable.title_transparent_btn_bg);
        rightTv.setBackgroundResource(R.drawable.title_transparent_btn_bg);
        // Type 3 gets the c_vip colors. Types 2, 4 and any other value, including -1, share
        // redpacket_bg and differ only in title.
        switch (type) {
            case 3:
                titleTopBar.setTitle(getString(com.belrebex.hbcy.R.string.belong_packet));
                titleTopBar.setBackgroundResource(com.belrebex.didi.R.color.c_vip);
                AppUtils.applyStatusBarStyle(this, getResources().getColor(com.belrebex.didi.R.color.c_vip));
                break;
            case 2:
                titleTopBar.setTitle(getString(com.belrebex.hbcy.R.string.luchy_packet));
                titleTopBar.setBackgroundResource(R.color.redpacket_bg);
                AppUtils.applyStatusBarStyle(this, getResources().getColor(R.color.redpacket_bg));
                break;
            case 4:
                titleTopBar.setTitle(getString(com.belrebex.hbcy.R.string.address_packet));
                titleTopBar.setBackgroundResource(R.color.redpacket_bg);
                AppUtils.applyStatusBarStyle(this, getResources().getColor(R.color.redpacket_bg));
                break;
            default:
                titleTopBar.setTitle(getString(com.belrebex.hbcy.R.string.single_packet));
                titleTopBar.setBackgroundResource(R.color.redpacket_bg);
                AppUtils.applyStatusBarStyle(this, getResources().getColor(R.color.redpacket_bg));
                break;
        }

        rightTv.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                PacketRecordsActivity.start(PacketDetailActivity.this);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PacketDetailAdapter(this, PacketDetailActivity.this::onAdapterClick);
        recyclerView.setAdapter(adapter);
        ((RedPacketInfoPresenter) getPresenter()).loadUserInfo();
        // User info is always requested. The detail is requested only when it was not passed in.
        if (packetDetail != null) {
            adapter.setPacketDetail(packetDetail);
        } else {
            ((RedPacketInfoPresenter) getPresenter()).loadDetail(id);
        }
    }

    private void onAdapterClick(View v) {
        // Nothing happens when the auth check fails.
        if (!AuthManager.getInstance().checkAvailable(this)) {
            return;
        }
        RegisterActivity.launch(this, AccountManager.getInstance().getUserId(), AccountManager.getInstance().getPhone(), 4);
    }

    @Override
    public void onBackPressed() {
        // The account counts as bound only when aliInfo is loaded and has a non-empty buyer
        // account id. Before showUserInfo arrives it counts as unbound.
        boolean isBind = aliInfo != null && !TextUtils.isEmpty(aliInfo.getBuyerAccountId());
        if (packetDetail != null && packetDetail.pickMoney() > 0 && !packetDetail.getIsDup() && !packetDetail.moneyIntoAccount() && !isBind && packetDetail.getDupTime() > 0) {
            long dupTime = packetDetail.getDupTime();
            // dupTime is read as milliseconds. Example: 5,400,000 gives hour 1, minute 30; 20,000
            // gives hour 0, minute 0, and the 0 is shown as 1 so the notice never reads zero
            // minutes.
            long hour = dupTime / 1000 / 3600;
            long minute = dupTime % (1000 * 3600) / (1000 * 60);
            String notice = hour > 0 ? getString(com.belrebex.hbcy.R.string.packet_unbind_left_time_1, hour, minute) : getString(com.belrebex.hbcy.R.string.packet_unbind_left_time_2, minute <= 0 ? 1 : minute);

            // Confirm goes to registration and keeps the screen open; dismiss finishes.
            DialogUtils.showConfirmDialog(this, notice, getString(com.belrebex.hbcy.R.string.packet_bind), getString(R.string.i_know), this::goToRegister, this::finish);
        } else {
            finish();
        }
    }

    private void goToRegister() {
        if (!AuthManager.getInstance().checkAvailable(this)) {
            return;
        }
        RegisterActivity.launch(this, AccountManager.getInstance().getUserId(), AccountManager.getInstance().getPhone(), 4);
    }

    @OnClick(com.belrebex.didi.R.id.back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventPacketUserInfoChange event) {
        // ignore the change event this screen posts itself
        if (event.from == 2) {
            return;
        }
        ((RedPacketInfoPresenter) getPresenter()).loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 111 are handled.
        if (resultCode != RESULT_OK) {
            return;
        }

        // With no orderId yet, authorization is requested first. Once showText has stored one, the
        // result just reloads account info for it.
        if (requestCode == 111) {
            if (TextUtils.isEmpty(orderId)) {
                if (!AuthManager.getInstance().checkAvailable(this)) {
                    return;
                }
                ((RedPacketInfoPresenter) getPresenter()).loadText();
            } else {
                ((RedPacketInfoPresenter) getPresenter()).loadAliInfo(orderId);
            }
        }
    }

    @Override
    public void showDetail(RedPacketDetailVO redPacketDetailVO) {
        // Stored as well as shown, so onBackPressed checks the loaded detail.
        adapter.setPacketDetail(this.packetDetail = redPacketDetailVO);
    }

    @Override
    public void showUserInfo(AliInfoVO aliInfoVO) {
        // Stored as well as shown, so onBackPressed can tell whether an account is bound.
        adapter.setAliInfo(this.aliInfo = aliInfoVO);
    }

    @Override
    public void showText(String text) {
        AuthManager.getInstance().auth(this, text, new DataCallback2(this) {
            @Override
            protected void onDataSuccess(Object data) {
                handleResult((AuthResult) data);
            }

            // The auth code is kept as orderId only when both status and code match. Any other
            // result, or an exception, leaves orderId unchanged.
            protected void handleResult(AuthResult result) {
                try {
                    String resultStatus = result.getResultStatus();
                    String resultCode = result.getResultCode();
                    if (TextUtils.equals("9000", resultStatus) && TextUtils.equals("200", resultCode)) {
                        //授权成功
                        orderId = result.getAuthCode();
                        ((RedPacketInfoPresenter) getPresenter()).loadAliInfo(orderId);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void showAliInfo(AliInfoVO aliInfoVO) {
        aliInfo = aliInfoVO;
        RedPacketUtils.saveUserInfo(aliInfo);
        // Posted with from 2, which this screen's own handler skips, so only other listeners
        // reload.
        EventBus.getDefault().post(new EventPacketUserInfoChange(2));
        adapter.setAliInfo(aliInfo);
        DialogUtils.showNoticeDialog(this, getString(com.belrebex.hbcy.R.string.red_packet_bind_hint), getString(R.string.i_know), null, true);
    }
}
