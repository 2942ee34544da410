/*
 * Tracks which emoji names the server confirms to exist and supplies skin-tone picker data for
 * decorating message text. Callers queue names with check, and a throttled signal then launches
 * fetch. fetch asks the server in batches which names are missing and adds the rest to the known
 * set through putExisting, which bumps the state counter. Picker data comes either from the
 * bundled 13.0 tables or from the server, shared through one in-flight deferred. A version number
 * is restored from storage at start, followed live from the version arena, and written back in
 * order through a channel.
 */
package circlet.completion.emojis

import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import circlet.client.api.CustomEmojiVersionArena
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.Emojis
import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.impl.emojis
import circlet.platform.api.ClientType
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.workspaces.ApiVersionsVm
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import platform.common.EmojiCommon
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.awaitLoaded
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.throttle
import runtime.reactive.filterNotNull
import runtime.reactive.fire
import runtime.reactive.getOrNull
import runtime.ui

private val log: KLogger = KLoggers.logger { "chat/EmojisCache" }

/**
 * Appends a skin-tone suffix only when the emoji belongs to a variation set containing that tone.
 * A negative tone, or an emoji without a set, is returned unchanged. For example, tone 2 and an
 * emoji mapped to a set holding 2 give the emoji, then "::", then variationShortNames[2].
 */
fun EmojiPickerInfo.decorate(emoji: String, skinTone: Int): String {
    if (skinTone < 0) {
        return emoji
    }
    val variations = emojiToVariationSet[emoji]
        ?: return emoji
    if (variationSets[variations].contains(skinTone)) {
        return "$emoji::${variationShortNames[skinTone]}"
    }
    return emoji
}


