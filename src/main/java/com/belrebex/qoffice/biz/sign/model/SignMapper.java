/*
 * Converts protocol check-in settings into the view models SignArea and SignTimes through a lazily
 * created singleton. One overload turns an address list into numbered SignPoints plus the valid
 * range. The other turns a user's duty time into a SignTimes of second-based start and end pairs,
 * returning null when there is nothing usable.
 */
package com.belrebex.qoffice.biz.sign.model;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.signinsettingstruct.SignInAddr;
import com.belrebex.protocol.signinsettingstruct.SignInAddrInfo;
import com.belrebex.protocol.signinsettingstruct.TimeFrame;
import com.belrebex.protocol.signinsettingstruct.UserDutyTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class SignMapper {

    private SignMapper() {
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SignMapper mapper;

    public static SignMapper getInstance() {
        if (mapper == null) {
            synchronized (SignMapper.class) {
                if (mapper == null) {
                    mapper = new SignMapper();
                }
            }
        }
        return mapper;
    }

    /**
     * 将数据类型转为界面类型
     */
    public SignArea aceToVo(SignInAddrInfo signInAddrInfo) {
        SignArea area = new SignArea();

        List<SignInAddr> addrList = signInAddrInfo.getSignAddrList();
        List<SignArea.SignPoint> signPoints = new ArrayList<>();
        if (!CollectionUtils.isEmpty(addrList)) {
            // Points get ids by pre-increment, so the first address gets 1, the second 2, and so
            // on in list order.
            int i = 0;
            for (SignInAddr addr : addrList) {
                signPoints.add(
                        Objects.requireNonNull(area).new SignPoint(++i, addr.getLatitude(),
                                addr.getLongitude(), addr.getName(), addr.getAddr()));
            }
        }
        // An empty or null address list still produces a SignArea with an empty, non-null point
        // list.
        area.setSignPoints(signPoints);
        area.setValidRange(signInAddrInfo.getValidRange());
        return area;
    }


    /**
     * 将数据类型转为界面类型
     */
    public SignTimes aceToVo(UserDutyTime userDutyTime) {
        if (userDutyTime == null)
            return null;
        // A sign-in type of 3 yields null before any times are read, as do a missing duty time or
        // an empty time list below.
        if (userDutyTime.getSigninType()==3)
            return null;
        SignTimes signTimes = new SignTimes();
        signTimes.setType(userDutyTime.getSigninType());

        if (userDutyTime.getDutyTime() == null)
            return null;
        List<TimeFrame> timeFrameList = userDutyTime.getDutyTime().getTimeList();
        if (CollectionUtils.isEmpty(timeFrameList))
            return null;
        List<SignTimes.SignTime> signTimeList = new ArrayList<>();
        for (TimeFrame timeFrame : timeFrameList) {
            SignTimes.SignTime signTime = signTimes.new SignTime();
            // Dividing the millisecond value by 1000 gives seconds with the remainder dropped,
            // e.g. 1,700,000,000,500 ms becomes 1,700,000,000 s.
            signTime.startTime = DateUtils.toTimeMillis((timeFrame.getOnDutyTime())) / 1000l;
            signTime.endTime = DateUtils.toTimeMillis((timeFrame.getOffDutyTime())) / 1000l;
            signTimeList.add(signTime);
        }
        signTimes.setSignTimes(signTimeList);

        return signTimes;
    }
}
