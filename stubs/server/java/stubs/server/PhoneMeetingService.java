/*
 * Part of the stand-in backend (see StubServer): the "PhoneMeeting" service, i.e. multi-party
 * phone meetings and two-party business calls of an organisation. The telephone network is not
 * rebuilt: a member that is called stays ringing (connect status 3) until the callee answers
 * (answer, the network's event), is hung up or the meeting ends; every change is pushed to the
 * members' connections (notifyUserStatus).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import com.belrebex.protocol.usercallrecord.UserCallRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;
import static stubs.server.StubServer.struct;

/**
 * Result codes as the app reads them: 910 the organisation has no meeting time left, 100 the
 * connection is not logged in, 301 no such meeting or member.
 */
public class PhoneMeetingService implements StubServer.Service {

    /** One meeting or business call: its members by mobile number, in the order they joined. */
    public static class Meeting {
        public final String id;
        public final long orgId;
        public final String organizerUid;
        public final boolean business;
        /** 1 while it runs, 0 once it ended. */
        public int status = 1;
        public final Map<String, UserMeetingStatus> members = new LinkedHashMap<>();

        Meeting(String id, long orgId, String organizerUid, boolean business) {
            this.id = id;
            this.orgId = orgId;
            this.organizerUid = organizerUid;
            this.business = business;
        }
    }

    private final Directory directory;
    private final Set<StubServer.Session> sessions;
    private final AtomicLong nextId = new AtomicLong(7000);
    public final Map<String, Meeting> meetings = new ConcurrentHashMap<>();
    /** Meeting minutes each organisation has left; one with none set has none. */
    public final Map<Long, Integer> leftMinutes = new ConcurrentHashMap<>();

    private final UserCallRecordService records;

