/*
 * Reads a JSON response as a Boolean: invoke takes the element as a JSON value and returns its
 * boolean content, leaving the CallContext unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

class ApplicationContextsProxyHasAdminRightsResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> kotlin.Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        val value = json.asValue()
        return value.boolValue()
    }
}
