/*
 * Integer constants shared with the ClockStat service: two error codes, 301 and 302, and nineteen
 * clock-result codes numbered 1 to 19, each glossed by its trailing comment. They are plain ints
 * rather than an enum type, so callers compare these values directly.
 */
package com.belrebex.protocol.clockstat;

public class ClockStatEnum {

    /* ERRORCODE */
    public static final int INTERNAL_ERR = 301;        //服务器内部错误
    public static final int NO_PERMISSION = 302;        //需要权限

    /* CLOCK_RESULT */
    public static final int C_LATE = 1;            //迟到
    public static final int C_EARLY = 2;            //早退
    public static final int C_OUT = 3;            //旷工 
    public static final int C_NO_SIGN_IN = 4;            //缺卡
    public static final int C_ON_LEAVE = 5;            //请假
    public static final int C_ON_BUSINESS = 6;            //出差
    public static final int C_AT_OUTSIDE = 7;            //外勤
    public static final int C_ON_LIEU = 8;            //调休 
    public static final int C_SITE_ANOMALY = 9;            //地点异常
    public static final int C_CARD_RELACEMENT = 10;            //补卡
    public static final int C_NORMAL = 11;            //正常
    public static final int C_WORK_TIME = 12;            //已过工时
    public static final int C_ATTENDANCE_RATE = 13;            //出勤率
    public static final int C_ATTENDANCE = 14;            //应出勤
    public static final int C_DUTY = 15;            //值班状态
    /**
     * Codes 16 to 19 split a missing punch into general, sign-in, sign-off and both, while code 4
     * remains as a separate missing-punch value.
     */
    public static final int C_SIGN_LACK = 16;            //缺卡(新)
    public static final int C_SIGNIN_LACK = 17;            //上班缺卡
    public static final int C_SIGNOFF_LACK = 18;            //下班缺卡
    public static final int C_SIGNALL_LACK = 19;            //上下班缺卡
}
