package circlet.client.api

import circlet.common.locations.LocationType
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A location of the organization.
 */
@ApiSerializable
data class TD_Location(
    override val id: String,
    val title: String,
    val managers: List<String>?,
    val longitude: String?,
    val latitude: String?,
    val mapPoints: Array<String>,
    val equipment: Array<String>,
    val rasterCompanion: String?,
    val address: String?,
    val externalEntity: String?,
    val region: String?,
    val orgId: String,
    val privacy: String?,
    val fields: List<String>?,
    val members: List<String>?,
    val tombstone: Boolean,
    val _arena: String,
    val _controlData: String?,
    val name: String = title,
    val type: String? = null,
    val parent: Ref<TD_Location>? = null,
    /** Whether the location sets its own working days rather than taking its parent's. */
    val customWorkdays: Boolean? = null,
    /** The working days of the week (0 is Sunday). */
    val workdays: Array<Int>? = null,
    /** The id of the location's time zone (null: its parent's). */
    val tz: String? = null
) : ARecord {
    /**
     * A deleted location (tombstone) counts as archived, so its tombstone and archived states
     * never differ. The record lives in the arena named by _arena and never has a temporary id.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null

    /** The location's type as its constant, null when it has none or one this client does not know. */
    fun typeValue(): LocationType? = LocationType.values().firstOrNull { it.name == type }
}
