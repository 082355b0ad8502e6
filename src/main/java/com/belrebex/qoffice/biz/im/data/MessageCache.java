/*
 * Stores chat messages as SingleMessage rows through the greenDAO session from CoreManager, and
 * turns stored rows back into MessageVo objects via MessageVo.getMessageVo and setSingleFromDb.
 * Saves, replacements and deletes are posted to the Handler given to the constructor, so they run
 * in posting order on its thread, and a read straight after may not see them yet. syncMessages and
 * the queries run on the caller's thread. Rows carry IsDelete and IsClound flags: deletion can
 * mark rows instead of removing them, the list queries skip marked rows, and the latest, before
 * and between queries also skip cloud rows. notifyNewMessage adds type 1 rows to the IndexManager
 * search index.
 */
package com.belrebex.qoffice.biz.im.data;

import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.base.core.db.generator.SingleMessageDao;
import com.belrebex.core.services.CoreManager;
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

public class MessageCache {

    /**
     * Posted writes run on this handler's thread one at a time in posting order; syncMessages and
     * the queries bypass it.
     */
    private Handler handler;

    public MessageCache (Handler handler) {
        this.handler = handler;
    }

    /**
     * The row is built on the caller's thread and written later on the handler, but indexing
     * happens immediately and only when status is 0. So the index can hold a message before its
     * row exists.
     */
    public void saveMessage(final MessageVo messageVo) {
        if(messageVo.cid.equals("10003")) {
            return;  //该会话的消息无需缓存
        }

        final SingleMessage singleMessage = messageVo.getSingleFromDb();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    daoSession.getSingleMessageDao().insertOrReplace(singleMessage);
                }
            }
        });

        if (messageVo.status == 0) {
            notifyNewMessage(singleMessage);
        }
    }

    /**
     * Writes the new row and then deletes the old key within one posted task, so tasks on the
     * handler thread see the message present throughout. The new row is indexed at once on the
     * caller's thread.
     */
    public void replaceMessage(final long oldMsgId, final MessageVo newVo) {

        final SingleMessage singleMessage = newVo.getSingleFromDb();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    SingleMessageDao dao = daoSession.getSingleMessageDao();
                    dao.insertOrReplace(singleMessage);
                    dao.deleteByKey(oldMsgId);  //删除旧的
                }
            }
        });
        notifyNewMessage(singleMessage);
    }

    /**
     * Copies the list first, so changes the caller makes after this returns do not reach the
     * posted task. Inside the task, assistant, approve, app, redpacket, new system and add group
     * messages are added only when no row with that message id exists, so a stored copy keeps its
     * local flags. Every other type overwrites by insertOrReplace. All kept rows are written in
     * one transaction, and each is passed to notifyNewMessage.
     */
    public void saveMessages(final List<MessageVo> list) {
        if(list == null || list.size() == 0) return;

        final ArrayList<MessageVo> copy = new ArrayList<>();
        copy.addAll(list);

        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null)  {
                    List<SingleMessage> readyToAdd = new ArrayList<SingleMessage>();
                    for (MessageVo item : copy) {

                        //该会话的消息无需保存
                        if(!TextUtils.isEmpty(item.cid) && item.cid.equals("10003")) {
                            continue;
                        }

                        if ((item instanceof AssistantMessageVo)
                                || (item instanceof ApproveMessageVo)
                                || (item instanceof AppMessageVo)
                                || (item instanceof RedpacketMessageVo)
                                || (item instanceof NewSystemMessageVo)
                                || (item instanceof AddGroupMessageVo)) {
                            //以上消息类型需要于已经持久化的消息进行对比  若存在就不要存入了
                            SingleMessage m = daoSession.getSingleMessageDao().load(item.messageId);
                            if (m == null) {
                                readyToAdd.add(item.getSingleFromDb());
                            }
                        } else {
                            readyToAdd.add(item.getSingleFromDb());
                        }
                    }

                    if(readyToAdd.size() > 0 ) {
                        daoSession.getSingleMessageDao().insertOrReplaceInTx(readyToAdd);
                        for(SingleMessage m : readyToAdd) {
                            notifyNewMessage(m);
                        }
                    }
                }
            }
        });
    }

    /**
     * Merges a server batch with the database on the caller's thread and returns what to display.
     * An item with no row gets a new row flagged IsClound as isFromCloud and is returned. An item
     * whose row is marked deleted is left out of both the result and the writes. For a stored row,
     * the stored version is returned, unless its extra is empty; then the server's extra is copied
     * in and the server item is returned. Example: A new, B deleted and C stored with an empty
     * extra give [A, C from the server] and one transaction writing C, then A.
     */
    public List<MessageVo> syncMessages(List<MessageVo> src, boolean isFromCloud) {
        List<MessageVo> ret = new ArrayList<MessageVo>();
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            if(src.size() > 0) {
                List<SingleMessage> readyToAdd = new ArrayList<SingleMessage>();
                List<SingleMessage> readyToUpdate = new ArrayList<SingleMessage>();
                for(MessageVo item : src) {

                    //该会话的消息无需保存
                    if(item.cid.equals("10003")) {
                        continue;
                    }

                    SingleMessage m = daoSession.getSingleMessageDao().load(item.messageId);

                    if (m == null) {
                        SingleMessage tmp = item.getSingleFromDb();
                        tmp.setIsClound(isFromCloud);
                        readyToAdd.add(tmp);  //没有
                    }

                    if(m != null && m.getIsDelete()) {
                        //本地已经删除了，不处理
                    } else {
                        if(m != null) {
                            MessageVo mvo = MessageVo.getMessageVo(m.getType());
                            mvo.setSingleFromDb(m);

                            if(mvo.cid != item.cid) {
                                mvo.cid = item.cid;
                                m.setCid(item.cid);
                            }

                            if( TextUtils.isEmpty(m.getExtra())) { //本地extra没有的话  更新一下
                                String extra = item.getExtraData(false);
                                if(!TextUtils.isEmpty(extra)) {
                                    m.setExtra(extra);
                                }
                                ret.add(item);  //使用服务端返回的数据
                            } else {
                                ret.add(mvo);
                            }

                            // Clearing the flag makes a row first saved from a cloud batch visible
                            // to the latest, before and between queries once it is synced again.
                            if (m.getIsClound() != null && m.getIsClound()) {
                                m.setIsClound(false);
                            }
                            readyToUpdate.add(m);
                        } else {
                            ret.add(item);
                        }
                    }

                }

                // Updates and inserts go into a single insertOrReplace transaction, updates first.
                if(readyToUpdate.size() > 0 || readyToAdd.size() >0) {
                    List<SingleMessage> both = new ArrayList<SingleMessage>();
                    both.addAll(readyToUpdate);
                    both.addAll(readyToAdd);
                    daoSession.getSingleMessageDao().insertOrReplaceInTx(both);
                }


                // Rows added from a cloud batch are stored but not indexed.
                if(readyToAdd.size() > 0 && !isFromCloud) {
                    for(SingleMessage m : readyToAdd) {
                        notifyNewMessage(m);
                    }
                }

            }
        }

        return ret;
    }

    /**
     * Returns at most num rows of one cid, newest first by time, skipping deleted and cloud rows.
     * It returns null rather than an empty list when nothing matches or there is no session, so
     * callers must check for null.
     */
    public List<MessageVo> getLatestMessages(String cid, int num) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.eq((Object) cid),SingleMessageDao.Properties.IsDelete.eq(0),
                            SingleMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(SingleMessageDao.Properties.Time).limit(num).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Works like getLatestMessages across several cids, so the num limit applies to the merged
     * set, not to each cid. Example: num 10 over two busy cids may return ten rows all from one of
     * them.
     */
    public List<MessageVo> getLatestMessagesByCids(List<String> cids, int num) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.in(cids),SingleMessageDao.Properties.IsDelete.eq(0),
                            SingleMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(SingleMessageDao.Properties.Time).limit(num).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * A page of 20 of the messages of any cid in cids older than the message id, newest first.
     * Returns null when nothing matches.
     */
    public List<MessageVo> getMessagesBeforeByCids(List<String> cids, long beforeMid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            // Rows are filtered by Mid but ordered and limited by Time, so the page holds the 20
            // most recent by time among rows with a smaller mid.
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.in(cids),SingleMessageDao.Properties.Mid.lt(beforeMid),
                            SingleMessageDao.Properties.IsDelete.eq(0),
                            SingleMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(SingleMessageDao.Properties.Time).limit(20).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Returns up to 20 rows strictly earlier than before, newest first; a row whose time equals
     * before exactly is excluded. It returns null when nothing matches.
     */
    public List<MessageVo> getMessagesBefore(String cid, long before) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.eq((Object) cid),SingleMessageDao.Properties.Time.lt(before),
                            SingleMessageDao.Properties.IsDelete.eq(0),
                            SingleMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(SingleMessageDao.Properties.Time).limit(20).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Both bounds are exclusive and there is no limit, so a message stamped exactly from or to is
     * not returned.
     */
    public List<MessageVo> getMessagesBetween(String cid, long from, long to) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.eq((Object) cid),SingleMessageDao.Properties.Time.gt(from),
                            SingleMessageDao.Properties.Time.lt(to),
                            SingleMessageDao.Properties.IsDelete.eq(0),
                            SingleMessageDao.Properties.IsClound.eq(0))
                    .orderDesc(SingleMessageDao.Properties.Time).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Has an inclusive lower bound and no limit, and unlike the queries above it includes cloud
     * rows.
     */
    public List<MessageVo> getMessagesFrom(String cid, long from) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.eq((Object) cid),SingleMessageDao.Properties.Time.ge(from),
                            SingleMessageDao.Properties.IsDelete.eq(0))
                    .orderDesc(SingleMessageDao.Properties.Time).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Returns rows oldest first, unlike the time queries, and includes cloud rows while still
     * excluding deleted ones.
     */
    public List<MessageVo> getMessagesByType(String cid, int type) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.eq((Object) cid),SingleMessageDao.Properties.Type.eq(type),
                            SingleMessageDao.Properties.IsDelete.eq(0))
                    .orderAsc(SingleMessageDao.Properties.Time).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Same as the single-type query but matching any type in typeList; an empty result gives null.
     */
    public List<MessageVo> getMessagesByTypes(String cid, List<Integer> typeList) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            List<SingleMessage> list = daoSession.getSingleMessageDao().queryBuilder().
                    where(SingleMessageDao.Properties.Cid.eq((Object) cid),SingleMessageDao.Properties.Type.in(typeList),
                            SingleMessageDao.Properties.IsDelete.eq(0))
                    .orderAsc(SingleMessageDao.Properties.Time).build().list();
            if(list != null && list.size() > 0) {
                List<MessageVo> ret = new ArrayList<MessageVo>();
                for(SingleMessage m : list) {
                    MessageVo vo = MessageVo.getMessageVo(m.getType());
                    vo.setSingleFromDb(m);
                    ret.add(vo);
                }
                return ret;
            }
        }
        return null;
    }


    /**
     * This overload only forwards to getMessagesByTypes.
     */
    public List<MessageVo> getMessagesByType(String cid, List<Integer> typeList) {
        return getMessagesByTypes(cid, typeList);
    }

    /**
     * Loads by primary key; a row marked deleted yields null, the same as a missing row.
     */
    public MessageVo getMessage(long mid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            SingleMessage m = daoSession.getSingleMessageDao().load(mid);
            if (m != null) {
                MessageVo vo =  MessageVo.getMessageVo(m.getType());
                vo.setSingleFromDb(m);
                return vo.isDelete ? null : vo;
            }

        }
        return null;
    }

    /**
     * True for any stored row, including one marked deleted, so it can return true where
     * getMessage returns null.
     */
    public boolean hasMessage(long mid) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            SingleMessage m = daoSession.getSingleMessageDao().load(mid);
            if (m != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 按cid删除消息
     * @param physicalDelete  true(根据cid真正的删除消息)/false(只标记为逻辑删除)
     */
    public void deleteByCid(final String cid, final boolean physicalDelete) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    SingleMessageDao dao = daoSession.getSingleMessageDao();
                    if( physicalDelete) {  //物理删除
                        // Runs one SQL delete for the cid without detaching entities already
                        // loaded into the session.
                        dao.queryBuilder().where(SingleMessageDao.Properties.Cid.eq((Object) cid)).buildDelete().executeDeleteWithoutDetachingEntities();
                    } else {  //标记为删除
                        // Loads every row of the cid, sets IsDelete and rewrites them in one
                        // transaction; an unknown cid writes nothing.
                        List<SingleMessage> list = dao.queryBuilder().where(SingleMessageDao.Properties.Cid.eq((Object) cid)).list();
                        if( list != null && list.size() > 0) {
                            for(SingleMessage m : list) {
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
     * Soft-deletes one message on the handler thread; an unknown mid is ignored.
     */
    public void markDeleted(final long mid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    SingleMessageDao dao = daoSession.getSingleMessageDao();
                    SingleMessage m = dao.load(mid);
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
                    SingleMessageDao dao = daoSession.getSingleMessageDao();
                    if( physicalDelete) {  //物理删除
                      // Removes by key in one transaction; ids with no row are skipped.
                      dao.deleteByKeyInTx(mids);
                    } else {  //标记为删除
                        // The matching rows are loaded, marked deleted and rewritten in one
                        // transaction; ids with no row add nothing.
                        List<SingleMessage> list = dao.queryBuilder().where(SingleMessageDao.Properties.Mid.in(mids)).list();
                        if( list != null && list.size() > 0) {
                            for(SingleMessage m : list) {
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
     * Removes every stored message row, marked or not, on the handler thread; the search index is
     * left as it is.
     */
    public void clearAll() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null) {
                    daoSession.getSingleMessageDao().deleteAll();
                }
            }
        });
    }


    /**
     * Only rows of type 1 go to the search index, passing mid and content; the false argument is
     * passed as is.
     */
    private void notifyNewMessage(SingleMessage m) {
        if(m != null && m.getType() == 1) {
            IndexManager.Instance.getSingleMessageIndex().addIndex(m.getMid(), m.getContent(), false);
        }
    }

}
