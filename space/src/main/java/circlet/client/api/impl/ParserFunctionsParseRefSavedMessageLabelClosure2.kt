/*
 * Wraps parse_SavedMessageLabel in one shared suspend function object, which passes the JSON
 * element and call context straight through and returns the resulting SavedMessageLabel.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefSavedMessageLabelClosure2 : suspend (JsonElement, CallContext) -> SavedMessageLabel {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): SavedMessageLabel {
        return parse_SavedMessageLabel(jsonElement, context)
    }
}
