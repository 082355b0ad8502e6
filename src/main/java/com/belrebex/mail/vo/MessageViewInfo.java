/*
 * Holds what one message shows as a list of containers. Each container pairs a text string with a
 * Part and a list of AttachmentInfo2. Every reference is final and is set once by its constructor.
 */
package com.belrebex.mail.vo;

import com.belrebex.mail.store.AttachmentInfo2;
import com.fsck.k9.mail.Part;

import java.util.List;

/**
 * 一封邮件显示用的内容：每个容器是一段正文（HTML）和它的附件
 */
public class MessageViewInfo {

    public final List<MessageViewContainer> containers;

    public MessageViewInfo(List<MessageViewContainer> containers) {
        this.containers = containers;
    }

    /**
     * One section of the message view; its three fields are final and set only by the constructor.
     */
    public static class MessageViewContainer {
        public final String text;
        public final Part rootPart;
        public final List<AttachmentInfo2> attachments;

        public MessageViewContainer(String text, Part rootPart, List<AttachmentInfo2> attachments) {
            this.text = text;
            this.rootPart = rootPart;
            this.attachments = attachments;
        }
    }
}
