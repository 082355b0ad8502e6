/*
 * Creates a file, and its directory when that is missing, and returns an existing file as it is.
 * It returns null when either cannot be created, and an IOException from createNewFile passes to
 * the caller.
 */
package com.belrebex.mail.util;

import java.io.File;
import java.io.IOException;

/**
 * 邮件附件保存到本机用的文件操作
 */
public class FileUtil {

    /** 在目录下建立这个文件（目录不存在时一并建立）；建不了时返回 null */
    public static File createFile(File dir, String name) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) {
            return null;
        }
        return file;
    }
}
