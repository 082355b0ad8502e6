/*
 * Part of the stand-in backend (see StubServer): the "EntSrv" service. Its methods are grouped by
 * the jobs that call them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.entsrv.EntAdminResult;

import java.security.SecureRandom;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * Result codes as the app reads them: 301 no such user, 303 wrong check code, 308 wrong password,
 * 100 the connection is not logged in, 1 the new number already has an account.
 */
public class EntSrvService implements StubServer.Service {

    private final Directory directory;
    private final SecureRandom random = new SecureRandom();

    EntSrvService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            // The own account: password check, check codes, change of number, deletion.
            case "verifyPasswd": {
                fields(in, 2);
                String user = string(in), password = string(in);
                // The app sends its user id where the name says mobile; either finds the account.
                Directory.Account account = directory.byUid(user) != null ? directory.byUid(user) : directory.accounts.get(user);
                if (account == null) return new StubServer.Reply(301);
                return new StubServer.Reply(password.equals(account.password) ? 0 : 308);
            }
            case "sendAuthCode": {
                fields(in, 3);
                String mobile = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                directory.checkCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return done();
            }
            case "cancelUser": {
                fields(in, 2);
                String mobile = string(in), code = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!mobile.equals(session.account.mobile)) return new StubServer.Reply(301);
                if (!code.equals(directory.checkCodes.remove(mobile))) return new StubServer.Reply(303);
                directory.accounts.remove(mobile);
                session.account = null;
                return done();
            }
            case "replaceMobile":
            case "migrationMobile": {
                fields(in, 3);
                String a = string(in), b = string(in), code = string(in);
                // replaceMobile(old number, new number, code); migrationMobile(new number, old number, code).
                String oldMobile = method.equals("replaceMobile") ? a : b, newMobile = method.equals("replaceMobile") ? b : a;
                if (session.account == null) return new StubServer.Reply(100);
                if (!oldMobile.equals(session.account.mobile)) return new StubServer.Reply(301);
                if (!code.equals(directory.checkCodes.get(newMobile))) return new StubServer.Reply(303);
                Directory.Account taken = directory.accounts.get(newMobile);
                // A number that has an account is only taken over by a migration, which also
                // carries over that account's organisations.
                if (taken != null && method.equals("replaceMobile")) return new StubServer.Reply(1);
                directory.checkCodes.remove(newMobile);
                if (taken != null) {
                    for (Long orgId : taken.orgIds) {
                        if (!session.account.orgIds.contains(orgId)) session.account.orgIds.add(orgId);
                    }
                }
                directory.accounts.remove(oldMobile);
                session.account.mobile = newMobile;
                directory.accounts.put(newMobile, session.account);
                return done();
            }
            default:
                return null;
        }
    }

    private static StubServer.Reply done() {
        EntAdminResult result = new EntAdminResult();
        result.setSuccess(true);
        result.setMessage("");
        return new StubServer.Reply(0).putStruct(result);
    }
}
