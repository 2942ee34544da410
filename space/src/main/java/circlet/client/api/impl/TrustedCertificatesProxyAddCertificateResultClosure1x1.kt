/*
 * Converts a JSON element into a TrustedCertificate as a suspending function, passing the element
 * and call context unchanged to parse_TrustedCertificate.
 */
package circlet.client.api.impl

import circlet.client.api.TrustedCertificate
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TrustedCertificatesProxyAddCertificateResultClosure1x1 : suspend (JsonElement, CallContext) -> TrustedCertificate {
    override suspend fun invoke(json: JsonElement, context: CallContext): TrustedCertificate =
        parse_TrustedCertificate(json, context)
}
