/*
 * Part of the stand-in backend (see StubServer): the "TagGroupSrv" service, i.e. each account's
 * own tags of colleagues in an organisation.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.taggroupsrv.TagGroupDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * The tags are kept by account and organisation; a logged-out connection answers 100, a tag id
 * the account does not have answers 1.
 */
public class TagGroupSrvService implements StubServer.Service {

    private final Map<String, Map<Long, TagGroupDetail>> tags = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "addTagGroup": {
                fields(in, 2);
                long orgId = number(in);
                TagGroupDetail detail = struct(in, new TagGroupDetail());
                if (me == null) return new StubServer.Reply(100);
                detail.setBId(ids.incrementAndGet());
                detail.setCreateTime(System.currentTimeMillis());
                tags(me, orgId).put(detail.getBId(), detail);
                return new StubServer.Reply(0).putLong(detail.getBId());
            }
            case "modTagGroup": {
                fields(in, 2);
                long orgId = number(in);
                TagGroupDetail detail = struct(in, new TagGroupDetail());
                if (me == null) return new StubServer.Reply(100);
                TagGroupDetail old = tags(me, orgId).get(detail.getBId());
                if (old == null) return new StubServer.Reply(1);
                detail.setCreateTime(old.getCreateTime());
                tags(me, orgId).put(detail.getBId(), detail);
                return new StubServer.Reply(0);
            }
            case "delTagGroup": {
                fields(in, 2);
                long orgId = number(in), bId = number(in);
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(tags(me, orgId).remove(bId) == null ? 1 : 0);
            }
            case "getTagGroupList": {
                fields(in, 1);
                long orgId = number(in);
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putList(new ArrayList<>(tags(me, orgId).values()));
            }
            default:
                return null;
        }
    }

    private Map<Long, TagGroupDetail> tags(Directory.Account me, long orgId) {
        return tags.computeIfAbsent(me.uid + "/" + orgId, k -> new LinkedHashMap<>());
    }
}
