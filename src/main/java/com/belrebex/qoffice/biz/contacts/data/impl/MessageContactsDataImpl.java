/*
 * Searches chat messages through the group message index and groups the hits by conversation.
 * queryConversations reads message ids from the index cursor with loadConversationIds.
 * fillConversationMap then loads each message, skips deleted ones and those whose conversation is
 * missing or has isTop() true, and builds one SearchResult of type 11 per conversation id. It
 * pulls further batches from the same cursor when too few conversations were found.
 * getMessagesByCid reuses the id loading to list every matching message of one conversation. Both
 * async entry points deliver their results on the main handler.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.dictionary.LookupResult;
import com.belrebex.core.index.IndexManager;
import com.belrebex.core.services.CoreManager;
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

public class MessageContactsDataImpl {
    /**
     * Uses a limit of 60 conversations, and the callback gets the list on the main handler's
     * thread.
     */
    public void searchMessageContacts(final String keyword, final DataCallback<List<SearchResult>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<SearchResult> list = queryConversations(keyword, 60);
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    /**
     * Reads every id the key matches, with Integer.MAX_VALUE as the cap, and keeps undeleted
     * messages whose conversation exists. It then keeps only the messages of the given cid. Unlike
     * queryConversations, this method does not skip conversations whose isTop() is true.
     */
    public void getMessagesByCid(final String cid, final String key, final DataCallback<List<MessageVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageVo> messages = new ArrayList<>();

                LookupResult lookup = IndexManager.instance.getGroupMessageIndex().getIndex().lookup(key);

                ArrayList<Long> ids = loadConversationIds(Integer.MAX_VALUE, lookup);

                if (!ids.isEmpty()) {
                    for (Long id : ids) {
                        MessageVo vo = CoreManager.getInstance().getMessageRepository().getMessage(id);
                        if (vo == null || vo.isDelete) {
                            continue;
                        }

                        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(vo.getCid());

                        if (conversation == null) {
                            continue;
                        }
                        messages.add(vo);
                    }
                }
                List<MessageVo> list = new ArrayList<>();
                if (messages.size() > 0) {
                    for (MessageVo vo : messages) {
                        if (vo.cid.equals(cid)) {
                            list.add(vo);
                        }
                    }
                }

                // Sorting uses MessageVo's natural ordering, so MessageVo must implement
                // Comparable.
                Collections.sort(list);
                Collections.reverse(list);//倒排

                ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    /**
     * Limits below 6 are raised to 6. The limit caps the number of distinct ids read per batch and
     * is also the conversation count at which no further batch is read. Results come from a
     * HashMap, so their order is unspecified.
     */
    public List<SearchResult> queryConversations(String keyword, int limit) {
        List<SearchResult> results = new ArrayList<>();
        if (limit < 6) {
            limit = 6;
        }

        final LookupResult lookup = IndexManager.instance.getGroupMessageIndex().getIndex().lookup(keyword);

        ArrayList<Long> ids = loadConversationIds(limit, lookup);

        if (!ids.isEmpty()) {
            Map<String, SearchResult> map = new HashMap<>();
            fillConversationMap(ids, map, limit, lookup);
            if (!map.isEmpty()) {
                results = new ArrayList<>(map.values());
            }
        }

        return results;
    }

    /**
     * Reads the cursor until it runs out or max distinct ids have been collected. Repeated values
     * within one call are skipped and do not count toward max: with max 6 and values 4, 4, 7, the
     * list is [4, 7] after three reads. Each call continues where the cursor stopped, which
     * fillConversationMap relies on to read further batches.
     */
    private ArrayList<Long> loadConversationIds(int max, LookupResult lookup) {
        ArrayList<Long> ids = new ArrayList<>();
        if (lookup != null) {
            while (lookup.isFound()) {
                long value = lookup.getNextValue();
                if (!ids.contains(value)) {
                    ids.add(value);
                    --max;
                    if (max == 0) {
                        break;
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Adds the given message ids to map, keyed by conversation id, and returns that same map.
     */
    private Map<String, SearchResult> fillConversationMap(final ArrayList<Long> ids, final Map<String, SearchResult> map, final int limit, final LookupResult lookup) {
        if (!ids.isEmpty()) {
            for (Long id : ids) {
                MessageVo vo = CoreManager.getInstance().getMessageRepository().getMessage(id);
                if (vo == null || vo.isDelete) {
                    continue;
                }

                ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation(vo.getCid());

                if (conversation == null || conversation.isTop()) {
                    continue;
                }

                // The first message seen for a conversation creates its entry and sets name, cid,
                // members, lastMessage and sendTime from that message; later messages for the
                // conversation only append to its lists.
                SearchResult result = map.get(vo.getCid());

                if (result == null) {
                    result = new SearchResult();
                    MessageVO messageVO = new MessageVO();
                    messageVO.mids = new ArrayList<>();
                    messageVO.messages = new ArrayList<>();
                    messageVO.times = new ArrayList<>();
                    messageVO.name = conversation.getName();
                    messageVO.cid = vo.getCid();
                    messageVO.lastMessage = vo.getContent();
                    messageVO.sendTime = vo.sendTime;
                    messageVO.members = DataRegistry.getInstance().getImRepository().getConversation(vo.cid).getMembers();
                    result.message = messageVO;
                    result.type = 11;
                    map.put(vo.getCid(), result);


                }

                // Message ids are stored as strings. An id already recorded, for instance from an
                // earlier batch, is not added or counted again.
                if (result.message.mids.contains(String.valueOf(id))) {
                    continue;
                }
                result.message.mids.add(String.valueOf(id));
                result.message.messages.add(vo.getContent());
                result.message.times.add(vo.getSendTime());
                ++result.message.count;

            }
            // 结果不足时继续从索引中读取下一批
            if (map.size() < limit && ids.size() >= limit) {
                // A full batch, with ids.size() equal to limit, means the cursor may hold more.
                // For example, limit 60 with 60 ids spread over 5 conversations reads another
                // batch. Recursion stops once a batch comes back short or the map reaches limit.
                fillConversationMap(loadConversationIds(limit, lookup), map, limit, lookup);
            }
        }
        return map;
    }
}
