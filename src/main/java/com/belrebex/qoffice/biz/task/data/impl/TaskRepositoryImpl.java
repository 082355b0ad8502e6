/*
 * Each repository method wraps one blocking TaskSrvClient call in a list, one or done helper. The
 * call runs inside Observable or Completable create, so it runs again on every subscription, on
 * the subscriber's thread. Each helper first checks connectivity. The client fills an
 * out-parameter and returns a code: 0 means success and the result is converted by toVO, and
 * anything else becomes an AceException with that code. toInfo and toVO convert between the app's
 * TaskVO and the protocol's TaskInfo.
 */
package com.belrebex.qoffice.biz.task.data.impl;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.tasksrv.TaskInfo;
import com.belrebex.protocol.tasksrv.TaskSrvClient;
import com.belrebex.protocol.tasksrv.TaskUser;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The tasks live on the TaskSrv service. A non-zero return code becomes an AceException carrying
 * it.
 */
public class TaskRepositoryImpl extends BaseService implements TaskRepository {

    /**
     * These three call shapes share one rule: the client writes its result into the argument and
     * returns a status code.
     */
    private interface ListCall {
        int call(List<TaskInfo> tasks);
    }

    private interface TaskCall {
        int call(TaskInfo task);
    }

    private interface Call {
        int call();
    }

