package com.belrebex.base.component.aace.packer;

/**
 * A struct that the packer writes and reads: a field-count byte, then each field as its type
 * tag and value. size() must match what packData writes, byte for byte.
 */
public interface Packable {

    int size();

    void packData(MessagePacker packer);

    void unpackData(MessagePacker packer) throws PackException;
}
