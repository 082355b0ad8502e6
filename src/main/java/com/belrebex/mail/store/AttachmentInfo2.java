/*
 * Immutable record of one attachment shown in the mail detail, built by MessageInfoLoader with the
 * cache file uri and the byte count written there.
 */
package com.belrebex.mail.store;

import android.net.Uri;

import com.fsck.k9.mail.Part;

/**
 * 邮件详情里显示的一个附件：内容所在的 uri、文件名、大小和它在邮件里的部分
 */
public class AttachmentInfo2 {
    public final Uri uri;
    public final String name;
    public final long size;
    public final Part part;

    public AttachmentInfo2(Uri uri, String name, long size, Part part) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.part = part;
    }
}
