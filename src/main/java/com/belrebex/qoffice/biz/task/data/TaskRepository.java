package com.belrebex.qoffice.biz.task.data;

import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The user's tasks: the lists by filter type, one task, creating, changing and finishing tasks,
 * and prompting the people on a task.
 */
public interface TaskRepository {

    /** One page of unfinished tasks of a filter type (101 charged, 102 created, 103 notified ...). */
    Observable<List<TaskVO>> getTasks(int offset, int type);

    Observable<List<TaskVO>> getDueTasks(long lastId, int type);

    Observable<List<TaskVO>> getHistoryTasks(long lastId, int type);

    Observable<TaskVO> getTask(long taskId);

    Observable<TaskVO> createTask(TaskVO task);

    /** Finishes an open task or reopens a finished one. */
    Completable changeStatus(TaskVO task);

    /** Saves the one change of the task that the edit type (EditTaskType's typeSub) names. */
    Completable editTask(TaskVO task, int typeSub);

    Completable sendPrompt(TaskVO task);
}
