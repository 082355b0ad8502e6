/*
 * Stores fixed-size RecordEntry records after a 4-byte count, record i at byte 4 + size*i, and
 * threads them into singly linked lists through each entry's next index. insertSorted adds a key
 * to one such list, kept in descending key order. It appends the new record at the end of the file
 * and relinks its predecessor, so existing records are never moved. Record access synchronizes on
 * the instance.
 */
package com.belrebex.component.dictionary;

import java.io.RandomAccessFile;

public class RecordFile {

    protected RandomAccessFile file;
    protected boolean opened = false;
    protected int recordCount = 0;

    /**
     * Opening twice is a no-op. If the file holds more whole records after the count than the
     * count says, the count is raised and written back, so a file of 4 + 3*size bytes with count 2
     * ends up with count 3.
     */
    public boolean open(String fn) {
        if (opened) return true;
        try {
            file = new RandomAccessFile(fn, "");
            if (file.getFD() == null || !file.getFD().valid()) {
                close();
                return false;
            }

            file.seek(0);
            recordCount = AutoSignManager.readInt(file);
            if (recordCount < 0) {
                file.seek(0);
                AutoSignManager.writeInt(file, recordCount);
                recordCount = 0;
            } else {
                int fileRecCount = (int) ((file.length() - 4) / RecordEntry.getSize());
                if (fileRecCount > recordCount) {
                    recordCount = fileRecCount;
                    file.seek(0);
                    AutoSignManager.writeInt(file, recordCount);
                }
            }
        } catch (Exception e) {
            close();
            return false;
        }

        opened = true;
        return true;
    }

    public void close() {
        try {
            if (file != null) {
                file.close();
                file = null;
            }
        } catch (Exception e) {
        }
        recordCount = 0;
        opened = false;
    }

    /**
     * Returns null for an index outside [0, recordCount) or on an I/O error.
     */
    public synchronized RecordEntry readRecord(int index) {
        if (index < 0 || index >= recordCount) return null;

        try {
            file.seek(index * RecordEntry.getSize() + 4);
            byte[] ba = new byte[RecordEntry.getSize()];
            file.read(ba);

            RecordEntry result = new RecordEntry();
            result.fromBytes(ba);
            return result;
        } catch (Throwable ex) {
            return null;
        }
    }

    private synchronized void writeRecord(int index, RecordEntry entry) {
        if (index < 0 || index >= recordCount) return;

        try {
            byte[] ba = entry.toBytes();

            file.seek(index * RecordEntry.getSize() + 4);
            file.write(ba);
        } catch (Exception e) {
        }
    }

    /**
     * Writes at slot recordCount, then bumps the count at offset 0, and returns the slot just
     * written.
     */
    private synchronized int appendRecord(RecordEntry entry) {
        try {
            byte[] ba = entry.toBytes();

            file.seek(this.recordCount * RecordEntry.getSize() + 4);
            file.write(ba);
            int result = this.recordCount;
            this.recordCount++;
            try {
                file.seek(0);
                AutoSignManager.writeInt(file, this.recordCount);
            } catch (Exception e) {
            }
            return result;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * offset is the head index of one descending list, negative when the list is empty, and the
     * list's head afterwards is returned. For a list 9 → 5, inserting 7 stops at 5, appends a
     * record for 7 pointing at 5 and repoints 9 to it, keeping the head. Inserting 12 stops at 9
     * at once, so the new record's index becomes the head.
     */
    public synchronized int insertSorted(long key, int offset) {
        if (!opened) return -1;

        int result = offset;
        int newRecordNext = -1;
        int curRecord = result;
        int prevRecord = -1;
        while (true) {
            if (curRecord < 0) {
                newRecordNext = curRecord;
                break;
            }
            RecordEntry curRecordValue = readRecord(curRecord);
            if (curRecordValue == null) {
                if (prevRecord >= 0) {
                    curRecordValue = readRecord(prevRecord);
                } else {
                    newRecordNext = curRecord;
                }
                break;
            }
            // A key already in the list is not added again.
            if (curRecordValue.getKey() == key) {
                return offset;
            }
            if (curRecordValue.getKey() < key) {
                newRecordNext = curRecord;
                break;
            }
            int tmpNode = curRecordValue.getNext();

            // A record whose next is itself counts as the tail, and the new record is linked after
            // it with next -1.
            if (curRecord == tmpNode) {
                prevRecord = curRecord;
                break;
            }
            prevRecord = curRecord;
            curRecord = tmpNode;
        }

        int newRecord = appendRecord(new RecordEntry(key, newRecordNext));

        if (prevRecord < 0) {
            result = newRecord;
        } else {
            RecordEntry prevRecordValue = readRecord(prevRecord);
            if (prevRecordValue != null) {
                prevRecordValue.setNext(newRecord);
                writeRecord(prevRecord, prevRecordValue);
            }
        }

        return result;
    }
}
