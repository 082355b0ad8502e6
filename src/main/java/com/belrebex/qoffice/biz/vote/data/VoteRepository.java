package com.belrebex.qoffice.biz.vote.data;

import com.belrebex.protocol.votesrv.VoteInfo;
import com.belrebex.qoffice.biz.vote.model.VoteUser;

import java.util.List;

import io.reactivex.Observable;

/**
 * The votes' data, as DataRegistry hands it out: starting a vote, the user's votes, one vote and
 * voting in it.
 */
public interface VoteRepository {

    /** Starts a vote for the voters (anyone when there are none); the stored vote comes back. */
    Observable<VoteInfo> createVote(String title, List<String> options, boolean multiple, long deadline, List<VoteUser> voters);

    Observable<List<VoteInfo>> getVotes();

    Observable<VoteInfo> getVote(long voteId);

    /** Chooses the options at the indexes; the vote with its new counts comes back. */
    Observable<VoteInfo> vote(long voteId, List<Integer> choices);
}
