/*
 * A suspend function object that reads the JSON element as a value and returns its string form;
 * the call context it receives goes unused.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class RdDevEnvServiceProxyGenerateEnvironmentNameResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, context: CallContext): String  {
        return (json.asValue()).stringValue()
    }
}
