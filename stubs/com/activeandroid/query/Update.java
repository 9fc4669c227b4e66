/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: UPDATE statement on a
 * model's table, values bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        this.type = table;
    }

    /**
     * The SET part, e.g. "A = ? , B = ?", with its values.
     */
    public Set set(String set, Object... args) {
        return new Set(set, args);
    }

    public final class Set {

        private final String set;
        private final List<Object> arguments = new ArrayList<>();
        private String where;

        private Set(String set, Object[] args) {
            this.set = set;
            for (Object arg : args) {
                arguments.add(arg);
            }
        }

        /**
         * The WHERE condition, with its values after those of the SET part.
         */
        public Set where(String where, Object... args) {
            this.where = where;
            for (Object arg : args) {
                arguments.add(arg);
            }
            return this;
        }

        /**
         * Runs the UPDATE.
         */
        public void execute() {
            String sql = "UPDATE " + Cache.getTableInfo(type).getTableName() + " SET " + set
                    + (where != null ? " WHERE " + where : "");
            Object[] args = new Object[arguments.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = From.bindValue(arguments.get(i));
            }
            ActiveAndroid.getDatabase().execSQL(sql, args);
        }
    }
}
