/*
 * Supplies the naming patterns plus the use-case code and model version filled into them.
 */
package com.dorsadex.devtools;

public interface DigitalWorkerParameterProvider {

    String getVersionedDatastorePattern();

    String getNonVersionedDatastorePattern();

    String getUseCaseCode();

    String getDataModelVersion();

}
