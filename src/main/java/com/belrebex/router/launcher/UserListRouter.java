package com.belrebex.router.launcher;

import android.app.Activity;

import com.belrebex.router.model.IUserVo;
import com.belrebex.router.navigation.UmeetRouter;

import java.util.List;

/**
 * Opens the people selector with a list of users already chosen, for a result.
 */
public final class UserListRouter {

    private UserListRouter() {
    }

    public static void start(Activity activity, int needType, int count, int selectMeType, int itemType,
                             List<? extends IUserVo> users, int requestCode) {
        UmeetRouter.selectMembersForResult(activity, 0, needType, count, selectMeType, itemType, users, 0, requestCode);
    }
}
