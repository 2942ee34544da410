/*
 * Lets callers use parsing as a suspend function value: it hands the JSON element and call context
 * to parse_CFEnumValue and returns its result unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CustomFieldsEnumApiProxyCreateEnumValueResultClosure1x1 :
    suspend (JsonElement, CallContext) -> CFEnumValue {
    override suspend fun invoke(json: JsonElement, context : CallContext): CFEnumValue =
        parse_CFEnumValue(json, context)
}
