/*
 * Part of the stand-in backend (see StubServer): the "SignInSetting" service, i.e. each
 * organisation's attendance setting: its duty times and the points where its members sign in.
 * An administrator sets them on the web; here a test or the command line does.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.signinsettingstruct.DutyTime;
import com.belrebex.protocol.signinsettingstruct.SignInAddr;
import com.belrebex.protocol.signinsettingstruct.SignInAddrInfo;
import com.belrebex.protocol.signinsettingstruct.TimeFrame;
import com.belrebex.protocol.signinsettingstruct.UserDutyTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * getDaysUserDuty answers, for each asked day (its start in seconds), the organisation's duty
 * frames on that day as "yyyy-MM-dd HH:mm", and the organisation's sign points. An organisation
 * with no setting, or of which the user is not a member, answers nothing for any day.
 */
public class SignInSettingService implements StubServer.Service {

    /** An organisation's setting: frames as "HH:mm" pairs, the points and their range in metres. */
    public static class Setting {
        public final List<String[]> frames = new ArrayList<>();
        public final List<SignInAddr> points = new ArrayList<>();
        public int validRange = 200;
    }

    public final Map<Long, Setting> settings = new ConcurrentHashMap<>();

    /** The organisation's setting, made empty when it has none yet. */
    public Setting setting(long orgId) {
        return settings.computeIfAbsent(orgId, k -> new Setting());
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("getDaysUserDuty")) return null;
        fields(in, 2);
        long orgId = number(in);
        in.getFieldType();
        List<Long> days = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) days.add(in.getLong());
        if (session.account == null) return new StubServer.Reply(100);
        Setting setting = session.account.orgIds.contains(orgId) ? settings.get(orgId) : null;
        TreeMap<Long, UserDutyTime> duties = new TreeMap<>();
        SignInAddrInfo addrInfo = new SignInAddrInfo();
        if (setting != null) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            for (long start : days) {
                String date = day.format(new Date(start * 1000));
                ArrayList<TimeFrame> frames = new ArrayList<>();
                for (String[] frame : setting.frames) {
                    TimeFrame f = new TimeFrame();
                    f.setOnDutyTime(date + " " + frame[0]);
                    f.setOffDutyTime(date + " " + frame[1]);
                    frames.add(f);
                }
                DutyTime dutyTime = new DutyTime();
                dutyTime.setTimeList(frames);
                dutyTime.setDutyName("");
                UserDutyTime duty = new UserDutyTime();
                duty.setSigninType(1);
                duty.setSettingId(orgId);
                duty.setDutyTime(dutyTime);
                duties.put(start, duty);
            }
            addrInfo.setSigninType(1);
            addrInfo.setValidRange(setting.validRange);
            addrInfo.setSignAddrList(new ArrayList<>(setting.points));
        }
        int size = 2 + MessagePacker.sizeOfInt(duties.size());
        for (Map.Entry<Long, UserDutyTime> e : duties.entrySet()) size += MessagePacker.sizeOfLong(e.getKey()) + e.getValue().size();
        return new StubServer.Reply(0).put(5, size, p -> {
            p.putByte((byte) 2);
            p.putByte((byte) 6);
            p.putInt(duties.size());
            for (Map.Entry<Long, UserDutyTime> e : duties.entrySet()) {
                p.putLong(e.getKey());
                e.getValue().packData(p);
            }
        }).putStruct(addrInfo);
    }
}
