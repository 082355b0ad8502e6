/*
 * Implements the MailService calls other modules make: it chooses between the login screen and the
 * write screen, starts inbox syncs, and sends mail in the background. Most write paths first call
 * firstAccount. With no account they open LoginForMailActivity, carrying the recipients, the file
 * or nothing; otherwise they open MailWriteActivity. Account lookups and syncs go through the
 * MailManager singleton, and list refreshes are announced by posting a MailEvent on the default
 * EventBus.
 */
package com.belrebex.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrebex.base.event.MailEvent;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailDraft;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.MailService;
import com.fsck.k9.mail.Address;
import com.sankuai.waimai.router.Router;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邮件模块给其他模块的入口（路由服务 "mail"）：打开邮箱、写邮件（带收件人、正文或附件）、发通知邮件、收到新邮件推送时收取
 */
public class MailServiceImpl implements MailService {

    /**
     * Returns the first account in MailManager's list, or null when the list is empty. Every
     * method here that needs a single account uses it.
     */
    private static Account firstAccount() {
        List<Account> accounts = MailManager.getInstance().getAccounts();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** 写一封带附件的邮件；没有账号时先登录 */
    @Override
    public void sendMail(Context context, String filePath, String fileName) {
        startActivityAddAttachment(context, filePath, fileName);
    }

    @Override
    public String getScheduleAttachJson(Intent data) {
        // A null Intent gives null instead of throwing.
        return data == null ? null : data.getStringExtra("scheduleAttach");
    }

    /** 打开邮箱：有账号时进文件夹（多个账号时先选账号），否则登录 */
    @Override
    public void startMailApp(Context context, String type) {
        // The first flag is true when at least one account exists.
        LoginForMailActivity.launch(context, !MailManager.getInstance().getAccounts().isEmpty(), true);
    }

    @Override
    public String scheduleAttachJson(String subject, String email, String uid, String folderName) {
        return JsonUtils.toJson(new ScheduleAttach(subject, email, uid, folderName));
    }

    @Override
    public boolean haveAccount(String url) {
        // An empty or null URL returns false without asking MailManager.
        return !TextUtils.isEmpty(url) && MailManager.getInstance().getAccount(url) != null;
    }

    @Override
    public void initMailLayout(Activity context, View mainView, String mailUrl) {
        // Hides the view unless an account matches mailUrl.
        mainView.setVisibility(haveAccount(mailUrl) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void startService(Context context) {
        // Starting the service syncs every inbox once, as a push with no message would.
        handleEmail(null);
    }

    /** 给这些同事（uid）写邮件 */
    @Override
    public void startMailWriteActivityWithUid(Context context, List<String> selectUid) {
        ContactService service = Router.getService(ContactService.class, "");
        ArrayList<String> emails = new ArrayList<>();
        for (String uid : selectUid) {
            // Each uid must be a decimal number; otherwise Long.parseLong throws
            // NumberFormatException and the remaining uids are not read. Users that are not found
            // or have an empty email are dropped, so the list can come out shorter or empty.
            IUserVo user = service.getUserByUid(Long.parseLong(uid));
            if (user != null && !TextUtils.isEmpty(user.getEmail())) {
                emails.add(user.getEmail());
            }
        }
        startWrite(context, emails);
    }

    @Override
    public void startMailWriteActivity(Context context, String toUid, String title) {
        List<String> uids = new ArrayList<>();
        uids.add(toUid);
        // A single recipient goes through the same lookup as a list.
        startMailWriteActivityWithUid(context, uids);
    }

    private void startWrite(Context context, ArrayList<String> emails) {
        // With no account, the recipients are handed to the login screen instead of the write
        // screen.
        if (firstAccount() == null) {
            LoginForMailActivity.startWithUsers(context, emails);
        } else {
            MailWriteActivity.startWithUsers(context, emails);
        }
    }

    @Override
    public void startMailSelectMemberActivityForYB(Activity context, List<IUserVo> chosenPeople, String personFrom, int type) {
        ArrayList<String> emails = new ArrayList<>();
        for (IUserVo user : chosenPeople) {
            // Only people with a non-empty email are kept.
            if (!TextUtils.isEmpty(user.getEmail())) {
                emails.add(user.getEmail());
            }
        }
        startWrite(context, emails);
    }

    /** 收到新邮件的推送：收取各账号的收件箱，收完通知列表重新读取 */
    @Override
    public void handleEmail(String mail) {
        for (Account account : MailManager.getInstance().getAccounts()) {
            // Each account's inbox is synced separately, and each success posts its own event. Two
            // accounts give up to two refreshes, and a failed sync posts nothing.
            MailManager.getInstance().syncMessages(account, account.getInboxFolderName(), false, new TaskCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    EventBus.getDefault().post(new MailEvent(13));
                }
            }, null);
        }
    }

    @Override
    public void updateStatus() {
        // Posts the same event code that a finished sync posts.
        EventBus.getDefault().post(new MailEvent(13));
    }

    /** 附件存在各页面 Context 的缓存目录里（见 MessageInfoLoader），无须另设 */
    @Override
    public void setTempDirectory() {
    }

    @Override
    public void startActivityAddAttachment(Context context, String currentPath, String curType) {
        // Makes the same choice as startWrite, but passes the file path and type instead of
        // recipients. The login call takes them as type then path, and the write call as path then
        // type.
        if (firstAccount() == null) {
            LoginForMailActivity.startWithFile(context, curType, currentPath);
        } else {
            MailWriteActivity.startWithFile(context, currentPath, curType);
        }
    }

    @Override
    public void startMailDetailActivity(Activity context, View clickView) {
        startMailApp(context, null);
    }

    @Override
    public int getLoaclAccountSize() {
        return MailManager.getInstance().getAccounts().size();
    }

    @Override
    public boolean setMailViewTag(String emailUrl, RelativeLayout view) {
        boolean have = haveAccount(emailUrl);
        // The tag holds the URL only when an account matches it; otherwise it is null.
        view.setTag(have ? emailUrl : null);
        return have;
    }

    /** 以这段文字为正文写邮件 */
    @Override
    public void startActivityAddtext(Context context, String text) {
        Account account = firstAccount();
        if (account == null) {
            // Without an account the text is not passed on; the login screen opens with both flags
            // false.
            LoginForMailActivity.launch(context, false, false);
        } else {
            // The Account object travels as a Serializable extra, together with the text under
            // "content".
            context.startActivity(new Intent(context, MailWriteActivity.class).putExtra("Account", account).putExtra("content", text));
        }
    }

    /** 用第一个账号在后台给这些人（名字，地址）发一封邮件；没有账号时不发 */
    @Override
    public void sendMessage(Context context, List<Pair<String, String>> people, String subject, String body) {
        Account account = firstAccount();
        // Nothing is sent when there is no account or no recipient, and the caller gets no signal.
        if (account == null || people == null || people.isEmpty()) {
            return;
        }
        Address[] to = new Address[people.size()];
        for (int i = 0; i < to.length; i++) {
            // Each pair is (name, address): second is passed as the address and first as the
            // display name.
            to[i] = new Address(people.get(i).second, people.get(i).first);
        }
        // The background job holds the application context rather than the caller's, so it does
        // not keep a screen alive.
        Context app = context.getApplicationContext();
        BackgroundExecutor.execute(() -> {
            try {
                MailManager.getInstance().sendMail(app, subject, body, account, to, new MailDraft(), true);
            } catch (Exception e) {
                // A send failure is only printed; the caller is not told.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void sendMessage(Context context, List<Pair<String, String>> people, Map<String, String> typeNames) {
        // Reads the keys "subject" and "content"; a missing key passes null.
        sendMessage(context, people, typeNames.get("subject"), typeNames.get("content"));
    }

    @Override
    public void startActivityForImTab(Context context, int type) {
        startMailApp(context, null);
    }
}
