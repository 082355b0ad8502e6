package com.belrebex.base.component.aace.model;

/**
 * A control packet handed to the connection manager: type 2 opens the connection, type 4 logs
 * the connection in again.
 */
public class SndPkgNode {

    private final int type;

    public SndPkgNode(int type) {
        this.type = type;
    }

    public SndPkgNode(int type, byte[] data, boolean needReply) {
        this(type);
    }

    public int getType() {
        return type;
    }
}
