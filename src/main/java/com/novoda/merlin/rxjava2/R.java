package com.novoda.merlin.rxjava2;

public final class R {
    private R() {
    }
}
