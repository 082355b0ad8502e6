/*
 * Part of the stand-in backend (see StubServer): the "CardCenterService" of the work tab, i.e.
 * each organisation's cards and apps as its administrator sets them, and each member's own
 * common tools, card scenes and shortcut order.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.protocol.cardcenter.WorkATO;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise) and names the organisation in its
 * HRequestVo. A member sees the organisation's cards in the order and with the visibility
 * (isShow 1 shown, 2 hidden) of the scenes they saved, the type-1 card holding their common tools
 * once they saved some, each card's shortcuts in the order they saved, and only the apps whose
 * visibility setting (types 0 and 4 everyone, otherwise the listed uids and the members of the
 * listed departments and their sub-departments) takes them in. The version changes with every
 * change that alters what a member sees.
 */
public class CardCenterService implements StubServer.Service {

    /** An organisation's work tab, as its administrator edits it. */
    public static class OrgWork {
        final long orgId;
        public final List<CardATO> cards = new ArrayList<>();
        public final List<ShortCutVo> apps = new ArrayList<>();
        final Map<String, VisibleSetting> visibility = new ConcurrentHashMap<>();

        OrgWork(long orgId) {
            this.orgId = orgId;
        }
    }

    private static class MemberWork {
        ArrayList<ShortCutVo> tools;
        final Map<Long, Integer> scenes = new LinkedHashMap<>();
        final Map<Long, List<String>> order = new ConcurrentHashMap<>();
    }

    private final Map<Long, OrgWork> orgs = new ConcurrentHashMap<>();
    private final Map<String, MemberWork> members = new ConcurrentHashMap<>();
    private final AtomicLong cardIds = new AtomicLong(1000);
    private final Directory directory;

    public CardCenterService(Directory directory) {
        this.directory = directory;
    }

    /** The organisation's work tab (made empty on first use). */
    public OrgWork org(long orgId) {
        return orgs.computeIfAbsent(orgId, OrgWork::new);
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        int n = "getAppVisibleSetting".equals(method) || method.startsWith("save") || method.startsWith("edit") ? 2 : 1;
        fields(in, n);
        HRequestVo request = struct(in, new HRequestVo());
        if (session.account == null) return new StubServer.Reply(100);
        OrgWork org = org(request.getOrgId());
        MemberWork me = members.computeIfAbsent(request.getOrgId() + ":" + session.account.uid, k -> new MemberWork());
        String uid = session.account.uid;
        switch (method) {
            case "getWorkCardsUserV623":
            case "getWorkCardsUserEduV623": {
                WorkATO work = new WorkATO();
                work.setCards(memberCards(org, me, uid, request.getRoleIds(), false));
                ArrayList<ShortCutVo> apps = new ArrayList<>();
                for (ShortCutVo app : org.apps) {
                    if (visible(org, app, uid)) apps.add(copy(app, ShortCutVo::new));
                }
                work.setAllShortcuts(apps);
                // The version is the checksum of what the member sees, so that any change gives a new one.
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(packed(work));
                work.setVersion(crc.getValue() + 1);
                return new StubServer.Reply(0).putStruct(work);
            }
            case "getWorkCardsToEdit":
                return new StubServer.Reply(0).putList(memberCards(org, me, uid, request.getRoleIds(), false));
            case "getWorkCardScenes":
                return new StubServer.Reply(0).putList(memberCards(org, me, uid, request.getRoleIds(), true));
            case "getWorkCardsAdmin":
                return new StubServer.Reply(0).putList(copies(org.cards, CardATO::new));
            case "getAllAppsEdit": {
                List<ShortCutVo> apps = copies(org.apps, ShortCutVo::new);
                for (ShortCutVo app : apps) app.setVisibleSetting(setting(org, app.getAppId()));
                return new StubServer.Reply(0).putList(apps);
            }
            case "getAppVisibleSetting": {
                ShortCutVo app = struct(in, new ShortCutVo());
                return new StubServer.Reply(0).putStruct(setting(org, app.getAppId()));
            }
            case "editWorkCardsAdmin": {
                // The administrator edits the app groups (23) and basic apps (26): those are
                // replaced, a new one (card id 0) gets an id; the other cards stay.
                List<CardATO> cards = structs(in, CardATO::new);
                org.cards.removeIf(card -> card.getType() == 23 || card.getType() == 26);
                for (CardATO card : cards) {
                    if (card.getCardId() == 0) card.setCardId(cardIds.incrementAndGet());
                    org.cards.add(card);
                    if (card.getShortCuts() == null) continue;
                    for (ShortCutVo app : card.getShortCuts()) {
                        if (app.getIsVisibleModified() == 1 && app.getVisibleSetting() != null) {
                            org.visibility.put(app.getAppId(), app.getVisibleSetting());
                        }
                    }
                }
                break;
            }
            case "editCommonTools":
                me.tools = structs(in, ShortCutVo::new);
                break;
            case "saveWorkCardScenes":
                me.scenes.clear();
                for (CardATO card : structs(in, CardATO::new)) me.scenes.put(card.getCardId(), card.getIsShow());
                break;
            case "saveHyhShortcutSequence":
                for (CardATO card : structs(in, CardATO::new)) {
                    List<String> appIds = new ArrayList<>();
                    if (card.getShortCuts() != null) {
                        for (ShortCutVo app : card.getShortCuts()) appIds.add(app.getAppId());
                    }
                    me.order.put(card.getCardId(), appIds);
                }
                break;
            default:
                return null;
        }
        return new StubServer.Reply(0);
    }

