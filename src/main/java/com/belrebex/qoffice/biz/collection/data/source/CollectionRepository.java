package com.belrebex.qoffice.biz.collection.data.source;

import com.belrebex.qoffice.biz.collection.model.CollectionVo;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The user's collection: messages, pictures, places and pages kept for later.
 */
public interface CollectionRepository {

    Completable addCollection(CollectionVo vo);

    Completable deleteCollection(String uniqueId);

    Observable<List<CollectionVo>> getCollections();
}
