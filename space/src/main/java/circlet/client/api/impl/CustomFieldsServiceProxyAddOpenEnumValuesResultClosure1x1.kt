/*
 * Parses a JSON response element into a List<EnumValueData> through parse_List_EnumValueData,
 * handing the call context along unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CustomFieldsServiceProxyAddOpenEnumValuesResultClosure1x1 : suspend (JsonElement, CallContext)->List<EnumValueData> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<EnumValueData> {
        return parse_List_EnumValueData(json, context)
    }
}
