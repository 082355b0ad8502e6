/*
 * Keyword search over the single-message index, returning matches either grouped by conversation
 * or limited to one conversation. searchContacts and queryMessagesByCid do the lookup and message
 * loading on a background executor, then post the list to the main handler, where the callback
 * receives it. Grouped search reads message ids from the lookup cursor in batches through
 * collectMessageIds. collectGroupedMessages turns each batch into per-conversation SearchResult
 * entries. When a batch was full but produced too few groups, it pulls the next batch from the
 * same cursor, so one LookupResult is consumed across several calls.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.dictionary.LookupResult;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.index.IndexManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSearchRepository3 {

    /**
     * 按关键字搜索消息，并按会话分组
     */
    public void searchContacts(final String keyword, final DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Grouped search with a budget of 60, which searchContactGroups raises to at least
                // 6 and uses as both batch size and group target.
                final List<SearchResult> searchResults = searchContactGroups(keyword, 60);
                com.belrebex.component.ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(searchResults);
                    }
                });
            }
        });
    }


    /**
     * 根据cid查询单个会话中匹配关键字的消息
     */
    public void queryMessagesByCid(final String cid, final String keyword, final DataCallback<List<MessageVo>> callback) {
        BackgroundExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {

                List<MessageVo> messageVos = new ArrayList<>();
                // Integer.MAX_VALUE as the limit means the counter in collectMessageIds never
                // reaches zero in practice, so every id the cursor yields is read.
                LookupResult resultSet = IndexManager.instance.getSingleMessageIndex().getIndex().lookup(keyword);
                ArrayList<Long> ids = collectMessageIds(Integer.MAX_VALUE, resultSet);

                if (!ids.isEmpty()) {
                    for (Long id : ids) {
                        MessageVo messageVo = CoreManager.getInstance().getMessageManager().getMessage(id);
                        if (messageVo != null) {

                            // Deleted messages, and messages whose conversation is no longer known
                            // to the IM repository, are dropped with the same rules as the grouped
                            // search.
                            if (messageVo.isDelete) {
                                continue;
                            }

                            ChatConversation chatConversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(messageVo.getCid());
                            if (chatConversation == null) {
                                continue;
                            }
                            messageVos.add(messageVo);
                        }
                    }
                }

                final List<MessageVo> cidMessageVos = new ArrayList<>();

                if (messageVos.size() > 0) {
                    for ( MessageVo itemMessageVo : messageVos){
                        // Filtering by conversation happens only after every matching message is
                        // loaded, so cost grows with all hits for the keyword, not just those in
                        // this cid.
                        if (itemMessageVo.cid.equals(cid)){
                            cidMessageVos.add(itemMessageVo);
                        }
                    }
                }

                // Sorting uses MessageVo's natural ordering, and reversing yields the opposite of
                // that order.
                Collections.sort(cidMessageVos);
                Collections.reverse(cidMessageVos);

                com.belrebex.component.ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(cidMessageVos);
                    }
                });

            }
        });
    }



    public List<SearchResult> searchContactGroups(String key, int count) {
        List<SearchResult> result = new ArrayList<>();

        // Budgets below 6 are raised to 6; for example, a count of 3 becomes 6, so up to 6 ids per
        // batch are read and up to 6 groups are aimed for.
        int finalCount = count < 6 ? 6 : count;

        LookupResult resultSet = IndexManager.instance.getSingleMessageIndex().getIndex().lookup(key);

        ArrayList<Long> ids = collectMessageIds(finalCount, resultSet);

        if (!ids.isEmpty()) {
            Map<String, SearchResult> maps = new HashMap<>();

            collectGroupedMessages(ids, maps, finalCount, resultSet);

            if (!maps.isEmpty()) {
                // HashMap values carry no defined order, so callers get the conversations
                // unsorted; with no hits, the empty list created above is returned.
                result = new ArrayList<>(maps.values());
            }
        }

        return result;
    }


    /**
     * Advances the shared cursor and returns up to finalCount distinct ids. Ids already in this
     * batch are skipped without counting, so a batch of 6 may consume more than 6 cursor values.
     * finalCount is a local copy, so the caller's budget is unchanged. On an exception, the stack
     * trace is printed and the ids gathered so far are returned.
     */
    private ArrayList<Long> collectMessageIds(int finalCount, LookupResult resultSet) {
        ArrayList<Long> ids = new ArrayList<>();
        try {
            if (resultSet != null) {
                // A null result set yields an empty list, which the callers treat as no match.
                while (resultSet.isFound()) {
                    long id = resultSet.getNextValue();
                    if (ids.contains(id)) {
                        continue;
                    }

                    ids.add(id);
                    finalCount = finalCount - 1;

                    // The counter only reaches zero when finalCount starts positive, and
                    // searchContactGroups guarantees at least 6.
                    if (finalCount == 0) {
                        return ids;
                    }
                }
            }
            return ids;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;
    }

    /**
     * Fills maps keyed by conversation id and returns the same map. The first kept message of a
     * conversation creates the entry and supplies its name, lastMessage and sendTime. Every kept
     * message appends its id, content and send time to parallel lists and increments count, so the
     * three lists stay index-aligned.
     */
    private Map<String, SearchResult> collectGroupedMessages(ArrayList<Long> ids, Map<String, SearchResult> maps, int finalCount, LookupResult resultSet) {
        if (!ids.isEmpty()) {
            for (Long id : ids) {
                MessageVo messageVo = CoreManager.getInstance().getMessageManager().getMessage(id);
                if (messageVo != null) {
                    if (messageVo.isDelete) {
                        continue;
                    }

                    ChatConversation chatConversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(messageVo.getCid());
                    if (chatConversation == null) {
                        continue;
                    }
                    SearchResult searchResult = maps.get(messageVo.getCid());
                    if (searchResult == null) {
                        searchResult = new SearchResult();
                        MessageVO vo = new MessageVO();
                        vo.mids = new ArrayList<>();
                        vo.messages = new ArrayList<>();
                        vo.times = new ArrayList<>();
                        vo.cid = messageVo.getCid();
                        vo.name =  chatConversation.getName();
                        vo.lastMessage = messageVo.getContent();
                        vo.sendTime = messageVo.sendTime;
                        searchResult.message = vo;
                        // 消息类型的搜索结果
                        searchResult.type = 10;
                        maps.put(messageVo.getCid(), searchResult);
                    }
                    // An id already recorded for this conversation is skipped, so each
                    // conversation's count reflects distinct message ids.
                    if (searchResult.message.mids.contains(String.valueOf(id))) {
                        continue;
                    }
                    searchResult.message.mids.add(String.valueOf(id));
                    searchResult.message.messages.add(messageVo.getContent());
                    searchResult.message.times.add(messageVo.getSendTime());
                    searchResult.message.count += 1;
                }
            }

            // Asks for another batch only when groups are still short of the target and this batch
            // was full. For example, with finalCount 60, a full batch of 60 ids spread over 3
            // conversations triggers a fetch of the next 60. A short batch means the cursor ran
            // dry, which ends the recursion.
            if (maps.size() < finalCount
                    && ids.size() >= finalCount) {
                collectGroupedMessages(collectMessageIds(finalCount, resultSet), maps, finalCount, resultSet);
            }
        }
        return maps;
    }
}
