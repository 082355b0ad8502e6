/*
 * Turns failures from server calls, network access and the local database into a numeric code plus
 * a user-facing message, and hands both to a callback that each caller supplies. Each static
 * handler first matches the code of an AceException against its own table and sends a string
 * resource or a fixed text with that code. In most handlers, codes outside the table go to
 * handleCommonError from BaseErrorHandler. Failures that carry no server code get -1 with a
 * network, database, timeout or unknown-error message. Only handleActivityError reports whether it
 * took the error, and createErrorHandler wraps the common handling in an ErrorHandler object.
 */
package com.belrebex.core.error;

import android.text.TextUtils;

import com.belrebex.base.core.BaseErrorHandler;
import com.belrebex.base.core.ErrorHandler;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.component.AppContext;
import com.belrebex.didi.R;

import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;

import org.greenrobot.greendao.DaoException;

/**
 * Has only static members; extending BaseErrorHandler lets the unqualified handleCommonError calls
 * resolve. Every handler reads text through AppContext.getContext(), so the application context
 * must be set before any of them runs. Resources come from three R classes: this app's, the base
 * module's and the hbcy module's.
 */
public class ErrorHandlers extends BaseErrorHandler {

    /**
     * Each call builds a new ErrorHandler whose handler sends every throwable through
     * handleAndContinue, so the errors it receives are always reported back as handled.
     */
    public static ErrorHandler createErrorHandler() {
        ErrorHandler handler = new ErrorHandler();
        // The cast makes ErrorHandler.Handler the target type of the lambda. The response callback
        // that ErrorHandler passes in is forwarded unchanged as next.
        handler.setHandler((ErrorHandler.Handler) (throwable, responseHandler) -> handleAndContinue(throwable, responseHandler));
        return handler;
    }

    // Always reports the error as handled after the common handling.
    private static boolean handleAndContinue(Throwable error, com.annimon.stream.function.BiConsumer next) {
        // The return value below stays true whatever handleCommonError does with the error.
        handleCommonError(error, next);
        return true;
    }

