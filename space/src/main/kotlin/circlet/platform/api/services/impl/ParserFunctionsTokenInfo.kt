package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement

/**
 * The token parsed from [json], as the element's own parse function does.
 */
suspend fun parse_TokenInfo(json: JsonElement, context: CallContext): TokenInfo = json.parse_TokenInfo(context)

/**
 * Writes [value] into [builder], as the token's own jsonify function does.
 */
fun jsonify_TokenInfo(value: TokenInfo, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    value.jsonify_TokenInfo(builder, registry)
