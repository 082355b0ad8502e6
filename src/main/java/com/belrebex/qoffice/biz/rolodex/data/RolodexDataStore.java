/*
 * Reads and writes the local rolodex tables (card info, uploaded card records and groups) through
 * the DAO session held by CoreManager. Every write is wrapped in a Runnable posted to the handler
 * given at construction, so it runs later on that handler's thread, one after another in post
 * order. Reads run at once on the caller's thread, so a read made right after a write call may not
 * see that write yet. When no DAO session is available, writes do nothing and reads return an
 * empty list, null or an empty Optional, depending on the method.
 */
package com.belrebex.qoffice.biz.rolodex.data;

import android.os.Handler;

import com.belrebex.base.core.db.entity.RolodexGroupEntity;
import com.belrebex.base.core.db.generator.BCradInfo;
import com.belrebex.base.core.db.generator.BCradInfoDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.RolodexGroupEntityDao;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.base.core.db.generator.RolodexInfoDao;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Rolodex local data store
 */
public class RolodexDataStore {

	/**
	 * Target of every write; its looper decides which thread the database work runs on.
	 */
	private Handler handler;

	public RolodexDataStore(Handler handler) {
		this.handler = handler;
	}

	public void insertRolodexInfo(final RolodexInfo rolodexInfo) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getRolodexInfoDao().insertOrReplaceInTx(rolodexInfo);
				}
			}
		});
	}

	/**
	 * Delete and insert run inside the same posted task, so no other write posted to this handler
	 * can run between them.
	 */
	public void replaceAllRolodexInfos(final List<RolodexInfo> rolodexInfos) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getRolodexInfoDao().deleteAll();
					session.getRolodexInfoDao().insertOrReplaceInTx(rolodexInfos);
				}
			}
		});
	}

	public void insertBCradInfo(final BCradInfo info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getBCradInfoDao().insertOrReplaceInTx(info);
				}
			}
		});
	}

	/**
	 * The keyword goes straight into SQL LIKE, so the caller must supply any % wildcards; without
	 * them, only content equal to the keyword under LIKE's rules is found. Always returns a
	 * non-null list.
	 */
	public List<RolodexInfo> searchRolodexInfos(String keyword) {
		DaoSession daoSession = CoreManager.getInstance().getDaoSession();
		List<RolodexInfo> rollInfoList = new ArrayList<>();
		if (daoSession != null) {
			Query<RolodexInfo> queryBuilder =
					daoSession.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.Content.like(keyword), new WhereCondition[0]).build();
			List<RolodexInfo> list = queryBuilder.list();
			if (list != null && list.size() > 0) {
				rollInfoList.addAll(list);
			}
		}

		return rollInfoList;
	}

	/**
	 * Newest first by CreateDate; an empty list when there is no session.
	 */
	public List<RolodexInfo> getAllRolodexInfos() {
		DaoSession daoSession = CoreManager.getInstance().getDaoSession();
		List<RolodexInfo> rollInfoList;
		if (daoSession != null) {
			Query<RolodexInfo> queryBuilder =
					daoSession.getRolodexInfoDao().queryBuilder().orderDesc(RolodexInfoDao.Properties.CreateDate).build();
			List<RolodexInfo> list = queryBuilder.list();
			rollInfoList = list;
		} else {
			rollInfoList = new ArrayList<>();
		}

		return rollInfoList;
	}

	/**
	 * Converts the first row with this card id to a view object, or returns null when none is
	 * found.
	 */
	public RolodexInfoVo getRolodexInfoVoByCardId(String cardId) {

		RolodexInfo rolodexInfo = null;

		DaoSession daoSession = CoreManager.getInstance().getDaoSession();
		if (daoSession != null) {
			Query<RolodexInfo> queryBuilder =
					daoSession.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.CardId.eq((Object) cardId), new WhereCondition[0]).build();

			if (queryBuilder.list().size() > 0) {
				rolodexInfo = queryBuilder.list().get(0);
			}
		}

		if (rolodexInfo != null) {
			return RolodexConverter.toRolodexInfoVo(rolodexInfo);
		} else {
			return null;
		}
	}

	public BCradInfo getBCradInfoByUuId(String uuid) {
		DaoSession session = CoreManager.getInstance().getDaoSession();
		if (session != null) {
			Query<BCradInfo> queryBuilder =
					session.getBCradInfoDao().queryBuilder().where(BCradInfoDao.Properties.UuId.eq((Object) uuid), new WhereCondition[0]).build();
			if (queryBuilder.list().size() > 0) {
				return queryBuilder.list().get(0);
			}
		}
		return null;
	}

	public void deleteBCradInfo(final BCradInfo info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getBCradInfoDao().delete(info);
				}
			}
		});
	}

	/**
	 * The bulk delete removes rows in SQL only; entities the session has already loaded stay in
	 * its cache.
	 */
	public void deleteRolodexInfoByCardId(final String cardId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getRolodexInfoDao().queryBuilder()
							.where(RolodexInfoDao.Properties.CardId.eq((Object) cardId), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
				}
			}
		});
	}

	/**
	 * Same as the single delete, but with an IN clause over all the given ids.
	 */
	public void deleteRolodexInfosByCardIds(final List<String> cardIds) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.CardId.in(cardIds), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
				}
			}
		});
	}

	public void addRolodexInfosToGroup(final List<String> cardIdList, final Long groupId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					// Builds one parameterised UPDATE on ROLODEX_INFO that sets the group id
					// column where the card id column matches, then runs it once per card id with
					// the group id bound as text. These statements bypass the DAO, so the
					// session's cached entities would keep the old group id, hence the clear that
					// follows.
					String insertSql = SqlUtils.createSqlUpdate("ROLODEX_INFO",
							new String[]{RolodexInfoDao.Properties.GroupId.columnName}, new String[]{RolodexInfoDao.Properties.CardId.columnName});
					for (int i = 0;i<cardIdList.size();i++){
						session.getRolodexInfoDao().getDatabase().execSQL(insertSql,
								new Object[]{"" + groupId, cardIdList.get(i)});
					}
					// clear cached entities after the raw SQL update
					session.clear();
				}
			}
		});
	}

	/**
	 * Delete and insert share one posted task, so other writes on this handler cannot interleave.
	 */
	public void replaceRolodexGroups(final List<RolodexGroupEntity> groupEntities) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getRolodexGroupEntityDao().deleteAll();
					session.getRolodexGroupEntityDao().insertOrReplaceInTx(groupEntities);
				}
			}
		});
	}

	public void insertRolodexGroup(final long groupId, final String name) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				RolodexGroupEntity rolodexGroup = new RolodexGroupEntity(null, groupId, name);
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getRolodexGroupEntityDao().insertOrReplace(rolodexGroup);
				}
			}
		});
	}

	/**
	 * Removes every group row with this group id, not just the first.
	 */
	public void deleteRolodexGroup(final long groupId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DaoSession session = CoreManager.getInstance().getDaoSession();
				if (session != null) {
					session.getRolodexGroupEntityDao().queryBuilder()
							.where(RolodexGroupEntityDao.Properties.GroupId.eq(groupId), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
				}
			}
		});
	}

	/**
	 * Only rows with a non-null group id are returned; the result is null, not an empty list, when
	 * there is no session.
	 */
	public List<RolodexGroupEntity> getAllRolodexGroups() {
		DaoSession session = CoreManager.getInstance().getDaoSession();
		if (session != null) {
			Query<RolodexGroupEntity> queryBuilder =
					session.getRolodexGroupEntityDao().queryBuilder().where(RolodexGroupEntityDao.Properties.GroupId.isNotNull(), new WhereCondition[0]).build();
			if (queryBuilder != null) {
				return queryBuilder.list();
			}
		}

		return null;
	}

	/**
	 * First group row with this id, or null.
	 */
	public RolodexGroupEntity getRolodexGroupById(long groupId) {
		DaoSession session = CoreManager.getInstance().getDaoSession();
		if (session != null) {
			Query<RolodexGroupEntity> queryBuilder =
					session.getRolodexGroupEntityDao().queryBuilder().where(RolodexGroupEntityDao.Properties.GroupId.eq(groupId), new WhereCondition[0]).build();
			if (queryBuilder != null) {
				List<RolodexGroupEntity> list = queryBuilder.list();
				if (list != null && list.size() > 0) {
					return list.get(0);
				}
			}
		}
		return null;
	}

	/**
	 * The query runs on each subscription, on the subscribing thread rather than the handler's. It
	 * emits exactly one Optional, which is empty when nothing matches, and then completes.
	 */
	public Observable<com.annimon.stream.Optional<RolodexInfo>> queryRolodexInfoByWorkPhone(String phoneNo) {
		return Observable.create((ObservableOnSubscribe<com.annimon.stream.Optional<RolodexInfo>>) emitter -> queryWorkPhone(phoneNo, emitter));
	}

	/**
	 * The pattern matches only when the number sits between two '|' characters: in a stored value
	 * "|123|456|", 456 matches but 45 does not. limit(1) makes unique return at most one row, and
	 * an exception thrown here reaches the subscriber as onError through Observable.create.
	 */
	private static void queryWorkPhone(String phoneNo, ObservableEmitter emitter) throws Exception {
		DaoSession session = CoreManager.getInstance().getDaoSession();
		RolodexInfo info = null;
		if (session != null) {
			info = session.getRolodexInfoDao().queryBuilder()
					.where(RolodexInfoDao.Properties.WorkPhones.like("%|" + phoneNo + "|%"), new WhereCondition[0]).limit(1).unique();
		}
		emitter.onNext(com.annimon.stream.Optional.ofNullable(info));
		emitter.onComplete();
	}

}
