/*
 * Lets callers use parsing as a suspend function value: it uses parse_CustomFieldData, the same
 * parser as the create-field closure, on the JSON element and context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CustomFieldsApiProxyGetSingleCustomFieldResultClosure1x1 :
    suspend (JsonElement, CallContext) -> CustomFieldData {
    override suspend fun invoke(json: JsonElement, context : CallContext): CustomFieldData =
        parse_CustomFieldData(json, context)
}
