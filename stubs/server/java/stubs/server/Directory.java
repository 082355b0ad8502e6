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
        /** Wrong passwords in a row, and until when the password login stays shut after three. */
        public int failures;
        public long lockedUntil;
        /** Raised whenever a group of the account changes. */
        public long groupVersion;
        /** The account's privacy setting over being added to groups. */
        public boolean groupAddSetting;
        public final List<Long> orgIds = new ArrayList<>();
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
        public final String name;
        public final int enterpriseType;
        public final Account admin;
        /** Raised whenever the organisation's profile or its members change. */
        public long version = 1;
        public long userVersion = 1;

        Org(long orgId, String name, int enterpriseType, Account admin) {
            this.orgId = orgId;
            this.name = name;
            this.enterpriseType = enterpriseType;
            this.admin = admin;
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
        if (!account.orgIds.contains(org.orgId)) account.orgIds.add(org.orgId);
        org.userVersion++;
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
