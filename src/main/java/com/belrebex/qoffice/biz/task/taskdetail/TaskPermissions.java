package com.belrebex.qoffice.biz.task.taskdetail;

import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;

/**
 * Who may change what on a task, by the edit type (EditTaskType): its creator may make every
 * change; its charger every change but deleting people (7); a member or a notifier only finishing
 * or reopening it (15).
 */
public class TaskPermissions {

    public static boolean hasPermission(int type, TaskVO task, boolean subTask) {
        String me = AccountManager.getInstance().getUserId();
        TaskUserVO user = new TaskUserVO(me);
        if (user.equals(task.getCreator())) {
            return true;
        }
        if (user.equals(task.getCharger())) {
            return type != 7;
        }
        boolean involved = (task.getMembers() != null && task.getMembers().contains(user))
                || (task.getNotifiers() != null && task.getNotifiers().contains(user));
        return involved && type == 15;
    }

    /**
     * A sub-task listed under its parent carries no people, so only finishing or reopening it is
     * offered; the server checks the rest.
     */
    public static boolean hasPermission(int type, SimpleTaskVO subTask, boolean subTaskFlag) {
        return type == 15;
    }
}
