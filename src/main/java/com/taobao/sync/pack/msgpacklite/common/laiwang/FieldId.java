/*
 * Runtime-retained annotation that attaches one required int id to a field.
 */
package com.taobao.sync.pack.msgpacklite.common.laiwang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldId {
    /**
     * Has no default, so every use must supply it.
     */
    int value();
}
