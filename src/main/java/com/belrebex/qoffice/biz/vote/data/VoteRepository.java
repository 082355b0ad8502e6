package com.belrebex.qoffice.biz.vote.data;

/**
 * The votes' data, as DataRegistry hands it out.
 */
public interface VoteRepository {
}
