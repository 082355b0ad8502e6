/*
 * Every entry point funnels into intent, which targets the selector by class name and copies each
 * parameter into an extra of the same name. The methods differ only in whether they wait for a
 * result, which defaults they pass and whether onlySearch is added.
 */
package com.belrebex.router.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the people selector for the phone meetings, which reach it by name only: bizType the
 * purpose, needType the kinds of entries offered, count the most that may be picked, selectMeType
 * whether the user may pick himself, itemType the tabs shown, users those already chosen.
 */
public final class UmeetRouter {

    /**
     * Named as a string, so this module needs no compile-time link to the selector class.
     */
    static final String SELECT_PERSON = "com.belrebex.qoffice.biz.contacts.SelectPersonActivity";

    private UmeetRouter() {
    }

    /**
     * bizType and defaultType are plain extras; callers that have no value for them pass 0.
     */
    static Intent intent(Context context, int bizType, int needType, int count, int selectMeType, int itemType,
                         List<? extends IUserVo> users, int defaultType) {
        Intent intent = new Intent().setClassName(context, SELECT_PERSON);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", count);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("itemType", itemType);
        intent.putExtra("defaultType", defaultType);
        // A null list adds no selectedList extra. Otherwise the users are copied into a new
        // ArrayList before being stored.
        if (users != null) {
            IntentWrapper.putExtra(intent, "selectedList", new ArrayList<>(users));
        }
        return intent;
    }

    /**
     * Waits for a result, with bizType 0, defaultType 0 and no users chosen beforehand.
     */
    public static void start(Activity activity, int needType, int count, int selectMeType, int itemType, int requestCode) {
        activity.startActivityForResult(intent(activity, 0, needType, count, selectMeType, itemType, null, 0), requestCode);
    }

    /**
     * Starts without waiting for a result, with no users chosen beforehand.
     */
    public static void selectMembers(Context context, int bizType, int needType, int count, int selectMeType, int itemType) {
        context.startActivity(intent(context, bizType, needType, count, selectMeType, itemType, null, 0));
    }

    /**
     * Same as selectMembersForResult, argument for argument.
     */
    public static void selectMembers(Activity activity, int bizType, int needType, int count, int selectMeType, int itemType,
                                     List<? extends IUserVo> users, int defaultType, int requestCode) {
        selectMembersForResult(activity, bizType, needType, count, selectMeType, itemType, users, defaultType, requestCode);
    }

    public static void selectMembersForResult(Activity activity, int bizType, int needType, int count, int selectMeType,
                                              int itemType, List<? extends IUserVo> users, int defaultType, int requestCode) {
        // The requestCode comes back with the selector's answer in the activity's
        // onActivityResult.
        activity.startActivityForResult(intent(activity, bizType, needType, count, selectMeType, itemType, users, defaultType), requestCode);
    }

    /**
     * Same extras as openContactSelect, plus the onlySearch flag.
     */
    public static void openSearch(Context context, int bizType, int needType, int count, int selectMeType, int itemType,
                                  List<? extends IUserVo> users, int defaultType, boolean onlySearch) {
        context.startActivity(intent(context, bizType, needType, count, selectMeType, itemType, users, defaultType)
                .putExtra("onlySearch", onlySearch));
    }

    /**
     * Starts without waiting for a result and passes the chosen users along.
     */
    public static void openContactSelect(Context context, int bizType, int needType, int count, int selectMeType, int itemType,
                                         List<? extends IUserVo> users, int defaultType) {
        context.startActivity(intent(context, bizType, needType, count, selectMeType, itemType, users, defaultType));
    }

    /**
     * Shorthand for openContactSelect with no users and defaultType 0.
     */
    public static void openPhoneMeeting(Context context, int bizType, int needType, int count, int selectMeType, int itemType) {
        openContactSelect(context, bizType, needType, count, selectMeType, itemType, null, 0);
    }

    /**
     * Passes straight through to openContactSelect.
     */
    public static void openPhoneMeeting(Context context, int bizType, int needType, int count, int selectMeType, int itemType,
                                        List<? extends IUserVo> users, int defaultType) {
        openContactSelect(context, bizType, needType, count, selectMeType, itemType, users, defaultType);
    }
}
