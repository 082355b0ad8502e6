package com.belrebex.base.component.aace.model;

/**
 * A reply to one request: the transport retcode (0, or one of the -900xx codes when the call
 * did not complete) and the reply data, which starts with the service's own result int.
 */
public class ResponseNode {

    private final int retcode;
    private final byte[] rspdata;

    public ResponseNode(int retcode, byte[] rspdata) {
        this.retcode = retcode;
        this.rspdata = rspdata;
    }

    public int getRetcode() {
        return retcode;
    }

    public byte[] getRspdata() {
        return rspdata;
    }
}
