/*
 * Encodes and decodes values in a tagged, varint-based format over one byte array and a cursor,
 * pos. Writers store values at pos in a buffer the caller has sized with the size functions.
 * Readers advance pos through an input buffer and throw PackException when it runs out. Whole
 * structs go through pack and unpack via Packable, whose size and packData must agree. skipField
 * lets a reader pass over a field it does not expect by recursing through lists, maps and structs.
 */
package com.belrebex.base.component.aace.packer;

import java.nio.charset.StandardCharsets;

/**
 * Writes and reads the aace wire format. A message or struct is a field-count byte followed by
 * its fields; each field is a type tag and a value. Tags: 0 null, 1 boolean (one byte), 2 integer
 * (int, long and short alike, as a zigzag varint), 3 string (varint length, then UTF-8), 4 list
 * (the element's tag follows the 4; then a varint count, or a single 0 byte for a null list, and
 * the elements), 5 map (key and value tags follow the 5; then count and pairs), 6 struct (its own
 * count byte and fields), 7 double (eight bytes), 8 bytes (varint length, then the bytes).
 * <p>
 * The output buffer is sized beforehand from the size functions, which must match the writes.
 * Reads throw PackException(3) when the data ends early. The generated code calls the same
 * operations under several names; each name below delegates to one implementation.
 */
public class MessagePacker {

    /**
     * One tag byte precedes each field value; matchType compares these exactly.
     */
    public static final byte TYPE_NULL = 0, TYPE_BOOL = 1, TYPE_INT = 2, TYPE_STRING = 3, TYPE_LIST = 4,
            TYPE_MAP = 5, TYPE_STRUCT = 6, TYPE_DOUBLE = 7, TYPE_BYTES = 8;

    /** A field's type: its tag, with the element (list) or key and value (map) types after it. */
    public static class FieldType {
        /**
         * All four fields hold the same tag byte, so reading any of them gives the same answer.
         */
        public byte type, baseType, typeCode, byte_value_;
        /**
         * Empty except for lists (one element type) and maps (key type, then value type).
         */
        public FieldType[] subTypes = new FieldType[0];

        FieldType(byte tag) {
            type = baseType = typeCode = byte_value_ = tag;
        }
    }

    private byte[] buffer;
    /**
     * The next byte to write or read; each put or get moves it forward.
     */
    private int pos;

    // ---- buffers ----

    public void setOutputBuffer(byte[] data) {
        // The array is written in place and never grown; a write past its end throws
        // ArrayIndexOutOfBoundsException.
        buffer = data;
        pos = 0;
    }

    public void setInputBuffer(byte[] data) {
        // Null input reads as empty, so the first read throws PackException(3) rather than
        // NullPointerException.
        buffer = data == null ? new byte[0] : data;
        pos = 0;
    }

    public int position() {
        return pos;
    }

    /**
     * Each of these names only calls setOutputBuffer.
     */
    public void setOutBuffer(byte[] d) { setOutputBuffer(d); }
    public void setOutput(byte[] d) { setOutputBuffer(d); }
    public void setPackBuffer(byte[] d) { setOutputBuffer(d); }
    public void setWriteBuffer(byte[] d) { setOutputBuffer(d); }
    public void wrapOutput(byte[] d) { setOutputBuffer(d); }
    public void resetOutBuff(byte[] d) { setOutputBuffer(d); }
    public void resetOutBuffer(byte[] d) { setOutputBuffer(d); }
    /**
     * Each of these names only calls setInputBuffer; setBuffer also means input.
     */
    public void setInBuffer(byte[] d) { setInputBuffer(d); }
    public void setInput(byte[] d) { setInputBuffer(d); }
    public void setUnpackBuffer(byte[] d) { setInputBuffer(d); }
    public void setReadBuffer(byte[] d) { setInputBuffer(d); }
    public void wrapInput(byte[] d) { setInputBuffer(d); }
    public void resetInBuff(byte[] d) { setInputBuffer(d); }
    public void resetInBuffer(byte[] d) { setInputBuffer(d); }
    public void setBuffer(byte[] d) { setInputBuffer(d); }

    // ---- sizes ----

