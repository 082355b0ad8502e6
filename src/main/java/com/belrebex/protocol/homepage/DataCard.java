package com.belrebex.protocol.homepage;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A data card as the homepage service sends it. The app reads none of
 * its fields yet, so they are skipped on unpacking.
 */
public class DataCard implements Packable {

    @Override
    public int size() {
        // Only the field-count byte.
        return 1;
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 0);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // No field is read here; the ones the sender writes are skipped.
        for (int i = 0; i < count; i++) {
            packer.skipField();
        }
    }
}
