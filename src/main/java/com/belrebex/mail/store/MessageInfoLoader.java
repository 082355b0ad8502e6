/*
 * Turns a stored message into the view model for the detail screen. It flattens the MIME tree into
 * leaves in document order. The first non-attachment text/html leaf becomes the body, and the
 * first non-attachment text/plain leaf is the fallback. Every other leaf is written to a file in
 * the mail_attachments folder of the cache directory. The result is a MessageViewInfo with one
 * container holding the body HTML, the message and the attachment list; any read error becomes a
 * k9 MessagingException.
 */
package com.belrebex.mail.store;

import android.content.Context;
import android.net.Uri;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.mail.util.HtmlTextUtil;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.mail.vo.MessageViewInfo.MessageViewContainer;
import com.fsck.k9.mail.MessagingException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeUtility;

/**
 * 读出本机一封邮件显示用的内容：HTML 正文（纯文本转成 HTML），附件和内嵌图片存到缓存目录，以文件 uri 打开
 */
public class MessageInfoLoader {

    public static MessageViewInfo load(Context context, LocalMessage message) throws MessagingException {
        try {
            List<javax.mail.Part> leaves = new ArrayList<>();
            collectLeaves(message.getMimeMessage(), leaves);
            String html = null;
            String plain = null;
            List<AttachmentInfo2> attachments = new ArrayList<>();
            File dir = new File(context.getCacheDir(), "mail_attachments");
            for (javax.mail.Part part : leaves) {
                // Every leaf not taken as a body goes to the attachment branch, including a second
                // HTML or plain part and any inline image; e.g. plain, html and image/png give a
                // plain body, an HTML body and one attachment at index 0.
                boolean attachment = javax.mail.Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())
                        || part.getFileName() != null;
                if (!attachment && html == null && part.isMimeType("text/html")) {
                    html = (String) part.getContent();
                } else if (!attachment && plain == null && part.isMimeType("text/plain")) {
                    plain = (String) part.getContent();
                } else {
                    LocalAttachmentPart localPart = new LocalAttachmentPart(message, part);
                    // The file name is a hash of account uuid, folder name, uid and the
                    // attachment's position, so loading the same message again writes to the same
                    // files.
                    String key = message.getAccount().getUuid() + message.getFolder().getName() + message.getUid() + attachments.size();
                    File file = new File(dir, EncryptUtils.hash(key));
                    long size = save(part, dir, file);
                    // File names are decoded from MIME encoded-word form; a part without one is
                    // shown as attachment.
                    String name = part.getFileName() == null ? "attachment" : MimeUtility.decodeText(part.getFileName());
                    attachments.add(new AttachmentInfo2(Uri.fromFile(file), name, size, localPart));
                }
            }
            // HTML wins over plain text; plain text is escaped into HTML, and with neither the
            // body is an empty page.
            String text = html != null ? html : HtmlTextUtil.textToHtml(plain == null ? "" : plain);
            List<MessageViewContainer> containers = new ArrayList<>();
            containers.add(new MessageViewContainer(text, message, attachments));
            return new MessageViewInfo(containers);
        } catch (javax.mail.MessagingException | IOException e) {
            throw new MessagingException("unreadable message", e);
        }
    }

    private static void collectLeaves(javax.mail.Part part, List<javax.mail.Part> leaves) throws javax.mail.MessagingException, IOException {
        if (part == null) {
            return;
        }
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) {
                collectLeaves(multipart.getBodyPart(i), leaves);
            }
        } else {
            leaves.add(part);
        }
    }

    private static long save(javax.mail.Part part, File dir, File file) throws javax.mail.MessagingException, IOException {
        // The directory is made on the first save; an existing file is overwritten, and the
        // returned size is the number of bytes copied.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long size = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = part.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                size += read;
            }
        }
        return size;
    }
}
