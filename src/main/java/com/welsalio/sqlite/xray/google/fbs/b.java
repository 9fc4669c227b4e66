package com.welsalio.sqlite.xray.google.fbs;

import java.nio.ByteBuffer;
import java.util.Comparator;

final class b implements Comparator<Integer> {
    // Table whose keys are compared
    private final Table a;
    // Buffer holding the tables
    private final ByteBuffer b;

    b(Table table, ByteBuffer buffer) {
        this.a = table;
        this.b = buffer;
    }

    // Orders two table offsets by their keys
    @Override
    public int compare(Integer first, Integer second) {
        return this.a.a(first, second, this.b);
    }
}
