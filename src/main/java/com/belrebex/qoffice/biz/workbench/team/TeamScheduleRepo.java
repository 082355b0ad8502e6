/*
 * Bridges the team schedule client to RxJava sources for teams, team schedules and team remarks,
 * and updates local copies after server success. Teams are cached as one JSON map keyed by team id
 * under the preference key team_list_MAP: cacheTeam rewrites a single entry, cacheTeamList
 * replaces the whole map, and status 1003 from sync or modify drops it. Schedules and remarks are
 * written to repositories obtained from CoreManager only after the client returns 0, so a failed
 * server call leaves local data untouched. createTeam3, addTeamSchedule2 and modifyTeamSchedule
 * return Maybe, where plain completion means done and a success value carries users or conflict
 * info filled by the client.
 */
package com.belrebex.qoffice.biz.workbench.team;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.db.entity.TeamScheduleEntity;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.eventbus.EventGetTeamDetail;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.teamschedule.TeamDataDetail;
import com.belrebex.protocol.teamschedule.TeamRemarkDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleClient;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.dao.TeamRemarkRepository;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TeamScheduleRepo extends BaseService {

    /**
     * Single shared repository, created on the first getInstance call and reused afterward.
     */
    private static TeamScheduleRepo instance;

    private TeamScheduleRepo() {
    }

    public static TeamScheduleRepo getInstance() {
        if (null == instance) {
            instance = new TeamScheduleRepo();
        }
        return instance;
    }

    // 创建团队
    public Maybe<ArrayList<MemberVo>> createTeam3(TeamMemberDetailVo vo) {
        return Maybe.create((MaybeOnSubscribe<ArrayList<MemberVo>>) emitter -> doCreateTeam(vo,emitter));
    }

    /**
     * Like doAddTeamSchedule and doModifyTeamSchedule, this uses the no-argument connectivity
     * check and emits NetworkConnectionException itself when offline, instead of passing the
     * emitter to the check.
     */
    private void doCreateTeam(TeamMemberDetailVo vo, MaybeEmitter emitter) throws Exception {
        if (isThereInternetConnection()) {
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            LongResultListener listener = new LongResultListener();
            ArrayList<TeamScheduleUser> list = new ArrayList<>();
            // The client fills listener with the new team id and list with users, and the list is
            // examined before the status.
            int result = TeamScheduleClient.get().createTeam(WorkbenchMapper.INSTANCE.toTeamDataDetail(vo), orgId, UrlConfig.regionCode, listener, list);
            // A non-empty user list takes precedence over the status: for example status 0 with
            // two users returned emits those two as MemberVo through onSuccess, and the team gets
            // no id and is not cached. Only an empty list with status 0 completes.
            if (list.size() > 0) {
                emitter.onSuccess(WorkbenchMapper.INSTANCE.toMemberVos(list));
            } else if (result == 0) {
                // The id must be set before cacheTeam, because the cache map is keyed by
                // getTeamId.
                vo.setTeamId(listener.getValue());
                cacheTeam(vo);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        } else {
            emitter.onError(new NetworkConnectionException());
        }
    }

    // 添加日程
    public Maybe<ConflictInfo> addTeamSchedule2(TeamScheduleVo vo, boolean isFollow) {
        return Maybe.create((MaybeOnSubscribe<ConflictInfo>) emitter -> doAddTeamSchedule(vo,isFollow,emitter));
    }

    private void doAddTeamSchedule(TeamScheduleVo vo, boolean isFollow, MaybeEmitter emitter) throws Exception {
        if (isThereInternetConnection()) {
            LongResultListener listener = new LongResultListener();
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            ConflictInfo info = new ConflictInfo();
            // isFollow is forwarded to the client unchanged, and info is filled by the client but
            // emitted only for status 1009.
            int result = TeamScheduleClient.get().addTeamSchedule(WorkbenchMapper.INSTANCE.toTeamScheduleDetail(vo),
                    isFollow, orgId, UrlConfig.regionCode, listener, info);
            if (result == 0) {
                // The new schedule id from the listener is stored on vo before mapping, so the
                // inserted local row carries the server id.
                vo.setScheduleId(listener.getValue());
                CoreManager.getClient().getTeamScheduleRepository().insertTeamSchedule(WorkbenchMapper.INSTANCE.scheduleVo2Db(vo));
                emitter.onComplete();
            }else if (result == 1009){
                emitter.onSuccess(info);
            } else {
                emitter.onError(new AceException(result));
            }
        } else {
            emitter.onError(new NetworkConnectionException());
        }

    }

    // 编辑日程
    public Maybe<ConflictInfo> modifyTeamSchedule(TeamScheduleVo vo, boolean isFollow) {
        return Maybe.create((MaybeOnSubscribe<ConflictInfo>) emitter -> doModifyTeamSchedule(vo,isFollow,emitter));
    }

    private void doModifyTeamSchedule(TeamScheduleVo vo, boolean isFollow, MaybeEmitter emitter) throws Exception {
        if (isThereInternetConnection()) {
            ConflictInfo info = new ConflictInfo();

            // The acting user is sent as a MemberVo whose name holds the account phone and whose
            // uid holds the account user id.
            MemberVo vo1 = new MemberVo();
            vo1.setName(AccountManager.getInstance().getPhone());
            vo1.setUid(AccountManager.getInstance().getUserId());
            int result = TeamScheduleClient.get().modTeamSchedule(WorkbenchMapper.INSTANCE.toTeamScheduleUser(vo1),
                    WorkbenchMapper.INSTANCE.toTeamScheduleDetail(vo), isFollow, info);
            if (result == 0) {
                CoreManager.getClient().getTeamScheduleRepository().saveTeamSchedule(WorkbenchMapper.INSTANCE.scheduleVo2Db(vo));
                emitter.onComplete();
            } else {
                emitter.onSuccess(info);
            }
        } else {
            emitter.onError(new NetworkConnectionException());
        }
    }

    // 获取团队列表
    public Completable syncTeamList() {
        return Completable.create((CompletableOnSubscribe) emitter -> doSyncTeamList(emitter));
    }

    private void doSyncTeamList(CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<TeamDataDetail> list = new ArrayList<>();
            int result = TeamScheduleClient.get().getTeamDetails(list);
            if (result == 0) {
                // The fetched list replaces the whole cached map, so teams missing from the
                // response disappear locally, and an empty response removes the key entirely.
                cacheTeamList(WorkbenchMapper.INSTANCE.toTeamMemberDetailVos(list));
                // EventGetTeamDetail is posted after the cache is written and before completion,
                // so listeners reading getCachedTeamMap see the new data.
                EventBus.getDefault().post(new EventGetTeamDetail());
                emitter.onComplete();
            } else {
                // Status 1003 clears the cached team map before the error is emitted, and other
                // error codes leave the cache as it is.
                if (result == 1003) {
                    PreferenceHelper.getInstance().remove2("team_list_MAP");
                }
                emitter.onError(new AceException(result));
            }
        }
    }

    // 更新团队
    public Observable<List<TeamScheduleUser>> modifyTeam(TeamMemberDetailVo vo) {
        return Observable.create((ObservableOnSubscribe<List<TeamScheduleUser>>) emitter -> doModifyTeam(vo,emitter));
    }

    private void doModifyTeam(TeamMemberDetailVo vo, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            ArrayList<TeamScheduleUser> list = new ArrayList<>();
            int result = TeamScheduleClient.get().modTeam(WorkbenchMapper.INSTANCE.toTeamDataDetail(vo), list);
            // Status 1008 still emits the user list the client filled, but only status 0 writes vo
            // into the cache; for example 1008 with one user emits that one-item list and leaves
            // the cached team unchanged.
            if (result == 0 || result == 1008) {
                if (result == 0) {
                    cacheTeam(vo);
                }
                emitter.onNext(list);
                emitter.onComplete();
            } else {
                if (result == 1003) {
                    PreferenceHelper.getInstance().remove2("team_list_MAP");
                }
                emitter.onError(new AceException(result));
            }
        }
    }


    //获取缓存中的团队
    public TeamMemberDetailVo getCachedTeam(long groupId) {
        // Reads and parses the whole preference JSON on every call, and returns null when the id
        // has no entry.
        Map<Long, TeamMemberDetailVo> map = getCachedTeamMap();
        return (null == map) ? null : map.get(groupId);
    }

    /**
     * Returns a new mutable HashMap when nothing is stored, otherwise whatever Gson builds from
     * the stored JSON; the TypeToken turns the string JSON keys back into Long.
     */
    public Map<Long, TeamMemberDetailVo> getCachedTeamMap() {
        Map<Long, TeamMemberDetailVo> map = new HashMap<>();
        String groupJson = PreferenceHelper.getInstance().getString("team_list_MAP");
        if (!TextUtils.isEmpty(groupJson)) {
            Type type = new TypeToken<Map<Long, TeamMemberDetailVo>>() {
            }.getType();
            map = new Gson().fromJson(groupJson, type);
        }

        return map;
    }

    /**
     * Read-modify-write of the whole stored map: an existing entry with the same team id is
     * replaced and all others are kept.
     */
    private void cacheTeam(TeamMemberDetailVo vo) {
        Map<Long, TeamMemberDetailVo> map = getCachedTeamMap();
        map.put(vo.getTeamId(), vo);
        PreferenceHelper.getInstance().putString2("team_list_MAP", JsonUtils.toJson(map));
    }

    /**
     * Null or empty input removes the key rather than storing an empty map, so getCachedTeamMap
     * then returns an empty HashMap.
     */
    private void cacheTeamList(ArrayList<TeamMemberDetailVo> lists) {
        Map<Long, TeamMemberDetailVo> map = new HashMap<>();
        if (lists != null && lists.size() > 0) {
            for (TeamMemberDetailVo vo : lists) {
                map.put(vo.getTeamId(), vo);
            }
            PreferenceHelper.getInstance().putString2("team_list_MAP", JsonUtils.toJson(map));
        } else {
            PreferenceHelper.getInstance().remove2("team_list_MAP");
        }
    }

    // 获取某团队下的日程列表
    public Observable<TeamScheduleList> getTeamSchedules(long teamId, long orgId, long startTime) {
        return Observable.create((ObservableOnSubscribe<TeamScheduleList>) emitter -> doGetTeamSchedules(teamId,orgId,startTime,emitter));
    }

    private void doGetTeamSchedules(long teamId, long orgId, long startTime, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // The TreeMap keeps the buckets ordered by their Long key, and the client fills it
            // together with the remark list.
            TreeMap<Long, ArrayList<WorkBenchDetail>> map = new TreeMap<>();
            ArrayList<TeamRemarkDetail> detailList = new ArrayList<>();
            int result = TeamScheduleClient.get().getSchedules(teamId, orgId, startTime, map,detailList);
            if (result == 0) {
                // prepareWorkbenchDetails runs on the raw map before mapping, so the value objects
                // are built from the prepared details.
                WorkbenchUtils.prepareWorkbenchDetails(map);

                WorkbenchMapper mapper = WorkbenchMapper.INSTANCE;

                // With raw types, allSchedules collects every mapped item across all keys for the
                // local write, while treeSchedules keeps them grouped by key for the subscriber.
                List allSchedules = new ArrayList<>();
                TreeMap treeSchedules = new TreeMap<>();
                for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : map.entrySet()) {
                    List vos = mapper.aceToVos(entry.getValue());
                    treeSchedules.put(entry.getKey(), vos);
                    allSchedules.addAll(vos);
                }

                List<TeamRemarkVo> remarkVos = mapper.remarkAcesToVos(detailList);

                // The result is emitted before the local refresh, so an exception from the
                // repository writes after onComplete cannot reach this subscriber; RxJava then
                // routes it to its global error handler.
                emitter.onNext(new TeamScheduleList(treeSchedules, remarkVos));
                emitter.onComplete();

                /**
                * 更新数据库
                **/
                WorkbenchRepository repo = CoreManager.getClient().getWorkbenchRepository();
                // The delete runs before the save so the freshly saved rows are not removed; both
                // use type 1, and the delete is scoped by orgId and
                // DateUtils.getRangeEnd(startTime).
                repo.deleteWorkbenches(orgId, DateUtils.getRangeEnd(startTime), 1);
                repo.saveWorkbenchesWithType(mapper.voToDbs(allSchedules), 1);

                TeamRemarkRepository remarkRepository = CoreManager.getClient().getTeamRemarkRepository();
                // Remarks are refreshed the same way, delete first, scoped by orgId, the same
                // range end and teamId.
                remarkRepository.deleteTeamRemarksInRange(orgId, DateUtils.getRangeEnd(startTime), teamId);
                remarkRepository.insertTeamRemarks(mapper.remarkVosToEntities(remarkVos));

            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    // 获取某成员下的团队日程列表
    public Observable<TeamScheduleList> getUserTeamSchedules(long teamId, String userId, long queryTime, long beginDate) {
        return Observable.create((ObservableOnSubscribe<TeamScheduleList>) emitter -> doGetUserTeamSchedules(teamId,userId,queryTime,beginDate,emitter));
    }

    /**
     * Uses the same fetch and mapping as doGetTeamSchedules but for one user, and writes nothing
     * to local storage.
     */
    private void doGetUserTeamSchedules(long teamId, String userId, long queryTime, long beginDate, ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)){
            TreeMap<Long, ArrayList<WorkBenchDetail>> map = new TreeMap<>();
            ArrayList<TeamRemarkDetail> detailList = new ArrayList<>();
            int result = TeamScheduleClient.get().getSchedulesByUser(teamId, userId, queryTime, beginDate, map,detailList);
            if (result == 0) {
                WorkbenchMapper mapper = WorkbenchMapper.INSTANCE;
                WorkbenchUtils.prepareWorkbenchDetails(map);
                List<TeamRemarkVo> remarkVos = mapper.remarkAcesToVos(detailList);

                TreeMap treeSchedules = new TreeMap<>();
                for (Map.Entry<Long, ArrayList<WorkBenchDetail>> entry : map.entrySet()) {
                    treeSchedules.put(entry.getKey(), mapper.aceToVos(entry.getValue()));
                }
                emitter.onNext(new TeamScheduleList(treeSchedules, remarkVos));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    // 查看日程详情
    public Observable<TeamScheduleVo> getScheduleDetail2(long scheduleId) {
        return Observable.create((ObservableOnSubscribe<TeamScheduleVo>) emitter -> doGetScheduleDetail(scheduleId,emitter));
    }

    private void doGetScheduleDetail(long scheduleId,ObservableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)){
            TeamScheduleInfo info = new TeamScheduleInfo();
            int result = TeamScheduleClient.get().getScheduleDetail(scheduleId, info);
            if (result == 0) {
                // The server detail is saved locally before it is emitted, and the read event is
                // posted only after completion.
                TeamScheduleVo vo = WorkbenchMapper.INSTANCE.scheduleAce2Vo(info);
                TeamScheduleEntity entity = WorkbenchMapper.INSTANCE.scheduleVo2Db(vo);
                CoreManager.getClient().getTeamScheduleRepository().saveTeamSchedule(entity);

                emitter.onNext(vo);
                emitter.onComplete();
                EventBus.getDefault().post(new EventWorkbenchRead(scheduleId));
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    // 删除日程
    public Completable deleteTeamSchedule(long scheduleId) {
        return Completable.create((CompletableOnSubscribe) emitter -> doDeleteTeamSchedule(scheduleId,emitter));
    }

    private void doDeleteTeamSchedule(long scheduleId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)){
            int result = TeamScheduleClient.get().delTeamSchedule(scheduleId);
            if (result == 0) {
                // The local row is removed only after the server delete returns 0, so on failure
                // it stays.
                CoreManager.getClient().getTeamScheduleRepository().deleteTeamSchedule(scheduleId);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    // 团队备注
    // 添加备注
    public Completable addTeamRemark2(TeamRemarkVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> doAddTeamRemark(vo,emitter));
    }

    private void doAddTeamRemark(TeamRemarkVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            LongResultListener listener = new LongResultListener();
            // The new remark id arrives through the listener and is set on vo before conversion to
            // an entity, so the local row stores the server id.
            int result = TeamScheduleClient.get().addTeamRemark(WorkbenchMapper.INSTANCE.remarkVoToAce(vo),
                    AccountManager.getInstance().getCurrentOrgId(), UrlConfig.regionCode, listener);
            if (result == 0) {
                vo.setRemarkId(listener.getValue());
                CoreManager.getClient().getTeamRemarkRepository().insertTeamRemark(WorkbenchMapper.INSTANCE.remarkVoToEntity(vo));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    // 修改备注
    public Completable modifyTeamRemark(TeamRemarkVo vo) {
        return Completable.create((CompletableOnSubscribe) emitter -> doModifyTeamRemark(vo,emitter));
    }

    private void doModifyTeamRemark(TeamRemarkVo vo, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            int result = TeamScheduleClient.get().modTeamRemark(WorkbenchMapper.INSTANCE.remarkVoToAce(vo));
            if (result == 0) {
                CoreManager.getClient().getTeamRemarkRepository().updateTeamRemark(WorkbenchMapper.INSTANCE.remarkVoToEntity(vo));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }

    // 删除备注
    public Completable deleteTeamRemark(long remarkId,long teamId) {
        return Completable.create((CompletableOnSubscribe) emitter -> doDeleteTeamRemark(remarkId,teamId,emitter));
    }

    private void doDeleteTeamRemark(long remarkId,long teamId, CompletableEmitter emitter) throws Exception {
        if (isThereInternetConnection(emitter)) {
            // Both remarkId and teamId go to the client and to the local delete.
            int result = TeamScheduleClient.get().delTeamRemark(remarkId, teamId);
            if (result == 0) {
                CoreManager.getClient().getTeamRemarkRepository().deleteRemark(remarkId, teamId);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(result));
            }
        }
    }
}
