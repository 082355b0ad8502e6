/*
 * Part of the stand-in backend (see StubServer): the "MeetingInvite" service, i.e. the meetings
 * that users call and the people they invite.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.meetinginvite.MeetingListItem;
import com.belrebex.protocol.remindstruct.MemberUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). A meeting is its caller's and its
 * members'; a user's list holds those that begin at or after the day asked for, earliest first.
 */
public class MeetingInviteService implements StubServer.Service {

    /** A stored meeting: who called it and what was sent. */
    static final class Meeting {
        final long id;
        final String creator;
        final MeetingInviteDetail detail;

        Meeting(long id, String creator, MeetingInviteDetail detail) {
            this.id = id;
            this.creator = creator;
            this.detail = detail;
        }

        boolean concerns(String uid) {
            if (uid.equals(creator)) return true;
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
                Meeting meeting = new Meeting(ids.incrementAndGet(), me.uid, detail);
                meetings.put(meeting.id, meeting);
                return new StubServer.Reply(0).putLong(meeting.id).putList(new ArrayList<MeetingComment>());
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
                        list.add(item);
                    }
                }
                list.sort(Comparator.comparingLong(MeetingListItem::getBeginTime));
                return new StubServer.Reply(0).putList(list);
            }
            default:
                return null;
        }
    }
}
