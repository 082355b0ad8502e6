/*
 * Part of the stand-in backend (see StubServer): the "IMLogin" service, i.e. accounts, check
 * codes, logins and the login session of a connection.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.imlogin.OrgStruct;
import com.belrebex.protocol.imlogin.UidOrgInfo;
import com.belrebex.protocol.imlogin.UpdateStruct;
import com.belrebex.protocol.imlogin.UserLoginStatus;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;
import static stubs.server.StubServer.strings;

/**
 * Result codes as the app reads them: 301 no such user, 303 wrong check code, 308 wrong
 * password, 309 wrong token, 314 empty password, 328 login turned off by the organisations,
 * 100 the connection is not logged in.
 */
public class IMLoginService implements StubServer.Service {

    private final Directory directory;
    private final SecureRandom random = new SecureRandom();
    /** The newest app version offered to clients; null while there is none. */
    public volatile String latestVersion;
    public volatile String latestUrl;

    private final java.util.Set<StubServer.Session> sessions;
    private final WebStatusService webStatus;

    IMLoginService(Directory directory, java.util.Set<StubServer.Session> sessions, WebStatusService webStatus) {
        this.directory = directory;
        this.sessions = sessions;
        this.webStatus = webStatus;
    }

    /** Whether every organisation of the account has turned its login off (the admin's member form). */
    private boolean barred(Directory.Account account) {
        if (account.orgIds.isEmpty()) return false;
        for (long orgId : account.orgIds) {
            Directory.Org org = directory.orgs.get(orgId);
            if (org == null || !org.loginOff.contains(account.uid)) return false;
        }
        return true;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "newPasswdLogin": {
                fields(in, 7);
                String mobile = string(in), password = string(in);
                string(in);
                GuardDevice device = struct(in, new GuardDevice());
                boolean force = StubServer.bool(in);
                Directory.Account account = directory.accounts.get(mobile);
                if (account == null) return new StubServer.Reply(301);
                if (password.isEmpty()) return new StubServer.Reply(314);
                // Three wrong passwords in a row shut the password login for ten minutes (336).
                if (account.failures >= 3 && System.currentTimeMillis() < account.lockedUntil) return new StubServer.Reply(336);
                if (!password.equals(account.password)) {
                    if (++account.failures < 3) return new StubServer.Reply(308);
                    account.lockedUntil = System.currentTimeMillis() + 600000;
                    return new StubServer.Reply(336);
                }
                account.failures = 0;
                if (barred(account)) return new StubServer.Reply(328);
                // With the device guard on, a device the account has not used asks for a check code first (325).
                if (account.deviceGuard && !account.devices.containsKey(device.getImei())) return new StubServer.Reply(325);
                // Logged in on another device: the app is asked to confirm and force the login (326).
                if (!force && loggedInElsewhere(session, account, device.getImei())) return new StubServer.Reply(326);
                account.token = directory.newToken();
                trust(account, device);
                deviceOf.put(session, device.getImei());
                return login(session, account);
            }
            case "newTokenLogin": {
                fields(in, 6);
                String mobile = string(in), token = string(in);
                Directory.Account account = directory.accounts.get(mobile);
                if (account == null) return new StubServer.Reply(301);
                if (account.token == null || !account.token.equals(token)) return new StubServer.Reply(309);
                return login(session, account);
            }
            case "getCheckCode": {
                fields(in, 4);
                String ticket = string(in);
                String code = String.format("%06d", random.nextInt(1000000));
                directory.checkCodes.put(ticket, code);
                // The app reads the answer as the number's user id, empty for a number not yet registered.
                Directory.Account known = directory.accounts.get(ticket);
                return new StubServer.Reply(0).putString(known == null ? "" : known.uid);
            }
            case "checkcodeLogin": {
                fields(in, 6);
                String ticket = string(in), code = string(in);
                string(in);
                GuardDevice guard = struct(in, new GuardDevice());
                Directory.Account account = directory.accounts.get(ticket);
                // An account with no password yet is asked to set one; the code stays good for that.
                if (account != null && account.password.isEmpty() && code.equals(directory.checkCodes.get(ticket))) return new StubServer.Reply(327);
                if (!code.equals(directory.checkCodes.remove(ticket))) return new StubServer.Reply(303);
                if (account == null) return new StubServer.Reply(301);
                if (barred(account)) return new StubServer.Reply(328);
                account.token = directory.newToken();
                account.failures = 0;
                trust(account, guard);
                deviceOf.put(session, guard.getImei());
                return login(session, account);
            }
            case "verifyLoginCheckCode": {
                fields(in, 4);
                String ticket = string(in), code = string(in);
                GuardDevice device = struct(in, new GuardDevice());
                Directory.Account account = directory.accounts.get(ticket);
                if (!code.equals(directory.checkCodes.remove(ticket))) return new StubServer.Reply(303);
                if (account == null) return new StubServer.Reply(301);
                trust(account, device);
                return new StubServer.Reply(0);
            }
            case "scanTwoDimensionCode": {
                fields(in, 2);
                String ticket = string(in), name = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!webLogins.containsKey(ticket)) return new StubServer.Reply(319);
                // The answer is the name the confirm screen shows and sends back with the ticket.
                webLogins.put(ticket, name);
                return new StubServer.Reply(0).putString(name);
            }
            case "twoDimensionCodeConfirm": {
                fields(in, 2);
                String ticket = string(in), confirm = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!confirm.equals(webLogins.get(ticket))) return new StubServer.Reply(319);
                webLogins.put(ticket, session.account.uid);
                webStatus.open(session.account.uid);
                return new StubServer.Reply(0);
            }
            case "registUser": {
                fields(in, 5);
                String ticket = string(in), name = string(in), password = string(in), code = string(in);
                if (!code.equals(directory.checkCodes.remove(ticket))) return new StubServer.Reply(303);
                if (password.isEmpty()) return new StubServer.Reply(314);
                directory.addAccount(ticket, password, name);
                return new StubServer.Reply(0);
            }
            case "verifyCheckCode": {
                fields(in, 6);
                String ticket = string(in), code = string(in), password = string(in), mobile = string(in);
                if (!code.equals(directory.checkCodes.remove(mobile))) return new StubServer.Reply(303);
                Directory.Account account = directory.accounts.get(mobile);
                if (account == null) return new StubServer.Reply(301);
                account.password = password;
                return new StubServer.Reply(0);
            }
            case "modifyPasswd": {
                fields(in, 3);
                String oldPassword = string(in), newPassword = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!oldPassword.equals(session.account.password)) return new StubServer.Reply(308);
                session.account.password = newPassword;
                return new StubServer.Reply(0);
            }
            case "modifyName": {
                fields(in, 2);
                String mobile = string(in), name = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!session.account.mobile.equals(mobile)) return new StubServer.Reply(301);
                session.account.name = name;
                return new StubServer.Reply(0);
            }
            case "getUidOrgInfo": {
                fields(in, 2);
                Directory.Account account = directory.accounts.get(string(in));
                if (account == null) return new StubServer.Reply(301);
                List<UidOrgInfo> infos = new ArrayList<>();
                for (long orgId : account.orgIds) {
                    Directory.Org org = directory.orgs.get(orgId);
                    UidOrgInfo info = new UidOrgInfo();
                    info.setOrgId(orgId);
                    info.setOrgName(org.name);
                    info.setAdminName(org.admin.name);
                    info.setAdminMobile(org.admin.mobile);
                    infos.add(info);
                }
                return new StubServer.Reply(0).putList(infos);
            }
            case "userHasLogin": {
                fields(in, 1);
                List<UserLoginStatus> statuses = new ArrayList<>();
                for (String uid : strings(in)) {
                    Directory.Account account = directory.byUid(uid);
                    UserLoginStatus status = new UserLoginStatus();
                    status.setUid(uid);
                    status.setHasLogin(account != null && account.hasLogin);
                    statuses.add(status);
                }
                return new StubServer.Reply(0).putList(statuses);
            }
            case "getGuardDevice": {
                if (session.account == null) return new StubServer.Reply(100);
                List<GuardDevice> devices = new ArrayList<>();
                for (java.util.Map.Entry<String, String[]> e : session.account.devices.entrySet()) {
                    GuardDevice device = new GuardDevice();
                    device.setImei(e.getKey());
                    device.setModel(e.getValue()[0]);
                    device.setLastLoginTime(Long.parseLong(e.getValue()[1]));
                    devices.add(device);
                }
                return new StubServer.Reply(0).putList(devices);
            }
            case "delGuardDevice": {
                fields(in, 2);
                number(in);
                String imei = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                return new StubServer.Reply(session.account.devices.remove(imei) != null ? 0 : 301);
            }
            case "openApp": {
                fields(in, 5);
                Directory.Account account = directory.accounts.get(string(in));
                return new StubServer.Reply(account == null ? 301 : 0);
            }
            case "newUpdateCheck": {
                fields(in, 3);
                String version = string(in);
                UpdateStruct update = new UpdateStruct();
                boolean newer = latestVersion != null && !latestVersion.equals(version);
                update.setStatus(newer ? 1 : 0);
                update.setAppUrl(newer ? latestUrl : "");
                update.setDescript("");
                update.setUpdateToVersion(newer ? latestVersion : version);
                return new StubServer.Reply(0).putStruct(update);
            }
            default:
                return null;
        }
    }

    /**
     * Web logins waiting for a scan, by the ticket their QR code carries: "" until scanned, then the
     * confirm ticket, then the uid of the account that confirmed it. A web page asking for a QR code
     * puts its ticket here.
     */
    public final java.util.Map<String, String> webLogins = new java.util.concurrent.ConcurrentHashMap<>();

    private static void trust(Directory.Account account, GuardDevice device) {
        account.devices.put(device.getImei(), new String[]{device.getModel(), String.valueOf(System.currentTimeMillis() / 1000)});
    }

    /** The device each connection logged in from. */
    private final java.util.Map<StubServer.Session, String> deviceOf = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private boolean loggedInElsewhere(StubServer.Session session, Directory.Account account, String device) {
        for (StubServer.Session other : sessions) {
            if (other != session && other.account == account && !device.equals(deviceOf.get(other))) return true;
        }
        return false;
    }

    /**
     * Binds the connection to the account and replies with its login data. Another connection
     * logged in to the same account is told to disconnect (SC.forceDisconnect) and loses its login.
     */
    private StubServer.Reply login(StubServer.Session session, Directory.Account account) {
        for (StubServer.Session other : sessions) {
            if (other != session && other.account == account) {
                other.account = null;
                byte[] body = new byte[2 + MessagePacker.sizeOfInt(Integer.parseInt(account.uid))];
                MessagePacker p = new MessagePacker();
                p.setOutputBuffer(body);
                p.putByte((byte) 1);
                p.putByte((byte) 2);
                p.putInt(Integer.parseInt(account.uid));
                other.push("SC", "forceDisconnect", body);
            }
        }
        session.account = account;
        boolean first = !account.hasLogin;
        account.hasLogin = true;
        LoginStruct login = new LoginStruct();
        login.setLoginToken(account.token);
        login.setUserId(account.uid);
        login.setUserName(account.name);
        login.setTimestamp(System.currentTimeMillis());
        login.setOrgIds(new ArrayList<>(account.orgIds));
        login.setPrivateGroupVersion(account.groupVersion);
        login.setBusinessToken(account.token);
        login.setMobileType(0);
        login.setAreaCode("");
        login.setIsFirstLogin(first);
        ArrayList<OrgStruct> orgs = new ArrayList<>();
        for (long orgId : account.orgIds) {
            OrgStruct org = new OrgStruct();
            org.setOrgId(orgId);
            org.setEnterpriseType(directory.orgs.get(orgId).enterpriseType);
            orgs.add(org);
        }
        login.setOrgStructs(orgs);
        return new StubServer.Reply(0).putStruct(login);
    }
}
