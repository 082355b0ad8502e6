/*
 * Stand-in for the app's backend (not the real server): it speaks the app's own aace protocol
 * on localhost, decoding requests and encoding replies with the app's own packer and struct
 * classes, and keeps its state in memory. Each service is one file beside this one.
 */
package stubs.server;

import com.belrebex.base.component.aace.AaceManager.Frame;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Accepts connections on a local port and answers each request frame with the reply that its
 * service computes. Run: java stubs.server.StubServer [port] [mobile:password:name ...]; the app
 * is pointed at it with the "allot_server_1" setting, "127.0.0.1:port".
 */
public class StubServer implements AutoCloseable {

    /** The service's result code: sent first in every reply, then the reply fields (a refusal may carry some too). */
    public static class Reply {
        final int retcode;
        final List<Consumer<MessagePacker>> fields = new ArrayList<>();
        int size;

        public Reply(int retcode) {
            this.retcode = retcode;
        }

        public Reply put(int type, int valueSize, Consumer<MessagePacker> write) {
            fields.add(p -> {
                p.putByte((byte) type);
                write.accept(p);
            });
            size += 1 + valueSize;
            return this;
        }

        public Reply putString(String v) {
            return put(3, MessagePacker.sizeOfString(v), p -> p.putString(v));
        }

        public Reply putLong(long v) {
            return put(2, MessagePacker.sizeOfLong(v), p -> p.putLong(v));
        }

        public Reply putBoolean(boolean v) {
            return put(1, 1, p -> p.putBoolean(v));
        }

        public Reply putBytes(byte[] v) {
            return put(8, MessagePacker.sizeOfBytes(v), p -> p.putBytes(v));
        }

        public Reply putStruct(Packable v) {
            return put(6, v.size(), v::packData);
        }

        public Reply putList(List<? extends Packable> list) {
            int size = 1 + MessagePacker.sizeOfInt(list.size());
            for (Packable v : list) size += v.size();
            return put(4, size, p -> {
                p.putByte((byte) 6);
                p.putInt(list.size());
                for (Packable v : list) v.packData(p);
            });
        }

        /** The fields alone, as a notify's body carries them. */
        public byte[] body() {
            byte[] data = new byte[1 + size];
            MessagePacker p = new MessagePacker();
            p.setOutputBuffer(data);
            p.putByte((byte) fields.size());
            for (Consumer<MessagePacker> f : fields) f.accept(p);
            return data;
        }

        byte[] encode() {
            if (retcode != 0 && fields.isEmpty()) {
                byte[] data = new byte[MessagePacker.sizeOfInt(retcode)];
                MessagePacker p = new MessagePacker();
                p.setOutputBuffer(data);
                p.putInt(retcode);
                return data;
            }
            byte[] data = new byte[MessagePacker.sizeOfInt(retcode) + 1 + size];
            MessagePacker p = new MessagePacker();
            p.setOutputBuffer(data);
            p.putInt(retcode);
            p.putByte((byte) fields.size());
            for (Consumer<MessagePacker> f : fields) f.accept(p);
            return data;
        }
    }

    /** One connection: the account logged in on it, if any. */
    public static class Session {
        public Directory.Account account;
        OutputStream out;

        /** Sends the app a notify, which its registered __method(byte[]) receives. */
        public void push(String service, String method, byte[] body) {
            try {
                synchronized (out) {
                    out.write(new Frame(Frame.NOTIFY, 0, 0, service, method, body).encode());
                    out.flush();
                }
            } catch (IOException e) {
                // the connection is gone
            }
        }
    }

    /** The connections that are open now. */
    public final java.util.Set<Session> sessions = ConcurrentHashMap.newKeySet();

    /** A service answers its methods; the request's fields are read from in. */
    public interface Service {
        Reply handle(Session session, String method, MessagePacker in) throws PackException;
    }