class EmojisCache(override val lifetime: Lifetime,
                  private val client: KCircletClient,
                  internal val apiVersionsVm: ApiVersionsVm,
                  private val batchSize: Int = 100,
                  private val updateContext: CoroutineContext = ui,
                  delay: Long = 200) : Lifetimed {

    /**
     * Change counter that starts at 0 and rises by one on the ui context each time putExisting
     * adds a new name, so observers can redraw.
     */
    private val _state: MutableProperty<Int> = mutableProperty(0)
    val state: Property<Int> get() = _state
    /**
     * Names the server has confirmed; access is guarded by synchronizing on the set itself.
     */
    private val _existingEmojis = mutableSetOf<String>()
    val existingEmojis: Set<String> get() = _existingEmojis
    /**
     * Names waiting for fetch; access is guarded by synchronizing on the queue, and because it is
     * a set it holds each name once.
     */
    private val queue = mutableSetOf<String>()
    private val enqueueSignal: Signal<Unit> = Signal.create()

    /**
     * Holds the last known emoji version under the key "version" as a decimal string.
     */
    internal val versionPersistence = client.persistence.substorage("emoji_version")
    private val _version = mutableProperty<Long?>(null)
    val version: Long? get() = _version.value

    val versionProperty: Property<Long?> get() = _version

    private var loadingPickerInfo: Deferred<EmojiPickerInfo>? = null
    private var loadedPickerInfo: EmojiPickerInfo? = null

    init {
        // With a positive delay, bursts of check calls collapse into fewer fetch runs; with zero
        // or less, every fire launches one.
        val signal: Source<Unit> = enqueueSignal.let { if (delay > 0) it.throttle(ui, delay) else it }
        signal.forEach(lifetime) {
            launch(lifetime, updateContext, block = EmojisCacheClosure1x1(this@EmojisCache))
        }

        // UNDISPATCHED starts this coroutine at once in the caller, running up to its first
        // suspension.
        launch(lifetime, ui, start = CoroutineStart.UNDISPATCHED) {
            val persistChannel = unlimitedChannel<suspend () -> Unit>()
            // A single consumer runs the queued write blocks one after another, so version writes
            // land in the order they were sent.
            persistChannel.launchForEach(lifetime, ui, body = EmojisCacheClosure2x1())

            _version.value = versionPersistence.get("version")?.toLong()

            // Null versions are never written, so a null version leaves the stored value
            // untouched.
            _version.changes.filterNotNull().forEach(lifetime) { version ->
                persistChannel.trySend(EmojisCacheClosure2x2x1(this@EmojisCache, version))
            }

            // singleOrNull sets the version to null when the arena has no record or more than one.
            client.arena
                .lookupArena(CustomEmojiVersionArena.prefix, true)
                .recordsLive<CustomEmojiVersionRecord>(lifetime)
                .forEach(lifetime) { arena ->
                    _version.value = arena.singleOrNull()?.version
                }

        }
    }

    /**
     * Loads once for this lifetime; decorate waits for it, while decorateSync reads whatever has
     * loaded so far.
     */
    private val pickerInfo: LifetimedLoadingProperty<EmojiPickerInfo> = load { pickerInfo() }

    /**
     * Falls back to the bundled 13.0 picker data when the server doesn't support Emojis.Flags.EmojisMeta.
     */
    suspend fun pickerInfo(): EmojiPickerInfo {
        // These four client types count as not synced with the server and may fall back to the
        // bundled data.
        val clientSyncWithServer = when (client.clientType) {
            ClientType.Android, ClientType.iOS, ClientType.IDE, ClientType.Http -> false
            else -> true
        }
        // The flag is only consulted while nothing is loaded yet; once loadedPickerInfo is set, it
        // short-circuits every later call.
        if (loadedPickerInfo == null && !clientSyncWithServer) {
            val supported = apiVersionsVm.isFeatureEnabled(Emojis.Flags.EmojisMeta)
            if (!supported) {
                log.info { "Emojis.Flags.EmojisMeta is not supported. Using 13.0 picker data." }
                val info = EmojiPickerInfo(
                    "13.0",
                    EmojiData13.emojiCategoryCount,
                    mutableMapOf<String, Int>().apply {
                        // Inverts the bundled list of sets into a name-to-set-index map; for
                        // example, a name in the third set maps to 2.
                        for (index in EmojiData13.emojiVariationSet.indices) {
                            EmojiData13.emojiVariationSet[index].forEach { emoji -> put(emoji, index) }
                        }
                    },
                    EmojiData13.variationSets,
                    EmojiData13.variationShortNames
                )
                loadedPickerInfo = info
            }
        }
        val loadingInfo = loadingPickerInfo
        val loadedInfo = loadedPickerInfo
        // Loaded data wins. Otherwise the first caller starts one shared async load and recurses,
        // which now takes the await branch. Callers that arrive while the load is running await
        // the same deferred.
        return when {
            loadedInfo != null -> loadedInfo
            loadingInfo == null -> {
                loadingPickerInfo = async(lifetime, ui, block = EmojisCachePickerInfoClosure5(this))
                pickerInfo()
            }
            else -> {
                val info = loadingInfo.await()
                // Clearing here is harmless because fetchEmojisMeta has already stored the result
                // in loadedPickerInfo.
                loadingPickerInfo = null
                info
            }
        }
    }

    internal suspend fun fetchEmojisMeta(): EmojiPickerInfo {
        val result = client.api.emojis().emojisMeta()
        val info = EmojiPickerInfo(
            result.version,
            result.emojiCategoryCount.associate { it.category to it.count },
            result.emojiVariationSet.associate { it.emoji to it.setIndex },
            result.variationSets,
            result.variationShortNames,
        )
        loadedPickerInfo = info
        return info
    }

    internal suspend fun fetch() {
        // Draining under the lock lets check keep adding names while the network calls run.
        val check = synchronized(queue) {
            queue.toList().also { queue.clear() }
        }
        val remaining = check.toMutableSet()
        // Every name starts out assumed to exist and is removed only if the server reports it
        // missing. For example, 250 names with batchSize 100 give three calls of 100, 100 and 50.
        for (batch in check.chunked(batchSize)) {
            for (nonExistent in client.api.emojis().returnNonExisting(batch)) {
                // returnNonExisting yields indexes into the batch it was given, and they are
                // looked up in that same batch.
                if (nonExistent in batch.indices) remaining.remove(batch[nonExistent])
            }
        }
        putExisting(remaining)
    }

    fun check(emojis: List<String>) {
        // Locks are taken in the order queue, then existing set, and names already confirmed are
        // not queued again. The signal fires even when nothing was added, and the resulting fetch
        // then adds nothing.
        synchronized(queue) {
            synchronized(_existingEmojis) {
                queue.addAll(emojis.filter { it !in _existingEmojis })
            }
        }
        enqueueSignal.fire()
    }

    /**
     * Returns the input as it is when every name is already known; otherwise it asks the server
     * about the unknown names only.
     */
    private suspend fun filterExisting(emojis: List<String>): List<String> {
        val unknown = emojis.filter { it !in _existingEmojis }.toMutableList()
        if (unknown.isEmpty()) return emojis
        val result = emojis.toMutableList()
        for (id in client.api.emojis().returnNonExisting(unknown)) {
            // The returned indexes point into unknown, not into emojis. Out-of-range indexes are
            // ignored, and remove drops the first equal name.
            unknown.getOrNull(id)?.let { result.remove(it) }
        }
        // Confirms the surviving names, including those that were already known.
        putExisting(result)
        return result
    }

    suspend fun decorate(text: String): String {
        // Suspends until picker data is loaded within this cache's lifetime.
        val picker = pickerInfo.awaitLoaded(lifetime)
        // Maps a base name to its variation short names, or to an empty list when it has no
        // variation set.
        val getVariations: (String) -> List<String> = { base ->
            picker.emojiToVariationSet[base]?.let { setIndex ->
                picker.variationSets[setIndex].map { picker.variationShortNames[it] }
            } ?: emptyList()
        }
        val matches = EmojiCommon.findMatches(text).toMutableList()
        // May call the server for names not yet known; matches whose name is not confirmed are
        // dropped before decorating.
        val existing = filterExisting(matches.map { match -> match.first }).toSet()
        matches.removeAll(EmojisCacheDecorateInlinedDecorateClosure(existing))
        EmojiCommon.preprocessMatches(matches, getVariations, text)
        return EmojiCommon.doDecorate(text, matches)
    }

    fun decorateSync(text: String): String {
        // Non-suspending variant: without loaded picker data the text is returned unchanged, and
        // only names already confirmed are decorated, with no server call.
        val picker = pickerInfo.value.getOrNull() ?: return text
        val getVariations: (String) -> List<String> = { base ->
            picker.emojiToVariationSet[base]?.let { setIndex ->
                picker.variationSets[setIndex].map { picker.variationShortNames[it] }
            } ?: emptyList()
        }
        val matches = EmojiCommon.findMatches(text).toMutableList()
        val existing = matches.filter { it.first in _existingEmojis }.map { it.first }.toSet()
        matches.removeAll(EmojisCacheDecorateSyncInlinedDecorateClosure(existing))
        EmojiCommon.preprocessMatches(matches, getVariations, text)
        return EmojiCommon.doDecorate(text, matches)
    }

    suspend fun proxySearch(info: BatchInfo, query: String): Batch<EmojiSearchMatchData> {
        val result = client.api.emojis().search2(info, query)
        // Every search hit is recorded as existing, so later decoration needs no extra check for
        // it.
        putExisting(result.data.map { it.emoji })
        return result
    }

    internal suspend fun putExisting(emojis: Collection<String>) {
        // addAll reports whether the set grew; the counter moves only then, and only on the ui
        // context.
        if (synchronized(_existingEmojis) { _existingEmojis.addAll(emojis) }) {
            withContext(ui) { _state.value++ }
        }
    }

}
