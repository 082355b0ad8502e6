/*
 * Part of the stand-in backend (see StubServer): the "RedPacketSrv" service, i.e. red packets:
 * created by a member, paid through the payment provider (not rebuilt: paid marks a packet paid,
 * as the provider's notice would, and only a test calls it), sent, opened by their receivers, and
 * each member's records; a packet sent goes to its chat as a message from its giver (type 34,
 * whose extdata is the packet as the chat shows it); and the "RedEnvelopesService" service, the
 * payment account a member has bound (binding goes through the provider, not rebuilt: bound
 * records its outcome, and only a test calls it). The SMS code for binding or unbinding is kept
 * under the member's number, as the login's check codes are; unbinding with it clears the account.
 * A share opened by a member with an account bound goes into it; one opened with none waits for
 * a bind BIND_WINDOW (the stand-in's own 24 hours) from its opening, and is then returned: the
 * detail answers the time left (dupTime) or, once none is left, isDup, and the records state 3.
 * A detail with no share of the asker's own answers no window. The stand-in's clock runs
 * clockAhead ahead of the machine's (only a test's own call sets it).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.euic.Response;
import com.belrebex.protocol.euic.UnbindAccountRequest;
import com.belrebex.protocol.euic.UserBindAccountResponse;
import com.belrebex.protocol.euic.VerifySmsCodeRequest;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.redpacketstruct.RecvRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.protocol.redpacketstruct.ResultMsg;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.SubRedPacketDetail;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Amounts are in fen. Every method needs a logged-in connection (100 otherwise). A packet's status:
 * 0 waiting for payment, 1 paid, 2 sent, 3 all opened. Opening answers the share: an equal share,
 * or for a lucky packet (type 2) a share drawn between 1 fen and twice the mean of what is left,
 * the last one taking the rest; a packet not sent answers 6001, an opened one 6002, one with
 * nothing left 6008, one meant for others (a receiver list that leaves the user out) 6004. Its
 * check status: 1 opened by the user, 6 meant for others, 2 all opened, 4 may be opened.
 */
public class RedPacketSrvService implements StubServer.Service {

    /** The most one share of a packet may hold: 200 yuan. */
    static final long MAX_MONEY = 20000;

    /** How long a share that did not go into an account waits for a bind: 24 hours. */
    static final long BIND_WINDOW = 24 * 60 * 60 * 1000L;

    /** How far, in milliseconds, the stand-in's clock runs ahead of the machine's. */
    public volatile long clockAhead;

    /** The payment account service: the account each member has bound, if any. */
    public final StubServer.Service accounts = this::handleAccounts;

    /** Each member's bound account's nick, by uid. */
    public final Map<String, String> boundNicks = new LinkedHashMap<>();

    private static class Packet {
        final long id;
        final RedPacketCreation creation;
        final Directory.Account from;
        final long createTime = System.currentTimeMillis();
        final List<SubRedPacketDetail> opened = new ArrayList<>();
        long sendTime;
        int status;

        Packet(long id, RedPacketCreation creation, Directory.Account from) {
            this.id = id;
            this.creation = creation;
            this.from = from;
        }

        long openedMoney() {
            long sum = 0;
            for (SubRedPacketDetail s : opened) sum += s.getMoney();
            return sum;
        }

        SubRedPacketDetail openedBy(String uid) {
            for (SubRedPacketDetail s : opened) {
                if (s.getUser().getUid().equals(uid)) return s;
            }
            return null;
        }
    }

    private final Directory directory;
    private final SingleChatService singles;
    private final GroupChatService groups;
    private final TreeMap<Long, Packet> packets = new TreeMap<>();
    private final java.util.Random random = new java.util.Random();
    private long nextId = 1;

    RedPacketSrvService(Directory directory, SingleChatService singles, GroupChatService groups) {
        this.directory = directory;
        this.singles = singles;
        this.groups = groups;
    }

