/*
 * View contract filled by RedPacketInfoPresenter: stored and fetched account info, packet detail,
 * the bind result and the signature text.
 */
package com.belrebex.qoffice.biz.redpacket.callback;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;

public interface RedPacketInfoView extends BaseView {
    void showUserInfo(AliInfoVO info);

    void showDetail(RedPacketDetailVO detail);

    void showAliInfo(AliInfoVO info);

    void showText(String text);
}
