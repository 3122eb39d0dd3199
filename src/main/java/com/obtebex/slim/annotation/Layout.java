/*
 * Runtime-retained annotation for types that carries one required int, so the value can be read
 * from the class by reflection while the app runs.
 */
package com.obtebex.slim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for the Activity / Fragment layouts.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {
        int value();
}
