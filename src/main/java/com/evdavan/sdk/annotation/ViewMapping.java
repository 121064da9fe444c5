/*
 * Runtime retention lets it be read by reflection; it applies only to fields, and type defaults to
 * "id".
 */
package com.evdavan.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the resource (by default an id) whose view ViewInjector puts into the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewMapping {
    String str_ID();

    String type() default "id";
}
