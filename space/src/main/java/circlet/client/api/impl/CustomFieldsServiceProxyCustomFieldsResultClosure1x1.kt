/*
 * Turns a JSON response element into a List of Ref<CustomField> by delegating, with the call
 * context, to parse_List_Ref_CustomField.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomField
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CustomFieldsServiceProxyCustomFieldsResultClosure1x1 : suspend (JsonElement, CallContext)-> List<Ref<CustomField>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<CustomField>> {
        return parse_List_Ref_CustomField(json, context)
    }
}
