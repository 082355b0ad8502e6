/*
 * Keeps a local cache of phone-meeting orders in a greenDAO table, read through RxJava observables
 * and written with direct blocking calls. Every public method first fetches the current
 * DaoSession. When it is null, reads return an Observable that fails with SQLiteException and
 * writes do nothing. Reads build their query up front but run it only on subscription, emit at
 * most one value, then complete, and entity-to-value mapping goes through OrderPhoneMapper. Status
 * 0 and 1 are queried together and sorted by ascending begin time, while other statuses are sorted
 * newest first.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.local;

import android.database.sqlite.SQLiteException;

import com.belrebex.base.core.db.SessionCache;
import com.belrebex.base.core.db.entity.OrderPhoneEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.OrderPhoneEntityDao;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneMapper;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class OrderPhoneLocalRepo {

    /**
     * Created lazily on the first getInstance call and reused afterwards; the class holds no other
     * state.
     */
    private static OrderPhoneLocalRepo instance;

    private OrderPhoneLocalRepo() {}

    public static OrderPhoneLocalRepo getInstance() {
        if (instance == null) {
            instance = new OrderPhoneLocalRepo();
        }

        return instance;
    }

    /**
     * 根据orderId查询订单
     */
    public Observable<OrderPhoneVo> queryByOrderId(long orderId) {
        // The session is read when this method is called, not when the Observable is subscribed,
        // so a later subscription uses this session.
        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if(daoSession!=null) {
            // No scheduler is applied here, so the lookup runs on whichever thread subscribes.
            return Observable
                    .create((ObservableOnSubscribe<Object>) emitter -> {
                        emitEntityByOrderId(daoSession, orderId, emitter);
                    })
                    .map(entity -> {
                        return entityToVo((OrderPhoneEntity) entity);
                    });
        } else {
            return Observable.error(new SQLiteException());
        }
    }

    private static void emitEntityByOrderId(DaoSession daoSession, long orderId, ObservableEmitter emitter) throws Exception {
        // Matches on the order id column. greenDAO's unique() throws if more than one row matches,
        // and an exception thrown inside create is delivered downstream as onError.
        OrderPhoneEntity entity = daoSession.getOrderPhoneEntityDao().queryBuilder().where(OrderPhoneEntityDao.Properties.OrderId.eq(orderId), new WhereCondition[0]).unique();
        // When no row matches, the stream completes with no item instead of emitting null, which
        // RxJava would reject.
        if(entity!=null) {
            emitter.onNext(entity);
        }

        emitter.onComplete();
    }

    private static OrderPhoneVo entityToVo(OrderPhoneEntity entity) throws Exception {
        return OrderPhoneMapper.INSTANCE.db2Vo(entity);
    }


    /**
     * 保存电话列表
     * @param orderPhones
     * @param clean 是否先清除已有数据
     */
    public void saveOrderPhones(List<OrderPhoneVo> orderPhones, boolean clean) {
        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if(daoSession!=null) {
            // With clean set, the table is emptied by a separate call before the batch insert.
            // Rows whose key matches an existing row are replaced rather than duplicated.
            if (clean) {
                daoSession.getOrderPhoneEntityDao().deleteAll();
            }
            daoSession.getOrderPhoneEntityDao().insertOrReplaceInTx(OrderPhoneMapper.INSTANCE.listVo2Db(orderPhones));
        }
    }

    /**
     * 保存电话记录
     * @param orderPhone
     */
    public void saveOrderPhone(OrderPhoneVo orderPhone) {
        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if(daoSession!=null) {
            daoSession.getOrderPhoneEntityDao().insertOrReplace(OrderPhoneMapper.INSTANCE.vo2Db(orderPhone));
        }
    }


    public void deleteOrderPhone(long orderId) {
        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if(daoSession!=null) {
            // Removes the row whose primary key equals orderId; if no row matches, the table is
            // left unchanged.
            daoSession.getOrderPhoneEntityDao().deleteByKey(orderId);
        }
    }


    /**
     * 按类别查询订单，每类最多6条
     */
    public Observable<OrderListKindVo> queryOrderKinds() {
        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if(daoSession!=null) {

            // Each call yields one list of at most 6 rows. Status 0 also pulls in status 1,
            // ordered by soonest start, while statuses 3 and 2 are ordered latest first.
            Observable<OrderListKindVo> begins = queryOrderListKind(0,6);
            Observable<OrderListKindVo> cancels = queryOrderListKind(3,6);
            Observable<OrderListKindVo> overs = queryOrderListKind(2,6);

            // zip waits for one item from each source and combines them in argument order, so the
            // first source supplies unbegin, the second cancel and the third over. If any source
            // completes empty, nothing is emitted.
            return Observable.zip(begins, cancels, overs, (vo1, vo2, vo3) -> {
                return mergeKinds(vo1, vo2, vo3);
            });
        } else {
            return Observable.error(new SQLiteException());
        }
    }

    /**
     * Only the field that toListKind filled in each source is copied, so all other fields of the
     * three inputs are ignored.
     */
    private static OrderListKindVo mergeKinds(OrderListKindVo vo1, OrderListKindVo vo2, OrderListKindVo vo3) throws Exception {
        OrderListKindVo listKindVo = new OrderListKindVo();
        listKindVo.unbegin = vo1.unbegin;
        listKindVo.cancel = vo2.cancel;
        listKindVo.over = vo3.over;

        return listKindVo;
    }

    public Observable<OrderListKindVo> queryOrderListKind(int status, int limit) {
        //如果是未开始，要把doing的电话会议也查询出来
        List<Integer> statusList  = new ArrayList<>();
        statusList.add(status);
        if (status == 0) {
            statusList.add(1);
        } else if (status == 1) {
            statusList.add(0);
        }

        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        if(daoSession!=null) {

            QueryBuilder queryBuilder;

            // 状态0/1按开始时间正序，其余倒序
            if (status == 0 || status == 1) {
                queryBuilder = daoSession.getOrderPhoneEntityDao().queryBuilder()
                        .where(OrderPhoneEntityDao.Properties.Status.in(statusList), new WhereCondition[0])
                        .orderAsc(new Property[]{OrderPhoneEntityDao.Properties.BeginTime})
                        .limit(limit)
                        .orderAsc(new Property[]{OrderPhoneEntityDao.Properties.OrderId});
            } else {
                queryBuilder =  daoSession.getOrderPhoneEntityDao().queryBuilder()
                        .where(OrderPhoneEntityDao.Properties.Status.in(statusList), new WhereCondition[0])
                        .orderDesc(OrderPhoneEntityDao.Properties.BeginTime)
                        .limit(limit)
                        .orderDesc(OrderPhoneEntityDao.Properties.OrderId);
            }

            // Unlike queryOrderPhones, this result passes through
            // RxSchedulers.observableTransformer(), so its threading is decided by that shared
            // transformer.
            return Observable
                    .create((ObservableOnSubscribe<Object>) emitter -> {
                        emitQueryResult2(queryBuilder, emitter);
                    })
                    .map(entities -> {
                        return toListKind(status, (List<OrderPhoneEntity>) entities);
                    })
                    .compose(RxSchedulers.observableTransformer());
        }else{
            return Observable.error(new SQLiteException());
        }

    }

    private static void emitQueryResult2(QueryBuilder queryBuilder, ObservableEmitter emitter) throws Exception {
        List<OrderPhoneEntity> lists = queryBuilder.list();
        // A query that matches nothing yields an empty list, which is still emitted, so zip in
        // queryOrderKinds still fires.
        if(lists!=null) {
            emitter.onNext(lists);
        }

        emitter.onComplete();
    }

    /**
     * Status 0 and 1 both fill unbegin. Any status outside 0 to 3 leaves every field of the
     * returned object unset.
     */
    private static OrderListKindVo toListKind(int status, List<OrderPhoneEntity> entities) throws Exception {
        List<OrderPhoneVo> vos = OrderPhoneMapper.INSTANCE.listDb2Vo(entities);

        OrderListKindVo kindVo = new OrderListKindVo();
        if (status == 0 || status == 1) {
            kindVo.unbegin = vos;
        } else if (status == 2) {
            kindVo.over = vos;
        } else if (status == 3) {
            kindVo.cancel = vos;
        }

        return kindVo;
    }

    /**
     * 查询订单状态列表
     */
    public Observable<List<OrderPhoneVo>> queryOrderPhones(int status) {
        //如果是未开始，要把doing的电话会议也查询出来
        List<Integer> statusList  = new ArrayList<>();
        statusList.add(status);
        if (status == 0) {
            statusList.add(1);
        } else if (status == 1) {
            statusList.add(0);
        }

        DaoSession daoSession = SessionCache.getInstance().getDaoSession();
        QueryBuilder queryBuilder;
        if(daoSession!=null) {

            // Uses the same status grouping and ordering as queryOrderListKind but with no row
            // limit. The condition is written as a negation, so statuses other than 0 and 1 sort
            // newest first.
            if (status != 0 && status != 1) {
                queryBuilder =  daoSession.getOrderPhoneEntityDao().queryBuilder()
                        .where(OrderPhoneEntityDao.Properties.Status.in(statusList), new WhereCondition[0])
                        .orderDesc(OrderPhoneEntityDao.Properties.BeginTime)
                        .orderDesc(OrderPhoneEntityDao.Properties.OrderId);
            } else {
                queryBuilder = daoSession.getOrderPhoneEntityDao().queryBuilder()
                        .where(OrderPhoneEntityDao.Properties.Status.in(statusList), new WhereCondition[0])
                        .orderAsc(new Property[]{OrderPhoneEntityDao.Properties.BeginTime})
                        .orderAsc(new Property[]{OrderPhoneEntityDao.Properties.OrderId});
            }

            // No scheduler transformer is applied here, so the query runs on the subscribing
            // thread.
            return Observable
                    .create((ObservableOnSubscribe<Object>) emitter -> {
                        emitQueryResult(queryBuilder, emitter);
                    })
                    .map(entities -> {
                        return toVoList((List<OrderPhoneEntity>) entities);
                    });
        }else{
            return Observable.error(new SQLiteException());
        }

    }



    private static void emitQueryResult(QueryBuilder queryBuilder, ObservableEmitter emitter) throws Exception {
        List<OrderPhoneEntity> lists = queryBuilder.list();
        if(lists!=null) {
            emitter.onNext(lists);
        }

        emitter.onComplete();
    }

    /**
     * The raw List returned here is what the map in queryOrderPhones emits as List<OrderPhoneVo>.
     */
    private static List toVoList(List<OrderPhoneEntity> entities) throws Exception {
        return OrderPhoneMapper.INSTANCE.listDb2Vo(entities);
    }

}
