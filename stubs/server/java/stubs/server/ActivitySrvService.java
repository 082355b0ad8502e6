/*
 * Part of the stand-in backend (see StubServer): the "ActivitySrv" service, i.e. each
 * organisation's activities (events): creating them, listing and reading them, their comments and
 * the informed members' sign-ups; and the "ActivityQuery" service, the activity types an
 * organisation offers.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.activitysrv.ActivityBriefInfo;
import com.belrebex.protocol.activitysrv.ActivityComment;
import com.belrebex.protocol.activitysrv.ActivityDetail;
import com.belrebex.protocol.activitysrv.ActivityInfo;
import com.belrebex.protocol.activitysrv.ActivityMember;
import com.belrebex.protocol.activitysrv.InformedDepartment;
import com.belrebex.protocol.activitytype.BriefActivityType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise); an activity that is not there, or in
 * an organisation the user is not a member of, answers 1; only the sponsor may modify, cancel or
 * delete (2 otherwise); a modification keeps what the request carries, and the check of a change
 * of members answers the signed-up members it would drop; a sign-up after the deadline, or past
 * the limit, answers 3. An activity's status is computed: 0 open for sign-up, 1 sign-up closed, 2
 * cancelled, 3 ended. It informs the named members and the members of the named departments and of those
 * under them, each once; a member's role in it is 1 when the activity informs them. The sponsor
 * opens the sign-in (its sign status becomes 1, with a new code) and closes it (2); the sponsor and
 * the informed members sign in with that code while it is open (4 when it is not, 5 for another
 * code, 414 with the first sign time when signed already); the sponsor alone may export the members' table, served by the
 * file server.
 */
public class ActivitySrvService implements StubServer.Service {

    /** Each organisation's types: it is given three, "活动" (activity), "聚餐" (dinner) and "运动" (sport), as it first asks. */
    public final StubServer.Service types = this::handleTypes;

    private static class Activity {
        final long orgId;
        final ActivityInfo info;
        final List<ActivityComment> comments = new ArrayList<>();
        boolean cancelled;

        Activity(long orgId, ActivityInfo info) {
            this.orgId = orgId;
            this.info = info;
        }
    }

    private final Directory directory;
    private final FileServer files;
    private final Random random = new Random();
    private final TreeMap<Long, Activity> activities = new TreeMap<>();
    private final Map<Long, List<BriefActivityType>> orgTypes = new TreeMap<>();
    private long nextId = 1;

    ActivitySrvService(Directory directory, FileServer files) {
        this.directory = directory;
        this.files = files;
    }

