/*
 * Suspending function object that maps a JSON element and its call context to a
 * VerifiedPreferredIdeVersion.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion
import runtime.json.JsonElement

internal class RdConfigServiceProxyGetPreferredIdeVersionResultClosure1x1 : suspend (JsonElement, CallContext) -> VerifiedPreferredIdeVersion {
    /**
     * All parsing is delegated to parse_VerifiedPreferredIdeVersion, with the context passed
     * along.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): VerifiedPreferredIdeVersion =
        parse_VerifiedPreferredIdeVersion(json, context)
}
