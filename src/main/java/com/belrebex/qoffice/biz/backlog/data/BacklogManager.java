/*
 * One shared BacklogManager exposes the WorkNum service as Rx streams. Every method builds its
 * stream with create, so the blocking client call runs only when subscribed and again on each
 * subscription. Each call first checks for a connection, then calls the client, which fills a
 * holder, and emits the holder when the return code is 0. fetchCounts and fetchBacklogs take the
 * org ids from the caller. loadNumText uses the current org at subscription time. submit completes
 * without a value once the server accepts the answer to a workflow.
 */
package com.belrebex.qoffice.biz.backlog.data;

import com.annimon.stream.Optional;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.worknum.BacklogInfo;
import com.belrebex.protocol.worknum.WorkNumClient;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The to-do items of the work tab and the numbers its entries show, from the WorkNum service. A
 * non-zero return code becomes an AceException carrying it.
 */
public class BacklogManager extends BaseService {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final BacklogManager instance = new BacklogManager();

    public static BacklogManager getInstance() {
        return instance;
    }

    /**
     * The number of to-do items of each org, keyed by org id.
     */
    public Observable<TreeMap<Long, Integer>> fetchCounts(ArrayList<Long> orgIds) {
        return Observable.create(emitter -> {
            // When no connection is found, the stream returns here without calling the client.
            // Whatever the emitter receives then comes from isThereInternetConnection.
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            TreeMap<Long, Integer> counts = new TreeMap<>();
            // The client fills counts for the given orgs. Only a return of 0 lets the filled map
            // through.
            int ret = WorkNumClient.get().getBacklogCounts(orgIds, counts);
            if (ret == 0) {
                emitter.onNext(counts);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    /**
     * Same stream as fetchCounts.
     */
    public Observable<TreeMap<Long, Integer>> loadBacklogCounts(ArrayList<Long> orgIds) {
        return fetchCounts(orgIds);
    }

    public Observable<List<BacklogInfo>> fetchBacklogs(ArrayList<Long> orgIds) {
        return Observable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            List<BacklogInfo> backlogs = new ArrayList<>();
            // The client fills the list. On a non-zero code the partly filled list is dropped and
            // the error is signalled instead.
            int ret = WorkNumClient.get().getBacklogs(orgIds, backlogs);
            if (ret == 0) {
                emitter.onNext(backlogs);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    /**
     * The arguments go to submitBacklog unchanged. The completable signals success or an
     * AceException carrying the return code.
     */
    public Completable submit(int appId, String data, String res, String workflowId) {
        return Completable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            int ret = WorkNumClient.get().submitBacklog(appId, data, res, workflowId);
            if (ret == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    /**
     * The number and text that the entry dataId shows for the current org.
     */
    public Observable<Optional<WorkNumText>> loadNumText(int dataId) {
        // The cast gives the lambda a target type, so create can infer Optional<WorkNumText>.
        return Observable.create((ObservableOnSubscribe<Optional<WorkNumText>>) emitter -> requestNumText(dataId, emitter));
    }

    private static void requestNumText(int dataId, ObservableEmitter<Optional<WorkNumText>> emitter) {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        WorkNumText text = new WorkNumText();
        // The current org is read on each subscription, so a later org switch affects later
        // subscriptions.
        int ret = WorkNumClient.get().getNumText(dataId, AccountManager.getInstance().getCurrentOrgId(), text);
        if (ret == 0) {
            // Success always emits a present Optional. Failure is signalled as an error, never as
            // an empty Optional.
            emitter.onNext(Optional.of(text));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }
}
