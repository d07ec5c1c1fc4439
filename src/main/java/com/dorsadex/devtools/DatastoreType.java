/*
 * Each constant calls the matching resolver method. VERSIONED and NON_VERSIONED check the
 * configured pattern and can throw IllegalStateException; GLOBAL does no check.
 */
package com.dorsadex.devtools;

public enum DatastoreType {
    VERSIONED {
        @Override
        public String resolveName(DatastoreNameResolver resolver, String tableName) {
            return resolver.resolveVersionedName(tableName);
        }
    },
    NON_VERSIONED {
        @Override
        public String resolveName(DatastoreNameResolver resolver, String tableName) {
            return resolver.resolveNonVersionedName(tableName);
        }
    },
    GLOBAL {
        @Override
        public String resolveName(DatastoreNameResolver resolver, String tableName) {
            return resolver.resolveGlobalName(tableName);
        }
    };

    public abstract String resolveName(DatastoreNameResolver datastoreNameResolver, String tableName);
}
