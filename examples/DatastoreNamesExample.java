/*
 * Resolves table names for three sample entity classes through a caching name provider fed by the
 * four command-line arguments. It prints each class's simple name, its table name and the names of
 * its own fields marked @StringToNVarchar.
 */
import com.dorsadex.devtools.CacheDatastoreNameProvider;
import com.dorsadex.devtools.Datastore;
import com.dorsadex.devtools.DatastoreNameProvider;
import com.dorsadex.devtools.DatastoreType;
import com.dorsadex.devtools.DigitalWorkerParameterProvider;
import com.dorsadex.devtools.StringToNVarchar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the caller: java -cp target/classes examples/DatastoreNamesExample.java
 * VERSIONED_PATTERN NON_VERSIONED_PATTERN USE_CASE_CODE DATA_MODEL_VERSION
 */
public class DatastoreNamesExample {

    /**
     * Has no annotations at all, so its printed field list is empty.
     */
    static class Order {
    }

    @Datastore(type = DatastoreType.NON_VERSIONED)
    static class Customer {
        @StringToNVarchar
        String name;
    }

    @Datastore(type = DatastoreType.GLOBAL)
    static class Country {
    }

    public static void main(String[] args) {
        // Each getter reads its argument only when it is called, so with fewer than four arguments
        // the ArrayIndexOutOfBoundsException comes at that call, not when the provider is built.
        DatastoreNameProvider provider = new CacheDatastoreNameProvider(new DigitalWorkerParameterProvider() {
            public String getVersionedDatastorePattern() { return args[0]; }
            public String getNonVersionedDatastorePattern() { return args[1]; }
            public String getUseCaseCode() { return args[2]; }
            public String getDataModelVersion() { return args[3]; }
        });
        for (Class<?> entity : List.of(Order.class, Customer.class, Country.class)) {
            List<String> nVarcharFields = new ArrayList<>();
            // getDeclaredFields returns only the class's own fields, not inherited ones, so
            // Customer yields [name] and the other two an empty list.
            for (Field field : entity.getDeclaredFields()) {
                if (field.isAnnotationPresent(StringToNVarchar.class)) {
                    nVarcharFields.add(field.getName());
                }
            }
            String name = entity.getSimpleName();
            // The simple name is also the entity name handed to the provider.
            System.out.println(name + " " + provider.getTableName(entity, name) + " " + nVarcharFields);
        }
    }
}
