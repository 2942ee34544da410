/*
 * Carries the editable fields of a warmup parameter as the payload for an update call, with read
 * restrictions wrapped in a KOption.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.KOption
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdUpdateWarmupParameter(
    val value: String?,
    val description: String?,
    val readRestrictions: KOption<List<AccessRestrictionIn>>,
)
