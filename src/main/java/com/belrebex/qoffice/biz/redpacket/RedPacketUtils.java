/*
 * Static helpers for red packets: they turn cents into a display string and a decimal string into
 * cents, keep AliInfoVO as JSON in preferences, and map type codes to labels. saveUserInfo and
 * loadUserInfo share the "red_packet_user_info" key, so whatever one writes, the other reads.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.text.TextUtils;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.AppContext;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;

import java.math.BigDecimal;

public class RedPacketUtils {

    public static String formatMoney(long money) {
        // The float division turns cents into currency units for the format string, e.g. 1234
        // becomes 12.34.
        return AppContext.getInstance().getString(R.string.red_packet_money_1, (float) money / 100);
    }

    public static int toCents(String moneyStr) {
        if (TextUtils.isEmpty(moneyStr)) {
            return 0;
        }
        // A string that is not a number makes BigDecimal throw NumberFormatException.
        BigDecimal money = new BigDecimal(moneyStr);
        money = money.multiply(new BigDecimal(100));
        // intValue drops any fraction, so "12.345" becomes 1234.5 and then 1234.
        return money.intValue();
    }

    public static void saveUserInfo(AliInfoVO vo) {
        PreferenceHelper.getInstance().putObject("red_packet_user_info", AppUtils.toJson2(vo));
    }

    public static AliInfoVO loadUserInfo() {
        return PreferenceHelper.getInstance().getObject("red_packet_user_info", AliInfoVO.class);
    }

    /**
     * Only codes 1 to 4 have labels; any other code gives an empty string.
     */
    public static String getPacketTypeName(int type){
        switch (type) {
            case 1:
                return "个人红包";
            case 2:
                return "拼手气红包";
            case 3:
                return "专属红包";
            case 4:
                return "位置红包";
            default:
                return "";
        }
    }
}
