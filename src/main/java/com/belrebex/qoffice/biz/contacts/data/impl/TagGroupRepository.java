/*
 * Wraps tag-group server calls in RxJava Completables and Observables and mirrors their results in
 * one JSON list stored in preferences under "schedule_tag_receiver". Each network method checks
 * isThereInternetConnection with its emitter first. A non-zero server code becomes an AceException
 * error. Success updates the cached list before completing. getTagGroups emits the cached list
 * first and then the server list, which also replaces the cache. The instance is a lazily created
 * singleton.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.protocol.taggroupsrv.TagGroupDetail;
import com.belrebex.protocol.taggroupsrv.TagGroupSrvClient;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;

import java.util.ArrayList;
import java.util.List;

public class TagGroupRepository extends BaseService {

    private static TagGroupRepository instance;
    private TagGroupRepository() {

    }
    public static TagGroupRepository getInstance() {
        if (instance == null) {
            instance = new TagGroupRepository();
        }
        return instance;
    }

    public io.reactivex.Completable addTagGroup2(final long orgId,final TagGroupVO ackUrlHolder) {
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) e -> {
            addTagGroupNet(orgId,ackUrlHolder,e);
        });
    }

    private void addTagGroupNet(long orgId, TagGroupVO ackUrlHolder,io.reactivex.CompletableEmitter emiter) throws Exception {
        // Nothing is sent and no terminal event is emitted here when isThereInternetConnection
        // returns false.
        if (isThereInternetConnection(emiter)) {
            LongResultListener holder = new LongResultListener();
            int result = TagGroupSrvClient.get().addTagGroup(orgId,ackUrlHolder.toAce(),holder);
            if (result == 0) {
                // The server returns the new tag group's id through the holder, and it is stored
                // on the VO before caching, so the cached copy carries the server id.
                ackUrlHolder.setBId(holder.getValue());
                upsertCachedTagGroup(ackUrlHolder);
                emiter.onComplete();
            } else {
                emiter.onError(new AceException(result));
            }
        }
    }

    /**
     * The Completable sets no scheduler, so the network call runs on whichever thread subscribes.
     */
    public io.reactivex.Completable modifyTagGroup(final long orgId,final TagGroupVO tagGroupVO) {
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) e -> {
            modifyTagGroupNet(orgId,tagGroupVO,e);
        });
    }


    private void modifyTagGroupNet(long orgId, TagGroupVO tagGroupVO,io.reactivex.CompletableEmitter emiter) throws Exception {
        if (isThereInternetConnection(emiter)) {
            int result = TagGroupSrvClient.get().modTagGroup(orgId,tagGroupVO.toAce());
            if (result == 0) {
                upsertCachedTagGroup(tagGroupVO);
                emiter.onComplete();
            } else {
                emiter.onError(new AceException(result));
            }
        }
    }

    public io.reactivex.Completable deleteTagGroup(final long orgId, final long tagId) {
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) e -> {
            deleteTagGroupNet(orgId,tagId,e);
        });
    }


    private void deleteTagGroupNet(long orgId, long tagId,io.reactivex.CompletableEmitter emiter) throws Exception {
        if (isThereInternetConnection(emiter)) {
            int result = TagGroupSrvClient.get().delTagGroup(orgId, tagId);
            if (result == 0) {
                // Removal relies on TagGroupVO.equals, so a VO built from the id alone must
                // compare equal to the cached entry for it to be dropped.
                removeCachedTagGroup(new TagGroupVO(tagId));
                emiter.onComplete();
            } else {
                emiter.onError(new AceException(result));
            }
        }
    }

    public io.reactivex.Observable<List<TagGroupVO>> getTagGroups(long orgId) {
        // concat subscribes to the network source only after the cached source completes, so
        // subscribers always see the cached list, possibly empty, before the fresh one.
        return io.reactivex.Observable.concat(loadCachedTagGroups(orgId),loadTagGroupsFromNet(orgId));
    }

    private io.reactivex.Observable<List<TagGroupVO>> loadTagGroupsFromNet(final long orgId) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<TagGroupVO>>) e -> {
            fetchTagGroupsFromNet(orgId,e);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void fetchTagGroupsFromNet(long orgId,io.reactivex.ObservableEmitter<List<TagGroupVO>> e) throws Exception{
        if (isThereInternetConnection(e)) {
            ArrayList<TagGroupDetail> aceItems = new ArrayList<>();
            int result = TagGroupSrvClient.get().getTagGroupList(orgId,aceItems);
            if (result == 0) {
                List<TagGroupVO> tagGroupVOS = new ArrayList<>();
                for (TagGroupDetail tagGroupDetail : aceItems) {
                    tagGroupVOS.add(new TagGroupVO(tagGroupDetail));
                }
                // The server list replaces the whole cached list rather than merging into it.
                cacheTagGroups(tagGroupVOS);
                e.onNext(tagGroupVOS);
                e.onComplete();
            } else {
                e.onError(new AceException(result));
            }
        }
    }

    /**
     * orgId is not used here; the cache holds a single list under one key, whatever the
     * organization.
     */
    private io.reactivex.Observable<List<TagGroupVO>>loadCachedTagGroups(final long orgId) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<TagGroupVO>>) e -> {
            emitCachedTagGroups(e);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void emitCachedTagGroups(io.reactivex.ObservableEmitter<List<TagGroupVO>> emitter) throws Exception {
        List<TagGroupVO> tagGroupVOS = readCachedTagGroups();
        // A missing or unreadable cache is emitted as an empty list, so the first emission is
        // never null.
        if (tagGroupVOS == null) {
            tagGroupVOS = new ArrayList<>();
        }
        emitter.onNext(tagGroupVOS);
        emitter.onComplete();
    }

    private void cacheTagGroups(List<TagGroupVO> tagGroupVOList) {
       PreferenceHelper.getInstance().putString2("schedule_tag_receiver", AppUtils.toJson2(tagGroupVOList));
    }

    private List<TagGroupVO> readCachedTagGroups() {
        return AppUtils.fromJsonType(PreferenceHelper.getInstance().getString("schedule_tag_receiver"),new TypeToken<List<TagGroupVO>>() {
        });
    }

    /**
     * Uses TagGroupVO.equals to find an existing entry and replaces it at the same position; a new
     * entry is inserted at the front, so the newest additions come first.
     */
    private void upsertCachedTagGroup(TagGroupVO tagGroupVO) {
        List<TagGroupVO> tagGroupVOS = readCachedTagGroups();
        if (tagGroupVOS == null) {
            tagGroupVOS = new ArrayList<>();
        }
        if (tagGroupVOS.contains(tagGroupVO)) {
            int index = tagGroupVOS.indexOf(tagGroupVO);
            tagGroupVOS.remove(index);
            tagGroupVOS.add(index,tagGroupVO);
        } else {
            tagGroupVOS.add(0,tagGroupVO);
        }
        cacheTagGroups(tagGroupVOS);
    }

    private void removeCachedTagGroup(TagGroupVO tagGroupVO) {
        List<TagGroupVO> tagGroupVOS = readCachedTagGroups();
        // Without a cached list there is nothing to remove, and nothing is written back.
        if (tagGroupVOS == null) {
            return;
        }
        tagGroupVOS.remove(tagGroupVO);
        cacheTagGroups(tagGroupVOS);
    }

    public io.reactivex.Completable addTagGroup(long orgId, TagGroupVO tagGroupVO) {
        // Delegates to addTagGroup2 unchanged; deleteTag below does the same for deleteTagGroup.
        return addTagGroup2(orgId, tagGroupVO);
    }

    public io.reactivex.Completable deleteTag(long orgId, long tagId) {
        return deleteTagGroup(orgId, tagId);
    }
}
