/*
 * Suspend function object that produces a List<CustomFieldValueData> from a JsonElement and
 * CallContext through parse_List_CustomFieldValueData.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldValueData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CustomFieldsValuesApiProxyGetValuesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<CustomFieldValueData> {
    override suspend operator fun invoke(j: JsonElement, context: CallContext): List<CustomFieldValueData> {
        // Returns the parser's list as is, with no filtering of its own.
        return parse_List_CustomFieldValueData(j, context)
    }
}
