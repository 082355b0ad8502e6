/*
 * View contract filled by RedPacketRecordPresenter: record pages marked as first page or not,
 * packet detail with its page position, account info, the bind result and signature text.
 */
package com.belrebex.qoffice.biz.redpacket.callback;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;

public interface RedPacketRecordView extends BaseView {
    void showRecords(int type, RedPacketRecordsDetailVO records, boolean isFirstPage);

    void showUserInfo(AliInfoVO info);

    void showDetail(RedPacketDetailVO detail, int pageIndex, int pageSize);

    void showAliInfo(AliInfoVO info);

    void showText(String text);
}
