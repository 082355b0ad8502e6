/*
 * Stores and queries call and recording history rows in the greenDAO session held by SessionCache,
 * converting between the PhoneRecord entity and PhoneRecordVo. saveRecordsAsync and
 * clearRecordsAsync post their work to one shared Handler, so they run in the order they were
 * posted; the queries and the other deletes run on the caller's thread. Every method does nothing,
 * or returns an empty list or null, when no session is open. Writes post UmeetHistoryTagEvent on
 * the default EventBus so listeners can refresh: clears and deletes send null, and a save with
 * notify set sends its first record.
 */
package com.belrebex.qoffice.biz.umeet.data;

import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.base.core.db.SessionCache;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.PhoneRecord;
import com.belrebex.base.core.db.generator.PhoneRecordDao;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.UmeetHistoryTagEvent;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PhoneRecordManager {

    /**
     * Created on the first getInstance call, which also fixes the handler; a handler that
     * SessionCache hands out later is never picked up.
     */
    private static PhoneRecordManager instance;
    private Handler handler;


    public static PhoneRecordManager getInstance() {
        if (instance == null) {
            instance = new PhoneRecordManager(SessionCache.getInstance().getHandler());
        }
        return instance;
    }

    private PhoneRecordManager(Handler handler) {
        this.handler = handler;
    }

    // 保存声音取记录
    public void saveRecordsAsync(final List<PhoneRecordVo> phoneRecordVos, final boolean clear, final boolean notify) {
        // Only queues the work, so the rows are not yet stored when this returns.
        handler.post(() -> saveRecordsSync(phoneRecordVos, clear, notify));
    }

    /**
     * An empty list does nothing at all, and clear is skipped too, so an empty save cannot wipe
     * the table. With clear set, every row is deleted first. insertOrReplaceInTx then writes all
     * records in one transaction, and a row with an existing key replaces the old one.
     */
    private static void saveRecordsSync(final List phoneRecordVos, boolean clear, boolean notify) {
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            if (phoneRecordVos.size() > 0) {
                // 删除所有记录
                if(clear) {
                    session.getPhoneRecordDao().deleteAll();
                }
                // 创建记录对象 DB
                List<PhoneRecord> records = new ArrayList<>();
                // The parameter is a raw List, so the elements are cast here; anything that is not
                // a PhoneRecordVo throws ClassCastException on the handler thread.
                for (PhoneRecordVo record : (List<PhoneRecordVo>) phoneRecordVos) {
                    records.add(record.getFromDb());
                }

                session.getPhoneRecordDao().insertOrReplaceInTx(records);
                if (notify) {
                    EventBus.getDefault().post(new UmeetHistoryTagEvent((PhoneRecordVo) phoneRecordVos.get(0)));
                }
            }
        }
    }

    // 查询所有录音、通话记录
    public List<PhoneRecordVo> getAllRecords() {
        // The rows come back newest first, ordered by Time in descending order.
        List<PhoneRecordVo> result = new ArrayList<>();
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            List<PhoneRecord> records = session.getPhoneRecordDao().queryBuilder()
                    .orderDesc(PhoneRecordDao.Properties.Time)
                    .list();

            if (records != null && records.size() > 0) {
                for (PhoneRecord record : records) {
                    PhoneRecordVo vo = new PhoneRecordVo();
                    vo.setFromDb(record);
                    result.add(vo);
                }
            }
        }

        return result;
    }

    // 查询最近一条录音、通话记录
    public PhoneRecordVo getLatestRecord() {
        // limit(1) with the descending Time order fetches only the newest row; the method returns
        // null when the table is empty.
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            List<PhoneRecord> records = session.getPhoneRecordDao().queryBuilder()
                    .orderDesc(PhoneRecordDao.Properties.Time)
                    .limit(1)
                    .list();

            if (records != null && records.size() > 0) {
                PhoneRecordVo vo = new PhoneRecordVo();
                vo.setFromDb(records.get(0));
                return vo;
            }
        }

        return null;
    }

    // 查询某条时间记录
    public List<PhoneRecordVo> getRecordsBySeqId(long seqId) {
        List<PhoneRecordVo> result = new ArrayList<>();
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            // Every row sharing this seqId is returned, in no set order.
            List<PhoneRecord> records = session.getPhoneRecordDao().queryBuilder().where(PhoneRecordDao.Properties.SeqId.eq(seqId)).list();
            if (records != null && records.size() > 0) {
                for (PhoneRecord record : records) {
                    PhoneRecordVo vo = new PhoneRecordVo();
                    vo.setFromDb(record);
                    result.add(vo);
                }
            }
        }

        return result;
    }

    // 查询某条时间的记录
    public List<PhoneRecordVo> queryRecords(String numTag, String date, int type) {
        List<PhoneRecordVo> result = new ArrayList<>();
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            List<PhoneRecord> records;
            PhoneRecordDao dao = session.getPhoneRecordDao();
            // A null or empty date drops the date filter, so the rows are matched on numTag and
            // type alone.
            if (!TextUtils.isEmpty(date)) {
                // The and() call only builds the combined condition; a fresh query builder then
                // runs it.
                WhereCondition where = dao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag),
                                PhoneRecordDao.Properties.Date.eq(date),
                                PhoneRecordDao.Properties.Type.eq(type));
                records = dao.queryBuilder().where(where).build().list();
            } else {
                WhereCondition where = dao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag),
                                PhoneRecordDao.Properties.Type.eq(type));
                records = dao.queryBuilder().where(where).build().list();
            }

            if (records != null && records.size() > 0) {
                for (PhoneRecord record : records) {
                    PhoneRecordVo vo = new PhoneRecordVo();
                    vo.setFromDb(record);
                    result.add(vo);
                }
            }
        }

        return result;
    }

    // 查询某条时间的通话记录
    public List<PhoneRecordVo> queryCallRecords(String numTag, String date, int type) {
        String userId = UserSession.getInstance().getUid();
        // With no uid, the raw SQL condition "0" is always false, so the second branch matches
        // nothing. Only rows with a non-zero duration can then come back.
        WhereCondition creatorCondition = userId != null
                ? PhoneRecordDao.Properties.CreateId.eq(userId)
                : new WhereCondition.StringCondition("0");
        List<PhoneRecordVo> result = new ArrayList<>();
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            List<PhoneRecord> records;
            PhoneRecordDao dao = session.getPhoneRecordDao();
            if (!TextUtils.isEmpty(date)) {
                // A row matches when numTag, date and type agree and either its duration is
                // non-zero or the current user created it. For example, a zero-duration row
                // created by another user is left out.
                WhereCondition wheres = dao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag),
                                PhoneRecordDao.Properties.Date.eq(date),
                                PhoneRecordDao.Properties.Type.eq(type),
                                PhoneRecordDao.Properties.Duration.notEq(0));
                WhereCondition wheresOther = dao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag),
                                PhoneRecordDao.Properties.Date.eq(date),
                                PhoneRecordDao.Properties.Type.eq(type),
                                creatorCondition);
                records = dao.queryBuilder().whereOr(wheres, wheresOther).build().list();
            } else {
                WhereCondition wheres = dao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag),
                                PhoneRecordDao.Properties.Type.eq(type),
                                PhoneRecordDao.Properties.Duration.notEq(0));
                WhereCondition wheresOther = dao.queryBuilder()
                        .and(PhoneRecordDao.Properties.NumTag.eq(numTag),
                                PhoneRecordDao.Properties.Type.eq(type),
                                creatorCondition);

                records = dao.queryBuilder().whereOr(wheres, wheresOther).build().list();
            }

            if (records != null && records.size() > 0) {
                for (PhoneRecord record : records) {
                    PhoneRecordVo vo = new PhoneRecordVo();
                    vo.setFromDb(record);
                    result.add(vo);
                }
            }
        }

        return result;
    }

    // 清空所有记录
    public void clearRecordsAsync() {
        // Posted to the same handler as the saves, so the clear runs after any save that was
        // queued earlier.
        handler.post(() -> clearRecords());
    }

    private static void clearRecords() {
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            session.getPhoneRecordDao().deleteAll();
            EventBus.getDefault().post(new UmeetHistoryTagEvent(null));
        }
    }

    /**
     * Runs on the caller's thread. Rows are deleted by the keys of the entities built from each
     * PhoneRecordVo. The null event is posted even when the list is empty.
     */
    public void deleteRecords(List<PhoneRecordVo> records) {
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            PhoneRecordDao dao = session.getPhoneRecordDao();
            List<PhoneRecord> entitys = new ArrayList<>();
            for (PhoneRecordVo vo : records) {
                entitys.add(vo.getFromDb());
            }
            dao.deleteInTx(entitys);
            EventBus.getDefault().post(new UmeetHistoryTagEvent(null));
        }
    }

    // 删除某条时间记录
    public void deleteRecordBySeqId(long seqId) {
        DaoSession session = SessionCache.getInstance().getSession();
        if (session != null) {
            QueryBuilder<PhoneRecord> qb = session.getPhoneRecordDao().queryBuilder();
            qb.where(PhoneRecordDao.Properties.SeqId.eq(seqId));
            DeleteQuery<PhoneRecord> bd = qb.buildDelete();
            // The delete runs as SQL and leaves any entities already loaded in the DAO's identity
            // scope in place.
            bd.executeDeleteWithoutDetachingEntities();
            EventBus.getDefault().post(new UmeetHistoryTagEvent(null));
        }
    }

    /**
     * 批量删除记录
     */
    public void deleteRecordsBySeqIds(final List<Long> seqIds) {
        // A null or empty list returns at once, with no event.
        if (CollectionUtils.isEmpty(seqIds)) {
            return;
        }

        // Caps each IN list at 500 bound values, below SQLite's default limit of 999 parameters
        // per statement. For example, 1200 ids run as chunks of 500, 500 and 200, and each chunk
        // posts its own event.
        if (seqIds.size() > 500) {
            final List<List<Long>> partitions = AppUtils.partition(seqIds, 500);
            for (List<Long> partition : partitions) {
                 deleteRecordsBatch(partition);
            }
        } else {
             deleteRecordsBatch(seqIds);
        }

    }


    /**
     * 批量删除历史记录
     */
    private void deleteRecordsBatch(List<Long> seqIds) {
        // Each chunk catches its own exceptions, so a failed chunk is skipped silently while later
        // chunks still run.
        try {
            if (CollectionUtils.isEmpty(seqIds)) {
                return;
            }

            DaoSession session = SessionCache.getInstance().getSession();
            if (session != null) {
                QueryBuilder<PhoneRecord> qb = session.getPhoneRecordDao().queryBuilder();
                qb.where(PhoneRecordDao.Properties.SeqId.in(seqIds));
                DeleteQuery<PhoneRecord> bd = qb.buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
                EventBus.getDefault().post(new UmeetHistoryTagEvent(null));
            }
        } catch (Exception err) {
            //ignore
        }
    }


}
