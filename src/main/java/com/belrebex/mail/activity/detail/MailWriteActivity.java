/*
 * Composes and sends a mail. The static starters pack everything into Intent extras: account, to,
 * cc, subject, content, quoted original, attachment path and name, or a reference to an existing
 * mail. onCreate reads the extras back into the edit fields and a MailDraft. send parses the
 * addresses and passes everything to MailManager.sendMail on a background task. When the mail
 * being sent came from a reference, a successful send returns RESULT_OK with that mail's uid as
 * del_msg_id.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.setting.SignatureSetting;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailDraft;
import com.belrebex.mail.store.LocalMessage;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 写邮件：新邮件、回复、转发、编辑草稿，或带着收件人、附件打开；从账号的发件服务器发出
 */
public class MailWriteActivity extends MailBaseActivity {

    /** 主题前面回复或转发的前缀，如 "Re: "、"Fwd: "、"回复：" */
    public static final Pattern PREFIX_PATTERN = Pattern.compile("^(\\s*(re|fwd?|回复|转发)\\s*[:：]\\s*)+", Pattern.CASE_INSENSITIVE);

    /** 引用原文的方式 */
    public enum QuoteStyle {
        PREFIX, HEADER
    }

    private Account account;
    private EditText toEt;
    private EditText ccEt;
    private EditText subjectEt;
    private EditText contentEt;
    /**
     * Filled with the quoted text and attachment in onCreate and with the cc list in send. It is
     * final, so one draft lives as long as the activity.
     */
    private final MailDraft draft = new MailDraft();

    /**
     * With no accounts the activity opens with a null account, and send then only shows the
     * recipient hint.
     */
    public static void start(Context context) {
        List<Account> accounts = MailManager.getInstance().getAccounts();
        start(context, accounts.isEmpty() ? null : accounts.get(0));
    }

    public static void start(Context context, Account account) {
        context.startActivity(intent(context, account));
    }

    /** 打开一封草稿 */
    public static void start(Context context, Account account, MessageReference reference) {
        startEdit(context, account, reference);
    }

    /** 重新编辑；从界面打开时等它发出后的结果（1000，del_msg_id 为原邮件） */
    public static void startEdit(Context context, Account account, MessageReference reference) {
        // Request code 1000 is used only when the context is an Activity. From any other context
        // no result is delivered, so del_msg_id reaches no one.
        Intent intent = intent(context, account).putExtra("reference", reference);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1000);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startReply(Context context, Account account, LocalMessage message, boolean replyAll, String text) {
        // Existing reply or forward prefixes are stripped before a single "Re: " is added. For
        // example, "Re: Fwd: Plan" becomes "Re: Plan" instead of piling up prefixes.
        Intent intent = intent(context, account).putExtra("subject", "Re: " + PREFIX_PATTERN.matcher(nonNull(message.getSubject())).replaceFirst(""))
                .putExtra("to", join(message.getFrom())).putExtra("content", text)
                .putExtra("quoted", quote(message));
        // Reply-all copies the original TO and CC recipients into cc, joined with ", ". The
        // original sender stays in to.
        if (replyAll) {
            intent.putExtra("cc", join(message.getRecipients(Message.RecipientType.TO)) + ", "
                    + join(message.getRecipients(Message.RecipientType.CC)));
        }
        context.startActivity(intent);
    }

    public static void startForward(Context context, Account account, LocalMessage message, String text) {
        // A forward sets no recipient, so the to field starts empty.
        context.startActivity(intent(context, account).putExtra("subject", "Fwd: " + PREFIX_PATTERN.matcher(nonNull(message.getSubject())).replaceFirst(""))
                .putExtra("content", text).putExtra("quoted", quote(message)));
    }

    public static void startWithRecipient(Context context, String name, String email) {
        // Uses the first account, as the other shortcut starters do.
        context.startActivity(intent(context, firstAccount()).putExtra("to", new Address(email, name).toString()));
    }

    public static void startWithUsers(Context context, ArrayList<String> emails) {
        context.startActivity(intent(context, firstAccount()).putExtra("to", TextUtils.join(", ", emails)));
    }

    public static void startWithFile(Context context, String filePath, String fileName) {
        context.startActivity(intent(context, firstAccount()).putExtra("filePath", filePath).putExtra("fileName", fileName));
    }

