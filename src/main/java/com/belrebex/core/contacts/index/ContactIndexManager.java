/*
 * Keeps one search index per organization of the logged-in account, stored as three files under a
 * per-user directory and opened as a Dictionary that is cached by org id in a static map guarded
 * by its own lock. Building, batch adding, removing and flushing are posted onto IndexExecutor by
 * the *Async methods, while searchEntries and rebuildIndex run on the caller's thread. A static
 * volatile rebuilding flag and the persisted "indextFinishFlag" preference mark a build in
 * progress; the preference stays false until a build or the last batch finishes, so
 * rebuildForAccount can build the index again on a later run after an earlier build stopped
 * partway.
 */
package com.belrebex.core.contacts.index;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.belrebex.base.core.db.generator.User;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.component.AppContext;
import com.belrebex.component.dictionary.Dictionary;
import com.belrebex.component.dictionary.Lookup;
import com.belrebex.component.dictionary.LookupResult;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.core.error.FirstShowHelper;
import com.belrebex.core.eventbus.EventContactsIndexEnd;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.data.impl.VersionCache;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactIndexManager {
	/**
	 * Shared by all instances and keyed by org id; every read and write of the array goes through
	 * synchronized(entryCache), so it is never touched by two threads at once.
	 */
	private static LongSparseArray<Dictionary> entryCache = new LongSparseArray<>();//同步需要根据orgid去切每个org缓存
	protected String baseDir;
	protected int indexType;
	/**
	 * Set while rebuildIndex or a batch series runs; being static and not persisted it starts
	 * false in each new process, whereas indextFinishFlag survives restarts.
	 */
	public static volatile boolean rebuilding = false;//是否在创建索引

	public ContactIndexManager(String baseDir, int indexType){
		this.baseDir = baseDir;
		this.indexType = indexType;
	}

	public void rebuildForAccountAsync(final String userId) {
		IndexExecutor.getInstance().post(new Runnable() {
			@Override
			public void run() {
				rebuildForAccount(userId);
			}
		});
	}

	/**
	 * Runs on the index executor. The legacy, org-less index files are deleted only the first time
	 * FirstShowHelper sees the "old_user_entry" key; then each org of the account is checked and
	 * built if needed, and with no org ids nothing is built.
	 */
	private void rebuildForAccount(String userId){
		//首次执行时移除旧索引
		new FirstShowHelper(AppContext.getContext()).showOnce("old_user_entry", () -> removeLegacyIndex(userId));
		//重建索引
		List<Long> orgId = AccountManager.getInstance().getOrgIds();
		if(CollectionUtils.isNotEmpty(orgId)){
			for(Long id : orgId){
				ensureIndexBuilt(userId,id);
			}
		}
	}

	private void removeLegacyIndex(String userId) {
		deleteIndexFiles(userId);
	}

	/**
	 * Rebuilds when the tree file (paths[1]) is missing, or when the last build did not record
	 * completion and no build is running now; && binds tighter than ||, so a missing file alone is
	 * enough. The preference defaults to true, so a fresh install relies on the file check alone.
	 */
	private void ensureIndexBuilt(String userId,long orgId){
		final String[] paths = indexFilePaths(userId, orgId);
		boolean isFinishIndex = PreferenceHelper.getInstance().getBooleanWithDefault("indextFinishFlag", true);
		if(!new File(paths[1]).exists() || !isFinishIndex && !rebuilding){
			buildIndex(orgId);
		}
	}

	//更新索引
	public void rebuildIndex(List<Long> orgIds) {
		// An empty or null list means all org ids of the account. Both flags are raised before the
		// loop and cleared only after every org is built; if an exception escapes, rebuilding is
		// reset but indextFinishFlag stays false, so a later ensureIndexBuilt rebuilds.
		try {
			LogUtils.logWarning("sync_contacts", "rebuild initEntry index start");
			rebuilding = true;
			PreferenceHelper.getInstance().putBoolean2("indextFinishFlag", false);
			if(CollectionUtils.isEmpty(orgIds)){
				orgIds = AccountManager.getInstance().getOrgIds();
			}
			for(Long id : orgIds){
				buildIndex(id);
			}
			rebuilding = false;
			PreferenceHelper.getInstance().putBoolean2("indextFinishFlag", true);
			LogUtils.logWarning("sync_contacts", "sync_contacts rebuild end");
		} catch (Exception e) {
			rebuilding = false;
			LogUtils.logException("sync_contacts", "rebuild exception", e);
		}
	}

	/**
	 * Replaces the org's index from scratch: removeIndex deletes the three files and drops the
	 * cached Dictionary before getOrCreateIndex opens the paths again, so entries never mix with a
	 * previous build. With no users for the org or no logged-in user, the old index is left as it
	 * was. Failures are logged and swallowed, so callers never see an exception from here.
	 */
	private void buildIndex(long orgId) {
		try {
			List<User> list =  CoreManager.getInstance().getContactsManager().getUsersByOrgId(orgId);
			String userId = AccountManager.getInstance().getUserId();
			if(list != null && list.size() > 0 && !TextUtils.isEmpty(userId)){
				removeIndex(orgId);
				Dictionary dictionary = getOrCreateIndex(orgId);
				// A contact that fails to serialize or add is logged and skipped; the rest of the
				// org is still indexed.
				for(User contact : list){
					try {
						String value = VersionCache.instance.serializeUser(contact);
						dictionary.addEntry(contact.getId(), value);
					}catch(Exception e){
						LogUtils.logException("sync_contacts", "initEntry exception", e);
					}
				}
				// Written out once after all entries rather than per contact.
				dictionary.flush();
			}
		} catch (Throwable e) {
			LogUtils.logException("sync_contacts", "initEntry exception", e);
		}
	}

	/**
	 * Callers split an org's users into batches and pass isLast true only on the final one, which
	 * flushes and signals the end of indexing.
	 */
	public void batchAddEntriesAsync(final long orgId, final List<User> entries, final boolean clearCache, final boolean isLast) {
		IndexExecutor.getInstance().post(new Runnable() {
			@Override
			public void run() {
				batchAddEntries(orgId, entries, clearCache, isLast);
			}
		});
	}

	/**
	 * Adds into the org's current cached Dictionary without deleting its files first, unlike
	 * buildIndex. Every batch marks the build unfinished; only a batch with isLast true flushes,
	 * clears both flags and posts EventContactsIndexEnd, so a series cut off before its last batch
	 * leaves indextFinishFlag false. clearCache is passed through to addEntryResettable for each
	 * entry.
	 */
	private void batchAddEntries(long orgId, List entries, boolean clearCache, boolean isLast) {
		Dictionary dictionary = getOrCreateIndex(orgId);
		PreferenceHelper.getInstance().putBoolean2("indextFinishFlag", false);
		rebuilding = true;
		// Elements are cast to User; null elements are skipped, and a failure on one entry is
		// logged without stopping the batch.
		for (Object _entry : entries) {
			User entry = (User)_entry;
            if(entry == null)
                continue;
			try {
				String value = VersionCache.instance.serializeUser(entry);
				dictionary.addEntryResettable(entry.getId(), value, clearCache);
			} catch (Exception e) {
				LogUtils.logException("sync_contacts", "batchAdd entry exception", e);
			}
		}

		if (isLast) {
			if(dictionary != null){
				dictionary.flush();
			}

			rebuilding = false;
			PreferenceHelper.getInstance().putBoolean2("indextFinishFlag", true);
			// Posted only after the flags are cleared, so subscribers see the index marked
			// finished.
			EventBus.getDefault().post(new EventContactsIndexEnd());

			LogUtils.logWarning("sync_contacts", "sync_contacts index end");
		}
	}

	public void removeIndexesAsync(final List<Long> orgIds) {
		IndexExecutor.getInstance().post(new Runnable() {
			@Override
			public void run() {
				removeIndexes(orgIds);
			}
		});
	}

	/**
	 * Null or empty lists do nothing; each id loses both its files and its cached Dictionary
	 * through removeIndex.
	 */
	private void removeIndexes(List orgIds) {
		if (CollectionUtils.isNotEmpty(orgIds)) {
			Iterator<Long> iterator = orgIds.iterator();
			while (iterator.hasNext()) {
				removeIndex(iterator.next());
			}
		}
	}

	/**
	 * Paths are built from the currently logged-in user id, so this removes the current account's
	 * copy for that org. The cache entry is dropped after the files, so the next getOrCreateIndex
	 * opens a new Dictionary on the same paths.
	 */
	private void removeIndex(long orgId) {
		final String userId = AccountManager.getInstance().getUserId();
		String[] paths = indexFilePaths(userId,orgId);
		FileUtils.deleteFile(paths[0]);
		FileUtils.deleteFile(paths[1]);
		FileUtils.deleteFile(paths[2]);
		synchronized (entryCache) {
			entryCache.remove(orgId);//删除索引
		}
	}

	/**
	 * Deletes the older layout with unsuffixed tree.ubs, node.ubs and id.ubs directly in the user
	 * directory: the directory is deleted first, then any of the three files still present is
	 * deleted on its own, and the same relative path under the cache directory is removed too.
	 * Because rebuildForAccount calls this before its ensureIndexBuilt loop, any per-org tree file
	 * removed along with the directory is rebuilt in that same run.
	 */
	private void deleteIndexFiles(String userId) {
		String dir = FileUtils.getDirPath(AppContext.getContext(), baseDir + userId);
		if (!TextUtils.isEmpty(dir)) {
			String f1Path = dir + "/tree.ubs";
			String f2Path = dir + "/node.ubs";
			String f3Path = dir + "/id.ubs";
			FileUtils.deleteFile(dir);
			if (new File(f1Path).exists()) {
				FileUtils.deleteFile(f1Path);
			}
			if (new File(f2Path).exists()) {
				FileUtils.deleteFile(f2Path);
			}
			if (new File(f3Path).exists()) {
				FileUtils.deleteFile(f3Path);
			}
		}
		//清理旧的索引缓存文件
		dir = FileUtils.getCacheDirPath(AppContext.getContext(), baseDir + userId);
		if (!TextUtils.isEmpty(dir) && new File(dir).exists()) {
			FileUtils.deleteFile(dir);
		}
	}

	public void flushAsync() {
		IndexExecutor.getInstance().post(new Runnable() {
			@Override
			public void run() {
				flushAll();
			}
		});
	}

	/**
	 * Flushes every cached Dictionary while holding the cache lock, so no index is added or
	 * removed mid-loop.
	 */
	private static void flushAll() {
		synchronized (entryCache) {
			for (int i = 0; i < entryCache.size(); ++i) {
				Dictionary u = entryCache.valueAt(i);
				u.flush();
			}
		}
	}

	/**
	 * Opens indexes on demand on the caller's thread; empty or null orgIds means all org ids of
	 * the account. The current org's result is inserted at the front, so for orgIds [5, 7, 9] with
	 * current org 7 ChainedIndexIterator receives results in the order 7, 5, 9.
	 */
	public Lookup searchEntries(List<Long> orgIds, String pattern) {
		List<LookupResult> lookups = new ArrayList<>();
		if(CollectionUtils.isEmpty(orgIds)){
			orgIds = AccountManager.getInstance().getOrgIds();
		}
		for(Long id : orgIds){
			if(id == AccountManager.getInstance().getCurrentOrgId()){//当前组织优先级最高
				lookups.add(0,getOrCreateIndex(id).lookup(pattern));
			}else{
				lookups.add(getOrCreateIndex(id).lookup(pattern));
			}
		}
		return new ChainedIndexIterator(lookups);
	}

	/**
	 * Check and put happen under one lock, so concurrent callers for the same org share a single
	 * Dictionary. Paths use the user id at open time; a cached entry is not reopened after an
	 * account change unless it is removed or cleared.
	 */
	private Dictionary getOrCreateIndex(long orgId) {//生成索引，并且获取
		synchronized (entryCache) {
			if(entryCache.get(orgId) == null){
				final String userId = AccountManager.getInstance().getUserId();
				final String[] paths = indexFilePaths(userId,orgId);
				Dictionary dictionary = new Dictionary();
				dictionary.open(paths[0], paths[1], paths[2], indexType);
				entryCache.put(orgId,dictionary);
			}
			return entryCache.get(orgId);
		}
	}

	/**
	 * Returns {id, tree, node} paths with the org id as suffix, e.g. org 42 gives dir/id.ubs_42,
	 * dir/tree.ubs_42, dir/node.ubs_42; this order matches Dictionary.open's arguments and
	 * ensureIndexBuilt's use of index 1 as the tree file.
	 */
	private String[] indexFilePaths(String userId,long orgId) {//索引文件的名称
		String dir = FileUtils.getDirPath(AppContext.getContext(), baseDir + userId);
		String f1Path = dir + "/id.ubs_"+orgId;
		String f2Path = dir + "/tree.ubs_"+orgId;
		String f3Path = dir + "/node.ubs_"+orgId;
		return new String[]{f1Path, f2Path, f3Path};
	}

	/**
	 * Drops every cached Dictionary, then stops the index executor.
	 */
	public void clearAll() {
		synchronized (entryCache) {
			entryCache.clear();
		}
		IndexExecutor.getInstance().stop();
	}
}
