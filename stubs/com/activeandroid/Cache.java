/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: the table info of each
 * model class registered through the Configuration.
 */
package com.activeandroid;

import java.util.HashMap;
import java.util.Map;

public final class Cache {

    private static final Map<Class<? extends Model>, TableInfo> TABLES = new HashMap<>();

    private Cache() {
    }

    /**
     * Table info of a registered model class; null for a class that was not registered.
     */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        return TABLES.get(type);
    }

    static synchronized void register(TableInfo info) {
        TABLES.put(info.getType(), info);
    }

    static synchronized void clear() {
        TABLES.clear();
    }
}
