/*
 * Wraps parse_DocumentWithEffectiveRights in a stateless suspending function object, so a JSON
 * element read with its CallContext yields a DocumentWithEffectiveRights.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentWithEffectiveRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DocumentsProxyDocumentWithEffectiveRightsResultClosure1x1 : suspend (JsonElement, CallContext) -> DocumentWithEffectiveRights {
    override suspend fun invoke(json: JsonElement, context: CallContext) : DocumentWithEffectiveRights = parse_DocumentWithEffectiveRights(json, context)
}
