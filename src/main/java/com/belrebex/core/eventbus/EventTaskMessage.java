package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.task.model.TaskVO;

/**
 * Posted when a task changed; operType -1 removes it (type 2: with its sub-tasks).
 */
public class EventTaskMessage {

    public int operType;
    public int type;
    public TaskVO taskVo;
}
