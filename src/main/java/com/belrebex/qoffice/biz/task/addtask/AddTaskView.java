/*
 * Holds only the nested callback through which AddTaskPresenter reports the default charger, the
 * loaded parent task, a created task, server errors and messages.
 */
package com.belrebex.qoffice.biz.task.addtask;

import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;

/**
 * What the new-task screen is told by its presenter.
 */
public interface AddTaskView {

    interface AddTaskCallback {
        void onChargerSelected(TaskUserVO user);

        void onCreateSuccess(TaskVO vo);

        void onServerError();

        void onRemindTimerError();

        void onMessage(String msg);

        void onParentTaskLoaded(TaskVO taskVO);
    }
}
