/*
 * Converts a JSON element into a List of TrustedCertificate as a suspending function, passing the
 * element and call context unchanged to parse_List_TrustedCertificate.
 */
package circlet.client.api.impl

import circlet.client.api.TrustedCertificate
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TrustedCertificatesProxyTrustedCertificatesResultClosure1x1 : suspend (JsonElement, CallContext) -> List<TrustedCertificate> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<TrustedCertificate> =
        parse_List_TrustedCertificate(json, context)
}
