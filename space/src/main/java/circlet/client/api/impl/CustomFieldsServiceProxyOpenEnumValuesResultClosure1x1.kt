/*
 * Parses a JSON response element into a Batch<EnumValueData> through parse_Batch_EnumValueData,
 * handing the call context along unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CustomFieldsServiceProxyOpenEnumValuesResultClosure1x1 : suspend (JsonElement, CallContext)->Batch<EnumValueData> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<EnumValueData> {
        return parse_Batch_EnumValueData(json, context)
    }
}
