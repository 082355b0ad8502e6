/*
 * Part of the stand-in backend (see StubServer): the "TemplateCentre" service, i.e. the
 * templates that members recommend to their organisation, which its industry-template card shows.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.templatecentre.RecommendData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * getRecommendUserInfos needs a logged-in member of the org (100 otherwise) and answers the
 * org's recommendations, newest first.
 */
public class TemplateCentreService implements StubServer.Service {

    private static class Recommendation {
        final long orgId;
        final RecommendData data;

        Recommendation(long orgId, RecommendData data) {
            this.orgId = orgId;
            this.data = data;
        }
    }

    private final List<Recommendation> recommendations = new CopyOnWriteArrayList<>();
    private final AtomicLong clock = new AtomicLong(System.currentTimeMillis());

    /** The member recommends the template (type 1) or package (type 2) to the org. */
    public void recommend(long orgId, Directory.Account member, long id, String name, int type) {
        RecommendData data = new RecommendData();
        data.setUid(member.uid);
        data.setName(member.name);
        data.setRecommendTime(clock.incrementAndGet());
        data.setRecommendId(id);
        data.setRecommendName(name);
        data.setType(type);
        recommendations.add(new Recommendation(orgId, data));
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!"getRecommendUserInfos".equals(method)) return null;
        fields(in, 1);
        long orgId = number(in);
        if (session.account == null || !session.account.orgIds.contains(orgId)) return new StubServer.Reply(100);
        List<RecommendData> list = new ArrayList<>();
        for (Recommendation r : recommendations) {
            if (r.orgId == orgId) list.add(0, r.data);
        }
        return new StubServer.Reply(0).putList(list).putString("");
    }
}
