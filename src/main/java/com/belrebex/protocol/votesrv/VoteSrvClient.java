package com.belrebex.protocol.votesrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the VoteSrv service: starting a vote, the user's votes, one vote and voting. Each
 * call packs its arguments, invokes synchronously and unpacks the reply into the struct or list
 * the caller hands in; it returns the service's result, a transport error as is, or -90006 when
 * the reply cannot be unpacked.
 */
public class VoteSrvClient extends ServiceClient {

    private static final ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile VoteSrvClient uniqInstance = null;

    public static VoteSrvClient get() {
        if (uniqInstance != null) return uniqInstance;
        uniqLock_.lock();
        try {
            if (uniqInstance == null) uniqInstance = new VoteSrvClient();
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    public static byte[] __packVoteId(long voteId) {
        byte[] data = new byte[2 + MessagePacker.sizeOfLong(voteId)];
        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 2);
        packer.putLong(voteId);
        return data;
    }

    /**
     * Invokes method; on success reads the reply's struct (type 6) into vote or its list (type 4)
     * into votes, where one is given.
     */
    private int __call(String method, byte[] body, VoteInfo vote, List<VoteInfo> votes) {
        ResponseNode rsp = invoke("VoteSrv", method, body, 10000, true);
        if (rsp.getRetcode() == 0 && rsp.getRspdata() == null) return -90006;
        return __unpack(rsp, vote != null ? 6 : votes != null ? 4 : -1, packer -> {
            if (vote != null) {
                vote.unpackData(packer);
            } else {
                for (int i = packer.getInt(); i > 0; i--) {
                    VoteInfo v = new VoteInfo();
                    v.unpackData(packer);
                    votes.add(v);
                }
            }
        });
    }

    /** Starts vote; the stored vote, with its id, comes back in created. */
    public int createVote(VoteInfo vote, VoteInfo created) {
        byte[] data = new byte[2 + vote.size()];
        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(data);
        packer.putByte((byte) 1);
        packer.putByte((byte) 6);
        vote.packData(packer);
        return __call("createVote", data, created, null);
    }

    /** The votes the user started or may vote in, the newest first. */
    public int getVotes(List<VoteInfo> votes) {
        byte[] data = new byte[]{0};
        return __call("getVotes", data, null, votes);
    }

    public int getVote(long voteId, VoteInfo vote) {
        return __call("getVote", __packVoteId(voteId), vote, null);
    }

    /** Chooses the options at the given indexes; the vote with its new counts comes back in vote. */
    public int vote(long voteId, List<Integer> choices, VoteInfo vote) {
        int size = 4 + MessagePacker.sizeOfLong(voteId) + MessagePacker.sizeOfInt(choices.size());
        for (int choice : choices) size += MessagePacker.sizeOfInt(choice);
        byte[] data = new byte[size];
        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(data);
        packer.putByte((byte) 2);
        packer.putByte((byte) 2);
        packer.putLong(voteId);
        packer.putByte((byte) 4);
        packer.putByte((byte) 2);
        packer.putInt(choices.size());
        for (int choice : choices) packer.putInt(choice);
        return __call("vote", data, vote, null);
    }
}
