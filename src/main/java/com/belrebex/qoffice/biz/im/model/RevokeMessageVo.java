package com.belrebex.qoffice.biz.im.model;

/**
 * A revoke notice: which message (revokeId) was revoked, by whom, and who had sent it.
 */
public class RevokeMessageVo extends MessageVo {

    public long revokeId;
    public String revokeName;
    public String sendRevokeId;
    public String sendRevokeName;
}
