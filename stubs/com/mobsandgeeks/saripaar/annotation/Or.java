/*
 * Stand-in for Android Saripaar (com.mobsandgeeks.saripaar), written for this project. A marker
 * the app puts on fields that carry several rules. As in the library version the app was written
 * against, it changes nothing: every rule of the field must pass.
 */
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Or {
}
