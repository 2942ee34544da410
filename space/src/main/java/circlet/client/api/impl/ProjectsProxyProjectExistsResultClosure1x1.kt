/*
 * Implements a suspend function type that turns a JSON element, given with a call context, into a
 * Boolean by reading it as one value.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class ProjectsProxyProjectExistsResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Boolean {
        return json.asValue().boolValue()
    }
}
