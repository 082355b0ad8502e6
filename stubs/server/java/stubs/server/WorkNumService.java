/*
 * Part of the stand-in backend (see StubServer): the "WorkNum" service, i.e. each user's to-do
 * items (workflows of an app that wait for their answer) and the numbers the work tab's entries
 * show, counted from them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.worknum.BacklogInfo;
import com.belrebex.protocol.worknum.WorkNumText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * Every method needs a logged-in connection (100 otherwise). An entry's number (getNum) is the
 * count of the user's open to-do items of the org whose app is the entry's data id; its text is
 * the newest one's title. A to-do item is answered once (submitBacklog); an unknown or answered
 * one is 404.
 */
public class WorkNumService implements StubServer.Service {

    private static class Backlog {
        final String uid;
        final BacklogInfo info;
        String answer;

        Backlog(String uid, BacklogInfo info) {
            this.uid = uid;
            this.info = info;
        }
    }

    private final List<Backlog> backlogs = new CopyOnWriteArrayList<>();
    private final AtomicLong clock = new AtomicLong(System.currentTimeMillis());

    /** A workflow of the app waits for the account's answer in the org; ids are unique. */
    public BacklogInfo addBacklog(Directory.Account account, long orgId, int appId, String workflowId, String title) {
        BacklogInfo info = new BacklogInfo();
        info.setTime(clock.incrementAndGet());
        info.setOrgId(orgId);
        info.setAppId(appId);
        info.setWorkflowId(workflowId);
        info.setTitle(title);
        backlogs.add(new Backlog(account.uid, info));
        return info;
    }

    /** The answer given to the workflow, or null. */
    public String answerOf(String workflowId) {
        for (Backlog b : backlogs) {
            if (b.info.getWorkflowId().equals(workflowId)) return b.answer;
        }
        return null;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "getNum":
            case "getNumText": {
                fields(in, 2);
                int dataId = (int) number(in);
                long orgId = number(in);
                if (session.account == null) return new StubServer.Reply(100);
                List<BacklogInfo> open = open(session.account, orgId, dataId);
                if ("getNum".equals(method)) {
                    return new StubServer.Reply(0).put(2, MessagePacker.sizeOfInt(open.size()), p -> p.putInt(open.size()));
                }
                WorkNumText text = new WorkNumText();
                text.setNum(String.valueOf(open.size()));
                text.setText(open.isEmpty() ? "" : open.get(open.size() - 1).getTitle());
                return new StubServer.Reply(0).putStruct(text);
            }
            case "getBacklogCounts":
            case "getBacklogs": {
                fields(in, 1);
                if (in.readFieldType().type != 4) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                List<Long> orgIds = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) orgIds.add(in.getLong());
                if (session.account == null) return new StubServer.Reply(100);
                if ("getBacklogs".equals(method)) {
                    List<BacklogInfo> list = new ArrayList<>();
                    for (long orgId : orgIds) list.addAll(open(session.account, orgId, -1));
                    return new StubServer.Reply(0).putList(list);
                }
                Map<Long, Integer> counts = new TreeMap<>();
                int size = 2 + MessagePacker.sizeOfInt(orgIds.size());
                for (long orgId : orgIds) {
                    int n = open(session.account, orgId, -1).size();
                    counts.put(orgId, n);
                    size += MessagePacker.sizeOfLong(orgId) + MessagePacker.sizeOfInt(n);
                }
                return new StubServer.Reply(0).put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 2);
                    p.putInt(counts.size());
                    counts.forEach((k, v) -> {
                        p.putLong(k);
                        p.putInt(v);
                    });
                });
            }
            case "submitBacklog": {
                fields(in, 4);
                int appId = (int) number(in);
                string(in);
                String res = string(in);
                String workflowId = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                for (Backlog b : backlogs) {
                    if (b.uid.equals(session.account.uid) && b.answer == null && b.info.getAppId() == appId
                            && b.info.getWorkflowId().equals(workflowId)) {
                        b.answer = res;
                        return new StubServer.Reply(0);
                    }
                }
                return new StubServer.Reply(404);
            }
            default:
                return null;
        }
    }

    /** The account's open items of the org, oldest first; of one app unless appId is -1. */
    private List<BacklogInfo> open(Directory.Account account, long orgId, int appId) {
        List<BacklogInfo> list = new ArrayList<>();
        for (Backlog b : backlogs) {
            if (b.uid.equals(account.uid) && b.answer == null && b.info.getOrgId() == orgId
                    && (appId == -1 || b.info.getAppId() == appId)) {
                list.add(b.info);
            }
        }
        return list;
    }
}
