/*
 * Suspend function object that turns a JsonElement and CallContext into a CustomFieldValueData by
 * delegating to parse_CustomFieldValueData.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldValueData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CustomFieldsValuesApiProxyGetValueResultClosure1x1 : suspend (JsonElement, CallContext) -> CustomFieldValueData {
    override suspend operator fun invoke(j: JsonElement, context: CallContext): CustomFieldValueData {
        // Both arguments are passed through to the parser untouched.
        return parse_CustomFieldValueData(j, context)
    }
}
