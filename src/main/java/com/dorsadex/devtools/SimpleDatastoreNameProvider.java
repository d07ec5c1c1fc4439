/*
 * Resolves names without caching: it reads the Datastore annotation from the class on every call,
 * uses VERSIONED when the annotation is absent, and lets the chosen DatastoreType call the
 * resolver.
 */
package com.dorsadex.devtools;

import java.util.Optional;

public class SimpleDatastoreNameProvider implements DatastoreNameProvider {

    private final DatastoreNameResolver datastoreNameResolver;

    public SimpleDatastoreNameProvider(DatastoreNameResolver datastoreNameResolver) {
        this.datastoreNameResolver = datastoreNameResolver;
    }

    public SimpleDatastoreNameProvider(DigitalWorkerParameterProvider digitalWorkerParameterProvider) {
        this(new DatastoreNameResolver(digitalWorkerParameterProvider));
    }

    @Override
    public String getTableName(Class<?> clazz, String tableName) {
        // Datastore is not @Inherited, so a subclass with no annotation of its own falls back to
        // VERSIONED even if its superclass is annotated.
        return Optional.ofNullable(clazz.getAnnotation(Datastore.class))
                .map(Datastore::type)
                .orElse(DatastoreType.VERSIONED)
                .resolveName(datastoreNameResolver, tableName);
    }
}
