package com.belrebex.qoffice.biz.backlog.data;

import com.annimon.stream.Optional;
import com.belrebex.base.component.aace.holder.IntResultListener;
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
 * The to-do items of the work tab. The protocol package holds no client for the to-do service, so
 * the counts, the list and the actions end in AceException(SERVICE_MISSING); the number an entry
 * of the work tab shows comes from the WorkNum service.
 */
public class BacklogManager extends BaseService {

    public static final int SERVICE_MISSING = -2;

    private static final BacklogManager instance = new BacklogManager();

    public static BacklogManager getInstance() {
        return instance;
    }

    /**
     * The number of to-do items of each org, keyed by org id.
     */
    public Observable<TreeMap<Long, Integer>> fetchCounts(ArrayList<Long> orgIds) {
        return Observable.error(new AceException(SERVICE_MISSING));
    }

    public Observable<TreeMap<Long, Integer>> loadBacklogCounts(ArrayList<Long> orgIds) {
        return fetchCounts(orgIds);
    }

    public Observable<List<BacklogInfo>> fetchBacklogs(ArrayList<Long> orgIds) {
        return Observable.error(new AceException(SERVICE_MISSING));
    }

    public Completable submit(int appId, String data, String res, String workflowId) {
        return Completable.error(new AceException(SERVICE_MISSING));
    }

    /**
     * The number that the entry dataId shows for the current org; a non-zero return code becomes
     * an AceException carrying it.
     */
    public Observable<Optional<WorkNumText>> loadNumText(int dataId) {
        return Observable.create((ObservableOnSubscribe<Optional<WorkNumText>>) emitter -> requestNumText(dataId, emitter));
    }

    private static void requestNumText(int dataId, ObservableEmitter<Optional<WorkNumText>> emitter) {
        if (!isThereInternetConnection(emitter)) {
            return;
        }
        IntResultListener num = new IntResultListener();
        int ret = WorkNumClient.get().getNum(dataId, AccountManager.getInstance().getCurrentOrgId(), num);
        if (ret == 0) {
            WorkNumText text = new WorkNumText();
            text.setNum(String.valueOf(num.getValue()));
            emitter.onNext(Optional.of(text));
            emitter.onComplete();
        } else {
            emitter.onError(new AceException(ret));
        }
    }
}
