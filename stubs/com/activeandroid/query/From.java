/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: the FROM part of a
 * SELECT or DELETE, with WHERE (values bound as parameters), ORDER BY and LIMIT; runs it on the
 * ActiveAndroid database and turns the rows into model instances.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * Adds a WHERE condition; several calls are joined with AND. Each '?' in the clause takes the
     * next of the values, bound as a parameter.
     */
    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(clause);
        for (Object arg : args) {
            arguments.add(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = Integer.toString(limit);
        return this;
    }

    /**
     * Runs the query and returns the matching rows as model instances; for a Delete, deletes the
     * matching rows and returns null.
     */
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.getDatabase().execSQL("DELETE FROM " + table() + whereSql(),
                    bindArgs());
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table()).append(whereSql());
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), stringArgs())) {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
        return rows;
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        if (!delete) {
            limit = "1";
        }
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Number of matching rows.
     */
    public int count() {
        return (int) DatabaseUtils.longForQuery(ActiveAndroid.getDatabase(),
                "SELECT COUNT(*) FROM " + table() + whereSql(), stringArgs());
    }

    private String table() {
        return Cache.getTableInfo(type).getTableName();
    }

    private String whereSql() {
        return where.length() > 0 ? " WHERE " + where : "";
    }

    private Object[] bindArgs() {
        Object[] args = new Object[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = bindValue(arguments.get(i));
        }
        return args;
    }

    /**
     * Query parameters go to SQLite as text, as rawQuery takes them; SQLite converts them to the
     * column's type in comparisons with a column.
     */
    private String[] stringArgs() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = bindValue(arguments.get(i));
            args[i] = value == null ? null : value.toString();
        }
        return args;
    }

    /**
     * How a Java value is stored: dates as milliseconds, booleans as 1/0, models as their id.
     */
    static Object bindValue(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Model) {
            return ((Model) value).getId();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Number && !(value instanceof Double)) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
