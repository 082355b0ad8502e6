/*
 * Part of the stand-in backend (see StubServer): the "OrgAdminApplyCenter" service, i.e. the
 * applications to administer an organisation or head a department, one's own or recommending a
 * colleague.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * A logged-out connection answers 100, an organisation the stand-in does not hold 1. The app sends
 * the reason where the string after the organisation stands. When the one who would administer the
 * organisation already does, the answer says so (isAdminExist) and nothing is kept; else the
 * application is kept, for the organisation's administrator.
 */
public class OrgAdminApplyCenterService implements StubServer.Service {

    /** One application: by whom, for whom (uid), the organisation, the department (0: none), why. */
    public static class Application {
        public final String by, forUid, reason;
        public final long orgId, deptId;

        Application(String by, String forUid, long orgId, long deptId, String reason) {
            this.by = by;
            this.forUid = forUid;
            this.orgId = orgId;
            this.deptId = deptId;
            this.reason = reason;
        }
    }

    public final List<Application> applications = new CopyOnWriteArrayList<>();
    private final Directory directory;

    OrgAdminApplyCenterService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        String forUid;
        long orgId, deptId = 0;
        String reason;
        switch (method) {
            case "apply":
            case "applyDepartHead":
                fields(in, method.equals("apply") ? 3 : 4);
                orgId = number(in);
                reason = string(in);
                struct(in, new OAApplyUserInfo());
                if (method.equals("applyDepartHead")) deptId = number(in);
                forUid = session.account == null ? null : session.account.uid;
                break;
            case "recommond":
            case "recommondDepartHead":
                fields(in, method.equals("recommond") ? 5 : 6);
                forUid = string(in);
                struct(in, new OAApplyUserInfo());
                orgId = number(in);
                reason = string(in);
                struct(in, new OAApplyUserInfo());
                if (method.equals("recommondDepartHead")) deptId = number(in);
                break;
            default:
                return null;
        }
        if (session.account == null) return new StubServer.Reply(100);
        Directory.Org org = directory.orgs.get(orgId);
        if (org == null) return new StubServer.Reply(1);
        boolean isAdmin = deptId == 0 && org.admin != null && org.admin.uid.equals(forUid);
        if (!isAdmin) applications.add(new Application(session.account.uid, forUid, orgId, deptId, reason));
        return new StubServer.Reply(0).putBoolean(isAdmin);
    }
}
