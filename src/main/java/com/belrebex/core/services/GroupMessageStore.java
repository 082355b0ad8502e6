/*
 * Keeps group chat messages in the logged-in account's database and feeds newly stored rows of
 * type 1 to the group message search index. Each write builds its DAO work into a Runnable and
 * fetches the DaoSession only when that Runnable runs, so a write whose session has gone by then
 * is skipped. The sync merge and every query run at once and give null, or an empty list for the
 * sync, while there is no session. A row removed with the soft delete stays stored with its delete
 * flag set, and each read skips such rows. Most list reads also drop rows still flagged as from
 * the cloud.
 */
package com.belrebex.core.services;

import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.GroupMessageDao;
import com.belrebex.core.index.IndexManager;
import com.belrebex.qoffice.biz.im.model.AddGroupMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats' messages in the logged-in account's database, as MessageCache keeps the single
 * chats'. Writes are posted to the given handler, and reads run on the calling thread.
 */
public class GroupMessageStore {

    /**
     * Every write is queued on this handler, so a read made on another thread just after a write
     * may not yet see it.
     */
    private Handler handler;

    public GroupMessageStore(Handler handler) {
        this.handler = handler;
    }

    public void saveMessage(final MessageVo messageVo) {
        // The row is built on the caller's thread, before the insert is queued.
        final GroupMessage singleMessage = messageVo.getGroupFromDb();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    daoSession.getGroupMessageDao().insertOrReplace(singleMessage);
                }
            }
        });

        // Indexing runs now, on the caller's thread, possibly before the queued insert, and only
        // when the message status is 0.
        if (messageVo.status == 0) {
            notifyNewMessage(singleMessage);
        }
    }

    public void replaceMessage(final long oldMsgId, final MessageVo newVo) {

        final GroupMessage singleMessage = newVo.getGroupFromDb();
        // The new row goes in before the old key is deleted, both in the same queued task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    GroupMessageDao dao = daoSession.getGroupMessageDao();
                    dao.insertOrReplace(singleMessage);
                    dao.deleteByKey(oldMsgId);  //删除旧的
                }
            }
        });
        // Unlike saveMessage, indexing here does not depend on the message status.
        notifyNewMessage(singleMessage);
    }

    public void saveMessages(final List<MessageVo> list) {
        // A null or empty list queues nothing.
        if(list == null || list.size() == 0) return;

        // The task iterates this snapshot, so adding or removing items in the caller's list
        // afterwards does not change what is stored.
        final ArrayList<MessageVo> copy = new ArrayList<>();
        copy.addAll(list);

        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null)  {
                    List<GroupMessage> readyToAdd = new ArrayList<GroupMessage>();
                    for (MessageVo item : copy) {

                        // Messages of these six types are only inserted when no row with their
                        // messageId exists yet, so a row already stored is left as it is. Every
                        // other type replaces any stored row.
                        if ((item instanceof AssistantMessageVo)
                                || (item instanceof ApproveMessageVo)
                                || (item instanceof AppMessageVo)
                                || (item instanceof RedpacketMessageVo)
                                || (item instanceof NewSystemMessageVo)
                                || (item instanceof AddGroupMessageVo)) {
                            //以上消息类型需要于已经持久化的消息进行对比  若存在就不要存入了
                            GroupMessage m = daoSession.getGroupMessageDao().load(item.messageId);
                            if (m == null) {
                                readyToAdd.add(item.getGroupFromDb());
                            }
                        } else {
                            readyToAdd.add(item.getGroupFromDb());
                        }
                    }

                    // All new rows go in one transaction, and indexing follows on the handler's
                    // thread only after it.
                    if(readyToAdd.size() > 0 ) {
                        daoSession.getGroupMessageDao().insertOrReplaceInTx(readyToAdd);
                        for(GroupMessage m : readyToAdd) {
                            notifyNewMessage(m);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores rows that were read back from the store, such as with their unread counts changed.
     */
    public void saveGroupMessages(final List<GroupMessage> rows) {
        // There is no null or empty check here. The given rows are written as they are and replace
        // the stored rows with the same keys.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    daoSession.getGroupMessageDao().insertOrReplaceInTx(rows);
                }
            }
        });
    }

    /**
     * Merges a batch with the stored rows on the caller's thread and returns what should be shown.
     * For example, with items A, B and C: A has no row, so it is stored with its cloud flag set to
     * isFromCloud and returned as given. B's row is marked deleted, so it is neither returned nor
     * rewritten. C's row has extra data, so C is returned as rebuilt from that row, and the row is
     * rewritten with its cloud flag cleared.
     */
    public List<MessageVo> syncMessages(List<MessageVo> src, boolean isFromCloud) {
        List<MessageVo> ret = new ArrayList<MessageVo>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            // The source list must not be null, and an empty list gives an empty result without
            // touching the store.
            if(src.size() > 0) {
                List<GroupMessage> readyToAdd = new ArrayList<GroupMessage>();
                List<GroupMessage> readyToUpdate = new ArrayList<GroupMessage>();
                for(MessageVo item : src) {

                    GroupMessage m = daoSession.getGroupMessageDao().load(item.messageId);

                    // A row that is missing is queued for insert here and is also returned as
                    // given by the else branch below.
                    if (m == null) {
                        GroupMessage tmp = item.getGroupFromDb();
                        tmp.setIsClound(isFromCloud);
                        readyToAdd.add(tmp);  //没有
                    }

                    if(m != null && m.getIsDelete()) {
                        //本地已经删除了，不处理
                    } else {
                        if(m != null) {
                            MessageVo mvo = MessageVo.getMessageVo(m.getType());
                            mvo.setGroupFromDb(m);

                            // Both the stored row and the rebuilt message take the incoming
                            // conversation id when it differs.
                            if(mvo.cid != item.cid) {
                                mvo.cid = item.cid;
                                m.setCid(item.cid);
                            }

                            // When the stored row has no extra data, the row takes the item's
                            // extra data if it has any, and the item itself is returned. Otherwise
                            // the message rebuilt from the row is returned.
                            if( TextUtils.isEmpty(m.getExtra())) { //本地extra没有的话  更新一下
                                String extra = item.getExtraData(false);
                                if(!TextUtils.isEmpty(extra)) {
                                    m.setExtra(extra);
                                }
                                ret.add(item);  //使用服务端返回的数据
                            } else {
                                ret.add(mvo);
                            }

                            // Once a row comes back through a sync, its cloud flag is cleared,
                            // which makes it visible to the reads that only take IsClound 0.
                            if (m.getIsClound() != null && m.getIsClound()) {
                                m.setIsClound(false);
                            }
                            readyToUpdate.add(m);
                        } else {
                            ret.add(item);
                        }
                    }

                }

                // Updated and new rows are written together in one transaction, the updated ones
                // first.
                if(readyToUpdate.size() > 0 || readyToAdd.size() >0) {
                    List<GroupMessage> both = new ArrayList<GroupMessage>();
                    both.addAll(readyToUpdate);
                    both.addAll(readyToAdd);
                    daoSession.getGroupMessageDao().insertOrReplaceInTx(both);
                }


                // New rows are indexed only when the batch did not come from the cloud.
                if(readyToAdd.size() > 0 && !isFromCloud) {
                    for(GroupMessage m : readyToAdd) {
                        notifyNewMessage(m);
                    }
                }

            }
        }

        return ret;
    }

    /**
     * Returns at most num rows of the conversation, newest first, leaving out deleted rows and
     * rows from the cloud. It gives null rather than an empty list when nothing matches.
     */
    public List<MessageVo> getLatestMessages(String cid, int num) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<GroupMessage> list = daoSession.getGroupMessageDao().queryBuilder().
                    where(GroupMessageDao.Properties.Cid.eq((Object) cid),GroupMessageDao.Properties.IsDelete.eq(0),
                            GroupMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(GroupMessageDao.Properties.Time).limit(num).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(GroupMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setGroupFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Returns a page of up to 20 rows whose time is strictly before the given time, newest first.
     * Deleted and cloud rows are excluded, and the result is null when there is none.
     */
    public List<MessageVo> getMessagesBefore(String cid, long before) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<GroupMessage> list = daoSession.getGroupMessageDao().queryBuilder().
                    where(GroupMessageDao.Properties.Cid.eq((Object) cid),GroupMessageDao.Properties.Time.lt(before),
                            GroupMessageDao.Properties.IsDelete.eq(0),
                            GroupMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(GroupMessageDao.Properties.Time).limit(20).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(GroupMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setGroupFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Both bounds are exclusive and there is no limit. Rows come newest first, without deleted or
     * cloud rows.
     */
    public List<MessageVo> getMessagesBetween(String cid, long from, long to) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<GroupMessage> list = daoSession.getGroupMessageDao().queryBuilder().
                    where(GroupMessageDao.Properties.Cid.eq((Object) cid),GroupMessageDao.Properties.Time.gt(from),
                            GroupMessageDao.Properties.Time.lt(to),
                            GroupMessageDao.Properties.IsDelete.eq(0),
                            GroupMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(GroupMessageDao.Properties.Time).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(GroupMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setGroupFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * The lower bound is inclusive. Unlike the reads above, rows still flagged as from the cloud
     * are included.
     */
    public List<MessageVo> getMessagesFrom(String cid, long from) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<GroupMessage> list = daoSession.getGroupMessageDao().queryBuilder().
                    where(GroupMessageDao.Properties.Cid.eq((Object) cid),GroupMessageDao.Properties.Time.ge(from),
                            GroupMessageDao.Properties.IsDelete.eq(0))
                    .orderDesc(GroupMessageDao.Properties.Time).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(GroupMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setGroupFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Matches any of the given types and returns them oldest first. Rows from the cloud are
     * included, deleted rows are not.
     */
    public List<MessageVo> getMessagesByType(String cid, List<Integer> typeList) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<GroupMessage> list = daoSession.getGroupMessageDao().queryBuilder().
                    where(GroupMessageDao.Properties.Cid.eq((Object) cid),GroupMessageDao.Properties.Type.in(typeList),
                            GroupMessageDao.Properties.IsDelete.eq(0))
                    .orderAsc(GroupMessageDao.Properties.Time).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(GroupMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setGroupFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }


    public MessageVo getMessage(long mid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            GroupMessage m = daoSession.getGroupMessageDao().load(mid);
            if (m != null) {
                MessageVo vo =  MessageVo.getMessageVo(m.getType());
                vo.setGroupFromDb(m);
                // The delete flag is read from the rebuilt message, so a row that is marked
                // deleted yields null just like a missing one.
                return vo.isDelete ? null : vo;
            }

        }
        return null;
    }


    /**
     * This is a soft delete: the row stays with its delete flag set, and an id with no row is
     * ignored.
     */
    public void markDeleted(final long mid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    GroupMessageDao dao = daoSession.getGroupMessageDao();
                    GroupMessage m = dao.load(mid);
                    if(m != null) {
                        m.setIsDelete(true);
                        dao.insertOrReplace(m);
                    }
                }
            }
        });
    }

    public void deleteByMids(final List<Long> mids, final boolean physicalDelete) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    GroupMessageDao dao = daoSession.getGroupMessageDao();
                    // Removes the rows outright, so later syncs see them as missing and may store
                    // them again.
                    if( physicalDelete) {  //物理删除
                      dao.deleteByKeyInTx(mids);
                    } else {  //标记为删除
                        // Only ids that have a row are loaded. They are all flagged and written
                        // back in one transaction.
                        List<GroupMessage> list = dao.queryBuilder().where(GroupMessageDao.Properties.Mid.in(mids)).list();
                        if( list != null && list.size() > 0) {
                            for(GroupMessage m : list) {
                                m.setIsDelete(true);
                            }
                            dao.insertOrReplaceInTx(list);
                        }

                    }
                }

            }
        });
    }


    /**
     * Accepts null and indexes only rows of type 1, by their mid and content.
     */
    private void notifyNewMessage(GroupMessage m) {
        if(m != null && m.getType() == 1) {
            IndexManager.Instance.getGroupMessageIndex().addIndex(m.getMid(), m.getContent(), false);
        }
    }

}
