/*
 * Implements the open-account operations against the remote IcOpenAccountClient service, keeping
 * OpenAccountCache and the IM conversation list in step. Network calls finish in protocol
 * callbacks. Most success paths run only when ErrorCodeHelper.checkCommonResult accepts the code;
 * they then write to the cache, announce the change on EventBus and call the caller's DataCallback
 * on the main thread. Cache reads and local searches run on BackgroundExecutor and post their
 * results back. The pin and mute methods update the conversation store directly and also inform
 * the server through OfflineMsgClient or the mute call.
 */
package com.belrebex.qoffice.biz.openaccount.data.impl;

import android.text.TextUtils;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.pinyin.PinyinUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.core.eventbus.EventChangeOpenAccount;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.protocol.msgcenter.SendMsgCallback;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.protocol.offlinemsg.SetSingleTopCallback;
import com.belrebex.protocol.openaccount.DelAccountCallback;
import com.belrebex.protocol.openaccount.DeltaPullServiceAccountsCallback;
import com.belrebex.protocol.openaccount.IcOpenAccountClient;
import com.belrebex.protocol.openaccount.MuteCallback;
import com.belrebex.protocol.openaccount.OpenAccount;
import com.belrebex.protocol.openaccount.OpenAccountsQueryResult;
import com.belrebex.protocol.openaccount.QueryAccountCallback;
import com.belrebex.protocol.openaccount.SubscribeAccountCallback;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataImpl;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.data.OpenAccountRepository;
import com.belrebex.qoffice.biz.openaccount.model.AccountMenu;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RemoteOpenAccountRepository implements OpenAccountRepository {

    @Override
    public void fetchAccounts(ArrayList<String> ids, final DataCallback<List<OpenAccountVo>> callback) {
        IcOpenAccountClient.get()
                .async_deltaPullServiceAccounts(ids, 0, new DeltaPullServiceAccountsCallback() {
                    @Override
                    protected void process(int errorCode, OpenAccountsQueryResult openAccountsQueryResult) {
                        if (errorCode == 0 && openAccountsQueryResult != null) {
                            final List<OpenAccountVo> vos = new ArrayList<>();
                            if (openAccountsQueryResult.getOpenAccountList() != null) {
                                for (OpenAccount account : openAccountsQueryResult.getOpenAccountList()) {
                                    OpenAccountVo vo = new OpenAccountVo();
                                    vo.setFromNet(account);
                                    // Pinyin is derived from the name only when the server sent
                                    // none, which lets the cached row match the cache's pinyin
                                    // search.
                                    if(TextUtils.isEmpty(vo.pinyin)){
                                        vo.pinyin = PinyinUtils.toPinyin(vo.name);
                                    }
                                    vos.add(vo);
                                }

                                // An empty list is not saved; saveAll would skip it anyway.
                                if (vos.size() > 0) {
                                    CoreManager.getInstance().getOpenAccountCache().saveAll(vos);
                                }
                            }
                            // A null account list still produces a callback, with an empty list.
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataReceived(vos);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reads every cached account that loadAll returns (type 2 rows only) on a background thread
     * and delivers the list on the main thread; with a null callback the read still happens and
     * its result is dropped.
     */
    public void loadCachedAccounts(final DataCallback<List<OpenAccountVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<OpenAccountVo> list = CoreManager.getInstance().getOpenAccountCache().loadAll();
                if (callback != null) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * Subscribes in the current region. On success it caches the account, posts TYPE_ADD and then
     * calls back with null, all on the main thread.
     */
    public void subscribeAccount(final OpenAccountVo vo, final DataCallback<Void> callback) {
        IcOpenAccountClient.get()
                .async_subscribeAccount(UrlConfig.regionCode, vo.openId, new SubscribeAccountCallback() {
                    @Override
                    protected void process(int err) {
                        if (ErrorCodeHelper.checkCommonResult(err, callback)) {
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    // save only posts the write to the cache's handler, so
                                    // listeners can hear of the account before it is stored.
                                    CoreManager.getInstance().getOpenAccountCache().save(vo);
                                    EventBus.getDefault().post(new EventChangeOpenAccount(EventChangeOpenAccount.TYPE_ADD,
                                            vo));
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    public void unsubscribeAccount(final String openId, final DataCallback<Void> callback) {
        IcOpenAccountClient.get().async_delAccount(UrlConfig.regionCode, openId, new DelAccountCallback() {
            @Override
            protected void process(int err) {
                if (ErrorCodeHelper.checkCommonResult(err, callback)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CoreManager.getInstance().getOpenAccountCache().delete(openId);
                                // Clears the unread state of the session keyed by this openId.
                                DataRegistry.getInstance().getImRepository().markSessionRead(openId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // listeners are notified even if the local cleanup failed
                                OpenAccountVo vo = new OpenAccountVo();
                                // Only openId is set on this vo; every other field keeps its
                                // default value.
                                vo.openId = openId;
                                EventBus.getDefault().post(new EventChangeOpenAccount(EventChangeOpenAccount.TYPE_DELETE, vo));
                                if (callback != null) {
                                    callback.onDataReceived(null);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void refreshAccount(final OpenAccountVo vo, final DataCallback<OpenAccountVo> callback){
        IcOpenAccountClient.get().async_queryAccount(vo.openId, vo.updateTime, new QueryAccountCallback() {
            @Override
            protected void process(int i, final OpenAccount openAccount) {
                if (ErrorCodeHelper.checkCommonResult(i, callback)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null reply, or a vo without an openId, leaves the vo unchanged and
                            // unsaved, but the callback below still runs.
                            if (openAccount != null && !TextUtils.isEmpty(vo.openId)) {
                                vo.setFromNet(openAccount);
                                CoreManager.getInstance().getOpenAccountCache().save(vo);
                                EventBus.getDefault().post(new EventChangeOpenAccount(EventChangeOpenAccount.TYPE_UPDATE, vo));
                            }

                            if (callback != null) {
                                callback.onDataReceived(vo);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public OpenAccountVo getAccount(String openId){
        return CoreManager.getInstance().getOpenAccountCache().findByOpenId(openId);
    }

    /**
     * Queries one account from the server with 0 as the time argument and delivers a fresh vo,
     * without caching it or posting an event. If the server returns no account, the callback gets
     * an empty vo rather than null.
     */
    public void fetchAccount(final String openId, final DataCallback<OpenAccountVo> callback){
        IcOpenAccountClient.get().async_queryAccount(openId, 0, new QueryAccountCallback() {
            @Override
            protected void process(int i, final OpenAccount openAccount) {
                if (ErrorCodeHelper.checkCommonResult(i, callback)) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            final OpenAccountVo vo = new OpenAccountVo();
                            if (openAccount != null) {
                                vo.setFromNet(openAccount);
                            }

                            if (callback != null) {
                                callback.onDataReceived(vo);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the flag in vo.isMute, caches the vo, gives the same flag to an existing conversation
     * as its notification setting, then sends 1 for true or 0 for false to the server. Local state
     * is changed first, without waiting for the server's reply.
     */
    public void updateMute(OpenAccountVo vo, boolean isNoMute) {
        vo.isMute = isNoMute;


        CoreManager.getInstance().getOpenAccountCache().save(vo);

        // When openChat yields no conversation, only the cached account and the server are
        // updated.
        ChatConversation chatConversation = (ChatConversation) DataRegistry.getInstance().getImRepository().openChat(vo.openId);
        if (chatConversation != null) {
            chatConversation.setNotification(isNoMute);
            CoreManager.getInstance().getConversationRepository().saveConversation(chatConversation);
            EventBus.getDefault().post(new EventConversationChange(chatConversation.getConversation()));
        }
        IcOpenAccountClient.get().async_mute(vo.openId, isNoMute ? 1 : 0, new MuteCallback() {
            @Override
            protected void process(int i) {

            }
        });
    }

    /**
     * Pins or unpins the account's conversation. With no existing conversation, unpinning only
     * tells the server, using the account's openId and name, while pinning first builds a
     * conversation from the account. In the other cases the server call, the top flag, the modify
     * time, the stored record and the in-memory list, with its change event, are all updated.
     */
    public void updateConversationMute(OpenAccountVo vo, boolean isTop) {
        ChatConversation chatConversation = (ChatConversation) DataRegistry.getInstance().getImRepository().openChat(vo.openId);
        if (chatConversation == null) {
            if (!isTop) {
                setSingleTop(vo.openId, vo.name, isTop);
                return;
            }
            chatConversation = new ChatConversation();
            chatConversation.fromOpenAccount(vo);
        }
        // The server call uses the conversation's id and name, which for a new conversation come
        // from fromOpenAccount.
        setSingleTop(chatConversation.getConversation(), chatConversation.getName(), isTop);
        chatConversation.setTop(isTop);
        chatConversation.setLastModifyTime(AccountManager.getInstance().getServerTime());
        CoreManager.getInstance().getConversationRepository().saveConversation(chatConversation);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(chatConversation, new EventConversationChange(chatConversation.getConversation()));
    }

    @Override
    public void setMute(String key, boolean isTop) {
        ChatConversation chatConversation = (ChatConversation) DataRegistry.getInstance().getImRepository().openChat(key);
        if (chatConversation == null) {
            return;
        }
        setSingleTop(key, chatConversation.getName(), isTop);
        chatConversation.setTop(isTop);
        // The modify time comes from AccountManager's server time, so the saved record carries the
        // time of this change.
        chatConversation.setLastModifyTime(AccountManager.getInstance().getServerTime());
        CoreManager.getInstance().getConversationRepository().saveConversation(chatConversation);
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).putConversation(chatConversation, new EventConversationChange(chatConversation.getConversation()));
    }

    /**
     * Sends the pin state to the offline-message service; a success code 0 is logged, and on any
     * other code the local pin state, already changed by the callers, stays as it is.
     */
    private void setSingleTop(final String key, final String name, final boolean isTop) {
        OfflineMsgClient.get().async_setSingleTop(key,
                name,
                isTop, new SetSingleTopCallback() {
                    @Override
                    protected void process(int i) {
                        if (i == 0) {
                            LogUtils.logWarning("tag", "set singleTop success");
                        }
                    }
                });
    }

    @Override
    public void sendMenu(String openId, AccountMenu menu, final DataCallback<Void> callback) {
        ImMessage imMessage = new ImMessage();
        String userName = AccountManager.getInstance().getPhone();
        imMessage.setSeqId(AccountManager.getInstance().getServerTime());
        // Without action content the message is sent with no body set.
        if (menu.getActionContent() != null) {
            imMessage.setMessage(menu.getActionContent().getBytes());
        }
        imMessage.setType(20);
        imMessage.setUserName(userName);

        SingleChatClient.get()
                .async_sendMsg(openId,
                        1,
                        MessagePacker.pack(imMessage), false, false, new SendMsgCallback() {
                            @Override
                            protected void process(int err, long serverTime, long cSeqid) {
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onDataReceived(null);
                                        }
                                    }
                                });
                            }
                        });
    }

    /**
     * Runs searchLocal on a background thread and posts the results through the main handler; the
     * callback is called without a null check, so it must not be null.
     */
    public void searchAccounts(final String keyword,
                               final DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchResult> contactVos = RemoteOpenAccountRepository.this.searchLocal(keyword);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(contactVos);
                    }
                });
            }
        });
    }

    /**
     * The local search results, on the caller's thread.
     */
    public List<SearchResult> searchAccounts(String keyword) {
        return searchLocal(keyword);
    }

    /**
     * Alias for the callback form of searchAccounts, with the same threading.
     */
    public void searchAccountsAsync(String keyword, DataCallback<List<SearchResult>> callback) {
        searchAccounts(keyword, callback);
    }

    /**
     * Turns cached matches for the keyword (a pinyin or name substring, type 2 rows only) into
     * SearchResult entries of type 27. Any exception ends the loop, and the results collected so
     * far, possibly none, are returned.
     */
    public List<SearchResult> searchLocal(String keyword) {
        final List<SearchResult> list = new ArrayList<>();
        try {
            List<OpenAccountVo> accountVos = CoreManager.getInstance().getOpenAccountCache().search(keyword);
            if (!CollectionUtils.isEmpty(accountVos)) {
                for (OpenAccountVo vo : accountVos) {
                    SearchResult searchResult = new SearchResult();
                    searchResult.type = 27;
                    // Units start from a new empty list, so fillPinyinUnits builds them from the
                    // name alone.
                    vo.setPinyinUnits(new ArrayList<>());
                    PinyinUtils.fillPinyinUnits(vo.name, vo.getPinyinUnits());
                    searchResult.openAccount = vo;
                    list.add(searchResult);
                }
            }
        } catch (Exception e) {

        }

        return list;
    }
}
