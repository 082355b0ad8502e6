/*
 * Keeps the signed-in mail accounts as a JSON array in the shared key-value store, behind a lazily
 * created singleton whose list is guarded by its lock. Server work uses JavaMail. withStore and
 * withFolder connect to the incoming server named by the account's store URI, run an action and
 * close again. fetch copies a folder's newest messages into the account's local store. Sending
 * goes through SMTP, built from the transport URI. Background methods run on BackgroundExecutor
 * and post their callbacks to the main thread, while the Completable and Observable methods do
 * their work only when subscribed.
 */
package com.belrebex.mail.manager;

import android.text.TextUtils;

import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import android.app.Activity;
import android.content.Context;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.publicemail.PublicEmailClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ContactService;
import com.fsck.k9.mail.Part;
import com.sankuai.waimai.router.Router;

import com.belrebex.mail.Account;
import com.belrebex.mail.model.MailDraft;
import com.fsck.k9.mail.Address;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.store.MailFolder;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeMessage;

/**
 * 邮箱账号和邮件：账号保存在本机，邮件经 IMAP 或 POP3 收取到各账号的本机文件夹
 */
public class MailManager {

    /**
     * This is the store key for the JSON array written by store and read by refreshAccounts.
     */
    private static final String KEY_ACCOUNTS = "mail_accounts";
    /**
     * canAddAccount compares against this limit; saveAccount does not check it.
     */
    private static final int MAX_ACCOUNT_COUNT = 5;

    /**
     * Created by the first getInstance call, which also loads the saved accounts.
     */
    private static MailManager instance;

    /**
     * Every access happens under this instance's lock, including store, which is reached only
     * through synchronized callers.
     */
    private final List<Account> accounts = new ArrayList<>();

    /**
     * fetchMails uses this to report success or failure on the main thread, after the TaskCallback
     * has been called.
     */
    public interface MailManagerCallback {
        void onResult(boolean success);
    }

    /**
     * Synchronized on the class, so two threads cannot both create an instance.
     */
    public static synchronized MailManager getInstance() {
        if (instance == null) {
            instance = new MailManager();
            instance.refreshAccounts();
        }
        return instance;
    }

