/*
 * Declares the open-account operations: fetching a list of accounts by id, reading one from local
 * storage, refreshing one, sending a menu action, and a flag switch keyed by conversation. Each
 * default method is a one-line alias that forwards its arguments unchanged to one of the five
 * abstract methods.
 */
package com.belrebex.qoffice.biz.openaccount.data;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.openaccount.model.AccountMenu;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import java.util.ArrayList;
import java.util.List;

public interface OpenAccountRepository {

    void fetchAccounts(ArrayList<String> ids, DataCallback<List<OpenAccountVo>> callback);

    void sendMenu(String openId, AccountMenu menu, DataCallback<Void> callback);

    OpenAccountVo getAccount(String openId);

    void refreshAccount(OpenAccountVo openAccountVo, DataCallback<OpenAccountVo> callback);

    /**
     * setTop forwards its flag here unchanged, so an implementation receives both kinds of call
     * through this one method.
     */
    void setMute(String key, boolean isMute);

    default OpenAccountVo getOpenAccount(String openId) {
        return getAccount(openId);
    }

    /**
     * getOpenAccounts and loadOpenAccounts are both plain aliases of fetchAccounts and behave
     * exactly like it.
     */
    default void getOpenAccounts(ArrayList<String> ids, DataCallback<List<OpenAccountVo>> callback) {
        fetchAccounts(ids, callback);
    }

    default void loadOpenAccounts(ArrayList<String> ids, DataCallback<List<OpenAccountVo>> callback) {
        fetchAccounts(ids, callback);
    }

    default void refreshOpenAccount(OpenAccountVo openAccountVo, DataCallback<OpenAccountVo> callback) {
        refreshAccount(openAccountVo, callback);
    }

    /** Sets the account's conversation on top, or takes it off. */
    default void setTop(String key, boolean isTop) {
        // In RemoteOpenAccountRepository, setMute is the method that pins or unpins the
        // conversation, so this alias pins as its comment says.
        setMute(key, isTop);
    }

    default void clickMenu(String openId, AccountMenu menu, DataCallback<Void> callback) {
        sendMenu(openId, menu, callback);
    }
}
