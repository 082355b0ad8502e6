/*
 * Contract for memo and reminder screens. It covers creating memos, creating reminders for mail
 * recipients, calling by long ids, and returning the main Intent without starting it.
 */
package com.belrebex.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrebex.router.model.IUserVo;

import java.util.List;

public interface MemoNavigator {
    void navigateToCreateMemo(Context context, String imgPath, String memo);
    void createNewRemindActivityForMail(Activity context, String uid, List<IUserVo> recipients, String bizInviteText);
    /**
     *编辑/新建提醒启动
     */
    Intent getMainIntent(Context context);

    void startCallForIds(Context context, List<Long> uids);
}
