/*
 * Caches the table names produced by a SimpleDatastoreNameProvider in a map keyed by entity class,
 * so each class is resolved once per instance. The constructors chain: a parameter provider is
 * wrapped in a resolver, and the resolver in the simple provider.
 */
package com.dorsadex.devtools;

import java.util.HashMap;
import java.util.Map;

public class CacheDatastoreNameProvider implements DatastoreNameProvider {

    /**
     * The key does not include tableName, so a later call for the same class with a different
     * tableName still gets the name stored first.
     */
    private final Map<Class<?>, String> tableNames = new HashMap<>();

    private final SimpleDatastoreNameProvider datastoreNameProvider;

    public CacheDatastoreNameProvider(SimpleDatastoreNameProvider datastoreNameProvider) {
        this.datastoreNameProvider = datastoreNameProvider;
    }

    public CacheDatastoreNameProvider(DatastoreNameResolver datastoreNameResolver) {
        this(new SimpleDatastoreNameProvider(datastoreNameResolver));
    }

    public CacheDatastoreNameProvider(DigitalWorkerParameterProvider parameterProvider) {
        this(new DatastoreNameResolver(parameterProvider));
    }

    // The resolved name is cached per entity class; the first resolution wins.
    @Override
    public String getTableName(Class<?> clazz, String tableName) {
        return tableNames.computeIfAbsent(clazz, aClass -> datastoreNameProvider.getTableName(aClass, tableName));
    }
}
