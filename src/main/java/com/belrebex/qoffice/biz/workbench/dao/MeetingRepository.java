/*
 * Persists meeting rows through CoreManager's greenDAO session and keeps locally stored sign-in
 * state in step with meeting objects written from elsewhere. Reads come either as a deferred
 * Observable (getMeeting) or as a direct lookup (findMeeting). Writes run on the calling thread
 * and are skipped without a session. mergeSignMembers and saveSignMembers both read the stored row
 * by MeetingId and copy fields in opposite directions before writing back, while updateMinutes
 * writes one column by raw SQL.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import com.belrebex.base.core.db.entity.MeetingEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.MeetingEntityDao;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MeetingRepository {

    /**
     * A plain insert, so a meeting whose primary key is already stored makes the DAO throw; the
     * other writers here use insertOrReplace.
     */
    public void insertMeeting(MeetingEntity meetingEntity) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getMeetingEntityDao().insert(meetingEntity);
        }
    }

    public Observable<MeetingEntity> getMeeting(long meetingId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // The query is deferred to subscription; with no session the stream fails with a
            // RuntimeException instead.
            return Observable.create((ObservableOnSubscribe<MeetingEntity>) emitter -> queryMeeting(daoSession, meetingId, emitter));
        }
        return Observable.error(new RuntimeException());
    }

    /**
     * Emits the single matching meeting or nothing, then completes. Duplicate MeetingId rows make
     * unique() throw, which becomes onError.
     */
    private static void queryMeeting(DaoSession daoSession, long meetingId, ObservableEmitter<MeetingEntity> emitter) throws Exception {
        MeetingEntity meetingEntity = daoSession.getMeetingEntityDao()
                .queryBuilder().where(MeetingEntityDao.Properties.MeetingId.eq(meetingId),
                        new org.greenrobot.greendao.query.WhereCondition[0]).unique();
        if (meetingEntity != null) {
            emitter.onNext(meetingEntity);
        }
        emitter.onComplete();
    }

    /**
     * Synchronous counterpart of getMeeting. It returns null both when the session is missing and
     * when no row matches, so callers cannot tell these two cases apart.
     */
    public MeetingEntity findMeeting(long meetingId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getMeetingEntityDao().queryBuilder()
                    .where(MeetingEntityDao.Properties.MeetingId.eq(meetingId), new org.greenrobot.greendao.query.WhereCondition[0]).unique();
        }

        return null;
    }

    public void updateMinutes(long meetingId, MeetingMinutesVo minutesVo) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            try {
                // Raw SQL serialises the minutes to JSON with AppUtils.toJson2 and matches on the
                // _id column. Because it bypasses the DAO, a MeetingEntity instance already loaded
                // in the session keeps its old minutes.
                daoSession.getDatabase().execSQL("UPDATE MEETING_ENTITY SET MINUTES = ? WHERE _id = ?",
                        new Object[]{AppUtils.toJson2(minutesVo), meetingId});
            } catch (Exception e) {
                // Any failure, including serialisation, is printed and swallowed, so callers get
                // no sign that the minutes were not saved.
                e.printStackTrace();
            }
        }
    }

    public void updateBigSignUped(long meetingId, boolean isBigSignUped) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Read-modify-write: if no meeting is stored, nothing is written, so the flag is not
            // kept for meetings that were never saved.
            MeetingEntity meetingEntity = daoSession.getMeetingEntityDao()
                    .queryBuilder().where(MeetingEntityDao.Properties.MeetingId.eq(meetingId),
                            new org.greenrobot.greendao.query.WhereCondition[0]).unique();
            if (meetingEntity != null) {
                meetingEntity.setBigSignUped(isBigSignUped);
                daoSession.getMeetingEntityDao().insertOrReplace(meetingEntity);
            }
        }
    }

    public void mergeSignMembers(MeetingEntity meetingEntity) {
        if (meetingEntity == null) {
            return;
        }

        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            MeetingEntity meetingEntityDb = daoSession.getMeetingEntityDao()
                    .queryBuilder()
                    .where(MeetingEntityDao.Properties.MeetingId.eq(meetingEntity.getMeetingId()),
                            new org.greenrobot.greendao.query.WhereCondition[0])
                    .unique();
            // The stored sign lists and big-sign flag win over the incoming copy. For example, a
            // fresh meeting object with empty lists still ends up with the stored signed members.
            // Without a stored row, the incoming entity is written as it is.
            if (meetingEntityDb != null) {
                meetingEntity.setSignMemberList(meetingEntityDb.getSignMemberList());
                meetingEntity.setUnsignMemberList(meetingEntityDb.getUnsignMemberList());
                meetingEntity.setBigSignUped(meetingEntityDb.getBigSignUped());
            }
            daoSession.getMeetingEntityDao().insertOrReplace(meetingEntity);
        }
    }

    public void saveSignMembers(MeetingEntity meetingEntity) {
        if (meetingEntity == null) {
            return;
        }

        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            MeetingEntity meetingEntityDb = daoSession.getMeetingEntityDao()
                    .queryBuilder()
                    .where(MeetingEntityDao.Properties.MeetingId.eq(meetingEntity.getMeetingId()),
                            new org.greenrobot.greendao.query.WhereCondition[0])
                    .unique();
            // The reverse of mergeSignMembers: the stored row keeps all its other fields,
            // including bigSignUped, and takes only the two member lists from the argument.
            if (meetingEntityDb != null) {
                meetingEntityDb.setSignMemberList(meetingEntity.getSignMemberList());
                meetingEntityDb.setUnsignMemberList(meetingEntity.getUnsignMemberList());
                daoSession.getMeetingEntityDao().insertOrReplace(meetingEntityDb);
            } else {
                daoSession.getMeetingEntityDao().insertOrReplace(meetingEntity);
            }
        }
    }

    public void deleteMeeting(long meetingId) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Deletes by primary key; a missing key changes nothing.
            daoSession.getMeetingEntityDao().deleteByKey(meetingId);
        }
    }
}
