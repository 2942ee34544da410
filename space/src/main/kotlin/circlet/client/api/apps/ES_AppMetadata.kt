package circlet.client.api.apps

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * App metadata (an extension of its app), as the records of its arena hold it.
 */
@ApiSerializable
data class ES_AppMetadata(
    override val id: String,
    val tombstone: Boolean,
    val location: String?,
    val `package`: String?,
    val settings: ES_AppSettings,
    val ui: String?
) : ExtRecord<ES_App> {
    override val archived: Boolean get() = tombstone
    /**
     * Fixed to the metadata arena's prefix, unlike records that store their arena in a field.
     */
    override val arenaId: String get() = AppMetadataArena.prefix
    override val temporaryId: String? get() = null
}
