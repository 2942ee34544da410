package circlet.client.api.fields

import circlet.platform.api.Api
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The values of enumeration custom fields.
 */
interface CustomFieldsEnumApi : Api {
    suspend fun bulkUpdateEnumValues(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueModifications: List<CFEnumValueModification>)
    /**
     * Takes the new value's text and returns the created value.
     */
    suspend fun createEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToAdd: String): CFEnumValue
    /**
     * Returns one batch per call. query, ordering and addedByProfileId are optional narrowings and
     * may be null.
     */
    suspend fun getEnumValues(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, query: String?, ordering: EnumValueOrdering?, addedByProfileId: String?, batchInfo: BatchInfo): Batch<CFEnumValue>
    /**
     * Values are removed and renamed by identifier, not by text.
     */
    suspend fun removeEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToRemove: CFEnumValueIdentifier)
    suspend fun updateEnumValue(entityType: CFEntityTypeIdentifier, customField: CFIdentifier, enumValueToUpdate: CFEnumValueIdentifier, newName: String)
}

