package com.belrebex.qoffice.biz.collection.data.source;

import com.belrebex.base.core.db.entity.CollectionEntity;
import com.belrebex.base.core.db.generator.CollectionEntityDao;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.collection.model.mapper.CollectionMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Keeps the collection in the local database, one row per unique id, newest first.
 */
public class CollectionRepositoryImpl implements CollectionRepository {

    private static CollectionEntityDao dao() {
        return CoreManager.getInstance().getDaoSession().getCollectionEntityDao();
    }

    @Override
    public Completable addCollection(CollectionVo vo) {
        return Completable.fromAction(() -> {
            if (vo.getCollectTime() == 0) {
                vo.setCollectTime(System.currentTimeMillis());
            }
            dao().queryBuilder().where(CollectionEntityDao.Properties.UniqueId.eq(vo.getUniqueId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao().insert(CollectionMapper.INSTANCE.vo2Db(vo));
        });
    }

    @Override
    public Completable deleteCollection(String uniqueId) {
        return Completable.fromAction(() -> dao().queryBuilder()
                .where(CollectionEntityDao.Properties.UniqueId.eq(uniqueId))
                .buildDelete().executeDeleteWithoutDetachingEntities());
    }

    @Override
    public Observable<List<CollectionVo>> getCollections() {
        return Observable.fromCallable(() -> {
            List<CollectionVo> vos = new ArrayList<>();
            for (CollectionEntity entity : dao().queryBuilder().orderDesc(CollectionEntityDao.Properties.CollectTime).list()) {
                vos.add(CollectionMapper.INSTANCE.db2Vo(entity));
            }
            return vos;
        });
    }
}
