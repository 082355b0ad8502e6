/*
 * Part of the stand-in backend (see StubServer): the "UserStatus" service, i.e. the members'
 * statuses in each organisation (leave, out, business trip, vacation). The real backend sets
 * them from its approvals, which are not rebuilt: set() stores one, as an approval would, and
 * only tests call it.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.userstatus.USInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * checkOrgUserStatus answers the statuses stored for the organisation (none until set) and the
 * version of the last change; a logged-out connection gets 100, one outside the organisation no
 * statuses.
 */
public class UserStatusService implements StubServer.Service {

    private final Map<Long, Map<String, USInfo>> statuses = new ConcurrentHashMap<>();
    private final AtomicLong version = new AtomicLong();

    /** The member's status in the organisation from begin to end. */
    public void set(long orgId, String uid, int status, long begin, long end, String desc) {
        USInfo info = new USInfo();
        info.setUid(uid);
        info.setStatus(status);
        info.setBeginTime(begin);
        info.setEndTime(end);
        info.setDesc(desc);
        statuses.computeIfAbsent(orgId, k -> new ConcurrentHashMap<>()).put(uid, info);
        version.incrementAndGet();
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("checkOrgUserStatus")) return null;
        fields(in, 2);
        long orgId = number(in);
        number(in);
        Directory.Account me = session.account;
        if (me == null) return new StubServer.Reply(100);
        ArrayList<USInfo> list = new ArrayList<>();
        if (me.orgIds.contains(orgId)) list.addAll(statuses.getOrDefault(orgId, new ConcurrentHashMap<>()).values());
        return new StubServer.Reply(0).putList(list).putLong(version.get());
    }
}
