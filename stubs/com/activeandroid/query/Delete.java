/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: start of a DELETE
 * statement on a model's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public Delete() {
    }

    /**
     * The table to delete rows from; execute() on the result runs the DELETE.
     */
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
