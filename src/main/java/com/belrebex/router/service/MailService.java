/*
 * Contract for mail screens, accounts and sending. Most methods start an Activity or Service from
 * a Context. Others build or read schedule attachment JSON, tie mail views to a layout, and query
 * accounts. getScheduleAttachJson gets its String from an Intent, while scheduleAttachJson builds
 * one from a description, a meeting date and from and to times.
 */
package com.belrebex.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.router.model.IUserVo;

import java.util.List;
import java.util.Map;

public interface MailService {
    void sendMail(Context context, String mail, String name);

    String getScheduleAttachJson(Intent data);

    void startMailApp(Context context, String type);

    String scheduleAttachJson(String description, String meetingDate, String fromTime, String toTime);

    boolean haveAccount(String url);

    void initMailLayout(Activity context, View mainView, String mailUrl);

    void startService(Context context);

    void startMailWriteActivityWithUid(Context context, List<String> selectUid);

    void startMailWriteActivity(Context context, String toUid, String title);

    void startMailSelectMemberActivityForYB(Activity context, List<IUserVo> chosenPeople, String personFrom, int type);

    void handleEmail(String mail);

    void updateStatus();

    void setTempDirectory();

    void startActivityAddAttachment(Context context, String currentPath, String curType);

    void startMailDetailActivity(Activity context, View clickView);

    int getLoaclAccountSize();

    /**
     * Tags the given RelativeLayout for an email URL and returns a boolean result.
     */
    boolean setMailViewTag(String emailUrl, RelativeLayout view);

    void startActivityAddtext(Context context, String type);

    /**
     * （context，图片或语音列表，type，fromId）
     */
    void sendMessage(Context context, List<Pair<String, String>> fileUrls, String typeMsg, String uid);

    /**
     * This overload maps file entries to type names instead of taking one shared type and a uid.
     */
    void sendMessage(Context context,List<Pair<String,String>> fileUrls,Map<String,String> typeNames);

    void startActivityForImTab(Context context, int type);
}
