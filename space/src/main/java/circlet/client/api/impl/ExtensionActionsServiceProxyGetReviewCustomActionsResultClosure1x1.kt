/*
 * Wraps a list parser as a suspending function value that turns a JSON element and its call
 * context into extension action definitions.
 */
package circlet.client.api.impl

import circlet.client.api.ExtensionActionDefinition
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ExtensionActionsServiceProxyGetReviewCustomActionsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ExtensionActionDefinition> {
    override suspend operator  fun invoke(json : JsonElement, context : CallContext) : List<ExtensionActionDefinition> {
        // Passes both arguments through unchanged.
        return parse_List_ExtensionActionDefinition(json, context)
    }
}
