/*
 * Stand-in for Android Saripaar (com.mobsandgeeks.saripaar), written for this project. A rule for
 * a TextView field: its text must be a number not below value.
 */
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DecimalMin {

    double value();

    String message();
}
