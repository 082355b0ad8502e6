/*
 * Part of the stand-in backend (see StubServer): the "YunpanSearch" service, which finds cloud
 * disk folders and files by name in the spaces that the CloudDisk service holds.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.yunpansearch.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * bigSearch looks in the caller's own disk (org id 0) and the listed organisations' spaces;
 * smallSearch in one organisation's spaces of one share type (org 0, type 1: the caller's own
 * disk), under a folder (0: all). A name matches when it holds the keyword, case aside; at most
 * count items, oldest first. Needs a logged-in connection (100).
 */
public class YunpanSearchService implements StubServer.Service {

    private final CloudDiskService disk;

    public YunpanSearchService(CloudDiskService disk) {
        this.disk = disk;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        in.getByte();
        if (me == null) return new StubServer.Reply(100);
        List<Long> orgIds;
        long parentId = 0;
        int shareType = 0;
        switch (method) {
            case "bigSearch":
                orgIds = CloudDiskService.longs(in);
                break;
            case "smallSearch":
                orgIds = new ArrayList<>();
                orgIds.add(number(in));
                parentId = number(in);
                shareType = (int) number(in);
                break;
            default:
                return null;
        }
        String keyword = string(in).toLowerCase(Locale.ROOT);
        long count = number(in);
        List<CloudDiskService.Node> found = new ArrayList<>();
        for (CloudDiskService.Node n : disk.nodes.values()) {
            if ((!n.dir && !n.done) || keyword.isEmpty() || !n.name.toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (disk.optType(me, n) == 0) continue;
            String[] space = n.space.split(":");
            long orgId = space.length == 2 ? 0 : Long.parseLong(space[0]);
            if (!orgIds.contains(orgId)) continue;
            if (method.equals("smallSearch") && ((space.length == 2 ? 1 : Integer.parseInt(space[1])) != shareType
                    || parentId != 0 && !under(n, parentId))) continue;
            found.add(n);
        }
        found.sort((a, b) -> Long.compare(a.id, b.id));
        List<FileInfo> infos = new ArrayList<>();
        for (CloudDiskService.Node n : found.subList(0, (int) Math.min(count, found.size()))) {
            String[] space = n.space.split(":");
            FileInfo info = new FileInfo();
            info.setId(n.id);
            info.setShareType(space.length == 2 ? 1 : Integer.parseInt(space[1]));
            info.setShareId(space.length == 2 ? 0 : Long.parseLong(space[2]));
            info.setName(n.name);
            info.setIsDir(n.dir);
            info.setFileSize(n.size);
            info.setParentId(n.parentId);
            info.setTime(n.time);
            info.setHashval(n.hash);
            infos.add(info);
        }
        return new StubServer.Reply(0).putList(infos);
    }

    private boolean under(CloudDiskService.Node n, long folderId) {
        for (CloudDiskService.Node p = disk.nodes.get(n.parentId); p != null; p = disk.nodes.get(p.parentId)) {
            if (p.id == folderId) return true;
        }
        return false;
    }
}
