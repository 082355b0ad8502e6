/*
 * Keeps the collection on the server through CollectClient and mirrors it into a local database
 * table. Writes go to the server first and touch the table only if the server returns code 0.
 * Reads fetch the whole list again when the connection check passes and replace the table with it.
 * They then answer from the table, sorted by collect time with the newest first. check turns any
 * non-zero code into AceException, which fails the Completable or Observable.
 */
package com.belrebex.qoffice.biz.collection.data.source;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.db.entity.CollectionEntity;
import com.belrebex.base.core.db.generator.CollectionEntityDao;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.collect.CollectClient;
import com.belrebex.protocol.collect.CollectInfo;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.collection.model.mapper.CollectionMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The collection is the server's (CollectClient); the local database keeps a copy, one row per
 * unique id, newest first, which is what an offline device shows. A non-zero code becomes
 * AceException(code).
 */
public class CollectionRepositoryImpl extends BaseService implements CollectionRepository {

    private static CollectionEntityDao dao() {
        return CoreManager.getInstance().getDaoSession().getCollectionEntityDao();
    }

    private static void check(int code) throws AceException {
        if (code != 0) {
            throw new AceException(code);
        }
    }

    /**
     * A collect time of 0 is stamped with the current time before sending, so the server and the
     * local row get the same time.
     */
    @Override
    public Completable addCollection(CollectionVo vo) {
        return Completable.fromAction(() -> {
            if (vo.getCollectTime() == 0) {
                vo.setCollectTime(System.currentTimeMillis());
            }
            check(CollectClient.get().addCollect(CollectionMapper.INSTANCE.vo2Ace(vo)));
            // Reached only when check passed; a failed add leaves the table unchanged.
            saveLocally(vo);
        });
    }

    /**
     * Delete followed by insert acts as an upsert on the unique id, so saving the same item twice
     * leaves one row.
     */
    private static void saveLocally(CollectionVo vo) {
        dao().queryBuilder().where(CollectionEntityDao.Properties.UniqueId.eq(vo.getUniqueId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().insert(CollectionMapper.INSTANCE.vo2Db(vo));
    }

    @Override
    public Completable deleteCollection(String uniqueId) {
        return Completable.fromAction(() -> {
            // The local row is removed only after the server has accepted the delete.
            check(CollectClient.get().delCollect(uniqueId));
            dao().queryBuilder()
                    .where(CollectionEntityDao.Properties.UniqueId.eq(uniqueId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        });
    }

    @Override
    public Observable<List<CollectionVo>> getCollections() {
        return Observable.fromCallable(() -> {
            if (isThereInternetConnection()) {
                ArrayList<CollectInfo> infos = new ArrayList<>();
                // A failing fetch throws here, before deleteAll, so the local copy stays as it was
                // and the error reaches the subscriber.
                check(CollectClient.get().getCollectList(infos));
                // The table is replaced wholesale, so items that are no longer on the server also
                // disappear locally.
                dao().deleteAll();
                for (CollectInfo info : infos) {
                    saveLocally(CollectionMapper.INSTANCE.ace2Vo(info));
                }
            }
            List<CollectionVo> vos = new ArrayList<>();
            // Offline, the same query serves the rows last saved. For items collected at times 5
            // and 9 it returns 9, then 5.
            for (CollectionEntity entity : dao().queryBuilder().orderDesc(CollectionEntityDao.Properties.CollectTime).list()) {
                vos.add(CollectionMapper.INSTANCE.db2Vo(entity));
            }
            return vos;
        });
    }
}
