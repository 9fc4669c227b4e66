/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: base class of the
 * app's table classes. Saves, deletes and loads one row of the model's table through Android's
 * SQLiteDatabase, values bound as parameters.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {

    /**
     * Row key; null until the row is saved or loaded. Transient so that Gson leaves it out of the
     * JSON of a model.
     */
    private transient Long mId;

    public Model() {
    }

    /**
     * The row key, or null for a model that was never saved or loaded.
     */
    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the model as a new row when it has no id yet, else updates its row. Returns the id;
     * -1 when an insert was skipped by an ON CONFLICT IGNORE column.
     */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : info.getFields()) {
                put(values, info.getColumnName(field), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(info.getTableName(), null, values);
        } else {
            ActiveAndroid.getDatabase().update(info.getTableName(), values,
                    info.getIdName() + " = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    /**
     * Deletes the model's row.
     */
    public final void delete() {
        TableInfo info = Cache.getTableInfo(getClass());
        ActiveAndroid.getDatabase().delete(info.getTableName(), info.getIdName() + " = ?",
                new String[]{String.valueOf(mId)});
    }

    /**
     * Fills the id and the column fields from the current row of the cursor (used by the query
     * builders). Columns missing from the cursor leave their field as it is.
     */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Field field : info.getFields()) {
                int i = cursor.getColumnIndex(info.getColumnName(field));
                if (i >= 0) {
                    field.set(this, read(cursor, i, field.getType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        boolean isNull = cursor.isNull(i);
        if (t == int.class || t == Integer.class) {
            return isNull && !t.isPrimitive() ? null : cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return isNull && !t.isPrimitive() ? null : cursor.getLong(i);
        } else if (t == double.class || t == Double.class) {
            return isNull && !t.isPrimitive() ? null : cursor.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return isNull && !t.isPrimitive() ? null : cursor.getFloat(i);
        } else if (t == short.class || t == Short.class) {
            return isNull && !t.isPrimitive() ? null : cursor.getShort(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return isNull && !t.isPrimitive() ? null : cursor.getInt(i) != 0;
        } else if (isNull) {
            return null;
        } else if (t == Date.class) {
            return new Date(cursor.getLong(i));
        } else if (t == byte[].class) {
            return cursor.getBlob(i);
        }
        return cursor.getString(i);
    }
}
