/*
 * Builds table names by filling placeholders in patterns from the parameter provider, then adding
 * the ds_ prefix. Each call reads the patterns again and checks them, throwing
 * IllegalStateException if a placeholder is wrongly present or missing. Example: pattern
 * "{$use_case_code}_{$entity_name}_v{$version}" with use case "ab-1", table "Order" and version
 * "1.2" gives "ds_ab_1_Order_v1_2".
 */
package com.dorsadex.devtools;

public class DatastoreNameResolver {

    /**
     * The filled pattern is passed as a format argument rather than as the format itself, so a %
     * inside it is not interpreted.
     */
    public static final String DATASTORE_TABLE_NAME_FORMAT = "ds_%s";
    public static final String USE_CASE_CODE_VARIABLE = "{$use_case_code}";
    public static final String TABLE_NAME_VARIABLE = "{$entity_name}";
    public static final String MODEL_VERSION_VARIABLE = "{$version}";

    private final DigitalWorkerParameterProvider parameterProvider;

    public DatastoreNameResolver(DigitalWorkerParameterProvider parameterProvider) {
        this.parameterProvider = parameterProvider;
    }

    /**
     * Needs both the version and entity placeholders; the use-case placeholder is optional.
     */
    public String resolveVersionedName(String tableName) {
        if (!parameterProvider.getVersionedDatastorePattern().contains(MODEL_VERSION_VARIABLE)) {
            throw new IllegalStateException(String.format("Versioned datastore pattern must contain \"%s\", but instead is \"%s\"", MODEL_VERSION_VARIABLE, parameterProvider.getVersionedDatastorePattern()));
        }
        if (!parameterProvider.getVersionedDatastorePattern().contains(TABLE_NAME_VARIABLE)) {
            throw new IllegalStateException(String.format("Versioned datastore pattern must contain \"%s\", but instead is \"%s\"", TABLE_NAME_VARIABLE, parameterProvider.getVersionedDatastorePattern()));
        }
        return resolvePattern(parameterProvider.getVersionedDatastorePattern(), tableName);
    }

    /**
     * Forbids the version placeholder, so names do not change between model versions; it still
     * needs the entity placeholder.
     */
    public String resolveNonVersionedName(String tableName) {
        if (parameterProvider.getNonVersionedDatastorePattern().contains(MODEL_VERSION_VARIABLE)) {
            throw new IllegalStateException(String.format("Non-versioned datastore pattern must not contain \"%s\", but instead is \"%s\"", MODEL_VERSION_VARIABLE, parameterProvider.getNonVersionedDatastorePattern()));
        }
        if (!parameterProvider.getNonVersionedDatastorePattern().contains(TABLE_NAME_VARIABLE)) {
            throw new IllegalStateException(String.format("Non-version datastore pattern must contain \"%s\", but instead is \"%s\"", TABLE_NAME_VARIABLE, parameterProvider.getNonVersionedDatastorePattern()));
        }
        return resolvePattern(parameterProvider.getNonVersionedDatastorePattern(), tableName);
    }

    /**
     * Uses no pattern and does not sanitize, so tableName is kept as given after the prefix:
     * "Order" becomes "ds_Order".
     */
    public String resolveGlobalName(String tableName) {
        return String.format(DATASTORE_TABLE_NAME_FORMAT, tableName);
    }

    /**
     * Each value is sanitized before it is inserted, and that turns braces and $ into underscores.
     * So text filled in early cannot form a placeholder that a later replace would expand.
     */
    private String resolvePattern(String pattern, String tableName) {
        return String.format(DATASTORE_TABLE_NAME_FORMAT, pattern
                .replace(USE_CASE_CODE_VARIABLE, sanitize(parameterProvider.getUseCaseCode()))
                .replace(TABLE_NAME_VARIABLE, sanitize(tableName))
                .replace(MODEL_VERSION_VARIABLE, sanitize(parameterProvider.getDataModelVersion())));
    }

    // Replaces every non-word character with an underscore.
    private String sanitize(String s) {
        // By default \w covers only ASCII letters, digits and underscore, so accented letters also
        // become underscores.
        return s.replaceAll("[^\\w\\d]", "_");
    }

}
