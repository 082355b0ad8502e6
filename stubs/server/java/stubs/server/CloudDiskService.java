/*
 * Part of the stand-in backend (see StubServer): the "CloudDisk" service, the cloud disk's
 * spaces, folders and files. The files' bytes lie in the HTTP file server beside it.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFilePartInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.clouddiskstruct.CloudDiskPathInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskQueryFile;
import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadBaseInfo;
import com.belrebex.protocol.fileoptstruct.FileUploadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;
import static stubs.server.StubServer.struct;

/**
 * A space is a user's own disk (shareType 1), an organisation's company space (2, shareId 0) or
 * one of its shared spaces (4, shareId = the share group). Rights (optType): 1 owner or share
 * creator, 2 company administrator, 3 may change only what one made; a share member holds the
 * type the creator gave. A company folder with a visible range lists only to the range, its
 * administrators and creator and the company's administrator. Every method needs a logged-in connection (100); an unknown item is
 * 2, a missing right 3, a blank name 4, an upload whose bytes did not all arrive 5.
 */
public class CloudDiskService implements StubServer.Service {

    /** A folder or a file. */
    static class Node {
        long id, parentId, size, time;
        String space, name, mime = "", hash = "", uid;
        boolean dir, safe, done;
    }

    /** A shared space of an organisation: its members' rights by uid. */
    static class Share {
        long orgId, shareId;
        String name, creator;
        final Map<String, Integer> members = new LinkedHashMap<>();
    }

    final Map<Long, Node> nodes = new ConcurrentHashMap<>();
    final Map<Long, Share> shares = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> dirAdmins = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> visibleUsers = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, String>> visibleDepts = new ConcurrentHashMap<>();
    /** The spaces whose own safe mode is on (setSafe on fileId 0), apart from their folders' flags. */
    private final Set<String> safeSpaces = ConcurrentHashMap.newKeySet();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Directory directory;
    private final FileServer files;
    private final ClientOrgAdminService orgAdmins;

    public CloudDiskService(Directory directory, FileServer files, ClientOrgAdminService orgAdmins) {
        this.directory = directory;
        this.files = files;
        this.orgAdmins = orgAdmins;
    }

    static String space(String uid, long orgId, int shareType, long shareId) {
        return shareType == 1 ? "u:" + uid : orgId + ":" + shareType + ":" + shareId;
    }

    /** The caller's rights in a space, 0 for none. */
    int optType(Directory.Account me, long orgId, int shareType, long shareId) {
        if (shareType == 1) return 1;
        if (!me.orgIds.contains(orgId)) return 0;
        if (shareType == 2) {
            Directory.Org org = directory.orgs.get(orgId);
            return org != null && orgAdmins.administersAll(me, org) ? 2 : 3;
        }
        Share share = shares.get(shareId);
        if (share == null || share.orgId != orgId) return 0;
        return share.members.getOrDefault(me.uid, 0);
    }

    /** The caller's rights in the space of a node: 0 when it can't see it (or a group or a chat holds it). */
    int optType(Directory.Account me, Node node) {
        if (node.space.startsWith("u:")) return node.space.equals("u:" + me.uid) ? 1 : 0;
        if (node.space.startsWith("g:") || node.space.startsWith("c:")) return 0;
        String[] s = node.space.split(":");
        return optType(me, Long.parseLong(s[0]), Integer.parseInt(s[1]), Long.parseLong(s[2]));
    }

    private static boolean mayChange(int optType, Directory.Account me, Node node) {
        return optType == 1 || optType == 2 || optType == 3 && me.uid.equals(node.uid);
    }

    /**
     * A company folder with a visible range shows only to that range (its users and the members of
     * its departments), its administrators, its creator and the company's administrator.
     */
    private boolean visible(Directory.Account me, int optType, long orgId, Node n) {
        String key = orgId + ":" + n.id;
        Map<String, String> users = visibleUsers.getOrDefault(key, Collections.emptyMap());
        Map<Long, String> depts = visibleDepts.getOrDefault(key, Collections.emptyMap());
        if (users.isEmpty() && depts.isEmpty()) return true;
        return optType == 2 || me.uid.equals(n.uid) || users.containsKey(me.uid)
                || dirAdmins.getOrDefault(key, Collections.emptyMap()).containsKey(me.uid)
                || directory.deptsOf(directory.orgs.get(orgId), me.uid).stream().anyMatch(depts::containsKey);
    }

