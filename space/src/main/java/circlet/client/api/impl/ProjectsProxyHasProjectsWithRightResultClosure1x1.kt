/*
 * Reads a JSON result as a Boolean by unwrapping it with asValue and then boolValue; the call
 * context goes unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class ProjectsProxyHasProjectsWithRightResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        return boolValue(asValue(json))
    }
}
