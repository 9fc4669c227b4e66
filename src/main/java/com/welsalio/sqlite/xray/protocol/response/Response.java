/*
 * Builds and reads the top-level FlatBuffers reply table: a byte contentType, a content table
 * offset and an error string, none of them required. Writers create content and error first, build
 * the table, then call finishResponseBuffer so the root offset is written; readers start from
 * getRootAsResponse on that buffer.
 */
package com.welsalio.sqlite.xray.protocol.response;

import com.welsalio.sqlite.xray.google.fbs.FlatBufferBuilder;
import com.welsalio.sqlite.xray.google.fbs.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Response extends Table {
    public static void addContent(FlatBufferBuilder builder, int content) {
        builder.addOffset(1, content, 0);
    }

    public static void addContentType(FlatBufferBuilder builder, byte contentType) {
        builder.addByte(0, contentType, 0);
    }

    public static void addError(FlatBufferBuilder builder, int error) {
        builder.addOffset(2, error, 0);
    }

    /**
     * Adds the two 4-byte offsets before the 1-byte contentType, keeping the larger fields
     * aligned; any field equal to its default 0 is left out.
     */
    public static int createResponse(FlatBufferBuilder builder, byte contentType, int content, int error) {
        builder.startObject(3);
        Response.addError(builder, error);
        Response.addContent(builder, content);
        Response.addContentType(builder, contentType);
        return Response.endResponse(builder);
    }

    public static int endResponse(FlatBufferBuilder builder) {
        return builder.endObject();
    }

    public static void finishResponseBuffer(FlatBufferBuilder builder, int offset) {
        // Must be the last call on the builder; getRootAsResponse expects the root offset that
        // finish writes at the start of the finished data.
        builder.finish(offset);
    }

    public static Response getRootAsResponse(ByteBuffer buffer) {
        return Response.getRootAsResponse(buffer, new Response());
    }

    public static Response getRootAsResponse(ByteBuffer buffer, Response response) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return response.__assign(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public static void startResponse(FlatBufferBuilder builder) {
        builder.startObject(3);
    }

    public Response __assign(int i, ByteBuffer byteBuffer) {
        this.__init(i, byteBuffer);
        return this;
    }

    public void __init(int i, ByteBuffer byteBuffer) {
        this.c = i;
        this.d = byteBuffer;
    }

    public Table content(Table obj) {
        int o = this.a(6);
        return o != 0 ? this.a(obj, o) : null;
    }

    public byte contentType() {
        int o = this.a(4);
        // A non-zero TableInfo.f yields the raw vtable offset instead of the field value.
        if (TableInfo.f != 0) {
            return (byte) o;
        }
        // When contentType is absent it reads as 0, the same number as ResponseTypes.NONE.
        return o != 0 ? this.d.get(o + this.c) : 0;
    }

    public String error() {
        int o = this.a(8);
        // null means no error string was stored.
        return o != 0 ? this.c(o + this.c) : null;
    }

    public ByteBuffer errorAsByteBuffer() {
        return this.a(8, 1);
    }
}
