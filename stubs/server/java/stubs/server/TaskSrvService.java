/*
 * Part of the stand-in backend (see StubServer): the "TaskSrv" service, i.e. the tasks of the
 * app's task screens, their people and their sub-tasks.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.tasksrv.TaskInfo;
import com.belrebex.protocol.tasksrv.TaskUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise); an unknown task is 404. A list type
 * holds the tasks the user is charged with (101), created (102), is told of (103) or is a member
 * of (104): a page of its open ones (getTasks), its finished ones (getDueTasks) or all of them
 * (getHistoryTasks), those two after a task id. Finishing a task finishes its sub-tasks; a task
 * under a finished one is not reopened (4105). Anyone on a task may finish or reopen it; its
 * creator and charger make the other changes (403 otherwise).
 */
public class TaskSrvService implements StubServer.Service {

    static final int PAGE_SIZE = 20;

    private final Map<Long, TaskInfo> tasks = new TreeMap<>();
    /** How often each task's charger was prompted. */
    public final Map<Long, Integer> prompts = new TreeMap<>();
    private long nextId = 1;

    /** The stored status of a task, or -1 when there is none. */
    public synchronized int statusOf(long taskId) {
        TaskInfo t = tasks.get(taskId);
        return t == null ? -1 : t.getStatus();
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "getTasks":
            case "getDueTasks":
            case "getHistoryTasks": {
                fields(in, 2);
                long from = number(in);
                int type = (int) number(in);
                if (session.account == null) return new StubServer.Reply(100);
                List<TaskInfo> list = new ArrayList<>();
                for (TaskInfo t : tasks.values()) {
                    boolean finished = t.getStatus() == 1;
                    boolean wanted = "getHistoryTasks".equals(method) || finished == "getDueTasks".equals(method);
                    if (wanted && inList(t, session.account.uid, type)
                            && ("getTasks".equals(method) || t.getTaskId() > from)) {
                        list.add(answer(t));
                    }
                }
                if ("getTasks".equals(method)) {
                    list = list.subList((int) Math.min(from, list.size()), (int) Math.min(from + PAGE_SIZE, list.size()));
                }
                return new StubServer.Reply(0).putList(list);
            }
            case "getTask": {
                fields(in, 1);
                TaskInfo t = tasks.get(number(in));
                if (session.account == null) return new StubServer.Reply(100);
                if (t == null) return new StubServer.Reply(404);
                return new StubServer.Reply(0).putStruct(answer(t));
            }
            case "createTask": {
                fields(in, 1);
                TaskInfo t = struct(in, new TaskInfo());
                if (session.account == null) return new StubServer.Reply(100);
                TaskInfo parent = tasks.get(t.getParentId());
                if (t.getParentId() != 0 && parent == null) return new StubServer.Reply(404);
                t.setTaskId(nextId++);
                t.setFirstId(parent == null ? t.getTaskId() : parent.getFirstId());
                t.setCreator(new TaskUser(session.account.uid, session.account.name));
                if (t.getCharger().getUid() == null || t.getCharger().getUid().isEmpty()) t.setCharger(t.getCreator());
                t.setStatus(0);
                t.setCreateTime(System.currentTimeMillis());
                t.setModifyTime(t.getCreateTime());
                tasks.put(t.getTaskId(), t);
                return new StubServer.Reply(0).putStruct(answer(t));
            }
            case "changeStatus": {
                fields(in, 2);
                TaskInfo t = tasks.get(number(in));
                int status = (int) number(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (t == null) return new StubServer.Reply(404);
                return new StubServer.Reply(setStatus(t, session.account.uid, status));
            }
            case "editTask": {
                fields(in, 2);
                TaskInfo edit = struct(in, new TaskInfo());
                int typeSub = (int) number(in);
                if (session.account == null) return new StubServer.Reply(100);
                TaskInfo t = tasks.get(edit.getTaskId());
                if (t == null) return new StubServer.Reply(404);
                if (typeSub == 100 || typeSub == 106) {
                    return new StubServer.Reply(setStatus(t, session.account.uid, edit.getStatus()));
                }
                String uid = session.account.uid;
                if (!uid.equals(t.getCreator().getUid()) && !uid.equals(t.getCharger().getUid())) {
                    return new StubServer.Reply(403);
                }
                switch (typeSub) {
                    case 1: t.setLevel(edit.getLevel()); break;
                    case 2: t.setContent(edit.getContent()); break;
                    case 3: t.setProgress(edit.getProgress()); break;
                    case 8: t.setRemindType(edit.getRemindType()); break;
                    case 9:
                        t.setRemindType(edit.getRemindType());
                        t.setRemindFrequency(edit.getRemindFrequency());
                        t.setRemindTime(edit.getRemindTime());
                        break;
                    case 11: t.setDeadline(edit.getDeadline()); break;
                    case 102: t.setCharger(edit.getCharger()); break;
                    case 103: t.setMembers(edit.getMembers()); break;
                    case 107: t.setNotifiers(edit.getNotifiers()); break;
                    default: return new StubServer.Reply(400);
                }
                t.setModifyTime(System.currentTimeMillis());
                return new StubServer.Reply(0);
            }
            case "sendPrompt": {
                fields(in, 1);
                TaskInfo t = tasks.get(number(in));
                if (session.account == null) return new StubServer.Reply(100);
                if (t == null) return new StubServer.Reply(404);
                if (!involved(t, session.account.uid)) return new StubServer.Reply(403);
                prompts.merge(t.getTaskId(), 1, Integer::sum);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private int setStatus(TaskInfo t, String uid, int status) {
        TaskInfo root = tasks.get(t.getFirstId());
        if (!involved(t, uid) && (root == null || !involved(root, uid))) return 403;
        TaskInfo parent = tasks.get(t.getParentId());
        if (status != 1 && parent != null && parent.getStatus() == 1) return 4105;
        t.setStatus(status == 1 ? 1 : 0);
        t.setModifyTime(System.currentTimeMillis());
        if (status == 1) {
            for (TaskInfo sub : tasks.values()) {
                if (sub.getParentId() == t.getTaskId() && sub.getStatus() != 1) setStatus(sub, t.getCreator().getUid(), 1);
            }
        }
        return 0;
    }

    private static boolean has(List<TaskUser> users, String uid) {
        for (TaskUser u : users) {
            if (uid.equals(u.getUid())) return true;
        }
        return false;
    }

    private static boolean involved(TaskInfo t, String uid) {
        return uid.equals(t.getCreator().getUid()) || uid.equals(t.getCharger().getUid())
                || has(t.getMembers(), uid) || has(t.getNotifiers(), uid);
    }

    private static boolean inList(TaskInfo t, String uid, int type) {
        switch (type) {
            case 101: return uid.equals(t.getCharger().getUid());
            case 102: return uid.equals(t.getCreator().getUid());
            case 103: return has(t.getNotifiers(), uid);
            case 104: return has(t.getMembers(), uid);
            default: return false;
        }
    }

    /** The task with its parent's content and status and its sub-tasks (id, content, status and count of their own). */
    private TaskInfo answer(TaskInfo t) {
        TaskInfo parent = tasks.get(t.getParentId());
        t.setParentContent(parent == null ? "" : parent.getContent());
        t.setParentStatus(parent == null ? 0 : parent.getStatus());
        ArrayList<TaskInfo> subs = new ArrayList<>();
        for (TaskInfo sub : tasks.values()) {
            if (sub.getParentId() == t.getTaskId()) {
                TaskInfo row = new TaskInfo();
                row.setTaskId(sub.getTaskId());
                row.setContent(sub.getContent());
                row.setStatus(sub.getStatus());
                for (TaskInfo below : tasks.values()) {
                    if (below.getParentId() == sub.getTaskId()) row.setSubTaskCount(row.getSubTaskCount() + 1);
                }
                subs.add(row);
            }
        }
        t.setSubTasks(subs);
        t.setSubTaskCount(subs.size());
        return t;
    }
}
