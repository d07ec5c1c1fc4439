/*
 * Class-level annotation, read at runtime, that picks the naming scheme for an entity's table;
 * leaving it off also means VERSIONED.
 */
package com.dorsadex.devtools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Datastore {

    DatastoreType type() default DatastoreType.VERSIONED;

}
