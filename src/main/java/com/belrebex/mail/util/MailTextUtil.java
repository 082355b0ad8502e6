/*
 * Detects remote images in HTML, so the caller can hold them back.
 */
package com.belrebex.mail.util;

import java.util.regex.Pattern;

/**
 * 邮件正文的检查
 */
public class MailTextUtil {

    /**
     * Matches an img tag whose src starts with http or https, in any letter case, quoted or not;
     * cid: sources do not match.
     */
    private static final Pattern REMOTE_IMAGE = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]?https?://", Pattern.CASE_INSENSITIVE);

    /** 正文里有网络图片时先不加载，等用户选择显示 */
    public static boolean shouldBlockImages(String html) {
        return html != null && REMOTE_IMAGE.matcher(html).find();
    }
}
