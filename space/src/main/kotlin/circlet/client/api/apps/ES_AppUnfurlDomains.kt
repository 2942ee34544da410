package circlet.client.api.apps

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * App unfurl domains, as the records of its arena hold it.
 */
@ApiSerializable
data class ES_AppUnfurlDomains(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
