package com.belrebex.qoffice.biz.main;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.core.NotificationUtils;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.CreateOrEditActivityActivity;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.contacts.selectperson.model.SelectRuleVO;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.MailFeatureService;
import com.belrebex.router.service.MemoNavigator;
import com.belrebex.router.service.PhoneService;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Registered with the router as the MailFeatureService implementation: the host's side of the mail
 * module (chats, calls, reminds, the file reader and pickers, the mail entry of the message list and
 * the mail notification).
 */
@RouterService
public class MailFeatureServiceImpl implements MailFeatureService {

    /** The mail conversation of the message list (MessageFragment opens the mail tab for it). */
    static final String MAIL_CID = "3";

    static final int MAIL_NOTIFY_ID = 2147483630;

    @Override
    public void refreshMail(boolean paramBoolean, String mailaddr, long messageid, String subject) {
        updateMailConversation();
    }

    @Override
    public void cancelMailNotification() {
        NotificationUtils.getManager().cancel(MAIL_NOTIFY_ID);
    }

    /** An address of a colleague shows as the colleague's name. */
    @Override
    public String formatMail(String content) {
        ContactService service = Router.getService(ContactService.class, "");
        IUserVo user = service == null || content.indexOf('@') < 0 ? null : service.getUserByMail(content);
        return user == null ? content : user.getName();
    }

    @Override
    public void refreshMailUnReadCount(int unReadCount) {
        updateMailConversation();
    }

    @Override
    public void updateMailConversation() {
        EventBus.getDefault().post(new EventConversationChange(MAIL_CID));
    }

    /** Opens the file picker; type is the request code that the result comes back with. */
    @Override
    public void showAddAttachmentDialog(Activity context, int type, int maxCount) {
        DiskUploadSelectActivity.start(context, maxCount, type);
    }

    @Override
    public String[] getSelectFileData(Intent data, int isDiskFile) {
        if (isDiskFile != 0) {
            return new String[]{selectDiskFileData(data).second};
        }
        return data.getStringArrayExtra("paths");
    }

    /** The cloud disk file picked (DiskSelectDirOrFileActivity): its name and path. */
    @Override
    public Pair<String, String> selectDiskFileData(Intent data) {
        DiskVo diskVo = data.getParcelableExtra("info");
        return new Pair<>(diskVo.getFileName(), diskVo.getFilePath());
    }

    /** This host holds the cloud disk (biz/clouddisk). */
    @Override
    public boolean haveDisk() {
        return true;
    }

    @Override
    public void reSendMsgSuccess(boolean success) {
        ToastUtils.show(AppContext.getContext(), success ? R.string.mail_send_success : R.string.send_failure_subject);
        updateMailConversation();
    }

    /** Opens the chat with the colleague of this address. */
    @Override
    public void sendIMMsg(String emailAddress, List<String> attachments) {
        IUserVo user = Router.getService(ContactService.class, "").getUserByMail(emailAddress);
        if (user != null) {
            ChatDetailActivity.startChatWithName(AppContext.getContext(), user.getUid(), user.getName());
        }
    }

    /** The colleagues picked in SelectPersonActivity. */
    @Override
    public <T> T getSelectPersonExtraData(Intent data) {
        return IntentWrapper.getExtra(data, "ret_data");
    }

    @Override
    public void startCallPhone(Activity activity, List<IUserVo> list) {
        PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
        if (phoneService != null) {
            phoneService.startPhoneSelectActivity(activity, list);
        }
    }

    /** Creates the group chat named organization with these colleagues, opens it and emits its id. */
    @Override
    public Observable<Long> createConversation(Context context, List<IUserVo> selectPersonList, String organization, int type, long conversationId) {
        return Observable.create(emitter -> DataRegistry.getInstance().getImRepository().createConversation(selectPersonList, organization, type, conversationId,
                new DataCallback<String>() {
                    @Override
                    public void onDataReceived(String cid) {
                        ChatDetailActivity.openConversation(context, cid, 2);
                        emitter.onNext(Long.valueOf(cid));
                        emitter.onComplete();
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        emitter.onError(new IllegalStateException(errorCode + " " + errorMsg));
                    }
                }));
    }

    @Override
    public void createTeamActivity(Context context, String title, List<IUserVo> toContactList, Intent data) {
        CreateOrEditActivityActivity.startForCreate((Activity) context, -1);
    }

    /** att_url is the local path of the saved attachment. */
    @Override
    public void startReader(Context context, String att_url, String att_name, long size) {
        DownloadFileActivity.startWithFile(context, att_url, att_name, size);
    }

    /** Binds the address to the user in these organizations. */
    @Override
    public Completable bindMailForLogin(ArrayList<Long> accountParam, String verifyCode) {
        return Completable.fromAction(() -> {
            for (long orgId : accountParam) {
                Router.getService(ContactService.class, "").modifyUserEmail(orgId, verifyCode);
            }
        });
    }

    /** A remind made from the mail: subject as content, the people as members, the mail id as extra. */
    @Override
    public void goYban(Activity activity, List<IUserVo> attachMore, IUserVo source, String from, String memo, String emailAdress, String sendTo, boolean isBiz) {
        Router.getService(MemoNavigator.class, "").createNewRemindActivityForMail(activity, from, attachMore, sendTo);
    }

    @Override
    public int chooseMemberMode() {
        return SelectRuleVO.MODE_MULTIPLE;
    }

    @Override
    public void notifyMail(int count) {
        Context context = AppContext.getContext();
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notifyMail(intent, context.getString(R.string.app_name), context.getString(R.string.mailhost_new_mails, count), "");
    }

    @Override
    public void notifyMail(PendingIntent intent, String title, String content, String mailAddr) {
        Notification notification = NotificationUtils.buildNotification(intent, "chat", com.belrebex.didi.R.mipmap.logo, null,
                title, content, content, false);
        NotificationUtils.showNotification(MAIL_NOTIFY_ID, notification);
    }
}
