/*
 * One shared instance with a single stateless method. It gathers the charger, then the members,
 * then the notifiers, skipping any that are null, and turns each distinct non-null uid into a
 * UserVo.
 */
package com.belrebex.qoffice.biz.task.data.member;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the people a task's person picker must not offer: those already in another role of the
 * task (charger, members, notifiers), each once.
 */
public class TaskMemberPicker {

    private static final TaskMemberPicker instance = new TaskMemberPicker();

    public static TaskMemberPicker getInstance() {
        return instance;
    }

    /**
     * The result keeps gathering order.
     */
    public ArrayList<UserVo> getUnselectList(TaskUserVO charger, List<TaskUserVO> members, List<TaskUserVO> notifiers) {
        List<TaskUserVO> taken = new ArrayList<>();
        if (charger != null) {
            taken.add(charger);
        }
        if (members != null) {
            taken.addAll(members);
        }
        if (notifiers != null) {
            taken.addAll(notifiers);
        }
        ArrayList<UserVo> users = new ArrayList<>();
        List<String> uids = new ArrayList<>();
        for (TaskUserVO user : taken) {
            // Duplicates are found by uid string, and the first occurrence wins. A person who is
            // both charger and notifier appears once, under the charger's name.
            if (user.getUid() != null && !uids.contains(user.getUid())) {
                uids.add(user.getUid());
                UserVo vo = new UserVo();
                // Each uid must be decimal text. "1024" becomes 1024, and a non-numeric uid throws
                // NumberFormatException.
                vo.setUid(Long.parseLong(user.getUid()));
                vo.setName(user.getName());
                users.add(vo);
            }
        }
        return users;
    }
}
