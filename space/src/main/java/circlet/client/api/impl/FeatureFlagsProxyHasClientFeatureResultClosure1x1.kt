/*
 * Reads a JSON result as a single value and returns it as a Boolean. The call context is not used.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

@Suppress("FunctionName")
internal class FeatureFlagsProxyHasClientFeatureResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean = json.asValue().boolValue()
}
