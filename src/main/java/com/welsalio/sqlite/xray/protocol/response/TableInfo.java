package com.welsalio.sqlite.xray.protocol.response;

public final class TableInfo {
    // Flow flag read by the response tables; stays 0
    static int f = 0;
}
