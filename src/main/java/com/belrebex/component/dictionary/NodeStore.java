/*
 * Persists TrieNode records in a random-access file: a 2-byte signature, a 4-byte node count at
 * offset 2, then fixed 14-byte nodes from offset 6. Node 0 is the root and is also kept in header.
 * Access goes straight to the file unless loadAll has filled nodeCache; in that case getNode,
 * writeNode and appendNode work on the list, and sync2 writes it back in one pass and clears it. A
 * node's children start at its nextIndex and continue through each child's childIndex.
 */
package com.belrebex.component.dictionary;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class NodeStore {

    protected int nodeCount = 1;//file: short signature, then nodeCount, then node-0
    protected RandomAccessFile file = null;
    protected TrieNode header = null;
    protected ArrayList<TrieNode> nodeCache = null;

    /**
     * Resets the stored count to 1 and rewrites the root at offset 6. Node bytes beyond it stay in
     * the file but can no longer be read, since readNode is bounded by nodeCount.
     */
    protected void writeHeader() throws IOException {
        if (file == null) return;
        this.nodeCount = 1;

        file.seek(2);
        AutoSignManager.writeInt(file, nodeCount);

        byte[] headerBytes = header.toBytes();
        file.seek(6);
        file.write(headerBytes);

        return;
    }

    public boolean open(String filename) {
        //打开文件
        try {
            file = new RandomAccessFile(filename, "");
        } catch (FileNotFoundException fnf) {
            closeFile();
            return false;
        }
        //读取文件签名：-1表示空文件，0x0101表示有效的trie文件
        try {
            header = new TrieNode();
            short signature = AutoSignManager.readShort(file);
            if (signature == -1) {//make header

                file.seek(0);
                AutoSignManager.writeShort(file, (short) 0x0101);
                writeHeader();
                return true;
            } else if (signature != 0x0101) {
                closeFile();
                return false;
            }
            nodeCount = AutoSignManager.readInt(file);
            // A count below 1 or a root shorter than 14 bytes reinitializes the file instead of
            // failing the open.
            if (nodeCount < 1) {
                writeHeader();
                return true;
            }

            byte[] bytes = new byte[TrieNode.getByteSize()];
            int c = file.read(bytes);
            if (c < TrieNode.getByteSize()) {
                writeHeader();
                return true;
            }

            header.fromBytes(bytes);

            return true;
        } catch (Exception ioe) {
            closeFile();
            return false;
        }
    }

    /**
     * Node i sits at byte 6 + 14*i, so node 3 is read from byte 48. Returns null for an index
     * outside [0, nodeCount) or on an I/O error.
     */
    protected TrieNode readNode(int nodeIndex) {
        if (file == null) return null;
        if (nodeIndex < 0 || nodeIndex >= nodeCount) return null;
        int offset = nodeIndex * TrieNode.getByteSize() + 6;

        try {
            file.seek(offset);
            byte[] bytes = new byte[TrieNode.getByteSize()];
            file.read(bytes);

            TrieNode result = new TrieNode();
            result.fromBytes(bytes);
            return result;
        } catch (Exception ioe) {
            return null;
        }
    }

    public TrieNode getNode(int nodeIndex) {
        if (nodeCache != null) {
            if (nodeIndex < 0 || nodeIndex >= nodeCache.size()) return null;
            return nodeCache.get(nodeIndex);
        } else {
            return readNode(nodeIndex);
        }
    }

    /**
     * Reuses header as entry 0 and reads the remaining nodes in order. It stops at the first
     * unreadable node, so the cache may hold fewer than nodeCount entries. A second call keeps the
     * existing cache.
     */
    public void loadAll() {
        if (nodeCache != null) return;

        nodeCache = new ArrayList<TrieNode>(nodeCount);
        nodeCache.add(header);
        int nodeIndex = 1;
        while (nodeIndex < nodeCount) {
            TrieNode node = readNode(nodeIndex);
            if (node == null) break;
            nodeCache.add(node);
            nodeIndex++;
        }
    }

    /**
     * Writes every cached node contiguously from offset 6 in batches of at most 100, so 250 nodes
     * go out as 100, 100 and 50. The new count is written at offset 2 only afterwards. Errors are
     * ignored and the cache is dropped either way, so later access returns to file mode.
     */
    protected void flushAll() {
        if (file == null) return;
        if (nodeCache == null || nodeCache.size() == 0) return;

        try {
            file.seek(6);//offset for node 0
            header = nodeCache.get(0);

            int iterIndex = 0;
            while (iterIndex < nodeCache.size()) {
                int writeSize = 100;
                if ((iterIndex + 100) > nodeCache.size()) {
                    writeSize = nodeCache.size() - iterIndex;
                }
                byte[] writeBytes = new byte[TrieNode.getByteSize() * writeSize];
                for (int index = 0; index < writeSize; index++) {
                    TrieNode node = nodeCache.get(iterIndex + index);
                    byte[] buf = node.toBytes();
                    System.arraycopy(buf, 0, writeBytes, TrieNode.getByteSize() * index, TrieNode.getByteSize());
                }
                file.write(writeBytes);

                iterIndex += writeSize;
            }

            //然后再修改nodeCount
            this.nodeCount = nodeCache.size();
            file.seek(2);
            AutoSignManager.writeInt(file, nodeCount);
        } catch (Exception e) {
        }
        nodeCache = null;
    }


    public void closeFile() {
        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
            }
            file = null;
        }
        nodeCache = null;
    }

    /**
     * Writing back the cache also clears it, so after a sync the store works on the file until
     * loadAll runs again. The descriptor sync then forces the data to the device, and its failures
     * are ignored.
     */
    public void sync2() {
        if (nodeCache != null) {
            flushAll();
        }
        if (file == null) return;
        try {
            file.getFD().sync();
        } catch (Throwable trw) {
        }

    }

    /**
     * Only overwrites existing slots, in the cache or at byte 6 + 14*index in the file. New nodes
     * must go through appendNode.
     */
    public boolean writeNode(int nodeIndex, TrieNode node) {
        if (file == null) return false;
        if (nodeIndex < 0) return false;
        if (nodeCache != null) {
            if (nodeIndex >= nodeCache.size()) return false;
            nodeCache.set(nodeIndex, node);
            return true;
        }
        if (nodeIndex >= nodeCount) return false;

        int offset = nodeIndex * TrieNode.getByteSize() + 6;
        byte[] bytes = node.toBytes();

        try {
            file.seek(offset);
            file.write(bytes);
            return true;
        } catch (Exception ioe) {
            return false;
        }
    }

    /**
     * Returns the new node's index. In file mode with nodeCount 5, the node is written at byte 76,
     * 5 is returned and the stored count becomes 6. Returns -1 when no file is open or the write
     * fails.
     */
    public int appendNode(TrieNode node) {
        if (file == null) return -1;

        if (nodeCache != null) {
            int index = nodeCache.size();
            nodeCache.add(node);
            nodeCount = nodeCache.size();
            return index;
        } else {
            int offset = (nodeCount) * TrieNode.getByteSize() + 6;
            byte[] bytes = node.toBytes();

            try {
                file.seek(offset);
                file.write(bytes);

                int index = nodeCount++;

                file.seek(2);
                AutoSignManager.writeInt(file, nodeCount);
                return index;
            } catch (Exception ioe) {
                return -1;
            }
        }

    }

    /**
     * Scans the first child and then the childIndex chain for linkCode; on a hit it returns that
     * node with the cursor on its index. Otherwise it returns the last sibling visited, whose code
     * differs, with the cursor on that sibling. It returns null when there are no children or the
     * chain reaches an unreadable index, and the cursor then holds the last index visited or -1.
     */
    public TrieNode findChild(int linkCode, TrieNode node, ByteCursor offsetCursor) {
        int cdIndex = node.getNextIndex();
        TrieNode cdNode = null;
        int preOffset = -1;
        while (cdIndex >= 0) {
            cdNode = getNode(cdIndex);
            if (cdNode == null) break;
            if (cdNode.getCode() == linkCode) {
                preOffset = cdIndex;
                break;
            }
            preOffset = cdIndex;
            cdIndex = cdNode.getChildIndex();
        }
        offsetCursor.setPosition(preOffset);
        return cdNode;
    }

    /**
     * Returns 0 for & + - ( ) and space, and 1 for '.' and '@'. It returns -1 for anything else
     * below '0', for ASCII above 'z', for U+3000 to U+303F, and for U+FF00 upward. All other
     * characters give 1, so char 0 gives -1, which WordTrie uses as its end-of-word code.
     */
    public static int classifyChar(char let) {
        switch (let) {
            case '&':
            case '+':
            case '-':
            case '(':
            case ')':
            case ' ':
                return 0;
            case '.':
            case '@':
                return 1;
            default:
                if (let < '0' || (let > 'z' && let <= 127)) return -1;
                if (let >= 0x3000 && let <= 0x303F) return -1;
                if (let >= 0xFF00) return -1;
        }
        return 1;
    }
}
