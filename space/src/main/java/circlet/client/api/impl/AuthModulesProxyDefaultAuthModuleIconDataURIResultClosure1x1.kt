/*
 * Reads a JSON result as a string that may be null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class AuthModulesProxyDefaultAuthModuleIconDataURIResultClosure1x1 : suspend (JsonElement, CallContext) -> String? {
    /**
     * When asValue returns null, let skips stringValue and the result is null.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): String? = asValue(json)?.let { stringValue(it) }
}
