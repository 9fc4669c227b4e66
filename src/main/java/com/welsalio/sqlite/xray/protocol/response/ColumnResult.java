/*
 * Writes and reads a three-field FlatBuffers table for one column result: a byte valueType, an
 * offset value and an int type. Writers open the table, add fields, then close it through
 * endColumnResult, which demands the value field. Readers wrap a finished buffer with
 * getRootAsColumnResult and get 0 or null for absent fields.
 */
package com.welsalio.sqlite.xray.protocol.response;

import com.welsalio.sqlite.xray.google.fbs.FlatBufferBuilder;
import com.welsalio.sqlite.xray.google.fbs.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ColumnResult extends Table {
    /**
     * Slot 2 sits at vtable offset 4 + 2 * 2 = 8, which type() reads; a type equal to the default
     * 0 is not stored and reads back as 0.
     */
    public static void addType(FlatBufferBuilder builder, int type) {
        builder.addInt(2, type, 0);
    }

    public static void addValue(FlatBufferBuilder builder, int value) {
        builder.addOffset(1, value, 0);
    }

    public static void addValueType(FlatBufferBuilder builder, byte valueType) {
        builder.addByte(0, valueType, 0);
    }

    /**
     * Adds the 4-byte type and value before the 1-byte valueType, keeping the larger fields
     * aligned; value must already be written to the builder before startObject.
     */
    public static int createColumnResult(FlatBufferBuilder builder, byte valueType, int value, int type) {
        int flowFlag = TableInfo.f;
        builder.startObject(3);
        ColumnResult.addType(builder, type);
        ColumnResult.addValue(builder, value);
        ColumnResult.addValueType(builder, valueType);
        int o = ColumnResult.endColumnResult(builder);
        if (Table.e) {
            flowFlag++;
            TableInfo.f = flowFlag;
        }
        return o;
    }

    public static int endColumnResult(FlatBufferBuilder builder) {
        int o = builder.endObject();
        // Offset 6 is slot 1, the value field, so closing a table without a value fails here.
        builder.required(o, 6);
        return o;
    }

    public static ColumnResult getRootAsColumnResult(ByteBuffer buffer) {
        return ColumnResult.getRootAsColumnResult(buffer, new ColumnResult());
    }

    public static ColumnResult getRootAsColumnResult(ByteBuffer buffer, ColumnResult columnResult) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the current position is the root table's distance from that position:
        // position 0 holding 12 puts the table at byte 12.
        return columnResult.__assign(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public static void startColumnResult(FlatBufferBuilder builder) {
        builder.startObject(3);
    }

    public ColumnResult __assign(int i, ByteBuffer byteBuffer) {
        this.__init(i, byteBuffer);
        return this;
    }

    public void __init(int i, ByteBuffer byteBuffer) {
        this.c = i;
        this.d = byteBuffer;
    }

    public int type() {
        int o = this.a(8);
        // A non-zero TableInfo.f yields the raw vtable offset instead of the field value.
        if (TableInfo.f != 0) {
            return o;
        }
        return o != 0 ? this.d.getInt(o + this.c) : 0;
    }

    public Table value(Table obj) {
        int o = this.a(6);
        return o != 0 ? this.a(obj, o) : null;
    }

    public byte valueType() {
        int o = this.a(4);
        if (TableInfo.f != 0) {
            return (byte) o;
        }
        return o != 0 ? this.d.get(o + this.c) : 0;
    }
}
