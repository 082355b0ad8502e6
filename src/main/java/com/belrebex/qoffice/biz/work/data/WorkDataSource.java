package com.belrebex.qoffice.biz.work.data;

import com.annimon.stream.Optional;
import com.belrebex.protocol.worknum.WorkNumText;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.HomeWorkVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.common.result.VoidResult;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Workbench cards, shortcuts and counters. In the implementation, loadWork emits the cached layout
 * first and the server result after it.
 */
public interface WorkDataSource {
    Observable<List<HomeCardVo>> loadRemoteCards();

    Completable saveCards(List<HomeCardVo> cards);

    Observable<Optional<HomeWorkVo>> loadWork();

    Observable<Optional<HomeWorkVo>> loadWorkFromServer();

    Observable<List<Shortcut>> loadShortcuts();

    Completable saveShortcuts(List<Shortcut> shortcuts);

    Completable saveShortcut(Shortcut shortcut);

    Observable<List<HomeCardVo>> loadCachedCards();

    Observable<Integer> loadBacklogTotal();

    Observable<Integer> loadDataNum();

    /**
     * The parameter is passed on as a data id (the implementation names it dataId).
     */
    Observable<Optional<WorkNumText>> loadNumText(int type);

    Completable updateShortcuts(List<Shortcut> shortcuts);

    /** The cached home work, then the server's (what HomeWorkPresenter loads). */
    Observable<VoidResult<HomeWorkVo>> getHomeWork();

    /** The server's home work alone. */
    Observable<VoidResult<HomeWorkVo>> refreshHomeWork();

    /** The count shown on the approval badge (work data 41). */
    Observable<Integer> getBadgeCount();

    /** The pending (backlog) total over all organizations. */
    Observable<Integer> getPendingCount();

    Observable<VoidResult<WorkNumText>> getWorkNumText(int dataId);

}
