/*
 * Converts a JSON response element into a Batch of Ref<CustomFieldsRecord> by delegating, with the
 * call context, to parse_Batch_Ref_CustomFieldsRecord.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CustomFieldsRecordsProxyCustomFieldsRecordsResultClosure1x1 : suspend (JsonElement, CallContext)-> Batch<Ref<CustomFieldsRecord>> {
    /**
     * As a suspend function type, it fits wherever a suspending JSON-to-result parser is expected.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<CustomFieldsRecord>> {
        return parse_Batch_Ref_CustomFieldsRecord(json, context)
    }
}
