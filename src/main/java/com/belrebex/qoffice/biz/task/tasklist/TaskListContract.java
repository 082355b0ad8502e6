package com.belrebex.qoffice.biz.task.tasklist;

import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.List;

/**
 * What a task list is told by its presenter.
 */
public interface TaskListContract {

    interface ContractView {
        void onTaskStatusChanged(TaskVO vo, boolean success);

        /** The task could not be reopened because the task above it is finished. */
        void onHigherLevelFinished();

        void onPromptMessage(String message);

        void onTasksLoaded(List<TaskVO> tasks, boolean hasMore);

        void onMoreTasksLoaded(List<TaskVO> tasks, boolean hasMore);

        void onTasksRefreshed(List<TaskVO> tasks, boolean hasMore);

        void onTasksChanged(List<TaskVO> tasks);

        void onShowLoading();

        void onHideLoading();
    }
}
