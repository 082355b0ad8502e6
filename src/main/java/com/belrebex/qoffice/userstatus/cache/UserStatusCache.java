/*
 * Implements the status service on top of one static in-memory map, filled from UserStatusManager.
 * Synchronous lookups read only the map. loadAll and getStatusAsync first offer the current map
 * and fall back to a server fetch, which rewrites the map. refresh fetches and replaces the map
 * only when the result is non-empty, and clear empties the map.
 */
package com.belrebex.qoffice.userstatus.cache;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.qoffice.userstatus.UserStatusManager;
import com.belrebex.qoffice.userstatus.UserStatusService;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserStatusCache implements UserStatusService {

    /**
     * Static, so every instance reads and writes the same data; a ConcurrentHashMap allows lookups
     * while a replacement is being written.
     */
    private static Map<Long, Map<String, UserStatusVO>> cache = new ConcurrentHashMap<>();

    @Override
    public void refresh() {
        // Results are delivered on the main thread; the error consumer does nothing, so a failed
        // refresh leaves the cache as it was.
        UserStatusManager.refresh()
                .loadAll()
                .compose(RxSchedulers.<Map<Long, Map<String, UserStatusVO>>>mainThread())
                .subscribe((Consumer<Map<Long, Map<String, UserStatusVO>>>)
                                UserStatusCache::updateCache,
                        (Consumer<Throwable>) UserStatusCache::onRefreshError);
    }

    private static void onRefreshError(Throwable throwable) throws Exception {

    }

    private static void updateCache(Map<Long, Map<String, UserStatusVO>> statusMap) throws Exception {
        // An empty or null result leaves the existing entries in place.
        if (statusMap != null && statusMap.size() > 0) {
            cache.clear();
            cache.putAll(statusMap);
        }
    }

    // Emits the cached map first, falling back to the server when the cache is empty
    @Override
    public Observable<Map<Long, Map<String, UserStatusVO>>> loadAll() {
        // concat subscribes to the server source only if the cached emission is filtered out, and
        // take(1) then ends the stream. If the cache holds two orgs, they are emitted with no
        // request. If the cache is empty, the server result is emitted when it is non-empty;
        // otherwise the stream completes with no item.
        return Observable.concat(
                cachedSource(),
                fetchFromServer())
                .filter((Predicate<Map<Long, Map<String, UserStatusVO>>>)
                        UserStatusCache::isNotEmpty)
                .take(1L)
                .compose(RxSchedulers.mainThread());
    }

    private static boolean isNotEmpty(Map<Long, Map<String, UserStatusVO>> map) throws Exception {
        return (map != null && !map.isEmpty());
    }

    @Override
    public UserStatusVO getStatus(long orgId, String employeeId) {
            // Reads only the cache: the result is null when the org is missing, has no users, or
            // lacks that employee id.
            Map<String, UserStatusVO> users = cache.get(orgId);
            if (users == null || users.isEmpty()) {
                return null;
            } else {
                return users.get(employeeId);
            }
    }

    @Override
    public UserStatusVO getStatusByUid(String uid) {
            if (cache.isEmpty()) {
                return null;
            }

        // Linear scan over all orgs; the first match in map iteration order is returned, and that
        // order is not defined.
        for (Map<String, UserStatusVO> users: cache.values()) {
            for (UserStatusVO vo: users.values()) {
                if (vo.getUid().equals(uid)) {
                    return vo;
                }
            }
        }
            return null;
    }

    @Override
    public Observable<UserStatusVO> getStatusAsync(long orgId, String employeeId) {
        // Uses the same cache-then-server choice as loadAll, then reduces the chosen map to one
        // status.
        return Observable.concat(
                cachedSource(),
                fetchFromServer())
                .filter((Predicate<Map<Long, Map<String, UserStatusVO>>>) UserStatusCache::hasData)
                .take(1L)
                .map(map -> extractStatus(orgId, employeeId, map))
                .compose(RxSchedulers.mainThread());
    }

    private static boolean hasData(Map<Long, Map<String, UserStatusVO>> map) throws Exception {
        return (map != null && !map.isEmpty());
    }

    private static UserStatusVO extractStatus(long orgId, String employeeId, Map<Long, Map<String, UserStatusVO>> map) throws Exception {
        // Runs only on a map that passed hasData; it looks up the org first and then the employee
        // within it.
        return map.get(orgId).get(employeeId);
    }

    private Observable<Map<Long, Map<String, UserStatusVO>>> fetchFromServer() {
        // The fetched map replaces the cache before it moves downstream, even when it is empty,
        // unlike in updateCache; errors still reach the subscriber.
        return UserStatusManager.refresh()
                .loadAll()
                .doOnNext((Consumer<Map<Long, Map<String, UserStatusVO>>>)
                        UserStatusCache::replaceCache)
                .doOnError((Consumer<Throwable>) UserStatusCache::onSyncError);
    }

    private static void replaceCache(Map<Long, Map<String, UserStatusVO>> map) throws Exception {
        if (map != null) {
            cache.clear();
            cache.putAll(map);
        }
    }

    private Observable<Map<Long, Map<String, UserStatusVO>>> cachedSource() {
        // Emits the live static map object, so the filter sees its contents at the moment of
        // emission.
        return Observable.just(cache)
                ;
    }

    @Override
    public void clear() {
            // Because the map is static, this empties it for every instance, and synchronous
            // lookups return null until the next fetch.
            if (cache != null) {
                cache.clear();
            }
    }

    private static void onSyncError(Throwable throwable) throws Exception {

    }
}
