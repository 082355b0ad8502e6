/*
 * Keeps the user's custom smile list in an in-memory cache backed by a local DAO and by
 * EmotIconSrvClient on the server. getSmiles fills the cache from the database on first use and
 * sorts it by sequence. Adds and deletes call the server first; then, on the main handler, they
 * update the cache, write the database, post an EventAddSmile and call the callback. Reordering
 * renumbers sequences before the server call and writes the database afterwards. clearSmiles pulls
 * the full list from the server through an Rx observable and, when the server version grew,
 * rebuilds the cache and database from it.
 */
package com.belrebex.qoffice.biz.im.data;

import android.net.Uri;
import android.text.TextUtils;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.eventbus.EventAddSmile;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.ErrorCodeHelper;
import com.belrebex.protocol.customsmile.DelEmotIconCallback;
import com.belrebex.protocol.customsmile.EmotIconSrvClient;
import com.belrebex.protocol.customsmile.IconDetail;
import com.belrebex.protocol.customsmile.Move2FrontCallback;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.app.DataRegistry;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomSmileManager extends BaseService implements SmileDataSource {

    /**
     * 缓存数据
     */
    private List<CustomSmileEntity> smiles = new ArrayList<>();

    /**
     * Loads from the database only while the cache is empty, so an empty table means the query
     * runs again on every call. It sorts in place by ascending sequence on each call and returns
     * the cache list itself, so callers see the shared state and can change it. Example: cached
     * sequences 2, 0, 1 come back as 0, 1, 2.
     */
    @Override
    public List<CustomSmileEntity> getSmiles() {

        if(smiles.size() == 0){
            List<CustomSmileEntity> dbSmiles = CoreManager.getInstance().getCustomSmileDao().getAll();
            if(dbSmiles != null && dbSmiles.size() > 0){
                smiles.addAll(dbSmiles);
            }
        }

        if (smiles.size() > 0) {
            Collections.sort(smiles, new Comparator<CustomSmileEntity>() {
                @Override
                public int compare(CustomSmileEntity customSmileEntity, CustomSmileEntity t1) {
                    return customSmileEntity.getSequence() - t1.getSequence();
                }
            });
        }

        return smiles;
    }

    @Override
    public boolean hasSmile(long id) {
        // Ids of zero or below never match, so the -1 id that addSmileFromPicture gives a new
        // upload always passes the duplicate check in addSmileFromIcon.
        if (id <= 0) {
            return false;
        }

        List<CustomSmileEntity> list = getSmiles();
        if (list != null && list.size() > 0) {
            for (CustomSmileEntity smile : list) {
                if (smile.getIconId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rejects a picture whose file MD5 equals the digest query parameter of any cached smile url,
     * reporting code -1 with the exists string. For example, a cached url ending in ?digest=X
     * blocks a file that hashes to X. Otherwise it uploads the file and passes the returned url to
     * addSmileFromIcon with icon id -1. An upload failure is forwarded to the callback unchanged.
     */
    @Override
    public void addSmileFromPicture(final PictureVo vo, final DataCallback<CustomSmileEntity> callback) {

        //判断是不是已经存在
        List<CustomSmileEntity> list = getSmiles();
        if (list.size() > 0) {
            //尝试通过digest判断重复
            String md5 = EncryptUtils.getFileMd5(vo.getPath());
            // When no hash is produced, the duplicate check is skipped and the upload goes ahead.
            if (!TextUtils.isEmpty(md5)) {
                for (CustomSmileEntity e : list) {
                    String url = e.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        String value = uri.getQueryParameter("digest");
                        if (!TextUtils.isEmpty(value) && md5.equals(value)) {
                            if (callback != null) {
                                callback.onException(-1, AppContext.getInstance().getString(com.belrebex.base.R.string.add_to_customsmile_exists));
                            }
                            return;
                        }
                    }
                }
            }
        }

        DataRegistry.getInstance().getFileRepository().uploadFile(vo.getPath(), false, new DataCallback<String>() {
            @Override
            public void onDataReceived(String url) {
                IconDetail detail = new IconDetail();
                detail.setHigh(vo.getHeight());
                detail.setWidth(vo.getWidth());
                detail.setUrl(url);
                detail.setIconId(-1);
                detail.setIsGif(vo.isGif());
                addSmileFromIcon(detail, vo.getPath(),callback);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onException(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Checks for a duplicate icon id, then runs the blocking addEmotIcon call on a background
     * thread. The new cache entry, database row, event and callback happen on the main handler,
     * and only when checkGroupResult accepts the result code.
     */
    @Override
    public void addSmileFromIcon(final IconDetail detail, final String path, final DataCallback<CustomSmileEntity> callback) {
        if (hasSmile(detail.getIconId())) {
            if (callback != null) {
                callback.onException(-1, AppContext.getInstance().getString(com.belrebex.base.R.string.add_to_customsmile_exists));
            }
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final LongResultListener result = new LongResultListener();
                // The new icon id comes back through the LongResultListener and becomes the
                // entity's id below.
                int code = EmotIconSrvClient.get().addEmotIcon(detail, result);
                if (ErrorCodeHelper.checkGroupResult(code, callback)) {

                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The id is the value returned from addEmotIcon. Using one more than
                            // the highest cached sequence appends the new smile last.
                            CustomSmileEntity entity = new CustomSmileEntity(result.getValue(), detail.getWidth(), detail.getHigh(), detail.getUrl(), nextSequence(),detail.getIsGif(),path);
                            smiles.add(entity);
                            CoreManager.getInstance().getCustomSmileDao().insert(entity);
                            EventBus.getDefault().post(new EventAddSmile(entity));
                            if (callback != null) {
                                callback.onDataReceived(entity);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Deletes on the server first; the database rows and cached entries are removed on the main
     * handler only after checkLoginResult accepts the code. For each id, only the first cached
     * entry with that icon id is removed, and the break stops the for-each right after the
     * removal. The event carries the id list, and the callback receives null.
     */
    @Override
    public void deleteSmiles(final ArrayList<Long> ids, final DataCallback<Void> callback) {

        EmotIconSrvClient.get().async_delEmotIcon(ids, new DelEmotIconCallback() {
            @Override
            protected void process(int code) {
                if (ErrorCodeHelper.checkLoginResult(code, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CoreManager.getInstance().getCustomSmileDao().deleteByIds(ids);
                            for (Long id : ids) {
                                for (CustomSmileEntity smile : smiles) {
                                    if (smile.getIconId() == id) {
                                        smiles.remove(smile);
                                        break;
                                    }
                                }
                            }
                            EventBus.getDefault().post(new EventAddSmile(ids));
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sorts the given entities by sequence and renumbers them from 0, so they form the new front
     * of the list. Cached smiles not among them (compared by equals) get len plus their cache
     * index. Example: two chosen entities and a five-item cache where index 3 is not chosen give
     * that smile sequence 5. On move2Front success, the main handler writes a copy of the whole
     * cache to the database and posts the entities.
     */
    @Override
    public void saveSmiles(final List<CustomSmileEntity> entities, final DataCallback<Void> callback) {

        Collections.sort(entities, new Comparator<CustomSmileEntity>() {
            @Override
            public int compare(CustomSmileEntity customSmileEntity, CustomSmileEntity t1) {
                return customSmileEntity.getSequence() - t1.getSequence();
            }
        });

        final ArrayList<Long> ids = new ArrayList<>();
        final int len = entities.size();
        for (int i = 0; i < len; i++) {
            entities.get(i).setSequence(i);
            ids.add(entities.get(i).getIconId());
        }

        // Gaps can remain in the numbering; the sort in getSmiles and nextSequence only need
        // relative order and the maximum.
        for (int i = 0; i < smiles.size(); i++) {
            if (!entities.contains(smiles.get(i))) {
                CustomSmileEntity smile = smiles.get(i);
                smile.setSequence(len + i);
            }
        }

        EmotIconSrvClient.get().async_move2Front(ids, new Move2FrontCallback() {
            @Override
            protected void process(int code) {
                if (ErrorCodeHelper.checkLoginResult(code, callback)) {
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The DAO's replaceAll receives a snapshot rather than the shared
                            // cache list.
                            List<CustomSmileEntity> list = new ArrayList<CustomSmileEntity>();
                            list.addAll(smiles);
                            CoreManager.getInstance().getCustomSmileDao().replaceAll(list);
                            EventBus.getDefault().post(new EventAddSmile(entities));
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Fetches the full smile list from the server inside an Observable composed with
     * RxSchedulers.io(). When a newer version is emitted, the cache is cleared and rebuilt from
     * it, and the same entities are saved to the database. onComplete and onError do nothing, so a
     * failed or unchanged fetch leaves the cache and database as they were.
     */
    @Override
    public void clearSmiles() {
        Observable.create(new ObservableOnSubscribe<ArrayList<IconDetail>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<IconDetail>> emitter) throws Exception {
                fetchSmilesFromServer(emitter);
            }
        }).compose(RxSchedulers.io()).subscribeWith(new DisposableObserver<ArrayList<IconDetail>>() {
            @Override
            public void onNext(ArrayList<IconDetail> list) {
                handleDetails(list);
            }

            // Sequence is the list index, so server order becomes display order. No local path is
            // set here, unlike entities created by addSmileFromIcon.
            private void handleDetails(ArrayList<IconDetail> list) {
                List<CustomSmileEntity> entities = new ArrayList<>();
                int len = list.size();
                smiles.clear();
                for (int i = 0; i < len; i++) {
                    IconDetail iconDetail = list.get(i);
                    CustomSmileEntity entity = new CustomSmileEntity();
                    entity.setIconId(iconDetail.getIconId());
                    entity.setWidth(iconDetail.getWidth());
                    entity.setHeight(iconDetail.getHigh());
                    entity.setUrl(iconDetail.getUrl());
                    entity.setSequence(i);
                    entity.setIsGif(iconDetail.getIsGif());
                    entities.add(entity);
                    smiles.add(entity);

                }
                CoreManager.getInstance().getCustomSmileDao().saveAll(entities);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Returns one more than the largest cached sequence, or 0 for an empty cache. Example:
     * sequences 0, 3, 1 give 4.
     */
    private int nextSequence() {
        int next = 0;
        for (CustomSmileEntity smile : smiles) {
            if (smile.getSequence() >= next) {
                next = smile.getSequence() + 1;
            }
        }
        return next;
    }

    /**
     * Runs only with a network connection; otherwise it just completes. It sends the stored
     * CUSTOM_SMILE_VERSION (0 when absent) and, when the call returns 0, stores the version the
     * server reports. Details are emitted only when that version is higher. Example: with local 3,
     * server 5 stores 5 and emits, while server 3 stores 3 and emits nothing. Exceptions thrown
     * here reach the observer's onError through Observable.create.
     */
    private void fetchSmilesFromServer(ObservableEmitter<ArrayList<IconDetail>> emitter) throws Exception {
        if (isThereInternetConnection()) {
            int localVersion = PreferenceHelper.getInstance().getIntWithDefault("CUSTOM_SMILE_VERSION", 0);
            IntResultListener version = new IntResultListener();
            ArrayList<IconDetail> details = new ArrayList<>();
            int code = EmotIconSrvClient.get().getAllEmotIcon(localVersion, version, details);
            if (code == 0) {
                PreferenceHelper.getInstance().putInt2("CUSTOM_SMILE_VERSION", version.getValue());
                if (version.getValue() > localVersion) {
                    emitter.onNext(details);
                }
            }
        }
        emitter.onComplete();
    }
}
