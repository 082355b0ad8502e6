package com.belrebex.protocol.userlabelstruct;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A user who gave a label, as the service sends it.
 */
public class LabelUser implements Packable {


    @Override
    public int size() {
        // The field-count byte and one tag byte per field, then the values.
        int size = 1;
        return size;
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
