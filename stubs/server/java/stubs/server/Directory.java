/*
 * Part of the stand-in backend (see StubServer): the accounts and organisations it holds in
 * memory.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts by mobile number and organisations by id, shared by the services.
 */
public class Directory {

    public static class Account {
        public final String uid;
        public String mobile;
        public String name;
        public String password;
        public String token;
        public String email = "";
        /** The profile: sex (0 unknown), birthday in ms, height and weight. */
        public int sex;
        public long birthday, height, weight;
        public boolean hasLogin;
        /** Whether a login from a device the account has not used first asks for a check code. */
        public boolean deviceGuard;
        /** Wrong passwords in a row, and until when the password login stays shut after three. */
        public int failures;
        public long lockedUntil;
        /** Raised whenever a group of the account changes. */
        public long groupVersion;
        /** The account's privacy setting over being added to groups. */
        public boolean groupAddSetting;
        public final List<Long> orgIds = new ArrayList<>();
        /** The departments the account starred as frequent, by organisation, and their version. */
        public final Map<Long, ArrayList<Long>> frequentDepts = new java.util.concurrent.ConcurrentSkipListMap<>();
        public long frequentVersion;
        public final Map<String, String[]> devices = new ConcurrentHashMap<>();

        Account(String uid, String mobile, String name, String password) {
            this.uid = uid;
            this.mobile = mobile;
            this.name = name;
            this.password = password;
        }
    }

    public static class Org {
        public final long orgId;
        public String name;
        public final int enterpriseType;
        public final Account admin;
        /** Raised whenever the organisation's profile or its members change. */
        public long version = 1;
        public long userVersion = 1;
        /** Departments by id, in the order they were made; a member's department (0: directly under the organisation) by uid. */
        public final Map<Long, Dept> depts = new java.util.concurrent.ConcurrentSkipListMap<>();
        public final Map<String, Long> memberDepts = new ConcurrentHashMap<>();
        /** A member's further departments, those a copy (an add that keeps the first) put him in, by uid. */
        public final Map<String, java.util.Set<Long>> moreDepts = new ConcurrentHashMap<>();
        /** The version of the members directly under the organisation (department 0). */
        public long rootVersion = 1;
        /** Its address (the city given when the team was made) and the logo's address the admin set. */
        public String address = "", logo = "";
        /** The departments whose members' mobiles are hidden from colleagues (0: all of them). */
        public final List<Long> hideMobileDepts = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The regions whose users see the organisation's directory as a shared one. */
        public final java.util.Set<Integer> sharedRegions = ConcurrentHashMap.newKeySet();
        /** Its industry (1: a school). */
        public int industryType;
        /** A member's relations (a student's parents): by the member's uid, each relation's uid and what it is to the member. */
        public final Map<String, Map<String, String>> relations = new ConcurrentHashMap<>();
        /** A school member's roles there (1: a teacher, 3: a parent), by uid. */
        public final Map<String, List<Integer>> roles = new ConcurrentHashMap<>();
        /** The members' privileges (as the admin's member form sends them) and those whose login the admin turned off, by uid. */
        public final Map<String, String> privileges = new ConcurrentHashMap<>();
        public final java.util.Set<String> loginOff = ConcurrentHashMap.newKeySet();
        /** A member's row in a department (his title, workPhone, shortNum and sequence there) as saveUser was last sent it, by rowKey. */
        public final Map<String, com.belrebex.protocol.entsrv.ClientUser> deptRows = new ConcurrentHashMap<>();

        /** The key of the member's row in the department in deptRows. */
        public static String rowKey(String uid, long deptId) {
            return uid + ":" + deptId;
        }

        Org(long orgId, String name, int enterpriseType, Account admin) {
            this.orgId = orgId;
            this.name = name;
            this.enterpriseType = enterpriseType;
            this.admin = admin;
        }
    }

    /** A department: its parent (0: the organisation) and the version of its member list. */
    public static class Dept {
        public final long id;
        public String name;
        public long parentId;
        public long version = 1;
        /** Its place among its parent's departments (排序), as the admin last saved it. */
        public int order;
        /** The uids of its heads (负责人), as the admin last saved them. */
        public final List<Long> heads = new java.util.concurrent.CopyOnWriteArrayList<>();

