/*
 * Writes and reads a two-string record: a field-count byte of 2, then a tag byte of 3 before each
 * of uid and name, decoded in that same order.
 */
package com.belrebex.protocol.tasksrv;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

/**
 * A person of a task: uid and name.
 */
public class TaskUser implements Packable {

    protected String uid_;
    protected String name_;

    public TaskUser() {
    }

    public TaskUser(String uid, String name) {
        uid_ = uid;
        name_ = name;
    }

    public String getUid() {
        return uid_;
    }

    public String getName() {
        return name_;
    }

    @Override
    public int size() {
        // The 3 bytes are the count byte and two tag bytes. Each string then adds its own encoded
        // size, and the total must equal what packData writes.
        return 3 + MessagePacker.sizeOfString(uid_) + MessagePacker.sizeOfString(name_);
    }

    @Override
    public void packData(MessagePacker packer) {
        packer.putByte((byte) 2);
        packer.putByte((byte) 3);
        packer.putString(uid_);
        packer.putByte((byte) 3);
        packer.putString(name_);
    }

    @Override
    public void unpackData(MessagePacker packer) throws PackException {
        byte count = packer.getByte();
        // A record with fewer than two fields cannot hold both strings, so it is rejected as a
        // length error before anything is read.
        if (count < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        TaskInfo.expect(packer, 3);
        uid_ = packer.getString();
        TaskInfo.expect(packer, 3);
        name_ = packer.getString();
        // Fields past the second are skipped, so a count of 4 from a newer sender still decodes
        // uid and name and leaves the packer at the record's end.
        for (int i = 2; i < count; i++) {
            packer.skipField();
        }
    }
}
