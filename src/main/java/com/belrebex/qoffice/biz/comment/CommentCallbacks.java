/*
 * Declares a callback that receives the TaskUserVO the user selected.
 */
package com.belrebex.qoffice.biz.comment;

import com.belrebex.qoffice.biz.task.model.TaskUserVO;

public interface CommentCallbacks {


    interface TaskUserCallback{

        void onUserSelected(TaskUserVO taskUserVO);

    }

}
