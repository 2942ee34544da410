package circlet.client.api.apps

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * App ui ext data, as the records of its arena hold it.
 */
@ApiSerializable
data class ES_AppUiExtData(
    override val id: String,
    val tombstone: Boolean,
    val actions: List<String>
) : ARecord {
    override val archived: Boolean get() = tombstone
    /**
     * Every record of this type belongs to the one UI extensions arena, whatever its id.
     */
    override val arenaId: String get() = ApplicationUiExtensionsArena.prefix
    override val temporaryId: String? get() = null
}