    List<Node> children(String space, long parentId) {
        List<Node> list = new ArrayList<>();
        for (Node n : nodes.values()) {
            if (n.space.equals(space) && n.parentId == parentId && (n.dir || n.done)) list.add(n);
        }
        list.sort((a, b) -> Long.compare(a.id, b.id));
        return list;
    }

    Node find(String space, long id) {
        Node n = nodes.get(id);
        return n != null && n.space.equals(space) ? n : null;
    }

    private CloudDiskStatInfo stat(String spacePrefix) {
        long used = 0;
        for (Node n : nodes.values()) {
            if (!n.dir && n.done && n.space.startsWith(spacePrefix)) used += n.size;
        }
        CloudDiskStatInfo info = new CloudDiskStatInfo();
        info.setTotalSize(-1);
        info.setUseSize(used);
        return info;
    }

    private String uniqueName(String space, long parentId, String name, boolean dir) {
        String unique = name;
        for (int i = 1; ; i++) {
            boolean taken = false;
            for (Node n : children(space, parentId)) {
                if (n.dir == dir && n.name.equals(unique)) taken = true;
            }
            if (!taken) return unique;
            unique = name + "(" + i + ")";
        }
    }

    Node add(String space, long parentId, String name, boolean dir, String uid) {
        Node n = new Node();
        n.id = ids.incrementAndGet();
        n.space = space;
        n.parentId = parentId;
        n.name = uniqueName(space, parentId, name, dir);
        n.dir = dir;
        n.uid = uid;
        n.time = System.currentTimeMillis();
        nodes.put(n.id, n);
        return n;
    }

    void remove(Node n) {
        nodes.remove(n.id);
        files.remove("disk" + n.id);
        for (Node c : new ArrayList<>(nodes.values())) {
            if (c.space.equals(n.space) && c.parentId == n.id) remove(c);
        }
    }

    private void setSafe(Node n, boolean safe) {
        n.safe = safe;
        for (Node c : nodes.values()) {
            if (c.space.equals(n.space) && c.parentId == n.id) setSafe(c, safe);
        }
    }

    Node copy(Node n, String space, long parentId, String uid) {
        return copy(n, space, parentId, uid, n.name);
    }

    /** The copy takes the name given, made unique in its folder as an upload's is. */
    Node copy(Node n, String space, long parentId, String uid, String name) {
        Node c = add(space, parentId, name, n.dir, uid);
        c.size = n.size;
        c.mime = n.mime;
        c.hash = n.hash;
        c.done = n.done;
        byte[] data = files.get("disk" + n.id);
        if (data != null) files.writeAt("disk" + c.id, 0, data);
        for (Node child : children(n.space, n.id)) copy(child, space, c.id, uid);
        return c;
    }

    /** Whether the folder id is the node or lies under it. */
    boolean inside(long id, Node n) {
        for (Node p = nodes.get(id); p != null && p.space.equals(n.space); p = nodes.get(p.parentId)) {
            if (p == n) return true;
        }
        return false;
    }

    /** The names of the folders from the space's root down to the node's folder. */
    List<String> path(Node n) {
        List<String> names = new ArrayList<>();
        for (Node p = nodes.get(n.parentId); p != null && p.space.equals(n.space); p = nodes.get(p.parentId)) {
            names.add(0, p.name);
        }
        return names;
    }

