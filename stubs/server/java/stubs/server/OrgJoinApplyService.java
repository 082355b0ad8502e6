/*
 * Part of the stand-in backend (see StubServer): the "OrgJoinApply" service, i.e. the people a
 * member recommends to join their organisation.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.orgjoinapply.JoinOrgApplyInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * A logged-out connection answers 100; an organisation the stand-in does not hold, or one the
 * caller is no member of, 1. Else the recommendation is kept, for the organisation's administrator.
 */
public class OrgJoinApplyService implements StubServer.Service {

    /** One recommendation: the organisation, and the person with the recommender's details. */
    public static class Recommendation {
        public final long orgId;
        public final JoinOrgApplyInfo info;

        Recommendation(long orgId, JoinOrgApplyInfo info) {
            this.orgId = orgId;
            this.info = info;
        }
    }

    public final List<Recommendation> recommendations = new CopyOnWriteArrayList<>();
    private final Directory directory;

    OrgJoinApplyService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("recommend")) return null;
        fields(in, 2);
        long orgId = number(in);
        JoinOrgApplyInfo info = struct(in, new JoinOrgApplyInfo());
        if (session.account == null) return new StubServer.Reply(100);
        Directory.Org org = directory.orgs.get(orgId);
        if (org == null || !directory.members(org).contains(session.account)) return new StubServer.Reply(1);
        recommendations.add(new Recommendation(orgId, info));
        return new StubServer.Reply(0);
    }
}
