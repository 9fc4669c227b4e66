/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: marks a field of a
 * Model as a table column. Only the attributes the app uses.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * Column name; empty means the field's name.
     */
    String name() default "";

    /**
     * Adds a UNIQUE constraint to the column.
     */
    boolean unique() default false;

    /**
     * What SQLite does when an insert or update breaks the UNIQUE constraint.
     */
    ConflictAction onUniqueConflict() default ConflictAction.ABORT;

    /**
     * SQLite conflict resolutions (the name is the SQL keyword).
     */
    enum ConflictAction {
        /** SQLite's default: the statement fails and its changes are undone. */
        ABORT,
        /** The conflicting row is skipped and the statement carries on. */
        IGNORE
    }
}
