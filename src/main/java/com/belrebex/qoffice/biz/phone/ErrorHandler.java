/*
 * Maps a Throwable to a code and a user-facing message, and hands both to a BiConsumer exactly
 * once per call. AceException codes are matched against per-area tables. handleGeneralError covers
 * codes 1003 to 1015 and then falls to handleVisitError, which covers meeting-room codes and then
 * falls to handleCommonError. handleResourceError covers the 9xx meeting-call codes and 551 and
 * then goes straight to handleCommonError. Outside AceException, each public method reports
 * NetworkConnectionException, DaoException and anything else with code -1 and the net_error,
 * database_error or unknown_error string, read from AppContext resources at call time.
 */
package com.belrebex.qoffice.biz.phone;

import android.text.TextUtils;

import com.belrebex.base.core.BaseErrorHandler;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.businesscall.R;
import com.belrebex.component.AppContext;

import org.greenrobot.greendao.DaoException;

public class ErrorHandler extends BaseErrorHandler {

    /**
     * Last stage of every chain; it is private and only receives AceException. Transport codes
     * -90001 to -90100 map to the same RET_* strings that ErrorCodeHelper uses, and -80001 and
     * -80002 have their own strings. Any other code shows the exception's own message.
     */
    private static void handleCommonError(AceException aceException, com.annimon.stream.function.BiConsumer<Integer, String> biConsumer) {
        switch (aceException.getCode()) {
            case -80001:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.net_error));
                break;
            case 104:
                // This text is a literal rather than a resource, so it reads the same in every
                // locale.
                biConsumer.accept(aceException.getCode(),"该功能已无法使用，请升级至最新版本");
                break;
            case -90001:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_TIMEOUT));
                break;
            case -90002:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_DISCONN));
                break;
            case -90003:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_NOINTERFACE));
                break;
            case -90004:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_NOMATHOD));
                break;
            case -90005:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_NORESPONSE));
                break;
            case -90006:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_INVALID));
                break;
            case -90007:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_NOSERVER));
                break;
            case -90008:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_FAILURE));
                break;
            case -90099:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_UNKNOWN));
                break;
            case -90100:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.RET_UNUSE));
                break;
            case -80002:
                biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.ISALREADY_ADMIN_ERROR));
                break;
            default:
                // TextUtils.isEmpty treats null and "" alike, so an exception without a message
                // shows server_error rather than a blank.
                if (!TextUtils.isEmpty(aceException.getMessage()))
                    biConsumer.accept(aceException.getCode(), aceException.getMessage());
                else
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.server_error));
                break;
        }
    }

    /**
     * Entry point for meeting-room errors. An AceException is checked against the room table and
     * any unmatched code goes to handleCommonError; other Throwable types get code -1.
     */
    public static void handleVisitError(Throwable throwable, com.annimon.stream.function.BiConsumer<Integer, String> biConsumer) {
        if (throwable instanceof AceException) {
            AceException aceException = (AceException) throwable;
            // Codes matched here never reach handleCommonError. For example, 1305 yields
            // meeting_room_book_time_clash, while -90001 falls to default and yields RET_TIMEOUT.
            switch (aceException.getCode()) {
                case 1302:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_does_not_exist));
                    break;
                case 1304:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.no_permission));
                    break;
                case 1303:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_book_does_not_exist));
                    break;
                case 1005:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_apply_fail));
                    break;
                case 1004:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_delete_fail));
                    break;
                case 1007:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_over_limit));
                    break;
                case 1006:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_old_version));
                    break;
                case 1305:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_book_time_clash));
                    break;
                case 1310:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.del_meeting_room_approving_error));
                    break;
                case 1309:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_reason_error));
                    break;
                // Here 910 means no_permission, whereas handleResourceError maps the same code to
                // MEETING_RES_NOT_ENOUGH, so the entry point chosen decides the text.
                case 910:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.no_permission));
                    break;
                case 1306:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meeting_room_book_time_limet));
                    break;
                default:
                    handleCommonError(aceException, biConsumer);
                    break;
            }
        } else if (throwable instanceof NetworkConnectionException) {
            // Non-Ace exceptions carry no code here, so -1 is reported alongside the message.
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.net_error));
        } else if (throwable instanceof DaoException) {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.database_error));
        } else {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Entry point for meeting-call errors. The 9xx codes and 551 use the same strings as
     * ErrorCodeHelper's fallback table, but here the code comes from an AceException instead of a
     * raw int.
     */
    public static void handleResourceError(Throwable e, com.annimon.stream.function.BiConsumer<Integer, String> biConsumer) {
        if (e instanceof AceException) {
            AceException aceException = (AceException) e;
            // Unlike handleGeneralError, this switch does not pass through handleVisitError, so
            // room codes such as 1305 end in handleCommonError's default and show the exception's
            // message.
            switch (aceException.getCode()) {
                case 910:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_RES_NOT_ENOUGH));
                    break;
                case 901:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_TOO_MUCH_PEOPLE));
                    break;
                case 902:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_HTTP_ERROR));
                    break;
                case 903:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_NOT_FOUND_MEETINGID));
                    break;
                case 915:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_NOT_ONLY_COLLEAGUE_AND_ZJ));
                    break;
                case 904:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_NOT_FOUND_USER));
                    break;
                case 911:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_RES_NOT_ORDER));
                    break;
                case 914:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_NOT_ONLY_COLLEAGUE));
                    break;
                case 905:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_FORBIDDEN_CALL));
                    break;
                case 906:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.BUSINESS_CALL_NOT_COLLEAGUE));
                    break;
                case 907:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_CALL_NOT_COLLEAGUE));
                    break;
                case 908:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_CALL_CLOSED));
                    break;
                case 909:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_RES_OUT_DATE));
                    break;
                case 551:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.ACCOUNT_NO_ENOUGH_TIME));
                    break;
                case 912:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_CLOSED));
                    break;
                case 913:
                    biConsumer.accept(aceException.getCode(), AppContext.getInstance().getResources().getString(R.string.MEETING_NOT_ONLY_ZJ));
                    break;
                default:
                    handleCommonError(aceException, biConsumer);
                    break;
            }
        } else if (e instanceof NetworkConnectionException) {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.net_error));
        } else if (e instanceof DaoException) {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.database_error));
        } else {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.unknown_error));
        }
    }


    /**
     * Widest entry point. It checks generic codes first and passes any other AceException to
     * handleVisitError, so a code passes through at most three tables before a message is chosen.
     */
    public static void handleGeneralError(Throwable e, com.annimon.stream.function.BiConsumer<Integer, String> biConsumer) {
        if (e instanceof AceException) {
            AceException aceException = (AceException) e;
            // Because 1004 and 1005 are matched here, the meeting_room_delete_fail and
            // meeting_room_apply_fail texts in handleVisitError appear only when that method is
            // called directly. Through this method the same codes show option_not_allow and
            // resource_overdue.
            switch (aceException.getCode()) {
                case 1004:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.option_not_allow));
                    break;
                case 1005:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.resource_overdue));
                    break;
                case 1003:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.resource_does_not_exist));
                    break;
                case 1014:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meet_sign_not_allow));
                    break;
                case 1015:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meet_sign_be_closed));
                    break;
                case 1011:
                    biConsumer.accept(aceException.getCode(),
                            AppContext.getInstance().getResources().getString(R.string.meet_sign_code_error));
                    break;
                default:
                    // The exception is already known to be an AceException, so handleVisitError's
                    // instanceof check succeeds and its own switch runs.
                    handleVisitError(aceException, biConsumer);
                    break;
            }
        } else if (e instanceof DaoException) {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.database_error));
        } else if (e instanceof NetworkConnectionException) {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.net_error));
        } else {
            biConsumer.accept(-1, AppContext.getInstance().getResources().getString(R.string.unknown_error));
        }
    }

}
