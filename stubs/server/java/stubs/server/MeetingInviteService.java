/*
 * Part of the stand-in backend (see StubServer): the "MeetingInvite" service, i.e. the meetings
 * that users call and the people they invite.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetinginvite.MIReminder;
import com.belrebex.protocol.meetinginvite.MeetNeedSelectInfo;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingNeedPersion;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.meetinginvite.MeetingInviteInfo;
import com.belrebex.protocol.meetinginvite.MeetingListItem;
import com.belrebex.protocol.meetinginvite.MeetingSignMember;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). A meeting is its caller's and its
 * members' (1003 for others); a user's list holds those that begin at or after the day asked for,
 * earliest first. The caller opens sign-in, which draws a new code; a member signs in once with
 * the open code (1007 while sign-in is closed, 1004 for one who is not a member, 1011 for another
 * code, the old one too once the caller has drawn a new one for the open sign-in); its detail
 * counts who signed, and its members are listed as signed or not. A meeting
 * with a room books it, and MeetingRoomService's refusal refuses the meeting; its caller's delete
 * removes it and frees the room, a member's takes it off their own list.
 * The caller cancels it (which frees the room, and lists and shows it as cancelled) and closes
 * sign-in; a member refuses it, with a reason or without, and is shown as refused; any of them
 * comments on it, signed with their name and the time, and turns their own remind of it off or on
 * (on until they turn it off). Its caller changes it: the new detail keeps the members' answers,
 * and a new room or time moves its booking (refused as a booking is, the old one then kept).
 * Need choices (devices) are kept under the id given, a meeting's or an organisation's; a
 * meeting's staff is set by its caller and read by its members.
 */
public class MeetingInviteService implements StubServer.Service {

    /** A stored meeting: who called it and what was sent. */
    static final class Meeting {
        final long id;
        final String creator;
        final String creatorName;
        MeetingInviteDetail detail;
        String signCode = "";
        /** How sign-in was opened: 1 by code, 2 by scan. */
        int signType;
        final Map<String, Long> signed = new ConcurrentHashMap<>();
        final MeetingNeedPersion staff = new MeetingNeedPersion();
        final List<MeetingComment> comments = new CopyOnWriteArrayList<>();
        /** The room booking the meeting made, 0 for none. */
        long bookingId;
        /** Set once its caller cancelled it. */
        boolean cancelled;
        /** The members who refused it, with their reasons. */
        final Map<String, String> refused = new ConcurrentHashMap<>();
        /** Those who turned their remind of it off. */
        final java.util.Set<String> quiet = ConcurrentHashMap.newKeySet();
        /** Members who deleted the meeting from their own list. */
        final java.util.Set<String> removed = ConcurrentHashMap.newKeySet();

        Meeting(long id, Directory.Account creator, MeetingInviteDetail detail) {
            this.id = id;
            this.creator = creator.uid;
            this.creatorName = creator.name;
            this.detail = detail;
        }

        boolean concerns(String uid) {
            if (uid.equals(creator)) return true;
            if (removed.contains(uid)) return false;
            if (detail.getMembers() != null) {
                for (MemberUser member : detail.getMembers()) {
                    if (uid.equals(member.getUid())) return true;
                }
            }
            return false;
        }
    }

    private final Map<Long, Meeting> meetings = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(5000);
    private final Random random = new Random();
    /** The need choices (devices) of each meeting or organisation, by its id. */
    private final Map<Long, List<MeetNeedSelectInfo>> needs = new ConcurrentHashMap<>();
    private final MeetingRoomService rooms;

    public MeetingInviteService(MeetingRoomService rooms) {
        this.rooms = rooms;
    }

