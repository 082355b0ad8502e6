package com.belrebex.qoffice.biz.vote.data.impl;

import com.belrebex.qoffice.biz.vote.data.VoteRepository;

public class VoteRepositoryImpl implements VoteRepository {
}
