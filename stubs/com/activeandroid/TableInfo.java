/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: the table name, row
 * key column and @Column fields (inherited ones included) of a Model class.
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final Map<Field, String> columnNames = new LinkedHashMap<>();

    /**
     * Reads the @Table and @Column annotations of the class and of its superclasses up to Model.
     */
    public TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";

        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columnNames.put(field,
                            column.name().isEmpty() ? field.getName() : column.name());
                }
            }
        }
    }

    /**
     * The fields mapped to columns.
     */
    public Collection<Field> getFields() {
        return columnNames.keySet();
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Name of the row key column.
     */
    String getIdName() {
        return idName;
    }

    Class<? extends Model> getType() {
        return type;
    }

    String getColumnName(Field field) {
        return columnNames.get(field);
    }

    /**
     * CREATE TABLE IF NOT EXISTS statement for the model: the row key column first, then one column
     * per field, typed after the field's Java type.
     */
    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> entry : columnNames.entrySet()) {
            Column column = entry.getKey().getAnnotation(Column.class);
            sql.append(", ").append(entry.getValue()).append(' ')
                    .append(sqlType(entry.getKey().getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // whole numbers, booleans (1/0) and dates (milliseconds)
        return "INTEGER";
    }
}
