/*
 * Holds a day's check-in time frames as second-based start and end pairs plus a type, and derives
 * windows around them with a 30-minute margin of 1800 s. An empty or null list counts as a
 * holiday, for which the latest times are Long.MAX_VALUE. toNextDay and toBeforeDay shift every
 * frame in place by 86400 s, so a caller that shifts must shift back, as yesterdayLatestTime does.
 */
package com.belrebex.qoffice.biz.sign.model;

import com.belrebex.component.helpers.CollectionUtils;

import java.util.List;


public class SignTimes {
    public static final int TIME_REDUNDANCY = 30 * 60;
    public static final long DAY_SECOND = 24 * 3600;

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        if (mSignTimes != null) {
            for (SignTimes.SignTime p : mSignTimes) {
                str.append(p.toString());
            }
        }
        return "SignTimes{" +
                "mSignTimes=" + str.toString() +
                ", type=" + type +
                '}';
    }

    public class SignTime {
        public long startTime;
        public long endTime;


        @Override
        public String toString() {
            return "SignTime{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }

        /**
         * With startTime 32400, offset 0 gives 30600, an 1800 s lead; any other offset gives
         * 32100, a 300 s lead.
         */
        public long getLowStartTime(int offset) {
            //第一段提前半小时可以开始签到，其余段提前5分钟
            return offset == 0 ? startTime - TIME_REDUNDANCY : startTime - 300;
        }

        public long getHighStartTime() {
            return startTime + TIME_REDUNDANCY;
        }

        public long getLowEndTime() {
            return endTime;
        }

        public long getHighEndTime() {
            return endTime + TIME_REDUNDANCY;
        }
    }

    private List<SignTime> mSignTimes; //秒为单位的时间戳
    private int type;

    public SignTimes() {
    }

    public SignTimes(List<SignTime> signTimes) {
        mSignTimes = signTimes;
    }

    public List<SignTime> getSignTimes() {
        return mSignTimes;
    }

    public void setSignTimes(List<SignTime> signTimes) {
        mSignTimes = signTimes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes the last frame as the latest one, so the list must be in time order; a last endTime of
     * 64800 gives 66600.
     */
    public long latestTime() {
        if (isHoliday())
            return Long.MAX_VALUE;
        return mSignTimes.get(mSignTimes.size() - 1).endTime + TIME_REDUNDANCY;
    }

    //不加半个小时的误差
    public long latestEndTime() {
        if (isHoliday())
            return Long.MAX_VALUE;
        return mSignTimes.get(mSignTimes.size() - 1).endTime;
    }

    /**
     * 获取前一天的最晚结束时间
     */
    public long yesterdayLatestTime() {
        // Shifts all frames back a day, reads, then shifts forward again, so the shared frame
        // objects end where they started.
        toBeforeDay();
        long latestTime = latestTime();
        toNextDay();
        return latestTime;
    }

    public void toNextDay() {
        for (SignTimes.SignTime p : mSignTimes) {
            p.startTime = p.startTime + DAY_SECOND;
            p.endTime = p.endTime + DAY_SECOND;
        }
    }

    public void toBeforeDay() {
        for (SignTimes.SignTime p : mSignTimes) {
            p.startTime = p.startTime - DAY_SECOND;
            p.endTime = p.endTime - DAY_SECOND;
        }
    }

    public boolean isHoliday() {
        return CollectionUtils.isEmpty(mSignTimes);
    }
}
