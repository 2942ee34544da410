package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Personal project pins, as the records of its arena hold it.
 */
@ApiSerializable
data class PersonalProjectPinsRecord(
    override val id: String,
    val pinnedFeaturePath: String,
    val feature: String?,
    val _arena: String,
    val pinTime: KDateTime?,
    val tombstone: Boolean,
    val featurePins: List<CommonProjectFeaturePins>? = null
) : ARecord {
    /**
     * Archived exactly when tombstoned. featurePins defaults to null, so payloads without it still
     * deserialize.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
