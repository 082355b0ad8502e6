/*
 * Stores and reads task comments in the local database through the session from CoreManager, and
 * every method first checks that a session exists. The write methods post their work to the
 * Handler given in the constructor, so they return at once and run on that Handler's thread. Only
 * saveComment reports back, and it does so on the main thread. queryComments runs on the caller's
 * thread, while loadComments queries when its Observable is subscribed.
 */
package com.belrebex.qoffice.biz.task.comment;

import android.os.Handler;

import com.belrebex.base.core.db.generator.CommentEntity;
import com.belrebex.base.core.db.generator.CommentEntityDao;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;

import io.reactivex.Observable;

import java.util.List;

/**
 * 评论仓库
 */
public class CommentRepository {

    /**
     * Decides which thread all database writes run on. Posted tasks run one after another in the
     * order they were posted.
     */
    private Handler handler;

    public CommentRepository(Handler handler) {
        this.handler = handler;
    }

    public void saveComment(CommentEntity comment, DataCallback<Void> callback){
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                // Without a session nothing is written, and the callback gets onException with
                // code -1 instead.
                if(daoSession != null){
                    daoSession.getCommentEntityDao().insert(comment);
                    // The result is posted to the main thread so the callback can touch the UI.
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
                }else {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(-1, "");
                        }
                    });
                }
            }
        });
    }

    public void replaceComments(List<CommentEntity> comments, long taskId, int type){
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null){
                    CommentEntityDao dao = daoSession.getCommentEntityDao();
                    // Removes all stored comments for this task and type before inserting the new
                    // set, so the stored rows match the given list.
                    dao.queryBuilder()
                            .where(CommentEntityDao.Properties.TaskId.eq(taskId), CommentEntityDao.Properties.Type.eq(type))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // This delete bypasses the session's entity cache, so the cache is cleared to
                    // stop removed comments being served from it.
                    daoSession.clear();
                    for (CommentEntity comment : comments) {
                        // Each comment is stamped with the requested type so later queries by task
                        // and type find it.
                        comment.setType(type);
                        dao.insert(comment);
                    }
                }
            }
        });
    }

    public void deleteComments(long commentId, long taskId, int type){
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = CoreManager.getInstance().getDaoSession();
                if(daoSession != null){
                    CommentEntityDao dao = daoSession.getCommentEntityDao();
                    dao.queryBuilder()
                            .where(CommentEntityDao.Properties.CommentId.eq(commentId),
                                    CommentEntityDao.Properties.TaskId.eq(taskId),
                                    CommentEntityDao.Properties.Type.eq(type))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // Cleared for the same reason as in replaceComments: the bulk delete does not
                    // evict cached entities.
                    daoSession.clear();
                }
            }
        });
    }

    /**
     * Returns up to 20 comments with ids above commentId, oldest first, or null when no session
     * exists.
     */
    public List<CommentEntity> queryComments(long taskId, long commentId, int type){
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            return daoSession.getCommentEntityDao().queryBuilder()
                    .where(CommentEntityDao.Properties.TaskId.eq(taskId),
                            CommentEntityDao.Properties.CommentId.gt(commentId),
                            CommentEntityDao.Properties.Type.eq(type))
                    .orderAsc(CommentEntityDao.Properties.CreateTime)
                    .limit(20).build().list();
        }
        return null;
    }

    public Observable<MeetCommentsVo> loadComments(long taskId, long commentId, int type) {
        DaoSession daoSession = CoreManager.getInstance().getDaoSession();
        if(daoSession != null) {
            // Only the first page, asked for with commentId 0, is read from the database, and any
            // other commentId yields an empty Observable.
            if (commentId == 0) {
                return Observable.<List<CommentEntity>>create(emitter -> {
                    // Newest first, up to 20 rows. With commentId 0 the id filter keeps every
                    // comment whose id is positive.
                    List<CommentEntity> list = daoSession.getCommentEntityDao().queryBuilder()
                            .where(CommentEntityDao.Properties.TaskId.eq(taskId),
                                    CommentEntityDao.Properties.CommentId.gt(commentId),
                                    CommentEntityDao.Properties.Type.eq(type))
                            .orderDesc(CommentEntityDao.Properties.CreateTime)
                            .limit(20).list();
                    if(list != null){
                        emitter.onNext(list);
                    }
                    emitter.onComplete();
                }).map(list -> MeetInviteMapper.INSTANCE.attachmentDbToAces(list))
                        .map(list -> new MeetCommentsVo(list, true, false));
            }
            return Observable.empty();
        }
        // A missing session is signalled as an error rather than as an empty stream.
        return Observable.error(new RuntimeException());
    }
}
