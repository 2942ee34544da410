/*
 * Persistence task that writes one emoji version, as a decimal string, under the "version" key.
 */
package circlet.completion.emojis

internal class EmojisCacheClosure2x2x1(private val cache: EmojisCache, private val version: Long) : suspend () -> Unit {
    override suspend fun invoke() {
        cache.versionPersistence.put("version", version.toString())
    }
}
