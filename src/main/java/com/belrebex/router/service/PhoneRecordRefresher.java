/*
 * Contract to refresh a single phone record item and to clear mail conversations.
 */
package com.belrebex.router.service;

import com.belrebex.router.model.IPhoneRecordVo;

public interface PhoneRecordRefresher {
    void refreshPhoneRecord(IPhoneRecordVo item);
    void clearMailConversation();
}
