package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Project features usage, as the records of its arena hold it.
 */
@ApiSerializable
data class ProjectFeaturesUsageRecord(
    override val id: String,
    val location: String,
    val feature: String?,
    val _arena: String,
    val featuresUsage: List<ProjectFeatureUsage>? = null
) : ARecord {
    /**
     * featuresUsage defaults to null, not an empty list; the record is never archived, whatever
     * location holds.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
