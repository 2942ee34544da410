package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The custom field values of entities, as records.
 */
interface CustomFieldsRecords : Api {
    /**
     * Each call takes a scope, so one typeKey may name records in the organisation and in
     * containers.
     */
    suspend fun customFieldRecord(typeKey: String, entityId: String, scope: ExtendedTypeScope): Ref<CustomFieldsRecord>
    /**
     * extendedEntityIds may be null. Results come back as references, one batch at a time.
     */
    suspend fun customFieldsRecords(batchInfo: BatchInfo, typeKey: String, extendedEntityIds: List<String>?, scope: ExtendedTypeScope): Batch<Ref<CustomFieldsRecord>>
    /**
     * Values are given as input values for the entity in the given scope.
     */
    suspend fun updateCustomFieldValues(entityId: String, typeKey: String, values: List<CustomFieldInputValue>, scope: ExtendedTypeScope)
}
