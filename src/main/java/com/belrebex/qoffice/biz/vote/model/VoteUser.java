package com.belrebex.qoffice.biz.vote.model;

import java.io.Serializable;

/**
 * A person who may vote: the chat or member id and the name shown.
 */
public class VoteUser implements Serializable {

    public String uid;
    public String name;
}
