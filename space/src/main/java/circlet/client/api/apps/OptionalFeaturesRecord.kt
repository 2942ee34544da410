/*
 * Describes a stored record of one optional feature's state in an arena: the feature, its edition,
 * whether it is enabled and whether it is a tombstone. The secondary constructor builds a record
 * from the feature alone. It reuses the feature as the extension and passes _arena as the arena
 * id, which replaces the OptionalFeaturesArena.prefix default.
 */
package circlet.client.api.apps

import circlet.client.api.OptionalFeaturesService
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.OptionalFeatureCompat
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * The primary constructor defaults arenaId to OptionalFeaturesArena.prefix, and extension2 is
 * exposed only under the OptionalFeaturesRecordExtension flag.
 */
@ApiSerializable
class OptionalFeaturesRecord(
    override val id: String,
    val extension: OptionalFeatureCompat,
    @property:ApiFlagAnnotation(cls = OptionalFeaturesService.Flags.OptionalFeaturesRecordExtension::class)
    val extension2: OptionalFeature? = null,
    val enabled: Boolean,
    override val arenaId: String = OptionalFeaturesArena.prefix,
    val feature: OptionalFeatureCompat,
    val edition: String?,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * A record named by its feature only: the feature is its extension, enabled unless the record is a placeholder.
     */
    constructor(id: String, feature: OptionalFeatureCompat, edition: String?, tombstone: Boolean, _arena: String) :
        this(id, feature, null, !tombstone, _arena, feature, edition, tombstone, _arena)

    /**
     * Starts false and can be reassigned only from inside this class.
     */
    override var archived = false
        private set
    /**
     * Typed Nothing?, so null is the only value it can return.
     */
    override val temporaryId: Nothing?
        get() = null
}
