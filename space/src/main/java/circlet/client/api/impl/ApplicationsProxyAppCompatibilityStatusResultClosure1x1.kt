/*
 * Implements a suspend function from a JSON element and call context to AppCompatibilityStatus by
 * passing both unchanged to parse_AppCompatibilityStatus and returning its result.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppCompatibilityStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationsProxyAppCompatibilityStatusResultClosure1x1 : suspend (JsonElement, CallContext) -> AppCompatibilityStatus {
    override suspend fun invoke(json: JsonElement, context: CallContext): AppCompatibilityStatus {
        return parse_AppCompatibilityStatus(json, context)
    }
}
