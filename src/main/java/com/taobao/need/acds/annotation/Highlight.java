/*
 * Marks fields, readable at runtime by reflection; isList, default false, tells whether the marked
 * field is a list.
 */
package com.taobao.need.acds.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Highlight {
    boolean isList() default false;
}
