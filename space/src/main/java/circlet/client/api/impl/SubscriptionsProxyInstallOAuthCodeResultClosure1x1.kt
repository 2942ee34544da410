/*
 * Reads a JSON result as a plain string, the same way the Slack channel closure does.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class SubscriptionsProxyInstallOAuthCodeResultClosure1x1: suspend (JsonElement, CallContext) -> String {
    /**
     * The context is not used.
     */
    suspend override fun invoke(json: JsonElement, context: CallContext): String { return stringValue(json.asValue()) }
}