    public static int sizeOfLong(long v) {
        // Zigzag keeps small negatives short (0→0, -1→1, 1→2, -64→127), then one byte is counted
        // per 7 bits. For example, 300 zigzags to 600, which needs 2 bytes.
        long z = (v << 1) ^ (v >> 63);
        int n = 1;
        while ((z >>>= 7) != 0) n++;
        return n;
    }

    public static int sizeOfString(String s) {
        // The length counts UTF-8 bytes, not chars: "é" is 2 bytes plus a 1-byte length, so 3.
        // Null is sized as length zero.
        int n = s == null ? 0 : s.getBytes(StandardCharsets.UTF_8).length;
        return sizeOfLong(n) + n;
    }

    public static int sizeOfBytes(byte[] b) {
        int n = b == null ? 0 : b.length;
        return sizeOfLong(n) + n;
    }

    public static int sizeOfDouble(double v) {
        // Always eight bytes; the argument only matches the other size calls.
        return 8;
    }

    /**
     * Widening int or short to long gives the same zigzag size that putInt and putShort write.
     */
    public static int sizeOfInt(int v) { return sizeOfLong(v); }
    public static int intSize(int v) { return sizeOfLong(v); }
    public static int sizeInt(int v) { return sizeOfLong(v); }
    public static int getIntSize(int v) { return sizeOfLong(v); }
    public static int intLen(int v) { return sizeOfLong(v); }
    public static int lengthOfInt(int v) { return sizeOfLong(v); }
    public static int sizeOfVarInt32(int v) { return sizeOfLong(v); }
    public static int sizeOfArrayHeader(int v) { return sizeOfLong(v); }
    public static int sizeOfShort(short v) { return sizeOfLong(v); }
    public static int longSize(long v) { return sizeOfLong(v); }
    public static int sizeLong(long v) { return sizeOfLong(v); }
    public static int getLongSize(long v) { return sizeOfLong(v); }
    public static int longLen(long v) { return sizeOfLong(v); }
    public static int lengthOfLong(long v) { return sizeOfLong(v); }
    public static int sizeOfInt64(long v) { return sizeOfLong(v); }
    public static int stringSize(String s) { return sizeOfString(s); }
    public static int sizeString(String s) { return sizeOfString(s); }
    public static int getStringSize(String s) { return sizeOfString(s); }
    public static int stringLen(String s) { return sizeOfString(s); }
    public static int lengthOfString(String s) { return sizeOfString(s); }
    public static int sizeDouble(double v) { return 8; }
    public static int doubleSize(double v) { return 8; }

    // ---- type tags ----

    public static boolean matchType(byte actual, byte expected) {
        // Exact tag equality, with no widening between types.
        return actual == expected;
    }

    public static boolean typeMatches(byte t, byte e) { return matchType(t, e); }
    public static boolean checkType(byte t, byte e) { return matchType(t, e); }
    public static boolean isType(byte t, byte e) { return matchType(t, e); }
    public static boolean isTypeMatch(byte t, byte e) { return matchType(t, e); }
    public static boolean match(byte t, byte e) { return matchType(t, e); }

    // ---- whole structs ----

    public static byte[] pack(Packable p) {
        // size() must equal the bytes packData writes: too small throws while packing, too large
        // leaves zero bytes at the end.
        byte[] data = new byte[p.size()];
        MessagePacker packer = new MessagePacker();
        packer.setOutputBuffer(data);
        p.packData(packer);
        return data;
    }

    /** Returns false when the data does not hold the struct. */
    public static boolean unpack(byte[] data, Packable p) {
        MessagePacker packer = new MessagePacker();
        packer.setInputBuffer(data);
        try {
            // Any PackException from a short or mistyped field turns into false.
            p.unpackData(packer);
            return true;
        } catch (PackException e) {
            return false;
        }
    }

    // ---- writing ----

    public void putByte(byte v) {
        buffer[pos++] = v;
    }

    public void putLong(long v) {
        // Same zigzag as sizeOfLong; the low 7 bits go first, with the high bit set on every byte
        // but the last. For example, -1 becomes the single byte 0x01, and 300 (zigzag 600) becomes
        // 0xD8 0x04.
        long z = (v << 1) ^ (v >> 63);
        while ((z & ~0x7FL) != 0) {
            buffer[pos++] = (byte) ((z & 0x7F) | 0x80);
            z >>>= 7;
        }
        buffer[pos++] = (byte) z;
    }

