/*
 * Encodes and decodes a FlatBuffers table answering a database listing: a package name string and
 * a vector of database name strings. Writers build the strings and the names vector first, then
 * open the table, add both fields and close with endGetDatabasesResponse, which requires both.
 * Readers wrap the buffer with getRootAsGetDatabasesResponse and index names with databaseNames(i)
 * up to databaseNamesLength().
 */
package com.welsalio.sqlite.xray.protocol.response;

import com.welsalio.sqlite.xray.google.fbs.FlatBufferBuilder;
import com.welsalio.sqlite.xray.google.fbs.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GetDatabasesResponse extends Table {
    public static void addDatabaseNames(FlatBufferBuilder builder, int databaseNames) {
        builder.addOffset(1, databaseNames, 0);
    }

    public static void addPackageName(FlatBufferBuilder builder, int offset) {
        builder.addOffset(0, offset, 0);
    }

    public static int createDatabaseNamesVector(FlatBufferBuilder builder, int[] data) {
        int flowFlag = TableInfo.f;
        // Each element is a 4-byte offset aligned to 4. FlatBuffers fills vectors back to front,
        // so adding from the last index down leaves data[0] as element 0.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0 && flowFlag == 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createGetDatabasesResponse(FlatBufferBuilder builder, int packageName, int databaseNames) {
        builder.startObject(2);
        GetDatabasesResponse.addDatabaseNames(builder, databaseNames);
        GetDatabasesResponse.addPackageName(builder, packageName);
        return GetDatabasesResponse.endGetDatabasesResponse(builder);
    }

    public static int endGetDatabasesResponse(FlatBufferBuilder builder) {
        int o = builder.endObject();
        // Offsets 4 and 6 are slots 0 and 1, packageName and databaseNames; leaving either out
        // fails on close.
        builder.required(o, 4);
        builder.required(o, 6);
        return o;
    }

    public static GetDatabasesResponse getRootAsGetDatabasesResponse(ByteBuffer buffer) {
        return GetDatabasesResponse.getRootAsGetDatabasesResponse(buffer, new GetDatabasesResponse());
    }

    public static GetDatabasesResponse getRootAsGetDatabasesResponse(ByteBuffer buffer, GetDatabasesResponse response) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return response.__assign(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public static void startDatabaseNamesVector(FlatBufferBuilder builder, int numElements) {
        builder.startVector(4, numElements, 4);
    }

    public static void startGetDatabasesResponse(FlatBufferBuilder builder) {
        builder.startObject(2);
    }

    public GetDatabasesResponse __assign(int i, ByteBuffer byteBuffer) {
        this.__init(i, byteBuffer);
        return this;
    }

    public void __init(int i, ByteBuffer byteBuffer) {
        this.c = i;
        this.d = byteBuffer;
    }

    public String databaseNames(int i) {
        int o = this.a(6);
        // Elements are 4-byte string offsets, so element 2 starts 8 bytes past the first element;
        // null when no vector was written.
        return o != 0 ? this.c(this.e(o) + i * 4) : null;
    }

    public int databaseNamesLength() {
        int o = this.a(6);
        // A non-zero TableInfo.f yields the raw vtable offset instead of the vector length.
        if (TableInfo.f != 0) {
            return o;
        }
        return o != 0 ? this.d(o) : 0;
    }

    public String packageName() {
        int o = this.a(4);
        // Returns null when the field is absent, which a table closed through
        // endGetDatabasesResponse does not allow.
        return o != 0 ? this.c(o + this.c) : null;
    }

    public ByteBuffer packageNameAsByteBuffer() {
        return this.a(4, 1);
    }
}