    /**
     * Only code 511 gets its own text here, a fixed message about a duplicate group name, and the
     * original code is passed along with it. Every other server code goes to handleCommonError.
     */
    public static void handleGeneralError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            if (aceException.getCode() == 511) {
                next.accept(aceException.getCode(), "分组重名，添加失败");
            } else {
                handleCommonError(aceException, next);
            }
        } else if (error instanceof NetworkConnectionException) {
            // -1 marks a failure that came without a server code, which lets callbacks tell it
            // apart from the codes of an AceException.
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof DaoException) {
            // DaoException comes from greenDAO database access. This handler and handleVisitError
            // send a hard-coded text for it, while most later handlers use the base module's
            // database_error resource.
            next.accept(-1, "数据库错误");
        } else {
            // Any other throwable lands here, including SocketTimeoutException and
            // FileNotFoundException, which only handleFrequentError and handleCloudFileError
            // single out.
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Maps five server codes to hbcy visit strings and passes the original code with each one. For
     * example, code 1283 makes next receive (1283, visit_equip_add_failed). Unmatched codes go to
     * handleCommonError, and the non-server branches behave as in handleGeneralError.
     */
    public static void handleVisitError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            switch (aceException.getCode()) {
                case 1281:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.visit_code_error));
                    break;
                case 1282:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.visit_detail_error));
                    break;
                case 1283:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.visit_equip_add_failed));
                    break;
                // The switch matches 12834 and 12835 exactly as written, so codes 1284 and 1285
                // are not listed and fall to the default branch.
                case 12834:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.visit_equip_delete_failed));
                    break;
                case 12835:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.visit_equip_add_repeat));
                    break;
                default:
                    // handleCommonError is reached only for an AceException whose code is not one
                    // of the five cases above.
                    handleCommonError(aceException, next);
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof DaoException) {
            next.accept(-1, "数据库错误");
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Unlike the other handlers, this one returns whether it took the error and never falls back.
     * It returns true only after calling next for one of the listed codes. It returns false
     * without calling next for any other code and for every throwable that is not an AceException,
     * including network and database failures, so callers must run their own fallback when it
     * returns false.
     */
    public static boolean handleActivityError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException myError = (AceException) error;
            switch (myError.getCode()) {
                // Codes 401, 406 and 414 have no case, so the method returns false for them.
                case 400:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_user_not_login));
                    return true;
                case 402:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_time));
                    return true;
                case 403:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_not_exist));
                    return true;
                case 404:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_modify_invalid_time));
                    return true;
                case 405:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_mod_count));
                    return true;
                // Codes 407 and 408 share one no-privilege message, and next still receives
                // whichever of the two codes was raised.
                case 407:
                case 408:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_no_previlige));
                    return true;
                case 409:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_limit_reg_count));
                    return true;
                case 410:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_over_deadline));
                    return true;
                case 411:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_limit_times));
                    return true;
                case 412:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_limit_sign_close));
                    return true;
                case 413:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_limit_sign_not_begin));
                    return true;
                case 415:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_sign_invalid));
                    return true;
                case 416:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_sign_nor_reg));
                    return true;
                case 417:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_comment_not_found));
                    return true;
                case 418:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_del_comment_no_previlige));
                    return true;
                case 419:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_no_members));
                    return true;
                case 420:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_sign_activity_canceled));
                    return true;
                case 421:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_del_activity_type));
                    return true;
                case 422:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.activity_error_sign_activity_invalid));
                    return true;
                // Breaking out of the switch reaches the final return false, which leaves
                // unmatched codes to the caller.
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Prefers the server's own text: a non-empty message on the AceException is sent as is.
     * Without one, code -1 gets the server_error string and any other code goes to
     * handleCommonError. Database failures here use the base module's database_error string.
     */
    public static void handleServerError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            // For example, code -1 with message "x" yields next(-1, "x"). Code -1 with a null or
            // empty message yields next(-1, server_error). Code 7 with message "x" yields next(7,
            // "x"), and code 7 with no message goes to handleCommonError.
            if (aceException.getCode() == -1) {
                // TextUtils.isEmpty treats null and "" alike, so a missing message takes the same
                // path as an empty one.
                if (!TextUtils.isEmpty(aceException.getMessage())) {
                    next.accept(-1, aceException.getMessage());
                } else {
                    // getCode() is -1 inside this branch, so both paths for code -1 send -1 to
                    // next.
                    next.accept(aceException.getCode(), AppContext.getContext().getResources().getString(R.string.server_error));
                }
            } else {
                if (!TextUtils.isEmpty(aceException.getMessage())) {
                    next.accept(aceException.getCode(), aceException.getMessage());
                } else {
                    handleCommonError(aceException, next);
                }
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof DaoException) {
            next.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.base.R.string.database_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Maps four server codes (1022, 1024, 1025 and 1026) to hbcy circle strings. Code 1023 is not
     * listed, so it goes to handleCommonError along with every other code.
     */
    public static void handleCircleError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            switch (aceException.getCode()) {
                case 1022:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources().getString(com.belrebex.hbcy.R.string.circle_forbid_over_limit));
                    break;
                case 1024:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources().getString(com.belrebex.hbcy.R.string.circle_forbid_speak));
                    break;
                case 1025:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources().getString(com.belrebex.hbcy.R.string.circle_content_forbid));
                    break;
                case 1026:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources().getString(com.belrebex.hbcy.R.string.circle_content_deleted));
                    break;
                default:
                    // Codes outside the four circle cases are left entirely to the shared
                    // handling.
                    handleCommonError(aceException, next);
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof DaoException) {
            next.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.base.R.string.database_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Maps twelve server codes to hbcy meeting-room strings. The order of the cases has no effect
     * because each case ends in break. handleResourceError also sends its unmatched codes here, so
     * changing this table changes what resource errors show as well.
     */
    public static void handleMeetingRoomError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            switch (aceException.getCode()) {
                case 1004:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_delete_fail));
                    break;
                case 1302:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_does_not_exist));
                    break;
                case 1305:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_book_time_clash));
                    break;
                case 1309:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_reason_error));
                    break;
                case 1310:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.del_meeting_room_approving_error));
                    break;
                case 1306:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_book_time_limet));
                    break;
                case 1007:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_over_limit));
                    break;
                // Code 910 shares the no_permission text with code 1304 further down.
                case 910:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.no_permission));
                    break;
                case 1006:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_old_version));
                    break;
                case 1303:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_book_does_not_exist));
                    break;
                case 1304:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.no_permission));
                    break;
                case 1005:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meeting_room_apply_fail));
                    break;
                default:
                    // An unmatched code ends up here both from direct calls and from calls that
                    // handleResourceError forwards.
                    handleCommonError(aceException, next);
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof DaoException) {
            next.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.base.R.string.database_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }


    /**
     * Codes 600 and 601 get base-module vote strings here. The same numbers mean group errors in
     * handleGroupError, so the handler the caller picks decides the text shown.
     */
    public static void handleVoteError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException myError = (AceException) error;
            switch (myError.getCode()) {
                case 600:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.base.R.string.NOT_WITHIN_THE_SCOPE));
                    break;
                case 601:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.base.R.string.VOTE_DOES_NOT_EXIST));
                    break;
                default:
                    // Every vote code other than 600 and 601 gets the shared handling.
                    handleCommonError(myError, next);
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof DaoException) {
            next.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.base.R.string.database_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Checks its own six codes first and sends every other AceException to handleMeetingRoomError,
     * which applies its table and then handleCommonError. Because 1004 and 1005 match here first,
     * the meeting-room texts for those codes are never reached through this path. A code such as
     * 1302 still gets meeting_room_does_not_exist. Non-server failures are answered here directly
     * and never reach the meeting-room handler.
     */
    public static void handleResourceError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            switch (aceException.getCode()) {
                case 1003:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.base.R.string.resource_does_not_exist));
                    break;
                case 1005:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.base.R.string.resource_overdue));
                    break;
                case 1004:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.base.R.string.option_not_allow));
                    break;
                case 1011:
                    // Codes 1011, 1014 and 1015 use hbcy strings, while 1003, 1004 and 1005 above
                    // use base-module strings.
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meet_sign_code_error));
                    break;
                case 1014:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meet_sign_not_allow));
                    break;
                case 1015:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.meet_sign_be_closed));
                    break;
                default:
                    // Remaining codes are treated as meeting room errors
                    handleMeetingRoomError(aceException, next);
                    break;
            }
        } else if (error instanceof DaoException) {
            next.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.base.R.string.database_error));
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }


    /**
     * Only code -8 has its own wage text. That -8 is a server code carried by the AceException,
     * unlike the -1 that this class sends for local failures.
     */
    public static void handleWageError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            if (aceException.getCode() == -8) {
                next.accept(aceException.getCode(), AppContext.getContext().getResources()
                        .getString(com.belrebex.hbcy.R.string.wage_no_exists));
            } else {
                // Any wage code other than -8, including -1, goes to the shared handling.
                handleCommonError(aceException, next);
            }
        } else if (error instanceof DaoException) {
            next.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.base.R.string.database_error));
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Collects a resource id in myResid and calls next once after the switch instead of calling it
     * in every case. There is no DaoException branch, so a database failure gets unknown_error
     * here.
     */
    public static void handleGroupError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException myError = (AceException) error;
            // 0 stands for "no id chosen". Android resource ids are never 0, so every listed case
            // passes the check after the switch.
            int myResid = 0;
            switch (myError.getCode()) {
                case 600:
                    myResid = com.belrebex.base.R.string.GROUP_LOAD_FAIL;
                    break;
                case 601:
                    myResid = com.belrebex.base.R.string.GROUP_NOT_EXIST;
                    break;
                case 605:
                    myResid = com.belrebex.base.R.string.JOIN_INVALID_TOKEN;
                    break;
                case 602:
                    myResid = com.belrebex.base.R.string.NOT_GROUP_MEMBER;
                    break;
                case 603:
                    myResid = com.belrebex.base.R.string.NOT_GROUP_CREATOR;
                    break;
                case 607:
                    myResid = com.belrebex.base.R.string.GROUP_HAD_JOINED;
                    break;
                case 608:
                    myResid = com.belrebex.base.R.string.NOT_FIND_CREATOR;
                    break;
                case 609:
                    myResid = com.belrebex.base.R.string.NO_MEMBER_OUTOF_GROUP;
                    break;
                case 610:
                    myResid = com.belrebex.base.R.string.NOT_FIND_MEMBER_DATA;
                    break;
                case 611:
                    myResid = com.belrebex.base.R.string.GROUP_MEMBER_NUM_OUT;
                    break;
                case 612:
                    myResid = com.belrebex.base.R.string.OPERATION_NO_AUTHORITY;
                    break;
                case 613:
                    myResid = com.belrebex.base.R.string.CREATOR_HAD_SECURITY;
                    break;
                case 632:
                    myResid = com.belrebex.base.R.string.GROUP_NOT_FIND_DATA;
                    break;
                case 622:
                    myResid = com.belrebex.base.R.string.GROUP_MSG_FIND_NO_MSG;
                    break;
                case 623:
                    myResid = com.belrebex.base.R.string.GROUP_MSG_NOT_NEEDFEEDBACK;
                    break;
                case 624:
                    myResid = com.belrebex.base.R.string.GROUP_MSG_NOT_IN_UNREADLIST;
                    break;
                case 625:
                    myResid = com.belrebex.base.R.string.GROUP_MSG_PARAM_FAIL;
                    break;
                case 626:
                    myResid = com.belrebex.base.R.string.GROUP_MSG_NO_RECORD;
                    break;
                case 627:
                    myResid = com.belrebex.base.R.string.GROUP_MSG_MSGID_FAIL;
                    break;
                case 628:
                    myResid = com.belrebex.base.R.string.GROUP_MSG_NOT_SENDER;
                    break;
                default:
                    handleCommonError(myError, next);
                    // Returning here, rather than breaking, stops the code after the switch from
                    // running for a code that handleCommonError has already reported.
                    return;
            }
            // For example, code 607 sets myResid to GROUP_HAD_JOINED, so next receives (607, that
            // string).
            if (myResid != 0) {
                next.accept(myError.getCode(), AppContext.getContext().getResources().getString(myResid));
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Codes 1003 and 1009 map to hbcy team-reminder strings, and 1008 maps to a fixed not-allowed
     * text. There is no database branch, so database failures get unknown_error.
     */
    public static void handleTeamRemindError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException myError = (AceException) error;
            switch (myError.getCode()) {
                case 1003:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.teamremind_no_team));
                    break;
                case 1009:
                    next.accept(myError.getCode(), AppContext.getContext().getResources()
                            .getString(com.belrebex.hbcy.R.string.teamremind_create_check_clash));
                    break;
                case 1008:
                    next.accept(myError.getCode(), "不允许");
                    break;
                default:
                    // Codes other than 1003, 1008 and 1009 go to the shared handling.
                    handleCommonError(myError, next);
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Uses fixed texts rather than resources for codes 400 to 403. The same numbers mean other
     * things in handleActivityError, so this handler must be used only for errors raised by the
     * tag calls.
     */
    public static void handleTagError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            switch (aceException.getCode()) {
                case 400:
                    next.accept(aceException.getCode(), "数据库错误");
                    break;
                case 401:
                    next.accept(aceException.getCode(), "不在同一个企业");
                    break;
                case 402:
                    next.accept(aceException.getCode(), "用户未登录");
                    break;
                case 403:
                    next.accept(aceException.getCode(), "用户关闭了贴标签功能");
                    break;
                default:
                    // Codes outside 400 to 403 go to the shared handling, and a non-AceException
                    // gets either net_error or unknown_error.
                    handleCommonError(aceException, next);
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Code 500 uses frequent_max_hint, and codes 501 and 502 share one fixed text about a uid that
     * cannot be found. Besides network failures, this handler also recognises
     * SocketTimeoutException (RET_TIMEOUT) and FileNotFoundException (a fixed file-missing text),
     * both sent with -1.
     */
    public static void handleFrequentError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            switch (aceException.getCode()) {
                case 500:
                    next.accept(aceException.getCode(), AppContext.getContext().getResources().getString(com.belrebex.base.R.string.frequent_max_hint));
                    break;
                case 502:
                case 501:
                    next.accept(aceException.getCode(), "uid 找不到");
                    break;
                default:
                    handleCommonError(aceException, next);
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof SocketTimeoutException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.RET_TIMEOUT));
        } else if (error instanceof FileNotFoundException) {
            next.accept(-1, "文件不存在");
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Maps nineteen server codes, from 1001 to 1020 except 1011, to fixed cloud-file texts. For
     * any other code it prefers the exception's own message and otherwise uses handleCommonError.
     * Timeout and missing-file failures are reported as in handleFrequentError.
     */
    public static void handleCloudFileError(Throwable error, com.annimon.stream.function.BiConsumer<Integer, String> next) {
        if (error instanceof AceException) {
            AceException aceException = (AceException) error;
            switch (aceException.getCode()) {
                case 1001:
                    next.accept(aceException.getCode(), "文件已不存在，操作失败");
                    break;
                case 1002:
                    next.accept(aceException.getCode(), "被敏感词过滤");
                    break;
                case 1003:
                    next.accept(aceException.getCode(), "文件夹不存在");
                    break;
                case 1004:
                    next.accept(aceException.getCode(), "目标文件夹不存在");
                    break;
                case 1005:
                    next.accept(aceException.getCode(), "对不起，您的云盘存储容量已达上限，无法继续上传文件");
                    break;
                case 1006:
                    next.accept(aceException.getCode(), "文件名已存在");
                    break;
                case 1007:
                    next.accept(aceException.getCode(), "没有找到对应的分组");
                    break;
                case 1008:
                    next.accept(aceException.getCode(), "无权查看此文件");
                    break;
                case 1009:
                    next.accept(aceException.getCode(), "新建共享文件夹已达上限");
                    break;
                case 1010:
                    next.accept(aceException.getCode(), "不能移动到所选的文件夹下");
                    break;
                case 1013:
                    next.accept(aceException.getCode(), "上传文件大小过大");
                    break;
                case 1012:
                    next.accept(aceException.getCode(), "对不起，您所在企业的云盘容量已达上限，请联系管理员清理或扩充容量");
                    break;
                case 1015:
                    next.accept(aceException.getCode(), "该文件不支持预览");
                    break;
                case 1016:
                    next.accept(aceException.getCode(), "预览文件正在生成中");
                    break;
                case 1014:
                    next.accept(aceException.getCode(), "文件大小超过限制，无法预览");
                    break;
                case 1017:
                    next.accept(aceException.getCode(), "安全模式不允许下载");
                    break;
                case 1018:
                    next.accept(aceException.getCode(), "请求数据有误");
                    break;
                case 1019:
                    next.accept(aceException.getCode(), "数据超出有效期");
                    break;
                case 1020:
                    next.accept(aceException.getCode(), "选择已达上限");
                    break;
                default:
                    // error and aceException are the same object, so this reads the server's
                    // message. When that message is used, next receives -1 rather than the server
                    // code; for example, code 1011 with message "x" yields next(-1, "x").
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        next.accept(-1, error.getMessage());
                    } else {
                        // Only an unlisted code with a null or empty message reaches the shared
                        // handling.
                        handleCommonError(aceException, next);
                    }
                    break;
            }
        } else if (error instanceof NetworkConnectionException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.net_error));
        } else if (error instanceof SocketTimeoutException) {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.RET_TIMEOUT));
        } else if (error instanceof FileNotFoundException) {
            next.accept(-1, "文件不存在");
        } else {
            next.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }
}
