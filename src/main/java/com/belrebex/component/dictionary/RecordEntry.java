/*
 * A fixed 12-byte record holding a long key and the int index of the next record in a linked list,
 * where -1 marks the end; toBytes and fromBytes convert it big-endian through AutoSignManager.
 */
package com.belrebex.component.dictionary;

/** One record of the index file: a key, and the index of the next record of its list (-1 ends it). */
public class RecordEntry {

    protected long key;
    protected int next = -1;

    public RecordEntry() {
    }

    public RecordEntry(long key, int next) {
        this.key = key;
        this.next = next;
    }

    public long getKey() {
        return key;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[getSize()];
        ByteCursor cursor = new ByteCursor(0);
        AutoSignManager.writeInt((int) (key >>> 32), bytes, cursor);
        AutoSignManager.writeInt((int) key, bytes, cursor);
        AutoSignManager.writeInt(next, bytes, cursor);
        return bytes;
    }

    public boolean fromBytes(byte[] bytes) {
        if (bytes.length < getSize()) return false;
        ByteCursor cursor = new ByteCursor(0);
        long high = AutoSignManager.readInt(bytes, cursor);
        // The low half is masked to unsigned, or a value such as 0x80000000 would sign-extend and
        // overwrite the high half; the high half needs no mask since shifting by 32 drops the
        // extension.
        long low = AutoSignManager.readInt(bytes, cursor) & 0xffffffffL;
        key = (high << 32) | low;
        next = AutoSignManager.readInt(bytes, cursor);
        return true;
    }

    public static int getSize() {
        return 12;
    }
}
