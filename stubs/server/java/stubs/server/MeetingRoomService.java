/*
 * Part of the stand-in backend (see StubServer): the "MeetingRoom" service, i.e. the meeting rooms
 * of the organisations and their bookings.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.BookingParam;
import com.belrebex.protocol.meetingroom.DisableInfo;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MyBookedRoom;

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
 * Every method needs a logged-in connection (100 otherwise). An organisation's admin adds, changes,
 * disables and deletes its rooms (1304 for others); its members list and book them. A booking
 * needs a room that is there and in use (1302) and a window that ends after it begins and meets no
 * other booking of that room (1305); only its booker cancels it, and a gone booking is 1303.
 */
public class MeetingRoomService implements StubServer.Service {

    private final Directory directory;
    private final ClientOrgAdminService orgAdmins;
    private final Map<Long, MeetingRoom> rooms = new ConcurrentHashMap<>();
    private final Map<Long, BookingInfo> bookings = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(7000);

    public MeetingRoomService(Directory directory, ClientOrgAdminService orgAdmins) {
        this.directory = directory;
        this.orgAdmins = orgAdmins;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "addMeetingRoom": {
                fields(in, 3);
                long orgId = number(in);
                string(in);
                MeetingRoom room = struct(in, new MeetingRoom());
                if (me == null) return new StubServer.Reply(100);
                if (!isAdmin(me, orgId)) return new StubServer.Reply(1304);
                room.setRoomId(ids.incrementAndGet());
                room.setOrgId(orgId);
                room.setDisableInfo(new MeetingRoom().getDisableInfo());
                rooms.put(room.getRoomId(), room);
                return new StubServer.Reply(0).putLong(room.getRoomId());
            }
            case "ModifyMeetingRoom": {
                fields(in, 4);
                long orgId = number(in);
                MeetingRoom room = rooms.get(number(in));
                string(in);
                MeetingRoom changed = struct(in, new MeetingRoom());
                if (me == null) return new StubServer.Reply(100);
                if (room == null || room.getOrgId() != orgId) return new StubServer.Reply(1302);
                if (!isAdmin(me, orgId)) return new StubServer.Reply(1304);
                room.setName(changed.getName());
                room.setCapacity(changed.getCapacity());
                room.setDevices(changed.getDevices());
                return new StubServer.Reply(0);
            }
            case "deleteMeetingRoom": {
                fields(in, 3);
                long orgId = number(in);
                MeetingRoom room = rooms.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (room == null || room.getOrgId() != orgId) return new StubServer.Reply(1302);
                if (!isAdmin(me, orgId)) return new StubServer.Reply(1304);
                rooms.remove(room.getRoomId());
                return new StubServer.Reply(0);
            }
            case "disableMeetingRoom":
            case "enableMeetingRoom": {
                fields(in, 2);
                number(in);
                MeetingRoom room = rooms.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (room == null) return new StubServer.Reply(1302);
                if (!isAdmin(me, room.getOrgId())) return new StubServer.Reply(1304);
                DisableInfo info = new MeetingRoom().getDisableInfo();
                if (method.equals("disableMeetingRoom")) {
                    info.setUid(me.uid);
                    info.setName(me.name);
                }
                room.setDisableInfo(info);
                return new StubServer.Reply(0);
            }
            case "getRoomList": {
                fields(in, 3);
                long orgId = number(in);
                long lastRoomId = number(in);
                long count = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (!me.orgIds.contains(orgId)) return new StubServer.Reply(1304);
                List<MeetingRoom> list = new ArrayList<>();
                for (MeetingRoom room : sorted()) {
                    if (room.getOrgId() == orgId && room.getRoomId() > lastRoomId && list.size() < count) list.add(room);
                }
                return new StubServer.Reply(0).putList(list);
            }
            case "getRoomDetail": {
                fields(in, 4);
                number(in);
                long roomId = number(in);
                long from = number(in);
                long to = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (!rooms.containsKey(roomId)) return new StubServer.Reply(1302);
                return new StubServer.Reply(0).putList(overlapping(roomId, from, to, 0));
            }
            case "checkIsApplicationConflicting": {
                fields(in, 2);
                number(in);
                BookingParam param = struct(in, new BookingParam());
                if (me == null) return new StubServer.Reply(100);
                boolean taken = !overlapping(param.getRoomId(), param.getBeginTime(), param.getEndTime(), param.getBookingId()).isEmpty();
                return new StubServer.Reply(0).putBoolean(taken);
            }
            case "bookMeetingRoom": {
                fields(in, 2);
                number(in);
                BookingInfo info = struct(in, new BookingInfo());
                if (me == null) return new StubServer.Reply(100);
                int code = book(me, info);
                return code != 0 ? new StubServer.Reply(code) : new StubServer.Reply(0).putLong(info.getBookingId());
            }
            case "cancelBooking": {
                fields(in, 2);
                number(in);
                BookingInfo booking = bookings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (booking == null) return new StubServer.Reply(1303);
                if (!booking.getUid().equals(me.uid)) return new StubServer.Reply(1304);
                bookings.remove(booking.getBookingId());
                return new StubServer.Reply(0);
            }
            case "getBookingListInProgress":
            case "getBookingListInHistory": {
                boolean history = method.equals("getBookingListInHistory");
                fields(in, history ? 3 : 1);
                number(in);
                long last = history ? number(in) : 0;
                long count = history ? number(in) : Long.MAX_VALUE;
                if (me == null) return new StubServer.Reply(100);
                long now = System.currentTimeMillis();
                List<BookingInfo> list = new ArrayList<>();
                List<BookingInfo> mine = new ArrayList<>(bookings.values());
                mine.sort(history ? Comparator.comparingLong(BookingInfo::getBookingId).reversed() : Comparator.comparingLong(BookingInfo::getBeginTime));
                for (BookingInfo booking : mine) {
                    if (booking.getUid().equals(me.uid) && (booking.getEndTime() <= now) == history
                            && (last == 0 || booking.getBookingId() < last) && list.size() < count) {
                        list.add(booking);
                    }
                }
                return new StubServer.Reply(0).putList(list);
            }
            case "getBookingDetail": {
                fields(in, 2);
                number(in);
                BookingInfo booking = bookings.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (booking == null) return new StubServer.Reply(1303);
                MeetingRoom room = rooms.get(booking.getRoomId());
                if (room == null) return new StubServer.Reply(1302);
                return new StubServer.Reply(0).putStruct(room).putStruct(booking);
            }
            case "selectMeetingRoom": {
                fields(in, 3);
                number(in);
                long begin = number(in);
                long end = number(in);
                if (me == null) return new StubServer.Reply(100);
                List<MeetingRoom> free = new ArrayList<>();
                List<MeetingRoom> taken = new ArrayList<>();
                for (MeetingRoom room : sorted()) {
                    if (me.orgIds.contains(room.getOrgId()) && room.getDisableInfo().getUid().isEmpty()) {
                        (overlapping(room.getRoomId(), begin, end, 0).isEmpty() ? free : taken).add(room);
                    }
                }
                return new StubServer.Reply(0).putList(new ArrayList<MyBookedRoom>()).putList(free).putList(taken);
            }
            default:
                return null;
        }
    }

    /** Books info's room for its booker (the meeting service books a meeting's room this way too). */
    synchronized int book(Directory.Account booker, BookingInfo info) {
        MeetingRoom room = rooms.get(info.getRoomId());
        if (room == null || !room.getDisableInfo().getUid().isEmpty() || !booker.orgIds.contains(room.getOrgId())) return 1302;
        if (info.getEndTime() <= info.getBeginTime()) return 1306;
        if (!overlapping(room.getRoomId(), info.getBeginTime(), info.getEndTime(), 0).isEmpty()) return 1305;
        info.setBookingId(ids.incrementAndGet());
        info.setOrgId(room.getOrgId());
        info.setRoomName(room.getName());
        info.setUid(booker.uid);
        info.setUserName(booker.name);
        bookings.put(info.getBookingId(), info);
        return 0;
    }

    /** Cancels a booking that the meeting service made. */
    void cancel(long bookingId) {
        bookings.remove(bookingId);
    }

    private boolean isAdmin(Directory.Account account, long orgId) {
        Directory.Org org = directory.orgs.get(orgId);
        return org != null && orgAdmins.hasRole(account, org);
    }

    private List<MeetingRoom> sorted() {
        List<MeetingRoom> list = new ArrayList<>(rooms.values());
        list.sort(Comparator.comparingLong(MeetingRoom::getRoomId));
        return list;
    }

    /** The room's bookings that meet from..to, earliest first, leaving out the booking "except". */
    private List<BookingInfo> overlapping(long roomId, long from, long to, long except) {
        List<BookingInfo> list = new ArrayList<>();
        for (BookingInfo booking : bookings.values()) {
            if (booking.getRoomId() == roomId && booking.getBookingId() != except
                    && booking.getBeginTime() < to && booking.getEndTime() > from) {
                list.add(booking);
            }
        }
        list.sort(Comparator.comparingLong(BookingInfo::getBeginTime));
        return list;
    }
}
