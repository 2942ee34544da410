/*
 * Lets callers use parsing as a suspend function value: it hands the JSON element and call context
 * to parse_Batch_CFEnumValue and returns the resulting Batch of enum values.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValue
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CustomFieldsEnumApiProxyGetEnumValuesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Batch<CFEnumValue> {
    override suspend fun invoke(json: JsonElement, context : CallContext): Batch<CFEnumValue> =
        parse_Batch_CFEnumValue(json, context)
}
