/*
 * Pairs an arena id with its current etag, and keeps one lazily built empty instance.
 */
package circlet.platform.api.services

data class ArenaEtag(val arenaId: String, val currentEtag: String) {
    companion object {
        val empty by lazy { ArenaEtag("", "") }
    }
}
