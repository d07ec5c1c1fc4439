/*
 * Maps an entity class and its base table name to a datastore table name.
 */
package com.dorsadex.devtools;

public interface DatastoreNameProvider {

    String getTableName(Class<?> clazz, String tableName);

}
