/*
 * Wraps the remote work-circle calls of CircleRepository with a local database cache and offline
 * fallbacks, as the CircleApi implementation. Protocol structs from the server are mapped to view
 * objects through CircleMapper. Successful writes such as publish, comment, delete and thumb-up
 * are mirrored into the WorkCircleManager store inside Rx side-effect operators, so the local copy
 * changes only after the server call succeeds. Feed reads check network availability first:
 * offline they page through cached feeds of the current org, and online they fetch 20 at a time
 * and cache what comes back. Pull-refresh keeps a feed version in preferences, and each successful
 * update advances it.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.base.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.qoffice.biz.circle.model.CircleMapper;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.MessageVO;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.PullRefreshVo;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.model.wrap.DynamicWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.NewMsgWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UpdateWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织圈子;
 * 本地包装
 */
public class CircleRepository2 implements CircleApi {
    /**
     * volatile is needed for the double-checked lock, so a thread that sees a non-null instance
     * also sees it fully constructed.
     */
    private static volatile CircleRepository2 instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static CircleRepository2 getInstance() {
        if (instance == null) {
            synchronized (CircleRepository2.class) {
                if (instance == null) {
                    instance = new CircleRepository2();
                }
            }
        }
        return instance;
    }

    private CircleRepository2() {
    }

    @Override
    public Observable<Long> addSpeakFree(SpeakFreeVO publishVO) {
        WorkCircleContent content = CircleMapper.INSTANCE.publishVo2Ace(publishVO);
        // doAfterNext runs the local save only after the server returns a talk id and downstream
        // has received it, so a failed publish leaves the store untouched.
        return CircleRepository.getInstance().addTalk2(content, publishVO.getScanUids())
                .doAfterNext((Consumer<Long>) talkId -> saveFeedLocally(publishVO, talkId));
    }

    private static void saveFeedLocally(SpeakFreeVO publish, Long talkId) throws Exception {
        // The entity is keyed by the server-issued talk id, so replaceFeed stores the feed under
        // the same id that later server refreshes will carry.
        WorkCircleFeedEntity entity = CircleMapper.INSTANCE.vo2Db(talkId, publish);
        CoreManager.getInstance().getWorkCircleManager().replaceFeed(entity);
    }

    @Override
    public Observable<List<MessageVO>> getMessages() {
        return CircleRepository.getInstance().observeNewMessages()
                .map(CircleRepository2::buildNewMessages);
    }

    /**
     * Joins each new message to its feed by content id through a map built from the batch's
     * content infos. For example, messages on contents 7 and 9 with infos only for 7 yield one
     * MessageVO. If two infos share a feed id, the later one overwrites the earlier in the map.
     */
    private static List buildNewMessages(NewMsgWrapVO vo) throws Exception {
        List<MessageVO> list = new ArrayList<>();

        List<FeedVO> feedVOList = CircleMapper.INSTANCE.feedAe2Vo(vo.getContentInfos());
        Map<Long, FeedVO> map = new HashMap<>();
        if (!CollectionUtils.isEmpty(feedVOList)) {
            for (FeedVO feedVO : feedVOList) {
                map.put(feedVO.getFeedId(), feedVO);
            }
        }
        if (!CollectionUtils.isEmpty(vo.getNewMsgs())) {
            for (WorkCircleNewMessage msg : vo.getNewMsgs()) {
                MessageVO messageVO = CircleMapper.INSTANCE.msgAe2Vo(msg);
                FeedVO feedVO = map.get(msg.getContentId());
                // existType 3: the feed no longer exists
                if (messageVO.getExistType() == 3
                        || feedVO == null) {
                    // Messages without a matching feed are dropped instead of being emitted with a
                    // null feed.
                    continue;
                }
                messageVO.setFeedVO(feedVO);
                list.add(messageVO);
            }
        }
        return list;
    }

    @Override
    public Observable<PullRefreshVo> getPullRefresh() {
        // -1 is the default while no version has been stored, as on the first refresh after
        // install.
        long lastVersion = PreferenceHelper.getInstance()
                .getLongWithDefault("circle_feed_version", -1L);

        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            // Offline there is no new-message summary; getLoadedFeeds sees the same offline state
            // and reads the local store starting from Integer.MAX_VALUE.
            return getLoadedFeeds(Integer.MAX_VALUE)
                    .map(CircleRepository2::toRefreshResult);
        }