    /** The members of each meeting the account called, by the time it was sent. */
    void sentBy(String uid, Map<Long, List<MemberUser>> sent) {
        for (Meeting meeting : meetings.values()) {
            if (meeting.creator.equals(uid) && meeting.detail.getMembers() != null) sent.put(meeting.detail.getCreateTime(), meeting.detail.getMembers());
        }
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "createMeetingInvite": {
                fields(in, 4);
                String title = string(in);
                number(in);
                number(in);
                MeetingInviteDetail detail = struct(in, new MeetingInviteDetail());
                if (me == null) return new StubServer.Reply(100);
                if (detail.getContent() == null || detail.getContent().isEmpty()) detail.setContent(title);
                detail.setCreateTime(System.currentTimeMillis());
                long bookingId = detail.getMeetingRoomId() > 0 ? bookRoom(me, detail) : 0;
                if (bookingId < 0) return new StubServer.Reply((int) -bookingId);
                Meeting meeting = new Meeting(ids.incrementAndGet(), me, detail);
                meeting.bookingId = bookingId;
                meetings.put(meeting.id, meeting);
                return new StubServer.Reply(0).putLong(meeting.id).putList(new ArrayList<MeetingComment>());
            }
            case "modMeetingInviteDetail": {
                fields(in, 3);
                Meeting meeting = meetings.get(number(in));
                MeetingInviteDetail detail = struct(in, new MeetingInviteDetail());
                bool(in);
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                if (!meeting.creator.equals(me.uid)) return new StubServer.Reply(1004);
                if (meeting.cancelled) return new StubServer.Reply(1006);
                MeetingInviteDetail old = meeting.detail;
                if (detail.getMeetingRoomId() != old.getMeetingRoomId() || detail.getBeginTime() != old.getBeginTime()
                        || detail.getEndTime() != old.getEndTime()) {
                    rooms.cancel(meeting.bookingId);
                    long bookingId = detail.getMeetingRoomId() > 0 ? bookRoom(me, detail) : 0;
                    if (bookingId < 0) {
                        meeting.bookingId = old.getMeetingRoomId() > 0 ? bookRoom(me, old) : 0;
                        return new StubServer.Reply((int) -bookingId);
                    }
                    meeting.bookingId = bookingId;
                }
                for (MemberUser member : detail.getMembers()) {
                    for (MemberUser was : old.getMembers()) {
                        if (was.getUid().equals(member.getUid())) member.setStatus(was.getStatus());
                    }
                }
                detail.setCreateTime(old.getCreateTime());
                meeting.detail = detail;
                return new StubServer.Reply(0);
            }
            case "getMyMeetingListLastMonth": {
                fields(in, 2);
                long from = number(in);
                if (me == null) return new StubServer.Reply(100);
                List<MeetingListItem> list = new ArrayList<>();
                for (Meeting meeting : meetings.values()) {
                    if (meeting.concerns(me.uid) && meeting.detail.getBeginTime() >= from) {
                        MeetingListItem item = new MeetingListItem();
                        item.setMeetingId(meeting.id);
                        item.setContent(meeting.detail.getContent());
                        item.setBeginTime(meeting.detail.getBeginTime());
                        item.setEndTime(meeting.detail.getEndTime());
                        item.setCancelStatus(meeting.cancelled ? 1 : 0);
                        item.setCreator(meeting.creator);
                        list.add(item);
                    }
                }
                list.sort(Comparator.comparingLong(MeetingListItem::getBeginTime));
                return new StubServer.Reply(0).putList(list);
            }
            case "getMeetingInviteDetail": {
                fields(in, 1);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                MeetingInviteInfo info = new MeetingInviteInfo();
                info.setMeetingId(meeting.id);
                MemberUser creator = new MemberUser();
                creator.setUid(meeting.creator);
                creator.setName(meeting.creatorName);
                info.setCreator(creator);
                meeting.detail.setSigns(meeting.signed.size());
                info.setDetail(meeting.detail);
                info.setSignCode(meeting.signCode);
                info.setSignType(meeting.signType);
                info.setSign(meeting.signed.containsKey(me.uid));
                info.setStatus(meeting.cancelled ? 2 : 0);
                info.setPersonRemind(!meeting.quiet.contains(me.uid));
                return new StubServer.Reply(0).putStruct(info);
            }
            case "openSignModel": {
                fields(in, 2);
                Meeting meeting = meetings.get(number(in));
                int signType = (int) number(in);
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null) return new StubServer.Reply(1003);
                if (!meeting.creator.equals(me.uid)) return new StubServer.Reply(1004);
                meeting.signCode = drawCode();
                meeting.signType = signType;
                return new StubServer.Reply(0).putString(meeting.signCode);
            }
            case "refreshQRCode": {
                fields(in, 1);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null) return new StubServer.Reply(1003);
                if (!meeting.creator.equals(me.uid)) return new StubServer.Reply(1004);
                if (meeting.signCode.isEmpty()) return new StubServer.Reply(1007);
                String old = meeting.signCode;
                while (meeting.signCode.equals(old)) meeting.signCode = drawCode();
                return new StubServer.Reply(0).putString(meeting.signCode);
            }
            case "signMeetingInvite":
            case "signMeetingInviteByCode": {
                // By the code of a link or the code dialog, or by a scanned one.
                fields(in, 2);
                Meeting meeting = meetings.get(number(in));
                String code = string(in);
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null) return new StubServer.Reply(1003);
                if (meeting.signCode.isEmpty()) return new StubServer.Reply(1007);
                if (meeting.creator.equals(me.uid) || !meeting.concerns(me.uid)) return new StubServer.Reply(1004);
                if (!meeting.signCode.equals(code)) return new StubServer.Reply(1011);
                long time = meeting.signed.computeIfAbsent(me.uid, uid -> System.currentTimeMillis());
                return method.equals("signMeetingInvite") ? new StubServer.Reply(0) : new StubServer.Reply(0).putLong(time);
            }
            case "closeSignModel": {
                fields(in, 1);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null) return new StubServer.Reply(1003);
                if (!meeting.creator.equals(me.uid)) return new StubServer.Reply(1004);
                meeting.signCode = "";
                return new StubServer.Reply(0);
            }
            case "cancelMeetingInvite":
            case "refuseMeetingInvite": {
                // The caller cancels (which frees its room), a member refuses; once cancelled, 1006.
                // The app leaves an empty reason out.
                int count = in.getByte();
                Meeting meeting = meetings.get(number(in));
                String reason = count > 1 ? string(in) : "";
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                if (meeting.cancelled) return new StubServer.Reply(1006);
                boolean cancel = method.equals("cancelMeetingInvite");
                if (cancel != meeting.creator.equals(me.uid)) return new StubServer.Reply(1004);
                if (cancel) {
                    meeting.cancelled = true;
                    rooms.cancel(meeting.bookingId);
                } else {
                    meeting.refused.put(me.uid, reason);
                    for (MemberUser member : meeting.detail.getMembers()) {
                        if (me.uid.equals(member.getUid())) member.setStatus(3);
                    }
                }
                return new StubServer.Reply(0);
            }
            case "addMeetingInviteComment": {
                fields(in, 2);
                Meeting meeting = meetings.get(number(in));
                MeetingComment comment = struct(in, new MeetingComment());
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                comment.setCommentId(ids.incrementAndGet());
                MemberUser writer = new MemberUser();
                writer.setUid(me.uid);
                writer.setName(me.name);
                comment.setCreator(writer);
                comment.setCreateTime(System.currentTimeMillis());
                meeting.comments.add(comment);
                return new StubServer.Reply(0).putLong(comment.getCommentId());
            }
            case "immediateWarn": {
                // The caller reminds members of the meeting now; others are refused.
                fields(in, 2);
                Meeting meeting = meetings.get(number(in));
                MIReminder reminder = struct(in, new MIReminder());
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null) return new StubServer.Reply(1003);
                if (!meeting.creator.equals(me.uid)) return new StubServer.Reply(1004);
                for (String uid : reminder.getWarnMembers() == null ? new ArrayList<String>() : reminder.getWarnMembers()) {
                    if (!meeting.concerns(uid)) return new StubServer.Reply(1004);
                }
                return new StubServer.Reply(0);
            }
            case "openRemind":
            case "closeRemind": {
                // Whether the user is reminded before it begins.
                fields(in, 1);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                if (method.equals("closeRemind")) meeting.quiet.add(me.uid);
                else meeting.quiet.remove(me.uid);
                return new StubServer.Reply(0);
            }
            case "getSignedUsers": {
                fields(in, 1);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                List<MeetingSignMember> signed = new ArrayList<>();
                List<MeetingSignMember> needSign = new ArrayList<>();
                for (MemberUser member : meeting.detail.getMembers() == null ? new ArrayList<MemberUser>() : meeting.detail.getMembers()) {
                    MeetingSignMember one = new MeetingSignMember();
                    one.setUid(member.getUid());
                    one.setName(member.getName());
                    (meeting.signed.containsKey(member.getUid()) ? signed : needSign).add(one);
                }
                return new StubServer.Reply(0).putList(signed).putList(needSign);
            }
            case "delMeetingInvite": {
                fields(in, 1);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                if (meeting.creator.equals(me.uid)) {
                    meetings.remove(meeting.id);
                    rooms.cancel(meeting.bookingId);
                } else {
                    meeting.removed.add(me.uid);
                }
                return new StubServer.Reply(0);
            }
            case "getComments": {
                fields(in, 3);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                return new StubServer.Reply(0).putList(meeting.comments).putBoolean(false);
            }
            case "getMeetNeedSelectList": {
                fields(in, 1);
                long owner = number(in);
                if (me == null) return new StubServer.Reply(100);
                List<MeetNeedSelectInfo> list = new ArrayList<>(needs.getOrDefault(owner, new ArrayList<>()));
                list.sort(Comparator.comparingLong(MeetNeedSelectInfo::getSelectId));
                return new StubServer.Reply(0).putList(list);
            }
            case "addMeetingNeedSelect": {
                fields(in, 2);
                long owner = number(in);
                MeetNeedSelectInfo select = new MeetNeedSelectInfo();
                select.setContent(string(in));
                if (me == null) return new StubServer.Reply(100);
                select.setSelectId(ids.incrementAndGet());
                needs.computeIfAbsent(owner, o -> new CopyOnWriteArrayList<>()).add(select);
                return new StubServer.Reply(0).putLong(select.getSelectId());
            }
            case "modMeetingNeedSelect":
            case "delMeetingNeedSelect": {
                fields(in, method.startsWith("mod") ? 3 : 2);
                long owner = number(in);
                long selectId = number(in);
                String content = method.startsWith("mod") ? string(in) : null;
                if (me == null) return new StubServer.Reply(100);
                for (MeetNeedSelectInfo select : needs.getOrDefault(owner, new ArrayList<>())) {
                    if (select.getSelectId() != selectId) continue;
                    if (content != null) select.setContent(content);
                    else needs.get(owner).remove(select);
                    return new StubServer.Reply(0);
                }
                return new StubServer.Reply(1003);
            }
            case "setMeetingNeedPerson": {
                fields(in, 2);
                Meeting meeting = meetings.get(number(in));
                if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                ArrayList<MemberUser> staff = new ArrayList<>();
                for (int i = in.getInt(); i > 0; i--) staff.add(readMember(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null) return new StubServer.Reply(1003);
                if (!meeting.creator.equals(me.uid)) return new StubServer.Reply(1004);
                meeting.staff.setPersions(staff);
                return new StubServer.Reply(0);
            }
            case "getMeetingNeedPersions": {
                fields(in, 1);
                Meeting meeting = meetings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (meeting == null || !meeting.concerns(me.uid)) return new StubServer.Reply(1003);
                return new StubServer.Reply(0).putStruct(meeting.staff);
            }
            default:
                return null;
        }
    }

    /** Books the meeting's room for its times: the booking's id, or the refusal's code negated. */
    private long bookRoom(Directory.Account me, MeetingInviteDetail detail) {
        BookingInfo booking = new BookingInfo();
        booking.setRoomId(detail.getMeetingRoomId());
        booking.setSubject(detail.getContent());
        booking.setBeginTime(detail.getBeginTime());
        booking.setEndTime(detail.getEndTime());
        int code = rooms.book(me, booking);
        return code != 0 ? -code : booking.getBookingId();
    }

    private static MemberUser readMember(MessagePacker in) throws PackException {
        MemberUser member = new MemberUser();
        member.unpackData(in);
        return member;
    }

    /** A four-digit sign-in code. */
    private String drawCode() {
        return String.format("%04d", random.nextInt(10000));
    }
}
