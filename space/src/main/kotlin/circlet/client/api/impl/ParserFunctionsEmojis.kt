// The parse_ and jsonify_ functions of the emojis' API types that their proxy calls: each reads or
// writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.CustomEmojiInfo
import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.EmojisMetaDTO
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.batch.SyncBatch
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue
import runtime.x.ColumnSortOrder
import runtime.json.longValue

/**
 * Reads nothing from json. Every element yields a fresh default instance, so any fields the
 * payload carries are dropped.
 */
fun parse_CustomEmojiInfo(json: JsonElement, context: CallContext): CustomEmojiInfo = CustomEmojiInfo()

/**
 * "next" and "data" must be present, or the !! throws a NullPointerException. "totalCount" may be
 * missing or JSON null, and both give null. Data elements keep their array order.
 */
suspend fun parse_Batch_CustomEmojiInfo(json: JsonElement, context: CallContext): Batch<CustomEmojiInfo> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_CustomEmojiInfo(x, context) }
    )
}

/**
 * Like parse_CustomEmojiInfo, this reads nothing and returns a default SyncBatch.
 */
fun parse_SyncBatch_CustomEmojiInfo(json: JsonElement, context: CallContext): SyncBatch<CustomEmojiInfo> = SyncBatch()

fun parse_EmojiSearchMatchData(json: JsonElement, context: CallContext): EmojiSearchMatchData =
    EmojiSearchMatchData(emoji = json.asObject()["emoji"]!!.asValue().stringValue())

suspend fun parse_Batch_EmojiSearchMatchData(json: JsonElement, context: CallContext): Batch<EmojiSearchMatchData> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_EmojiSearchMatchData(x, context) }
    )
}

/**
 * All five keys are required. "variationSets" is an array of int arrays, read into a list of int
 * lists.
 */
fun parse_EmojisMetaDTO(json: JsonElement, context: CallContext): EmojisMetaDTO {
    val obj = json.asObject()
    return EmojisMetaDTO(
        version = obj["version"]!!.asValue().stringValue(),
        emojiCategoryCount = obj["emojiCategoryCount"]!!.asArray().map { x -> parse_EmojiCategoryCountDTO(x, context) },
        emojiVariationSet = obj["emojiVariationSet"]!!.asArray().map { x -> parse_EmojiVariationDTO(x, context) },
        variationSets = obj["variationSets"]!!.asArray().map { x -> x.asArray().map { i -> i.asValue().intValue() } },
        variationShortNames = obj["variationShortNames"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * The arena id arrives under the "arenaId" key and is stored as _arena.
 */
fun parse_FrequentlyUsedEmojisRecord(json: JsonElement, context: CallContext): FrequentlyUsedEmojisRecord {
    val obj = json.asObject()
    return FrequentlyUsedEmojisRecord(
        frequentlyUsedEmojis = obj["frequentlyUsedEmojis"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Writes the enum constant's name as a bare string, so renaming a ColumnSortOrder constant changes
 * what goes on the wire.
 */
fun jsonify_ColumnSortOrder(value: ColumnSortOrder, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}
