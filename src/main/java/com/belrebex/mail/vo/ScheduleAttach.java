/*
 * Serializable record of the mail attached to a schedule or reminder. Its four public fields are
 * set by the constructor and remain writable afterwards.
 */
package com.belrebex.mail.vo;

import java.io.Serializable;

/**
 * 从邮件建日程或提醒时附上的邮件：主题、账号地址、邮件 uid 和所在文件夹
 */
public class ScheduleAttach implements Serializable {
    public String subject;
    public String email;
    public String uid;
    public String folderName;

    public ScheduleAttach(String subject, String email, String uid, String folderName) {
        this.subject = subject;
        this.email = email;
        this.uid = uid;
        this.folderName = folderName;
    }
}
