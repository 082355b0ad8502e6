/*
 * Reads and writes big-endian shorts and ints. It works either on a RandomAccessFile at its
 * current position or in a byte array at a ByteCursor's position, which each call advances by the
 * value's size.
 */
package com.belrebex.component.dictionary;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Big-endian shorts and ints in the dictionary's files and records. Reading a file past its
 * end gives -1, which the stores take for an empty or new file.
 */
public class AutoSignManager {

    /**
     * Builds the value most significant byte first, so bytes 0x01 0x02 give 258; end of file at
     * any byte returns -1, which no complete read of up to four bytes can produce.
     */
    private static long readBytes(RandomAccessFile file, int count) throws IOException {
        long value = 0;
        for (int i = 0; i < count; i++) {
            int b = file.read();
            if (b < 0) {
                return -1;
            }
            value = (value << 8) | b;
        }
        return value;
    }

    public static short readShort(RandomAccessFile file) throws IOException {
        long value = readBytes(file, 2);
        return value < 0 ? -1 : (short) value;
    }

    public static int readInt(RandomAccessFile file) throws IOException {
        long value = readBytes(file, 4);
        // Four 0xFF bytes give 4294967295 in the long, which the cast turns into int -1.
        return value < 0 ? -1 : (int) value;
    }

    public static void writeShort(RandomAccessFile file, short value) throws IOException {
        file.writeShort(value);
    }

    public static void writeInt(RandomAccessFile file, int value) throws IOException {
        file.writeInt(value);
    }

    public static short readShort(byte[] bytes, ByteCursor cursor) {
        int p = cursor.getPosition();
        cursor.setPosition(p + 2);
        // Masking with 0xff stops a negative byte from sign-extending over the high bits; reading
        // past the array end throws ArrayIndexOutOfBoundsException.
        return (short) (((bytes[p] & 0xff) << 8) | (bytes[p + 1] & 0xff));
    }

    public static int readInt(byte[] bytes, ByteCursor cursor) {
        int p = cursor.getPosition();
        cursor.setPosition(p + 4);
        return ((bytes[p] & 0xff) << 24) | ((bytes[p + 1] & 0xff) << 16) | ((bytes[p + 2] & 0xff) << 8) | (bytes[p + 3] & 0xff);
    }

    public static void writeShort(short value, byte[] bytes, ByteCursor cursor) {
        int p = cursor.getPosition();
        bytes[p] = (byte) (value >> 8);
        bytes[p + 1] = (byte) value;
        cursor.setPosition(p + 2);
    }

    public static void writeInt(int value, byte[] bytes, ByteCursor cursor) {
        int p = cursor.getPosition();
        bytes[p] = (byte) (value >> 24);
        bytes[p + 1] = (byte) (value >> 16);
        bytes[p + 2] = (byte) (value >> 8);
        bytes[p + 3] = (byte) value;
        cursor.setPosition(p + 4);
    }
}
