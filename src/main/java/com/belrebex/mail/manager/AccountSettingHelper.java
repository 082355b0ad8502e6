/*
 * Reads and writes per-account preferences in the shared key-value store. Each key is made unique
 * per account by appending the account's uuid. One refresh-interval index is stored under a single
 * global key instead. Getters return fixed defaults when nothing has been saved.
 */
package com.belrebex.mail.manager;

import com.belrebex.component.helpers.storage.KeyValueStore;
import com.belrebex.mail.Account;

/**
 * 账号的收取设置，保存在本机：加载图片方式、收取内容和自动回复；收取频率对所有账号相同
 */
public class AccountSettingHelper {

    /**
     * This key has no uuid suffix, so the value is the same for every account.
     */
    private static final String KEY_UPDATE_TIME = "mail_update_time_index";

    private final Account account;

    public AccountSettingHelper(Account account) {
        this.account = account;
    }

    /** updata_time_select 的下标，0 为手动 */
    public static int getUpdateTimeIndex() {
        return KeyValueStore.getInstance().getInt(KEY_UPDATE_TIME, 0);
    }

    public static void setUpdateTimeIndex(int index) {
        KeyValueStore.getInstance().putInt(KEY_UPDATE_TIME, index);
    }

    /** load_mail_select 的下标 */
    public int getLoadImgType() {
        return KeyValueStore.getInstance().getInt(key("load_img"), 0);
    }

    public void setLoadImgType(int type) {
        KeyValueStore.getInstance().putInt(key("load_img"), type);
    }

    /** mail_receive_mode 的下标 */
    public int getReceiveMode() {
        // The default is index 1, not 0, when no mode has been saved.
        return KeyValueStore.getInstance().getInt(key("receive_mode"), 1);
    }

    public void setReceiveMode(int mode) {
        KeyValueStore.getInstance().putInt(key("receive_mode"), mode);
    }

    public boolean isAutoModeEnabled() {
        return KeyValueStore.getInstance().getBoolean(key("auto_mode"), false);
    }

    public void setAutoModeEnabled(boolean enabled) {
        KeyValueStore.getInstance().putBoolean(key("auto_mode"), enabled);
    }

    /** 是否自动回复 */
    public boolean isReplyingEnabled() {
        return KeyValueStore.getInstance().getBoolean(key("replying"), false);
    }

    public void setReplyingEnabled(boolean enabled) {
        KeyValueStore.getInstance().putBoolean(key("replying"), enabled);
    }

    /** 快速回复时是否附上原文 */
    public boolean shouldQuoteOriginal() {
        // This class has no setter for this key; when nothing is saved it returns true.
        return KeyValueStore.getInstance().getBoolean(key("quote_original"), true);
    }

    private String key(String name) {
        // For example, name "load_img" and uuid "abc" give the key "mail_load_img_abc".
        return "mail_" + name + "_" + account.getUuid();
    }
}
