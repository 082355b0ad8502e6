/*
 * Turns numeric result codes from server calls into localized messages and reports failures to a
 * DataCallback. Each check method returns true for 0; otherwise it tries the shared codes in
 * mapServerErrorCode first, falls back to its own table of domain codes, and posts
 * callback.onException with the code and message on the main thread before returning false. The
 * same number can mean different things per domain, e.g. 501 is NO_USER_ID for contacts but
 * FRIENDE_NOT_IN_REQUSET_DATA for friends.
 */
package com.belrebex.core.error;

import android.content.res.Resources;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class ErrorCodeHelper {

    /**
     * Returns the string id for codes shared by all domains, or 0 for any other code, which tells
     * callers to consult their own table.
     */
    private static int mapServerErrorCode(int code, String tag) {//其他服务器，统一错误处理
        switch (code) {
            case -90100:
                return R.string.RET_UNUSE;
            case -90099:
                return R.string.RET_UNKNOWN;
            case -90008:
                return R.string.RET_FAILURE;
            case -90007:
                return R.string.RET_NOSERVER;
            case -90006:
                return R.string.RET_INVALID;
            case -90005:
                return R.string.RET_NORESPONSE;
            case -90004:
                return R.string.RET_NOMATHOD;
            case -90003:
                return R.string.RET_NOINTERFACE;
            case -90002:
                return R.string.RET_DISCONN;
            case -90001:
                return R.string.RET_TIMEOUT;
            // Code 100 has side effects besides the message: the device info is reset and a
            // package node is sent, and since every check method calls this first, any of them can
            // trigger it.
            case 100:
                DeviceInfoProvider.getInstance().reset();
                AccountManager.getInstance().sendPackageNode();
                return R.string.RET_DISCONN;
            default:
                return 0;
        }
    }

    /**
     * For example 308 misses the shared table and maps to LOGIN_PWD_ERROR, while an unlisted code
     * such as 399 falls to common_error. Codes 308 and 329 share one message, as do 319 and 322.
     */
    public static boolean checkLoginResult(int result, final DataCallback<?> callback) {
        if(result == 0){
            return true;
        }
        final Resources res = AppContext.getContext().getResources();
        int id = mapServerErrorCode(result, "(5)");
        if (id == 0) {
            switch (result) {
                case 304:
                    id = com.belrebex.base.R.string.LOGIN_CHECKCODE_TIMEOUT;
                    break;
                case 303:
                    id = com.belrebex.base.R.string.LOGIN_CHECKCODE_ERROR;
                    break;
                case 331:
                    id = com.belrebex.base.R.string.LOGIN_NOT_ALLOW_LOGIN_WEB;
                    break;
                case 327:
                    id = com.belrebex.base.R.string.LOGIN_USER_NOT_SET_PASSWD;
                    break;
                case 328:
                    id = com.belrebex.base.R.string.LOGIN_NO_PRIVILEGE;
                    break;
                case 310:
                    id = com.belrebex.base.R.string.LOGIN_TOKEN_TIMEOUT;
                    break;
                case 308:
                    id = com.belrebex.base.R.string.LOGIN_PWD_ERROR;
                    break;
                case 307:
                    id = com.belrebex.base.R.string.LOGIN_OLD_PWD_ERROR;
                    break;
                case 306:
                    id = com.belrebex.base.R.string.LOGIN_USERID_EMPTY;
                    break;
                case 314:
                    id = com.belrebex.base.R.string.LOGIN_PASSWD_EMPTY;
                    break;
                case 319:
                    id = com.belrebex.base.R.string.LOGIN_TWODIMENSIONCODE_TOEKN_TIMEOUT;
                    break;
                case 329:
                    id = com.belrebex.base.R.string.LOGIN_PWD_ERROR;
                    break;
                case 309:
                    id = com.belrebex.base.R.string.LOGIN_TOKEN_ERROR;
                    break;
                case 301:
                    id = com.belrebex.base.R.string.LOGIN_NO_USER_OR_NOT_ALLOW;
                    break;
                case 322:
                    id = com.belrebex.base.R.string.LOGIN_TWODIMENSIONCODE_TOEKN_TIMEOUT;
                    break;
                case 313:
                    id = com.belrebex.base.R.string.LOGIN_SENDSMS_ERROR;
                    break;
                case 315:
                    id = com.belrebex.base.R.string.LOGIN_NO_VALID_LICENSE;
                    break;
                case 316:
                    id = com.belrebex.base.R.string.LOGIN_NEED_UPDATE;
                    break;
                case 330:
                    id = com.belrebex.base.R.string.LOGIN_CHECKCODE_TOO_FREQENCE;
                    break;
                default:
                    id = com.belrebex.base.R.string.common_error;
                    break;
            }
        }
        // The false return is immediate; the callback runs later on the main thread.
        notifyException(result, res.getString(id), callback);
        return false;
    }

    /**
     * Uses only the shared table, with common_error for every other nonzero code.
     */
    public static boolean checkCommonResult(int result, final DataCallback<?> callback) {
        if(result == 0){
            return true;
        }
        final Resources res = AppContext.getContext().getResources();
        int id = mapServerErrorCode(result, "(12)");
        if (id == 0) {
            id = com.belrebex.base.R.string.common_error;
        }
        notifyException(result, res.getString(id), callback);
        return false;
    }

    /**
     * Same result as checkLoginResult, including its login-specific messages.
     */
    public static boolean checkSuccess(int result, final DataCallback<?> callback) {
        return checkLoginResult(result, callback);
    }

    /**
     * Same result as checkContactsResult.
     */
    public static boolean isSuccess(int result, final DataCallback<?> callback) {
        return checkContactsResult(result, callback);
    }

    public static boolean checkContactsResult(int result, final DataCallback<?> callback) {
        if(result == 0){
            return true;
        }
        final Resources res = AppContext.getContext().getResources();
        int id = mapServerErrorCode(result, "(2)");
        if (id == 0) {
            // Set before the switch so codes it does not list keep common_error.
            id = com.belrebex.base.R.string.common_error;
            switch (result) {
                case 704:
                    id = com.belrebex.base.R.string.NO_RESOURCE;
                    break;
                case 701:
                    id = com.belrebex.base.R.string.PARAM_ERROR;
                    break;
                case 700:
                    id = com.belrebex.base.R.string.SERVER_ERROR;
                    break;
                case 501:
                    id = com.belrebex.base.R.string.NO_USER_ID;
                    break;
                case 500:
                    id = com.belrebex.base.R.string.CONTACTS_USER_FULL;
                    break;
            }
        }
        notifyException(result, res.getString(id), callback);
        return false;
    }

    /**
     * Group codes 600 to 632 get their own messages; here 600 and 601 mean a failed group load and
     * a missing group, unlike getServerErrorMessage.
     */
    public static boolean checkGroupResult(int result, final DataCallback<?> callback) {
        if(result == 0){
            return true;
        }
        final Resources res = AppContext.getContext().getResources();
        int id = mapServerErrorCode(result, "(4)");
        if (id == 0) {
            id = com.belrebex.base.R.string.common_error;
            switch (result) {
                case 632:
                    id = com.belrebex.base.R.string.GROUP_NOT_FIND_DATA;
                    break;
                case 631:
                    id = com.belrebex.base.R.string.GROUP_VERSION_ERR;
                    break;
                case 628:
                    id = com.belrebex.base.R.string.GROUP_MSG_NOT_SENDER;
                    break;
                case 627:
                    id = com.belrebex.base.R.string.GROUP_MSG_MSGID_FAIL;
                    break;
                case 626:
                    id = com.belrebex.base.R.string.GROUP_MSG_NO_RECORD;
                    break;
                case 625:
                    id = com.belrebex.base.R.string.GROUP_MSG_PARAM_FAIL;
                    break;
                case 624:
                    id = com.belrebex.base.R.string.GROUP_MSG_NOT_IN_UNREADLIST;
                    break;
                case 623:
                    id = com.belrebex.base.R.string.GROUP_MSG_NOT_NEEDFEEDBACK;
                    break;
                case 622:
                    id = com.belrebex.base.R.string.GROUP_MSG_FIND_NO_MSG;
                    break;
                case 612:
                    id = com.belrebex.base.R.string.OPERATION_NO_AUTHORITY;
                    break;
                case 613:
                    id = com.belrebex.base.R.string.CREATOR_HAD_SECURITY;
                    break;
                case 611:
                    id = com.belrebex.base.R.string.GROUP_MEMBER_NUM_OUT;
                    break;
                case 610:
                    id = com.belrebex.base.R.string.NOT_FIND_MEMBER_DATA;
                    break;
                case 609:
                    id = com.belrebex.base.R.string.NO_MEMBER_OUTOF_GROUP;
                    break;
                case 608:
                    id = com.belrebex.base.R.string.NOT_FIND_CREATOR;
                    break;
                case 607:
                    id = com.belrebex.base.R.string.GROUP_HAD_JOINED;
                    break;
                case 605:
                    id = com.belrebex.base.R.string.JOIN_INVALID_TOKEN;
                    break;
                case 603:
                    id = com.belrebex.base.R.string.NOT_GROUP_CREATOR;
                    break;
                case 602:
                    id = com.belrebex.base.R.string.NOT_GROUP_MEMBER;
                    break;
                case 601:
                    id = com.belrebex.base.R.string.GROUP_NOT_EXIST;
                    break;
                case 600:
                    id = com.belrebex.base.R.string.GROUP_LOAD_FAIL;
                    break;
            }
        }
        notifyException(result, res.getString(id), callback);
        return false;
    }

    /**
     * Only 500 and 501 have friend-specific messages; other unmatched codes give common_error.
     */
    public static boolean checkFriendResult(int result, final DataCallback<?> callback) {
        if(result == 0){
            return true;
        }
        final Resources res = AppContext.getContext().getResources();
        int id = mapServerErrorCode(result, "(11)");
        if (id == 0) {
            id = com.belrebex.base.R.string.common_error;
            switch (result) {
                case 501:
                    id = com.belrebex.base.R.string.FRIENDE_NOT_IN_REQUSET_DATA;
                    break;
                case 500:
                    id = com.belrebex.base.R.string.FRIENDE_NON_REG_USER;
                    break;
            }

        }
        notifyException(result, res.getString(id), callback);
        return false;
    }
    //调传过来的callback处理
    private static final void notifyException(final int errorCode, final String errorMsg, final DataCallback<?> callback) {
        // Posting to the main handler makes callbacks run on the main thread even when the check
        // ran on a worker; a null callback is skipped inside the posted task, after posting.
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onException(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Works without a callback: returns server_error by default, or a specific message for 600 and
     * 601. It skips mapServerErrorCode, so code 100's side effects never happen here.
     */
    public static String getServerErrorMessage(int communicateCode) {
        String errorMsg = AppContext.getContext().getResources().getString(R.string.server_error);
        switch (communicateCode) {
            case 600:
                errorMsg = AppContext.getContext().getResources().getString(com.belrebex.base.R.string.NOT_WITHIN_THE_SCOPE);
                break;
            case 601:
                errorMsg = AppContext.getContext().getResources().getString(com.belrebex.base.R.string.VOTE_DOES_NOT_EXIST);
                break;
        }
        return errorMsg;
    }
}