    /** Reads a request's field count; fewer than n fields is a length error. */
    public static void fields(MessagePacker in, int n) throws PackException {
        if (in.getByte() < n) throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    private static void expect(MessagePacker in, int type) throws PackException {
        if (!MessagePacker.matchType(in.readFieldType().type, (byte) type)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }

    public static String string(MessagePacker in) throws PackException {
        expect(in, 3);
        return in.getString();
    }

    public static long number(MessagePacker in) throws PackException {
        expect(in, 2);
        return in.getLong();
    }

    public static boolean bool(MessagePacker in) throws PackException {
        expect(in, 1);
        return in.getBoolean();
    }

    public static <T extends Packable> T struct(MessagePacker in, T value) throws PackException {
        expect(in, 6);
        value.unpackData(in);
        return value;
    }

    public static List<String> strings(MessagePacker in) throws PackException {
        expect(in, 4);
        List<String> list = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) list.add(in.getString());
        return list;
    }

    public final Directory directory = new Directory();
    private final ClientOrgAdminService orgAdmins = new ClientOrgAdminService(directory);
    public final CardCenterService cardCenter = new CardCenterService(directory);
    public final WorkNumService workNum = new WorkNumService();
    public final TaskSrvService tasks = new TaskSrvService();
    public final ChartReportService chartReport = new ChartReportService();
    public final TeamOrgService teamOrg = new TeamOrgService(directory);
    public final OpenAccountService openAccount = new OpenAccountService();
    public final VisitSrvService visits = new VisitSrvService(directory, orgAdmins);
    public final EntSrvService entSrv;
    public final CarOrderService carOrders = new CarOrderService(sessions);
    public final TemplateCentreService templates = new TemplateCentreService();
    public final SalaryNoteService salaryNote = new SalaryNoteService();
    /** The organisations' adverts, which a test adds. */
    public final CustomizeService customize = new CustomizeService();
    public final RedPacketSrvService redPackets;
    /** The HTTP file server beside it (UrlConfig.fileServerUrl). */
    public final FileServer files = new FileServer();
    /** The HTTP business-card server beside it (UrlConfig.cardServerUrl). */
    public final CardServer cards = new CardServer(files);
    /** The invitation and activation messages the app had sent. */
    public final ClientSmsService sms = new ClientSmsService(directory);
    /** The open platform's apps, whose pages the web bridge trusts once their signature holds. */
    public final OpenApiService openApi = new OpenApiService();
    /** The organisations' attendance settings and the sign-ins taken, which a test sets and reads. */
    public final SignInSettingService signInSettings = new SignInSettingService();
    public final SignInSrvService signIns = new SignInSrvService(signInSettings);
    /** The organisations' iBeacon devices. */
    public final SignInIBeaconService iBeacons = new SignInIBeaconService();
    /** The work tracks uploaded. */
    public final WorkingTrackService tracks = new WorkingTrackService(files);
    /** The organisations' sales scene pages, which a test sets. */
    public final ClockStatService clockStat = new ClockStatService();
    /** The analytics events the app has sent. */
    public final DotSrvService dots = new DotSrvService();
    public final UserStatusService userStatus = new UserStatusService();
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    /** The login service, whose offered app version and web logins a test or the command line sets. */
    public final IMLoginService login;
    /** The accounts logged in on the web version, which a confirmed web-login code starts. */
    private final Chats chats = new Chats(sessions);
    public final WebStatusService webStatus = new WebStatusService(sessions, chats);
    public final PublicServiceService publicServices;
    public final OrgAdminApplyCenterService adminApplications;
    public final OrgJoinApplyService joinRecommendations;
    public final FeedbackService feedback = new FeedbackService();
    public final IosTokenService pushTypes = new IosTokenService();
    public final UserCallRecordService callRecords = new UserCallRecordService();
    public final PhoneMeetingService phoneMeetings;
    public final OrderPhoneMeetingService orderPhoneMeetings = new OrderPhoneMeetingService();
    public final MeetingRoomService meetingRooms;
    private final ServerSocket socket;

    public StubServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        services.put("IMLogin", login = new IMLoginService(directory, sessions, webStatus));
        services.put("WebStatus", webStatus);
        services.put("Contacts", new ContactsService(directory, orgAdmins));
        services.put("UserProficeCenter", new ProfileService());
        services.put("Step", new StepService(directory, files.getUrl()));
        services.put("PublicEmail", new PublicEmailService());
        services.put("FeedbackService", feedback);
        services.put("IosToken", pushTypes);
        services.put("EntSrv", entSrv = new EntSrvService(directory, orgAdmins));
        entSrv.teamOrg = teamOrg;
        services.put("PhoneMeeting", phoneMeetings = new PhoneMeetingService(directory, sessions, callRecords));
        services.put("OrderPhoneMeeting", orderPhoneMeetings);
        services.put("UserCallRecord", callRecords);
        SingleChatService singles = new SingleChatService(directory, chats);
        services.put("SingleChat", singles);
        OfflineMsgService offline = new OfflineMsgService(directory, chats);
        services.put("OfflineMsg", offline);
        services.put("OnlineSrv", new OnlineSrvService(chats));
        GroupChatService groups = new GroupChatService(directory, chats);
        services.put("GroupChat", groups);
        redPackets = new RedPacketSrvService(directory, singles, groups);
        services.put("DepartmentGroupCenter", entSrv.departmentGroups = new DepartmentGroupService(directory, groups, orgAdmins));
        services.put("EmotIconSrv", new EmotIconService());
        services.put("FriendCenter", new FriendCenterService(directory, sessions));
        services.put("TagGroupSrv", new TagGroupSrvService());
        services.put("UserStorageCenter", new UserStorageCenterService(directory, services));
        services.put("UserLabelSrv", new UserLabelSrvService(directory));
        services.put("ClientOrgAdmin", orgAdmins);
        services.put("ClientSms", sms);
        services.put("FrequentContacts", new FrequentContactsService());
        services.put("UserStatus", userStatus);
        services.put("PhoneContacts", new PhoneContactsService());
        services.put("ContactsMatching", new ContactsMatchingService(directory));
        services.put("OrgAdminApplyCenter", adminApplications = new OrgAdminApplyCenterService(directory));
        services.put("OrgJoinApply", joinRecommendations = new OrgJoinApplyService(directory));
        services.put("TeamSchedule", new TeamScheduleService(directory));
        services.put("MeetingRoom", meetingRooms = new MeetingRoomService(directory, orgAdmins));
        services.put("MeetingInvite", new MeetingInviteService(meetingRooms));
        services.put("TeamRemind", new TeamRemindService());
        services.put("CardCenterService", cardCenter);
        services.put("WorkNum", workNum);
        services.put("TaskSrv", tasks);
        services.put("VoteSrv", new VoteSrvService());
        services.put("ChartReport", chartReport);
        services.put("TeamOrgSrv", teamOrg);
        services.put("IcOpenAccount", openAccount);
        services.put("VisitSrv", visits);
        services.put("CarOrderService", carOrders);
        services.put("TemplateCentre", templates);
        services.put("MultipleCustomize", customize);
        services.put("WorkCircle", new WorkCircleService(directory, sessions, orgAdmins));
        services.put("CommentSrv", new CommentSrvService());
        services.put("orgAnnou", new OrgAnnouService(directory, offline, openAccount));
        ActivitySrvService activities = new ActivitySrvService(directory, files);
        services.put("ActivitySrv", activities);
        services.put("ActivityQuery", activities.types);
        services.put("Collect", new CollectService());
        services.put("SalaryNote", salaryNote);
        services.put("InvoiceTitle", new InvoiceTitleService());
        services.put("RedPacketSrv", redPackets);
        services.put("RedEnvelopesService", redPackets.accounts);
        services.put("Traffic", new TrafficService(directory, chats));
        services.put("PublicService", publicServices = new PublicServiceService(directory));
        CloudDiskService disk = new CloudDiskService(directory, files, orgAdmins);
        services.put("CloudDisk", disk);
        services.put("YunpanSearch", new YunpanSearchService(disk));
        services.put("GroupSpace", new GroupSpaceService(disk, groups, files));
        services.put("FileOptCenter", new FileOptCenterService(disk, groups, files));
        services.put("OpenApi", openApi);
        services.put("SignInSetting", signInSettings);
        services.put("SignInSrv", signIns);
        services.put("SignInIBeacon", iBeacons);
        services.put("WorkingTrackService", tracks);
        services.put("ClockStat", clockStat);
        services.put("DotSrv", dots);
        Thread accept = new Thread(this::acceptLoop, "stub-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The value of the app's "allot_server_1" setting that points it here. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "stub-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        Session session = new Session();
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            session.out = out;
            sessions.add(session);
            while (true) {
                Frame request = Frame.read(in);
                // A one-way call (the app's notify) is answered with nothing.
                if (request.kind == Frame.NOTIFY) answer(session, request);
                if (request.kind != Frame.REQUEST) continue;
                Frame reply = new Frame(Frame.REPLY, request.seq, 0, request.service, request.method,
                        answer(session, request).encode());
                synchronized (out) {
                    out.write(reply.encode());
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            sessions.remove(session);
        }
    }

    private Reply answer(Session session, Frame request) {
        Service service = services.get(request.service);
        if (service == null) return new Reply(-90003);
        MessagePacker in = new MessagePacker();
        in.setInputBuffer(request.body);
        try {
            Reply reply = service.handle(session, request.method, in);
            return reply != null ? reply : new Reply(-90004);
        } catch (PackException e) {
            return new Reply(-90006);
        }
    }

    @Override
    public void close() throws IOException {
        files.close();
        cards.close();
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            if (args[i].startsWith("--latest=")) {
                // --latest=VERSION[,URL]: the newest app version the upgrade check offers
                String[] v = args[i].substring(9).split(",", 2);
                server.login.latestVersion = v[0];
                server.login.latestUrl = v.length > 1 ? v[1] : "";
                continue;
            }
            String[] a = args[i].split(":", 3);
            server.directory.addAccount(a[0], a[1], a.length > 2 ? a[2] : a[0]);
        }
        System.out.println("stub server listening on " + server.getAddress() + ", files on " + server.files.getUrl() + ", cards on " + server.cards.getUrl());
        Thread.currentThread().join();
    }
}
