/*
 * Static helpers the person detail screens call to act on a person. Dialling goes through
 * AppHelper, the SMS and mail choices through CallDialogs dialogs, frequent contacts through the
 * contacts repository, and saving through the system contacts insert intent. Several methods only
 * forward to another with the same arguments, so either name reaches the same code. No state is
 * held; each method works from its arguments and, for the sex labels, the application context's
 * strings.
 */
package com.belrebex.qoffice.biz.persondetail.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.core.db.generator.FriendEntity;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * What the person screens do with a person: call, chat, message, mail, save to the phone's
 * contacts and send a card. Sex is stored as 1 (male) and 2 (female); 0 is not set.
 */
public class AvatarHelper {

    /**
     * prefix is an IP dialling prefix put before the number, or empty.
     */
    public static void callPhone(Activity activity, String prefix, String phone, String name, String uid) {
        // A null prefix counts as empty, so the number is dialled as given. For example, prefix
        // "12345" and phone "555" give "12345555".
        AppHelper.callNumberWithTitle(activity, (prefix == null ? "" : prefix) + phone, name, uid);
    }

    public static void callUser(Activity activity, String prefix, String phone, String name, String uid) {
        callPhone(activity, prefix, phone, name, uid);
    }

    public static void callMobile(Activity activity, String phone) {
        AppHelper.callNumber(activity, phone);
    }

    /**
     * The prefix of a dial label such as "本机拨打(+17951)". Throws when the label holds none.
     */
    public static String getIpPrefix(String label) {
        // The result starts two characters after the first "(+", so the plus sign is dropped, and
        // ends before the last ")".
        return label.substring(label.indexOf("(+") + 2, label.lastIndexOf(")"));
    }

    /**
     * friend is not used; the call screen receives only uid, name and phone.
     */
    public static void businessCall(Activity activity, FriendEntity friend, String phone, String uid, String name) {
        SinglePhoneCallActivity.start(activity, uid, name, phone);
    }

    public static void startChat(Activity activity, String uid, String name) {
        ChatDetailActivity.startChat(activity, uid, name, 1);
    }

    /**
     * The message icon of a phone row: the same options as showSmsOptions.
     */
    public static void startChat(Activity activity, String prefix, String phone, String name, String uid) {
        showSmsOptions(activity, prefix, phone, name, uid);
    }

    /**
     * The call icon of a phone row.
     */
    public static void showAvatar(Activity activity, String phone) {
        callMobile(activity, phone);
    }

    public static void sendGuideMessage(Activity activity, String phone) {
        AppHelper.sendSmsWithBody(activity, phone,
                activity.getString(R.string.guide_msg_body, activity.getString(R.string.app_name)));
    }

    public static void showSmsOptions(final Activity activity, final String prefix, final String phone, final String name, final String uid) {
        // Position 0 is the first label, send_sms, which sends an SMS to phone. Any other position
        // dials through callPhone with the prefix.
        CallDialogs.showItemsDialog(activity, (parent, view, position, id) -> {
            if (position == 0) {
                AppHelper.sendSmsWithSign(activity, phone);
            } else {
                callPhone(activity, prefix, phone, name, uid);
            }
        }, R.string.send_sms, R.string.current_device_to_call);
    }

    public static void showEmailOptions(final Activity activity, final String name, final String email) {
        // Position 0 opens a mailto intent for the address. Any other position copies it and shows
        // a toast.
        CallDialogs.showItemsDialog(activity, (parent, view, position, id) -> {
            if (position == 0) {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
            } else {
                ClipboardUtils.copy(email);
                ToastUtils.show(activity, activity.getString(R.string.copy_success));
            }
        }, R.string.send_email, R.string.copy);
    }

    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String formatFieldValue(String value) {
        return formatText(value);
    }

    public static UserVo getFirstUser(Map<Long, List<UserVo>> orgUsers) {
        List<UserVo> users = getFirstUserList(orgUsers);
        // Returns the first user of the first org whose list is not empty. It returns null when
        // the map is null or every list is empty. Which org counts as first follows the map's own
        // iteration order.
        return users == null ? null : users.get(0);
    }

    public static List<UserVo> getFirstUserList(Map<Long, List<UserVo>> orgUsers) {
        if (orgUsers == null) {
            return null;
        }
        for (List<UserVo> users : orgUsers.values()) {
            if (CollectionUtils.isNotEmpty(users)) {
                return users;
            }
        }
        return null;
    }

