/*
 * Converts a call's JSON result into an AppConnectionError by passing the element and call context
 * to parse_AppConnectionError, returning its result directly.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppConnectionError
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationsProxyLastInitPayloadHttpErrorResultClosure1x1 : suspend (JsonElement, CallContext) -> AppConnectionError {
    override suspend fun invoke(json: JsonElement, context: CallContext): AppConnectionError =
        parse_AppConnectionError(json, context)
}
