package com.welsalio.sqlite.xray.google.fbs;

// The builder of the protocol tables; the served flatbuffers-java builder does the work
public class FlatBufferBuilder extends com.google.flatbuffers.FlatBufferBuilder {
    // Flow flag read by Table; stays false
    public static boolean r = false;

    // Starts a builder with the given initial buffer size
    public FlatBufferBuilder(int initialSize) {
        super(initialSize);
    }
}
