package com.welsalio.sqlite.xray.google.fbs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.Arrays;

public class Table {
    public static boolean e = false;
    private static final ThreadLocal<CharsetDecoder> a = new c();
    public static final ThreadLocal<Charset> UTF8_CHARSET = new d();
    private static final ThreadLocal<CharBuffer> b = new ThreadLocal<>();

    // Position of this table inside the buffer
    protected int c;
    // Buffer holding the table
    protected ByteBuffer d;

    // Looks up a field's offset in the vtable; 0 when the field is absent
    protected int a(int field) {
        int vtable = this.c - this.d.getInt(this.c);
        boolean flag = FlatBufferBuilder.r;
        if (!flag) {
            if (field < this.d.getShort(vtable)) {
                return this.d.getShort(vtable + field);
            }
            return 0;
        }
        return field;
    }

    // Follows the relative reference stored at the given position
    protected int b(int position) {
        return position + this.d.getInt(position);
    }

    // Start of the vector's elements, just past its length
    protected int e(int offset) {
        return this.c + offset + this.d.getInt(this.c + offset) + 4;
    }

    // Number of elements in the vector
    protected int d(int offset) {
        return this.d.getInt(this.c + offset + this.d.getInt(this.c + offset));
    }

    // Points the given table at the referenced sub-table
    protected Table a(Table table, int offset) {
        table.c = b(this.c + offset);
        table.d = this.d;
        return table;
    }

    // Decodes the string referenced at the given position
    protected String c(int position) {
        boolean flag = FlatBufferBuilder.r;
        CharsetDecoder decoder = a.get();
        decoder.reset();
        int start = position + this.d.getInt(position);
        ByteBuffer duplicate = this.d.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int length = duplicate.getInt(start);
        duplicate.position(start + 4);
        duplicate.limit((start + 4) + length);
        int maxChars = (int) (length * decoder.maxCharsPerByte());
        CharBuffer charBuffer = b.get();
        if (!flag && (charBuffer == null || charBuffer.capacity() < maxChars)) {
            charBuffer = CharBuffer.allocate(maxChars);
            b.set(charBuffer);
        }
        charBuffer.clear();
        try {
            CoderResult result = decoder.decode(duplicate, charBuffer, true);
            if (!flag) {
                if (!result.isUnderflow()) {
                    result.throwException();
                }
            } else {
                result.throwException();
            }
            String text = charBuffer.flip().toString();
            if (e) {
                if (!flag) {
                    flag = true;
                } else {
                    flag = false;
                }
                FlatBufferBuilder.r = flag;
            }
            return text;
        } catch (CharacterCodingException ex) {
            throw new Error(ex);
        }
    }

    // Returns a view of the vector's bytes, or null when the field is absent
    protected ByteBuffer a(int field, int elementSize) {
        int offset = a(field);
        if (offset == 0) {
            return null;
        }
        ByteBuffer order = this.d.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int vectorStart = e(offset);
        order.position(vectorStart);
        order.limit((d(offset) * elementSize) + vectorStart);
        return order;
    }

    // Default comparison treats all entries as equal
    protected int a(Integer first, Integer second, ByteBuffer buffer) {
        return 0;
    }

    // Sorts the given table offsets in place
    protected void a(int[] offsets, ByteBuffer buffer) {
        boolean flag = FlatBufferBuilder.r;
        Integer[] sorted = new Integer[offsets.length];
        int index = 0;
        while (true) {
            if (index < offsets.length) {
                sorted[index] = offsets[index];
                index++;
                if (flag) {
                    break;
                }
            } else {
                Arrays.sort(sorted, new b(this, buffer));
                break;
            }
        }
        for (int target = 0; target < offsets.length; target++) {
            offsets[target] = sorted[target].intValue();
            if (flag) {
                return;
            }
        }
    }

    public ByteBuffer getByteBuffer() {
        return this.d;
    }
}
