/*
 * Holds the app upgrade data: a status code, a target version string, a download URL, a
 * description, a size and the time of the last check. It answers three questions from these
 * fields. It tells whether the target version is newer than the fixed baseline "1.0.0", whether
 * more than a day has passed since the last check, and what file name the downloaded APK gets.
 */
package com.belrebex.qoffice.upgrade.model;

import android.text.TextUtils;

import java.io.Serializable;

public class VersionUpgradeInfo implements Serializable {

    // apk文件名
    public final static String APK_NAME = "youban";

    private int status;

    //版本号，1.1.1
    private String version;

    //下载的URL
    private String url;

    //更新的描述
    private String description;

    private long lastCheckTime;
    
    //apk 大小
    private int appSize;

    /**
     * Splits both versions on dots and compares the first three numeric parts from left to right,
     * and the first part that differs decides. For example, "1.2.0" gives 1 equal to 1, then 2
     * greater than 0, so true. "1.0.0" is equal throughout and gives false. "1.0" has fewer than
     * three parts and gives false. "1.a.0" throws NumberFormatException, which is caught and gives
     * false. Any parts past the third are ignored.
     */
    public boolean hasNewVersion() {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            String[] arrVersion = version.split("\\.");
            String [] currentVersion = "1.0.0".split("\\.");
            if (currentVersion.length < 3 || arrVersion.length < 3) {
                return false;
            }

            for (int index = 0; index < 3; index++) {
                long newVersion = Long.valueOf(arrVersion[index]);
                long oldVersion = Long.valueOf(currentVersion[index]);
                if(newVersion > oldVersion) {
                    return true;
                } else if (newVersion < oldVersion) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean overLimit() {
        // The limit is 86,400,000 ms (24 hours) since lastCheckTime, so with the default of 0 this
        // is true.
        return System.currentTimeMillis() - lastCheckTime > 24 * 60 * 60 * 1000;
    }

    public String getApkName() {
        // Surrounding spaces are trimmed. For example, " 2.1.0 " gives "youban-2.1.0.apk", and a
        // null version gives just "youban.apk".
        String apkVersion = version == null ? "" : "-" + version.trim();
        return APK_NAME + apkVersion + ".apk";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

	public int getAppSize() {
		return appSize;
	}

	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}
}
