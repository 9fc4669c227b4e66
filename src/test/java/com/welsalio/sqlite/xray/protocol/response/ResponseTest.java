/*
 * Builds FlatBuffers messages with FlatBufferBuilder, finishes them into a byte array, and reads
 * them back through the generated accessors to check that the union tag, union content, vector
 * length and scalar fields survive the round trip. Children such as strings, vectors and tables
 * are written before the table that refers to them, since the parent needs their finished offsets.
 */
package com.welsalio.sqlite.xray.protocol.response;

import static org.junit.Assert.assertEquals;

import com.welsalio.sqlite.xray.google.fbs.FlatBufferBuilder;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ResponseTest {
    // A Response carrying a GetDatabasesResponse reads back its tag, union and vector
    @Test
    public void getDatabasesResponseRoundTrip() {
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        // Both strings are created before the vector so their offsets exist when it is written;
        // two offsets make databaseNamesLength read back 2.
        int names = GetDatabasesResponse.createDatabaseNamesVector(builder,
                new int[] {builder.createString("a.db"), builder.createString("b.db")});
        int content = GetDatabasesResponse.createGetDatabasesResponse(builder, builder.createString("p"), names);
        Response.finishResponseBuffer(builder,
                Response.createResponse(builder, ResponseTypes.GetDatabasesResponse, content, 0));

        Response response = Response.getRootAsResponse(ByteBuffer.wrap(builder.sizedByteArray()));
        assertEquals(ResponseTypes.GetDatabasesResponse, response.contentType());
        // The cast holds only because contentType was checked to be GetDatabasesResponse just
        // before.
        GetDatabasesResponse databases = (GetDatabasesResponse) response.content(new GetDatabasesResponse());
        assertEquals(2, databases.databaseNamesLength());
        // "p" encodes to one UTF-8 byte, so the string's buffer has exactly one byte remaining.
        assertEquals(1, databases.packageNameAsByteBuffer().remaining());
    }

    // A ColumnResult reads back its value tag and int type
    @Test
    public void columnResultRoundTrip() {
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        // An empty table stands in for the TextValue, which the tree lacks
        builder.startObject(0);
        // endObject returns the offset of the empty table, which becomes the union value of the
        // column.
        int value = builder.endObject();
        builder.finish(ColumnResult.createColumnResult(builder, ValueTypes.TextValue, value, 3));

        ColumnResult column = ColumnResult.getRootAsColumnResult(ByteBuffer.wrap(builder.sizedByteArray()));
        assertEquals(ValueTypes.TextValue, column.valueType());
        assertEquals(3, column.type());
    }
}
