package com.belrebex.qoffice.biz.task.taskdetail;

import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskVO;

/**
 * What the task detail's header asks of the screen's presenter.
 */
public interface TaskDetailContract {

    interface Presenter {
        void editProgress(float progress);

        /** Saves one change (editType) of the task; silent leaves out the success message. */
        void editTask(TaskVO task, EditTaskType editType, boolean silent);

        void onTaskBound();
    }
}