    private synchronized StubServer.Reply handleTypes(StubServer.Session session, String method, MessagePacker in) throws PackException {
        in.getByte();
        if (method.equals("getSponsorActivityType")) string(in);
        long orgId = number(in);
        if (session.account == null) return new StubServer.Reply(100);
        if (!session.account.orgIds.contains(orgId)) return new StubServer.Reply(1);
        return new StubServer.Reply(0).putList(orgTypes.computeIfAbsent(orgId, id -> {
            List<BriefActivityType> list = new ArrayList<>();
            for (String name : new String[]{"活动", "聚餐", "运动"}) {
                BriefActivityType type = new BriefActivityType();
                type.setId(nextId++);
                type.setRule(name);
                list.add(type);
            }
            return list;
        }));
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        in.getByte();
        switch (method) {
            case "createActivity": {
                long orgId = number(in);
                number(in);
                ActivityInfo info = struct(in, new ActivityInfo());
                if (me == null) return new StubServer.Reply(100);
                if (!me.orgIds.contains(orgId)) return new StubServer.Reply(1);
                info.setActivityId(nextId++);
                info.setCreateTime(System.currentTimeMillis());
                info.setSponsor(member(me));
                info.setTotalInformedUsers(informed(orgId, info.getInformedDepartments(), info.getInformedUsers(), new ArrayList<>()));
                activities.put(info.getActivityId(), new Activity(orgId, info));
                return new StubServer.Reply(0).putLong(info.getActivityId());
            }
            case "getActivity": {
                long orgId = number(in);
                long offset = Math.max(0, number(in));
                long size = number(in);
                List<Long> roles = ContactsService.longs(in);
                long from = number(in), to = number(in);
                List<Long> states = ContactsService.longs(in), types = ContactsService.longs(in);
                long order = number(in);
                if (me == null) return new StubServer.Reply(100);
                List<Activity> found = new ArrayList<>();
                for (Activity a : activities.descendingMap().values()) {
                    ActivityMember mine = informed(a, me);
                    if (a.orgId != orgId || !(sponsor(a, me) || mine != null)) continue;
                    // A range's days (each given as its midnight, 0 or less for none) hold the activities beginning on them.
                    if (from > 0 && a.info.getBegTime() < from || to > 0 && a.info.getBegTime() >= to + 24 * 3600_000L) continue;
                    // The chosen roles (0 sponsored by me, 1 informing me, 8 signed up to by me), states and type ids, each -1 or none for all.
                    if (!(all(roles) || roles.contains(0L) && sponsor(a, me) || roles.contains(1L) && mine != null
                            || roles.contains(8L) && mine != null && mine.getIsRegistered())) continue;
                    if (!all(states) && !states.contains((long) status(a)) || !all(types) && !types.contains(a.info.getTypeId())) continue;
                    found.add(a);
                }
                // Order 1 lists the latest sign-up deadline first, else the latest beginning; the newest first among equals.
                found.sort(Comparator.comparingLong((Activity a) -> order == 1 ? a.info.getRegDeadline() : a.info.getBegTime()).reversed());
                List<ActivityBriefInfo> page = new ArrayList<>();
                int skipped = 0;
                boolean more = false;
                for (Activity a : found) {
                    if (skipped++ < offset) continue;
                    if (size > 0 && page.size() == size) {
                        more = true;
                        break;
                    }
                    ActivityBriefInfo brief = new ActivityBriefInfo();
                    brief.setActivityId(a.info.getActivityId());
                    brief.setSponsor(a.info.getSponsor());
                    brief.setTheme(a.info.getTheme());
                    brief.setStatus(status(a));
                    brief.setUplimitCount(a.info.getUplimitCount());
                    brief.setRegisterCount(registered(a));
                    brief.setRegDeadline(a.info.getRegDeadline());
                    page.add(brief);
                }
                return new StubServer.Reply(0).putBoolean(!more).putList(page);
            }
            default:
                break;
        }
        long activityId = number(in);
        Activity a = activities.get(activityId);
        if (me == null) return new StubServer.Reply(100);
        if (a == null || !me.orgIds.contains(a.orgId)) return new StubServer.Reply(1);
        ActivityMember mine = informed(a, me);
        switch (method) {
            case "getActivityInfo": {
                a.info.setStatus(status(a));
                a.info.setCommentCount(a.comments.size());
                ActivityDetail detail = new ActivityDetail();
                detail.setActivityInfo(a.info);
                detail.setOrgId(a.orgId);
                detail.setRole(mine != null ? 1 : 0);
                detail.setUserInfo(mine != null ? mine : member(me));
                detail.setTotalUsersCount(a.info.getTotalInformedUsers().size());
                detail.setRegisterCount((int) registered(a));
                detail.setSignCount(signers(a, true).size());
                return new StubServer.Reply(0).putStruct(detail);
            }
            case "modifyActivity": {
                ActivityInfo info = struct(in, new ActivityInfo());
                if (!sponsor(a, me)) return new StubServer.Reply(2);
                a.info.setTheme(info.getTheme());
                a.info.setContent(info.getContent());
                a.info.setBegTime(info.getBegTime());
                a.info.setEndTime(info.getEndTime());
                a.info.setRegDeadline(info.getRegDeadline());
                a.info.setLocation(info.getLocation());
                a.info.setUplimitCount(info.getUplimitCount());
                a.info.setAttachments(info.getAttachments());
                a.info.setInformedDepartments(info.getInformedDepartments());
                a.info.setInformedUsers(info.getInformedUsers());
                a.info.setTotalInformedUsers(informed(a.orgId, info.getInformedDepartments(), info.getInformedUsers(), a.info.getTotalInformedUsers()));
                return new StubServer.Reply(0);
            }
            case "checkModifyMembers": {
                List<InformedDepartment> departments = CardCenterService.structs(in, InformedDepartment::new);
                List<ActivityMember> kept = informed(a.orgId, departments, CardCenterService.structs(in, ActivityMember::new), a.info.getTotalInformedUsers());
                List<ActivityMember> dropped = new ArrayList<>();
                for (ActivityMember m : a.info.getTotalInformedUsers()) {
                    if (m.getIsRegistered() && !kept.contains(m)) dropped.add(m);
                }
                return new StubServer.Reply(0).putList(dropped);
            }
            case "getActivityInformedUsers":
                return new StubServer.Reply(0).putList(a.info.getTotalInformedUsers());
            case "registerActivity": {
                boolean register = bool(in);
                if (mine == null) return new StubServer.Reply(1);
                if (register && (status(a) != 0 || a.info.getUplimitCount() > 0 && registered(a) >= a.info.getUplimitCount())) {
                    return new StubServer.Reply(3);
                }
                mine.setIsRegistered(register);
                mine.setRegTime(register ? System.currentTimeMillis() : -1);
                return new StubServer.Reply(0);
            }
            case "cancelActivity":
            case "deleteActivity":
                if (!sponsor(a, me)) return new StubServer.Reply(2);
                if (method.equals("cancelActivity")) a.cancelled = true;
                else activities.remove(activityId);
                return new StubServer.Reply(0);
            case "InitiateSignIn":
                if (!sponsor(a, me)) return new StubServer.Reply(2);
                if (a.info.getSignStatus() != 1) a.info.setQRCode(Long.toHexString(random.nextLong()));
                a.info.setSignStatus(1);
                return new StubServer.Reply(0).putString(a.info.getQRCode());
            case "closeSignIn":
                if (!sponsor(a, me)) return new StubServer.Reply(2);
                a.info.setSignStatus(2);
                return new StubServer.Reply(0);
            case "signInActivity": {
                string(in);
                String code = string(in);
                ActivityMember signer = sponsor(a, me) ? a.info.getSponsor() : mine;
                if (signer == null) return new StubServer.Reply(1);
                if (a.info.getSignStatus() != 1) return new StubServer.Reply(4);
                if (!a.info.getQRCode().equals(code)) return new StubServer.Reply(5);
                if (signer.getIsSignIn()) return new StubServer.Reply(414).putLong(signer.getSignTime());
                signer.setIsSignIn(true);
                signer.setSignTime(System.currentTimeMillis());
                return new StubServer.Reply(0).putLong(signer.getSignTime());
            }
            case "getSignedUsers":
                return new StubServer.Reply(0).putList(signers(a, true)).putList(signers(a, false));
            case "exportActivity": {
                if (!sponsor(a, me)) return new StubServer.Reply(2);
                StringBuilder table = new StringBuilder("name,registered,signed\n");
                for (ActivityMember m : signers(a, true)) table.append(m.getUserName()).append(',').append(m.getIsRegistered()).append(",true\n");
                for (ActivityMember m : signers(a, false)) table.append(m.getUserName()).append(',').append(m.getIsRegistered()).append(",false\n");
                byte[] data = table.toString().getBytes(StandardCharsets.UTF_8);
                return new StubServer.Reply(0).putString(files.url(files.store(data))).putString(a.info.getTheme() + ".csv")
                        .put(7, MessagePacker.sizeOfDouble(data.length), p -> p.putDouble(data.length));
            }
            case "createActivityComment": {
                ActivityComment comment = struct(in, new ActivityComment());
                comment.setCommentId(nextId++);
                comment.setCommentTime(System.currentTimeMillis());
                comment.setUid(me.uid);
                comment.setName(me.name);
                a.comments.add(comment);
                return new StubServer.Reply(0).putLong(comment.getCommentId());
            }
            case "getActivityComments": {
                long after = number(in);
                long count = number(in);
                List<ActivityComment> page = new ArrayList<>();
                boolean end = true;
                for (ActivityComment c : a.comments) {
                    if (c.getCommentId() <= after) continue;
                    if (count > 0 && page.size() == count) {
                        end = false;
                        break;
                    }
                    page.add(c);
                }
                return new StubServer.Reply(0).putList(page).putBoolean(end);
            }
            case "deleteActivityComment": {
                long commentId = number(in);
                a.comments.removeIf(c -> c.getCommentId() == commentId && (me.uid.equals(c.getUid()) || sponsor(a, me)));
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private static ActivityMember member(Directory.Account account) {
        ActivityMember m = new ActivityMember();
        m.setUid(account.uid);
        m.setUserName(account.name);
        return m;
    }

    /**
     * The requested members and the members of the requested departments and of the departments
     * under them who belong to the organisation, each once, each one already informed kept as it
     * stands (with its sign-up and sign-in).
     */
    private ArrayList<ActivityMember> informed(long orgId, List<InformedDepartment> departments, List<ActivityMember> requested, List<ActivityMember> informed) {
        Set<String> uids = new LinkedHashSet<>();
        if (requested != null) {
            for (ActivityMember m : requested) uids.add(m.getUid());
        }
        if (departments != null) {
            Directory.Org org = directory.orgs.get(orgId);
            for (InformedDepartment d : departments) {
                for (String uid : org.memberDepts.keySet()) {
                    if (directory.deptsAndAbove(org, uid).contains(d.getDepartmentId())) uids.add(uid);
                }
            }
        }
        ArrayList<ActivityMember> list = new ArrayList<>();
        for (String uid : uids) {
            ActivityMember known = null;
            for (ActivityMember old : informed) {
                if (old.getUid().equals(uid)) known = old;
            }
            Directory.Account account = directory.byUid(uid);
            if (known != null) list.add(known);
            else if (account != null && account.orgIds.contains(orgId)) list.add(member(account));
        }
        return list;
    }

    private static boolean sponsor(Activity a, Directory.Account me) {
        return me.uid.equals(a.info.getSponsor().getUid());
    }

    private static ActivityMember informed(Activity a, Directory.Account me) {
        for (ActivityMember m : a.info.getTotalInformedUsers()) {
            if (me.uid.equals(m.getUid())) return m;
        }
        return null;
    }

    /** The sponsor and the informed members who have signed in, or who have not. */
    private static List<ActivityMember> signers(Activity a, boolean signed) {
        List<ActivityMember> list = new ArrayList<>();
        if (a.info.getSponsor().getIsSignIn() == signed) list.add(a.info.getSponsor());
        for (ActivityMember m : a.info.getTotalInformedUsers()) {
            if (m.getIsSignIn() == signed) list.add(m);
        }
        return list;
    }

    private static long registered(Activity a) {
        long n = 0;
        for (ActivityMember m : a.info.getTotalInformedUsers()) {
            if (m.getIsRegistered()) n++;
        }
        return n;
    }

    private static boolean all(List<Long> choice) {
        return choice.isEmpty() || choice.contains(-1L);
    }

    private static int status(Activity a) {
        if (a.cancelled) return 2;
        if (a.info.getEndTime() > 0 && a.info.getEndTime() < System.currentTimeMillis()) return 3;
        return a.info.getRegDeadline() > 0 && a.info.getRegDeadline() < System.currentTimeMillis() ? 1 : 0;
    }
}
