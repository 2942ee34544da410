/*
 * Finds mentions in text with a list of MentionsResolver instances, resolves them in batches and
 * keeps the results in a bounded cache so repeated lookups reuse earlier work. findMentions asks
 * each resolver for matches, processUnfurls searches only outside excluded markdown blocks and
 * maps ranges back to the full text, and the internal resolve sends each resolver one call for all
 * its uncached keys. decorateWithUnfurls then replaces the matched ranges with a view of the data
 * and gathers unfurls. The cache multimap and the order list are shared state, always touched
 * inside Sync.exec(cache), and a resolver's updated event drops its cached entries.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.common.mentions.TextWithExcludedBlocks
import circlet.completion.emojis.EmojisCache
import circlet.platform.api.Unfurl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import libraries.async.mapAsync
import libraries.basics.Sync
import libraries.collections.linkedMultiMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.async
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.whenFirstTrue
import runtime.stringUtils.replace
import runtime.stringUtils.withoutIntersections

class ResolvedMentionsCache(
    val lifetime: Lifetime,
    public val resolvers: List<MentionsResolver>,
    public val emojisCache: EmojisCache? = null,
    private val capacity: Int = 300
) {
    /**
     * Pairs a resolver with the pending lookup for one key; data is null while the lookup is still
     * running, so get treats in-flight entries as misses.
     */
    private class Resolved(
        val resolver: MentionsResolver,
        var deferred: CompletableDeferred<MentionData?>
    ) {
        val data: MentionData?
            get() = if (deferred.isCompleted) deferred.getCompleted() else null
    }

    /**
     * Keyed by normalized mention text; one key can hold entries from several resolvers.
     */
    private val cache = linkedMultiMap<String, Resolved>()
    /**
     * Recency list for eviction, oldest first: hits are moved to the end and the head is evicted
     * when capacity is reached.
     */
    private val order = mutableListOf<String>()

    /**
     * Starts from the resolvers' current state and is recomputed in init each time a resolver that
     * was not ready becomes ready.
     */
    public val ready: MutableProperty<Boolean> = mutableProperty(isAllReady())

    init {
        for (resolver in resolvers) {
            if (!resolver.ready.value) {
                // Only resolvers that are not ready at construction get this subscription, and
                // with it the removal of their entries on updated events, so their next lookup
                // asks the resolver again.
                resolver.ready.whenFirstTrue(lifetime) {
                    ready.value = isAllReady()

                    resolver.updated?.forEach(lifetime) {
                        Sync.exec(cache) {
                            cache.removeValues { _, value -> value.resolver == resolver }
                        }
                    }
                }
            }
        }
    }

    val keys: List<String>
        get() = Sync.exec(cache) {
            order
        }


    operator fun get(key: String): MentionData? = Sync.exec(cache) {
        cache[key].mapNotNull { it.data }.firstOrNull()
            ?: cache[key.lowercase()].filterNot { it.resolver.caseSensitive }.mapNotNull { it.data }.firstOrNull()
    }

    /**
     * Resolves the mentions found in the text and stores them in the cache.
     */
    suspend fun resolve(
        context: MentionsContext?,
        text: String,
        awaitResolversReady: Boolean,
        withTeamMentions: Boolean = false
    ) {
        // Groups the found mentions by resolver so each resolver gets one batch, and the batches
        // run concurrently.
        findMentions(context, text, awaitResolversReady, withTeamMentions) { resolver, clientView, _ ->
            resolver to clientView
        }.groupBy({ it.first }, { it.second }).entries.mapAsync { (resolver, clientView) ->
            resolve(context, resolver, clientView)
        }
    }

    /**
     * mentionData holds the non-null results per resolver; toReplace holds each text block with
     * its start-sorted, non-overlapping ranges and their data.
     */
    data class MentionResolvedData(
        val mentionData: Map<MentionsResolver, List<MentionData>>,
        val toReplace: List<Pair<String, List<Pair<IntRange, MentionData>>>>
    )

    /**
     * Returns only the decorated text and discards the unfurls.
     */
    suspend fun decorate(
        context: MentionsContext?,
        text: String,
        awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false,
        view: (MentionData) -> String = { it.serverView }
    ) = decorateWithUnfurls(text, context, awaitResolversReady, withTeamMentions, view).first

    suspend fun processUnfurls(
        textBlocks: List<String>,
        context: MentionsContext? = null,
        awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false
    ): MentionResolvedData {
        val textBlocksWithMentions = textBlocks.map { text ->
            val excludedBlocks = getExcludedMarkdownBlocksForMentions(text)
            val twb = TextWithExcludedBlocks(text, excludedBlocks)

            val markdownExcluded: MutableList<Triple<MentionsResolver, IntRange, String>> = mutableListOf()

            // Mentions are searched only in the parts of the text between the excluded blocks
            twb.excludedBlocks?.let {
                // startIdx marks the start of the next gap to search. For a text of length 20 with
                // one block 5..9, the searches cover 0 until 5 and 10 until 20, and a match at
                // 2..4 in the second substring becomes 12..14.
                var startIdx = 0

                for (block in it.sortedBy { it.first }) {
                    // Skips empty gaps and blocks that begin at or past the end of the text.
                    if ((startIdx < block.first) && (block.first < twb.text.length)) {
                        val textRange = startIdx until block.first
                        markdownExcluded += findMentions(context, text.substring(textRange), awaitResolversReady, withTeamMentions)
                            { resolver, clientView, rangeInText ->
                                Triple(resolver, (textRange.first + rangeInText.first)..(textRange.first + rangeInText.last), clientView)
                            }
                    }
                    startIdx = block.last + 1
                }
                if (startIdx < twb.text.length) {
                    val textRange = startIdx until twb.text.length
                    markdownExcluded += findMentions(context, text.substring(textRange), awaitResolversReady, withTeamMentions)
                    { resolver, clientView, rangeInText ->
                        Triple(resolver, (textRange.first + rangeInText.first)..(textRange.first + rangeInText.last), clientView)
                    }
                }
            } ?: kotlin.run {
                // This range ends at the trimmed length, so trailing whitespace is cut.
                val textRange = 0 until twb.text.trim().length
                markdownExcluded += findMentions(context, text.substring(textRange), awaitResolversReady, withTeamMentions)
                    { resolver, clientView, rangeInText ->
                        Triple(resolver, (textRange.first + rangeInText.first)..(textRange.first + rangeInText.last), clientView)
                    }
            }

            text to markdownExcluded

        }

        // Results come back with nulls removed, so they no longer line up with their mentions;
        // each mention is therefore matched again below by its client views.
        val mentionData =
        textBlocksWithMentions.flatMap { it.second }
            .groupBy({ it.first }, { it.third })
            .mapValues { (resolver, clientView) ->
                resolve(context, resolver, clientView).filterNotNull()
            }

        // A mention is kept only if a resolved item from the same resolver lists its normalized
        // text among its clientViews; overlapping ranges are then removed so the replacements do
        // not collide.
        val toReplace = textBlocksWithMentions.map { (text, mentions) ->
            text to mentions
                .sortedBy { (_, rangeInText, _) ->
                    rangeInText.first
                }.mapNotNull { (resolver, rangeInText, clientView) ->
                    mentionData[resolver]?.firstOrNull { data ->
                        data.clientViews.map { normalizeCase(it, resolver) }
                            .contains(normalizeCase(clientView, resolver))
                    }?.let { data ->
                        rangeInText to data
                    }
                }.withoutIntersections { (range, _) -> range }
                .map { (range, data) -> range to data }

        }

        return MentionResolvedData(mentionData, toReplace)
    }

    suspend fun decorateWithUnfurls(
        textBlocks: List<String>,
        context: MentionsContext? = null,
        awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false,
        view: (MentionData) -> String = { it.serverView }
    ): Pair<List<String>, List<Unfurl>> {
        // Emojis are decorated first so the mention ranges are computed on the same text that
        // replace later edits.
        val mdSafeTextBlocks = textBlocks.map { emojisCache?.decorate(it) ?: it }
        val (mentionData, toReplace) = processUnfurls(mdSafeTextBlocks, context, awaitResolversReady, withTeamMentions)

        val decoratedTextBlocks = toReplace.map { (text, mentions) ->
            replace(text, mentions.map { (range, resolvedMention) ->
                range to view(resolvedMention)
            })
        }

        // Unfurls are collected from every resolved item, kept only when they have details, and
        // deduplicated.
        return decoratedTextBlocks to mentionData.values.flatten().mapNotNull { it.unfurl }.filter { it.details != null }.distinct()
    }

    suspend fun decorateWithUnfurls(
        text: String,
        context: MentionsContext? = null,
        awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false,
        view: (MentionData) -> String = { it.serverView }
    ): Pair<String, List<Unfurl>> {
        val decoratedTextBlocks: Pair<List<String>, List<Unfurl>> =
            decorateWithUnfurls(listOf(text), context, awaitResolversReady, withTeamMentions, view)

        // single() holds because one input block yields exactly one decorated block.
        return decoratedTextBlocks.first.single() to decoratedTextBlocks.second
    }

    internal suspend fun resolve(
        context: MentionsContext?,
        resolver: MentionsResolver,
        mentions: List<String>
    ): List<MentionData?> {
        // Normalized per resolver; these keys are used both in the cache and to look up the
        // resolver's result map.
        val keys = mentions.map { normalizeCase(it, resolver) }

        val entries = Sync.exec(cache) {
            for (key in keys.distinct()) {
                if (cache.containsKey(key)) {
                    order.remove(key)
                    order.add(key)
                } else {
                    // With capacity 300 and 300 keys tracked, a new key evicts order[0] and its
                    // cache entries before it is added.
                    if (order.size + 1 > capacity) {
                        val key = order.removeAt(0)
                        cache.remove(key)
                    }
                    order.add(key)
                }
            }

            // Runs once per key, duplicates included: an existing entry from this resolver is
            // reused, otherwise a placeholder is stored and the key is returned for fetching. A
            // second copy of the same key finds the placeholder just stored, so it is fetched
            // once.
            keys.map { key ->
                val resolved = cache[key].firstOrNull { it.resolver == resolver }
                if (resolved != null) {
                    resolved.deferred to null
                } else {
                    val deferred: CompletableDeferred<MentionData?> = CompletableDeferred()
                    cache.put(key, Resolved(resolver, deferred))
                    deferred to key
                }
            }
        }

        // Collects only the keys this call must fetch itself; the others are awaited from earlier
        // or concurrent calls.
        val nulls = entries.mapNotNull { (deferred, key) ->
            if (key != null) {
                key to deferred
            } else {
                null
            }
        }

        if (nulls.isNotEmpty()) {
            val resolvedMentions = try {
                resolver.resolve(context, nulls.map { it.first })
            } catch (e: Throwable) {
                // The failed placeholders are removed before they are completed, so later calls
                // retry and get never reads a failed entry; waiters get the same exception.
                Sync.exec(cache) {
                    cache.removeValues { _, value -> nulls.any { it.second === value.deferred } }
                }
                nulls.forEach { (_, deferred) -> deferred.completeExceptionally(e) }
                throw e
            }
            // Keys missing from the resolver's map complete with null, and that null result stays
            // cached.
            nulls.forEach { (key, deferred) ->
                deferred.complete(resolvedMentions[key])
            }
        }

        // Results keep the order of mentions, including entries whose lookup was started by
        // another call.
        return entries.map { it.first }.awaitAll()
    }

    private suspend inline fun <T> findMentions(
        context: MentionsContext?,
        text: String,
        awaitResolversReady: Boolean,
        withTeamMentions: Boolean,
        crossinline f: (MentionsResolver, String, IntRange) -> T
    ): List<T> {
        // The team-names resolver is used only when withTeamMentions is set; each resolver
        // searches in its own coroutine on the Ui dispatcher.
        return resolvers.filter {
            withTeamMentions || it !is TeamNamesArenaResolver
        }.map { resolver ->
            async(lifetime, Ui) {
                // Without awaitResolversReady, a resolver that is not ready is searched in its
                // current state.
                if (awaitResolversReady && !resolver.ready.value) {
                    // Wait until the resolver becomes ready
                    val resolverReady = CompletableDeferred<Unit>()
                    resolver.ready.whenFirstTrue(lifetime) { resolverReady.complete(Unit) }
                    resolverReady.await()
                }
                resolver.findAll(context, text).map {
                    f(resolver, it.first, it.second)
                }
            }
        }.awaitAll().flatten()
    }

    /**
     * Searches the same resolvers one after another, without the team filter and without waiting
     * for readiness.
     */
    inline fun <T> findMentions(
        context: MentionsContext?,
        text: String,
        f: (MentionsResolver, String, IntRange) -> T
    ): List<T> {
        return resolvers.flatMap { resolver ->
            resolver.findAll(context, text).map {
                f(resolver, it.first, it.second)
            }
        }
    }

    private fun normalizeCase(value: String, resolver: MentionsResolver): String {
        val s = value.trim()
        return if (resolver.caseSensitive) {
            s
        } else {
            s.lowercase()
        }
    }

    private fun isAllReady(): Boolean {
        return resolvers.all { it.ready.value }
    }
}
