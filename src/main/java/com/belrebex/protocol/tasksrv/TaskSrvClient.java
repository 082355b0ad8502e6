package com.belrebex.protocol.tasksrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the TaskSrv service: the user's task lists, one task, and creating, changing,
 * finishing and prompting tasks. Each call packs its arguments, invokes synchronously and unpacks
 * the reply into the struct or list the caller hands in; it returns the service's result, a
 * transport error as is, or -90006 when the reply cannot be unpacked.
 */
public class TaskSrvClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile TaskSrvClient uniqInstance = null;

    public static TaskSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new TaskSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /** The fields in order: numbers (Integer, Long) tagged 2, strings 3, structs 6. */
    public static byte[] __pack(Object... fields) {
        int size = 1;
        for (Object f : fields) {
            if (f instanceof Packable) size += 1 + ((Packable) f).size();
            else if (f instanceof String) size += 1 + MessagePacker.sizeOfString((String) f);
            else size += 1 + MessagePacker.sizeOfLong(((Number) f).longValue());
        }
        byte[] data = new byte[size];
        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(data);
        packer.putByte((byte) fields.length);
        for (Object f : fields) {
            if (f instanceof Packable) {
                packer.putByte((byte) 6);
                ((Packable) f).packData(packer);
            } else if (f instanceof String) {
                packer.putByte((byte) 3);
                packer.putString((String) f);
            } else {
                packer.putByte((byte) 2);
                packer.putLong(((Number) f).longValue());
            }
        }
        return data;
    }

    /**
     * Invokes method; on success reads the reply's struct (type 6) into struct or its list
     * (type 4) into list, where one is given.
     */
    private int __call(String method, byte[] body, TaskInfo struct, List<TaskInfo> list) {
        ResponseNode rsp = invoke("TaskSrv", method, body, 10000, true);
        if (rsp.getRetcode() == 0 && rsp.getRspdata() == null) return -90006;
        return __unpack(rsp, struct != null ? 6 : list != null ? 4 : -1, packer -> {
            if (struct != null) {
                struct.unpackData(packer);
            } else {
                for (int i = packer.getInt(); i > 0; i--) {
                    TaskInfo task = new TaskInfo();
                    task.unpackData(packer);
                    list.add(task);
                }
            }
        });
    }

    /** One page of the open tasks of the list type (101 charged, 102 created, 103 notified, 104 member), from offset. */
    public int getTasks(int offset, int type, List<TaskInfo> tasks) {
        return __call("getTasks", __pack(offset, type), null, tasks);
    }

    /** The finished tasks of the list type after lastId (the list where a task's box reopens it). */
    public int getDueTasks(long lastId, int type, List<TaskInfo> tasks) {
        return __call("getDueTasks", __pack(lastId, type), null, tasks);
    }

    /** All the tasks of the list type, open and finished, after lastId. */
    public int getHistoryTasks(long lastId, int type, List<TaskInfo> tasks) {
        return __call("getHistoryTasks", __pack(lastId, type), null, tasks);
    }

    public int getTask(long taskId, TaskInfo task) {
        return __call("getTask", __pack(taskId), task, null);
    }

    /** Creates task; the stored task, with its id, comes back in created. */
    public int createTask(TaskInfo task, TaskInfo created) {
        return __call("createTask", __pack(task), created, null);
    }

    /** Finishes (status 1) or reopens (0) a task. */
    public int changeStatus(long taskId, int status) {
        return __call("changeStatus", __pack(taskId, status), null, null);
    }

    /** Saves the one change of the task that the edit type (typeSub) names. */
    public int editTask(TaskInfo task, int typeSub) {
        return __call("editTask", __pack(task, typeSub), null, null);
    }

    /** Prompts the task's charger. */
    public int sendPrompt(long taskId) {
        return __call("sendPrompt", __pack(taskId), null, null);
    }
}
