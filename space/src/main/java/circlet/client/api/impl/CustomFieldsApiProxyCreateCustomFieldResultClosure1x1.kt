/*
 * Lets callers use parsing as a suspend function value: it hands the JSON element and call context
 * to parse_CustomFieldData and returns its result unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CustomFieldsApiProxyCreateCustomFieldResultClosure1x1 :
    suspend (JsonElement, CallContext) -> CustomFieldData {
    override suspend fun invoke(json: JsonElement, context : CallContext): CustomFieldData =
        parse_CustomFieldData(json, context)
}