    /**
     * The member's view of the cards: with hidden ones (isShow 2) only when all is asked for, and a
     * class's card (type 7 with a deptId) only for the asked roles holding its role and, where it
     * names a student, for the student's relations.
     */
    private ArrayList<CardATO> memberCards(OrgWork org, MemberWork me, String uid, List<Integer> roleIds, boolean all) {
        List<CardATO> ordered = new ArrayList<>();
        for (Long cardId : me.scenes.keySet()) {
            for (CardATO card : org.cards) {
                if (card.getCardId() == cardId) ordered.add(card);
            }
        }
        for (CardATO card : org.cards) {
            if (!ordered.contains(card)) ordered.add(card);
        }
        ArrayList<CardATO> cards = new ArrayList<>();
        for (CardATO source : ordered) {
            CardATO card = copy(source, CardATO::new);
            card.setIsShow(me.scenes.getOrDefault(card.getCardId(), 1));
            if (card.getIsShow() == 2 && !all) continue;
            if (card.getType() == 7 && card.getDeptId() != 0 && !reaches(org, card, roleIds, uid)) continue;
            List<ShortCutVo> shortcuts = card.getType() == 1 && me.tools != null ? copies(me.tools, ShortCutVo::new)
                    : card.getShortCuts() != null ? card.getShortCuts() : new ArrayList<>();
            List<String> order = me.order.get(card.getCardId());
            ArrayList<ShortCutVo> shown = new ArrayList<>();
            if (order != null) {
                for (String appId : order) {
                    for (ShortCutVo app : shortcuts) {
                        if (appId.equals(app.getAppId())) shown.add(app);
                    }
                }
            }
            for (ShortCutVo app : shortcuts) {
                if (!shown.contains(app)) shown.add(app);
            }
            shown.removeIf(app -> !visible(org, app, uid));
            for (int i = 0; i < shown.size(); i++) shown.get(i).setSequence(i);
            card.setShortCuts(shown);
            cards.add(card);
        }
        return cards;
    }

    private VisibleSetting setting(OrgWork org, String appId) {
        VisibleSetting setting = appId == null ? null : org.visibility.get(appId);
        return setting != null ? copy(setting, VisibleSetting::new) : new VisibleSetting();
    }

    /** Whether a class's card reaches the member: her asked roles hold its role and, where it names a student, she is his relation. */
    private boolean reaches(OrgWork org, CardATO card, List<Integer> roleIds, String uid) {
        if (!roleIds.contains(card.getRoleId())) return false;
        Directory.Org o = directory.orgs.get(org.orgId);
        return card.getUid().isEmpty() || o != null && o.relations.getOrDefault(card.getUid(), Map.of()).containsKey(uid);
    }

    private boolean visible(OrgWork org, ShortCutVo app, String uid) {
        VisibleSetting setting = setting(org, app.getAppId());
        if (setting.getType() == 0 || setting.getType() == 4 || (setting.getUids() != null && setting.getUids().contains(uid))) return true;
        Directory.Org o = directory.orgs.get(org.orgId);
        if (o == null || !o.memberDepts.containsKey(uid) || setting.getDeptIds() == null) return false;
        return directory.deptsAndAbove(o, uid).stream().anyMatch(setting.getDeptIds()::contains);
    }

    /** Reads a list of structs. */
    static <T extends Packable> ArrayList<T> structs(MessagePacker in, Supplier<T> make) throws PackException {
        if (in.readFieldType().type != 4) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        ArrayList<T> list = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) {
            T value = make.get();
            value.unpackData(in);
            list.add(value);
        }
        return list;
    }

    static byte[] packed(Packable value) {
        byte[] data = new byte[value.size()];
        MessagePacker out = new MessagePacker();
        out.setOutputBuffer(data);
        value.packData(out);
        return data;
    }

    /** A struct's copy, through its own packing, so that what is stored is not shared. */
    static <T extends Packable> T copy(T value, Supplier<T> make) {
        byte[] data = packed(value);
        MessagePacker in = new MessagePacker();
        in.setInputBuffer(data);
        T copy = make.get();
        try {
            copy.unpackData(in);
        } catch (PackException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    static <T extends Packable> ArrayList<T> copies(List<T> values, Supplier<T> make) {
        ArrayList<T> list = new ArrayList<>();
        for (T value : values) list.add(copy(value, make));
        return list;
    }
}
