/*
 * View contract that receives red-packet creation results from RedPacketCreatePresenter.
 */
package com.belrebex.qoffice.biz.redpacket.callback;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;

public interface RedPacketCreateView extends BaseView {
    void showCreateResult(CreateResultVO result);
}
