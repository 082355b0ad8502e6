/*
 * One trie node in the 14-byte form NodeStore stores: a 16-bit code and three int links, written
 * and read in the same order, with -1 meaning no link. In WordTrie, nextIndex leads to the first
 * child, childIndex to the next sibling, and parentIndex to the node it was inserted under. Code 0
 * marks the end of a stored word.
 */
package com.belrebex.component.dictionary;

public class TrieNode {

    protected short code;    //char
    protected int nextIndex;
    protected int childIndex;
    protected int parentIndex;

    public TrieNode() {
        code = 0;
        nextIndex = -1;
        childIndex = -1;
        parentIndex = -1;
    }

    public TrieNode(short code, int parentIndex) {
        this.code = code;
        this.nextIndex = -1;
        this.childIndex = -1;
        this.parentIndex = parentIndex;
    }

    public short getCode() {
        return code;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int index) {
        this.nextIndex = index;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int index) {
        this.childIndex = index;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[getByteSize()];
        ByteCursor cursor = new ByteCursor(0);
        AutoSignManager.writeShort(code, bytes, cursor);
        AutoSignManager.writeInt(nextIndex, bytes, cursor);
        AutoSignManager.writeInt(childIndex, bytes, cursor);
        AutoSignManager.writeInt(parentIndex, bytes, cursor);
        return bytes;
    }

    /**
     * Rejects arrays shorter than 14 bytes and leaves the fields unchanged.
     */
    public boolean fromBytes(byte[] bytes) {
        if (bytes.length < getByteSize()) return false;

        ByteCursor cursor = new ByteCursor(0);
        code = AutoSignManager.readShort(bytes, cursor);
        nextIndex = AutoSignManager.readInt(bytes, cursor);
        childIndex = AutoSignManager.readInt(bytes, cursor);
        parentIndex = AutoSignManager.readInt(bytes, cursor);
        return true;
    }

    /**
     * The size is 2 + 4*3 bytes, and NodeStore's offsets depend on it.
     */
    public static int getByteSize() {
        return 14;
    }
}
