/*
 * Shows the account's outbox messages and lets the user delete, resend or re-edit one from a
 * long-press menu. The list is loaded from MailManager in onCreate, then reloaded or trimmed as
 * MailEvent events arrive. Resending marks the message in progress and runs a background task that
 * sends it through MailManager. Meanwhile a separate thread moves the progress bar up to 94, and
 * the shared finishing flag stops that thread on back press or error; the flag is reset before
 * each send. Leaving the screen reopens LoginForMailActivity unless the activity was started
 * through startWithoutIndex.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.event.MailEvent;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter2;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.util.MailUtil;
import com.belrebex.router.service.MailFeatureService;

import java.util.ArrayList;
import java.util.List;

public class MailWaitSendListActivity extends MailBaseActivity implements AppBaseActivity.LoginStateListener,
        MailListAdapter2.MailListAdapterListener {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.msg_list)
    ListView msg_list;

    @BindView(R.id.no_file_layout)
    View noFileLayout;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    @BindView(R.id.tip_text)
    TextView tipTextView;

    @BindView(R.id.action_new_email)
    View actionNewEmail;

    /**
     * Replaced by a fresh MailManager outbox query in onCreate and on every MailEvent whose type
     * is not 8.
     */
    private List<LocalMessage> messages;
    private MailManager        manager;
    private MailListAdapter2   adapter;
    private ListDialog         operationDialog;

    /**
     * 退出时是否重新打开 LoginForMailActivity
     */
    private boolean needToIndex;

    /**
     * 启动待发送邮件列表
     */
    public static void start2(Context context) {
        // No needToIndex extra is added, so onCreate falls back to true and finish() will reopen
        // LoginForMailActivity.
        Intent intent = new Intent(context, MailWaitSendListActivity.class);
        context.startActivity(intent);
    }

    public static void startWithoutIndex(Context context) {
        Intent intent = new Intent(context, MailWaitSendListActivity.class);
        // False here makes finish() close the list without reopening LoginForMailActivity.
        intent.putExtra("needToIndex", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_wait_send_list);
        ButterKnife.bind(this);
        manager = MailManager.getInstance();
        // Defaults to true when the extra is absent, as it is when the screen is started through
        // start2.
        needToIndex = getIntent().getBooleanExtra("needToIndex", true);
        // initViews must run before the outbox load so that adapter already exists when
        // setMessages is called on it.
        initViews();
        messages = manager.getOutboxMessages();
        adapter.setMessages(messages);
    }

    private void initViews() {
        adapter = new MailListAdapter2(this, null, this);
        msg_list.setAdapter(adapter);
        // When the adapter has no rows, the list shows noFileLayout in their place.
        msg_list.setEmptyView(noFileLayout);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Goes through onBackPressed rather than finish() so the finishing flag is set and
                // any running progress thread stops.
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.action_new_email)
    void goSendEmail() {
        MailWriteActivity.start(this);
    }

    @Override
    public void finish() {
        // Reopens the mail index screen before closing, for every way of leaving, including back
        // press.
        if (needToIndex) {
            LoginForMailActivity.launch(this, true, true);
        }
        super.finish();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onItemLongClick(final LocalMessage message) {
        showOperationDialog(message);
    }

    /**
     * Keeps only the bare address of each entry, in array order; an empty array yields an empty
     * list.
     */
    private List<String> addressesToStrings(Address[] addresses) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < addresses.length; i++) {
            result.add(addresses[i].getAddress());
        }
        return result;
    }

    private void showOperationDialog(final LocalMessage message) {
        final String[] arr = new String[]{
                getString(R.string.mail_menu_del), getString(R.string.mail_menu_re_send), getString(R.string
                .mail_menu_re_edit)
        };
        operationDialog = new ListDialog(this, arr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of arr: 0 delete, 1 resend, 2 re-edit.
                switch (position) {
                    case 0:
                        deleteMessage(message);
                        break;
                    case 1:
                        resendMessage(message);
                        break;
                    case 2:
                        // Opens the editor on this message, referenced as a draft in the Outbox
                        // folder of its own account.
                        MailWriteActivity.startEdit(MailWaitSendListActivity.this, message.getAccount(), new MessageReference
                                (message.getAccount().getUuid(), "Outbox", message.getUid(), Flag.DRAFT));
                        break;
                }
                // The dialog is closed after any choice, including a position with no case.
                operationDialog.dismiss();
            }
        });

        // A new dialog is built on every long press; it is shown only if it is not already
        // showing.
        if (!operationDialog.isShowing()) {
            operationDialog.show();
        }
    }

    /*************************************  邮件待发送操作 ***************************************************/

    public void onEventMainThread(MailEvent event) {
        // Event type 8 removes just the one message named by event.msgId; any other type reloads
        // the whole outbox list.
        if (event.type != 8) {
            messages = manager.getOutboxMessages();
            adapter.setMessages(messages);
        } else {
            //删除重发消息
            adapter.removeMessage(event.msgId);
        }
    }

    private void showProgressSafely(final TaskCallback callback) {
        // sendMessage runs inside the task's doInBackground, off the main thread, so the progress
        // bar setup must be posted to the main looper from there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showProgress(callback);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showProgress(callback);
                }
            });
        }
    }

    private void showProgress(final TaskCallback callback) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Ticks from 0 to 94, one step every 30 ms, which takes about 2.9 seconds; the
                // final 100 comes only from onSuccess. The loop stops early when finishing is set
                // or publishing progress throws.
                for (int i = 0; i < 95; i++) {
                    if (finishing) {
                        LogUtils.logObject("aaaaa", "isFinishing");
                        return;
                    }
                    try {
                        callback.publishProgress(0L, i);
                        Thread.sleep(30);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }).start();
    }

    /**
     * Shared between the main thread and the ticker thread; set by back press and by onError, and
     * cleared at the start of each send.
     */
    private boolean finishing = false;

    @Override
    public void onBackPressed() {
        finishing = true;
        super.onBackPressed();
    }

    private void sendMessage(LocalMessage message, final TaskCallback callback) throws MessagingException {
        // Reset first, so that a flag left over from an earlier error or back press does not stop
        // the new ticker at once.
        finishing = false;
        LogUtils.logObject("aaaa", Thread.currentThread().getName());
        showProgressSafely(callback);
        Address[] toRecipients = message.getRecipients(Message.RecipientType.TO);
        Address[] ccRecipients = message.getRecipients(Message.RecipientType.CC);
        Address[] bccRecipients = message.getRecipients(Message.RecipientType.BCC);

        // Recipients from TO, CC and BCC are merged into one list in that order; for example, two
        // TO, one CC and no BCC give three entries.
        List<String> to = new ArrayList<>();
        to.addAll(addressesToStrings(toRecipients));
        to.addAll(addressesToStrings(ccRecipients));
        to.addAll(addressesToStrings(bccRecipients));
        // Reloads the message from MailManager by account, folder name and uid, and sends that
        // copy rather than the list item.
        LocalMessage saveMessage = manager.getMessage(message.getAccount(), message
                .getFolder().getName(), message.getUid());
        manager.sendMessage(saveMessage.getAccount(), saveMessage, to,
                "Outbox");
    }

    private void resendMessage(final LocalMessage message) {
        try {
            // Every flag whose name contains X_SEND_FAILED is cleared and X_SEND_IN_PROGRESS is
            // set, so the row redraws as sending before the task starts.
            for (Flag f : message.getFlags()) {
                if (f.toString().contains("X_SEND_FAILED")) {
                    message.setFlag(Flag.X_SEND_IN_PROGRESS, true);
                    message.setFlag(f, false);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        // Including the uid in the task name gives each message its own send task.
        runTask("send_msg_" + message.getUid(), new TaskCallback<Object>() {
            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public Object doInBackground() throws Exception {
                sendMessage(message, this);
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Object result) {
                // Completes the bar at 100, drops the sent row, and reports success to
                // MailFeatureService.
                progressBar.setProgress(100);
                adapter.removeMessage(message.getUid());
                Router.getService(MailFeatureService.class, "").reSendMsgSuccess(true);
            }

            @Override
            public void onProgress(long total, long progress, Object... args) {
                progressBar.setProgress((int) progress);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // Stops the ticker thread and clears the in-progress flag. The failure flag is
                    // then chosen by MailUtil from the exception, and none is set when that
                    // returns null.
                    finishing = true;
                    progressBar.setVisibility(View.GONE);
                    MailManager.getInstance().setFlag(message.getAccount(), message, Flag.X_SEND_IN_PROGRESS, false);
                    Flag f = MailUtil.getFailureFlag(e);
                    if (f != null) {
                        MailManager.getInstance().setFlag(message.getAccount(), message, f, true);
                    }
                    adapter.notifyDataSetChanged();
                } catch (MessagingException e1) {
                    e1.printStackTrace();
                }
                Router.getService(MailFeatureService.class, "").reSendMsgSuccess(false);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Request 1000 returns the id of a deleted message; a missing or empty id is
                    // ignored.
                    String msgId = data.getStringExtra("del_msg_id");
                    if (!TextUtils.isEmpty(msgId)) {
                        deleteMessageById(msgId);
                    }
                    break;
            }
        }
    }

    private void deleteMessage(final LocalMessage message) {
        // Only the adapter row is removed here; MailFeatureService is then asked to update the
        // mail conversation.
        deleteMessageById(message.getUid());
        Router.getService(MailFeatureService.class, "").updateMailConversation();
    }

    private void deleteMessageById(String uid) {
        adapter.removeMessage(uid);
    }
}
