/*
 * Part of the stand-in backend (see StubServer): the "CommentSrv" service, i.e. the comments on
 * a report, a meeting or another target, kept by target type and id.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise). A comment is written by the logged-in
 * user, who alone may delete it (1 otherwise); a comment that is not there answers 2.
 */
public class CommentSrvService implements StubServer.Service {

    private final Map<String, List<CommentInfo>> comments = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        fields(in, 3);
        String targetId = string(in);
        String key = number(in) + ":" + targetId;
        List<CommentInfo> list = comments.computeIfAbsent(key, k -> new ArrayList<>());
        switch (method) {
            case "addComment": {
                long origCid = number(in);
                CommentInfo comment = struct(in, new CommentInfo());
                if (me == null) return new StubServer.Reply(100);
                CommentUser from = new CommentUser();
                from.setUid(me.uid);
                from.setName(me.name);
                comment.setFromUser(from);
                comment.setCommentId(nextId.incrementAndGet());
                comment.setCommentTime(System.currentTimeMillis());
                synchronized (list) {
                    list.add(comment);
                }
                return new StubServer.Reply(0).putStruct(comment);
            }
            case "getCommentList": {
                bool(in);
                if (me == null) return new StubServer.Reply(100);
                synchronized (list) {
                    return new StubServer.Reply(0).putList(new ArrayList<>(list));
                }
            }
            case "delComment": {
                long cid = number(in);
                if (me == null) return new StubServer.Reply(100);
                synchronized (list) {
                    for (CommentInfo c : list) {
                        if (c.getCommentId() != cid) continue;
                        if (!me.uid.equals(c.getFromUser().getUid())) return new StubServer.Reply(1);
                        list.remove(c);
                        return new StubServer.Reply(0);
                    }
                }
                return new StubServer.Reply(2);
            }
            default:
                return null;
        }
    }
}
