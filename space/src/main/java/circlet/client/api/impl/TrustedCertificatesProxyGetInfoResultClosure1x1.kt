/*
 * Converts a JSON element into a CertificateInfo as a suspending function, passing the element and
 * call context unchanged to parse_CertificateInfo.
 */
package circlet.client.api.impl

import circlet.client.api.CertificateInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TrustedCertificatesProxyGetInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> CertificateInfo {
    override suspend fun invoke(json: JsonElement, context: CallContext): CertificateInfo =
        parse_CertificateInfo(json, context)
}
