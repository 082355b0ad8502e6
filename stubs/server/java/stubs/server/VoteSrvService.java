/*
 * Part of the stand-in backend (see StubServer): the "VoteSrv" service, i.e. the votes started
 * from the workbench or a chat, and the choices made in them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.votesrv.VoteInfo;
import com.belrebex.protocol.votesrv.VoteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise); an unknown vote is 404. A vote needs
 * a title, two options and a deadline ahead (400). Its starter and its voters (anyone, when it
 * names none) see it and vote once (403 for others, 409 the second time), before the deadline
 * (410), for one option, or several when it allows (400 otherwise). Each user sees the counts and
 * the options they chose.
 */
public class VoteSrvService implements StubServer.Service {

    private final Map<Long, VoteInfo> votes = new TreeMap<>();
    /** Each vote's choices, by the uid of who made them. */
    private final Map<Long, Map<String, List<Integer>>> ballots = new TreeMap<>();
    private long nextId = 1;

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        switch (method) {
            case "createVote": {
                fields(in, 1);
                VoteInfo v = struct(in, new VoteInfo());
                if (session.account == null) return new StubServer.Reply(100);
                if (v.getTitle() == null || v.getTitle().trim().isEmpty() || v.getOptions().size() < 2
                        || v.getDeadline() <= System.currentTimeMillis()) {
                    return new StubServer.Reply(400);
                }
                v.setVoteId(nextId++);
                v.setCreatorUid(session.account.uid);
                v.setCreatorName(session.account.name);
                v.setCreateTime(System.currentTimeMillis());
                votes.put(v.getVoteId(), v);
                ballots.put(v.getVoteId(), new TreeMap<>());
                return new StubServer.Reply(0).putStruct(answer(v, session.account.uid));
            }
            case "getVotes": {
                if (session.account == null) return new StubServer.Reply(100);
                List<VoteInfo> list = new ArrayList<>();
                for (VoteInfo v : votes.values()) {
                    if (sees(v, session.account.uid)) list.add(0, answer(v, session.account.uid));
                }
                return new StubServer.Reply(0).putList(list);
            }
            case "getVote":
            case "vote": {
                fields(in, "vote".equals(method) ? 2 : 1);
                VoteInfo v = votes.get(number(in));
                List<Integer> choices = new ArrayList<>();
                if ("vote".equals(method)) {
                    if (in.readFieldType().type != 4) throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    for (int i = in.getInt(); i > 0; i--) choices.add(in.getInt());
                }
                if (session.account == null) return new StubServer.Reply(100);
                String uid = session.account.uid;
                if (v == null) return new StubServer.Reply(404);
                if (!sees(v, uid)) return new StubServer.Reply(403);
                if ("vote".equals(method)) {
                    Map<String, List<Integer>> made = ballots.get(v.getVoteId());
                    if (made.containsKey(uid)) return new StubServer.Reply(409);
                    if (v.getDeadline() <= System.currentTimeMillis()) return new StubServer.Reply(410);
                    if (choices.isEmpty() || (!v.isMultiple() && choices.size() > 1)
                            || choices.stream().distinct().count() < choices.size()) {
                        return new StubServer.Reply(400);
                    }
                    for (int choice : choices) {
                        if (choice < 0 || choice >= v.getOptions().size()) return new StubServer.Reply(400);
                    }
                    made.put(uid, choices);
                }
                return new StubServer.Reply(0).putStruct(answer(v, uid));
            }
            default:
                return null;
        }
    }

    private static boolean sees(VoteInfo v, String uid) {
        return uid.equals(v.getCreatorUid()) || v.getVoters().isEmpty() || v.getVoters().contains(uid);
    }

    /** A copy of the vote with each option's count and whether uid chose it. */
    private VoteInfo answer(VoteInfo v, String uid) {
        Map<String, List<Integer>> made = ballots.get(v.getVoteId());
        List<Integer> mine = made.get(uid);
        VoteInfo copy = new VoteInfo();
        copy.setVoteId(v.getVoteId());
        copy.setTitle(v.getTitle());
        copy.setCreatorUid(v.getCreatorUid());
        copy.setCreatorName(v.getCreatorName());
        copy.setDeadline(v.getDeadline());
        copy.setCreateTime(v.getCreateTime());
        copy.setMultiple(v.isMultiple());
        copy.setVoters(v.getVoters());
        for (int i = 0; i < v.getOptions().size(); i++) {
            VoteItem option = new VoteItem(v.getOptions().get(i).getName());
            for (List<Integer> choices : made.values()) {
                if (choices.contains(i)) option.setCount(option.getCount() + 1);
            }
            option.setChosen(mine != null && mine.contains(i));
            copy.getOptions().add(option);
        }
        return copy;
    }
}
