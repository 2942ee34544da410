/*
 * Maps a JSON reply onto an EmojisMetaDTO by delegating, together with the call context, to
 * parse_EmojisMetaDTO.
 */
package circlet.client.api.impl

import circlet.client.api.EmojisMetaDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class EmojisProxyEmojisMetaResultClosure1x1 : suspend (JsonElement, CallContext) -> EmojisMetaDTO {
    override suspend fun invoke(json: JsonElement, context: CallContext): EmojisMetaDTO {
        return parse_EmojisMetaDTO(json, context)
    }
}
