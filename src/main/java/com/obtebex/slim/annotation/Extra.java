package com.obtebex.slim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for extras, e.g, Intents and Bundles
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Extra {

    /* Placeholder for the extra key value */
    String value();

    /* Placeholder to mark if the extra is optional */
    boolean optional() default false;
}
