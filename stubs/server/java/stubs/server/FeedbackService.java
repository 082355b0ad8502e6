/*
 * Part of the stand-in backend (see StubServer): the "FeedbackService" service, which keeps the
 * feedback that logged-in users send.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.feedback.FeedbackVo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.struct;

public class FeedbackService implements StubServer.Service {

    /** The feedback received, oldest first; each one carries the sender's uid. */
    public final List<FeedbackVo> received = new CopyOnWriteArrayList<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("addFeedback")) return null;
        fields(in, 1);
        FeedbackVo feedback = struct(in, new FeedbackVo());
        if (session.account == null) return new StubServer.Reply(100);
        feedback.setUid(session.account.uid);
        received.add(feedback);
        return new StubServer.Reply(0);
    }
}
