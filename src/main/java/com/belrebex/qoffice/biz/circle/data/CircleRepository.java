/*
 * Wraps blocking WorkCircleClient calls for the current organisation in RxJava sources. Each
 * public method only builds an Observable or Completable, and the matching private method runs on
 * subscription, on the subscribing thread. That method checks connectivity through
 * isThereInternetConnection and makes one client call that fills listener and list out-parameters.
 * When the call returns 0 it emits the result and completes; otherwise it emits an AceException
 * carrying the nonzero code. The organisation id is read from AccountManager at that moment, so a
 * changed organisation affects only later subscriptions, and nothing is cached between calls.
 */
package com.belrebex.qoffice.biz.circle.data;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.result.NumberResultListener;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.core.eventbus.EventWorkCircleNewMsg;
import com.belrebex.protocol.workcircle.WorkCircleClient;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.RelationUserVo;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.wrap.DynamicWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.NewMsgWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UpdateWrapVO;
import com.belrebex.qoffice.biz.circle.model.wrap.UserStatusWrapVO;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CircleRepository extends BaseService
{
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * obtain the repository.
     */
    private static CircleRepository instance;

    private CircleRepository()
    {

    }

    public static CircleRepository getInstance()
    {
        if (instance == null)
        {
            instance = new CircleRepository();
        }

        return instance;
    }

    public Observable<UserStatusWrapVO> observeUserStatus()
    {
        // Nothing runs until subscription, and each subscriber triggers its own network call, so
        // share or cache the Observable if several consumers need one result.
        return Observable.create(emitter -> fetchUserStatus(emitter));
    }

    private void fetchUserStatus(ObservableEmitter emitter) throws Exception
    {
        // When this returns false the method emits nothing itself, so any terminal signal for the
        // offline case must come from isThereInternetConnection.
        if (isThereInternetConnection(emitter))
        {
            final NumberResultListener hasNewMsg = new NumberResultListener();
            final NumberResultListener hasManager = new NumberResultListener();
            // The call blocks until it returns and writes its two answers into the listeners; they
            // are read only after a 0 result.
            final int error = WorkCircleClient.get().getOrgUserStatus(
                    AccountManager.getInstance().getCurrentOrgId(), hasNewMsg, hasManager);
            if (error == 0)
            {
                final UserStatusWrapVO vo = new UserStatusWrapVO(hasNewMsg.get(), hasManager.get());
                emitter.onNext(vo);
                // onComplete follows the single onNext, so each subscription yields at most one
                // value.
                emitter.onComplete();
            }
            else
            {
                // Nonzero codes are forwarded inside AceException so subscribers can act on the
                // code; no retry happens here.
                emitter.onError(new AceException(error));
            }
        }
    }

    public Observable<UpdateWrapVO> observeUpdate(long talkId, int orgOffset)
    {
        return Observable.create(emitter -> fetchUpdate(talkId, orgOffset, emitter));
    }

    private void fetchUpdate(long talkId, int orgOffset, ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter))
        {
            final LongResultListener maxTalk = new LongResultListener();
            final ArrayList<Long> ids = new ArrayList<Long>();
            final ArrayList<WorkCircleInfo> infos = new ArrayList<WorkCircleInfo>();
            final IntResultListener listener = new IntResultListener();
            final WorkCircleNewMessage msg = new WorkCircleNewMessage();

            // One round trip fills five outputs: maxTalk, the ids and infos lists, the int
            // listener and msg. All five are bundled unchanged into UpdateWrapVO.
            final int error = WorkCircleClient.get().getOrgUpdate(
                    AccountManager.getInstance().getCurrentOrgId(), talkId, orgOffset, maxTalk, ids, infos, listener, msg);

            if (error == 0)
            {
                // The lists are handed over as they are, so UpdateWrapVO holds the same ArrayList
                // instances the client filled.
                final UpdateWrapVO vo = new UpdateWrapVO(maxTalk.get(), ids, infos, listener.get(), msg);
                emitter.onNext(vo);
                emitter.onComplete();
            }
            else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Observable<NewMsgWrapVO> observeNewMessages()
    {
        return Observable.create(emitter -> fetchNewMessages(emitter));
    }

    private void fetchNewMessages(ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter))
        {
            final ArrayList<WorkCircleNewMessage> newMessages = new ArrayList<>();
            final ArrayList<WorkCircleContent> originFeeds = new ArrayList<>();

            // newMessages and originFeeds are filled side by side by the client and passed
            // together to NewMsgWrapVO without pairing them or checking their sizes.
            final int error = WorkCircleClient.get().getOrgUserNewMsg(
                    AccountManager.getInstance().getCurrentOrgId(), newMessages, originFeeds);


            if (error == 0)
            {
                final NewMsgWrapVO vo = new NewMsgWrapVO(newMessages, originFeeds);
                emitter.onNext(vo);
                emitter.onComplete();
            }
            else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Observable<DynamicWrapVO> observeDynamic(final long end_talk, final int order, final int offset)
    {
        return Observable.create(emitter -> fetchDynamic(end_talk, order, offset, emitter));
    }

    /**
     * Differs from fetchUserDynamic only in the client call: getOrg takes an order argument where
     * getOrgUser takes a user id. Both return maxTalk and the filled list inside a DynamicWrapVO.
     */
    private void fetchDynamic(long end_talk, int order, int offset, ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter))
        {
            final NumberResultListener maxTalk = new NumberResultListener();
            final ArrayList<WorkCircleInfo> all = new ArrayList<WorkCircleInfo>();
            // order and offset are forwarded untouched; this class does not check their range.
            final int error = WorkCircleClient.get().getOrg(AccountManager.getInstance().getCurrentOrgId(),
                    end_talk, order, offset, maxTalk, all);

            if (error == 0)
            {
                final DynamicWrapVO vo = new DynamicWrapVO(maxTalk.get(), all);
                emitter.onNext(vo);
                emitter.onComplete();
            }
            else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Observable<DynamicWrapVO> observeUserDynamic(final String userId, final long end_talk, final int offset)
    {
        return Observable.create(emitter -> fetchUserDynamic(userId, end_talk, offset, emitter));
    }

    private void fetchUserDynamic(String userId, long end_talk, int offset, ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter))
        {
            final NumberResultListener maxTalk = new NumberResultListener();
            final ArrayList<WorkCircleInfo> all = new ArrayList<WorkCircleInfo>();
            // Uses the same end_talk and offset inputs as fetchDynamic and adds userId. An empty
            // list with error 0 still emits a DynamicWrapVO.
            final int error = WorkCircleClient.get().getOrgUser(AccountManager.getInstance().getCurrentOrgId(),
                    userId, end_talk, offset, maxTalk, all);
            if (error == 0)
            {
                final DynamicWrapVO vo = new DynamicWrapVO(maxTalk.get(), all);
                emitter.onNext(vo);
                emitter.onComplete();
            }
            else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Observable<WorkCircleInfo> observeTalkData(long talkId, int orgOffset, int currentIndex)
    {
        return Observable.create(emitter -> fetchTalkData(talkId, orgOffset, currentIndex, emitter));
    }

    private void fetchTalkData(long talkId, int orgOffset, int currentIndex, ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter))
        {
            // The client fills this empty WorkCircleInfo in place, and it is emitted as the single
            // item only when the call returns 0.
            final WorkCircleInfo info = new WorkCircleInfo();
            final int error = WorkCircleClient.get().getOrgTalkData(
                    AccountManager.getInstance().getCurrentOrgId(), talkId, orgOffset, currentIndex, info);
            if (error == 0)
            {
                emitter.onNext(info);
                emitter.onComplete();
            }
            else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Observable<List<WorkCircleComment>> observeTalkComments(long talkId, int orgOffset, int currentIndex)
    {
        return Observable.create(emitter -> fetchTalkComments(talkId, orgOffset, currentIndex, emitter));
    }

    private void fetchTalkComments(long talkId, int orgOffset, int currentIndex, ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter))
        {
            final ArrayList<WorkCircleComment> all = new ArrayList<WorkCircleComment>();
            final int error = WorkCircleClient.get().getOrgTalkComment(
                    AccountManager.getInstance().getCurrentOrgId(), talkId, orgOffset, currentIndex, all);
            if (error == 0)
            {
                // Emits the list even when it is empty, so subscribers see an empty comment list
                // rather than no item.
                emitter.onNext(all);
                emitter.onComplete();
            }
            else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    /**
     * Emits the new talk id that the client writes into talkId on success.
     */
    public Observable<Long> addTalk2(WorkCircleContent wcc, final ArrayList<String> userIds)
    {
        return Observable.create((emitter) -> {
            doAddTalk(wcc, userIds, emitter);
        });
    }

    private void doAddTalk(WorkCircleContent wcc, ArrayList userIds,
                           ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter)) {
            LongResultListener talkId = new LongResultListener();
            int error = WorkCircleClient.get().addTalk(AccountManager.getInstance().getCurrentOrgId(), wcc, userIds, talkId);
            if (error == 0)
            {
                emitter.onNext(talkId.get());
                emitter.onComplete();
            } else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Completable deleteTalk(long talkId)
    {
        return Completable.create((emitter) -> {
            doDeleteTalk(talkId, emitter);
        });
    }

    private void doDeleteTalk(long talkId,
                              CompletableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter)) {
            int error = WorkCircleClient.get().delTalk(AccountManager.getInstance().getCurrentOrgId(), talkId);
            if (error == 0)
            {
                // Completes with no value on success. Nothing local is updated here; only the
                // client call is made.
                emitter.onComplete();
            } else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Completable setThumbup(long talkId, boolean thumbup)
    {
        return Completable.create((emitter) -> {
            doSetThumbup(talkId, thumbup, emitter);
        });
    }

    private void doSetThumbup(long talkId, boolean thumbup,
                              CompletableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter)) {
            // The current account's phone is sent along with the talk id and the flag, and a false
            // thumbup is passed through as is.
            int error = WorkCircleClient.get().setTalkThumbup(AccountManager.getInstance().getCurrentOrgId(),
                    talkId, thumbup, AccountManager.getInstance().getPhone());
            if (error == 0)
            {
                emitter.onComplete();
            } else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    /**
     * The phone argument reaches doAddComment as touid and is placed before replyTo in the client
     * call; the author's own phone comes from AccountManager.
     */
    public Observable<Integer> addComment(long talkId, String phone, String replyTo, String content)
    {
        return Observable.create((emitter) -> {
            doAddComment(talkId, phone, replyTo, content, emitter);
        });
    }

    private void doAddComment(long talkId, String touid, String replyTo, String content,
                               ObservableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter)) {
            IntResultListener commentId = new IntResultListener();
            int error = WorkCircleClient.get().addTalkComment(AccountManager.getInstance().getCurrentOrgId(),
                    talkId, touid, replyTo, AccountManager.getInstance().getPhone(), content, commentId);
            if (error == 0)
            {
                // Emits the int that the client wrote into commentId on success.
                emitter.onNext(commentId.get());
                emitter.onComplete();
            } else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

    public Completable deleteComment(long talkId, int commentId)
    {
        return Completable.create((emitter) -> {
            doDeleteComment(talkId, commentId, emitter);
        });
    }

    private void doDeleteComment(long talkId, int commentId,
                               CompletableEmitter emitter) throws Exception
    {
        if (isThereInternetConnection(emitter)) {
            // Both ids go to the client unchanged, and any refusal comes back as a nonzero code
            // that ends in onError.
            int error = WorkCircleClient.get().delTalkComment(AccountManager.getInstance().getCurrentOrgId(),
                    talkId, commentId);
            if (error == 0)
            {
                emitter.onComplete();
            } else
            {
                emitter.onError(new AceException(error));
            }
        }
    }


    public Completable markNewMessagesRead(long talkId)
    {
        return Completable.create((emitter) -> {
            doMarkNewMessagesRead(talkId, emitter);
        });
    }

    private void doMarkNewMessagesRead(long talkId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            IntResultListener reamin = new IntResultListener();
            WorkCircleNewMessage lastMsg = new WorkCircleNewMessage();
            // Unlike the other calls, this one is not given the organisation id. It reports the
            // count still unread and the last message record.
            int error = WorkCircleClient.get().checkOrgUserNewMsg(talkId, reamin, lastMsg);
            if (error == 0)
            {
                int remain = reamin.get();
                // Announce remaining unread messages together with the last sender
                if (remain > 0) {
                    // With a remain of 3 and a last message from uid u, EventWorkCircleNewMsg
                    // subscribers receive count 3 and user u. With 0 no event is posted, yet the
                    // Completable still completes.
                    NewMessageVO vo = new NewMessageVO();
                    SimpleUser user = new SimpleUser();
                    user.setName(lastMsg.getName());
                    user.setUserId(lastMsg.getUid());
                    vo.setNewMsgCount(remain);
                    vo.setLastUser(user);
                    EventBus.getDefault().post(new EventWorkCircleNewMsg(vo));
                }
                emitter.onComplete();
            } else
            {
                emitter.onError(new AceException(error));
            }
        }
    }
    
    /**
     * talkId and uid are passed straight to the client, without the organisation id.
     */
    public Observable<List<RelationUserVo>> getRelationUsers(long talkId, long uid) {
        return Observable.create((emitter) -> {
            fetchRelationUsers(talkId, uid, emitter);
        });
    }


    private void fetchRelationUsers(long talkId, long uid, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // TreeMap orders entries by key in String natural order, so the emitted list is sorted
            // by key. For example, keys "u2" and "u10" come out as "u10" then "u2", because
            // comparison is character by character.
            final TreeMap<String,String> nameMaps = new TreeMap<>();
            int error = WorkCircleClient.get().getTalkRelationUsers(talkId, uid,nameMaps);
            if (error == 0)
            {
                List<RelationUserVo> list  = new ArrayList<>();
                for (Map.Entry<String,String> item : nameMaps.entrySet()) {
                    // Each entry becomes one RelationUserVo built from its key, then its value;
                    // map keys are unique, so no key repeats in the list.
                    list.add(new RelationUserVo(item.getKey(),item.getValue()));
                }
                emitter.onNext(list);
                emitter.onComplete();
            } else
            {
                emitter.onError(new AceException(error));
            }
        }
    }

}
