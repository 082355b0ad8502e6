/*
 * Part of the stand-in backend (see StubServer): the "WorkingTrackService" service, i.e. the work
 * tracks users upload, each with its path, distance and the colleagues it is shared with, and
 * their statistics and exported tables.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.protocol.workingTrack.CloudDiskResultInfo;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;
import com.belrebex.protocol.workingTrack.ContrailLocation;
import com.belrebex.protocol.workingTrack.ContrailParam;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). An upload of a track with id 0 gets
 * a new id; one with an id of the user's own track replaces it. Lists run newest first, before
 * lastTime when it is given, pageSize at a time. The statistics add up distances: the user's own
 * by day, and the tracks shared with them in a month by colleague; an export keeps such a table
 * on the file server as CSV and answers where.
 */
public class WorkingTrackService implements StubServer.Service {

    public final Map<Long, ContrailInfo> tracks = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong();
    private final FileServer files;

    public WorkingTrackService(FileServer files) {
        this.files = files;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "newTrackUpload": {
                fields(in, 1);
                ContrailInfo track = struct(in, new ContrailInfo());
                if (me == null) return new StubServer.Reply(100);
                ContrailInfo old = tracks.get(track.getContrailId());
                if (old == null || !old.getUid().equals(me.uid)) track.setContrailId(nextId.incrementAndGet());
                track.setUid(me.uid);
                track.setUserName(me.name);
                tracks.put(track.getContrailId(), track);
                return new StubServer.Reply(0).putLong(track.getContrailId());
            }
            case "trackDetails": {
                fields(in, 1);
                long id = number(in);
                if (me == null) return new StubServer.Reply(100);
                ContrailInfo track = tracks.get(id);
                if (track == null || !visible(track, me)) return new StubServer.Reply(1);
                return new StubServer.Reply(0).putStruct(track);
            }
            case "findMyTrackList":
            case "findShareTrackListV623": {
                fields(in, 1);
                ContrailParam param = struct(in, new ContrailParam());
                if (me == null) return new StubServer.Reply(100);
                boolean mine = method.equals("findMyTrackList");
                List<ContrailInfo> found = new ArrayList<>();
                for (ContrailInfo t : tracks.values()) {
                    if (param.getOrgId() != 0 && t.getOrgId() != param.getOrgId()) continue;
                    if (mine ? !t.getUid().equals(me.uid) : !sharedWith(t, me)) continue;
                    if (param.getLastTime() > 0 && t.getBeginTime() >= param.getLastTime()) continue;
                    if (param.getStartTime() > 0 && t.getBeginTime() < param.getStartTime()) continue;
                    if (param.getEndTime() > 0 && t.getBeginTime() > param.getEndTime()) continue;
                    found.add(t);
                }
                found.sort((a, b) -> Long.compare(b.getBeginTime(), a.getBeginTime()));
                ContrailInfoList list = new ContrailInfoList();
                int size = param.getPageSize() > 0 ? Math.min(param.getPageSize(), found.size()) : found.size();
                list.setContrailInfos(new ArrayList<>(found.subList(0, size)));
                list.setIsend(size == found.size());
                return new StubServer.Reply(0).putStruct(list);
            }
            case "getCurrentTrackListByOrg": {
                fields(in, 1);
                long orgId = number(in);
                if (me == null) return new StubServer.Reply(100);
                List<ContrailLocation> current = new ArrayList<>();
                for (ContrailInfo t : tracks.values()) {
                    if (t.getOrgId() != orgId || t.getEndTime() != 0 || !visible(t, me)) continue;
                    ContrailLocation at = new ContrailLocation();
                    at.setUid(t.getUid());
                    at.setUserName(t.getUserName());
                    at.setCurrLocation(t.getEndLocation() != null ? t.getEndLocation() : t.getBeginLocation());
                    at.setStartTime(t.getBeginTime());
                    at.setContrailId(t.getContrailId());
                    current.add(at);
                }
                return new StubServer.Reply(0).putList(current);
            }
            case "getMyTrackListStatistics": {
                // The user's own distance by day, newest first.
                fields(in, 1);
                ContrailParam param = struct(in, new ContrailParam());
                if (me == null) return new StubServer.Reply(100);
                TreeMap<Long, ContrailInfo> days = new TreeMap<>(Comparator.reverseOrder());
                for (ContrailInfo t : tracks.values()) {
                    if (!t.getUid().equals(me.uid) || (param.getOrgId() != 0 && t.getOrgId() != param.getOrgId())) continue;
                    add(days.computeIfAbsent(DateUtils.getDayStart(t.getBeginTime()), day -> total(day, t)), t);
                }
                return new StubServer.Reply(0).putList(new ArrayList<>(days.values()));
            }
            case "getShareTrackListStatistics": {
                fields(in, 1);
                ContrailParam param = struct(in, new ContrailParam());
                if (me == null) return new StubServer.Reply(100);
                List<ContrailInfo> rows = receivedByColleague(me, param);
                int from = Math.min(param.getPageIndex() * param.getPageSize(), rows.size());
                return new StubServer.Reply(0).putList(new ArrayList<>(rows.subList(from, Math.min(from + param.getPageSize(), rows.size()))));
            }
            case "uploadStatisticsToCloudDisk":
            case "uploadToExcel": {
                // A table of the month's received tracks, kept on the file server: by colleague
                // with their distance, or each track with its times and distance.
                fields(in, 1);
                ContrailParam param = struct(in, new ContrailParam());
                if (me == null) return new StubServer.Reply(100);
                StringBuilder table = new StringBuilder();
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                if (method.equals("uploadToExcel")) {
                    table.append("name,begin,end,km\n");
                    for (ContrailInfo t : received(me, param.getOrgId(), param.getStartTime(), param.getEndTime())) {
                        table.append(t.getUserName()).append(',').append(time.format(new Date(t.getBeginTime()))).append(',')
                                .append(time.format(new Date(t.getEndTime()))).append(',').append(t.getKilometre()).append('\n');
                    }
                } else {
                    table.append("name,km\n");
                    for (ContrailInfo row : receivedByColleague(me, param)) {
                        table.append(row.getUserName()).append(',').append(row.getKilometre()).append('\n');
                    }
                }
                byte[] data = table.toString().getBytes(StandardCharsets.UTF_8);
                CloudDiskResultInfo file = new CloudDiskResultInfo();
                file.setFileName("tracks-" + new SimpleDateFormat("yyyy-MM", Locale.getDefault())
                        .format(new Date(method.equals("uploadToExcel") ? param.getStartTime() : param.getLastTime())) + ".csv");
                file.setDownLoadUrl(files.url(files.store(data)));
                file.setFileSize(data.length);
                return new StubServer.Reply(0).putStruct(file);
            }
            default:
                return null;
        }
    }

    /** The tracks shared with me in the organisation that began from start until end. */
    private List<ContrailInfo> received(Directory.Account me, long orgId, long start, long end) {
        List<ContrailInfo> found = new ArrayList<>();
        for (ContrailInfo t : tracks.values()) {
            if (sharedWith(t, me) && (orgId == 0 || t.getOrgId() == orgId) && t.getBeginTime() >= start && t.getBeginTime() < end) found.add(t);
        }
        found.sort(Comparator.comparingLong(ContrailInfo::getBeginTime));
        return found;
    }

    /** The month from lastTime: each colleague who shared tracks with me, with their distance, most first. */
    private List<ContrailInfo> receivedByColleague(Directory.Account me, ContrailParam param) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(param.getLastTime());
        end.add(Calendar.MONTH, 1);
        Map<String, ContrailInfo> byUid = new LinkedHashMap<>();
        for (ContrailInfo t : received(me, param.getOrgId(), param.getLastTime(), end.getTimeInMillis())) {
            add(byUid.computeIfAbsent(t.getUid(), uid -> total(param.getLastTime(), t)), t);
        }
        List<ContrailInfo> rows = new ArrayList<>(byUid.values());
        rows.sort((a, b) -> Double.compare(b.getKilometre(), a.getKilometre()));
        return rows;
    }

    private static ContrailInfo total(long begin, ContrailInfo of) {
        ContrailInfo total = new ContrailInfo();
        total.setBeginTime(begin);
        total.setUid(of.getUid());
        total.setUserName(of.getUserName());
        total.setOrgId(of.getOrgId());
        return total;
    }

    private static void add(ContrailInfo total, ContrailInfo track) {
        total.setKilometre(total.getKilometre() + track.getKilometre());
    }

    private static boolean sharedWith(ContrailInfo track, Directory.Account me) {
        return track.getShareUids() != null && track.getShareUids().contains(me.uid);
    }

    private static boolean visible(ContrailInfo track, Directory.Account me) {
        return track.getUid().equals(me.uid) || sharedWith(track, me);
    }
}
