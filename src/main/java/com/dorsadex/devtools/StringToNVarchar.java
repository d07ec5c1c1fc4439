/*
 * Marker annotation with no members, kept at runtime so reflection can find it on fields and
 * types.
 */
package com.dorsadex.devtools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface StringToNVarchar {
}
