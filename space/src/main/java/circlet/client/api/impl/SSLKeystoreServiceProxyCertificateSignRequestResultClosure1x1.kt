/*
 * Turns a JSON response element into a String as a suspend function value; the call context goes
 * unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reads the certificateSignRequest response as a plain string.
internal class SSLKeystoreServiceProxyCertificateSignRequestResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, context: CallContext): String {
        // The value is unwrapped before its string content is taken.
        return stringValue(asValue(json))
    }
}
