/*
 * Tests that pin down how table names are built, using a mutable parameter object that feeds a
 * SimpleDatastoreNameProvider. Tests edit that object's fields before calling getTableName, and
 * the next resolution sees the change. Nested classes carry no marking, a bare @Datastore, or an
 * explicit NON_VERSIONED or GLOBAL type, and this selects the pattern. One test checks the caching
 * wrapper instead, and one checks that @StringToNVarchar can still be read at run time.
 */
package com.dorsadex.devtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DatastoreNameProviderTest {

    /**
     * Default patterns. The expected names show that "ds_" is prefixed to the filled pattern.
     */
    private static final String VERSIONED = "{$use_case_code}_{$entity_name}_{$version}";
    private static final String NON_VERSIONED = "{$use_case_code}_{$entity_name}";

    /** The caller's part: answers with values a test may change. */
    static class Parameters implements DigitalWorkerParameterProvider {
        String versionedPattern = VERSIONED;
        String nonVersionedPattern = NON_VERSIONED;
        /**
         * The hyphen here and the dot in the version let the tests show sanitizing, since both
         * come out as underscores.
         */
        String useCaseCode = "my-case";
        String dataModelVersion = "1.2";

        public String getVersionedDatastorePattern() { return versionedPattern; }
        public String getNonVersionedDatastorePattern() { return nonVersionedPattern; }
        public String getUseCaseCode() { return useCaseCode; }
        public String getDataModelVersion() { return dataModelVersion; }
    }

    static class Plain {
    }

    @Datastore
    static class Defaulted {
    }

    @Datastore(type = DatastoreType.NON_VERSIONED)
    @StringToNVarchar
    static class NonVersioned {
        @StringToNVarchar
        String name;
        String code;
    }

    @Datastore(type = DatastoreType.GLOBAL)
    static class Global {
    }

    /**
     * By default JUnit builds a fresh instance for every test method, so field edits made in one
     * test do not reach another.
     */
    private final Parameters parameters = new Parameters();
    private final DatastoreNameProvider provider = new SimpleDatastoreNameProvider(parameters);

    @Test
    void versionedNamesFillAllPlaceholdersSanitized() {
        // Worked example: my-case, Order and 1.2 fill the pattern as my-case_Order_1.2, which
        // becomes ds_my_case_Order_1_2. An unannotated class and a bare @Datastore get the same
        // versioned treatment.
        assertEquals("ds_my_case_Order_1_2", provider.getTableName(Plain.class, "Order"));
        assertEquals("ds_my_case_Order_line_1_2", provider.getTableName(Defaulted.class, "Order-line"));
        parameters.useCaseCode = "{$version}";
        // Placeholder values are inserted literally and not expanded again. {$version} as the
        // use-case code turns into __version_ because each of {, $ and } becomes an underscore.
        assertEquals("ds___version__Order_1_2", provider.getTableName(Plain.class, "Order"));
    }

    @Test
    void nonVersionedNameUsesItsOwnPattern() {
        assertEquals("ds_my_case_Customer", provider.getTableName(NonVersioned.class, "Customer"));
    }

    @Test
    void globalNameSkipsPatternsAndSanitizing() {
        // Setting both patterns to invalid values shows that a GLOBAL entity has them neither
        // checked nor used. The hyphen surviving in the result shows that no sanitizing happens
        // either.
        parameters.versionedPattern = "bad";
        parameters.nonVersionedPattern = "bad";
        assertEquals("ds_Country-list", provider.getTableName(Global.class, "Country-list"));
    }

    @Test
    void patternChecksThrowNamingThePattern() {
        assertRejected(Plain.class, "{$use_case_code}_{$entity_name}", null, "must contain \"{$version}\"");
        assertRejected(Plain.class, "{$use_case_code}_{$version}", null, "must contain \"{$entity_name}\"");
        assertRejected(NonVersioned.class, null, VERSIONED, "must not contain \"{$version}\"");
        assertRejected(NonVersioned.class, null, "{$use_case_code}", "must contain \"{$entity_name}\"");
    }

    /**
     * A null pattern is the one the class's type does not use. The message must contain the reason
     * and end with the offending pattern in quotes.
     */
    private void assertRejected(Class<?> clazz, String versioned, String nonVersioned, String reason) {
        parameters.versionedPattern = versioned;
        parameters.nonVersionedPattern = nonVersioned;
        String pattern = versioned != null ? versioned : nonVersioned;
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> provider.getTableName(clazz, "T"));
        assertTrue(e.getMessage().contains(reason) && e.getMessage().endsWith("\"" + pattern + "\""), e.getMessage());
    }

    @Test
    void cacheResolvesEachClassOnce() {
        // The cache shares the same parameter object, so later edits to it reach only lookups that
        // are not yet cached.
        DatastoreNameProvider cache = new CacheDatastoreNameProvider(parameters);
        assertEquals("ds_my_case_Order_1_2", cache.getTableName(Plain.class, "Order"));
        parameters.dataModelVersion = "2";
        // This call returns the first result even though both version and entity name changed,
        // which shows the cache is keyed by class, not by entity name.
        assertEquals("ds_my_case_Order_1_2", cache.getTableName(Plain.class, "Other"));
        // A class not seen before is resolved afresh and picks up version 2.
        assertEquals("ds_my_case_Item_2", cache.getTableName(Defaulted.class, "Item"));
    }

    @Test
    void stringToNVarcharIsReadableAtRunTime() throws NoSuchFieldException {
        // These checks pass only if the annotation is retained at run time. Its use on this class
        // also shows it may be placed on types as well as fields.
        assertTrue(NonVersioned.class.isAnnotationPresent(StringToNVarchar.class));
        assertTrue(NonVersioned.class.getDeclaredField("name").isAnnotationPresent(StringToNVarchar.class));
        assertFalse(NonVersioned.class.getDeclaredField("code").isAnnotationPresent(StringToNVarchar.class));
    }
}
