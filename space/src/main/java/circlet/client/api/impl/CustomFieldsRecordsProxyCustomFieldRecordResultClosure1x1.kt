/*
 * Turns a JSON response element into a Ref<CustomFieldsRecord> by passing it, with the call
 * context, to parse_Ref_CustomFieldsRecord; the class holds no fields.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CustomFieldsRecordsProxyCustomFieldRecordResultClosure1x1 : suspend (JsonElement, CallContext)->Ref<CustomFieldsRecord> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<CustomFieldsRecord> {
        return parse_Ref_CustomFieldsRecord(json, context)
    }
}
