package circlet.client.api.apps

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * App unfurl domains, as the records of its arena hold it.
 */
@ApiSerializable
data class ES_AppUnfurlDomains(
    override val id: String,
    val domains: List<String>
) : ARecord {
    /**
     * Always false, since the record has no tombstone; its arena is fixed to the domains arena.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = AppUnfurlDomainsArena.prefix
    override val temporaryId: String? get() = null
}