    public void putBytes(byte[] b) {
        int n = b == null ? 0 : b.length;
        // Null and empty are both written as length 0 and read back as an empty array.
        putLong(n);
        if (n > 0) System.arraycopy(b, 0, buffer, pos, n);
        pos += n;
    }

    public void putString(String s) {
        // A null string is written with length zero.
        putBytes(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    public void putBoolean(boolean v) {
        buffer[pos++] = (byte) (v ? 1 : 0);
    }

    public void putDouble(double v) {
        // Writes the IEEE 754 bits highest byte first; getDouble reverses this order.
        long bits = Double.doubleToLongBits(v);
        for (int i = 7; i >= 0; i--) buffer[pos++] = (byte) (bits >>> (i * 8));
    }

    /**
     * Each alias calls one writer; int and short widen to long, so all integers share the varint
     * form.
     */
    public void packByte(byte v) { putByte(v); }
    public void writeByte(byte v) { putByte(v); }
    public void writeTag(byte v) { putByte(v); }
    public void putInt(int v) { putLong(v); }
    public void packInt(int v) { putLong(v); }
    public void writeInt(int v) { putLong(v); }
    public void packVarInt32(int v) { putLong(v); }
    public void putArrayHeader(int v) { putLong(v); }
    public void putShort(short v) { putLong(v); }
    public void packLong(long v) { putLong(v); }
    public void packInt64(long v) { putLong(v); }
    public void writeLong(long v) { putLong(v); }
    public void packString(String s) { putString(s); }
    public void writeString(String s) { putString(s); }
    public void packBoolean(boolean v) { putBoolean(v); }
    public void packBool(boolean v) { putBoolean(v); }
    public void putBool(boolean v) { putBoolean(v); }
    public void writeBoolean(boolean v) { putBoolean(v); }
    public void packDouble(double v) { putDouble(v); }
    public void writeDouble(double v) { putDouble(v); }
    public void packBytes(byte[] b) { putBytes(b); }

    // ---- reading ----

    private byte next() throws PackException {
        // The one bounds check, which turns reading past the end into PackException(3).
        if (pos >= buffer.length) throw new PackException(3, "PACK_LENGTH_ERROR");
        return buffer[pos++];
    }

    public byte getByte() throws PackException {
        return next();
    }

    public long getLong() throws PackException {
        long z = 0;
        for (int shift = 0; ; shift += 7) {
            // More than ten 7-bit groups cannot form a 64-bit value, so an endless run of
            // continuation bits ends in a length error.
            if (shift > 63) throw new PackException(3, "PACK_LENGTH_ERROR");
            byte b = next();
            z |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) break;
        }
        // Undoes zigzag: 1→-1, 2→1, 600→300.
        return (z >>> 1) ^ -(z & 1);
    }

    public int getInt() throws PackException {
        // The cast keeps only the low 32 bits of a value outside int range.
        return (int) getLong();
    }

    public byte[] getBytes() throws PackException {
        int n = getInt();
        // Rejects negative lengths and lengths past the end before allocating, so a bad length
        // cannot ask for a huge array.
        if (n < 0 || n > buffer.length - pos) throw new PackException(3, "PACK_LENGTH_ERROR");
        byte[] b = new byte[n];
        System.arraycopy(buffer, pos, b, 0, n);
        pos += n;
        return b;
    }

    public String getString() throws PackException {
        return new String(getBytes(), StandardCharsets.UTF_8);
    }

    public boolean getBoolean() throws PackException {
        return next() != 0;
    }

    public double getDouble() throws PackException {
        long bits = 0;
        // Assembles the eight bytes highest first, matching putDouble.
        for (int i = 0; i < 8; i++) bits = (bits << 8) | (next() & 0xFF);
        return Double.longBitsToDouble(bits);
    }

    /** Reads a field's type tag, and after a list or map tag the types of its contents. */
    public FieldType getFieldType() throws PackException {
        FieldType t = new FieldType(next());
        // The recursion nests: a list of maps reads tag 4, then 5 and its two tags, giving one
        // subtype that itself has two.
        if (t.type == TYPE_LIST) t.subTypes = new FieldType[]{getFieldType()};
        else if (t.type == TYPE_MAP) t.subTypes = new FieldType[]{getFieldType(), getFieldType()};
        return t;
    }

    /** Skips one field: its type and its value. */
    public void skipField() throws PackException {
        skipValue(getFieldType());
    }

    private void skipValue(FieldType t) throws PackException {
        switch (t.type) {
            case TYPE_NULL:
                break;
            case TYPE_BOOL:
                next();
                break;
            case TYPE_INT:
                getLong();
                break;
            case TYPE_STRING:
            case TYPE_BYTES:
                getBytes();
                break;
            case TYPE_LIST:
            case TYPE_MAP:
                int n = getInt();
                // Counts outside 0 to 10485760 are refused, which bounds the loop; a null list's
                // single 0 byte reads as count zero.
                if (n < 0 || n > 10 * 1024 * 1024) throw new PackException(3, "PACK_LENGTH_ERROR");
                for (int i = 0; i < n; i++) {
                    // Each list element skips its one subtype; each map entry skips its key, then
                    // its value.
                    for (FieldType sub : t.subTypes) skipValue(sub);
                }
                break;
            case TYPE_STRUCT:
                // A struct carries its own count byte, then each field with its own tag.
                int fields = next();
                for (int i = 0; i < fields; i++) skipField();
                break;
            case TYPE_DOUBLE:
                getDouble();
                break;
            default:
                // An unknown tag stops the skip with PackException(5), because the reader cannot
                // tell how long the value is.
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
    }

    public byte unpackByte() throws PackException { return next(); }
    public byte readByte() throws PackException { return next(); }
    /**
     * readLength, getFieldCount and getFieldNum read one raw byte, such as a struct's field count,
     * not a varint.
     */
    public byte readLength() throws PackException { return next(); }
    public byte getFieldCount() throws PackException { return next(); }
    public byte getFieldNum() throws PackException { return next(); }
    public int unpackInt() throws PackException { return getInt(); }
    public int readInt() throws PackException { return getInt(); }
    public int unpackVarInt32() throws PackException { return getInt(); }
    /**
     * The cast keeps only the low 16 bits of the varint.
     */
    public short getShort() throws PackException { return (short) getLong(); }
    public long unpackLong() throws PackException { return getLong(); }
    public long unpackInt64() throws PackException { return getLong(); }
    public long readLong() throws PackException { return getLong(); }
    public String unpackString() throws PackException { return getString(); }
    public String readString() throws PackException { return getString(); }
    public boolean unpackBoolean() throws PackException { return getBoolean(); }
    public boolean unpackBool() throws PackException { return getBoolean(); }
    public boolean readBoolean() throws PackException { return getBoolean(); }
    public boolean readBool() throws PackException { return getBoolean(); }
    public boolean getBool() throws PackException { return getBoolean(); }
    /**
     * This reads a boolean value byte, tag 1.
     */
    public boolean unpackTypeOneValue() throws PackException { return getBoolean(); }
    public double unpackDouble() throws PackException { return getDouble(); }
    public double readDouble() throws PackException { return getDouble(); }
    public byte[] unpackBytes() throws PackException { return getBytes(); }
    public byte[] readBytes() throws PackException { return getBytes(); }
    /**
     * Every one of these reads a fresh tag and moves pos, peekField and peekTag included.
     */
    public FieldType getField() throws PackException { return getFieldType(); }
    public FieldType getFieldInfo() throws PackException { return getFieldType(); }
    public FieldType getFieldUnit() throws PackException { return getFieldType(); }
    public FieldType nextField() throws PackException { return getFieldType(); }
    public FieldType peekField() throws PackException { return getFieldType(); }
    public FieldType readField() throws PackException { return getFieldType(); }
    public FieldType readFieldDescriptor() throws PackException { return getFieldType(); }
    public FieldType readFieldHead() throws PackException { return getFieldType(); }
    public FieldType readFieldHeader() throws PackException { return getFieldType(); }
    public FieldType readFieldInfo() throws PackException { return getFieldType(); }
    public FieldType readFieldType() throws PackException { return getFieldType(); }
    public FieldType readHeader() throws PackException { return getFieldType(); }
    public FieldType readTag() throws PackException { return getFieldType(); }
    public FieldType unpackField() throws PackException { return getFieldType(); }
    public FieldType unpackFieldType() throws PackException { return getFieldType(); }
    public FieldType peekTag() throws PackException { return getFieldType(); }
    public FieldType currentTag() throws PackException { return getFieldType(); }
}
