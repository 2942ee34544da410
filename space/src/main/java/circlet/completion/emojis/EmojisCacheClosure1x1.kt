/*
 * Coroutine body launched on each throttled enqueue signal; it drains the cache's queue through
 * fetch.
 */
package circlet.completion.emojis

import kotlinx.coroutines.CoroutineScope

internal class EmojisCacheClosure1x1(private val cache: EmojisCache) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cache.fetch()
    }
}
