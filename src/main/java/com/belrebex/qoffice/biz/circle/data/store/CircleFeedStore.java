/*
 * Caches work-circle feeds and their comments in the local greenDAO database and answers paged
 * reads from that cache. Every method first asks CoreManager for the current DaoSession. When
 * there is none, writes do nothing and reads return an immutable empty list. Feed rows are found
 * by orgId plus feedId, and comment rows by feedId plus commentId. Like state lives inside the
 * feed row itself as a count plus a JSON list of users, which updateThumbup reads, edits and
 * writes back.
 */
package com.belrebex.qoffice.biz.circle.data.store;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.base.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.WorkCircleCommentEntityDao;
import com.belrebex.base.core.db.generator.WorkCircleFeedEntityDao;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircleFeedStore {

    /**
     * Stores the feed as the server sent it; a feed already cached (one the user published, or
     * one liked or commented on since) is overwritten, as its id is the row's key.
     */
    public void saveFeed(WorkCircleFeedEntity entity) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null)
            session.getWorkCircleFeedEntityDao().insertOrReplace(entity);
    }

    /**
     * Deletes the cached rows of the given feeds within one organization in a single transaction;
     * ids with no cached row simply match nothing, and when nothing matches no delete is issued.
     */
    public void deleteFeeds(long orgId, List<Long> feedIds) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            List<WorkCircleFeedEntity> entities = session.getWorkCircleFeedEntityDao()
                    .queryBuilder()
                    .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                            WorkCircleFeedEntityDao.Properties.FeedId.in(feedIds))
                    .build()
                    .list();
            if (CollectionUtils.isNotEmpty(entities))
                session.getWorkCircleFeedEntityDao().deleteInTx(entities);
        }
    }
    
    /**
     * Single-feed form of deleteFeeds; it lists matches instead of asking for a unique row, so
     * every row for this org and feed is removed together.
     */
    public void deleteFeed(long orgId, long feedId) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            List<WorkCircleFeedEntity> entities = session.getWorkCircleFeedEntityDao()
                    .queryBuilder()
                    .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                            WorkCircleFeedEntityDao.Properties.FeedId.eq(feedId))
                    .build()
                    .list();
            if (CollectionUtils.isNotEmpty(entities))
                session.getWorkCircleFeedEntityDao().deleteInTx(entities);
        }
    }

    // commentId 为 -1 时删除该动态的全部评论
    public void deleteComments(long feedId, long commentId) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            List<WorkCircleCommentEntity> entities;
            // The -1 branch filters on feedId alone; any other value also needs an exact commentId
            // match, so an id that is not cached deletes nothing.
            if (commentId == -1)
                entities = session.getWorkCircleCommentEntityDao().queryBuilder()
                        .where(WorkCircleCommentEntityDao.Properties.FeedId.eq(feedId))
                        .build()
                        .list();
            else
                entities = session.getWorkCircleCommentEntityDao().queryBuilder()
                        .where(WorkCircleCommentEntityDao.Properties.FeedId.eq(feedId),
                                WorkCircleCommentEntityDao.Properties.CommentId.eq(commentId))
                        .build()
                        .list();
            if (CollectionUtils.isNotEmpty(entities))
                session.getWorkCircleCommentEntityDao().deleteInTx(entities);
        }
    }
    
    /**
     * Same write as saveFeed: the whole row with the same key is replaced by entity, so fields
     * left unset in entity are not merged from the old row.
     */
    public void replaceFeed(WorkCircleFeedEntity entity) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null)
            session.getWorkCircleFeedEntityDao().insertOrReplace(entity);
    }

    public void replaceComment(WorkCircleCommentEntity entity) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null)
            session.getWorkCircleCommentEntityDao().insertOrReplace(entity);
    }

    /**
     * Writes the whole batch in one transaction, replacing each row whose key already exists.
     */
    public void replaceComments(List<WorkCircleCommentEntity> entities) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null)
            session.getWorkCircleCommentEntityDao().insertOrReplaceInTx(entities);
    }

    /**
     * Pages backwards through cached feeds: only feedIds below feedFrom, largest id first, at most
     * num rows. For example, feedFrom 100 and num 10 returns up to ten feeds with ids 99
     * downwards, and passing the smallest id of that page as the next feedFrom continues the list.
     * An empty or null userId lists every author in the organization; otherwise only that user's
     * feeds come back.
     */
    public List<WorkCircleFeedEntity> queryFeeds(long orgId, long feedFrom, String userId, int num) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            if (TextUtils.isEmpty(userId))
                return session.getWorkCircleFeedEntityDao()
                        .queryBuilder()
                        .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                                WorkCircleFeedEntityDao.Properties.FeedId.lt(feedFrom))
                        .orderDesc(WorkCircleFeedEntityDao.Properties.FeedId)
                        .limit(num)
                        .build()
                        .list();
            else
                return session.getWorkCircleFeedEntityDao()
                        .queryBuilder()
                        .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                                WorkCircleFeedEntityDao.Properties.UserId.eq((Object) userId),
                                WorkCircleFeedEntityDao.Properties.FeedId.lt(feedFrom))
                        .orderDesc(WorkCircleFeedEntityDao.Properties.FeedId)
                        .limit(num)
                        .build()
                        .list();
        }
        // Raw immutable empty list; callers must not add to it.
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns at most size comments of the feed whose commentId is greater than index. No ordering
     * is requested, so row order is whatever the database returns. With index 0, as
     * CircleMapper.transFromFeedEntity passes, every positive id qualifies.
     */
    public List<WorkCircleCommentEntity> queryComments(long feedId, long index, int size) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            return session.getWorkCircleCommentEntityDao()
                    .queryBuilder()
                    .where(WorkCircleCommentEntityDao.Properties.FeedId.eq(feedId),
                            WorkCircleCommentEntityDao.Properties.CommentId.gt(index))
                    .limit(size)
                    .build()
                    .list();
        }
        return Collections.EMPTY_LIST;
    }


    /**
     * Always counts as a like: it delegates to updateThumbup with thumbuped set to true.
     */
    public void likeFeed(long orgId, long feedId, boolean isFeedNull) {
        updateThumbup(orgId, feedId, true);
    }

    /**
     * A like as likeFeed; an unlike lowers likeNum by one (not below 0) and takes the current user
     * out of likeUsers.
     */
    public void updateThumbup(long orgId, long feedId, boolean thumbuped) {
        DaoSession session = CoreManager.getInstance().getDaoSession();
        if (session != null) {
            WorkCircleFeedEntity entity = session.getWorkCircleFeedEntityDao().queryBuilder()
                    .where(WorkCircleFeedEntityDao.Properties.OrgId.eq(orgId),
                            WorkCircleFeedEntityDao.Properties.FeedId.eq(feedId))
                    .build()
                    .unique();
            // A feed that is not cached is left alone; nothing is inserted.
            if (entity != null) {
                // Clamping keeps the count from going negative: likeNum 0 with an unlike gives
                // max(0, -1) = 0, while 4 with a like gives 5.
                entity.setLikeNum(Math.max(0, entity.getLikeNum() + (thumbuped ? 1 : -1)));
                List<SimpleUser> relationUsers = AppUtils.fromJsonType(entity.getLikeUsers(), new TypeToken<List<SimpleUser>>(){});
                // A null or empty parse result is replaced by a fresh ArrayList, so the add and
                // remove below work on a mutable list.
                if (CollectionUtils.isEmpty(relationUsers))
                    relationUsers = new ArrayList<>();

                // The current user is built from user id and phone, the same pair vo2Db and
                // publishVo2Ace use as id and name. remove relies on SimpleUser's equality to find
                // the earlier entry, and add does not check whether the user is already listed.
                SimpleUser me = new SimpleUser(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getPhone());
                if (thumbuped)
                    relationUsers.add(me);
                else
                    relationUsers.remove(me);
                entity.setLikeUsers(JsonUtils.toJson(relationUsers));
                // update writes back by the entity's key, so the row must exist, which the null
                // check above ensures.
                session.getWorkCircleFeedEntityDao().update(entity);
            }
        }
    }

}
