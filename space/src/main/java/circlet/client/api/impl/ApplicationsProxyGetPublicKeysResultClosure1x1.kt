/*
 * Reads a call's JSON result as a non-null string by taking the element as a plain value and
 * returning its string.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class ApplicationsProxyGetPublicKeysResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, context: CallContext): String =
        json.asValue().stringValue()
}