    /** The payment provider's notice that a packet was paid. */
    public synchronized void paid(long id) {
        packets.get(id).status = 1;
    }

    /** The payment provider's outcome: the member bound the account named nick. */
    public synchronized void bound(String uid, String nick) {
        boundNicks.put(uid, nick);
    }

    private synchronized StubServer.Reply handleAccounts(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (session.account == null) return new StubServer.Reply(100);
        Directory.Account me = session.account;
        in.getByte();
        switch (method) {
            case "sendSmsCode":
                directory.checkCodes.put(me.mobile, String.format("%06d", random.nextInt(1000000)));
                return new StubServer.Reply(0).putStruct(response(true, 0, ""));
            case "verifySmsCode":
            case "unbindAccount": {
                boolean unbind = method.equals("unbindAccount");
                String code = unbind ? struct(in, new UnbindAccountRequest()).getCode() : struct(in, new VerifySmsCodeRequest()).getCode();
                if (!code.equals(directory.checkCodes.get(me.mobile))) return new StubServer.Reply(0).putStruct(response(false, 303, "验证码错误"));
                directory.checkCodes.remove(me.mobile);
                if (unbind) boundNicks.remove(me.uid);
                return new StubServer.Reply(0).putStruct(response(true, 0, ""));
            }
            case "bindAccountSignature":
                // The request the payment app is handed to sign the member in and bind the account.
                return new StubServer.Reply(0).putString("target_id=" + me.uid + "&action=bindAccount").putStruct(response(true, 0, ""));
            case "getUserBindAccount": {
                String nick = boundNicks.get(me.uid);
                UserBindAccountResponse account = new UserBindAccountResponse();
                account.setBuyerAccountId(nick == null ? "" : me.uid);
                account.setAvatar("");
                account.setNick(nick == null ? "" : nick);
                account.setProvince("");
                account.setCity("");
                return new StubServer.Reply(0).putStruct(account).putStruct(response(true, 0, ""));
            }
            default:
                return null;
        }
    }

