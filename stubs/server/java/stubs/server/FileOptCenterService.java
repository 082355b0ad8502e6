/*
 * Part of the stand-in backend (see StubServer): the "FileOptCenter" service, the files sent in
 * chats and their copies to and from the cloud disk and the groups' files. A chat file is kept
 * under its sender (the token) and its code; its bytes lie in the HTTP file server.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * readyUpload keeps a new chat file of the caller: content that a chat file holds already (same
 * md5) is taken at once ("exists", with its code), other content gets a check code and an upload
 * address, and uploadSuc then hands out its code and address. The copy calls take the
 * arguments in the order the app's callers put them: a disk file (organisation, share type,
 * share, id), a group's file (group, token, id) or a chat file (its code, and the name it is
 * saved under) on one side, the caller's chat files, a disk folder or a group's folder on the
 * other; the receiver of a chat file saves it by its code. Needs a logged-in
 * connection (100); an unknown item is 2, a missing right 3, an upload whose bytes did not all
 * arrive 5.
 */
public class FileOptCenterService implements StubServer.Service {

    private final CloudDiskService disk;
    private final GroupChatService groups;
    private final FileServer files;

    FileOptCenterService(CloudDiskService disk, GroupChatService groups, FileServer files) {
        this.disk = disk;
        this.groups = groups;
        this.files = files;
    }

    static String space(String uid) {
        return "c:" + uid;
    }

    private CloudDiskService.Node chatFile(String sender, String code) {
        try {
            CloudDiskService.Node n = disk.find(space(sender), Long.parseLong(code));
            return n != null && n.done ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A chat file by its code alone, whoever sent it. */
    private CloudDiskService.Node chatFile(String code) {
        for (CloudDiskService.Node c : disk.nodes.values()) {
            if (c.space.startsWith("c:") && c.done && String.valueOf(c.id).equals(code)) return c;
        }
        return null;
    }

    private CloudDiskService.Node groupFile(Directory.Account me, long id) {
        CloudDiskService.Node n = disk.nodes.get(id);
        if (n == null || n.dir || !n.done || !n.space.startsWith("g:")) return null;
        return groups.isMember(Long.parseLong(n.space.substring(2)), me.uid) ? n : null;
    }

    private CloudDiskService.Node diskFile(Directory.Account me, long orgId, int shareType, long shareId, long id) {
        if (disk.optType(me, orgId, shareType, shareId) == 0) return null;
        CloudDiskService.Node n = disk.find(CloudDiskService.space(me.uid, orgId, shareType, shareId), id);
        return n != null && !n.dir && n.done ? n : null;
    }

    /** The disk folder a copy may go into, or null. */
    private String diskFolder(Directory.Account me, long orgId, int shareType, long shareId, long dirId) {
        int opt = disk.optType(me, orgId, shareType, shareId);
        String space = CloudDiskService.space(me.uid, orgId, shareType, shareId);
        if (opt == 0 || opt > 3 || dirId != 0 && disk.find(space, dirId) == null) return null;
        return space;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        in.getByte();
        if (me == null) return new StubServer.Reply(100);
        switch (method) {
            case "readyUpload": {
                CloudDiskService.Node n = disk.newUpload(space(me.uid), 0, me.uid, struct(in, new FileUploadBaseInfo()), "c:");
                if (n.done) {
                    return new StubServer.Reply(0).putBoolean(true).putString("").putString("").putString(String.valueOf(n.id));
                }
                return new StubServer.Reply(0).putBoolean(false).putString(String.valueOf(n.id))
                        .putString(files.chunkUrl("disk" + n.id)).putString("");
            }
            case "uploadSuc": {
                CloudDiskService.Node n;
                try {
                    n = disk.find(space(me.uid), Long.parseLong(string(in)));
                } catch (NumberFormatException e) {
                    n = null;
                }
                if (n == null) return new StubServer.Reply(2);
                if (!disk.finishUpload(n, true)) return new StubServer.Reply(5);
                return new StubServer.Reply(0).putString(String.valueOf(n.id)).putString(files.url("disk" + n.id));
            }
            case "getCopyDownUrl":
            case "copyFileAgain": {
                CloudDiskService.Node n = chatFile(string(in), string(in));
                if (n == null) return new StubServer.Reply(2);
                if (method.equals("getCopyDownUrl")) return new StubServer.Reply(0).putString(files.url("disk" + n.id));
                return new StubServer.Reply(0).putString(String.valueOf(disk.copy(n, space(me.uid), 0, me.uid).id));
            }
            case "copyCDiskFile": {
                long orgId = number(in);
                int shareType = (int) number(in);
                CloudDiskService.Node n = diskFile(me, orgId, shareType, number(in), number(in));
                if (n == null) return new StubServer.Reply(2);
                return new StubServer.Reply(0).putString(String.valueOf(disk.copy(n, space(me.uid), 0, me.uid).id));
            }
            case "copyGSpaceFile": {
                number(in);
                string(in);
                CloudDiskService.Node n = groupFile(me, number(in));
                if (n == null) return new StubServer.Reply(2);
                return new StubServer.Reply(0).putString(String.valueOf(disk.copy(n, space(me.uid), 0, me.uid).id));
            }
            case "copyFile2GSpace":
            case "copyFileCDisk2GSpace": {
                long groupId = number(in);
                string(in);
                long dirId = number(in);
                CloudDiskService.Node n;
                String name = "";
                if (method.equals("copyFile2GSpace")) {
                    n = chatFile(string(in));
                    name = string(in);
                } else {
                    long fileId = number(in);
                    long orgId = number(in);
                    int shareType = (int) number(in);
                    n = diskFile(me, orgId, shareType, number(in), fileId);
                }
                String group = GroupSpaceService.space(groupId);
                if (!groups.isMember(groupId, me.uid)) return new StubServer.Reply(3);
                if (n == null || dirId != 0 && disk.find(group, dirId) == null) return new StubServer.Reply(2);
                CloudDiskService.Node copy = disk.copy(n, group, dirId, me.uid, name.isEmpty() ? n.name : name);
                return new StubServer.Reply(0).putLong(copy.id);
            }
            case "copyFileGSpace2CDisk":
            case "copyFile2CDisk": {
                long orgId = number(in);
                int shareType = (int) number(in);
                long shareId = number(in), dirId = number(in);
                CloudDiskService.Node n = method.equals("copyFileGSpace2CDisk") ? groupFile(me, number(in)) : chatFile(string(in));
                String name = method.equals("copyFile2CDisk") ? string(in) : "";
                String space = diskFolder(me, orgId, shareType, shareId, dirId);
                if (space == null) return new StubServer.Reply(3);
                if (n == null) return new StubServer.Reply(2);
                disk.copy(n, space, dirId, me.uid, name.isEmpty() ? n.name : name);
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
