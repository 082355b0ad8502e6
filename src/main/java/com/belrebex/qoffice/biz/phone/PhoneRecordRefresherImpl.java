package com.belrebex.qoffice.biz.phone;

import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.router.model.IPhoneRecordVo;
import com.belrebex.router.service.PhoneRecordRefresher;
import com.sankuai.waimai.router.annotation.RouterService;

/**
 * Keeps the message list's own entries in step: the call-records entry (draft "1") takes the
 * latest record, and the mail entry (draft "3") goes once no mail account is left.
 */
@RouterService
public class PhoneRecordRefresherImpl implements PhoneRecordRefresher {

    @Override
    public void refreshPhoneRecord(IPhoneRecordVo item) {
        DataRegistry.getInstance().getImRepository().saveCallRecord(item);
    }

    @Override
    public void clearMailConversation() {
        for (MessageDataSource conversation : DataRegistry.getInstance().getImRepository().getConversations()) {
            if ("3".equals(conversation.getDraft())) {
                DataRegistry.getInstance().getImRepository().deleteConversation(conversation.getCid());
            }
        }
    }
}
