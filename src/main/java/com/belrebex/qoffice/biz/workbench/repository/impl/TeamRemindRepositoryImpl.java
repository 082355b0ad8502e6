/*
 * Keeps team reminds in step between the server, reached through TeamRemindRepo, and the local
 * remind table and schedule tab. Each write goes to the server first. The local row, and for
 * create and restore the schedule-tab entry as well, are changed only after the server succeeds,
 * inside doOnNext, doOnComplete or flatMapCompletable. The shared helper saveEntry deletes any
 * type 2 or 5 entry under a given id and then adds one under the remind's current id, so repeated
 * saves replace the entry rather than duplicate it. A read emits the stored copy and then the
 * server copy, caching the server copy.
 */
package com.belrebex.qoffice.biz.workbench.repository.impl;

import com.belrebex.base.core.db.entity.TeamRemindEntity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.mapper.TeamRemindMapper;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemindService;
import com.belrebex.qoffice.biz.workbench.team.TeamRemindRepo;

import io.reactivex.functions.Consumer;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

public class TeamRemindRepositoryImpl implements TeamRemindService {

    @Override
    public Observable<Long> saveTeamRemind(final TeamRemindVo teamRemind) {
        return TeamRemindRepo.getInstance().createRemind(TeamRemindMapper.INSTANCE.vo2Ace(teamRemind)).doOnNext((Consumer<Long>) remindId -> {
            // The creator fields come from the signed-in account, not from the server reply, so
            // the stored row names the current user as creator.
            teamRemind.setRemindId(remindId);
            teamRemind.setCreatorName(AccountManager.getInstance().getPhone());
            teamRemind.setCreatorUid(AccountManager.getInstance().getUserId());
            // A team remind sent now rather than at a set time gets the server clock as its send
            // time. saveEntry then uses that time for non-event reminds: with a server time of T,
            // sendTime becomes T and the entry is placed at T.
            if (teamRemind.isTeamRemind() && !teamRemind.getIsTimingSend()) {
                teamRemind.setSendTime(AccountManager.getInstance().getServerTime());
            }
            TeamRemindEntity teamRemindEntity = TeamRemindMapper.INSTANCE.vo2Db(teamRemind);
            CoreManager.getInstance().teamRemindDao().insertTeamRemind(teamRemindEntity);
            // The new id is passed as oldId, so any entry already stored under it is cleared
            // before the new one is written.
            saveEntry(remindId, teamRemind);
        });
    }

    /** The schedule tab's entry, in place of the one under oldId: workbench type 5 for the writer's own remind, 2 for a team remind. */
    private static void saveEntry(long oldId, TeamRemindVo teamRemind) {
        // Both types are cleared because the type chosen below may differ from the one stored
        // earlier under that id.
        CoreManager.getInstance().workbenchRepository().deleteWorkbench(oldId, 2, 5);
        WorkbenchDetailVo entry = new WorkbenchDetailVo();
        entry.setBid(teamRemind.getRemindId());
        entry.setWorkbenchType(teamRemind.isEventRemind() ? 5 : 2);
        // Event reminds are placed on the schedule at their remind time, and all others at their
        // send time.
        entry.setRemindTime(teamRemind.isEventRemind() ? teamRemind.getRemindTime() : teamRemind.getSendTime());
        entry.setTitle(teamRemind.getContent());
        CoreManager.getInstance().workbenchRepository().saveWorkbench(WorkbenchMapper.INSTANCE.voToDb(entry));
    }

    @Override
    public io.reactivex.Completable deleteTeamRemind(final TeamRemindVo teamRemind) {
        // Only after the server call completes is the local row rewritten, with the person-remind
        // flag set to true.
        return TeamRemindRepo.getInstance().openRemind2(teamRemind.getRemindId()).doOnComplete(() -> {
            teamRemind.setPersonRemind(true);
            // The whole object is mapped and stored, so any other field changed on it so far is
            // stored as well.
            CoreManager.getInstance().teamRemindDao().updateTeamRemind(TeamRemindMapper.INSTANCE.vo2Db(teamRemind));
        });
    }

    @Override
    public io.reactivex.Completable updateTeamRemind(final TeamRemindVo teamRemind) {
        // Only after the server call completes is the local row rewritten, with the person-remind
        // flag set to false.
        return TeamRemindRepo.getInstance().closeRemind2(teamRemind.getRemindId()).doOnComplete(() -> {
            teamRemind.setPersonRemind(false);
            CoreManager.getInstance().teamRemindDao().updateTeamRemind(TeamRemindMapper.INSTANCE.vo2Db(teamRemind));
        });
    }

