/*
 * Turns a numeric client error code into a localized message and delivers it to a DataCallback
 * through the handler from ComponentManager.getMainHandler. handleErrorCode first asks
 * getErrorStringResId for a transport-level string, then tries its own meeting and account table,
 * and finally uses common_error, so every nonzero code yields some message. Zero means success and
 * produces no callback.
 */
package com.belrebex.qoffice.biz.phone;

import android.content.res.Resources;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.businesscall.R;
import com.belrebex.component.ComponentManager;

/**
 * 客户端ERROR_CODE 帮助类
 */
public class ErrorCodeHelper {
    /**
     * Returns 0 for any code not listed, which tells handleErrorCode to try its own table; the
     * type argument does not affect the result.
     */
    private static int getErrorStringResId(int errorCode, String type) {
        int resId = 0;

        switch (errorCode) {
            case -90001:
                resId = R.string.RET_TIMEOUT;
                break;
            case -90002:
                resId = R.string.RET_DISCONN;
                break;
            case -90003:
                resId = R.string.RET_NOINTERFACE;
                break;
            case -90004:
                resId = R.string.RET_NOMATHOD;
                break;
            case -90005:
                resId = R.string.RET_NORESPONSE;
                break;
            case -90006:
                resId = R.string.RET_INVALID;
                break;
            case -90007:
                resId = R.string.RET_NOSERVER;
                break;
            case -90008:
                resId = R.string.RET_FAILURE;
                break;
            case -90099:
                resId = R.string.RET_UNKNOWN;
                break;
            case -90100:
                resId = R.string.RET_UNUSE;
                break;
            default:
                break;
        }

        return resId;
    }

    public static boolean handleErrorCode(int errorCode, DataCallback callback) {

        // Success returns early with no resource lookup and no callback.
        if (errorCode == 0) {
            return true;
        }
        Resources resource = com.belrebex.component.AppContext.getInstance().getResources();
        int strId = getErrorStringResId(errorCode, "(8)");
        if (strId == 0) {
            // The default is set first, so a code in neither table, for example 123, still shows
            // common_error. 905 becomes MEETING_FORBIDDEN_CALL, while -90002 never reaches this
            // switch because the first lookup already gave RET_DISCONN.
            strId = R.string.common_error;
            switch (errorCode) {
                case 901:
                    strId = R.string.MEETING_TOO_MUCH_PEOPLE;
                    break;
                case 902:
                    strId = R.string.MEETING_HTTP_ERROR;
                    break;
                case 903:
                    strId = R.string.MEETING_NOT_FOUND_MEETINGID;
                    break;
                case 904:
                    strId = R.string.MEETING_NOT_FOUND_USER;
                    break;
                case 905:
                    strId = R.string.MEETING_FORBIDDEN_CALL;
                    break;
                case 906:
                    strId = R.string.BUSINESS_CALL_NOT_COLLEAGUE;
                    break;
                case 907:
                    strId = R.string.MEETING_CALL_NOT_COLLEAGUE;
                    break;
                case 908:
                    strId = R.string.MEETING_CALL_CLOSED;
                    break;
                case 909:
                    strId = R.string.MEETING_RES_OUT_DATE;
                    break;
                case 910:
                    strId = R.string.MEETING_RES_NOT_ENOUGH;
                    break;
                case 911:
                    strId = R.string.MEETING_RES_NOT_ORDER;
                    break;
                case 912:
                    strId = R.string.MEETING_CLOSED;
                    break;
                case 913:
                    strId = R.string.MEETING_NOT_ONLY_ZJ;
                    break;
                case 914:
                    strId = R.string.MEETING_NOT_ONLY_COLLEAGUE;
                    break;
                case 915:
                    strId = R.string.MEETING_NOT_ONLY_COLLEAGUE_AND_ZJ;
                    break;
                case 551:
                    strId = R.string.ACCOUNT_NO_ENOUGH_TIME;
                    break;
                default:
                    break;
            }
        }

        // The message is resolved now on the calling thread, but the callback runs only when the
        // posted task executes, after this method has already returned false.
        notifyException(errorCode, resource.getString(strId), callback);

        return false;
    }

    /**
     * Delivery is wrapped in a Runnable posted to the main handler. The null check happens inside
     * run, so with a null callback the posted task does nothing.
     */
    private static final void notifyException(final int code, final String errMsg, final DataCallback callback) {
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onException(code, errMsg);
                }
            }
        });
    }

}
