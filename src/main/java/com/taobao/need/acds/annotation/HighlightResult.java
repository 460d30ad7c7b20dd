/*
 * Runtime-retained marker annotation for fields, with no attributes, so only its presence can be
 * checked.
 */
package com.taobao.need.acds.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface HighlightResult {
}
