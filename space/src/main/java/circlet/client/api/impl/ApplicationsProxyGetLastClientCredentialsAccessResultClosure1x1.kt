/*
 * Converts a call's JSON result into an AccessRecord by passing the element and call context to
 * parse_AccessRecord, returning its result directly.
 */
package circlet.client.api.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationsProxyGetLastClientCredentialsAccessResultClosure1x1 : suspend (JsonElement, CallContext) -> AccessRecord {
    override suspend fun invoke(json: JsonElement, context: CallContext): AccessRecord =
        parse_AccessRecord(json, context)
}
