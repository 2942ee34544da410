package circlet.client.api.impl

import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ReactionItemIdentifier
import circlet.client.api.ReactionsGroup
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.map

/**
 * The group carries no fields, so it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
fun jsonify_ReactionsGroup(value: ReactionsGroup, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

fun jsonify_ReactionItemIdentifier(value: ReactionItemIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // The runtime subclass's simple name goes first as className and tells which variant the
        // other keys belong to.
        put("className", value::class.simpleName!!)
        // A chat-message reaction writes channel and message as nested objects, while an article
        // reaction writes article as a plain value.
        when (value) {
            is ReactionItemIdentifier.ChatMessageReaction -> {
                "channel".putObject { jsonify_ChannelIdentifier(value.channel, this, registry) }
                "message".putObject { jsonify_ChatMessageIdentifier(value.message, this, registry) }
            }
            is ReactionItemIdentifier.ArticleReaction -> put("article", value.article)
        }
    }
}

/**
 * One shared instance serves as the parser that deserializeRef calls for the referenced
 * EmojiReactionRecord.
 */
internal object ParserFunctionsParseRefEmojiReactionRecordClosure2 : suspend (JsonElement, CallContext) -> EmojiReactionRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): EmojiReactionRecord = parse_EmojiReactionRecord(json, context)
}

/**
 * Generic types are erased at run time, so this cast checks only that the result is a Ref.
 */
suspend fun parse_Ref_EmojiReactionRecord(json: JsonElement, context: CallContext): Ref<EmojiReactionRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefEmojiReactionRecordClosure2) as Ref<EmojiReactionRecord>

suspend fun parse_List_Ref_EmojiReactionRecord(json: JsonElement, context: CallContext): List<Ref<EmojiReactionRecord>> =
    json.asArray().map { x -> parse_Ref_EmojiReactionRecord(x, context) }