    private static Response response(boolean success, int code, String message) {
        Response response = new Response();
        response.setSuccess(success);
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        in.getByte();
        switch (method) {
            case "getRedPacketMaxMoney":
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putLong(MAX_MONEY);
            case "addRedPacket": {
                RedPacketCreation creation = struct(in, new RedPacketCreation());
                number(in);
                if (me == null) return new StubServer.Reply(100);
                // A 专属 (3) or 位置 (4) packet's form sends each share's money: the packet holds count
                // times it.
                if (creation.getType() == 3 || creation.getType() == 4) creation.setMoney(creation.getMoney() * creation.getCount());
                if (creation.getMoney() <= 0 || creation.getMoney() > MAX_MONEY * creation.getCount() || creation.getCount() <= 0
                        || creation.getMoney() < creation.getCount()) {
                    return result(new StubServer.Reply(0).putLong(0).putString(""), 6005, "红包金额不正确");
                }
                RedPacketUserInfo from = user(me);
                creation.setFromUser(from);
                Packet packet = new Packet(nextId++, creation, me);
                packets.put(packet.id, packet);
                // The order the payment provider is handed: the packet and its amount.
                String order = "out_trade_no=" + packet.id + "&total_fee=" + creation.getMoney();
                return result(new StubServer.Reply(0).putLong(packet.id).putString(order), 0, "");
            }
            case "getRecvRedPacketList":
            case "getSendRedPacketList": {
                long cursor = number(in);
                int pageSize = (int) number(in);
                if (me == null) return new StubServer.Reply(100);
                boolean send = method.equals("getSendRedPacketList");
                long total = 0;
                int count = 0;
                int best = 0;
                long next = 0;
                List<RecvRedPacketOutline> recv = new ArrayList<>();
                List<SendRedPacketOutline> sent = new ArrayList<>();
                for (Packet p : packets.descendingMap().values()) {
                    SubRedPacketDetail mine = p.openedBy(me.uid);
                    if (send ? p.from != me || p.status == 0 : mine == null) continue;
                    total += send ? p.creation.getMoney() : mine.getMoney();
                    count++;
                    if (!send && mine.getIsBest()) best++;
                    if (cursor > 0 && p.id >= cursor || (send ? sent.size() : recv.size()) == pageSize) continue;
                    next = p.id;
                    if (send) {
                        SendRedPacketOutline o = new SendRedPacketOutline();
                        o.setId(p.id);
                        o.setType(p.creation.getType());
                        o.setMoney(p.creation.getMoney());
                        o.setCount(p.creation.getCount());
                        o.setGetCount(p.opened.size());
                        o.setSendTime(p.sendTime > 0 ? p.sendTime : p.createTime);
                        o.setStatus(p.status);
                        sent.add(o);
                    } else {
                        RecvRedPacketOutline o = new RecvRedPacketOutline();
                        o.setId(p.id);
                        o.setType(p.creation.getType());
                        o.setMoney(mine.getMoney());
                        o.setFromUser(p.creation.getFromUser());
                        o.setSendTime(p.sendTime);
                        o.setGetStatus(mine.getIsAddAccount() ? 2 : bindLeft(mine) == 0 ? 3 : 1);
                        recv.add(o);
                    }
                }
                StubServer.Reply reply = new StubServer.Reply(0).putLong(total).putLong(next).putLong(count);
                if (!send) reply.putLong(best);
                return result(reply.putList(send ? sent : recv), 0, "");
            }
            default:
                break;
        }
        Packet p = packets.get(number(in));
        if (me == null) return new StubServer.Reply(100);
        switch (method) {
            case "affirmSendMsg":
                if (p == null || p.from != me) return result(new StubServer.Reply(0), 6001, "红包不存在");
                if (p.status == 0) return result(new StubServer.Reply(0), 6001, "红包未支付");
                if (p.status == 1) {
                    p.status = 2;
                    p.sendTime = now();
                    send(p);
                }
                return result(new StubServer.Reply(0), 0, "");
            case "checkStatus": {
                RedPacketCheckInfo check = new RedPacketCheckInfo();
                if (p == null) return result(new StubServer.Reply(0).putStruct(check), 6001, "红包不存在");
                check.setFromUser(p.creation.getFromUser());
                check.setContent(p.creation.getContent());
                SubRedPacketDetail mine = p.openedBy(me.uid);
                check.setMoney(mine != null ? mine.getMoney() : 0);
                check.setCheckStatus(mine != null ? 1 : !meant(p, me) ? 6 : p.status == 3 ? 2 : 4);
                return result(new StubServer.Reply(0).putStruct(check), 0, "");
            }
            case "openRedPacket": {
                SubRedPacketDetail share = new SubRedPacketDetail();
                int refused = p == null || p.status < 2 ? 6001 : p.openedBy(me.uid) != null ? 6002
                        : p.status == 3 ? 6008 : !meant(p, me) ? 6004 : 0;
                if (refused != 0) return result(new StubServer.Reply(0).putStruct(share), refused, "无法领取该红包");
                long left = p.creation.getMoney() - p.openedMoney();
                int remaining = p.creation.getCount() - p.opened.size();
                long money = remaining == 1 ? left : p.creation.getType() == 2
                        ? 1 + random.nextInt((int) Math.max(1, Math.min(left - remaining, 2 * left / remaining - 1)))
                        : left / remaining;
                share.setMoney(money);
                share.setUser(user(me));
                share.setOpenTime(now());
                share.setIsAddAccount(boundNicks.containsKey(me.uid));
                p.opened.add(share);
                if (p.opened.size() == p.creation.getCount()) {
                    p.status = 3;
                    SubRedPacketDetail best = p.opened.get(0);
                    for (SubRedPacketDetail s : p.opened) if (s.getMoney() > best.getMoney()) best = s;
                    if (p.creation.getType() == 2) best.setIsBest(true);
                }
                return result(new StubServer.Reply(0).putStruct(share), 0, "");
            }
            case "getRedPacketDetail": {
                RedPacketDetail detail = new RedPacketDetail();
                if (p == null) return result(new StubServer.Reply(0).putStruct(detail), 6001, "红包不存在");
                detail.setType(p.creation.getType());
                detail.setTotalMoney(p.creation.getMoney());
                detail.setOpenMoney(p.openedMoney());
                detail.setTotalNum(p.creation.getCount());
                detail.setOpenNum(p.opened.size());
                detail.setContent(p.creation.getContent());
                detail.setFromUser(p.creation.getFromUser());
                detail.setSendTime(p.sendTime);
                detail.setStatus(p.status);
                detail.setOrgId(p.creation.getOrgId());
                detail.setGroupId(p.creation.getGroupId());
                detail.setRplInfo(p.creation.getRplInfo());
                detail.setSubRedPackets(new ArrayList<>(p.opened));
                SubRedPacketDetail mine = p.openedBy(me.uid);
                long left = mine == null ? -1 : bindLeft(mine);
                detail.setDupTime(Math.max(0, left));
                detail.setIsDup(left == 0);
                return result(new StubServer.Reply(0).putStruct(detail), 0, "");
            }
            default:
                return null;
        }
    }