    private static Account firstAccount() {
        List<Account> accounts = MailManager.getInstance().getAccounts();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    private static Intent intent(Context context, Account account) {
        return new Intent(context, MailWriteActivity.class).putExtra("Account", account);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static String join(Address[] addresses) {
        List<String> list = new ArrayList<>();
        for (Address address : addresses) {
            list.add(address.toString());
        }
        return TextUtils.join(", ", list);
    }

    /** The original under a line naming its sender and subject, each of its lines behind "> ". */
    private static String quote(LocalMessage message) {
        // For sender A, subject "Hi" and text "one\ntwo\n", the result is four lines: "> A: Hi",
        // "> one", "> two" and a final "> ". The limit -1 keeps that trailing empty piece.
        StringBuilder quoted = new StringBuilder("> ").append(join(message.getFrom())).append(": ").append(nonNull(message.getSubject()));
        for (String line : message.getText().split("\n", -1)) {
            quoted.append("\n> ").append(line);
        }
        return quoted.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_write);
        account = (Account) getIntent().getSerializableExtra("Account");
        toEt = findViewById(R.id.et_to);
        ccEt = findViewById(R.id.et_cc);
        subjectEt = findViewById(R.id.et_subject);
        contentEt = findViewById(R.id.et_content);
        findViewById(R.id.send).setOnClickListener(v -> send());

        Intent intent = getIntent();
        MessageReference reference = (MessageReference) intent.getSerializableExtra("reference");
        String edited = null;
        // A reference is ignored when there is no account. If the mail it points to is not found,
        // the fields stay empty.
        if (reference != null && account != null) {
            LocalMessage message = MailManager.getInstance().getMessage(account, reference.getFolderName(), reference.getUid());
            if (message != null) {
                toEt.setText(join(message.getRecipients(Message.RecipientType.TO)));
                ccEt.setText(join(message.getRecipients(Message.RecipientType.CC)));
                subjectEt.setText(message.getSubject());
                edited = message.getText();
            }
        }
        // These extras are applied after the referenced mail, so any to, cc or subject given in
        // the intent overwrites the value taken from that mail.
        if (intent.hasExtra("to")) {
            toEt.setText(intent.getStringExtra("to"));
        }
        if (intent.hasExtra("cc")) {
            ccEt.setText(intent.getStringExtra("cc"));
        }
        if (intent.hasExtra("subject")) {
            subjectEt.setText(intent.getStringExtra("subject"));
        }
        String signature = KeyValueStore.getInstance().getString(SignatureSetting.KEY_SIGNATURE);
        String content = intent.getStringExtra("content");
        // The ternary binds looser than +, so the signature is appended only to the content
        // branch. Content null with signature "S" gives "\n\nS". Edited text "draft" stays "draft"
        // with no signature.
        contentEt.setText(edited != null ? edited : (content == null ? "" : content)
                + (TextUtils.isEmpty(signature) ? "" : "\n\n" + signature));
        draft.quotedText = intent.getStringExtra("quoted");
        draft.attachmentPath = intent.getStringExtra("filePath");
        draft.attachmentName = intent.getStringExtra("fileName");
    }

    void send() {
        // An empty or unparsable to field gives zero addresses. That case, like a missing account,
        // shows the hint and sends nothing.
        final Address[] to = Address.parse(toEt.getText().toString());
        if (account == null || to.length == 0) {
            showToast(R.string.message_compose_to_hint);
            return;
        }
        // cc is read here and goes in through the draft. to goes to sendMail as a separate
        // argument.
        draft.cc = Address.parse(ccEt.getText().toString());
        final String subject = subjectEt.getText().toString();
        final String content = contentEt.getText().toString();
        // Subject and content are read from the views here, before the task starts, and captured
        // as finals for doInBackground.
        runTask("sendMail", new TaskCallback<Void>() {
            @Override
            public void onTaskStart() {
                showProgressDialog();
            }

            @Override
            public Void doInBackground() throws Exception {
                MailManager.getInstance().sendMail(MailWriteActivity.this, subject, content, account, to, draft, true);
                return null;
            }

            @Override
            public void onDataReceived(Void result) {
                showToast(R.string.send_sms_success);
                // The reference is read again from the intent, so del_msg_id is the uid of the
                // mail that was opened for editing.
                MessageReference reference = (MessageReference) getIntent().getSerializableExtra("reference");
                if (reference != null) {
                    setResult(RESULT_OK, new Intent().putExtra("del_msg_id", reference.getUid()));
                }
                finish();
            }

            @Override
            public void onException(Throwable e) {
                // The activity stays open with everything entered, so sending can be tried again.
                showToast(R.string.send_sms_fail);
            }

            @Override
            public void onTaskFinish() {
                hideProgressDialog();
            }
        });
    }
}
