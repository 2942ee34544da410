/*
 * Converts a JSON response element into a List<ExtendedType> by calling parse_List_ExtendedType
 * with the element and the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedType
import runtime.json.JsonElement

internal class CustomFieldsServiceProxyExtendedTypesResultClosure1x1 : suspend (JsonElement, CallContext)->List<ExtendedType> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ExtendedType> {
        return parse_List_ExtendedType(json, context)
    }
}
