/*
 * Declares the remote contract for emoji names: deleting, checking, listing frequently used ones,
 * recording usage, searching, adding custom emojis with a picture, and fetching sync batches of
 * custom emoji info. Members with an Http annotation map to paths under the "emojis" resource.
 * Some members are tied to the numbered flags in Flags through ApiFlagAnnotation. The companion's
 * validateEmojiName checks a name locally without any remote call and has the same String? result
 * shape as the remote validators.
 */
package circlet.client.api

import circlet.common.permissions.ViewCustomEmojiList
import circlet.platform.api.Api
import circlet.platform.api.SyncBatchInfo
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.EmojiCommon
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.x.ColumnSortOrder

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "emojis")
interface Emojis : Api {

    @Http.Post(displayName = "Delete emoji", path = "delete")
    @HttpApiDoc("Delete an emoji by name")
    suspend fun delete(emoji: String)

    @Http.Get(displayName = "Check if emoji exists", path = "exists")
    @HttpApiDoc("Check whether a given emoji name exists")
    suspend fun exists(emoji: String): Boolean

    @Http.Get(displayName = "Get frequently used emojis", path = "frequently-used")
    @HttpApiDoc("List frequently used emojis")
    suspend fun frequentlyUsed(): List<String>

    /**
     * Takes a list so that several usages are recorded in one call, and its documentation says it
     * also updates the list that frequentlyUsed returns.
     */
    @Http.Post(displayName = "Record emojis usage", path = "record-usage")
    @HttpApiDoc("Record emojis usage and update frequently used list")
    suspend fun reportUsage(emojis: List<String>)

    @Deprecated("Will be removed, use search2", ReplaceWith("search2"))
    suspend fun emojiList(batchInfo: BatchInfo): Batch<String>

    /**
     * sortBy and order default to null, so callers may leave sorting out, while query filters and
     * batchInfo pages the results.
     */
    suspend fun customEmojisInfo(query: String, batchInfo: BatchInfo, sortBy: String? = null, order: ColumnSortOrder? = null): Batch<CustomEmojiInfo>

    @Deprecated("Will be removed, use search2", ReplaceWith("search2"))
    suspend fun search(batchInfo: BatchInfo, query: String): Batch<String>

    /**
     * Returns structured EmojiSearchMatchData rather than the plain strings of the deprecated
     * search and emojiList. The version parameter is marked NotHttpApi and tied to the Search2
     * flag, and it defaults to null.
     */
    @Http.Get(displayName = "Search emoji", path = "search")
    @HttpApiDoc("Search for emoji")
    suspend fun search2(
        batchInfo: BatchInfo,
        query: String,
        @ApiFlagAnnotation(Flags.Search2::class)
        @NotHttpApi
        version: String? = null
    ): Batch<EmojiSearchMatchData>

    /**
     * Pairs the new custom emoji name with an attachment id, the same pair of arguments that
     * editPicture takes.
     */
    @Http.Post(displayName = "Add emoji", path = "add")
    @HttpApiDoc("Add custom emoji")
    suspend fun add(emoji: String, attachmentId: String)

    @ApiFlagAnnotation(Flags.EmojisMeta::class)
    suspend fun emojisMeta(): EmojisMetaDTO

    suspend fun editPicture(emoji: String, attachmentId: String)

    suspend fun resolveByUnicode(unicodeSequence: String): String?

    @Http.Get(displayName = "Get sync batch", path = "sync-batch")
    @Rights(ViewCustomEmojiList::class)
    @ApiFlagAnnotation(Flags.SyncApi::class)
    @HttpApiDoc("Get custom emojis for synchronization with third-party system. Custom emojis with etag greater than specified value are returned. Read more in the [documentation](https://www.jetbrains.com/help/space/sync-api.html).")
    suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<CustomEmojiInfo>

    /**
     * Like the companion validator, this returns a nullable String, which is null in the non-error
     * case.
     */
    suspend fun validateEmojiPicture(attachmentId: String): String?

    suspend fun validateEmojiName(emoji: String): String?

    suspend fun returnNonExisting(emojis: List<String>): List<Int>

    /**
     * Each flag has its own number within the "emojis" group. SyncApi gates getSyncBatch, Search2
     * gates search2's version parameter, and EmojisMeta gates emojisMeta.
     */
    object Flags : ApiFlags("emojis") {
        object SyncApi : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object Search2 : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object EmojisMeta : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }

    companion object {
        /**
         * Limits String.length, which counts UTF-16 code units rather than visible symbols.
         */
        private const val MAX_LENGTH = 100

        /**
         * The checks run in order, and the first one that fails supplies the message, while null
         * means the name passed. For example, a 101-character name gets the length message even if
         * it also breaks NAME_PATTERN. An empty name passes the length check and gets the
         * empty-name message, so the pattern check never sees it.
         */
        fun validateEmojiName(emoji: String): String? = when {
            emoji.length > MAX_LENGTH -> "Emoji name should not be longer than $MAX_LENGTH symbols"
            emoji.isEmpty() -> "Emoji name should not be empty"
            !EmojiCommon.NAME_PATTERN.matches(emoji) -> "Emoji name can contain only lowercase letters, digits, underscores and '-', '+' signs"
            else -> null
        }
    }
}
