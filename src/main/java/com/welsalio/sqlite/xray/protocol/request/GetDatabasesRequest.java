/*
 * Reads and builds a request table that has no fields. The reader finds the root table from the
 * offset stored at the buffer's current position. The builder helpers open and close an empty
 * object on a FlatBufferBuilder: call startGetDatabasesRequest, then endGetDatabasesRequest, whose
 * returned offset refers to the finished table.
 */
package com.welsalio.sqlite.xray.protocol.request;

import com.welsalio.sqlite.xray.google.fbs.FlatBufferBuilder;
import com.welsalio.sqlite.xray.google.fbs.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GetDatabasesRequest extends Table {
    public static GetDatabasesRequest getRootAsGetDatabasesRequest(ByteBuffer byteBuffer) {
        return getRootAsGetDatabasesRequest(byteBuffer, new GetDatabasesRequest());
    }

    /**
     * One instance can be reused for many tables, since this only rebinds position and buffer.
     */
    public GetDatabasesRequest __assign(int position, ByteBuffer byteBuffer) {
        __init(position, byteBuffer);
        return this;
    }

    public void __init(int position, ByteBuffer byteBuffer) {
        this.c = position;
        this.d = byteBuffer;
    }

    public static GetDatabasesRequest getRootAsGetDatabasesRequest(ByteBuffer byteBuffer, GetDatabasesRequest getDatabasesRequest) {
        // This changes the byte order of the caller's buffer itself, and the change lasts.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset is relative to the current position: if position 8 holds 16, the table
        // starts at 24.
        return getDatabasesRequest.__assign(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public static void startGetDatabasesRequest(FlatBufferBuilder flatBufferBuilder) {
        // Opens an object that declares zero fields.
        flatBufferBuilder.startObject(0);
    }

    public static int endGetDatabasesRequest(FlatBufferBuilder flatBufferBuilder) {
        return flatBufferBuilder.endObject();
    }
}
