/*
 * Each operation wraps one blocking VoteSrvClient call in an Observable whose body runs on each
 * subscription. The call fills a result object handed to it and returns a code. request turns code
 * 0 into that object followed by completion, and any other code into an error. createVote first
 * copies its arguments into a new VoteInfo to send, while a second, empty VoteInfo receives what
 * the service stores.
 */
package com.belrebex.qoffice.biz.vote.data.impl;

import com.belrebex.base.core.BaseService;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.protocol.votesrv.VoteInfo;
import com.belrebex.protocol.votesrv.VoteItem;
import com.belrebex.protocol.votesrv.VoteSrvClient;
import com.belrebex.qoffice.biz.vote.data.VoteRepository;
import com.belrebex.qoffice.biz.vote.model.VoteUser;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The votes live on the VoteSrv service. A non-zero return code becomes an AceException carrying
 * it.
 */
public class VoteRepositoryImpl extends BaseService implements VoteRepository {

    /**
     * Fills result in place and returns the service's code, where 0 means success.
     */
    private interface Call<T> {
        int call(T result);
    }

    private static <T> Observable<T> request(T result, Call<T> call) {
        return Observable.create(emitter -> {
            // When BaseService's connection check reports false, nothing further is emitted from
            // here.
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            int ret = call.call(result);
            if (ret == 0) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        });
    }

    @Override
    public Observable<VoteInfo> createVote(String title, List<String> options, boolean multiple, long deadline, List<VoteUser> voters) {
        VoteInfo vote = new VoteInfo();
        vote.setTitle(title);
        vote.setMultiple(multiple);
        vote.setDeadline(deadline);
        for (String option : options) {
            vote.getOptions().add(new VoteItem(option));
        }
        // A null voter list leaves the voter ids as the new VoteInfo holds them; each given voter
        // adds only its uid.
        if (voters != null) {
            for (VoteUser voter : voters) {
                vote.getVoters().add(voter.uid);
            }
        }
        return request(new VoteInfo(), created -> VoteSrvClient.get().createVote(vote, created));
    }

    @Override
    public Observable<List<VoteInfo>> getVotes() {
        return request(new ArrayList<>(), votes -> VoteSrvClient.get().getVotes(votes));
    }

    @Override
    public Observable<VoteInfo> getVote(long voteId) {
        return request(new VoteInfo(), vote -> VoteSrvClient.get().getVote(voteId, vote));
    }

    @Override
    public Observable<VoteInfo> vote(long voteId, List<Integer> choices) {
        return request(new VoteInfo(), vote -> VoteSrvClient.get().vote(voteId, choices, vote));
    }
}
