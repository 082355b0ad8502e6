/*
 * Pairs one MIME part of a stored message with that message, so the part can be handed out as a k9
 * Part while still leading back to its mail.
 */
package com.belrebex.mail.store;

import com.fsck.k9.mail.Part;

/**
 * 本机邮件里的一个附件（或正文里引用的内嵌图片）
 */
public class LocalAttachmentPart implements Part {

    private final LocalMessage message;
    private final javax.mail.Part mimePart;

    public LocalAttachmentPart(LocalMessage message, javax.mail.Part mimePart) {
        this.message = message;
        this.mimePart = mimePart;
    }

    public LocalMessage getMessage() {
        return message;
    }

    @Override
    public javax.mail.Part getMimePart() {
        return mimePart;
    }
}