    PhoneMeetingService(Directory directory, Set<StubServer.Session> sessions, UserCallRecordService records) {
        this.directory = directory;
        this.sessions = sessions;
        this.records = records;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        int fields = in.getByte();
        if (method.equals("getMeeetingStatus")) {
            Meeting meeting = meetings.get(string(in));
            return meeting == null ? new StubServer.Reply(301) : new StubServer.Reply(0).putLong(meeting.status);
        }
        long orgId = number(in);
        if (method.equals("getOrgLeftTime")) return new StubServer.Reply(0).putLong(leftMinutes.getOrDefault(orgId, 0));
        if (session.account == null) return new StubServer.Reply(100);
        switch (method) {
            case "newPrepareCreateMeeting": {
                struct(in, new CallUser());
                List<CallUser> invitees = callUsers(in);
                // First the numbers that the network cannot call, then those who are not colleagues.
                List<CallUser> offNet = new ArrayList<>(), strangers = new ArrayList<>();
                for (CallUser user : invitees) {
                    if (!callable(user.getMobile())) offNet.add(user);
                    if (!colleague(orgId, user.getMobile())) strangers.add(user);
                }
                return new StubServer.Reply(0).putList(offNet).putList(strangers);
            }
            case "createMeeting":
            case "newBusinessCall": {
                CallUser organizer = struct(in, new CallUser());
                boolean business = method.equals("newBusinessCall");
                List<CallUser> invitees = business ? List.of(struct(in, new CallUser())) : callUsers(in);
                if (leftMinutes.getOrDefault(orgId, 0) <= 0) return new StubServer.Reply(910);
                Meeting meeting = new Meeting(String.valueOf(nextId.incrementAndGet()), orgId, session.account.uid, business);
                meeting.members.put(organizer.getMobile(), status(organizer, 1));
                List<String> errPhones = new ArrayList<>();
                List<CallUser> placed = add(meeting, invitees, errPhones);
                meetings.put(meeting.id, meeting);
                file(meeting, organizer, invitees);
                push(meeting);
                StubServer.Reply reply = new StubServer.Reply(0).putString(meeting.id);
                return business ? reply : reply.put(4, stringsSize(errPhones), p -> putStrings(p, errPhones)).putList(placed);
            }
            case "addPeople": {
                Meeting meeting = running(string(in));
                List<CallUser> invitees = callUsers(in);
                if (meeting == null) return new StubServer.Reply(301);
                List<String> errPhones = new ArrayList<>();
                List<CallUser> placed = add(meeting, invitees, errPhones);
                push(meeting);
                return new StubServer.Reply(0).put(4, stringsSize(errPhones), p -> putStrings(p, errPhones)).putList(placed);
            }
            case "delPeople":
            case "setUserRole": {
                Meeting meeting = running(string(in));
                String callee = string(in);
                int role = method.equals("setUserRole") ? (int) number(in) : 0;
                String number = fields > (method.equals("setUserRole") ? 4 : 3) ? string(in) : callee;
                UserMeetingStatus member = meeting == null ? null : find(meeting, callee, number);
                if (member == null) return new StubServer.Reply(301);
                if (method.equals("delPeople")) {
                    // Hung up: he stays listed, as left (connect status 0) and no longer host, and may be called again.
                    member.setConnectStatus(0);
                    if (member.getRole() == 2) member.setRole(0);
                } else {
                    member.setRole(role);
                }
                push(meeting);
                return new StubServer.Reply(0);
            }
            case "mute":
            case "cancelMute": {
                Meeting meeting = running(string(in));
                List<String> mobiles = strings(in);
                if (meeting == null) return new StubServer.Reply(301);
                List<String> errPhones = new ArrayList<>();
                for (String mobile : mobiles) {
                    UserMeetingStatus member = meeting.members.get(mobile);
                    if (member == null) errPhones.add(mobile);
                    else member.setIsForbidden(method.equals("mute"));
                }
                push(meeting);
                return new StubServer.Reply(0).put(4, stringsSize(errPhones), p -> putStrings(p, errPhones));
            }
            case "closeMeeting":
            case "finishBusinessCall": {
                Meeting meeting = running(string(in));
                if (meeting == null) return new StubServer.Reply(301);
                meeting.status = 0;
                for (UserMeetingStatus member : meeting.members.values()) member.setConnectStatus(0);
                push(meeting);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    /** Files the call in the records of each party that has an account: type 2 a meeting, 3 a business call. */
    private void file(Meeting meeting, CallUser organizer, List<CallUser> invitees) {
        ArrayList<CallUser> parties = new ArrayList<>();
        parties.add(organizer);
        for (CallUser user : invitees) if (meeting.members.containsKey(user.getMobile())) parties.add(user);
        for (CallUser party : parties) {
            Directory.Account account = directory.accounts.get(party.getMobile());
            if (account == null) continue;
            UserCallRecord record = new UserCallRecord();
            record.setCallType(meeting.business ? 3 : 2);
            record.setOrgId(meeting.orgId);
            record.setStartTime(System.currentTimeMillis() / 1000);
            record.setMeetingId(meeting.id);
            record.setPromoterUid(meeting.organizerUid);
            record.setMeetingUser(parties);
            records.add(account.uid, record);
            // The party's app is told to fetch its new records (notifyUserUpdateRecord).
            byte[] body = new byte[3 + MessagePacker.sizeOfString(meeting.id) + MessagePacker.sizeOfLong(meeting.orgId)];
            MessagePacker p = new MessagePacker();
            p.setOutputBuffer(body);
            p.putByte((byte) 2);
            p.putByte((byte) 3);
            p.putString(meeting.id);
            p.putByte((byte) 2);
            p.putLong(meeting.orgId);
            for (StubServer.Session s : sessions) {
                if (s.account == account) s.push("PhoneMeeting", "notifyUserUpdateRecord", body);
            }
        }
    }

    /** The callee picks up: connected (connect status 2), which the meeting's members are told. */
    public void answer(Meeting meeting, String mobile) {
        meeting.members.get(mobile).setConnectStatus(2);
        push(meeting);
    }

    private Meeting running(String id) {
        Meeting meeting = meetings.get(id);
        return meeting != null && meeting.status == 1 ? meeting : null;
    }

    /** Adds (or calls again) the invitees that can be called; the others' numbers go to errPhones. Returns those it placed in the meeting. */
    private List<CallUser> add(Meeting meeting, List<CallUser> invitees, List<String> errPhones) {
        List<CallUser> placed = new ArrayList<>();
        for (CallUser user : invitees) {
            if (!callable(user.getMobile())) {
                errPhones.add(user.getMobile());
                continue;
            }
            placed.add(user);
            UserMeetingStatus member = meeting.members.computeIfAbsent(user.getMobile(), mobile -> status(user, 0));
            if (member.getConnectStatus() < 2) member.setConnectStatus(3);
        }
        return placed;
    }

    private static UserMeetingStatus find(Meeting meeting, String uidOrMobile, String mobile) {
        for (UserMeetingStatus member : meeting.members.values()) {
            if (member.getMobile().equals(mobile) || member.getMobile().equals(uidOrMobile) || member.getUid().equals(uidOrMobile)) return member;
        }
        return null;
    }

    /** A mainland mobile number: eleven digits starting with 1. */
    static boolean callable(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private boolean colleague(long orgId, String mobile) {
        Directory.Account account = mobile == null ? null : directory.accounts.get(mobile);
        return account != null && account.orgIds.contains(orgId);
    }

    private static UserMeetingStatus status(CallUser user, int role) {
        UserMeetingStatus status = new UserMeetingStatus();
        status.setMobile(user.getMobile());
        status.setUid(user.getUid() == null ? "" : user.getUid());
        status.setRole(role);
        status.setConnectStatus(3);
        status.setIsForbidden(false);
        return status;
    }

    private static List<CallUser> callUsers(MessagePacker in) throws PackException {
        if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        List<CallUser> users = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) {
            CallUser user = new CallUser();
            user.unpackData(in);
            users.add(user);
        }
        return users;
    }

    static int stringsSize(List<String> list) {
        int size = 1 + MessagePacker.sizeOfInt(list.size());
        for (String s : list) size += MessagePacker.sizeOfString(s);
        return size;
    }

    static void putStrings(MessagePacker p, List<String> list) {
        p.putByte((byte) 3);
        p.putInt(list.size());
        for (String s : list) p.putString(s);
    }

    /** Sends the meeting's member states to the connections of its organiser and its members. */
    private void push(Meeting meeting) {
        List<UserMeetingStatus> members = new ArrayList<>(meeting.members.values());
        int size = 1 + 1 + 1 + MessagePacker.sizeOfInt(members.size()) + 1 + MessagePacker.sizeOfInt(meeting.status)
                + 1 + MessagePacker.sizeOfString(meeting.id);
        for (UserMeetingStatus m : members) size += m.size();
        byte[] body = new byte[size];
        MessagePacker p = new MessagePacker();
        p.setOutputBuffer(body);
        p.putByte((byte) 3);
        p.putByte((byte) 4);
        p.putByte((byte) 6);
        p.putInt(members.size());
        for (UserMeetingStatus m : members) m.packData(p);
        p.putByte((byte) 2);
        p.putInt(meeting.status);
        p.putByte((byte) 3);
        p.putString(meeting.id);
        for (StubServer.Session s : sessions) {
            Directory.Account a = s.account;
            if (a != null && (a.uid.equals(meeting.organizerUid) || meeting.members.containsKey(a.mobile))) {
                s.push("PhoneMeeting", "notifyUserStatus", body);
            }
        }
    }
}
