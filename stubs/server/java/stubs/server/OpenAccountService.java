/*
 * Part of the stand-in backend (see StubServer): the "IcOpenAccount" service of the service
 * accounts, i.e. the accounts that exist, who follows each one and who muted it.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.openaccount.OpenAccount;
import com.belrebex.protocol.openaccount.OpenAccountsQueryResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.strings;

/**
 * Every method needs a logged-in connection (100 otherwise); an unknown account is 404. An
 * account is answered with the caller's mute state; the followed accounts are listed by id.
 */
public class OpenAccountService implements StubServer.Service {

    private final Map<String, OpenAccount> accounts = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> followers = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> muted = new ConcurrentHashMap<>();

    /** A service account of the given type, updated now. */
    public OpenAccount addAccount(String openId, String name, String introduce, int type) {
        OpenAccount account = new OpenAccount();
        account.setOpenId(openId);
        account.setName(name);
        account.setIntroduce(introduce);
        account.setType(type);
        account.setUpdateTime(System.currentTimeMillis());
        accounts.put(openId, account);
        return account;
    }

    /** The uids that follow the account. */
    public Set<String> followers(String openId) {
        return followers.computeIfAbsent(openId, k -> ConcurrentHashMap.newKeySet());
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        fields(in, 2);
        switch (method) {
            case "queryAccount": {
                String openId = string(in);
                number(in);
                if (session.account == null) return new StubServer.Reply(100);
                OpenAccount account = accounts.get(openId);
                if (account == null) return new StubServer.Reply(404);
                return new StubServer.Reply(0).putStruct(forCaller(account, session.account.uid));
            }
            case "subscribeAccount":
            case "delAccount": {
                number(in);
                String openId = string(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!accounts.containsKey(openId)) return new StubServer.Reply(404);
                if ("subscribeAccount".equals(method)) followers(openId).add(session.account.uid);
                else followers(openId).remove(session.account.uid);
                return new StubServer.Reply(0);
            }
            case "mute": {
                String openId = string(in);
                long silent = number(in);
                if (session.account == null) return new StubServer.Reply(100);
                if (!accounts.containsKey(openId)) return new StubServer.Reply(404);
                Set<String> uids = muted.computeIfAbsent(openId, k -> ConcurrentHashMap.newKeySet());
                if (silent == 1) uids.add(session.account.uid);
                else uids.remove(session.account.uid);
                return new StubServer.Reply(0);
            }
            case "deltaPullServiceAccounts":
            case "pullAccountIdList": {
                OpenAccountsQueryResult result = new OpenAccountsQueryResult();
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<OpenAccount> list = new ArrayList<>();
                if ("deltaPullServiceAccounts".equals(method)) {
                    for (String openId : strings(in)) {
                        if (accounts.containsKey(openId) && session.account != null) list.add(forCaller(accounts.get(openId), session.account.uid));
                    }
                } else {
                    number(in);
                    number(in);
                }
                if (session.account == null) return new StubServer.Reply(100);
                for (Map.Entry<String, Set<String>> e : followers.entrySet()) {
                    if (e.getValue().contains(session.account.uid)) ids.add(e.getKey());
                }
                result.setOpenIdList(ids);
                result.setOpenAccountList(list);
                result.setLastTime(System.currentTimeMillis());
                return new StubServer.Reply(0).putStruct(result);
            }
            default:
                return null;
        }
    }

    private OpenAccount forCaller(OpenAccount account, String uid) {
        OpenAccount copy = CardCenterService.copy(account, OpenAccount::new);
        copy.setIsMute(muted.getOrDefault(account.getOpenId(), Set.of()).contains(uid) ? 1 : 0);
        return copy;
    }
}
