package com.belrebex.qoffice.biz.task.data.impl;

import com.belrebex.base.core.exception.AceException;
import com.belrebex.qoffice.biz.task.data.TaskRepository;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The tasks live on the task service, whose client the protocol does not hold: every call ends in
 * AceException(SERVICE_MISSING).
 */
public class TaskRepositoryImpl implements TaskRepository {

    public static final int SERVICE_MISSING = -2;

    private static <T> Observable<T> missing() {
        return Observable.error(new AceException(SERVICE_MISSING));
    }

    @Override
    public Observable<List<TaskVO>> getTasks(int offset, int type) {
        return missing();
    }

    @Override
    public Observable<List<TaskVO>> getDueTasks(long lastId, int type) {
        return missing();
    }

    @Override
    public Observable<List<TaskVO>> getHistoryTasks(long lastId, int type) {
        return missing();
    }

    @Override
    public Observable<TaskVO> getTask(long taskId) {
        return missing();
    }

    @Override
    public Observable<TaskVO> createTask(TaskVO task) {
        return missing();
    }

    @Override
    public Completable changeStatus(TaskVO task) {
        return Completable.error(new AceException(SERVICE_MISSING));
    }

    @Override
    public Completable sendPrompt(TaskVO task) {
        return Completable.error(new AceException(SERVICE_MISSING));
    }
}
