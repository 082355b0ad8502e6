/*
 * Hosts a message-box conversation for one cid and reacts to the red-packet and traffic-gift
 * results of its RedPacketPresenter. onCreate reads cid and name, sets the title and adds a
 * MessageBoxFragment that is given the same presenter as its messageHelper, so actions inside the
 * list report back through the RedPacketView methods here. showGiveDetail, the BonusDialog buttons
 * and onSuccess share the giveDetail field; showError handles failures, onPacketGiven opens the
 * resulting chat and showOpenResult picks a detail page or a dialog. On destroy, the
 * conversation's read state is saved to the IM repository.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.model.LatLng;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.didi.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.bonus.BonusDialog;
import com.belrebex.qoffice.biz.bonus.GetBonusActivity;
import com.belrebex.qoffice.biz.bonus.model.BonusDetailVo;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.fragment.MessageBoxFragment;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.PacketDetailActivity;
import com.belrebex.qoffice.biz.redpacket.dialog.OpenBelongDialog;
import com.belrebex.qoffice.biz.redpacket.dialog.OpenPacketDialog;

import java.util.Calendar;
import java.util.Locale;

public class SingleBoxActivity extends SwipeBackActivity implements RedPacketView {

    @BindView(R.id.title)
    TextView title;
    private String cid;
    /**
     * Last gift detail passed to showGiveDetail; onSuccess builds the bonus page from it,
     * including the activation date a dialog button wrote into it.
     */
    GiveDetail giveDetail;
    private String name;

    /**
     * Must return a RedPacketPresenter, because onCreate and the dialog buttons cast
     * getPresenter() to that type.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return createPresenter2();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of this screen in
     * the task rather than stacking a new copy on top of them.
     */
    public static final void start(Context context, String cid, String name) {
        Intent intent = new Intent(context, SingleBoxActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        cid = getIntent().getStringExtra("cid");
        name = getIntent().getStringExtra("name");
        title.setText(name);
        // messageHelper is set before the transaction commits, so the fragment already holds the
        // presenter when its own lifecycle starts.
        MessageBoxFragment fragment = MessageBoxFragment.newInstanceWithName(cid, name, 3);
        fragment.messageHelper = (RedPacketPresenter) getPresenter();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content, fragment);
        fragmentTransaction.commit();
    }

    @OnClick(com.belrebex.hbcy.R.id.chat_detail_right)
    public void onViewClicked() {
        SystemDetailActivity.start(this, cid);
    }

    /**
     * Runs after super.onDestroy; a save happens only when a data source is registered for cid,
     * and it stores that source's last modify time and unread count.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageDataSource messageDataSource = DataRegistry.getInstance().getImRepository().getDataSource(cid);
        if (messageDataSource != null) {
            DataRegistry.getInstance().getImRepository().saveState(messageDataSource.getCid(), messageDataSource.getLastModifyTime(), messageDataSource.getUnreadCount());
        }

    }

    /**
     * Three outcomes: an already received gift opens GetBonusActivity with the detail's own
     * activation date, an expired one only shows a confirm dialog, and otherwise BonusDialog lets
     * the user pick when to activate.
     */
    @Override
    public void showGiveDetail(final GiveDetail detail) {
        // Stored for every outcome, because onSuccess reads it after loadBonusPage succeeds.
        giveDetail = detail;
        if (detail.getIsReceive()) {
            GetBonusActivity.start(this, new BonusDetailVo(cid, name, detail.getOrgId(), detail.getTrafficCount(), detail.getTitle(), detail.getActivationDate()));
        } else if (detail.getIsExpired()) {
            DialogUtils.showMessageWithTitleAndConfirm((Context) this, "流量已过期!", "我知道了", (CommonDialog.OnConfirmListener) null);
        } else {
            final BonusDialog dialog = new BonusDialog(this);
            dialog.setClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    dialog.dismiss();
                    // Dates come from server time, not the device clock. Each button stores its
                    // date in giveDetail before calling loadBonusPage, and onSuccess reads it
                    // back.
                    Calendar instance = Calendar.getInstance(Locale.getDefault());
                    instance.setTimeInMillis(AccountManager.getInstance().getServerTime());
                    switch (view.getId()) {
                        case com.belrebex.hbcy.R.id.button_now:
                            // Activating now uses the server time unchanged; the last argument to
                            // loadBonusPage is 1, 2 or 3, matching the button pressed.
                            giveDetail.setActivationDate(AccountManager.getInstance().getServerTime());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 1);
                            break;
                        case com.belrebex.hbcy.R.id.button_nexmonth:
                            // Calendar.add carries past December into the next year (November
                            // plus 2 gives January) and keeps the day within the target month.
                            instance.add(Calendar.MONTH, 1);
                            giveDetail.setActivationDate(instance.getTimeInMillis());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 2);
                            break;
                        case com.belrebex.hbcy.R.id.button_after_nexmonth:
                            instance.add(Calendar.MONTH, 2);
                            giveDetail.setActivationDate(instance.getTimeInMillis());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 3);
                            break;
                    }
                }
            });
            dialog.setData(detail, cid, name);
            dialog.show();
        }
    }

    /**
     * The null check covers a success that arrives before any gift detail was received; in that
     * case nothing opens.
     */
    @Override
    public void onSuccess() {
        if (giveDetail != null) {
            GetBonusActivity.start(this, new BonusDetailVo(cid, name, giveDetail.getOrgId(), giveDetail.getTrafficCount(), giveDetail.getTitle(), giveDetail.getActivationDate()));
        }
    }

    /**
     * Codes 701 and 702 get their own confirm dialogs; any other code shows the server message as
     * a toast.
     */
    @Override
    public void showError(int errCode, String error) {
        if (errCode == 701) {
            DialogUtils.showMessageWithTitleAndConfirm((Context) this, "流量已领取!", "我知道了", (CommonDialog.OnConfirmListener) null);
        } else if (errCode == 702) {
            DialogUtils.showMessageWithTitleAndConfirm((Context) this, "流量在该时间点会过期!", "我知道了", (CommonDialog.OnConfirmListener) null);
        } else {
            ToastUtils.show(this, error);
        }
    }

    /**
     * Loads the group for packetId and the current user; the chat opens only after a successful
     * load, with packetId's decimal string as the chat id.
     */
    @Override
    public void onPacketGiven(final long packetId) {
        DataRegistry.getInstance().getImRepository().loadGroup(packetId, AccountManager.getInstance().getUserId(), new DataCallback2(this) {
            @Override
            protected void onDataSuccess(Object data) {
                GroupVo groupVo = (GroupVo) data;
                onGroupLoaded(groupVo);
            }

            protected void onGroupLoaded(GroupVo groupVo) {
                ChatDetailActivity.startChatById(SingleBoxActivity.this, String.valueOf(packetId), 2);
            }
        });
    }

    /**
     * Check status 1 or 6 goes straight to the packet detail page whatever the packet type;
     * otherwise type 3 packets get OpenBelongDialog and all others get OpenPacketDialog, the only
     * one that receives the position.
     */
    @Override
    public void showOpenResult(RedPacketCheckInfo info, RedPacketVo redPacketVo, LatLng position) {
        if (info.getCheckStatus() == 1 || info.getCheckStatus() == 6) {
            PacketDetailActivity.start(this, redPacketVo.getPacketId(), redPacketVo.getType());
        } else if (redPacketVo.getType() == 3) {
            OpenBelongDialog openBelongDialog = new OpenBelongDialog(this, info, redPacketVo);
            openBelongDialog.show();
        } else {
            OpenPacketDialog openPacketDialog = new OpenPacketDialog(this, info, redPacketVo);
            openPacketDialog.setPosition(position);
            openPacketDialog.show();
        }
    }

    public RedPacketPresenter createPresenter2() {
        return new RedPacketPresenter();
    }


    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_singlebox;
    }
}
