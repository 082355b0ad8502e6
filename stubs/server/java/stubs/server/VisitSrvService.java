/*
 * Part of the stand-in backend (see StubServer): the "VisitSrv" service, i.e. the visits
 * registered in each org, their visitors' codes, the front desk that confirms them and the org's
 * receptionists.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.protocol.visitsrvstruct.VisitUserIdName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in member of the org (100 otherwise). A registered visit waits
 * (type 2) with a code of six letters and digits; once its end has passed it is out of date
 * (5). The front desk confirms it by its code (visited, 4), its maker cancels it (6); the org's
 * administrator sets whether they are at the front desk. An unknown code is 1281, an unknown
 * visit 1282; what the user may not do, 403.
 */
public class VisitSrvService implements StubServer.Service {

    private final List<VisitFullInfo> visits = new CopyOnWriteArrayList<>();
    /** The org of each visit, by its id. */
    private final Map<Long, Long> orgs = new ConcurrentHashMap<>();
    private final Set<String> receptionists = ConcurrentHashMap.newKeySet();
    private final AtomicLong nextId = new AtomicLong(7000);

    private final Directory directory;
    private final ClientOrgAdminService orgAdmins;

    VisitSrvService(Directory directory, ClientOrgAdminService orgAdmins) {
        this.directory = directory;
        this.orgAdmins = orgAdmins;
    }

    /** Whether the account is at the org's front desk. */
    public boolean atFrontDesk(long orgId, Directory.Account account) {
        return receptionists.contains(orgId + ":" + account.uid);
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        in.getByte();
        long orgId = number(in);
        Directory.Account me = session.account;
        if (me == null || !me.orgIds.contains(orgId)) return new StubServer.Reply(100);
        boolean desk = receptionists.contains(orgId + ":" + me.uid);
        switch (method) {
            case "getVisitConf":
                return new StubServer.Reply(0).putBoolean(desk);
            case "setVisitConf": {
                Directory.Org org = directory.orgs.get(orgId);
                if (org == null || !orgAdmins.administersAll(me, org)) return new StubServer.Reply(403);
                if (bool(in)) receptionists.add(orgId + ":" + me.uid);
                else receptionists.remove(orgId + ":" + me.uid);
                return new StubServer.Reply(0);
            }
            case "addVisit": {
                VisitDetail detail = struct(in, new VisitDetail());
                if (detail.getUser() == null || detail.getUser().getName().isEmpty()
                        || detail.getEndTime() <= detail.getStartTime()) {
                    return new StubServer.Reply(1282);
                }
                VisitUserIdName creator = new VisitUserIdName();
                creator.setUid(me.uid);
                creator.setName(me.name);
                detail.setCreatorUser(creator);
                if (detail.getAdmitUsers() == null || detail.getAdmitUsers().isEmpty()) {
                    detail.setAdmitUsers(new ArrayList<>(Collections.singletonList(creator)));
                }
                VisitFullInfo visit = new VisitFullInfo();
                visit.setDid(nextId.incrementAndGet());
                visit.setVisitType(2);
                visit.setVerificationCode(code(orgId, visit.getDid()));
                visit.setDetail(detail);
                orgs.put(visit.getDid(), orgId);
                visits.add(visit);
                return new StubServer.Reply(0).putStruct(visit);
            }
            case "getVisitRecords": {
                List<VisitFullInfo> list = new ArrayList<>();
                for (VisitFullInfo visit : visits) {
                    if (orgOf(visit) == orgId && (desk || concerns(visit, me))) list.add(0, fresh(visit));
                }
                return new StubServer.Reply(0).putList(list);
            }
            case "getVisitInfoByCode": {
                VisitFullInfo visit = byCode(orgId, string(in));
                return visit == null ? new StubServer.Reply(1281) : new StubServer.Reply(0).putStruct(fresh(visit));
            }
            case "confirmVisit": {
                VisitFullInfo visit = byCode(orgId, string(in));
                if (visit == null || visit.getDid() != number(in)) return new StubServer.Reply(1281);
                if (!desk || fresh(visit).getVisitType() != 2) return new StubServer.Reply(403);
                visit.setVisitType(4);
                return new StubServer.Reply(0);
            }
            default:
                break;
        }
        VisitFullInfo visit = byId(orgId, number(in));
        if (visit == null) return new StubServer.Reply(1282);
        switch (method) {
            case "getVisitDetail":
                return new StubServer.Reply(0).putStruct(fresh(visit));
            case "cancelVisit": {
                int type = fresh(visit).getVisitType();
                if (!visit.getDetail().getCreatorUser().getUid().equals(me.uid) || (type != 0 && type != 2)) {
                    return new StubServer.Reply(403);
                }
                visit.setVisitType(6);
                return new StubServer.Reply(0);
            }
            case "auditVisitor": {
                boolean pass = bool(in);
                if (visit.getDetail().getVisitFaceInfo() == null || visit.getDetail().getVisitFaceInfo().getVisitFaceStatus() != 1
                        || !admits(visit, me)) {
                    return new StubServer.Reply(403);
                }
                visit.getDetail().getVisitFaceInfo().setVisitFaceStatus(pass ? 2 : 3);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    /** Six letters and digits, unique in the org, from the visit's id. */
    private static String code(long orgId, long did) {
        String code = Long.toString((did * 1103515245L + orgId) % 2176782336L, 36).toUpperCase();
        return "000000".substring(code.length()) + code;
    }

    /** A waiting visit whose end has passed is out of date. */
    private static VisitFullInfo fresh(VisitFullInfo visit) {
        if (visit.getVisitType() == 2 && visit.getDetail().getEndTime() < System.currentTimeMillis()) {
            visit.setVisitType(5);
        }
        return visit;
    }

    private long orgOf(VisitFullInfo visit) {
        return orgs.get(visit.getDid());
    }

    private VisitFullInfo byCode(long orgId, String code) {
        for (VisitFullInfo visit : visits) {
            if (orgOf(visit) == orgId && visit.getVerificationCode().equals(code)) return visit;
        }
        return null;
    }

    private VisitFullInfo byId(long orgId, long did) {
        for (VisitFullInfo visit : visits) {
            if (orgOf(visit) == orgId && visit.getDid() == did) return visit;
        }
        return null;
    }

    private static boolean admits(VisitFullInfo visit, Directory.Account me) {
        for (VisitUserIdName user : visit.getDetail().getAdmitUsers()) {
            if (user.getUid().equals(me.uid)) return true;
        }
        return false;
    }

    private static boolean concerns(VisitFullInfo visit, Directory.Account me) {
        return visit.getDetail().getCreatorUser().getUid().equals(me.uid) || admits(visit, me);
    }
}