    @Override
    public Observable<TeamRemindVo> getTeamRemind(long id) {
        Observable<TeamRemindVo> database = CoreManager.getInstance().teamRemindDao().getTeamRemind(id).map(entity -> {
            return TeamRemindMapper.INSTANCE.db2Vo(entity);
        }).compose(RxSchedulers.io());

        Observable<TeamRemindVo> remote = TeamRemindRepo.getInstance().getRemindDetail(id).map(info -> {
            TeamRemindVo vo = TeamRemindMapper.INSTANCE.ace2Vo(info);
            vo.setRemindId(id);
            // The cache write happens inside map, so each server item is stored before it is
            // emitted. The id comes from the request, not from the reply.
            CoreManager.getInstance().teamRemindDao().saveTeamRemind(TeamRemindMapper.INSTANCE.vo2Db(vo));
            return vo;
        }).compose(RxSchedulers.io());

        // The server branch is subscribed only after the stored branch completes, so the cached
        // copy always comes before the server copy.
        return Observable.concat(database, remote);
    }

    @Override
    public io.reactivex.Completable completeTeamRemind(final TeamRemindVo teamRemind) {
        return TeamRemindRepo.getInstance().cancelTeamRemind2(teamRemind).doOnComplete(() -> {
            // Status 2 is set only locally, after the server call succeeds, and the whole object
            // is written back.
            teamRemind.setStatus(2);
            CoreManager.getInstance().teamRemindDao().updateTeamRemind(TeamRemindMapper.INSTANCE.vo2Db(teamRemind));
        });
    }

    @Override
    public io.reactivex.Completable cancelTeamRemind(final TeamRemindVo teamRemind) {
        return TeamRemindRepo.getInstance().recallRemind2(teamRemind).doOnComplete(() -> {
            // Status 4 is set only locally, after the server call succeeds, and the whole object
            // is written back.
            teamRemind.setStatus(4);
            CoreManager.getInstance().teamRemindDao().updateTeamRemind(TeamRemindMapper.INSTANCE.vo2Db(teamRemind));
        });
    }

    @Override
    public io.reactivex.Completable restoreTeamRemind(final TeamRemindVo remind) {
        if (remind.isEventRemind()) {
            // Event reminds are changed through modifyRemindDetail along with their remind time,
            // and the server may answer with a new id.
            return TeamRemindRepo.getInstance().modifyRemindDetail(remind.getRemindId(), TeamRemindMapper.INSTANCE.vo2Ace(remind), remind.getRemindTime()).flatMapCompletable(remindId -> {
                // The old id is captured before it can be replaced, so saveEntry can clear the
                // entry under it. If the remind had id 17 and the server answers 42: row 17 is
                // deleted, row 42 is saved, the type 2 and 5 entries under 17 are deleted, and an
                // entry with bid 42 is added.
                long oldId = remind.getRemindId();
                if (remindId != remind.getRemindId()) {
                    CoreManager.getInstance().teamRemindDao().deleteTeamRemind(remind.getRemindId());
                    remind.setRemindId(remindId);
                }
                CoreManager.getInstance().teamRemindDao().saveTeamRemind(TeamRemindMapper.INSTANCE.vo2Db(remind));
                saveEntry(oldId, remind);

                // source that completes right away
                return (CompletableSource) io.reactivex.CompletableObserver::onComplete;
            });
        } else {
            // Non-event reminds keep their id, so the entry is replaced under that same id.
            return TeamRemindRepo.getInstance().modifyRemind(remind.getRemindId(), TeamRemindMapper.INSTANCE.vo2Ace(remind), true).doOnComplete(() -> {
                // As in saveTeamRemind, a team remind sent now gets the server clock as its send
                // time, and its status is set to 1 before it is stored.
                if (remind.isTeamRemind() && !remind.getIsTimingSend()) {
                    remind.setSendTime(AccountManager.getInstance().getServerTime());
                    remind.setStatus(1);
                }
                CoreManager.getInstance().teamRemindDao().saveTeamRemind(TeamRemindMapper.INSTANCE.vo2Db(remind));
                saveEntry(remind.getRemindId(), remind);
            });
        }
    }

    @Override
    public io.reactivex.Completable clearTeamReminds(final long remindId, long time) {
        // The time argument goes only to the server. Locally, the row and its type 2 and 5 entries
        // are removed by id after the server call completes.
        return TeamRemindRepo.getInstance().deleteRemind(remindId, time).doOnComplete(() -> {
            CoreManager.getInstance().teamRemindDao().deleteTeamRemind(remindId);
            CoreManager.getInstance().workbenchRepository().deleteWorkbench(remindId, 2, 5);
        });
    }
}
