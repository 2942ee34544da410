/*
 * Maps a JSON response element and its call context to a Ref<CustomField> by delegating to
 * parse_Ref_CustomField, keeping no state.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomField
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class CustomFieldsServiceProxyCreateCustomFieldResultClosure1x1 : suspend (JsonElement, CallContext)-> Ref<CustomField> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<CustomField> {
        return parse_Ref_CustomField(json, context)
    }
}
