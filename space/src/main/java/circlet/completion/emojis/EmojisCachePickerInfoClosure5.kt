/*
 * Async body for the shared picker load: it fetches emoji metadata from the server when the
 * EmojisMeta flag is granted, and otherwise fails with an error.
 */
package circlet.completion.emojis

import circlet.client.api.Emojis
import kotlinx.coroutines.CoroutineScope

internal class EmojisCachePickerInfoClosure5(private val cache: EmojisCache) : suspend (CoroutineScope) -> EmojiPickerInfo {
    override suspend fun invoke(scope: CoroutineScope): EmojiPickerInfo {
        return cache.apiVersionsVm.ifApiFlagGranted(Emojis.Flags.EmojisMeta) { cache.fetchEmojisMeta() } ?: error("Server doesn't support this")
    }
}