    /**
     * remove true takes the person off the frequent contacts, false puts them on.
     */
    public static void setFrequentContact(final Context context, boolean remove, String uid, String name) {
        // Both branches only build the Completable; nothing runs until the subscribe below, which
        // works on the io thread and shows the toast on the main thread.
        Completable task = remove ? DataRegistry.getInstance().getContactsDeptRepository().deleteFrequentUser(uid)
                : DataRegistry.getInstance().getContactsDeptRepository().saveFrequentUserWithName(uid, name);
        task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                () -> ToastUtils.show(context, context.getString(remove ? R.string.frequent_removed : R.string.frequent_added)),
                e -> ToastUtils.show(context, context.getString(R.string.common_error)));
    }

    public static String getSexText(String sex) {
        Context context = AppContext.getContext();
        if ("1".equals(sex)) {
            return context.getString(R.string.male);
        }
        // Any value other than "1" or "2", null included, gives an empty string.
        return "2".equals(sex) ? context.getString(R.string.female) : "";
    }

    /**
     * The stored value of a sex label, -1 for none.
     */
    public static int getSexValue(String text) {
        Context context = AppContext.getContext();
        // Compares against the localized labels, so it reverses getSexText only for the current
        // locale's strings. An empty or unknown label gives -1.
        if (context.getString(R.string.male).equals(text)) {
            return 1;
        }
        return context.getString(R.string.female).equals(text) ? 2 : -1;
    }

    /**
     * After the first load of a cached avatar, loads the full-size one.
     */
    public static void onAvatarLoaded(Context context, AvatarImageView view, boolean firstLoad, long orgId, String name, Long uid) {
        // Only a first load is followed by the call with the flag true; calls with firstLoad false
        // do nothing. context is not used.
        if (firstLoad) {
            view.setAvatarForUserWithFlag(orgId, name, String.valueOf(uid), true);
        }
    }

    public static void reportAvatarLoaded(Context context, AvatarImageView view, boolean firstLoad, long orgId, String name, Long uid) {
        onAvatarLoaded(context, view, firstLoad, orgId, name, uid);
    }

    public static void saveContact(Activity activity, String name, String phone, String mail) {
        // Opens the system insert screen filled with these values; nothing is saved until the user
        // confirms there.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mail);
        activity.startActivity(intent);
    }

    public static void saveUsers(Activity activity, List<UserVo> users) {
        // Only the first user is used, and an empty list throws.
        UserVo user = users.get(0);
        saveContact(activity, user.name, user.mobile, user.email);
    }

    public static void saveCloudContact(Activity activity, CloudContactVo contact) {
        // Takes the first phone and the first mail; a missing one becomes an empty string.
        saveContact(activity, contact.username, firstPhone(contact), CollectionUtils.isNotEmpty(contact.emailsaddress) ? contact.emailsaddress.get(0) : "");
    }

    /**
     * Sends the card as a text message: each non-empty field on its own line.
     */
    public static void sendCard(Activity activity, String name, String orgName, String deptName, String title,
                                String mobile, String workPhone, String fax, String mail) {
        StringBuilder text = new StringBuilder();
        // Fields keep this fixed order, and null or empty ones are dropped without leaving a blank
        // line. For example, name "A" and title "B" with the rest empty give "A\nB".
        for (String field : new String[]{name, orgName, deptName, title, mobile, workPhone, fax, mail}) {
            if (!TextUtils.isEmpty(field)) {
                text.append(text.length() > 0 ? "\n" : "").append(field);
            }
        }
        // An empty recipient is passed, so only the body is filled in here.
        AppHelper.sendSmsWithBody(activity, "", text.toString());
    }

    public static void sendUsersCard(Activity activity, List<UserVo> users) {
        UserVo user = users.get(0);
        sendCard(activity, user.name, user.orgName, user.departName, user.title, user.mobile, user.workPhone, user.fax, user.email);
    }

    public static void sendCloudContactCard(Activity activity, CloudContactVo contact) {
        // Cloud contacts carry no department, work phone or fax, so those are passed empty and
        // sendCard drops them.
        sendCard(activity, contact.username, contact.companyname, "", contact.jobtitle, firstPhone(contact), "", "",
                CollectionUtils.isNotEmpty(contact.emailsaddress) ? contact.emailsaddress.get(0) : "");
    }

    private static String firstPhone(CloudContactVo contact) {
        return CollectionUtils.isNotEmpty(contact.phonesary) ? contact.phonesary.get(0) : "";
    }
}
