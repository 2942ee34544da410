package runtime.persistence

/**
 * The versions of a kept arena, and how many records it has.
 */
data class PersistedArenaMeta(val etag: String, val etagFullyLoaded: String, val checksum: Int?) {
    companion object {
        /**
         * Nothing kept yet: no versions and no record count.
         */
        val empty = PersistedArenaMeta("", "", null)
    }
}
