/*
 * Integer codes for meeting states: not started 0, starting 1, ended 2, cancelled 3, failed 4.
 */
package com.belrebex.protocol.orderphonemeeting;

public class OrderPhoneMeetingEnum {
    public static final int NOTSTARTED = 0;
    public static final int STARTING = 1;
    public static final int END = 2;
    public static final int CANCEL = 3;
    public static final int FAILED = 4;
}