    /** 重新读取本机保存的账号 */
    public synchronized void refreshAccounts() {
        // The list is cleared first, so a missing or empty saved value leaves no accounts.
        accounts.clear();
        String saved = KeyValueStore.getInstance().getString(KEY_ACCOUNTS);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        // email, storeUri and uuid are required. If one is missing, or the JSON is malformed, the
        // whole list is emptied rather than kept half-read. password and transportUri fall back to
        // "", and haveLoginSMTP falls back to false.
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Account account = new Account(item.getString("email"), item.optString("password"),
                        item.getString("storeUri"), item.optString("transportUri"));
                account.setUuid(item.getString("uuid"));
                account.setHaveLoginSMTP(item.optBoolean("haveLoginSMTP"));
                accounts.add(account);
            }
        } catch (JSONException e) {
            accounts.clear();
        }
    }

    public synchronized List<Account> getAccounts() {
        // Returns a copy, so callers can iterate while other threads save or delete accounts.
        return new ArrayList<>(accounts);
    }

    public synchronized Account getAccount(String email) {
        for (Account account : accounts) {
            if (account.getEmail().equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public Account getAccountByAddress(String address) {
        return getAccount(address);
    }

    public int getMaxAccountCount() {
        return MAX_ACCOUNT_COUNT;
    }

    public synchronized boolean canAddAccount() {
        return accounts.size() < MAX_ACCOUNT_COUNT;
    }

    /** 保存账号，同一 uuid 的账号被替换 */
    public synchronized void saveAccount(Account account) {
        // Removing first and then adding keeps one entry per equal account and moves a re-saved
        // account to the end of the list.
        accounts.remove(account);
        accounts.add(account);
        store();
    }

    public synchronized void deleteAccount(Account account) {
        accounts.remove(account);
        store();
    }

    /**
     * Rewrites the whole array on each call.
     */
    private void store() {
        JSONArray array = new JSONArray();
        try {
            for (Account account : accounts) {
                array.put(new JSONObject()
                        .put("uuid", account.getUuid())
                        .put("email", account.getEmail())
                        .put("password", account.getPassword())
                        .put("storeUri", account.getStoreUri())
                        .put("transportUri", account.getTransportUri())
                        .put("haveLoginSMTP", account.isHaveLoginSMTP()));
            }
        } catch (JSONException e) {
            // A JSON failure becomes an unchecked exception before putString runs, so a half-built
            // array is never stored.
            throw new IllegalStateException(e);
        }
        KeyValueStore.getInstance().putString(KEY_ACCOUNTS, array.toString());
    }

    /**
     * Reads only the local copy and does not contact the server.
     */
    public LocalMessage getMessage(Account account, String folderName, String uid) {
        return account.getLocalStore().getFolder(folderName).getMessage(uid);
    }

    public void setFlag(Account account, LocalMessage message, Flag flag, boolean set) throws MessagingException {
        message.setFlag(flag, set);
    }

    /** 切换一封邮件的标记，服务器和本机都改（在后台线程调用） */
    public void setFlag(Account account, LocalMessage message, String folderName, Flag flag) {
        // blockingAwait rethrows any failure from the server or local update as a runtime
        // exception.
        setMailFlag(account, message, folderName, flag).blockingAwait();
    }

    /** 在后台把邮件标为已读（服务器和本机），完成后在主线程回调（可为 null） */
    public void markAsRead(Account account, String folderName, String uid, TaskCallback<Void> callback) {
        // Looks the message up in the local folder by uid, then hands it to setSeen.
        setSeen(account, getMessage(account, folderName, uid), folderName, true, callback);
    }

    /** 在后台把邮件标为未读（服务器和本机），完成后在主线程回调 */
    public void markAsUnread(Account account, LocalMessage message, String folderName, TaskCallback<Void> callback) throws MessagingException {
        setSeen(account, message, folderName, false, callback);
    }

    /**
     * onStart runs on the calling thread before the work is queued. Later, onSuccess or onError,
     * each followed by onFinish, is posted to the main thread.
     */
    private void setSeen(Account account, LocalMessage message, String folderName, boolean seen, TaskCallback<Void> callback) {
        if (callback != null) {
            callback.onStart();
        }
        BackgroundExecutor.execute(() -> {
            try {
                // setMailFlag toggles rather than sets, so it is called only when the current SEEN
                // state differs from the one wanted. Marking an already-read mail as read changes
                // nothing and still reports success.
                if (message.isSet(Flag.SEEN) != seen) {
                    setMailFlag(account, message, folderName, Flag.SEEN).blockingAwait();
                }
                MainThread.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(null);
                        callback.onFinish();
                    }
                });
            } catch (Exception e) {
                MainThread.post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /** 地址没有名字时，用同名邮箱的同事的名字 */
    public Address resolveAddress(Address address) {
        // Null addresses and addresses that already carry a non-empty personal name are returned
        // unchanged; only bare addresses are looked up.
        if (address == null || address.getPersonal() != null && !address.getPersonal().isEmpty()) {
            return address;
        }
        // When no ContactService is registered or no user matches, the original address is
        // returned.
        ContactService service = Router.getService(ContactService.class, "");
        IUserVo user = service == null ? null : service.getUserByMail(address.getAddress());
        return user == null ? address : new Address(address.getAddress(), user.getName());
    }

    /** 邮件内容没有全部收下来时，从服务器重新收取整封邮件，附件随之到本机 */
    public void downloadAttachment(Account account, LocalMessage message, Part part, Object listener) throws Exception {
        // Messages flagged as fully downloaded return at once, so mails stored by fetch, which
        // sets that flag, never reach the server here.
        if (message.isSet(Flag.X_DOWNLOADED_FULL)) {
            return;
        }
        MailFolder local = message.getFolder();
        withFolder(account, local.getName(), folder -> {
            javax.mail.Message remote = find(folder, message);
            if (remote == null) {
                throw new MessagingException("message not on the server: " + message.getUid());
            }
            // The server message is copied into a new MimeMessage so its content stays readable
            // after withFolder closes the folder. The local flags are carried over, and the
            // message is marked complete before it is put into the local folder.
            LocalMessage full = new LocalMessage(account, local, message.getUid(), new MimeMessage((MimeMessage) remote));
            for (Flag flag : message.getFlags()) {
                full.setFlag(flag, true);
            }
            full.setFlag(Flag.X_DOWNLOADED_FULL, true);
            local.put(full);
        });
    }

    /** 服务器上保存的这个邮箱域名的服务器设置（先找 IMAP 的，再找 POP3 的） */
    public Observable<MailConfigResult> requestMailConfig(String email) {
        // The work runs on subscription. Keys are tried in order, for example "example.com_imap"
        // and then "example.com_pop3", and the first non-empty value is parsed as a MailConfig.
        return Observable.fromCallable(() -> {
            String domain = email.substring(email.indexOf('@') + 1);
            for (String key : new String[]{domain + "_imap", domain + "_pop3"}) {
                KfUrlHolder value = new KfUrlHolder();
                int result = PublicEmailClient.get().getValue(key, value, new NumberResultListener());
                // A non-zero result code stops the search with an AceException instead of trying
                // the next key.
                if (result != 0) {
                    throw new AceException(result);
                }
                if (value.get() != null && !value.get().isEmpty()) {
                    return new MailConfigResult(JsonUtils.fromJson(value.get(), MailConfig.class));
                }
            }
            // Neither key has a value, so the result carries a null config.
            return new MailConfigResult(null);
        });
    }

    /** 把邮箱域名的服务器设置存到服务器，key 形如 "qq.com_imap" */
    public Completable saveConfig(String key, MailConfig config) {
        return Completable.fromAction(() -> {
            // A null config completes without contacting the server.
            if (config == null) {
                return;
            }
            int result = PublicEmailClient.get().setValue(key, JsonUtils.toJson(config));
            if (result != 0) {
                throw new AceException(result);
            }
        });
    }

    /** 把这个邮箱设为用户在这些机构里的邮箱 */
    public Completable bindOrgs(ArrayList<Long> orgIds, String address) {
        return Completable.fromAction(() -> {
            // Orgs are updated one at a time. The first non-zero code stops the loop, and the orgs
            // before it stay changed.
            for (long orgId : orgIds) {
                int result = ContactsClient.get().modifyUserEmail(orgId, address);
                if (result != 0) {
                    throw new AceException(result);
                }
            }
        });
    }

    /** 用户在各机构里登记的邮箱（不重复） */
    public void getBindAddresses(DataCallback2<List<String>> callback) {
        List<String> addresses = new ArrayList<>();
        ContactService service = Router.getService(ContactService.class, "");
        // Runs on the caller's thread and calls back synchronously. Empty emails are skipped, and
        // exact duplicates are kept once, in first-seen order.
        for (IOrganizationVo org : service.getMyOrgInfo()) {
            String email = service.getMyOrgEmail(org.getId());
            if (!TextUtils.isEmpty(email) && !addresses.contains(email)) {
                addresses.add(email);
            }
        }
        callback.onDataReceived(addresses);
    }

    /** 登录失败的原因：1 密码错误，2 连不上服务器，3 其他 */
    public static final int ERROR_AUTH = 1;
    public static final int ERROR_CONNECT = 2;
    public static final int ERROR_OTHER = 3;

    /**
     * 用地址、密码和服务器设置（没有时按域名猜 imap.域名 和 smtp.域名）建立账号，收件和发件服务器都登录一次，
     * 收件服务器能登录就保存账号；结果在主线程交给 callback
     */
    public void addAccount(String email, String password, int source, Activity activity, MailConfigResult result,
                           DataCallback2<Void> callback) {
        MailConfig config = result == null ? null : result.getMailConfig();
        if (config == null) {
            String domain = email.substring(email.indexOf('@') + 1);
            config = new MailConfig();
            config.incomingHost = "imap." + domain;
            config.incomingPort = 993;
            config.outgoingHost = "smtp." + domain;
            config.outgoingPort = 465;
        }
        final Account account = buildAccount(email, password, config);
        // Both logins run on a background thread, and only the incoming check decides whether the
        // account is saved.
        BackgroundExecutor.execute(() -> {
            try {
                checkIncoming(account);
            } catch (Exception e) {
                // An AuthenticationFailedException gives ERROR_AUTH. A MessagingException caused
                // by an IOException, such as an unreachable host or a timeout, gives
                // ERROR_CONNECT. Anything else gives ERROR_OTHER, and in every case the account is
                // not saved.
                int code = e instanceof AuthenticationFailedException ? ERROR_AUTH
                        : e instanceof javax.mail.MessagingException && e.getCause() instanceof java.io.IOException ? ERROR_CONNECT : ERROR_OTHER;
                MainThread.post(() -> callback.onException(code, null));
                return;
            }
            try {
                checkOutgoing(account);
                // A failed outgoing login does not stop the save; it is only recorded in
                // haveLoginSMTP.
                account.setHaveLoginSMTP(true);
            } catch (Exception e) {
                account.setHaveLoginSMTP(false);
            }
            saveAccount(account);
            MainThread.post(() -> callback.onDataReceived(null));
        });
    }

    /** 由服务器设置建立账号：端口 993、995、465 用 SSL；收件地址形如 imap://用户:密码@host:port */
    public static Account buildAccount(String email, String password, MailConfig config) {
        String user;
        try {
            user = URLEncoder.encode(email, "UTF-8") + ":" + URLEncoder.encode(password, "UTF-8") + "@";
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // IMAP on 993 gives imaps, on 143 imap, and POP3 on 995 gives pop3s. Only port 465 makes
        // the outgoing scheme smtps, so SMTP on 587 stays plain smtp.
        String incoming = (config.imap ? "imap" : "pop3") + (config.incomingPort == 993 || config.incomingPort == 995 ? "s" : "");
        String outgoing = "smtp" + (config.outgoingPort == 465 ? "s" : "");
        Account account = new Account(email, password, incoming + "://" + user + config.incomingHost + ":" + config.incomingPort,
                outgoing + "://" + user + config.outgoingHost + ":" + config.outgoingPort);
        account.config = config;
        return account;
    }

    /**
     * 从服务器收取一个文件夹最新的邮件（数量为账号的 currentSize）到本机，完成后在主线程回调
     */
    public void syncMessages(final Account account, final String folderName, boolean flaggedOnly,
                             final TaskCallback<Void> callback, Object listener) {
        // callback is called without a null check, so it must be non-null.
        BackgroundExecutor.execute(() -> {
            try {
                fetch(account, folderName);
                MainThread.post(() -> callback.onSuccess(null));
            } catch (Exception e) {
                MainThread.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * 经账号的发件服务器（SMTP）发出一封邮件；saveToSent 时在本机的已发送文件夹留一份。
     * 发不出去时邮件放进本机的发件箱（Outbox），标为发送失败，等待重新发送
     */
    public LocalMessage sendMail(Context context, String subject, String text, Account account, Address[] to,
                                 MailDraft draft, boolean saveToSent) throws MessagingException {
        try {
            URI uri = URI.create(account.getTransportUri());
            // The session carries auth and 30-second timeouts keyed by the transport scheme, which
            // also selects smtp or smtps.
            Session session = transportSession(uri);
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(account.getEmail()));
            message.setRecipients(javax.mail.Message.RecipientType.TO, internet(to));
            // Only a draft supplies CC, quoted text and an attachment; with no draft, the mail is
            // plain text sent to the TO list.
            if (draft != null && draft.cc.length > 0) {
                message.setRecipients(javax.mail.Message.RecipientType.CC, internet(draft.cc));
            }
            message.setSubject(subject, "UTF-8");
            message.setSentDate(new java.util.Date());
            // Quoted text follows a blank line, so "Thanks" and "> hi" become "Thanks\n\n> hi".
            String body = draft != null && draft.quotedText != null ? text + "\n\n" + draft.quotedText : text;
            // With an attachment the body becomes multipart: the text part first, then the file.
            // The file is named from attachmentName when that is set; otherwise attachFile takes
            // the name from the path.
            if (draft != null && draft.attachmentPath != null) {
                MimeBodyPart textPart = new MimeBodyPart();
                textPart.setText(body, "UTF-8");
                MimeBodyPart filePart = new MimeBodyPart();
                filePart.attachFile(draft.attachmentPath);
                if (draft.attachmentName != null) {
                    filePart.setFileName(draft.attachmentName);
                }
                MimeMultipart multipart = new MimeMultipart();
                multipart.addBodyPart(textPart);
                multipart.addBodyPart(filePart);
                message.setContent(multipart);
            } else {
                message.setText(body, "UTF-8");
            }
            // saveChanges fills in headers such as Message-ID, which are used below as the local
            // uid.
            message.saveChanges();
            Transport transport = session.getTransport(uri.getScheme());
            try {
                transport.connect(uri.getHost(), uri.getPort(), account.getEmail(), account.getPassword());
                try {
                    transport.sendMessage(message, message.getAllRecipients());
                } finally {
                    transport.close();
                }
            } catch (javax.mail.MessagingException e) {
                MailFolder outbox = account.getLocalStore().getFolder("Outbox");
                LocalMessage failed = new LocalMessage(account, outbox, message.getMessageID(), message);
                failed.setFlag(Flag.X_SEND_FAILED, true);
                outbox.put(failed);
                throw e;
            }
            // On success a read copy for Sent is always built and returned, but it is stored only
            // when saveToSent is true.
            MailFolder sent = account.getLocalStore().getFolder(account.getSentFolderName());
            LocalMessage local = new LocalMessage(account, sent, message.getMessageID(), message);
            local.setFlag(Flag.SEEN, true);
            if (saveToSent) {
                sent.put(local);
            }
            return local;
        } catch (javax.mail.MessagingException | java.io.IOException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    /** 所有账号发件箱（Outbox）里等待发送的邮件 */
    public List<LocalMessage> getOutboxMessages() {
        // prepare reads the saved accounts first if the in-memory list is empty.
        prepare();
        List<LocalMessage> messages = new ArrayList<>();
        for (Account account : getAccounts()) {
            messages.addAll(account.getLocalStore().getFolder("Outbox").getMessages());
        }
        return messages;
    }

    /** 把本机文件夹里保存的一封邮件发给这些地址；发出后移到已发送文件夹 */
    public void sendMessage(Account account, LocalMessage message, List<String> to, String folderName) throws MessagingException {
        try {
            URI uri = URI.create(account.getTransportUri());
            Session session = transportSession(uri);
            InternetAddress[] recipients = new InternetAddress[to.size()];
            for (int i = 0; i < recipients.length; i++) {
                recipients[i] = new InternetAddress(to.get(i));
            }
            Transport transport = session.getTransport(uri.getScheme());
            transport.connect(uri.getHost(), uri.getPort(), account.getEmail(), account.getPassword());
            try {
                // The stored MIME message is sent unchanged, to the given recipients, which need
                // not match its own headers.
                transport.sendMessage(message.getMimeMessage(), recipients);
            } finally {
                transport.close();
            }
        } catch (javax.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
        // After a send, the message leaves its folder, and a read copy under the same uid goes to
        // the Sent folder.
        account.getLocalStore().getFolder(folderName).remove(message.getUid());
        MailFolder sent = account.getLocalStore().getFolder(account.getSentFolderName());
        LocalMessage local = new LocalMessage(account, sent, message.getUid(), message.getMimeMessage());
        local.setFlag(Flag.SEEN, true);
        sent.put(local);
    }

    private static InternetAddress[] internet(Address[] addresses) throws java.io.UnsupportedEncodingException {
        InternetAddress[] result = new InternetAddress[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            result[i] = addresses[i].toInternetAddress();
        }
        return result;
    }

    /** 把服务器上的文件夹列到本机（已有的保留其中的邮件） */
    public void syncFolders(Account account) throws Exception {
        withStore(account, store -> {
            // "*" lists folders at every depth. HOLDS_MESSAGES is tested as a bit because a folder
            // can hold both messages and subfolders; folders that only hold subfolders are
            // skipped.
            for (Folder folder : store.getDefaultFolder().list("*")) {
                if ((folder.getType() & Folder.HOLDS_MESSAGES) != 0) {
                    account.getLocalStore().getFolder(folder.getFullName());
                }
            }
        });
    }

    /** 确保账号已读入 */
    public synchronized void prepare() {
        // The saved accounts are read only while the in-memory list is empty.
        if (accounts.isEmpty()) {
            refreshAccounts();
        }
    }

    /** 本机一个文件夹的邮件 */
    public Observable<List<LocalMessage>> getFolderMails(Account account, String folderName) {
        // Reads the local messages on subscription and does not contact the server.
        return Observable.fromCallable(() -> account.getLocalStore().getFolder(folderName).getMessages());
    }

    /** 本机所有文件夹里加了星标的邮件 */
    public Observable<List<LocalMessage>> getFlaggedMails(Account account) {
        return Observable.fromCallable(() -> {
            List<LocalMessage> flagged = new ArrayList<>();
            for (MailFolder folder : account.getLocalStore().getPersonalNamespaces(false)) {
                for (LocalMessage message : folder.getMessages()) {
                    if (message.isSet(Flag.FLAGGED)) {
                        flagged.add(message);
                    }
                }
            }
            return flagged;
        });
    }

    /**
     * 收取一个文件夹，再逐封交给 callback 的 onProgress（flaggedOnly 时只交加了星标的），最后 onSuccess；
     * managerCallback 得知是否成功
     */
    public void fetchMails(final Account account, final String folderName, final boolean flaggedOnly,
                           final TaskCallback<Object> callback, final MailManagerCallback managerCallback) {
        BackgroundExecutor.execute(() -> {
            try {
                // The folder is synced first, and the loop then walks the whole local folder, not
                // only the newly fetched mails.
                fetch(account, folderName);
                List<LocalMessage> messages = account.getLocalStore().getFolder(folderName).getMessages();
                for (int i = 0; i < messages.size(); i++) {
                    if (!flaggedOnly || messages.get(i).isSet(Flag.FLAGGED)) {
                        // publishProgress is called on the background thread with the total, a
                        // 1-based index and the message. With flaggedOnly the index still counts
                        // skipped mails: the only flagged mail of 10, at position 3, reports (10,
                        // 3, mail).
                        callback.publishProgress(messages.size(), i + 1, messages.get(i));
                    }
                }
                MainThread.post(() -> {
                    callback.onSuccess(null);
                    if (managerCallback != null) {
                        managerCallback.onResult(true);
                    }
                });
            } catch (Exception e) {
                MainThread.post(() -> {
                    callback.onError(e);
                    if (managerCallback != null) {
                        managerCallback.onResult(false);
                    }
                });
            }
        });
    }

    /** 在服务器上给文件夹改名，本机的邮件随之移到新名字下 */
    public void renameFolder(final Account account, final String oldName, final String newName, final TaskCallback<Object> callback) {
        BackgroundExecutor.execute(() -> {
            try {
                withStore(account, store -> {
                    // The server rename comes first; if it throws, nothing changes locally and
                    // onError is posted.
                    Folder folder = store.getFolder(oldName);
                    folder.renameTo(store.getFolder(newName));
                });
                MailFolder from = account.getLocalStore().getFolder(oldName);
                MailFolder to = account.getLocalStore().getFolder(newName);
                // Each message is copied under the same uid into the new local folder and then
                // removed from the old one; the old local folder is not deleted here.
                for (LocalMessage message : from.getMessages()) {
                    to.put(new LocalMessage(account, to, message.getUid(), message.getMimeMessage()));
                    from.remove(message.getUid());
                }
                MainThread.post(() -> callback.onSuccess(null));
            } catch (Exception e) {
                MainThread.post(() -> callback.onError(e));
            }
        });
    }

    /** 把邮件移到另一个文件夹：服务器上复制后删除原件，本机也照样移动 */
    public Completable moveMails(Account account, String folderName, List<LocalMessage> mails) {
        return Completable.fromAction(() -> {
            // Mails move one at a time, each with its own server connection. A failure ends the
            // Completable, and the earlier mails stay moved.
            for (LocalMessage mail : mails) {
                withFolder(account, mail.getFolder().getName(), folder -> {
                    javax.mail.Message remote = find(folder, mail);
                    if (remote != null) {
                        // The target folder comes from the same store. The original is only
                        // flagged DELETED, and withFolder's close(true) expunges it.
                        folder.copyMessages(new javax.mail.Message[]{remote}, folder.getStore().getFolder(folderName));
                        remote.setFlag(Flags.Flag.DELETED, true);
                    }
                });
                // Locally, the old copy is destroyed and a new one with the same uid and flags is
                // put into the target, even when the server had no matching message.
                mail.destroy();
                MailFolder target = account.getLocalStore().getFolder(folderName);
                LocalMessage moved = new LocalMessage(account, target, mail.getUid(), mail.getMimeMessage());
                for (Flag flag : mail.getFlags()) {
                    moved.setFlag(flag, true);
                }
                target.put(moved);
            }
        });
    }

    /** 切换一封邮件的标记，服务器和本机都改 */
    public Completable setMailFlag(Account account, LocalMessage mail, String folderName, Flag flag) {
        return Completable.fromAction(() -> {
            // The new state is the opposite of the local one, so an unread mail becomes SEEN. The
            // server gets that same value instead of toggling on its own, so both copies end up
            // equal.
            boolean set = !mail.isSet(flag);
            withFolder(account, folderName, folder -> {
                javax.mail.Message remote = find(folder, mail);
                if (remote != null) {
                    // Any flag other than FLAGGED is sent to the server as SEEN.
                    remote.setFlag(flag == Flag.FLAGGED ? Flags.Flag.FLAGGED : Flags.Flag.SEEN, set);
                }
            });
            // The local flag changes only after the server step succeeds; a message missing on the
            // server is still changed locally.
            mail.setFlag(flag, set);
        });
    }

    /**
     * Flags the server copy DELETED, which is expunged when withFolder closes the folder, then
     * destroys the local copy.
     */
    public Completable deleteMail(Account account, LocalMessage mail, String folderName) {
        return Completable.fromAction(() -> {
            withFolder(account, folderName, folder -> {
                javax.mail.Message remote = find(folder, mail);
                if (remote != null) {
                    remote.setFlag(Flags.Flag.DELETED, true);
                }
            });
            mail.destroy();
        });
    }

    public Completable deleteMails(List<LocalMessage> mails) {
        // concat runs the deletes one after another, each on its own connection, and stops at the
        // first failure.
        return Completable.concat(toDeletes(mails));
    }

    public void deleteMessages(List<LocalMessage> mails) throws MessagingException {
        // Blocks the calling thread until every delete finishes; a failure comes back as a runtime
        // exception from blockingAwait.
        deleteMails(mails).blockingAwait();
    }

    private List<Completable> toDeletes(List<LocalMessage> mails) {
        List<Completable> deletes = new ArrayList<>();
        for (LocalMessage mail : mails) {
            // Each mail uses its own account and folder, so one list may mix accounts.
            deletes.add(deleteMail(mail.getAccount(), mail, mail.getFolder().getName()));
        }
        return deletes;
    }

    private interface StoreAction {
        void run(Store store) throws Exception;
    }

    private interface FolderAction {
        void run(Folder folder) throws Exception;
    }

    private static javax.mail.Message find(Folder folder, LocalMessage mail) throws javax.mail.MessagingException {
        if (folder instanceof UIDFolder) {
            // On UID folders such as IMAP, the local uid is the server UID, matching how fetch
            // assigns it.
            return ((UIDFolder) folder).getMessageByUID(Long.parseLong(mail.getUid()));
        }
        int number = Integer.parseInt(mail.getUid());
        // Otherwise the uid is a message number checked against the current count: uid 12 in a
        // folder of 10 gives null.
        return number <= folder.getMessageCount() ? folder.getMessage(number) : null;
    }

    /** 用账号的收件服务器设置登录一次，登录不上时抛出异常 */
    public void checkIncoming(Account account) throws Exception {
        // The action is empty, so success means that connect and close both worked.
        withStore(account, store -> {
        });
    }

    /** A session for the account's outgoing server, set under its transport's own scheme (smtp or smtps). */
    private static Session transportSession(URI uri) {
        Properties properties = new Properties();
        // Keys use the scheme, for example "mail.smtps.auth", because JavaMail reads properties
        // under the protocol name in use. 30000 ms is 30 seconds.
        properties.put("mail." + uri.getScheme() + ".auth", "true");
        properties.put("mail." + uri.getScheme() + ".connectiontimeout", "30000");
        properties.put("mail." + uri.getScheme() + ".timeout", "30000");
        return Session.getInstance(properties);
    }

    /** 用账号的发件服务器（SMTP）设置登录一次，登录不上时抛出异常 */
    public void checkOutgoing(Account account) throws Exception {
        URI uri = URI.create(account.getTransportUri());
        Transport transport = transportSession(uri).getTransport(uri.getScheme());
        // Logs in with the account's address and password.
        transport.connect(uri.getHost(), uri.getPort(), account.getEmail(), account.getPassword());
        transport.close();
    }

    private void withFolder(Account account, String folderName, FolderAction action) throws Exception {
        withStore(account, store -> {
            Folder folder = store.getFolder(folderName);
            // The folder is opened read-write so that flag changes and deletes can be written.
            // close(true) expunges messages flagged DELETED even when the action threw.
            folder.open(Folder.READ_WRITE);
            try {
                action.run(folder);
            } finally {
                folder.close(true);
            }
        });
    }

    private void withStore(Account account, StoreAction action) throws Exception {
        URI uri = URI.create(account.getStoreUri());
        Store store = Session.getInstance(new Properties()).getStore(uri.getScheme());
        // A URI without a port has port -1, which JavaMail replaces with the protocol's default.
        store.connect(uri.getHost(), uri.getPort(), account.getEmail(), account.getPassword());
        try {
            action.run(store);
        } finally {
            store.close();
        }
    }

    /**
     * Package-private; syncMessages and fetchMails call it on a background thread.
     */
    void fetch(Account account, String folderName) throws javax.mail.MessagingException {
        URI uri = URI.create(account.getStoreUri());
        String protocol = uri.getScheme();
        Properties properties = new Properties();
        properties.put("mail." + protocol + ".connectiontimeout", "30000");
        properties.put("mail." + protocol + ".timeout", "30000");
        // mail.imap.peek tells the JavaMail imap provider to fetch bodies without setting the
        // server's \Seen flag.
        properties.put("mail.imap.peek", "true");
        Session session = Session.getInstance(properties);
        Store store = session.getStore(protocol);
        store.connect(uri.getHost(), uri.getPort(), account.getEmail(), account.getPassword());
        try {
            Folder remote = store.getFolder(folderName);
            // The folder is opened read-only and closed with false, so a fetch never writes to or
            // expunges the server folder.
            remote.open(Folder.READ_ONLY);
            try {
                MailFolder local = account.getLocalStore().getFolder(folderName);
                int count = remote.getMessageCount();
                // Takes the last currentSize messages by number. With 100 messages and currentSize
                // 20 the range is 81 to 100; with 5 messages the start is clamped to 1; with
                // currentSize 0 the start is count+1 and nothing is fetched.
                int from = Math.max(1, count - account.getCurrentSize() + 1);
                for (int i = from; i <= count; i++) {
                    javax.mail.Message message = remote.getMessage(i);
                    // With UID support the uid is the server UID; otherwise it is the message
                    // number, which is the form find expects later.
                    String uid = remote instanceof UIDFolder
                            ? String.valueOf(((UIDFolder) remote).getUID(message)) : String.valueOf(message.getMessageNumber());
                    // Copying into a new MimeMessage loads the content now, so it stays usable
                    // after the folder closes, and each copy is flagged as fully downloaded.
                    LocalMessage localMessage = new LocalMessage(account, local, uid, new MimeMessage((MimeMessage) message));
                    if (message.isSet(javax.mail.Flags.Flag.SEEN)) {
                        localMessage.setFlag(Flag.SEEN, true);
                    }
                    if (message.isSet(javax.mail.Flags.Flag.FLAGGED)) {
                        localMessage.setFlag(Flag.FLAGGED, true);
                    }
                    localMessage.setFlag(Flag.X_DOWNLOADED_FULL, true);
                    local.put(localMessage);
                }
            } catch (MessagingException e) {
                throw new javax.mail.MessagingException(e.getMessage(), e);
            } finally {
                remote.close(false);
            }
        } finally {
            store.close();
        }
    }
}
