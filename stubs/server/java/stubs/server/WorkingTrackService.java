/*
 * Part of the stand-in backend (see StubServer): the "WorkingTrackService" service, i.e. the work
 * tracks users upload, each with its path, distance and the colleagues it is shared with.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;
import com.belrebex.protocol.workingTrack.ContrailLocation;
import com.belrebex.protocol.workingTrack.ContrailParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). An upload of a track with id 0 gets
 * a new id; one with an id of the user's own track replaces it. Lists run newest first, before
 * lastTime when it is given, pageSize at a time.
 */
public class WorkingTrackService implements StubServer.Service {

    public final Map<Long, ContrailInfo> tracks = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong();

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
                    if (!mine && param.getUid() != null && !param.getUid().isEmpty() && !param.getUid().equals(t.getUid())) continue;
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
            default:
                return null;
        }
    }

    private static boolean sharedWith(ContrailInfo track, Directory.Account me) {
        return track.getShareUids() != null && track.getShareUids().contains(me.uid);
    }

    private static boolean visible(ContrailInfo track, Directory.Account me) {
        return track.getUid().equals(me.uid) || sharedWith(track, me);
    }
}
