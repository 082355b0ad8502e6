/*
 * Part of the stand-in backend (see StubServer): the "SalaryNote" service, i.e. the wage slips an
 * organisation's administrator sends its members (sent here with send, as the administrators'
 * console would).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.protocol.salarynote.SalaryListCo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * Every method needs a logged-in connection (100 otherwise). A member reads only their own slips,
 * newest first (another's, or one that is not there, answers 1); opening one marks it read; the
 * member or the administrator who sent a slip may delete it from their list.
 */
public class SalaryNoteService implements StubServer.Service {

    private static class Slip {
        final long id;
        final long orgId;
        final String uid;
        final SalaryDetailCo detail;
        boolean read;

        Slip(long id, long orgId, String uid, SalaryDetailCo detail) {
            this.id = id;
            this.orgId = orgId;
            this.uid = uid;
            this.detail = detail;
        }
    }

    private final TreeMap<Long, Slip> slips = new TreeMap<>();
    private long nextId = 1;

    /** Sends a member of the organisation a wage slip; answers its id. */
    public synchronized long send(long orgId, String uid, SalaryDetailCo detail) {
        detail.setCreateMs(System.currentTimeMillis());
        slips.put(nextId, new Slip(nextId, orgId, uid, detail));
        return nextId++;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        if (method.equals("getSalaryList")) {
            if (me == null) return new StubServer.Reply(100);
            List<SalaryListCo> list = new ArrayList<>();
            for (Slip slip : slips.descendingMap().values()) {
                if (!slip.uid.equals(me.uid)) continue;
                SalaryListCo co = new SalaryListCo();
                co.setId(slip.id);
                co.setOrgId(slip.orgId);
                co.setTitle(slip.detail.getTitle());
                co.setType(slip.detail.getType());
                co.setIsRead(slip.read);
                list.add(co);
            }
            return new StubServer.Reply(0).putList(list);
        }
        fields(in, 2);
        long orgId = number(in);
        Slip slip = slips.get(number(in));
        if (me == null) return new StubServer.Reply(100);
        boolean admin = slip != null && me.uid.equals(slip.detail.getAdminUid());
        if (slip == null || slip.orgId != orgId || !(slip.uid.equals(me.uid) || admin)) return new StubServer.Reply(1);
        switch (method) {
            case "getSalaryDetail":
                if (slip.uid.equals(me.uid)) slip.read = true;
                return new StubServer.Reply(0).putStruct(slip.detail);
            case "delSalary":
                slips.remove(slip.id);
                return new StubServer.Reply(0);
            default:
                return null;
        }
    }
}