    static List<Long> longs(MessagePacker in) throws PackException {
        if (in.readFieldType().type != 4) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        List<Long> list = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) list.add(in.getLong());
        return list;
    }

    static <T extends Packable> List<T> structs(MessagePacker in, Supplier<T> make) throws PackException {
        if (in.readFieldType().type != 4) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        List<T> list = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) {
            T item = make.get();
            item.unpackData(in);
            list.add(item);
        }
        return list;
    }

    /** A map of strings to strings, or of numbers to strings, as a reply field. */
    static StubServer.Reply putMap(StubServer.Reply reply, Map<?, String> map) {
        boolean numbers = !map.isEmpty() && map.keySet().iterator().next() instanceof Long;
        int size = 2 + MessagePacker.sizeOfInt(map.size());
        for (Map.Entry<?, String> e : map.entrySet()) {
            size += (numbers ? MessagePacker.sizeOfLong((Long) e.getKey()) : MessagePacker.sizeOfString((String) e.getKey()))
                    + MessagePacker.sizeOfString(e.getValue());
        }
        return reply.put(5, size, p -> {
            p.putByte((byte) (numbers ? 2 : 3));
            p.putByte((byte) 3);
            p.putInt(map.size());
            for (Map.Entry<?, String> e : map.entrySet()) {
                if (numbers) p.putLong((Long) e.getKey());
                else p.putString((String) e.getKey());
                p.putString(e.getValue());
            }
        });
    }

    private String nameOf(String uid) {
        Directory.Account a = directory.byUid(uid);
        return a == null ? "" : a.name;
    }

    private List<FileUploadInfo> readyUpload(String space, long parentId, String uid, List<FileUploadBaseInfo> bases) {
        List<FileUploadInfo> infos = new ArrayList<>();
        for (FileUploadBaseInfo base : bases) {
            Node n = newUpload(space, parentId, uid, base, null);
            FileUploadInfo info = new FileUploadInfo();
            info.setFileId(n.id);
            info.setFileSize(n.size);
            info.setName(n.name);
            info.setMimeType(n.mime);
            info.setHashval(n.hash);
            info.setUploadUrl(files.chunkUrl("disk" + n.id));
            infos.add(info);
        }
        return infos;
    }

    /**
     * Ends the upload of a file: it is there when all its bytes arrived (its md5 is then taken from
     * them); else it is dropped. Answers whether it is there.
     */
    boolean finishUpload(Node n, boolean success) {
        byte[] data = files.get("disk" + n.id);
        if (!success || data == null || data.length != n.size) {
            remove(n);
            return false;
        }
        n.done = true;
        n.hash = FileServer.md5(data);
        return true;
    }

    /**
     * A new file in a space, for an upload described by base; when a file of the space heldIn
     * (or of the kind of spaces heldIn names, "c:") already holds its content (same md5), the new
     * file takes it and is there at once.
     */
    Node newUpload(String space, long parentId, String uid, FileUploadBaseInfo base, String heldIn) {
        Node held = null;
        for (Node n : nodes.values()) {
            boolean inHeld = heldIn != null && (n.space.equals(heldIn) || heldIn.endsWith(":") && n.space.startsWith(heldIn));
            if (inHeld && n.done && !n.dir && n.hash.equals(base.getHashval())) held = n;
        }
        Node n = add(space, parentId, base.getName(), false, uid);
        n.size = base.getFileSize();
        n.mime = base.getMimeType();
        n.hash = base.getHashval();
        if (held != null) {
            files.writeAt("disk" + n.id, 0, files.get("disk" + held.id));
            n.done = true;
        }
        return n;
    }

    private StubServer.Reply uploadEnd(Node n, boolean success) {
        if (!finishUpload(n, success)) return new StubServer.Reply(success ? 5 : 0).putString("").putString("");
        return new StubServer.Reply(0).putString(n.hash).putString(files.url("disk" + n.id));
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        in.getByte();
        if (me == null) return new StubServer.Reply(100);
        switch (method) {
            case "getAllStorageInfo": {
                Map<Long, CloudDiskStatInfo> others = new LinkedHashMap<>();
                for (long orgId : longs(in)) {
                    if (me.orgIds.contains(orgId)) others.put(orgId, stat(orgId + ":"));
                }
                StubServer.Reply reply = new StubServer.Reply(0).putStruct(stat("u:" + me.uid));
                int size = 2 + MessagePacker.sizeOfInt(others.size());
                for (Map.Entry<Long, CloudDiskStatInfo> e : others.entrySet()) {
                    size += MessagePacker.sizeOfLong(e.getKey()) + e.getValue().size();
                }
                return reply.put(5, size, p -> {
                    p.putByte((byte) 2);
                    p.putByte((byte) 6);
                    p.putInt(others.size());
                    for (Map.Entry<Long, CloudDiskStatInfo> e : others.entrySet()) {
                        p.putLong(e.getKey());
                        e.getValue().packData(p);
                    }
                });
            }
            case "getOrgData": {
                long orgId = number(in);
                int shareType = (int) number(in);
                long shareId = number(in), parentId = number(in);
                int opt = optType(me, orgId, shareType, shareId);
                if (opt == 0) return new StubServer.Reply(3);
                String space = space(me.uid, orgId, shareType, shareId);
                Node parent = find(space, parentId);
                List<CloudDiskDirInfo> dirs = new ArrayList<>();
                List<CloudDiskFileInfo> list = new ArrayList<>();
                for (Node n : children(space, parentId)) {
                    if (shareType == 2 && !visible(me, opt, orgId, n)) continue;
                    if (n.dir) {
                        CloudDiskDirInfo d = new CloudDiskDirInfo();
                        d.setId(n.id);
                        d.setParentId(n.parentId);
                        d.setName(n.name);
                        d.setTime(n.time);
                        d.setUid(n.uid);
                        d.setIsSafe(n.safe);
                        d.setIsAdmin(opt == 2 || dirAdmins.getOrDefault(orgId + ":" + n.id, Collections.emptyMap()).containsKey(me.uid));
                        dirs.add(d);
                    } else {
                        CloudDiskFileInfo f = new CloudDiskFileInfo();
                        f.setId(n.id);
                        f.setParentId(n.parentId);
                        f.setName(n.name);
                        f.setFileSize(n.size);
                        f.setMimeType(n.mime);
                        f.setHashval(n.hash);
                        f.setThumbUrl(n.mime != null && n.mime.startsWith("image/") ? files.url("disk" + n.id) : "");
                        f.setUid(n.uid);
                        f.setTime(n.time);
                        f.setIsSafe(n.safe);
                        list.add(f);
                    }
                }
                return new StubServer.Reply(0).putList(dirs).putList(list).putLong(opt)
                        .putBoolean(parent != null && parent.safe);
            }
            case "getOrgPublicData": {
                long orgId = number(in);
                int opt = optType(me, orgId, 2, 0);
                if (opt == 0) return new StubServer.Reply(3);
                return new StubServer.Reply(0).putLong(stat(orgId + ":2:").getUseSize()).putLong(opt)
                        .putBoolean(safeSpaces.contains(space(me.uid, orgId, 2, 0))).putBoolean(false);
            }
            case "getOrgShareData": {
                long orgId = number(in);
                List<CloudDiskOrgShareGroupInfo> groups = new ArrayList<>();
                for (Share s : shares.values()) {
                    if (s.orgId != orgId || !s.members.containsKey(me.uid)) continue;
                    CloudDiskOrgShareGroupInfo g = new CloudDiskOrgShareGroupInfo();
                    g.setShareId(s.shareId);
                    g.setName(s.name);
                    g.setOptType(s.members.get(me.uid));
                    g.setCreatorId(s.creator);
                    g.setCreatorName(nameOf(s.creator));
                    groups.add(g);
                }
                groups.sort((a, b) -> Long.compare(a.getShareId(), b.getShareId()));
                return new StubServer.Reply(0).putList(groups);
            }
            case "getOrgShareInfo": {
                long orgId = number(in), shareId = number(in);
                if (optType(me, orgId, 4, shareId) == 0) return new StubServer.Reply(3);
                List<CloudDiskOrgShareGroupUser> users = new ArrayList<>();
                for (Map.Entry<String, Integer> m : shares.get(shareId).members.entrySet()) {
                    CloudDiskOrgShareGroupUser u = new CloudDiskOrgShareGroupUser();
                    u.setUid(m.getKey());
                    u.setName(nameOf(m.getKey()));
                    u.setType(m.getValue());
                    users.add(u);
                }
                return new StubServer.Reply(0).putList(users);
            }
            case "addOrgShare": {
                long orgId = number(in);
                String name = string(in).trim();
                if (!me.orgIds.contains(orgId)) return new StubServer.Reply(3);
                if (name.isEmpty()) return new StubServer.Reply(4);
                Share s = new Share();
                s.orgId = orgId;
                s.shareId = ids.incrementAndGet();
                s.name = name;
                s.creator = me.uid;
                s.members.put(me.uid, 1);
                shares.put(s.shareId, s);
                return new StubServer.Reply(0).putLong(s.shareId);
            }
            case "modifyOrgShareName":
            case "delOrgShare":
            case "transfOrgShareCreator":
            case "setOrgShareMember": {
                long orgId = number(in), shareId = number(in);
                Share s = shares.get(shareId);
                if (optType(me, orgId, 4, shareId) != 1) return new StubServer.Reply(3);
                if (method.equals("delOrgShare")) {
                    for (Node n : new ArrayList<>(nodes.values())) {
                        if (n.space.equals(space(me.uid, orgId, 4, shareId)) && n.parentId == 0) remove(n);
                    }
                    shares.remove(shareId);
                } else if (method.equals("modifyOrgShareName")) {
                    String name = string(in).trim();
                    if (name.isEmpty()) return new StubServer.Reply(4);
                    s.name = name;
                } else if (method.equals("transfOrgShareCreator")) {
                    String uid = string(in);
                    if (!s.members.containsKey(uid)) return new StubServer.Reply(2);
                    s.members.put(s.creator, 2);
                    s.members.put(uid, 1);
                    s.creator = uid;
                } else {
                    int type = (int) number(in);
                    for (String uid : strings(in)) {
                        Directory.Account a = directory.byUid(uid);
                        if (uid.equals(s.creator) || a == null || !a.orgIds.contains(orgId)) continue;
                        if (type > 0) s.members.put(uid, type);
                        else s.members.remove(uid);
                    }
                }
                return new StubServer.Reply(0);
            }
            case "quitOrgShareMember": {
                long orgId = number(in), shareId = number(in);
                int opt = optType(me, orgId, 4, shareId);
                if (opt == 0) return new StubServer.Reply(2);
                if (opt == 1) return new StubServer.Reply(3);
                shares.get(shareId).members.remove(me.uid);
                return new StubServer.Reply(0);
            }
            case "addOrgDir": {
                long orgId = number(in);
                int shareType = (int) number(in);
                long shareId = number(in), parentId = number(in);
                String name = string(in).trim();
                boolean safe = bool(in);
                int opt = optType(me, orgId, shareType, shareId);
                String space = space(me.uid, orgId, shareType, shareId);
                if (opt == 0 || opt > 3) return new StubServer.Reply(3);
                if (parentId != 0 && find(space, parentId) == null) return new StubServer.Reply(2);
                if (name.isEmpty()) return new StubServer.Reply(4);
                Node n = add(space, parentId, name, true, me.uid);
                n.safe = safe;
                return new StubServer.Reply(0).putLong(n.id).putString(n.name);
            }
            case "modifyOrgDirName":
            case "modifyOrgFileName":
            case "setSafe":
            case "setFileSafe":
            case "getOrgDownUrl":
            case "uploadOrgEnd": {
                long orgId = number(in);
                int shareType = (int) number(in);
                long shareId = number(in);
                boolean safe = method.startsWith("set") && bool(in);
                if (method.equals("setFileSafe")) number(in);
                String space = space(me.uid, orgId, shareType, shareId);
                long id = number(in);
                Node n = find(space, id);
                int opt = optType(me, orgId, shareType, shareId);
                if (method.equals("setSafe") && id == 0 && opt != 0) {
                    if (opt != 1 && opt != 2) return new StubServer.Reply(3);
                    if (safe) safeSpaces.add(space); else safeSpaces.remove(space);
                    return new StubServer.Reply(0);
                }
                if (n == null || opt == 0) return new StubServer.Reply(2);
                if (method.equals("getOrgDownUrl")) {
                    return n.dir ? new StubServer.Reply(2) : new StubServer.Reply(0).putString(files.url("disk" + n.id));
                }
                if (method.equals("uploadOrgEnd")) return uploadEnd(n, bool(in));
                if (!mayChange(opt, me, n)) return new StubServer.Reply(3);
                if (method.startsWith("modify")) {
                    String name = string(in).trim();
                    if (name.isEmpty()) return new StubServer.Reply(4);
                    n.name = name;
                } else if (method.equals("setSafe")) {
                    setSafe(n, safe);
                } else {
                    n.safe = safe;
                }
                return new StubServer.Reply(0);
            }
            case "delOrgData":
            case "moveOrgData": {
                long orgId = number(in);
                int shareType = (int) number(in);
                long shareId = number(in), parentId = number(in);
                List<Long> items = longs(in);
                items.addAll(longs(in));
                int opt = optType(me, orgId, shareType, shareId);
                String space = space(me.uid, orgId, shareType, shareId);
                long target = method.equals("moveOrgData") ? number(in) : 0;
                if (opt == 0) return new StubServer.Reply(3);
                if (target != 0 && find(space, target) == null) return new StubServer.Reply(2);
                List<Node> found = new ArrayList<>();
                for (long id : items) {
                    Node n = find(space, id);
                    if (n == null || n.parentId != parentId) return new StubServer.Reply(2);
                    if (!mayChange(opt, me, n)) return new StubServer.Reply(3);
                    found.add(n);
                }
                for (Node n : found) {
                    if (method.equals("delOrgData")) {
                        remove(n);
                    } else if (target != parentId && !inside(target, n)) {
                        n.name = uniqueName(space, target, n.name, n.dir);
                        n.parentId = target;
                    }
                }
                return new StubServer.Reply(0);
            }
            case "collectFile": {
                // The app sends its current organisation first: the destination's.
                long desOrgId = number(in);
                int srcShareType = (int) number(in);
                long srcOrgId = number(in), srcShareId = number(in);
                List<Long> items = longs(in);
                int desShareType = (int) number(in);
                long desShareId = number(in), desDirId = number(in);
                String src = space(me.uid, srcOrgId, srcShareType, srcShareId);
                String des = space(me.uid, desOrgId, desShareType, desShareId);
                int opt = optType(me, desOrgId, desShareType, desShareId);
                if (optType(me, srcOrgId, srcShareType, srcShareId) == 0 || opt == 0 || opt > 3) return new StubServer.Reply(3);
                if (desDirId != 0 && find(des, desDirId) == null) return new StubServer.Reply(2);
                for (long id : items) {
                    Node n = find(src, id);
                    if (n == null) return new StubServer.Reply(2);
                    copy(n, des, desDirId, me.uid);
                }
                return new StubServer.Reply(0);
            }
            case "readyUploadUser": {
                long dirId = number(in);
                if (dirId != 0 && find("u:" + me.uid, dirId) == null) return new StubServer.Reply(2);
                return new StubServer.Reply(0).putList(readyUpload("u:" + me.uid, dirId, me.uid, structs(in, FileUploadBaseInfo::new)));
            }
            case "readyUploadOrg": {
                long orgId = number(in);
                int shareType = (int) number(in);
                long shareId = number(in), parentId = number(in);
                String space = space(me.uid, orgId, shareType, shareId);
                int opt = optType(me, orgId, shareType, shareId);
                if (opt == 0 || opt > 3) return new StubServer.Reply(3);
                if (parentId != 0 && find(space, parentId) == null) return new StubServer.Reply(2);
                return new StubServer.Reply(0).putList(readyUpload(space, parentId, me.uid, structs(in, FileUploadBaseInfo::new)));
            }
            case "uploadUserEnd": {
                Node n = find("u:" + me.uid, number(in));
                return n == null ? new StubServer.Reply(2) : uploadEnd(n, bool(in));
            }
            case "getSelfDownUrl": {
                Node n = find("u:" + me.uid, number(in));
                if (n == null || n.dir || !n.done) return new StubServer.Reply(2);
                return new StubServer.Reply(0).putString(files.url("disk" + n.id));
            }
            case "getOtherUserDownUrl":
            case "getOtherOrgDownUrl": {
                String other = string(in);
                long orgId = method.equals("getOtherOrgDownUrl") ? number(in) : 0;
                long shareId = number(in);
                String vid = string(in);
                int shareType = (int) number(in);
                Node n;
                try {
                    n = nodes.get(Long.parseLong(vid));
                } catch (NumberFormatException e) {
                    n = null;
                }
                String space = orgId == 0 ? "u:" + other : space(other, orgId, shareType, shareId);
                if (n == null || n.dir || !n.done || !n.space.equals(space)) return new StubServer.Reply(2);
                return new StubServer.Reply(0).putString(files.url("disk" + n.id));
            }
            case "getBatchFilePartInfo": {
                long orgId = number(in);
                List<CloudDiskFilePartInfo> parts = new ArrayList<>();
                for (CloudDiskQueryFile q : structs(in, CloudDiskQueryFile::new)) {
                    Node n = find(space(me.uid, orgId, q.getShareType(), q.getShareId()), q.getFileId());
                    if (n == null) continue;
                    CloudDiskFilePartInfo part = new CloudDiskFilePartInfo();
                    part.setFileId(n.id);
                    part.setShareId(q.getShareId());
                    part.setShareType(q.getShareType());
                    Share s = q.getShareType() == 4 ? shares.get(q.getShareId()) : null;
                    part.setShareName(s == null ? "" : s.name);
                    part.setThumbnailUrl(n.mime != null && n.mime.startsWith("image/") ? files.url("disk" + n.id) : "");
                    ArrayList<CloudDiskPathInfo> paths = new ArrayList<>();
                    for (String name : path(n)) {
                        CloudDiskPathInfo p = new CloudDiskPathInfo();
                        p.setName(name);
                        paths.add(p);
                    }
                    part.setPaths(paths);
                    parts.add(part);
                }
                return new StubServer.Reply(0).putList(parts);
            }
            case "getOrgShareFileOptType": {
                long orgId = number(in);
                int shareType = (int) number(in);
                long shareId = number(in), dirId = number(in);
                int opt = optType(me, orgId, shareType, shareId);
                if (opt == 0 || dirId != 0 && find(space(me.uid, orgId, shareType, shareId), dirId) == null) {
                    return new StubServer.Reply(2);
                }
                return new StubServer.Reply(0).putLong(opt).putLong(opt);
            }
            case "getOrgDirAdmin":
            case "getOrgDirVisible": {
                long orgId = number(in), dirId = number(in);
                if (!me.orgIds.contains(orgId) || find(space(me.uid, orgId, 2, 0), dirId) == null) return new StubServer.Reply(2);
                String key = orgId + ":" + dirId;
                if (method.equals("getOrgDirAdmin")) {
                    return putMap(new StubServer.Reply(0), dirAdmins.getOrDefault(key, Collections.emptyMap()));
                }
                return putMap(putMap(new StubServer.Reply(0), visibleUsers.getOrDefault(key, Collections.emptyMap())),
                        visibleDepts.getOrDefault(key, Collections.emptyMap()));
            }
            case "setOrgDirAdmin":
            case "addOrgDirAdmin":
            case "delOrgDirAdmin":
            case "setOrgDirVisible":
            case "addOrgDirVisible":
            case "delOrgDirVisible": {
                long orgId = number(in), dirId = number(in);
                List<String> uids = strings(in);
                List<Long> depts = method.endsWith("Visible") ? longs(in) : new ArrayList<>();
                if (optType(me, orgId, 2, 0) != 2) return new StubServer.Reply(3);
                if (find(space(me.uid, orgId, 2, 0), dirId) == null) return new StubServer.Reply(2);
                String key = orgId + ":" + dirId;
                Map<String, String> users = (method.endsWith("Admin") ? dirAdmins : visibleUsers)
                        .computeIfAbsent(key, k -> new LinkedHashMap<>());
                Map<Long, String> deptMap = visibleDepts.computeIfAbsent(key, k -> new LinkedHashMap<>());
                if (method.startsWith("set")) {
                    users.clear();
                    deptMap.clear();
                }
                for (String uid : uids) {
                    if (method.startsWith("del")) users.remove(uid);
                    else users.put(uid, nameOf(uid));
                }
                for (long dept : depts) {
                    if (method.startsWith("del")) deptMap.remove(dept);
                    else deptMap.put(dept, String.valueOf(dept));
                }
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
