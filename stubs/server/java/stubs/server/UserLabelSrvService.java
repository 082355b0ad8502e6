/*
 * Part of the stand-in backend (see StubServer): the "UserLabelSrv" service, i.e. the
 * impressions (labels) colleagues give each other in an organisation.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.userlabelstruct.Label;
import com.belrebex.protocol.userlabelstruct.LabelUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * A logged-out connection answers 100. A person's labels are those any colleague gave them, each
 * with who gave it and when; a person whose label status is 0 shows none (1, shown, unless set).
 * The suggested labels are those in use in the organisation that the asker has not given. Each
 * person's label is listed with an id, which getLabelUsers takes for that person's label; given a
 * label name instead, it answers who gave the asker that label.
 */
public class UserLabelSrvService implements StubServer.Service {

    private final Directory directory;
    /** By "orgId/uid" of the person labelled: label name, then giver uid to the time given. */
    private final Map<String, Map<String, Map<String, Long>>> labels = new ConcurrentHashMap<>();
    private final Map<String, Integer> status = new ConcurrentHashMap<>();
    /** The labels handed out with an id, by id: "orgId/uid" of the person labelled, then the label's name. */
    private final Map<String, String[]> ids = new LinkedHashMap<>();

    UserLabelSrvService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        in.getByte();
        switch (method) {
            case "getLabelStatus": {
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putLong(status.getOrDefault(me.uid, 1));
            }
            case "modifyLabelStatus": {
                int value = (int) number(in);
                if (me == null) return new StubServer.Reply(100);
                status.put(me.uid, value);
                return new StubServer.Reply(0);
            }
            case "getOrgUserLabels": {
                long orgId = number(in);
                String uid = string(in);
                if (me == null) return new StubServer.Reply(100);
                int shown = status.getOrDefault(uid, 1);
                List<Label> list = new ArrayList<>();
                if (shown != 0) {
                    for (String name : of(orgId, uid).keySet()) list.add(label(name, orgId + "/" + uid));
                }
                return new StubServer.Reply(0).putList(list).putLong(shown);
            }
            case "getUserAllLabels": {
                long orgId = number(in);
                String uid = string(in);
                if (me == null) return new StubServer.Reply(100);
                List<Label> mine = new ArrayList<>(), suggested = new ArrayList<>();
                for (Map.Entry<String, Map<String, Long>> e : of(orgId, uid).entrySet()) {
                    if (e.getValue().containsKey(me.uid)) mine.add(label(e.getKey()));
                }
                java.util.Set<String> used = new java.util.LinkedHashSet<>();
                for (Map.Entry<String, Map<String, Map<String, Long>>> person : labels.entrySet()) {
                    if (person.getKey().startsWith(orgId + "/")) used.addAll(person.getValue().keySet());
                }
                for (String name : used) {
                    if (!of(orgId, uid).getOrDefault(name, new LinkedHashMap<>()).containsKey(me.uid)) suggested.add(label(name));
                }
                return new StubServer.Reply(0).putList(mine).putList(suggested).putLong(status.getOrDefault(uid, 1));
            }
            case "getLabelUsers": {
                // Who gave the person of the label id that label; given a name, who gave it the asker.
                long orgId = number(in);
                String labelId = string(in);
                if (me == null) return new StubServer.Reply(100);
                String[] label = ids.getOrDefault(labelId, new String[] {orgId + "/" + me.uid, labelId});
                List<LabelUser> users = new ArrayList<>();
                for (Map.Entry<String, Long> e : labels.getOrDefault(label[0], new LinkedHashMap<>()).getOrDefault(label[1], new LinkedHashMap<>()).entrySet()) {
                    Directory.Account giver = directory.byUid(e.getKey());
                    LabelUser user = new LabelUser();
                    user.setUid(e.getKey());
                    user.setName(giver == null ? "" : giver.name);
                    user.setLabelTime(e.getValue());
                    users.add(user);
                }
                return new StubServer.Reply(0).putList(users);
            }
            case "modifyUserLabels": {
                long orgId = number(in);
                number(in);
                string(in);
                String uid = string(in);
                List<Label> add = labelList(in), del = labelList(in);
                if (me == null) return new StubServer.Reply(100);
                Map<String, Map<String, Long>> person = of(orgId, uid);
                for (Label l : add) person.computeIfAbsent(l.getName(), k -> new LinkedHashMap<>()).put(me.uid, System.currentTimeMillis());
                for (Label l : del) {
                    Map<String, Long> givers = person.get(l.getName());
                    if (givers == null) continue;
                    givers.remove(me.uid);
                    if (givers.isEmpty()) person.remove(l.getName());
                }
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }

    private Map<String, Map<String, Long>> of(long orgId, String uid) {
        return labels.computeIfAbsent(orgId + "/" + uid, k -> new LinkedHashMap<>());
    }

    private static Label label(String name) {
        Label label = new Label();
        label.setName(name);
        return label;
    }

    /** The label of the person ("orgId/uid"), with its id: the same each time it is listed. */
    private Label label(String name, String person) {
        Label label = label(name);
        String id = null;
        for (Map.Entry<String, String[]> e : ids.entrySet()) {
            if (e.getValue()[0].equals(person) && e.getValue()[1].equals(name)) id = e.getKey();
        }
        if (id == null) ids.put(id = String.valueOf(8_000_000_001L + ids.size()), new String[] {person, name});
        label.setLabelId(Long.parseLong(id));
        return label;
    }

    private static List<Label> labelList(MessagePacker in) throws PackException {
        if (!MessagePacker.matchType(in.readFieldType().type, (byte) 4)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        List<Label> list = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) {
            Label label = new Label();
            label.unpackData(in);
            list.add(label);
        }
        return list;
    }
}
