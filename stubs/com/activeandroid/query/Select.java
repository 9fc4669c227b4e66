/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: start of a SELECT
 * query over all columns of a model's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    /**
     * The table to read rows from.
     */
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
