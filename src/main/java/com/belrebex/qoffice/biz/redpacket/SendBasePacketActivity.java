/*
 * Shared flow for screens that create and pay for a red packet. A subclass builds a
 * RedPacketCreation and calls sendPacket, which marks it as new version and asks
 * RedPacketCreatePresenter to create it. The presenter answers through showCreateResult, which
 * keeps the result. When the result has a pay URL and paytype 1, it hands that URL to
 * PayManager.pay. On status "9000" the screen returns RESULT_OK with the packet id to its caller
 * and closes; other statuses leave it open, with a toast where there is something to show.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.pay.PayManager;
import com.belrebex.base.core.pay.PayResultDetail;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketCreatePresenter;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketCreateView;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.uban.UrlConfig;

/**
 * Abstract: subclasses supply the layout and call sendPacket from their own input pages.
 */
public abstract class  SendBasePacketActivity extends SwipeBackActivity implements RedPacketCreateView {
    /**
     * Last creation result from the presenter, readable by subclasses after showCreateResult.
     */
    protected CreateResultVO createResult;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the red packet config on the io scheduler, ignoring both value and error; the
        // subscription is kept in mDisposables.
        mDisposables.add(DataRegistry.getInstance().getRedPacketRepository().getRedPacketConfig().subscribeOn(RxSchedulers.io()).subscribe(max -> { }, e -> { }));
    }

    public RedPacketCreatePresenter newPresenter() {
        return new RedPacketCreatePresenter();
    }

    protected void sendPacket(RedPacketCreation redPacket) {
        // A zero or negative amount returns without calling the presenter.
        if(redPacket.getMoney() <= 0){
            return;
        }
        redPacket.setIsNewVersion(true);
        // 新版本
        ((RedPacketCreatePresenter) getPresenter()).createPacket(redPacket, 1);
    }

    @Override
    public void showCreateResult(CreateResultVO result) {
        this.createResult = result;
        // Results without a pay URL or with another paytype only update createResult.
        if(!TextUtils.isEmpty(result.payUrl) && result.paytype == 1){
            PayManager.getInstance().pay(this, result.payUrl, new DataCallback2<PayResultDetail>(this) {
                @Override
                protected void onDataSuccess(PayResultDetail data) {
                    handlePayResult(data);
                }

                protected void handlePayResult(PayResultDetail payResult) {
                    String resultStatus = payResult.getStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        //此处需要处理红包中场景 付款成功后，关闭掉支付页面
                        Intent data = new Intent();
                        data.putExtra("packetId", result.id);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // Status "6001" shows the red_packet_pay_not_finish string.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast(getString(R.string.red_packet_pay_not_finish));
                        } else {
                            // Any other status shows the payment's own message, and only when it
                            // has one.
                            if (!TextUtils.isEmpty(payResult.getMessage())) {
                                showToast(payResult.getMessage());
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Opens the help page in the common web view at UrlConfig.reserved7.
     */
    @OnClick(R.id.help_iv) void clickHelp() {
        CommonWebViewActivity.start(this, UrlConfig.reserved7);
    }

}
