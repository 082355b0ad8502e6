/*
 * Part of the stand-in backend (see StubServer): the "OrderPhoneMeeting" service, i.e. phone
 * meetings booked for a later time, kept with their members and state (0 not started, 1 started,
 * 2 ended, 3 cancelled).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/** Result codes: 100 the connection is not logged in, 301 no such booking or not the user's. */
public class OrderPhoneMeetingService implements StubServer.Service {

    /** A booking: who made it, when, its state and what was booked. */
    public static class Order {
        public final long id, orgId, createTime = System.currentTimeMillis();
        public final String creatorUid;
        public int status;
        public long cancelTime;
        public OrderDetail detail;

        Order(long id, long orgId, String creatorUid, OrderDetail detail) {
            this.id = id;
            this.orgId = orgId;
            this.creatorUid = creatorUid;
            this.detail = detail;
        }
    }

    private final AtomicLong nextId = new AtomicLong(5000);
    public final Map<Long, Order> orders = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        in.getByte();
        Directory.Account me = session.account;
        if (me == null) return new StubServer.Reply(100);
        switch (method) {
            case "createOrderPhoneMeeting": {
                long orgId = number(in);
                number(in);
                OrderDetail detail = struct(in, new OrderDetail());
                Order order = new Order(nextId.incrementAndGet(), orgId, me.uid, detail);
                orders.put(order.id, order);
                return new StubServer.Reply(0).putLong(order.id);
            }
            case "getUserOrderList": {
                List<OrderBasicInfo> waiting = list(me, 0), cancelled = list(me, 3), over = list(me, 2);
                return new StubServer.Reply(0).putList(waiting).putList(cancelled).putList(over);
            }
            case "getUserOrderListMore": {
                number(in);
                number(in);
                // The app asks for one kind of list by its state.
                int status = (int) number(in);
                return new StubServer.Reply(0).putList(list(me, status)).putBoolean(false);
            }
            default:
                break;
        }
        Order order = orders.get(number(in));
        OrderMember mine = order == null ? null : own(order, me);
        if (order == null || (!order.creatorUid.equals(me.uid) && mine == null)) return new StubServer.Reply(301);
        boolean creator = order.creatorUid.equals(me.uid);
        switch (method) {
            case "getOrderPhoneMeetingDetail": {
                if (!creator) mine.setIsRead(true);
                OrderInfo info = new OrderInfo();
                info.setCreateTime(order.createTime);
                info.setStatus(order.status);
                info.setDetail(order.detail);
                info.setMeetingId("");
                info.setCancelTime(order.cancelTime);
                return new StubServer.Reply(0).putStruct(info);
            }
            case "modOrderPhoneMeetingDetail": {
                if (!creator || order.status != 0) return new StubServer.Reply(301);
                order.detail = struct(in, new OrderDetail());
                return new StubServer.Reply(0);
            }
            case "cancelOrderPhoneMeeting": {
                if (!creator || order.status != 0) return new StubServer.Reply(301);
                order.status = 3;
                order.cancelTime = System.currentTimeMillis();
                return new StubServer.Reply(0);
            }
            case "delOrderPhoneMeeting": {
                if (creator) orders.remove(order.id);
                else mine.setIsDelete(true);
                return new StubServer.Reply(0);
            }
            case "refuseOrderPhoneMeeting": {
                if (creator) return new StubServer.Reply(301);
                mine.setIsRefuse(true);
                mine.setReason(string(in));
                mine.setRefuseTime(System.currentTimeMillis());
                return new StubServer.Reply(0);
            }
            case "joinMeeting": {
                if (order.status == 2 || order.status == 3) return new StubServer.Reply(301);
                order.status = 1;
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private static OrderMember own(Order order, Directory.Account me) {
        if (order.detail.getMembers() == null) return null;
        for (OrderMember member : order.detail.getMembers()) {
            if (me.uid.equals(member.getUid()) || me.mobile.equals(member.getMobile())) return member;
        }
        return null;
    }

    /** The user's bookings of one kind: 0 waiting or started, 3 cancelled, 2 ended or failed. */
    private List<OrderBasicInfo> list(Directory.Account me, int kind) {
        List<OrderBasicInfo> list = new ArrayList<>();
        for (Order order : orders.values()) {
            OrderMember member = own(order, me);
            if (!order.creatorUid.equals(me.uid) && (member == null || member.getIsDelete())) continue;
            int k = order.status == 1 ? 0 : order.status == 4 ? 2 : order.status;
            if (k != kind) continue;
            OrderBasicInfo info = new OrderBasicInfo();
            info.setOrderId(order.id);
            info.setSubject(order.detail.getSubject());
            info.setStatus(order.status);
            info.setCreator(order.detail.getCreator());
            info.setMembers(order.detail.getMembers());
            info.setBeginTime(order.detail.getBeginTime());
            list.add(info);
        }
        list.sort((a, b) -> Long.compare(a.getBeginTime(), b.getBeginTime()));
        return list;
    }
}