    /**
     * The packet into its group's chat, or else into the giver's chat with its one receiver; the
     * giver's devices get it too, as his own message.
     */
    private void send(Packet p) {
        ImMessage message = new ImMessage();
        message.setType(34);
        message.setUserName(p.from.name);
        message.setMessage(p.creation.getContent().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("packetId", p.id);
        vo.put("title", p.creation.getContent());
        vo.put("type", p.creation.getType());
        vo.put("state", 0);
        List<RedPacketUserInfo> members = p.creation.getMembers() != null ? p.creation.getMembers() : new ArrayList<>();
        List<Map<String, Object>> users = new ArrayList<>();
        for (RedPacketUserInfo u : members) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", Long.parseLong(u.getUid()));
            user.put("userName", u.getName());
            users.add(user);
        }
        vo.put("userList", users);
        message.setExtdata(new Gson().toJson(vo).getBytes(StandardCharsets.UTF_8));
        byte[] content = MessagePacker.pack(message);
        if (p.creation.getGroupId() != 0) {
            groups.sendFor(p.creation.getGroupId(), p.from.uid, 1, content);
        } else if (members.size() == 1) {
            Directory.Account to = directory.byUid(members.get(0).getUid());
            if (to != null) singles.send(null, p.from, to.uid, to, 1, content, false, false);
        }
    }

    private long now() {
        return System.currentTimeMillis() + clockAhead;
    }

    /** A waiting share's time left to bind, 0 once run out; -1 for one in an account. */
    private long bindLeft(SubRedPacketDetail share) {
        if (share.getIsAddAccount()) return -1;
        return Math.max(0, share.getOpenTime() + BIND_WINDOW - now());
    }

    /** A packet naming receivers is for them alone. */
    private static boolean meant(Packet p, Directory.Account me) {
        if (p.creation.getMembers() == null || p.creation.getMembers().isEmpty()) return true;
        for (RedPacketUserInfo u : p.creation.getMembers()) {
            if (me.uid.equals(u.getUid())) return true;
        }
        return false;
    }

    private static RedPacketUserInfo user(Directory.Account account) {
        RedPacketUserInfo user = new RedPacketUserInfo();
        user.setUid(account.uid);
        user.setName(account.name);
        return user;
    }

    /** A refusal is the service's code alone; a success closes its fields with a ResultMsg. */
    private static StubServer.Reply result(StubServer.Reply fields, int code, String message) {
        if (code != 0) return new StubServer.Reply(code);
        ResultMsg msg = new ResultMsg();
        msg.setCode(0);
        msg.setErrMsg(message);
        return fields.putStruct(msg);
    }
}
