/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: marks a Model class
 * as a table. Only the attributes the app uses.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    /**
     * Name of the table.
     */
    String name();

    /**
     * Name of the row key column (INTEGER PRIMARY KEY AUTOINCREMENT) that Model manages.
     */
    String id() default "Id";
}
