/*
 * Part of the stand-in backend (see StubServer): the "SignInSrv" service, i.e. the sign-ins
 * themselves. It keeps every sign-in it takes.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.signinsettingstruct.SignInAddr;
import com.belrebex.protocol.signinstruct.AutoSignRes;
import com.belrebex.protocol.signinstruct.AutomaticSignStruct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.struct;

/**
 * newAutomaticSign signs the user in at the organisation's sign point within its range of the
 * fix (the sign's show type and time) and tells the app when to sign next (see nextSign), else
 * answers show type 1 (sign by hand) with no sign time. An organisation without a setting, or of
 * which the user is not a member, answers 1.
 */
public class SignInSrvService implements StubServer.Service {

    /** A sign-in taken: who, in which organisation, when (ms), at which point, by which mode. */
    public static class SignIn {
        public final String uid;
        public final long orgId, time;
        public final String place;
        public final int mode;

        SignIn(String uid, long orgId, long time, String place, int mode) {
            this.uid = uid;
            this.orgId = orgId;
            this.time = time;
            this.place = place;
            this.mode = mode;
        }
    }

    private final SignInSettingService settings;
    public final List<SignIn> signIns = new CopyOnWriteArrayList<>();

    public SignInSrvService(SignInSettingService settings) {
        this.settings = settings;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("newAutomaticSign")) return null;
        fields(in, 1);
        AutomaticSignStruct sign = struct(in, new AutomaticSignStruct());
        if (session.account == null) return new StubServer.Reply(100);
        SignInSettingService.Setting setting = settings.settings.get(sign.getOrgId());
        if (setting == null || !session.account.orgIds.contains(sign.getOrgId())) return new StubServer.Reply(1);
        AutoSignRes res = new AutoSignRes();
        res.setJumpUrl("");
        res.setSucOrgIds(new ArrayList<>());
        for (SignInAddr point : setting.points) {
            if (metres(point.getLatitude(), point.getLongitude(), sign.getLatitude(), sign.getLongitude()) <= setting.validRange) {
                long now = System.currentTimeMillis();
                signIns.add(new SignIn(session.account.uid, sign.getOrgId(), now, point.getName(), sign.getAutoSignMode()));
                res.setSignTime(now);
                res.setIsPlaySignAudio(true);
                res.getSucOrgIds().add(sign.getOrgId());
                long[] next = nextSign(setting.frames, now);
                return new StubServer.Reply(0).putLong(next[0]).putLong(next[1]).putStruct(res);
            }
        }
        res.setSignTime(-1);
        return new StubServer.Reply(0).putLong(1).putLong(0).putStruct(res);
    }

    /**
     * The show type of a sign at now (ms) and when the app is to sign again, from the duty frames
     * ("HH:mm" pairs): a sign from halfway after the last off-duty time up to a frame's off-duty
     * time is that frame's on-duty sign (2, or 4 when late, after its on-duty time), so the next
     * is due at its off-duty time; a sign after it is its off-duty sign (3), so the next is due
     * halfway to the next on-duty time. With no frames, an on-duty sign and the next day.
     */
    static long[] nextSign(List<String[]> frames, long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis(), dayMs = 24 * 3600 * 1000L;
        // Yesterday's, today's and tomorrow's frames, by their on-duty time.
        List<long[]> times = new ArrayList<>();
        for (long start = today - dayMs; start <= today + dayMs; start += dayMs) {
            for (String[] frame : frames) times.add(new long[] {start + minutes(frame[0]) * 60000L, start + minutes(frame[1]) * 60000L});
        }
        times.sort(Comparator.comparingLong(t -> t[0]));
        for (int i = 1; i < times.size(); i++) {
            long[] frame = times.get(i);
            if (now >= frame[1]) continue;
            long half = (times.get(i - 1)[1] + frame[0]) / 2;
            return now < half ? new long[] {3, half} : new long[] {now > frame[0] ? 4 : 2, frame[1]};
        }
        return new long[] {2, today + dayMs};
    }

    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, time.indexOf(':'))) * 60 + Integer.parseInt(time.substring(time.indexOf(':') + 1));
    }

    /** The distance between two fixes on the earth's surface. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
