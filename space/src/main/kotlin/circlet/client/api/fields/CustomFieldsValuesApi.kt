package circlet.client.api.fields

import circlet.platform.api.Api

/**
 * Reads and sets the custom field values of an entity.
 */
interface CustomFieldsValuesApi : Api {
    suspend fun getValue(entity: CFEntityIdentifier, customField: CFIdentifier): CustomFieldValueData
    suspend fun getValues(entity: CFEntityIdentifier): List<CustomFieldValueData>
    /**
     * Sets one field. setValues takes several updates in one call.
     */
    suspend fun setValue(entity: CFEntityIdentifier, customField: CFIdentifier, newValue: CFInputValue)
    suspend fun setValues(entity: CFEntityIdentifier, customFieldValues: List<CustomFieldValueUpdate>)
}

