package com.belrebex.qoffice.biz.bonus.traffic;

import com.belrebex.protocol.traffic.GiveDetail;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * Data bonuses: sending them to members, the detail of one sent, and taking one's share.
 */
public interface BonusRepository {

    Observable<Long> sendTraffic2(String bless, int amount, long scheduleTaskId, ArrayList<String> receiverIds);

    Observable<GiveDetail> getGiveDetail(long giveId);

    Observable<Boolean> giveTraffic2(long giveId, int trafficNum);
}
