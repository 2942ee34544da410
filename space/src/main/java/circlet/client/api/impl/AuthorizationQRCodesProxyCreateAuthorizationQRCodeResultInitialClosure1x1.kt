/*
 * Reads the initial JSON element as a plain value and returns its string; the call context is
 * accepted but not read.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class AuthorizationQRCodesProxyCreateAuthorizationQRCodeResultInitialClosure1x1 :
    suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(element: JsonElement, cc: CallContext): String =
        element.asValue().stringValue()
}
