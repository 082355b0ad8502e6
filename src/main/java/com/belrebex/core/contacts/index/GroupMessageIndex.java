/*
 * Indexes the content of group messages of type 1, keyed by message id, and makes the filled
 * dictionary the live index without flushing it.
 */
package com.belrebex.core.contacts.index;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.core.services.CoreManager;

import java.util.List;

public class GroupMessageIndex extends BaseIndex<String> {
    public GroupMessageIndex(String cacheName, int flags) {
        super(cacheName, flags);
    }

    @Override
    protected void populate(Dictionary dictionary) {
        DaoSession session = CoreManager.getInstance().getDaoSession();

        if (session != null) {
            List<GroupMessage> groupMessages = session.getGroupMessageDao().queryBuilder().build().list();

            if (groupMessages != null) {
                for (GroupMessage groupMessage : groupMessages) {
                    // Messages of any other type are skipped.
                    if (groupMessage.getType() == 1) {
                        dictionary.addEntry(groupMessage.getMid().longValue(), groupMessage.getContent());
                    }
                }

                // Replaces the index without closing the earlier one; a null session or list
                // leaves index unchanged.
                index = dictionary;
            }
        }
    }
}
