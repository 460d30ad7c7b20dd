/*
 * Decides which fields a schema may include: only public or private fields that are not static
 * qualify, so protected and package-private fields are skipped.
 */
package com.taobao.sync.pack.msgpacklite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldFilter {

    public static boolean canMarshal(Field field){
        boolean can = false;
        int mod = field.getModifiers();
        if( !(Modifier.isPublic(mod) || Modifier.isPrivate(mod)) ||
            Modifier.isStatic(mod)){
        } else {
            can = true;
        }

        return can;
    }

    private FieldFilter() {
    }
}
