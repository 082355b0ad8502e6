package com.belrebex.core.services;

import com.belrebex.base.core.db.entity.RemarkEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.RemarkEntityDao;
import com.belrebex.base.core.util.DataCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The organizations' remarks on their users, one per organization and user, in the logged-in
 * account's database. Does nothing, or returns empty or null, while there is no session.
 */
public class RemarkStore {

    public RemarkEntity getRemark(long orgId, String uid) {
        RemarkEntityDao dao = dao();
        if (dao == null) {
            return null;
        }
        return dao.queryBuilder()
                .where(RemarkEntityDao.Properties.OrgId.eq(orgId), RemarkEntityDao.Properties.Uid.eq(uid))
                .limit(1).unique();
    }

    /**
     * Hands the organization's remarks on the user to the callback, on the worker thread; an empty
     * list while there is no session.
     */
    public void loadRemarks(final long orgId, final String uid, final DataCallback<List<RemarkEntity>> callback) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                RemarkEntityDao dao = dao();
                List<RemarkEntity> list = dao == null ? new ArrayList<RemarkEntity>() : dao.queryBuilder()
                        .where(RemarkEntityDao.Properties.OrgId.eq(orgId), RemarkEntityDao.Properties.Uid.eq(uid)).list();
                callback.onDataReceived(list);
            }
        };
        if (CoreManager.getInstance().getHandler() == null) {
            load.run();
        } else {
            CoreManager.getInstance().getHandler().post(load);
        }
    }

    /**
     * Stores the remark in place of the one the organization held on the same user.
     */
    public void saveRemark(RemarkEntity entity) {
        List<RemarkEntity> list = new ArrayList<>();
        list.add(entity);
        saveRemarks(list);
    }

    public void saveRemarks(List<RemarkEntity> entities) {
        RemarkEntityDao dao = dao();
        if (dao == null) {
            return;
        }
        for (RemarkEntity entity : entities) {
            dao.queryBuilder()
                    .where(RemarkEntityDao.Properties.OrgId.eq(entity.getOrgId()), RemarkEntityDao.Properties.Uid.eq(entity.getUid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        dao.detachAll();
        dao.insertInTx(entities);
    }

    /**
     * The organizations that hold remarks and are not among the given ones.
     */
    public ArrayList<Long> getOrgIdsNotIn(Collection<Long> orgIds) {
        Set<Long> ids = new LinkedHashSet<>();
        RemarkEntityDao dao = dao();
        if (dao != null) {
            for (RemarkEntity entity : dao.queryBuilder().where(RemarkEntityDao.Properties.OrgId.notIn(orgIds)).list()) {
                ids.add(entity.getOrgId());
            }
        }
        return new ArrayList<>(ids);
    }

    public void deleteByOrgIds(List<Long> orgIds) {
        RemarkEntityDao dao = dao();
        if (dao != null) {
            dao.queryBuilder().where(RemarkEntityDao.Properties.OrgId.in(orgIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.detachAll();
        }
    }

    private static RemarkEntityDao dao() {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        return session == null ? null : session.getRemarkEntityDao();
    }
}
