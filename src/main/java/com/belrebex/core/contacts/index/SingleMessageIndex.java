/*
 * Indexes the content of one-to-one messages of type 1 under their message id, then makes the
 * filled dictionary the live index without flushing it.
 */
package com.belrebex.core.contacts.index;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.core.services.CoreManager;

import java.util.List;

public class SingleMessageIndex extends BaseIndex<String> {
    public SingleMessageIndex(String cacheName, int flags) {
        super(cacheName, flags);
    }

    @Override
    protected void populate(Dictionary dictionary) {
        DaoSession session = CoreManager.getInstance().getDaoSession();

        if (session != null) {
            List<SingleMessage> singleMessages = session.getSingleMessageDao().queryBuilder().build().list();

            if (singleMessages != null) {
                for (SingleMessage singleMessage : singleMessages) {
                    // Other message types are skipped; a row with a null message id makes
                    // longValue throw, which ends the pass.
                    if (singleMessage.getType() == 1) {
                        dictionary.addEntry(singleMessage.getMid().longValue(), singleMessage.getContent());
                    }
                }

                // Replaces the index without closing the earlier one; a null session or list
                // leaves index unchanged.
                index = dictionary;
            }
        }
    }
}