        Dept(long id, String name, long parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<Long, Org> orgs = new ConcurrentHashMap<>();
    /** Check codes handed out, by the ticket (mobile number) they were asked for. */
    public final Map<String, String> checkCodes = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(100000);

    public Account addAccount(String mobile, String password, String name) {
        Account account = new Account(String.valueOf(nextId.incrementAndGet()), mobile, name, password);
        accounts.put(mobile, account);
        return account;
    }

    public Account byUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) return a;
        }
        return null;
    }

    /** Creates an organisation with admin as its administrator and first member. */
    public Org addOrg(String name, int enterpriseType, Account admin) {
        Org org = new Org(nextId.incrementAndGet(), name, enterpriseType, admin);
        orgs.put(org.orgId, org);
        admin.orgIds.add(org.orgId);
        return org;
    }

    /** Adds the account to the organisation and raises its member version. */
    public void addMember(Org org, Account account) {
        addMember(org, account, 0);
    }

    /** Adds the account to the organisation in the department (0: directly under it), or moves it there. */
    public void addMember(Org org, Account account, long deptId) {
        if (!account.orgIds.contains(org.orgId)) account.orgIds.add(org.orgId);
        Long old = org.memberDepts.put(account.uid, deptId);
        if (old != null) deptChanged(org, old);
        dropMoreDepts(org, account);
        deptChanged(org, deptId);
        org.version++;
        org.userVersion++;
    }

    /** Puts the member in the department too, keeping those he is in; one not yet a member joins there. */
    public void copyMember(Org org, Account account, long deptId) {
        if (!account.orgIds.contains(org.orgId)) {
            addMember(org, account, deptId);
            return;
        }
        if (org.memberDepts.getOrDefault(account.uid, 0L) != deptId) org.moreDepts.computeIfAbsent(account.uid, k -> ConcurrentHashMap.newKeySet()).add(deptId);
        deptChanged(org, deptId);
        org.version++;
        org.userVersion++;
    }

    /** Takes the member out of the departments; out of the last one he is in, he leaves the organisation. */
    public void leaveDepts(Org org, Account account, List<Long> deptIds) {
        List<Long> kept = deptsOf(org, account.uid);
        kept.removeAll(deptIds);
        if (kept.isEmpty()) {
            removeMember(org, account);
            return;
        }
        for (long deptId : deptIds) deptChanged(org, deptId);
        org.memberDepts.put(account.uid, kept.remove(0));
        org.moreDepts.put(account.uid, new java.util.concurrent.CopyOnWriteArraySet<>(kept));
        org.version++;
        org.userVersion++;
    }

    /** The departments the member is in: the first (memberDepts, else 0), then those a copy added. */
    public List<Long> deptsOf(Org org, String uid) {
        List<Long> ids = new ArrayList<>();
        ids.add(org.memberDepts.getOrDefault(uid, 0L));
        ids.addAll(org.moreDepts.getOrDefault(uid, java.util.Collections.emptySet()));
        return ids;
    }

    /** The member's departments (deptsOf) and the departments above them. */
    public java.util.Set<Long> deptsAndAbove(Org org, String uid) {
        java.util.Set<Long> ids = new java.util.LinkedHashSet<>();
        for (long deptId : deptsOf(org, uid)) {
            ids.add(deptId);
            ids.addAll(parents(org, deptId));
        }
        return ids;
    }

    /** The members in the department (0: directly under the organisation), his first or a copied one. */
    public List<Account> membersIn(Org org, long deptId) {
        List<Account> list = new ArrayList<>();
        for (Account a : members(org)) if (deptsOf(org, a.uid).contains(deptId)) list.add(a);
        return list;
    }

    private void dropMoreDepts(Org org, Account account) {
        java.util.Set<Long> more = org.moreDepts.remove(account.uid);
        if (more != null) for (long deptId : more) deptChanged(org, deptId);
    }

    /** Takes the account out of the organisation. */
    public void removeMember(Org org, Account account) {
        account.orgIds.remove(org.orgId);
        Long old = org.memberDepts.remove(account.uid);
        if (old != null) deptChanged(org, old);
        dropMoreDepts(org, account);
        org.version++;
        org.userVersion++;
    }

    /** Adds a department under parentId (0: the organisation). */
    public Dept addDept(Org org, String name, long parentId) {
        Dept dept = new Dept(nextId.incrementAndGet(), name, parentId);
        dept.order = 1 + deptsUnder(org, parentId);
        org.depts.put(dept.id, dept);
        org.version++;
        return dept;
    }

    /** How many departments stand directly under parentId (0: the organisation). */
    public int deptsUnder(Org org, long parentId) {
        return (int) org.depts.values().stream().filter(d -> d.parentId == parentId).count();
    }

    /** Raises the version of a department's member list. */
    public void deptChanged(Org org, long deptId) {
        Dept dept = org.depts.get(deptId);
        if (dept != null) dept.version++;
        else org.rootVersion++;
    }

    /** The ids from the top department down to the department's parent. */
    public List<Long> parents(Org org, long deptId) {
        List<Long> ids = new ArrayList<>();
        Dept dept = org.depts.get(deptId);
        while (dept != null && dept.parentId != 0) {
            ids.add(0, dept.parentId);
            dept = org.depts.get(dept.parentId);
        }
        return ids;
    }

    /** Makes the account a relation of the member (a parent of a student), named by what it is to the member. */
    public void addRelation(Org org, Account member, Account relation, String name) {
        org.relations.computeIfAbsent(member.uid, k -> new ConcurrentHashMap<>()).put(relation.uid, name);
        org.version++;
    }

    public List<Account> members(Org org) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.orgIds.contains(org.orgId)) list.add(a);
        }
        return list;
    }

    public String newToken() {
        return UUID.randomUUID().toString();
    }
}
