/*
 * Part of the stand-in backend (see StubServer): the "PublicService" service, here its
 * getUidTypeBatch, which tells which of the given members (uid to mobile number) are registered
 * users.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * Needs a logged-in connection (100 otherwise). A member counts as registered when the stand-in
 * holds an account of that uid with that mobile number; the answer lists their uids.
 */
public class PublicServiceService implements StubServer.Service {

    private final Directory directory;

    PublicServiceService(Directory directory) {
        this.directory = directory;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("getUidTypeBatch")) return null;
        fields(in, 3);
        if (!MessagePacker.matchType(in.readFieldType().type, (byte) 5)) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        List<String> registered = new ArrayList<>();
        for (int i = in.getInt(); i > 0; i--) {
            String uid = in.getString();
            String mobile = in.getString();
            Directory.Account account = directory.byUid(uid);
            if (account != null && account.mobile.equals(mobile)) registered.add(uid);
        }
        number(in);
        string(in);
        if (session.account == null) return new StubServer.Reply(100);
        return new StubServer.Reply(0).put(4, WorkCircleService.stringsSize(registered), p -> WorkCircleService.putStrings(p, registered));
    }
}