        // Online, asks the server for up to 20 changes since the stored version.
        return CircleRepository.getInstance().observeUpdate(lastVersion, 20)
                .map(vo -> applyUpdate(vo));
    }

    private static PullRefreshVo toRefreshResult(LoadedFeeds feeds) throws Exception {
        PullRefreshVo vo = new PullRefreshVo();
        vo.setNewMessageVO(null);
        vo.setFeedVOS(feeds.getFeedVOS());
        return vo;
    }

    /**
     * Caches new and changed feeds, deletes removed ids for the current org, and only then stores
     * the new version. If any earlier step throws, the version is not advanced, so the next
     * refresh requests the same range again.
     */
    private PullRefreshVo applyUpdate(UpdateWrapVO vo) throws Exception {

        PullRefreshVo pullRefreshVo = new PullRefreshVo();
        // The summary and lastnewMessage are read only when the count is positive; otherwise the
        // NewMessageVO stays unset.
        if (vo.newMsgNum > 0) {
            NewMessageVO newMessageVO = new NewMessageVO();
            newMessageVO.setNewMsgCount(vo.newMsgNum);
            newMessageVO.setLastUser(new SimpleUser(vo.lastnewMessage.getUid(), vo.lastnewMessage.getName()));

            pullRefreshVo.setNewMessageVO(newMessageVO);
        }

        List<WorkCircleInfo> infos = vo.newInfos;
        List<FeedVO> feedVOS = CircleMapper.INSTANCE.transFromWorkCircleInfos(infos);
        pullRefreshVo.setFeedVOS(feedVOS);
        cacheFeeds(feedVOS);

        CoreManager.getInstance().getWorkCircleManager().deleteFeeds(AccountManager.getInstance().getCurrentOrgId(), vo.delIds);

        PreferenceHelper.getInstance().putLong2("circle_feed_version", vo.newVersion);
        return pullRefreshVo;
    }

    /**
     * Saves each feed, then replaces its comments in one batch per feed. A feed that arrives
     * without comments leaves its stored comments as they are.
     */
    private void cacheFeeds(List<FeedVO> feedVOS) {
        if (CollectionUtils.isEmpty(feedVOS)) {
            return;
        }
        for (FeedVO vo : feedVOS) {
            CoreManager.getInstance().getWorkCircleManager().saveFeed(CircleMapper.INSTANCE.transFromFeedVO(vo));
            List<CommentVO> comments = vo.getCommentList();
            if (CollectionUtils.isNotEmpty(comments)) {
                List<WorkCircleCommentEntity> entities = new ArrayList<>();
                for (CommentVO commentVO : comments) {
                    entities.add(CircleMapper.INSTANCE.transFromCommentVO(commentVO));
                }
                CoreManager.getInstance().getWorkCircleManager().replaceComments(entities);
            }
        }
    }

    /**
     * index is the paging cursor, passed both to observeDynamic and to the local queryFeeds.
     */
    @Override
    public Observable<LoadedFeeds> getLoadedFeeds(final long index) {

        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            // Offline, emits exactly one locally read page and then completes.
            return Observable.create((ObservableOnSubscribe<LoadedFeeds>) emitter -> emitLocalFeeds(index, emitter));
        }

        // Online results are cached in doAfterNext, after the subscriber has already received the
        // page.
        return CircleRepository.getInstance().observeDynamic(index, 0, 20)
                .map(CircleRepository2::toLoadedFeeds)
                .doAfterNext((Consumer<LoadedFeeds>) this::cacheFeeds);
    }

    private void emitLocalFeeds(long index, ObservableEmitter emitter) throws Exception {
        emitter.onNext(queryLocalFeeds(index, null));
        emitter.onComplete();
    }

    /**
     * When the server returns no infos, the feed list is left unset rather than set to an empty
     * list.
     */
    private static LoadedFeeds toLoadedFeeds(DynamicWrapVO vo) throws Exception {
        LoadedFeeds feeds = new LoadedFeeds();
        feeds.setEnd(vo.bEnd);
        List<WorkCircleInfo> workCircleInfoList = vo.infos;
        if (CollectionUtils.isNotEmpty(workCircleInfoList)) {
            feeds.setFeedVOS(CircleMapper.INSTANCE.transFromWorkCircleInfos(workCircleInfoList));
        }
        return feeds;
    }

    private void cacheFeeds(LoadedFeeds feeds) throws Exception {
        cacheFeeds(feeds.getFeedVOS());
    }

    /**
     * Reads a page of at most 20 cached feeds for the current org. The end flag is set when fewer
     * than 20 rows come back; for example, 13 rows means end, while exactly 20 does not, and the
     * next call then finds none and sets end.
     */
    private LoadedFeeds queryLocalFeeds(long index, String title) {
        LoadedFeeds loadedFeeds = new LoadedFeeds();
        List<WorkCircleFeedEntity> list = CoreManager.getInstance().getWorkCircleManager().queryFeeds(AccountManager.getInstance().getCurrentOrgId(), index, title, 20);
        if (CollectionUtils.isEmpty(list)) {
            loadedFeeds.setEnd(true);
        } else {
            if (list.size() < 20) {
                loadedFeeds.setEnd(true);
            }
            List<FeedVO> feedVOList = new ArrayList<>();
            for (WorkCircleFeedEntity entity : list) {
                feedVOList.add(CircleMapper.INSTANCE.transFromFeedEntity(entity));
            }
            loadedFeeds.setFeedVOS(feedVOList);
        }
        return loadedFeeds;
    }


    @Override
    public Observable<Integer> addComment(CommentVO commentVO) {
        return CircleRepository.getInstance()
                .addComment(commentVO.getFeedId(), commentVO.getRepliedId(), commentVO.getRepliedName(), commentVO.getContent())
                .map(id -> saveComment(commentVO, id));
    }

    /**
     * Writes the server id into the caller's CommentVO before mapping, so the stored row carries
     * that id; the caller's object is changed as a side effect.
     */
    private static Integer saveComment(CommentVO commentVO, Integer commentId) throws Exception {
        commentVO.setCommentId(commentId);
        CoreManager.getInstance().getWorkCircleManager().replaceComment(CircleMapper.INSTANCE.transFromCommentVO(commentVO));
        return commentId;
    }

    @Override
    public Completable deleteComment(long feedId, int commentId) {
        // The local comment is removed only once the server deletion completes.
        return CircleRepository.getInstance().deleteComment(feedId, commentId)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        CoreManager.getInstance().getWorkCircleManager().deleteComments(feedId, commentId);
                    }
                });
    }

    @Override
    public Completable setThumbup(long feedId, boolean thumbuped) {
        return CircleRepository.getInstance().setThumbup(feedId, thumbuped)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The local thumb-up flag is updated for the current org after the server
                        // accepts the change.
                        CoreManager.getInstance().getWorkCircleManager().updateThumbup(AccountManager.getInstance().getCurrentOrgId(), feedId, thumbuped);
                    }
                });
    }

    @Override
    public Observable<LoadedFeeds> getUserFeeds(String uid, long index) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            // Offline, the uid is passed in queryLocalFeeds' title argument.
            return Observable.create((ObservableOnSubscribe<LoadedFeeds>) emitter -> emitSearchFeeds(index, uid, emitter));
        }

        return CircleRepository.getInstance().observeUserDynamic(uid, index, 20)
                .map(CircleRepository2::toSearchFeeds);
    }

    private void emitSearchFeeds(long index, String uid, ObservableEmitter emitter) throws Exception {
        emitter.onNext(queryLocalFeeds(index, uid));
        emitter.onComplete();
    }

    /**
     * Unlike toLoadedFeeds, this sets the feed list even when infos is empty, and getUserFeeds
     * does not write these results to the local store.
     */
    private static LoadedFeeds toSearchFeeds(DynamicWrapVO vo) throws Exception {
        LoadedFeeds feeds = new LoadedFeeds();
        feeds.setEnd(vo.bEnd);
        List<WorkCircleInfo> workCircleInfoList = vo.infos;
        feeds.setFeedVOS(CircleMapper.INSTANCE.transFromWorkCircleInfos(workCircleInfoList));
        return feeds;
    }

    @Override
    public Completable deleteTalk(long feedId) {
        return CircleRepository.getInstance().deleteTalk(feedId)
                .doOnComplete(() -> deleteFeedLocally(feedId));
    }

    /**
     * Runs only after the server confirms the deletion; it removes the feed row for the current
     * org and then its comments through deleteComments.
     */
    private static void deleteFeedLocally(long feedId) throws Exception {
        CoreManager.getInstance().getWorkCircleManager().deleteFeed(AccountManager.getInstance().getCurrentOrgId(), feedId);
        CoreManager.getInstance().getWorkCircleManager().deleteComments(feedId, -1L);
    }

    @Override
    public Observable<FeedVO> getFeed(long feedId) {
        // Fetches one feed straight from the server; the result is mapped but not cached.
        return CircleRepository.getInstance().observeTalkData(feedId, 50, 50)
                .map(CircleRepository2::toFeedVO);
    }

    private static FeedVO toFeedVO(WorkCircleInfo info) throws Exception {
        return CircleMapper.INSTANCE.transFromWorkCircleInfo(info);
    }

    @Override
    public Observable<List<CommentVO>> getComments(long feedId, long index) {
        // The index is narrowed to int for the remote call. feedId is passed to the mapper so each
        // CommentVO is tied to its feed.
        return CircleRepository.getInstance().observeTalkComments(feedId, (int) index, 50)
                .map(comments -> toCommentVOs(feedId, comments));
    }

    private static List toCommentVOs(long feedId, List comments) throws Exception {
        return CircleMapper.INSTANCE.transFromWorkCircleComments(feedId, comments);
    }

    @Override
    public Observable<UserStatusWrapVO> getUserStatus() {
        return CircleRepository.getInstance().observeUserStatus();
    }

    /**
     * Despite the name, this only marks the current org's new messages as read on the server. The
     * Completable is subscribed on the spot, and its outcome is not returned to the caller.
     */
    public void clearFeeds() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        CircleRepository.getInstance().markNewMessagesRead(orgId)
                .compose(RxSchedulers.completableTransformer())
                .subscribe();
    }

}