    private static Observable<List<TaskVO>> list(ListCall call) {
        return Observable.create(emitter -> {
            // When the check fails, this lambda emits nothing itself; any signal to the emitter
            // comes from isThereInternetConnection.
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            // A fresh list is made per subscription, so a retry never sees an earlier call's
            // partial results.
            List<TaskInfo> tasks = new ArrayList<>();
            int ret = call.call(tasks);
            if (ret == 0) {
                List<TaskVO> vos = new ArrayList<>();
                for (TaskInfo task : tasks) {
                    vos.add(toVO(task));
                }
                // The whole page is emitted once and then completes. A successful call that
                // returns no tasks emits an empty list.
                emitter.onNext(vos);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    private static Observable<TaskVO> one(TaskCall call) {
        return Observable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            // An empty TaskInfo that the client fills; it is converted only when the code is 0.
            TaskInfo task = new TaskInfo();
            int ret = call.call(task);
            if (ret == 0) {
                emitter.onNext(toVO(task));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    private static Completable done(Call call) {
        return Completable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            int ret = call.call();
            if (ret == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    @Override
    public Observable<List<TaskVO>> getTasks(int offset, int type) {
        return list(tasks -> TaskSrvClient.get().getTasks(offset, type, tasks));
    }

    @Override
    public Observable<List<TaskVO>> getDueTasks(long lastId, int type) {
        return list(tasks -> TaskSrvClient.get().getDueTasks(lastId, type, tasks));
    }

    @Override
    public Observable<List<TaskVO>> getHistoryTasks(long lastId, int type) {
        return list(tasks -> TaskSrvClient.get().getHistoryTasks(lastId, type, tasks));
    }

    @Override
    public Observable<TaskVO> getTask(long taskId) {
        return one(task -> TaskSrvClient.get().getTask(taskId, task));
    }

    @Override
    public Observable<TaskVO> createTask(TaskVO task) {
        // The input task goes out through toInfo, and the server's version comes back in created,
        // so server-assigned fields such as the id reach the caller.
        return one(created -> TaskSrvClient.get().createTask(toInfo(task), created));
    }

    @Override
    public Completable changeStatus(TaskVO task) {
        // Toggles between 1 and 0. Status 1 becomes 0, and any other value becomes 1, so 0 becomes
        // 1 and 2 also becomes 1.
        int status = task.getStatus() == 1 ? 0 : 1;
        // The task takes its new status once the server has it, so the list shows it at once.
        return done(() -> TaskSrvClient.get().changeStatus(task.getTaskId(), status)).doOnComplete(() -> task.setStatus(status));
    }

    @Override
    public Completable editTask(TaskVO task, int typeSub) {
        // The whole task is sent through toInfo, and typeSub names the field the server applies.
        return done(() -> TaskSrvClient.get().editTask(toInfo(task), typeSub));
    }

    @Override
    public Completable sendPrompt(TaskVO task) {
        return done(() -> TaskSrvClient.get().sendPrompt(task.getTaskId()));
    }

    private static TaskUser toUser(TaskUserVO user) {
        // A null user maps to a null TaskUser, so an unset creator or charger stays unset.
        return user == null ? null : new TaskUser(user.getUid(), user.getName());
    }

    /**
     * A null list gives an empty list. A null element becomes a null entry.
     */
    private static ArrayList<TaskUser> toUsers(List<TaskUserVO> users) {
        ArrayList<TaskUser> list = new ArrayList<>();
        if (users != null) {
            for (TaskUserVO user : users) {
                list.add(toUser(user));
            }
        }
        return list;
    }

    /**
     * The list must be non-null, unlike toUsers' input, or the loop throws NullPointerException.
     */
    private static List<TaskUserVO> toUserVOs(List<TaskUser> users) {
        List<TaskUserVO> list = new ArrayList<>();
        for (TaskUser user : users) {
            list.add(new TaskUserVO(user.getUid(), user.getName()));
        }
        return list;
    }

    static TaskInfo toInfo(TaskVO vo) {
        TaskInfo info = new TaskInfo();
        info.setTaskId(vo.getTaskId());
        info.setParentId(vo.getParentId());
        info.setFirstId(vo.getFirstId());
        info.setContent(vo.getContent());
        info.setStatus(vo.getStatus());
        info.setLevel(vo.getLevel());
        info.setDeadline(vo.getDeadline());
        // Progress is narrowed to int for the protocol.
        info.setProgress((int) vo.getProgress());
        info.setCreator(toUser(vo.getCreator()));
        info.setCharger(toUser(vo.getCharger()));
        info.setMembers(toUsers(vo.getMembers()));
        info.setNotifiers(toUsers(vo.getNotifiers()));
        info.setRemindType(vo.getRemindType());
        info.setRemindFrequency(vo.getRemindFrequency());
        info.setRemindTime(vo.getRemindTime());
        // Only these fields are sent. modifyTime, parent content and status, and sub-tasks flow
        // only from server to app, in toVO.
        info.setCreateTime(vo.getCreateTime());
        return info;
    }

    static TaskVO toVO(TaskInfo info) {
        TaskVO vo = new TaskVO();
        vo.setTaskId(info.getTaskId());
        vo.setParentId(info.getParentId());
        vo.setFirstId(info.getFirstId());
        vo.setContent(info.getContent());
        vo.setStatus(info.getStatus());
        vo.setLevel(info.getLevel());
        vo.setDeadline(info.getDeadline());
        vo.setProgress(info.getProgress());
        // The creator and charger must be present in the server's data, or these calls throw
        // NullPointerException.
        vo.setCreator(new TaskUserVO(info.getCreator().getUid(), info.getCreator().getName()));
        vo.setCharger(new TaskUserVO(info.getCharger().getUid(), info.getCharger().getName()));
        vo.setMembers(toUserVOs(info.getMembers()));
        vo.setNotifiers(toUserVOs(info.getNotifiers()));
        vo.setRemindType(info.getRemindType());
        vo.setRemindFrequency(info.getRemindFrequency());
        vo.setRemindTime(info.getRemindTime());
        vo.setCreateTime(info.getCreateTime());
        vo.setModifyTime(info.getModifyTime());
        vo.setParentContent(info.getParentContent());
        vo.setParentStatus(info.getParentStatus());
        vo.setSubTaskCounts(info.getSubTaskCount());
        List<SimpleTaskVO> subTasks = new ArrayList<>();
        // Each sub-task is reduced to a SimpleTaskVO with id, content, status and sub-task count.
        // Deeper levels are not kept.
        for (TaskInfo sub : info.getSubTasks()) {
            subTasks.add(new SimpleTaskVO(sub.getTaskId(), sub.getContent(), sub.getStatus(), sub.getSubTaskCount()));
        }
        vo.setSubTasks(subTasks);
        return vo;
    }
}
