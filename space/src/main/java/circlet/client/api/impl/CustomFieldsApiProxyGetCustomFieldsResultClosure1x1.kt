/*
 * Lets callers use parsing as a suspend function value: it hands the JSON element and call context
 * to parse_List_CustomFieldData and returns the resulting list.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CustomFieldsApiProxyGetCustomFieldsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<CustomFieldData> {
    override suspend fun invoke(json: JsonElement, context : CallContext): List<CustomFieldData> =
        parse_List_CustomFieldData(json, context)
}
