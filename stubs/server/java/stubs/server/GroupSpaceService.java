/*
 * Part of the stand-in backend (see StubServer): the "GroupSpace" service, each group chat's
 * file space, kept beside the cloud disk's spaces; the files' bytes lie in the HTTP file server.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;
import com.belrebex.protocol.groupspacestruct.GroupSpaceDirInfo;
import com.belrebex.protocol.groupspacestruct.GroupSpaceFileInfo;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * Every call names the group first (and its token, which is not checked); only the group's
 * members reach its space (3 otherwise, 100 when not logged in). readyUpload hands out an upload
 * address for content the space doesn't hold yet; content it holds already (same md5) makes the
 * file at once, with no address. An unknown item is 2, a blank name 4, an upload whose bytes did
 * not all arrive 5.
 */
public class GroupSpaceService implements StubServer.Service {

    private final CloudDiskService disk;
    private final GroupChatService groups;
    private final FileServer files;

    GroupSpaceService(CloudDiskService disk, GroupChatService groups, FileServer files) {
        this.disk = disk;
        this.groups = groups;
        this.files = files;
    }

    static String space(long groupId) {
        return "g:" + groupId;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        in.getByte();
        long groupId = number(in);
        String space = space(groupId);
        if (me == null) return new StubServer.Reply(100);
        if (method.equals("uploadEnd")) {
            CloudDiskService.Node n = disk.find(space, number(in));
            if (n == null) return new StubServer.Reply(2);
            boolean success = bool(in);
            if (!disk.finishUpload(n, success)) return new StubServer.Reply(success ? 5 : 0).putString("");
            return new StubServer.Reply(0).putString(files.url("disk" + n.id));
        }
        string(in);
        if (!groups.isMember(groupId, me.uid)) return new StubServer.Reply(3);
        switch (method) {
            case "getData": {
                List<GroupSpaceDirInfo> dirs = new ArrayList<>();
                List<GroupSpaceFileInfo> list = new ArrayList<>();
                for (CloudDiskService.Node n : disk.children(space, number(in))) {
                    if (n.dir) {
                        GroupSpaceDirInfo d = new GroupSpaceDirInfo();
                        d.setId(n.id);
                        d.setParentId(n.parentId);
                        d.setName(n.name);
                        d.setTime(n.time);
                        d.setUid(n.uid);
                        dirs.add(d);
                    } else {
                        GroupSpaceFileInfo f = new GroupSpaceFileInfo();
                        f.setId(n.id);
                        f.setParentId(n.parentId);
                        f.setName(n.name);
                        f.setFileSize(n.size);
                        f.setMimeType(n.mime);
                        f.setHashval(n.hash);
                        f.setUid(n.uid);
                        f.setTime(n.time);
                        list.add(f);
                    }
                }
                return new StubServer.Reply(0).putList(dirs).putList(list);
            }
            case "addDir": {
                long parentId = number(in);
                String name = string(in).trim();
                if (parentId != 0 && disk.find(space, parentId) == null) return new StubServer.Reply(2);
                if (name.isEmpty()) return new StubServer.Reply(4);
                return new StubServer.Reply(0).putLong(disk.add(space, parentId, name, true, me.uid).id);
            }
            case "modifyDirName":
            case "modifyFileName": {
                CloudDiskService.Node n = disk.find(space, number(in));
                String name = string(in).trim();
                if (n == null || n.dir != method.equals("modifyDirName")) return new StubServer.Reply(2);
                if (name.isEmpty()) return new StubServer.Reply(4);
                n.name = name;
                return new StubServer.Reply(0);
            }
            case "delData":
            case "moveData": {
                long parentId = number(in);
                List<Long> items = CloudDiskService.longs(in);
                items.addAll(CloudDiskService.longs(in));
                long target = method.equals("moveData") ? number(in) : 0;
                if (target != 0 && disk.find(space, target) == null) return new StubServer.Reply(2);
                List<CloudDiskService.Node> found = new ArrayList<>();
                for (long id : items) {
                    CloudDiskService.Node n = disk.find(space, id);
                    if (n == null || n.parentId != parentId) return new StubServer.Reply(2);
                    found.add(n);
                }
                for (CloudDiskService.Node n : found) {
                    if (method.equals("delData")) {
                        disk.remove(n);
                    } else if (!disk.inside(target, n)) {
                        n.parentId = target;
                    }
                }
                return new StubServer.Reply(0);
            }
            case "readyUpload": {
                long dirId = number(in);
                if (dirId != 0 && disk.find(space, dirId) == null) return new StubServer.Reply(2);
                List<FileUploadInfo> infos = new ArrayList<>();
                for (FileUploadBaseInfo base : CloudDiskService.structs(in, FileUploadBaseInfo::new)) {
                    CloudDiskService.Node n = disk.newUpload(space, dirId, me.uid, base, space);
                    FileUploadInfo info = new FileUploadInfo();
                    info.setFileId(n.id);
                    info.setFileSize(n.size);
                    info.setName(n.name);
                    info.setMimeType(n.mime);
                    info.setHashval(n.hash);
                    info.setUploadUrl(n.done ? "" : files.chunkUrl("disk" + n.id));
                    infos.add(info);
                }
                return new StubServer.Reply(0).putList(infos);
            }
            case "uploadOtherFile": {
                long dirId = number(in);
                CloudDiskService.Node source = disk.nodes.get(number(in));
                number(in);
                String name = string(in).trim();
                if (source == null || source.dir || !source.done || disk.optType(me, source) == 0
                        && !(source.space.startsWith("g:") && groups.isMember(Long.parseLong(source.space.substring(2)), me.uid))) {
                    return new StubServer.Reply(2);
                }
                if (dirId != 0 && disk.find(space, dirId) == null) return new StubServer.Reply(2);
                CloudDiskService.Node copy = disk.copy(source, space, dirId, me.uid);
                if (!name.isEmpty()) copy.name = name;
                return new StubServer.Reply(0).putLong(copy.id);
            }
            case "getDownUrl": {
                CloudDiskService.Node n = disk.find(space, number(in));
                if (n == null || n.dir || !n.done) return new StubServer.Reply(2);
                return new StubServer.Reply(0).putString(files.url("disk" + n.id));
            }
            default:
                return null;
        }
    }
}
