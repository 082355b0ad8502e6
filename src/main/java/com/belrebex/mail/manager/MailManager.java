package com.belrebex.mail.manager;

import android.text.TextUtils;

import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.mail.Account;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.store.MailFolder;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.MimeMessage;

/**
 * 邮箱账号和邮件：账号保存在本机，邮件经 IMAP 或 POP3 收取到各账号的本机文件夹
 */
public class MailManager {

    private static final String KEY_ACCOUNTS = "mail_accounts";
    private static final int MAX_ACCOUNT_COUNT = 5;

    private static MailManager instance;

    private final List<Account> accounts = new ArrayList<>();

    public interface MailManagerCallback {
        void onResult(boolean success);
    }

    public static synchronized MailManager getInstance() {
        if (instance == null) {
            instance = new MailManager();
            instance.refreshAccounts();
        }
        return instance;
    }

    /** 重新读取本机保存的账号 */
    public synchronized void refreshAccounts() {
        accounts.clear();
        String saved = KeyValueStore.getInstance().getString(KEY_ACCOUNTS);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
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
        accounts.remove(account);
        accounts.add(account);
        store();
    }

    public synchronized void deleteAccount(Account account) {
        accounts.remove(account);
        store();
    }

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
            throw new IllegalStateException(e);
        }
        KeyValueStore.getInstance().putString(KEY_ACCOUNTS, array.toString());
    }

    public LocalMessage getMessage(Account account, String folderName, String uid) {
        return account.getLocalStore().getFolder(folderName).getMessage(uid);
    }

    public void setFlag(Account account, LocalMessage message, Flag flag, boolean set) throws MessagingException {
        message.setFlag(flag, set);
    }

    /**
     * 从服务器收取一个文件夹最新的邮件（数量为账号的 currentSize）到本机，完成后在主线程回调
     */
    public void syncMessages(final Account account, final String folderName, boolean flaggedOnly,
                             final TaskCallback<Void> callback, Object listener) {
        BackgroundExecutor.execute(() -> {
            try {
                fetch(account, folderName);
                MainThread.post(() -> callback.onSuccess(null));
            } catch (Exception e) {
                MainThread.post(() -> callback.onError(e));
            }
        });
    }

    void fetch(Account account, String folderName) throws javax.mail.MessagingException {
        URI uri = URI.create(account.getStoreUri());
        String protocol = uri.getScheme();
        Properties properties = new Properties();
        properties.put("mail." + protocol + ".connectiontimeout", "30000");
        properties.put("mail." + protocol + ".timeout", "30000");
        Session session = Session.getInstance(properties);
        Store store = session.getStore(protocol);
        store.connect(uri.getHost(), uri.getPort(), account.getEmail(), account.getPassword());
        try {
            Folder remote = store.getFolder(folderName);
            remote.open(Folder.READ_ONLY);
            try {
                MailFolder local = account.getLocalStore().getFolder(folderName);
                int count = remote.getMessageCount();
                int from = Math.max(1, count - account.getCurrentSize() + 1);
                for (int i = from; i <= count; i++) {
                    javax.mail.Message message = remote.getMessage(i);
                    String uid = remote instanceof UIDFolder
                            ? String.valueOf(((UIDFolder) remote).getUID(message)) : String.valueOf(message.getMessageNumber());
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
