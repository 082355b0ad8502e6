/*
 * Contract for mail features: refreshing and notifying about mail, picking attachments and
 * recipients, and starting conversations, teams or a reader. Several methods read values out of an
 * Intent passed in as data. Asynchronous work uses RxJava: createConversation emits a Long, and
 * bindMailForLogin completes without a value.
 */
package com.belrebex.router.service;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface MailFeatureService {
    void refreshMail(boolean paramBoolean, String mailaddr, long messageid, String subject);

    void cancelMailNotification();

    String formatMail(String content);

    void refreshMailUnReadCount(int unReadCount);

    void updateMailConversation();

    void showAddAttachmentDialog(Activity context, int type, int maxCount);

    /**
     * The int flag isDiskFile chooses how the Intent is read, and the file data comes back as a
     * String array.
     */
    String[] getSelectFileData(Intent data, int isDiskFile);

    Pair<String,String> selectDiskFileData(Intent data);

    boolean haveDisk();

    void reSendMsgSuccess(boolean success);

    void sendIMMsg(String emailAddress, List<String> attachments);

    <T> T getSelectPersonExtraData(Intent data);

    void startCallPhone(Activity activity, List<IUserVo> list);

    /**
     * The result arrives through an Observable of Long instead of being returned directly.
     */
    Observable<Long> createConversation(Context context, List<IUserVo> selectPersonList, String organization, int type, long conversationId);

    void createTeamActivity(Context context, String title, List<IUserVo> toContactList, Intent data);

    void startReader(Context context, String att_url, String att_name, long size);

    /**
     * 绑定邮箱登录
     */
    Completable bindMailForLogin(ArrayList<Long> accountParam, String verifyCode);

    void goYban(Activity activity, List<IUserVo> attachMore, IUserVo source, String from, String memo, String emailAdress, String sendTo, boolean isBiz);

    int chooseMemberMode();

    /**
     * Two overloads: this one takes only a count, and the other takes a ready PendingIntent with a
     * title, content and address.
     */
    void notifyMail(int count);

    void notifyMail(PendingIntent intent, String title, String content, String mailAddr);
}
