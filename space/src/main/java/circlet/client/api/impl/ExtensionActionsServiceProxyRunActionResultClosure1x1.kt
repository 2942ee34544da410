/*
 * Wraps a parser as a suspending function value that maps a JSON element and its call context to
 * one extension action result.
 */
package circlet.client.api.impl

import circlet.client.api.ExtensionActionResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ExtensionActionsServiceProxyRunActionResultClosure1x1 : suspend (JsonElement, CallContext) -> ExtensionActionResult {
    override suspend operator  fun invoke(json : JsonElement, context : CallContext) : ExtensionActionResult {
        return parse_ExtensionActionResult(json, context)
    }
}
